/*
 * Shows and edits the signed-in member's profile: avatar, nickname, gender and a
 * province/city/town area. On start it parses a three-level area list on a worker thread and
 * requests the member's info. PersonHandler brings worker results back to the main thread: message
 * 1 builds the area picker, and message 2 uploads a base64 avatar. An avatar goes through a
 * permission check, a bottom dialog, the gallery or camera, compression, base64 encoding off the
 * main thread and then an upload. The upload's returned file name is kept for saving. Saving sends
 * member_id and token plus only the fields that changed or were chosen, and all API results come
 * back through onSuccess/onError, told apart by method id.
 */
package com.mivavia.project.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.kcode.bottomlib.BottomDialog;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonAreaBean;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.bean.UploadImgBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.GlideImagePhotoLoader;
import com.mivavia.project.util.JsonUtil;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener for the member-info, modify-info and image-upload requests, and for the
 * item clicks of the avatar bottom dialog.
 */
public class PersonInfoActivity extends BaseActivity implements ApiRequestListener, BottomDialog.OnClickListener {

    @BindView(R.id.iv_head_person_info)
    ImageView ivHead;
    @BindView(R.id.et_nickname_person_info)
    EditText etName;
    @BindView(R.id.tv_phone_person_info)
    TextView tvPhone;
    @BindView(R.id.tv_select_area_person_info)
    TextView tvAddress;
    @BindView(R.id.tv_man_person_info)
    TextView tvMan;
    @BindView(R.id.tv_women_person_info)
    TextView tvWomen;

    /**
     * Bundle key under which the worker thread hands the base64 image string to PersonHandler.
     */
    private static String IMAGE_BASE64 = "image_base64";
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Set together with memberBean to the same loaded model; it supplies member_id and token when
     * saving.
     */
    private UserModel userModel;
    /**
     * The loaded profile; its member_name is what the edited nickname is compared against.
     */
    private UserModel memberBean;
    /**
     * Stays null until an upload succeeds, so saving omits the avatar unless a new one was
     * uploaded.
     */
    private String member_avatar;//头像上传后返回的地址
    /**
     * 0 means no gender was tapped on this screen, 1 is man and 2 is woman; only a nonzero value
     * is sent on save.
     */
    private int member_gender;
    /**
     * 0 means no area was picked; the picker callback sets city and town together with it.
     */
    private int province;
    private int city;
    private int town;
    private OptionsPickerView addressOptions;
    /**
     * Three parallel lists indexed by the same picker positions: options2Items.get(p) holds the
     * cities of province p, and options3Items.get(p).get(c) holds the regions of city c in
     * province p.
     */
    private ArrayList<AreasJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AreasJsonCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreasJsonAreaBean>>> options3Items = new ArrayList<>();
    /**
     * Created with the activity; it holds the activity only through a weak reference.
     */
    private PersonHandler handler = new PersonHandler(this);
    /**
     * Local path of the picked photo, shown in the avatar view once its upload succeeds.
     */
    private String imgPath;

