/*
 * Screen where the logged-in user binds a phone number: it requests a verification code for the
 * typed number, then sends the number and code to bind them. Both requests go through
 * BasicRequestOperaction with the activity as listener. onSuccess and onError tell the requests
 * apart by comparing the method id with ApiInterfaceTool entries. userModel is read from
 * ConfigUtil in initData and supplies member_id to both requests and the token to the bind
 * request. After a successful bind, the returned model replaces the stored one and the push alias
 * is moved to it.
 */
package com.mivavia.project.activity.rent;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.mivavia.project.util.PushSDKHelper;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.TimeButton;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements TextWatcher, ApiRequestListener {

    @BindView(R.id.tbtn_bind_phone)
    TimeButton btnCode;
    @BindView(R.id.et_code_bind_phone)
    EditText etCode;
    @BindView(R.id.et_phone_num_bind)
    EditText etPhone;
    @BindView(R.id.btn_bind_phone)
    Button btnBind;

    /**
     * Both request branches of onClick read member_id from this, so initData must have loaded it
     * before any click is handled.
     */
    private UserModel userModel;

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        // Binding has to happen before any @BindView field is touched; the next line already
        // dereferences btnCode.
        ButterKnife.bind(this);

        btnCode.setTextBefore(getString(R.string.str_verify_code));
    }

    @Override
    protected void initData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        // The same watcher is attached to both fields, so afterTextChanged re-checks both whenever
        // either one changes.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
    }

    @OnClick({R.id.iv_close_bind_phone, R.id.tbtn_bind_phone, R.id.btn_bind_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_bind_phone:
                finish();
                break;
            // Requesting a code only checks the phone format; the code field may still be empty
            // here.
            case R.id.tbtn_bind_phone:
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtils.show(this, "请输入正确的手机号码");
                    return;
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", etPhone.getText().toString());
                    params.put("type", "bind_phone");
                    params.put("member_id",userModel.member_id);
                    // The countdown is started only in onSuccess, so a failed code request does
                    // not start it.
                    BasicRequestOperaction.getInstance().getVerifyCode(this, params, this);
                }
                break;
            // Checks run in order: phone format first, then a non-empty code. The first failure
            // shows a toast and returns without sending anything.
            case R.id.btn_bind_phone:
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtils.show(this, "请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("member_id",userModel.member_id);
                params.put("token",userModel.token);
                params.put("phone", etPhone.getText().toString());
                params.put("captcha", etCode.getText().toString());

                BasicRequestOperaction.getInstance().bindPhone(this, params, this);
                break;
            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the background changes; the button stays clickable, which is why onClick repeats
        // the checks. For example, a typed phone with an empty code gives the gray background.
        if (StringUtils.isEmpty(etPhone.getText().toString()) || StringUtils.isEmpty(etCode.getText().toString())) {
            btnBind.setBackgroundResource(R.drawable.shape_bg_gray_r10);
        }else {
            btnBind.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_VerifyCode.getId())) {
            // Reached only on a successful code request, so the timer runs only after the server
            // accepted it.
            btnCode.actionTimer();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_BindPhone.getId())) {
            // This line reads the field, so the alias is removed under the member id held before
            // the bind. The local declared next shadows the field, so addAlias uses the id from
            // the returned model.
            PushSDKHelper.getInstance().unBindAlias(this,String.valueOf(userModel.member_id),"tiebi");
            UserModel userModel = (UserModel) result;
            PushSDKHelper.getInstance().addAlias(this,String.valueOf(userModel.member_id),"tiebi");
            // The field still points at the old model after this, but the activity finishes right
            // away.
            ConfigUtil.getInstate().setUserModel(userModel, true);
            finish();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Either request just shows the server message as a toast; errors for any other method id
        // are ignored.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_VerifyCode.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_BindPhone.getId())) {
            ToastUtils.show(this, message);
        }

    }
}
