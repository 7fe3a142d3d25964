/*
 * Collects the photos for a machine listing before it is published or edited: one cover photo
 * shown in ivTitle and up to five extra photos in a three-column grid. A tap on the cover or on
 * the empty grid cell checks the camera and storage permissions, offers a camera-or-album bottom
 * dialog and opens GalleryPick. The picked file is compressed and turned into Base64 on a worker
 * thread, handed back to the main thread through AddMachineHandler, and uploaded. The server file
 * name from each upload goes into paramsBean for the cover or into imageParams for extras, while
 * addPics holds local paths for display. The release button joins imageParams and requires a
 * cover. It then sends a create request, or, when a MachineDetailBean was passed in, an update
 * request after a confirm dialog; the result dialogs then decide where to navigate.
 */
package com.mivavia.project.activity.lease;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kcode.bottomlib.BottomDialog;
import com.mivavia.project.R;
import com.mivavia.project.adapter.AddPicAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.CheckTimesBean;
import com.mivavia.project.bean.MachineDetailBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.ReleaseLeaseParamsBean;
import com.mivavia.project.bean.UploadImgBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ActivityManager;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.GlideImagePhotoLoader;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.TwoBtnDialogFragment;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑机械图片！
 */
public class AddMachinePicActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener
        , BottomDialog.OnClickListener, ApiRequestListener, TwoBtnDialogFragment.TBDialogListener {
    @BindView(R.id.iv_add_pic)
    ImageView ivTitle;
    @BindView(R.id.iv_example_machine)
    ImageView ivExample;
    @BindView(R.id.recycler_add_machine_pic)
    RecyclerView addRecycler;

    /**
     * Set before the picker opens and read when the upload succeeds, so it decides whether the
     * uploaded file becomes the cover or an extra photo.
     */
    private boolean isTitleImg;//当前添加的图片用于标题封面图
    /**
     * Local path of the last picked photo, kept so the upload callback can display the local file
     * once the server returns its name.
     */
    private String imgPath;// 本地路径
    /**
     * Bundle key under which the worker thread passes the Base64 string to AddMachineHandler.
     */
    private static String IMAGE_BASE64 = "image_base64";

    /**
     * Display list for the adapter; it ends with the empty placeholder added in initView, and new
     * paths are inserted before it at size() - 1.
     */
    private List<String> addPics = new ArrayList<>();// 用于展示的图片
    /**
     * Server file names, or existing banner entries when editing, that are joined into
     * machine_other_pic; its size is what caps the extras at five.
     */
    private List<String> imageParams = new ArrayList<>();// 用于请求的参数
    private AddPicAdapter addPicAdapter;
    /**
     * Created during construction on the main thread, so messages from the worker thread are
     * handled on the main thread.
     */
    private AddMachineHandler handler = new AddMachineHandler(this);

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    /**
     * Listing data from the previous screen; this screen only fills in machine_main_pic and
     * machine_other_pic before sending it.
     */
    private ReleaseLeaseParamsBean paramsBean;

    private TwoBtnDialogFragment twoBtnDialogFragment;

    /**
     * Non-null only when editing an existing machine, which switches release to the
     * confirm-then-update path.
     */
    private MachineDetailBean machineDetailBean;
    /**
     * Defaults to 0; the value 2 makes the result dialogs finish the detail and release screens
     * instead of closing everything but the root.
     */
    private int from_where;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_machine_pic;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_add_machine_pic, getString(R.string.str_add_machine_pic));
        ivExample.setImageResource(R.drawable.pic_example_machine);
        // The empty string is the cell the adapter shows as the add button, and onItemClick
        // recognises it by being empty.
        addPics.add("");// 这样省去一个加号图片
        addRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        addPicAdapter = new AddPicAdapter(addPics);
        addPicAdapter.setOnItemClickListener(this);
        addPicAdapter.setOnItemChildClickListener(this);
        addRecycler.setAdapter(addPicAdapter);
    }

    @Override
    protected void initData() {
        // Must run before any picker click, because click() reads galleryConfig.
        initGalleryConfig();
        paramsBean = (ReleaseLeaseParamsBean) getIntent()
                .getSerializableExtra("put_key_object");
        machineDetailBean = (MachineDetailBean) getIntent()
                .getSerializableExtra("put_key_machinedetailbean");
        from_where = getIntent().getIntExtra("put_key_from_where", 0);
        // 如果存在 MachineDetailBean 对象，说明是修改机械信息
        if (machineDetailBean != null) {
            BitmapUtils.getInstance().loadImage(this, ivTitle
                    , machineDetailBean.getMachine_main_pic()
                    , R.drawable.chuzu_moren, R.drawable.chuzu_moren);
            // Copies the existing cover into paramsBean so the cover check in onClick passes
            // without picking a new one.
            paramsBean.setMachine_main_pic(machineDetailBean.getMachine_main_pic());

            // 开始添加参数图片和展示图片
            List<String> images = new ArrayList<>();
            images.addAll(machineDetailBean.getMachine_banner());
            // The first banner entry is dropped and the rest become extras: with banners [a, b,
            // c], addPics becomes [b, c, ""] and imageParams [b, c].
            images.remove(0);
            for (String str : images) {
                // Inserting at size() - 1 keeps the placeholder last.
                addPics.add(addPics.size() - 1, str);
                imageParams.add(str);
            }
            addPicAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_add_pic, R.id.btn_release_machine})
    public void onClick(View view) {
        String imagesParam = "";
        switch (view.getId()) {
            case R.id.iv_add_pic:
                // Marks this pick as the cover before the permission check and picker run.
                isTitleImg = true;
                requestPermission();
                break;
            case R.id.btn_release_machine:
                // 拼接上传的图片
                for (int i = 0; i < imageParams.size(); i++) {
                    if (i == 0) {
                        imagesParam = imageParams.get(i);
                    } else {
                        imagesParam += "," + imageParams.get(i);
                    }
                }
                paramsBean.setMachine_other_pic(imagesParam);

                if (StringUtils.isEmpty(paramsBean.getMachine_main_pic())) {
                    // 机械前侧45°照片必填
                    ToastUtils.show(this, "请添加前侧45°照片");
                    return;
                }

                // Edits go through confirm dialog type 116, whose left button calls
                // releaseMachine.
                if (machineDetailBean != null) {
                    // 表示修改机械
                    showDialogFrag(116);
                } else {
                    releaseMachine();
                }
                break;
        }
    }

    /**
     * 发布机械
     */
    private void releaseMachine() {
        // Member id and token come from the stored user model and go into every create and update
        // request.
        UserModel userModel = ConfigUtil.getInstate().getUserModel();

        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("machine_desc", paramsBean.getMachine_desc());
        params.put("machine_type", paramsBean.getMachine_type());
        params.put("machine_status", paramsBean.getMachine_status());
        params.put("machine_price1", paramsBean.getMachine_price1());
        params.put("machine_pu1", paramsBean.getMachine_pu1());
        params.put("province", paramsBean.getProvince());
        params.put("city", paramsBean.getCity());
        params.put("town", paramsBean.getTown());
        params.put("contact_man", paramsBean.getContact_man());
        params.put("contact_phone", paramsBean.getContact_phone());
        params.put("machine_main_pic", paramsBean.getMachine_main_pic());

        // 再一次判断输入框是否为空值
        if (!StringUtils.isEmpty(paramsBean.getMachine_price2())) {
            params.put("machine_price2", paramsBean.getMachine_price2());
            params.put("machine_pu2", paramsBean.getMachine_pu2());
        }
        if (!StringUtils.isEmpty(paramsBean.getMachine_price3())) {
            params.put("machine_price3", paramsBean.getMachine_price3());
            params.put("machine_pu3", paramsBean.getMachine_pu3());
        }
        if (!StringUtils.isEmpty(paramsBean.getMachine_other_pic())) {
            params.put("machine_other_pic", paramsBean.getMachine_other_pic());
        }

        // machine_id is sent only on update; the same params map otherwise goes to the create
        // call.
        if (machineDetailBean != null) {
            params.put("machine_id", machineDetailBean.getMachine_id());
            BasicRequestOperaction.getInstance().updateReleaseMachine(this, params, this);
        } else {
            BasicRequestOperaction.getInstance().releaseMachine(this, params, this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the placeholder cell starts a pick; taps on existing photos do nothing.
        if (StringUtils.isEmpty(addPics.get(position))) {
            isTitleImg = false;
            // The limit is checked on imageParams, so with five extras already held a toast is
            // shown instead.
            if (imageParams.size() < 5) {
                requestPermission();
            } else {
                ToastUtils.show(this, "最多添加5张照片");
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_machine_close:
                // The same index is removed from both lists, which relies on them holding extras
                // in the same order with the placeholder only in addPics.
                addPics.remove(position);
                imageParams.remove(position);
                addPicAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 授权操作
     */
    private void requestPermission() {
        // Both camera and storage must be granted before the camera-or-album dialog is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // 表示用户授权
            LogUtils.i("不需要授权 ");
            BottomDialog dialog = BottomDialog.newInstance("添加机械照片", new String[]{"拍照", "相册"});
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "dialog");
        } else {
            // 进行授权
            LogUtils.i("需要授权 ");
            // 第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale（）返回true
            // 向用户解释为什么需要这个权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                LogUtils.i("拒绝过了");
                ToastUtils.show(this, "请在 设置-应用管理 中开启此应用的储存授权。");
            } else {
                //申请授权
                LogUtils.i("进行授权");
                // Request code 108 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.CAMERA}, 108);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 108) {
            // Only the first result is checked; granting just logs, and the picker opens on the
            // user's next tap.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 同意授权
                LogUtils.i("同意授权");
            } else {
                // 用户拒绝了授权
                LogUtils.i("拒绝授权");
                ToastUtils.show(this, "您拒绝了「图片选择」所需要的相关权限!");
            }
        }
    }

    /**
     * 对image进行初始化配置
     */
    private void initGalleryConfig() {
        // initGallery must run first so that iHandlerCallBack is not null when it is passed to the
        // builder.
        initGallery();

        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImagePhotoLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.mivavia.project.fileProvider")
                .isShowCamera(false)
                .build();
    }

    /**
     * 对picChoice中的回调进行初始化
     * 这里的功能是选择相片
     */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                LogUtils.i("onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Only the first photo of the list is used.
                if (photoList != null && photoList.size() > 0) {
                    // 拿到原始地址
                    imgPath = photoList.get(0);
                    // The compressed copy is what gets encoded and uploaded, while imgPath keeps
                    // the original for display.
                    String compressPath = BitmapUtils.compressImage(imgPath);
                    imageToBase64(compressPath);
                    // The progress view stays until onSuccess or onError of the upload hides it.
                    showProgress();
                }
            }

            @Override
            public void onCancel() {
                LogUtils.i("onCancel: 选择头像取消");
            }

            @Override
            public void onFinish() {
                LogUtils.i("onFinish: 选择头像结束");
            }

            @Override
            public void onError() {
                LogUtils.i("onError: 选择头像出错");
            }
        };
    }

    /**
     * 转换成Base64的操作
     *
     * @param path 根据路径找到相应的文件，进行转换
     */
    private void imageToBase64(final String path) {
        // Encoding runs off the main thread; the result goes back through the handler with what =
        // 1, where the upload is started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String base64 = BitmapUtils.getInstance().imageToBase64(path);
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(IMAGE_BASE64, base64);
                msg.setData(bundle);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void click(int position) {
        // Position 0 is the first dialog item, 拍照, and opens the camera directly; any other
        // position opens the album.
        if (position == 0) {
            galleryConfig.getBuilder().isOpenCamera(true).build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        } else {
            galleryConfig.getBuilder().isOpenCamera(false).build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }
    }


    /**
     * base64上传到服务器
     *
     * @param base64 上传的字符串
     */
    private void uploadImage(String base64) {
        BasicRequestOperaction.getInstance().commonUploadImg(this, base64, this);
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a destroyed
     * activity alive; if it was collected, the message is dropped.
     */
    private static class AddMachineHandler extends Handler {
        WeakReference<Context> weakReference;

        public AddMachineHandler(Context context) {
            weakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the handler is only constructed with this activity.
            AddMachinePicActivity activity = (AddMachinePicActivity) weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        String base64 = msg.getData().getString(IMAGE_BASE64);
                        activity.uploadImage(base64);
                        break;
                }
            }
        }
    }

    /**
     * 双按钮对话框
     *
     * @param dialogType 根据变量判断显示内容
     */
    private void showDialogFrag(int dialogType) {
        // One fragment is created and reused, and its listener is set only once.
        if (null == twoBtnDialogFragment) {
            twoBtnDialogFragment = new TwoBtnDialogFragment();
            twoBtnDialogFragment.setOnYesListener(this);
        }
        // dialogType is handed back in leftClick and rightClick to pick the action.
        SkipDialogUtil.skipTwoBtnDialog(this,
                getSupportFragmentManager(),
                dialogType, twoBtnDialogFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the callback held by the GalleryPick singleton so it no longer refers to this
        // activity.
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).clearHandlerCallBack();
        iHandlerCallBack = null;
        galleryConfig = null;
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // Results are told apart by the API method id.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonUploadImg.getId())) {
            // 上传图片
            UploadImgBean uploadImgBean = (UploadImgBean) result;
            if (isTitleImg) {
                BitmapUtils.getInstance().loadImage(this, ivTitle, imgPath
                        , R.drawable.chuzu_moren, R.drawable.chuzu_moren);
                // 标题封面
                paramsBean.setMachine_main_pic(uploadImgBean.getFile_name());
            } else {
                // 普通添加参数
                imageParams.add(uploadImgBean.getFile_name());
                // Inserted before the placeholder, in the same order as imageParams.
                addPics.add(addPics.size() - 1, imgPath);
                addPicAdapter.notifyDataSetChanged();
            }
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_ReleaseMachine.getId())) {
            // 发布机械
            CheckTimesBean checkTimesBean = ConfigUtil.getInstate().getCheckTimesBean();
            int machine_release_num = checkTimesBean.getMachine_publish_num();
            // Decrements the locally stored publish count without going below zero, saving it; 3
            // becomes 2, while 0 stays 0.
            if (machine_release_num > 0) {
                checkTimesBean.setMachine_publish_num(machine_release_num - 1);
                ConfigUtil.getInstate().setCheckTimesBean(checkTimesBean, true);
            }
            showDialogFrag(109);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_UpdateReleaseMachine.getId())) {
            // 编辑机械
            showDialogFrag(109);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        // Each of the three calls shows the server message as a toast.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonUploadImg.getId())) {
            // 上传图片
            ToastUtils.show(this, message);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_ReleaseMachine.getId())) {
            // 发布机械
            ToastUtils.show(this, message);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_UpdateReleaseMachine.getId())) {
            // 编辑机械
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void leftClick(int type) {
        switch (type) {
            case 109:
                // 检查新的次数
                if (ConfigUtil.getInstate().haveTimes(4)) {
                    if (from_where == 2) {
                        // With from_where 2 the detail and release screens are finished along with
                        // this one; otherwise all screens but the root are closed.
                        ActivityManager.getInstance().finishActivity(LeaseDetailActivity.class);
                        ActivityManager.getInstance().finishActivity(ReleaseLeaseActivity.class);
                        finish();
                    } else {
                        ActivityManager.getInstance().closeAllExceptRoot(AddMachinePicActivity.class);
                    }
                    // 重新进入发布租赁界面
                    IntentUtils.entoReleaseLease(this, 0, 0);
                } else {
                    ToastUtils.show(this, "您当天的发布次数已达上限");
                }
                break;
            case 116:
                // Confirmation of the edit dialog sends the update.
                releaseMachine();
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        switch (type) {
            case 109:
                if (from_where == 2) {
                    // With from_where 2, event 504 is posted before the detail and release screens
                    // close.
                    EventBus.getDefault().post(new MessageEven(504));
                    ActivityManager.getInstance().finishActivity(LeaseDetailActivity.class);
                    ActivityManager.getInstance().finishActivity(ReleaseLeaseActivity.class);
                    finish();
                } else {
                    // Otherwise all screens but the root close and the lease list opens with
                    // argument 2.
                    ActivityManager.getInstance().closeAllExceptRoot(AddMachinePicActivity.class);
                    // 跳转租赁列表
                    IntentUtils.entoMyLease(this, 2);
                }
                break;
        }
    }
}
