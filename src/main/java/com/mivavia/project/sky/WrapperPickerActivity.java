/*
 * Opens an image picker for subclasses and hands back the chosen photo paths, tagged with a
 * caller-supplied type. showPictureSelector stores the type, builds the result callback and then
 * the gallery config, and then runs the permission check. If CAMERA and WRITE_EXTERNAL_STORAGE are
 * already granted, the picker opens at once. Otherwise it either shows a settings hint or requests
 * both permissions under code 108, and onRequestPermissionsResult opens the picker once storage is
 * granted. The type field is shared state that the callback reads only when photos arrive, so a
 * second call before that overwrites it.
 */
package com.mivavia.project.sky;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.GlideImagePhotoLoader;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.ToastUtils;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public abstract class WrapperPickerActivity extends BaseActivity {
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    //图片选择类型
    private int type;


    /**
     * 图片选择
     */
    public void showPictureSelector(int pickSize, boolean is_camera, int type) {
        // Stored rather than captured, because onSuccess reads the field later when the picker
        // returns.
        this.type = type;
        // Must run before the builder below, which takes iHandlerCallBack. On the first call the
        // field would otherwise still be null.
        initGallery();
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImagePhotoLoader())
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口（必填项）
                .provider("com.mivavia.project.fileProvider")    // provider(必填项)
                .multiSelect(pickSize > 1, pickSize)     // 是否多选
                .crop(false)                    // 快捷开启裁剪功能
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(is_camera)               // 是否显示相机按钮
                .build();

        // Runs after the config is built, because both the direct-open path and the
        // permission-result path use galleryConfig.
        requestPermission();
    }

    /**
     * Receives the picked paths together with the type that was given to the showPictureSelector
     * call that opened the picker.
     */
    public abstract void obtainMediaResult(List<String> photos,int type);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 108 is handled, which is the code that requestPermission uses.
        switch (requestCode) {
            case 108:
                // Index 0 is WRITE_EXTERNAL_STORAGE because of the order in the request array. The
                // picker opens whenever storage is granted, even if CAMERA was refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.i("同意授权");
                    // The permission-prompt path opens the camera directly only when CAMERA was granted
                    // and the camera button is enabled. The no-prompt path in requestPermission opens without it.
                    boolean openCamera = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED
                            && galleryConfig.isShowCamera();
                    galleryConfig.getBuilder().isOpenCamera(openCamera).build();
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
                } else {
                    LogUtils.i("拒绝授权");
                    ToastUtils.show(this, "您拒绝了「图片选择」所需要的相关权限!");
                }
                break;
            default:
                break;
        }
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                LogUtils.i("onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                obtainMediaResult(photoList, type);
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

    private void requestPermission() {

        // The picker opens without a prompt only when both of these checks return
        // PERMISSION_GRANTED.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (checkPermission == PackageManager.PERMISSION_GRANTED && checkPermission1 == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i("不需要授权 ");
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
        } else {
            LogUtils.i("需要授权 ");
            //判断是否拒绝
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (shouldShowRequestPermissionRationale) {
                //拒绝过了，提醒用户
                LogUtils.i("拒绝过了");
                ToastUtils.show(this,"请在 设置-应用管理 中开启此应用的储存授权。");
            } else {
                //申请权限
                LogUtils.i("进行授权");
                // The array order (storage first, camera second) fixes the grantResults indexes
                // read in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 108);
            }
        }
    }
}
