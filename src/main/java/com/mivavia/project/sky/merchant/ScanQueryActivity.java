/*
 * Lets a merchant find an order by scanning a QR code or typing a code, then opens that order's
 * detail screen. The camera is started in onStart and stopped in onStop, and the scanner view is
 * released in onDestroy. A scan and the confirm button end the same way: non-blank text is passed
 * as the id to MerchantOrderDetailActivity, and this screen closes. A soft-keyboard listener moves
 * the input row so the keyboard does not cover it.
 */
package com.mivavia.project.sky.merchant;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.mivavia.project.R;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.SoftKeyBoardListener;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * 核销订单
 */

public class ScanQueryActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.mZXingView)
    ZXingView mZXingView;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    private boolean isOpen;

    public static Intent getIntent(Context context){
        return new Intent(context,ScanQueryActivity.class);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_scan_query;
    }

    @Override
    protected void initView() {
        mZXingView.setDelegate(this);
        // The scan box width is scaled from a layout value through AutoUtils so it fits the screen
        // width.
        mZXingView.getScanBoxView().setRectWidth(AutoUtils.getPercentWidthSize(430));
        onKeyBoardListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here and stopping in onStop means the camera is held only while the screen is
        // visible.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanning starts again when another activity returns a result; the null check covers a
        // view that is not bound.
        if (mZXingView != null)
        {
            mZXingView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result){
        // The scanned text is written into the input box before it is checked, so an empty result
        // also clears the box.
        etInput.setText(result);
        if(TextUtils.isEmpty(result)){
            showToast("扫描内容无效");
        }else{
            startActivity(MerchantOrderDetailActivity.getIntent(mContext, result));
            finish();
        }
    }
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The dark-room tip is appended once while the scene is dark. When light returns, the text
        // is cut at the tip's start, which drops anything after it as well.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.e("打开相机出错");
    }

    //打开闪光灯
    private void openFlashLight() {
        // isOpen holds the flash state, and each call flips it and turns the flash on or off to
        // match.
        isOpen = !isOpen;
        if (isOpen){
            mZXingView.openFlashlight(); // 打开闪光灯
        } else {
            mZXingView.closeFlashlight(); // 关闭闪光灯
        }
    }

    private void onKeyBoardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Lifts the input row by the keyboard's height so it stays above the keyboard;
                // keyBoardHide moves it back to 0.
                llInput.animate().translationY(-height);
                LogUtils.i("软键盘", "键盘显示 高度"+height);
            }

            @Override
            public void keyBoardHide(int height) {
                llInput.animate().translationY(0);
                LogUtils.i("软键盘", "键盘隐藏 高度"+height);
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The code is trimmed first; a blank code gives a toast, otherwise it goes the same way as
        // a scan result.
        String code = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入核销码");
        }else {
            startActivity(MerchantOrderDetailActivity.getIntent(mContext,code));
            finish();
        }
    }

}
