/*
 * Lets a logged-in user change their phone number in three steps: request a code for the old
 * number, request a code for the new number, then submit both codes with the new number. Each code
 * request goes through codeListener, which records which button asked before handing the reply to
 * the shared onSuccess. onSuccess then starts that button's countdown. The submit button's
 * background reflects whether all three fields hold text, while onClick does its own checks. A
 * successful change shows the server message and closes the screen.
 */
package com.mivavia.project.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.TimeButton;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneActivity extends BaseActivity implements TextWatcher, ApiRequestListener {
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.et_code_old_phone)
    EditText etOldCode;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_code_new_phone)
    EditText etNewCode;
    @BindView(R.id.btn_forget_pw)
    Button btnModifyPhone;
    @BindView(R.id.tbtn_old_phone)
    TimeButton tbtnOld;
    @BindView(R.id.tbtn_new_phone)
    TimeButton tbtnNew;
    /**
     * Stored user read in initData; it supplies the old phone, member id and token for every
     * request.
     */
    private UserModel userModel;
    /**
     * The code button (1 = old, 2 = new) whose request has just succeeded; codeListener sets it, so
     * onSuccess starts the countdown on that button.
     */
    private int clickTbtn;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tbtnOld.setTextBefore(getString(R.string.str_verify_code));
        tbtnNew.setTextBefore(getString(R.string.str_verify_code));
    }

    @Override
    protected void initData() {
        // Expects a stored user whose phone has at least 11 characters, because the masking below
        // takes fixed substrings.
        userModel = ConfigUtil.getInstate().getUserModel();


        // Keeps characters 0-2 and 7-10 and masks the rest, e.g. "12345678901" becomes
        // "123****8901".
        String phone = userModel.member_phone.substring(0,3)+"****"+userModel.member_phone.substring(7,11);
        tvOldPhone.setText(phone);
        // All three fields share this watcher, so any edit runs afterTextChanged again.
        etOldCode.addTextChangedListener(this);
        etNewPhone.addTextChangedListener(this);
        etNewCode.addTextChangedListener(this);
    }

    @OnClick({R.id.iv_close_modify_phone, R.id.tbtn_old_phone, R.id.tbtn_new_phone, R.id.btn_forget_pw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_modify_phone:
                finish();
                break;
            case R.id.tbtn_old_phone:
                Map<String, Object> params = new HashMap<>();
                params.put("phone", userModel.member_phone);
                // The old-number request sends type change_phone1 with member_id; the new-number
                // request sends change_phone2 without a member id.
                params.put("type", "change_phone1");
                params.put("member_id", userModel.member_id);
                BasicRequestOperaction.getInstance().getVerifyCode(this, params, codeListener(1));
                break;
            case R.id.tbtn_new_phone:
                // A code is requested only for a trimmed number that isPhoneNumber accepts.
                if (StringUtils.isPhoneNumber(etNewPhone.getText().toString().trim())){
                    Map<String, Object> paramNew = new HashMap<>();
                    paramNew.put("phone", etNewPhone.getText().toString().trim());
                    paramNew.put("type", "change_phone2");
                    BasicRequestOperaction.getInstance().getVerifyCode(this, paramNew, codeListener(2));
                }else {
                    ToastUtils.show(this,"请输入正确的手机号码");
                }
                break;
            case R.id.btn_forget_pw:
                // Checks run in order and stop at the first failure, showing one toast. Only the
                // new phone is trimmed and format-checked; the codes need only be non-empty.
                if (StringUtils.isEmpty(etOldCode.getText().toString())){
                    ToastUtils.show(this,"请输入旧手机号验证码");
                }else if (!StringUtils.isPhoneNumber(etNewPhone.getText().toString().trim())){
                    ToastUtils.show(this,"请输新手机号码");
                }else if (StringUtils.isEmpty(etNewCode.getText().toString())){
                    ToastUtils.show(this,"请输新手机号码验证码");
                }else {
                    Map<String, Object> paramModify = new HashMap<>();
                    paramModify.put("member_id",userModel.member_id);
                    // The old phone comes from the stored user, not from the screen, and the new
                    // phone is sent trimmed, as it was checked.
                    paramModify.put("token",userModel.token);
                    paramModify.put("old_phone",userModel.member_phone);
                    paramModify.put("old_captcha",etOldCode.getText().toString());
                    paramModify.put("new_phone",etNewPhone.getText().toString().trim());
                    paramModify.put("new_captcha",etNewCode.getText().toString());
                    BasicRequestOperaction.getInstance().modifyPhone(this,paramModify,this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hands a code reply on with clickTbtn set to the button that asked for it, so a later tap on
     * the other button does not move the countdown.
     */
    private ApiRequestListener codeListener(final int tbtn) {
        return new ApiRequestListener() {
            @Override
            public void onSuccess(String method, Object result, String message) {
                clickTbtn = tbtn;
                ModifyPhoneActivity.this.onSuccess(method, result, message);
            }

            @Override
            public void onError(String method, int statusCode, String message) {
                // Errors need no button tag, so they go straight to the shared handler.
                ModifyPhoneActivity.this.onError(method, statusCode, message);
            }
        };
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only changes the background: deep blue when all three fields hold text, gray otherwise.
        // Clicks are accepted either way and checked in onClick.
        if (!StringUtils.isEmpty(etOldCode.getText().toString()) && !StringUtils.isEmpty(etNewPhone.getText().toString())
                && !StringUtils.isEmpty(etNewCode.getText().toString())) {
            btnModifyPhone.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
        } else {
            btnModifyPhone.setBackgroundResource(R.drawable.shape_bg_gray_r10);
        }
    }

    //接口回调
    @Override
    public void onSuccess(String method, Object result, String message) {
        // Starts the countdown on the button that clickTbtn names; while clickTbtn is still 0,
        // neither button starts.
        if (StringUtils.isEquals(method,ApiInterfaceTool.API_VerifyCode.getId())){
            if (clickTbtn==1){
                tbtnOld.actionTimer();
            }else if (clickTbtn==2){
                tbtnNew.actionTimer();
            }
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ModifyPhone.getId())) {
            ToastUtils.show(this,message);
            finish();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Failures of either request only show the server message; no countdown starts and the
        // screen stays open.
        if (StringUtils.isEquals(method,ApiInterfaceTool.API_VerifyCode.getId())){
            ToastUtils.show(this,message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ModifyPhone.getId())) {
            ToastUtils.show(this,message);
        }
    }
}
