/*
 * Collects a contact name, a phone number, optional remarks and, when required, an SMS
 * verification code, and submits them as a transport release for the signed-in user. Whether a
 * code is required depends on transport_publish_num in the shared CheckTimesBean held by
 * ConfigUtil: at zero the code row is shown and a code must be entered. The code request and the
 * release both go through BasicRequestOperaction with this activity as listener, and the callbacks
 * tell them apart by method id. A successful release lowers the stored count by one and opens a
 * two-button dialog whose right button closes the screen.
 */
package com.mivavia.project.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.CheckTimesBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.TimeButton;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布运输信息
 */

public class TransportReleaseActivity extends BaseActivity implements ApiRequestListener, TwoBtnDialogFragment.TBDialogListener {

    @BindView(R.id.et_recruit_remarks)
    EditText etRemarks;
    @BindView(R.id.et_code_transport_release)
    EditText etCode;
    @BindView(R.id.tbtn_release_transport)
    TimeButton tBtn;
    @BindView(R.id.et_phone_transport_release)
    EditText etPhone;
    @BindView(R.id.et_name_transport_release)
    EditText etName;
    @BindView(R.id.relayout_get_verify_code)
    RelativeLayout layoutCode;

    /**
     * Read once in initData; releaseTransport sends its member_id and token.
     */
    private UserModel userModel;

    private TwoBtnDialogFragment twoBtnDialogFragment;


    @Override
    protected int getLayout() {
        return R.layout.activity_release_transport;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_release_transport,getString(R.string.str_release_transport));
        CheckTimesBean checkTimesBean = ConfigUtil.getInstate().getCheckTimesBean();
        int transport_publish_num = checkTimesBean.getTransport_publish_num();
        // Zero remaining publishes means a verification code is required, so the code row is made
        // visible and the timer button gets its idle label.
        if(transport_publish_num == 0){
            layoutCode.setVisibility(View.VISIBLE);

            tBtn.setTextBefore("获取验证码");
        }

    }

    @Override
    protected void onResume() {
        // Checks the count again on each resume, since the shared CheckTimesBean can change while
        // this screen is paused; the row is only ever made visible here and never hidden again.
        super.onResume();
        CheckTimesBean checkTimesBean = ConfigUtil.getInstate().getCheckTimesBean();
        int transport_publish_num = checkTimesBean.getTransport_publish_num();
        if(transport_publish_num == 0){
            layoutCode.setVisibility(View.VISIBLE);
            tBtn.setTextBefore("获取验证码");
        }
    }

    @Override
    protected void initData() {
        userModel = ConfigUtil.getInstate().getUserModel();
    }

    @OnClick({R.id.btn_transport_release, R.id.tbtn_release_transport})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tbtn_release_transport:
                // An empty phone field stops the request before any progress indicator is shown.
                if(StringUtils.isEmpty(etPhone.getText().toString().trim())){
                    ToastUtils.show(this,"请输入手机号码");
                }else {
                    // Both the success and the error callbacks for API_VerifyCode hide this
                    // indicator again.
                    showProgress();
                    Map<String,Object> param = new HashMap<>();
                    param.put("phone",etPhone.getText().toString().trim());
                    param.put("type","transport");
                    BasicRequestOperaction.getInstance().getVerifyCode(this,param,this);
                }
                break;
            case R.id.btn_transport_release:
                if(StringUtils.isEmpty(etName.getText().toString().trim())){
                    ToastUtils.show(this,"请输入联系人");
                }else if(StringUtils.isEmpty(etPhone.getText().toString().trim())){
                    ToastUtils.show(this,"请输入联系电话");
                }else {
                    releaseTransport();
                }

                break;
        }
    }

    private void releaseTransport(){
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",userModel.member_id);
        params.put("token",userModel.token);
        params.put("name",etName.getText().toString().trim());
        params.put("phone",etPhone.getText().toString().trim());
        // Remarks are optional and are added only when the field has text.
        if(!StringUtils.isEmpty(etRemarks.getText().toString())){
            params.put("remarks",etRemarks.getText().toString().trim());
        }
        CheckTimesBean checkTimesBean = ConfigUtil.getInstate().getCheckTimesBean();
        int transport_publish_num = checkTimesBean.getTransport_publish_num();
        // The params map is built first, so a missing required code only shows a message and sends
        // nothing. When no code is required, a code that was typed anyway is still sent.
        if(transport_publish_num == 0 && StringUtils.isEmpty(etCode.getText().toString().trim())){
            ToastUtils.show(this,"请获取的验证码");
        }else {
            if(!StringUtils.isEmpty(etCode.getText().toString().trim())){
                params.put("code",etCode.getText().toString().trim());
            }
            BasicRequestOperaction.getInstance().releaseTransport(this,params,this);
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if(StringUtils.isEquals(method,ApiInterfaceTool.API_ReleaseTransport.getId())){
            CheckTimesBean checkTimesBean = ConfigUtil.getInstate().getCheckTimesBean();
            int transport_publish_num = checkTimesBean.getTransport_publish_num();
            // Lowered only while positive, so it stops at zero. It is saved back to ConfigUtil so
            // the next initView or onResume sees the new value.
            if(transport_publish_num > 0){
                checkTimesBean.setTransport_publish_num(transport_publish_num - 1);
                ConfigUtil.getInstate().setCheckTimesBean(checkTimesBean,true);
            }
            showDialogFrag();
        }
        if(StringUtils.isEquals(method,ApiInterfaceTool.API_VerifyCode.getId())){
            hideProgress();
            // The countdown starts only after the server has accepted the code request.
            tBtn.actionTimer();

        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // A failed release only shows the server message and leaves the form filled for another
        // try.
        if(StringUtils.isEquals(method,ApiInterfaceTool.API_ReleaseTransport.getId())){
            ToastUtils.show(this,message);
        }

        if(StringUtils.isEquals(method,ApiInterfaceTool.API_VerifyCode.getId())){
            hideProgress();
            ToastUtils.show(this,message);
        }
    }
    private void showDialogFrag(){
        // The dialog fragment is created once and reused, with this activity as the listener for
        // leftClick and rightClick.
        if(twoBtnDialogFragment == null){
            twoBtnDialogFragment = new TwoBtnDialogFragment();
            twoBtnDialogFragment.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(this,getSupportFragmentManager(),121,twoBtnDialogFragment);
    }

    @Override
    public void leftClick(int type) {
        
    }

    @Override
    public void rightClick(int type) {
        finish();
    }
}
