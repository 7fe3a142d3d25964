/*
 * Collects a company certification request: a role chosen between two toggles, a company name, a
 * legal representative name and an uploaded license image. Picking the license runs through a
 * permission check, a bottom dialog, the gallery picker, compression, Base64 encoding on a worker
 * thread, and a Handler hop back to the main thread for the upload; the returned file name becomes
 * licenseUrl. Submitting first calls companyCheck and, only when that succeeds, commitCompanyAuth,
 * after which the stored user is marked status 3 and the screen closes. When started with a
 * CompanyInfoBean extra, the form is prefilled for resubmission.
 */
package com.mivavia.project.activity.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kcode.bottomlib.BottomDialog;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.CompanyInfoBean;
import com.mivavia.project.bean.UploadImgBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.GlideImagePhotoLoader;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.ShowBigImageDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.lang.ref.WeakReference;
import java.util.List;

public class CompanyAuthActivity extends BaseActivity implements TextWatcher, BottomDialog.OnClickListener, ApiRequestListener {

    /**
     * Bundle key shared by the worker thread that writes the Base64 string and CompanyHandler,
     * which reads it back.
     */
    private static String IMAGE_BASE64 = "image_base64";

    @BindView(R.id.tv_rent_people)
    TextView tvRent;
    @BindView(R.id.tv_lease_people)
    TextView tvLease;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_corporation_name)
    EditText etName;
    @BindView(R.id.iv_company_license)
    ImageView ivLicense;
    @BindView(R.id.iv_example_license)
    ImageView ivExample;
    @BindView(R.id.btn_company_auth)
    Button btnCommit;
    @BindView(R.id.iv_license_close)
    ImageView ivClose;

    /**
     * Role sent with the submission: "1" when tvRent is selected, which is the starting value, and
     * "2" for tvLease. Only the click handler and setView change it.
     */
    private String ca_type = "1";
    /**
     * Local path of the picked image, used to show the license preview after the upload succeeds.
     */
    private String licensePath;
    /**
     * Server file name of the uploaded license; an empty or null value means no license, which
     * keeps isBtnChange false.
     */
    private String licenseUrl;

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    /**
     * Non-null only when the screen was opened with an existing record; it decides the prefill in
     * initData and whether entoCompanyAuthSuccess is called after submitting.
     */
    private CompanyInfoBean companyInfoBean;

    private UserModel userModel;

    /**
     * Built during construction on the main thread, so its messages are handled on the main
     * looper; holding the activity weakly lets a late upload message be dropped if the activity is
     * gone.
     */
    private CompanyHandler handler = new CompanyHandler(this);

    private ShowBigImageDialog showBigImageDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_company_auth;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_company_auth, getString(R.string.str_authen_company));
    }

    @OnClick({R.id.tv_rent_people, R.id.tv_lease_people, R.id.iv_company_license, R.id.iv_license_close, R.id.iv_example_license, R.id.btn_company_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rent_people:
                ca_type = "1";
                tvRent.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvRent.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                tvLease.setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvLease.setTextColor(ContextCompat.getColor(this, R.color.text_nor));
                break;
            case R.id.tv_lease_people:
                ca_type = "2";
                tvLease.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvLease.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                tvRent.setBackgroundResource(R.drawable.shape_border_gray_r10);
                tvRent.setTextColor(ContextCompat.getColor(this, R.color.text_nor));
                break;
            case R.id.iv_company_license:
                requestPermission();
                break;
            case R.id.iv_license_close:
                ivLicense.setImageResource(R.drawable.pic_add);
                ivClose.setVisibility(View.GONE);
                // Clearing licenseUrl makes isBtnChange false, and the button is grayed here
                // directly because no text change will fire afterTextChanged.
                licenseUrl = "";
                btnCommit.setBackgroundResource(R.drawable.shape_bg_gray_r10);
                break;
            case R.id.iv_example_license:
                if (showBigImageDialog == null) {
                    showBigImageDialog = new ShowBigImageDialog();
                }
                SkipDialogUtil.skipShowBigImageDialog(this, getSupportFragmentManager(), showBigImageDialog);
                break;
            case R.id.btn_company_auth:
                // The background color does not gate the click, so completeness is checked again
                // here and a toast is shown instead of submitting.
                if (isBtnChange()) {
                    checkCompany();
                } else {
                    ToastUtils.show(this, "请添加完整资料");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        //初始化选择框架
        initGalleryConfig();

        etCompanyName.addTextChangedListener(this);
        etName.addTextChangedListener(this);

        // The key "put_key_object" must match the one the caller puts in the Intent; a missing
        // extra yields null and a blank form.
        companyInfoBean = (CompanyInfoBean) getIntent().getSerializableExtra("put_key_object");
        if (companyInfoBean != null) {
            setView();
        }
    }

    private void setView() {
        if (StringUtils.isEquals("1", companyInfoBean.getCa_type())) {
            ca_type = "1";
            tvRent.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
            tvRent.setTextColor(ContextCompat.getColor(this, R.color.text_white));
            tvLease.setBackgroundResource(R.drawable.shape_border_gray_r10);
            tvLease.setTextColor(ContextCompat.getColor(this, R.color.text_nor));
        } else {
            ca_type = "2";
            tvLease.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
            tvLease.setTextColor(ContextCompat.getColor(this, R.color.text_white));
            tvRent.setBackgroundResource(R.drawable.shape_border_gray_r10);
            tvRent.setTextColor(ContextCompat.getColor(this, R.color.text_nor));
        }
        etCompanyName.setText(companyInfoBean.getCompany_name());
        etName.setText(companyInfoBean.getCorporation());
        // Only the image is shown from the record; licenseUrl stays unset, so isBtnChange stays
        // false until a new license is uploaded.
        BitmapUtils.getInstance().loadImage(this, ivLicense, companyInfoBean.getCompany_lincece(), R.drawable.pic_add, R.drawable.pic_add);
    }

    /**
     * 配置Gallery
     */
    private void initGalleryConfig() {
        // initGallery must run first, because the builder below takes the current iHandlerCallBack
        // reference, which would otherwise still be null.
        initGallery();
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImagePhotoLoader())// ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)// 监听接口
                .provider("com.mivavia.project.fileProvider")// provider
                .isShowCamera(false)
                .build();
    }

    /**
     * 初始化选择框架
     */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                LogUtils.i("onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Only the first selected path is used; a null or empty list leaves the previous
                // license untouched.
                if (photoList != null && photoList.size() > 0) {
                    licensePath = photoList.get(0);
                    String compressPath = com.mivavia.project.util.BitmapUtils.compressImage(licensePath);
                    // Encoding runs on a separate thread; the progress shown here is hidden by
                    // hideProgress in onSuccess or onError of the upload request.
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

    private void imageToBase64(final String path) {
        // A plain thread is started for each image, and its result is posted to handler as what 1
        // so that the upload request starts on the main thread.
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

    /**
     * 上传图片
     *
     * @param base64
     */
    private void upLoadImg(String base64) {
        BasicRequestOperaction.getInstance().commonUploadImg(this, base64, this);
    }

    /**
     * 校验资料
     */
    private void checkCompany() {
        // Sends the two typed names with the stored token and member_id, so userModel must already
        // have been loaded in initData; success chains into commitCompanyAuth.
        BasicRequestOperaction.getInstance().companyCheck(this, etCompanyName.getText().toString(), userModel.token, userModel.member_id, etName.getText().toString(), this);
    }

    /**
     * 提交资料审核
     */
    private void commitCompanyAuth() {
        BasicRequestOperaction.getInstance().commitCompanyAuth(this, userModel.token, userModel.member_id, ca_type, etCompanyName.getText().toString(), etName.getText().toString(), licenseUrl, this);
    }

    /**
     * 申请访问摄像头权限  申请访问读取硬盘权限
     */
    private void requestPermission() {
        //先判断有没有权限
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i("不需要授权 ");
            BottomDialog dialog = BottomDialog.newInstance("添加机械照片", new String[]{"拍照", "相册"});
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "dialog");
        } else {
            LogUtils.i("需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                LogUtils.i("拒绝过了");
                ToastUtils.show(this, "请在 设置-应用管理 中开启此应用的储存授权。");
            } else {
                LogUtils.i("进行授权");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, 108);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granting only logs; the chooser is not opened, so the user taps the license image again
        // to continue. Only the first result, the storage permission, is checked.
        if (requestCode == 108) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("同意授权");
            } else {
                LogUtils.i("拒绝授权");
                ToastUtils.show(this, "您拒绝了「图片选择」所需要的相关权限!");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit in either field, turning the button blue when isBtnChange holds
        // and gray otherwise.
        if (isBtnChange()) {
            btnCommit.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
        } else {
            btnCommit.setBackgroundResource(R.drawable.shape_bg_gray_r10);
        }
    }

    /**
     * True only when both names and licenseUrl are non-empty by StringUtils.isEmpty; it reads
     * state and changes nothing.
     */
    private boolean isBtnChange() {
        return !StringUtils.isEmpty(etCompanyName.getText().toString()) &&
                !StringUtils.isEmpty(etName.getText().toString()) && !StringUtils.isEmpty(licenseUrl);
    }

    @Override
    public void click(int position) {
        // Position 0 is 拍照 in the dialog built by requestPermission and enables the camera; any
        // other position opens the album. The builder is changed in place, and GalleryPick
        // receives the same galleryConfig object.
        if (position == 0) {
            galleryConfig.getBuilder().isOpenCamera(true).build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        } else {
            galleryConfig.getBuilder().isOpenCamera(false).build();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Progress is hidden for every reply before dispatching on the method id.
        hideProgress();
        //上传图片
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonUploadImg.getId())) {
            UploadImgBean bean = (UploadImgBean) result;
            licenseUrl = bean.getFile_name();
            // Shows the local picked file rather than the server copy; the button turns blue only
            // if both names are already filled.
            BitmapUtils.getInstance().loadImage(this, ivLicense, licensePath, R.drawable.chuzu_moren, R.drawable.chuzu_moren);
            if(isBtnChange()){
                btnCommit.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
            }
            ivClose.setVisibility(View.VISIBLE);
        }
        // 资料校验
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyCheck.getId())) {
            // Submission happens only after the server accepts the check, so a rejected check ends
            // in onError with a toast and nothing submitted.
            commitCompanyAuth();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommitCompanyAuth.getId())) {
            // Status 3 falls into the waiting branch of CompanyAuthStateActivity, and storing it
            // keeps that screen consistent when it resumes.
            userModel.company_status = 3;
            ConfigUtil.getInstate().setUserModel(userModel,true);
            // A first-time submission calls entoCompanyAuthSuccess; a resubmission just finishes
            // and returns to the caller.
            if (companyInfoBean == null) {
                IntentUtils.entoCompanyAuthSuccess(this);
            }
            finish();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        // 上传图片
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonUploadImg.getId())) {
            ToastUtils.show(this, message);
        }
        // 资料校验
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyCheck.getId())) {
            ToastUtils.show(this, message);
        }
        // 提交审核
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommitCompanyAuth.getId())) {
            ToastUtils.show(this, message);
        }
    }

    private static class CompanyHandler extends Handler {
        WeakReference<Context> weakReference;

        public CompanyHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; the message is then ignored and no upload
            // is made.
            CompanyAuthActivity activity = (CompanyAuthActivity) weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        String base64 = msg.getData().getString(IMAGE_BASE64);
                        activity.upLoadImg(base64);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
