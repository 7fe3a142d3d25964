/*
 * Registration screen that collects a phone number, SMS code, password and repeated password, then
 * asks the shared request singleton first for a verify code and then to register. Results for both
 * requests come back to this activity's onSuccess and onError and are told apart by method id. A
 * TextWatcher on all four fields recolours the register button as they fill. Registering needs a
 * stored service-agreement flag; without it a dialog is shown, and agreeClick only stores the
 * flag, so the user must tap register again. A successful registration saves the user model, sets
 * a push alias, posts event 501 and calls ActivityManager.closeAllExceptRoot.
 */
package com.mivavia.project.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ActivityManager;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.PushSDKHelper;
import com.mivavia.project.util.SPUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.ServiceBtnDialogFragment;
import com.mivavia.project.widget.TimeButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements TextWatcher, ApiRequestListener, ServiceBtnDialogFragment.ServiceDialogListener {
    @BindView(R.id.et_phone_register)
    EditText etPhone;
    @BindView(R.id.et_code_register)
    EditText etCode;
    @BindView(R.id.et_pw_register)
    EditText etPw;
    @BindView(R.id.et_pw_again_register)
    EditText etPwAgain;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.checkbox_login)
    CheckBox checkBox;
    @BindView(R.id.tbtn_register)
    TimeButton tbtnRegister;

    /**
     * Created lazily on the first tap of register made without agreement, then reused for later
     * taps.
     */
    private ServiceBtnDialogFragment dialogFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Label the timer button shows before any countdown has run.
        tbtnRegister.setTextBefore(getString(R.string.str_verify_code));
    }

    @Override
    protected void initData() {
        // All four fields share this activity as their watcher, so an edit to any one field makes
        // afterTextChanged re-check all four.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etPw.addTextChangedListener(this);
        etPwAgain.addTextChangedListener(this);
    }


    @OnClick({R.id.iv_close_register, R.id.linear_login_register, R.id.tbtn_register, R.id.btn_register, R.id.tv_service_register})
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon and the login link both just finish this screen.
            case R.id.iv_close_register:
                finish();
                break;
            case R.id.linear_login_register:
                finish();
                break;
            case R.id.tbtn_register:
                // Only emptiness is checked before requesting a code; the phone format is checked
                // only at register. The countdown starts in onSuccess, not here, so a failed
                // request leaves the button usable.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(this, "请输入手机号码");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("phone", etPhone.getText().toString());
                params.put("type", "register");
                BasicRequestOperaction.getInstance().getVerifyCode(this, params, RegisterActivity.this);


                break;
            case R.id.btn_register:
                // The flag defaults to false, so until agreeClick has stored true, every register
                // tap opens the agreement dialog and returns.
                boolean isAgreeService = (boolean) SPUtils.get(this, "save_key_service_agreement", false);
                if (!isAgreeService) {
                    if (dialogFragment == null) {
                        dialogFragment = new ServiceBtnDialogFragment();
                    }
                    dialogFragment.setOnAgreeListener(this);
                    SkipDialogUtil.skipServiceDialog(RegisterActivity.this, getSupportFragmentManager(), dialogFragment);
                    return;
                }
                // Checks run in a fixed order (all fields filled, checkbox ticked, phone format,
                // passwords equal), and the first failure shows its toast and stops; with every
                // field filled but the box unticked, only the agreement toast appears.
                if (checkIsEmpty()) {
                    ToastUtils.show(this, "请输入完整资料");
                    return;
                }
                if (!checkBox.isChecked()) {
                    ToastUtils.show(this, "请阅读用户服务协议");
                    return;
                }
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                    ToastUtils.show(this, "请输正确的手机号码");
                    return;
                }
                // Compares the raw, untrimmed texts, so a trailing space in one password field
                // makes them differ.
                if (!StringUtils.isEquals(etPw.getText().toString(), etPwAgain.getText().toString())) {
                    ToastUtils.show(this, "请输入密码一致");
                    return;
                }

                BasicRequestOperaction.getInstance().registerMember(this, etPhone.getText().toString(),
                        etCode.getText().toString(), etPw.getText().toString(), etPwAgain.getText().toString(), this);
                break;
            case R.id.tv_service_register:
                IntentUtils.entoRichText(this, 100);
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Grey while any field is empty, deep blue once all four have text; this only changes the
     * look, and onClick still does its own checks on every tap.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (checkIsEmpty()) {
            btnRegister.setBackgroundResource(R.drawable.shape_bg_gray_r10);
        } else {
            btnRegister.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // One listener serves both requests, so the method id picks the branch.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_VerifyCode.getId())) {
            tbtnRegister.actionTimer();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RegisterMember.getId())) {

            // The register response is expected to be a UserModel; its member_id becomes the push
            // alias.
            UserModel userModel = (UserModel) result;
            PushSDKHelper.getInstance().addAlias(this, String.valueOf
                    (userModel.member_id), "tiebi");
            ConfigUtil.getInstate().setUserModel(userModel, true);
            EventBus.getDefault().post(new MessageEven(501));
            ActivityManager.getInstance().closeAllExceptRoot(RegisterActivity.class);
        }
    }


    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_VerifyCode.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RegisterMember.getId())) {
            ToastUtils.show(this, message);
        }
    }

    /**
     * True when at least one of the four fields is empty; used by both the button colouring and
     * the register check.
     */
    private boolean checkIsEmpty() {
        return (StringUtils.isEmpty(etPhone.getText().toString()) || StringUtils.isEmpty(etCode.getText().toString())
                || StringUtils.isEmpty(etPw.getText().toString()) || StringUtils.isEmpty(etPwAgain.getText().toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void agreeClick() {
        // Only stores the agreement flag; registration is not resumed, so the user must tap
        // register again.
        SPUtils.put(RegisterActivity.this, "save_key_service_agreement", true);
    }

    @Override
    public void noAgreeClick() {

    }
}