    /**
     * Explicit intent with no extras; the screen loads everything it needs itself.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields, so it must run before any bound view is used.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_person_info, getString(R.string.str_person_info));
    }

    @Override
    protected void initData() {
        // The progress shown by initAddressData is hidden by the first API callback, which is
        // normally the member-info reply.
        initGalleryConfig();
        initAddressData();
        BasicRequestOperaction.getInstance()
                .memberInfo(mContext, new RequestParams().putToken().putMemberId().get(), this);
    }

    @OnClick({R.id.relayout_modify_head, R.id.tv_man_person_info, R.id.tv_women_person_info, R.id
            .tv_select_area_person_info, R.id.btn_save_person_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relayout_modify_head:
                requestPermission();
                break;
            // Each gender case restyles both buttons so that only the tapped one looks selected.
            case R.id.tv_man_person_info:
                member_gender = 1;
                tvMan.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvMan.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                tvWomen.setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvWomen.setTextColor(ContextCompat.getColor(this, R.color.text_city_gray));
                break;
            case R.id.tv_women_person_info:
                member_gender = 2;
                tvMan.setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvMan.setTextColor(ContextCompat.getColor(this, R.color.text_city_gray));
                tvWomen.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvWomen.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                break;
            case R.id.tv_select_area_person_info:
                // The picker exists only after the area data has loaded and handler message 1 has
                // built it; a tap before then does nothing.
                if (addressOptions != null) {
                    addressOptions.show();
                }
                break;
            case R.id.btn_save_person_info: {
                // userModel is set only once member info has loaded, so an earlier save tap does
                // nothing.
                if (userModel == null) {
                    break;
                }
                // The map always starts with member_id and token, so a size above 2 at the check
                // below means at least one change was added.
                Map<String, Object> params = new HashMap<>();
                params.put("member_id", userModel.member_id);
                params.put("token", userModel.token);
                if (!StringUtils.isEmpty(member_avatar)) {
                    params.put("member_avatar", member_avatar);
                }
                // The name is sent only when the trimmed text differs from the loaded name; for
                // example, loaded "Ann" and typed "Ann " trim to equal strings, so nothing is
                // added.
                if (!StringUtils.isEquals(memberBean.member_name, etName.getText().toString().trim())) {
                    params.put("member_name", etName.getText().toString().trim());
                }
                if (member_gender != 0) {
                    params.put("member_gender", member_gender);
                }
                // City and town go only with a province, because the picker always sets all three
                // at once.
                if (province != 0) {
                    params.put("province", province);
                    params.put("city", city);
                    params.put("town", town);
                }
                // Example: if only a gender was tapped, there are 3 entries and the request is
                // sent; if nothing changed, there are 2 entries and a "nothing to modify" toast is
                // shown.
                if (params.size() > 2) {
                    BasicRequestOperaction.getInstance().modifyMemberInfo(this, params, this);
                } else {
                    ToastUtils.show(this, "暂无修改内容");
                }
            }
            break;
        }
    }

    /**
     * Parses the area JSON off the main thread into the three parallel lists, then posts message 1
     * so the picker is built on the main thread after the lists are full.
     */
    private void initAddressData() {
        showProgress();
        //选择地址的逻辑
        new Thread(new Runnable() {
            @Override
            public void run() {
                //解析json数据
                options1Items.addAll(JsonUtil.getInstate().getJsonData(PersonInfoActivity.this));
                for (int i = 0; i < options1Items.size(); i++) {
                    /**
                     * 添加二级列表数据
                     */
                    ArrayList<AreasJsonCityBean> CityList = new ArrayList<>();
                    /**
                     * 添加三级列表数据
                     */
                    ArrayList<ArrayList<AreasJsonAreaBean>> Province_AreaList = new ArrayList<>();
                    // For each city, adds the bean to the level-two list and a copy of its regions
                    // to the level-three list at the same index c, which keeps the lists aligned.
                    for (int c = 0; c < options1Items.get(i).getCities().size(); c++) {
                        AreasJsonCityBean cityBean = options1Items.get(i).getCities().get(c);
                        CityList.add(cityBean);
                        ArrayList<AreasJsonAreaBean> City_AreaList = new ArrayList<>();
                        City_AreaList.addAll(options1Items.get(i).getCities().get(c).getRegions());
                        Province_AreaList.add(City_AreaList);
                    }
                    options2Items.add(CityList);
                    options3Items.add(Province_AreaList);
                }
                // Message.obtain takes a pooled message; what 1 tells PersonHandler to build the
                // picker.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();

    }

    //初始化地址选择弹窗
    private void initPopAddressSelect() {

        addressOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvAddress.setText(options1Items.get(options1).getValue() +
                        options2Items.get(options1).get(option2).getValue() + options3Items.get(options1).get
                        (option2).get(options3).getValue() + ">");
                // The numeric ids, not the names, are what the save request sends.
                province = options1Items.get(options1).getId();
                city = options2Items.get(options1).get(option2).getId();
                town = options3Items.get(options1).get(option2).get(options3).getId();
            }
        })
                .setLineSpacingMultiplier(3.5f)
                .setBgColor(ContextCompat.getColor(this, R.color.color_background))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this, R.color.text_blue))
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.layout_pop_title, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addressOptions.returnData();
                                addressOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addressOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        // Hands the picker the three lists, which must stay index-aligned for the selection
        // callback.
        addressOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * The callback has to exist before the builder captures it, which is why initGallery runs
     * first.
     */
    private void initGalleryConfig() {
        initGallery();
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImagePhotoLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.mivavia.project.fileProvider")
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(false)
                .build();
    }

    private void initGallery() {
        // Only onSuccess acts; the other callbacks just log.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                LogUtils.i("onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Uses the first photo only. It compresses the photo, starts base64 encoding on a
                // worker thread and shows progress, which the upload callback later hides.
                if (photoList != null && photoList.size() > 0) {
                    imgPath = photoList.get(0);
                    String compressPath = BitmapUtils.compressImage(imgPath);
                    imageToBase64(compressPath);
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
     * Encodes the image on a worker thread and posts message 2 carrying the string under
     * IMAGE_BASE64; PersonHandler then starts the upload on the main thread.
     */
    private void imageToBase64(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String base64 = BitmapUtils.getInstance().imageToBase64(path);
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(IMAGE_BASE64, base64);
                msg.setData(bundle);
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * If camera and storage access are both granted, it opens the two-item dialog, where index 0
     * is camera and index 1 is album. Otherwise, if a storage rationale is due, it shows a toast
     * about enabling access in settings; if not, it requests both permissions with code 108.
     */
    private void requestPermission() {
        //判断文件读取权限   和  相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager
                .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i("不需要授权 ");
            BottomDialog dialog = BottomDialog.newInstance("更换头像", new String[]{"拍照", "相册"});
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "dialog");
        } else {
            LogUtils.i("需要授权 ");
            //如果没有授权，进行申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)) {
                LogUtils.i("拒绝过了");
                // 提示用户如何手动开启权限
                ToastUtils.show(this, "请在 设置-应用管理 中开启此应用的储存授权。");
            } else {
                LogUtils.i("进行授权");
                // 申请授权  请求授权的结果在onRequestPermissionsResult()中
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission
                                .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        108);
            }
        }
    }

    /**
     * 申请权限回调
     *
     * @param requestCode 请求code
     * @param permissions 权限名称数组
     * @param grantResult 请求授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResult) {
        // Handles only code 108 and looks at grantResult[0], which is storage in the requested
        // order. A grant is only logged, so the user taps the avatar row again to open the dialog.
        switch (requestCode) {
            case 108:
                // 如果请求被拒绝，那么通常grantResults数组为空
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.i("同意授权");
                } else {
                    LogUtils.i("拒绝授权");
                    // 提示用户开启权限
                    ToastUtils.show(this, "您拒绝了「图片选择」所需要的相关权限!");
                }
                break;
        }
    }

    //上传图片回来后再执行更改头像
    private void uploadImage(String base64) {
        // The reply arrives in onSuccess or onError under API_CommonUploadImg.
        BasicRequestOperaction.getInstance().commonUploadImg(this, base64, this);
    }

    /**
     * Progress is hidden first for every result; the method id then picks the branch.
     */
    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MemberInfo.getId())) {
            // Both fields point to the same object, so later reads of either see the same data.
            userModel = memberBean = (UserModel) result;
            setView(memberBean);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ModifyMemberInfo.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonUploadImg.getId())) {
            UploadImgBean bean = (UploadImgBean) result;
            // Keeps the server file name for the save request, while the avatar view shows the
            // local imgPath.
            member_avatar = bean.getFile_name();
            BitmapUtils.getInstance().loadCircleImage(this, this.ivHead, imgPath, R.drawable.head_portrait,
                    R.drawable.head_portrait);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Each failure branch just shows the server message in a toast.
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MemberInfo.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ModifyMemberInfo.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonUploadImg.getId())) {
            ToastUtils.show(this, message);
        }
    }

    /**
     * The area line is shown only when a province name is present. Gender 1 or 2 highlights one
     * button but leaves member_gender at 0, so an unchanged gender is not sent on save.
     */
    private void setView(UserModel memberBean) {
        BitmapUtils.getInstance().loadCircleImage(this, this.ivHead, memberBean.member_avatar, R.drawable
                .head_portrait, R.drawable.head_portrait);
        etName.setText(memberBean.member_name);
        tvPhone.setText(memberBean.member_phone);
        if (!StringUtils.isEmpty(memberBean.member_province_zh)) {
            tvAddress.setText(memberBean.member_province_zh + memberBean.member_city_zh + memberBean.member_town_zh +
                    ">");
        }

        if (memberBean.member_gender == 1) {
            tvMan.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
            tvMan.setTextColor(ContextCompat.getColor(this, R.color.text_white));
        } else if (memberBean.member_gender == 2) {
            tvWomen.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
            tvWomen.setTextColor(ContextCompat.getColor(this, R.color.text_white));
        }
    }


    @Override
    public void click(int i) {
        // Both branches reuse the shared builder and only toggle camera mode before opening the
        // gallery.
        if (i == 0) {
            //使用相机
            galleryConfig.getBuilder().isOpenCamera(true).build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        } else {
            //相册
            galleryConfig.getBuilder().isOpenCamera(false).build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback held by the GalleryPick singleton so it no longer reaches this
        // activity, then drops this activity's own references.
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).clearHandlerCallBack();
        iHandlerCallBack = null;
        galleryConfig = null;
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed activity alive; a
     * message that arrives after the reference is cleared is ignored.
     */
    private static class PersonHandler extends Handler {
        WeakReference<Context> weakReference;

        public PersonHandler(Context context) {
            this.weakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonInfoActivity activity = (PersonInfoActivity) weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.initPopAddressSelect();
                        break;
                    case 2:
                        // Reads the string stored under the same key by imageToBase64.
                        String base64 = msg.getData().getString(IMAGE_BASE64);
                        activity.uploadImage(base64);
                        break;
                }
            }
        }
    }
}
