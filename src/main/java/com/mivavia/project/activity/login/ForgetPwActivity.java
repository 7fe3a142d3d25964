/*
 * Resets the account password by phone number and verification code. The code button checks the
 * phone format and requests a code of type "forget". The submit button checks, in order, that all
 * four fields are filled, that the phone is valid and that both passwords match, and only then
 * sends the change request. Both requests answer through onSuccess or onError here, and the method
 * id decides whether to start the countdown or store the returned user. Every field edit reruns
 * the same completeness check to recolor the submit button.
 */
package com.mivavia.project.activity.login;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.mivavia.project.util.PushSDKHelper;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.TimeButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码页面
 */
public class ForgetPwActivity extends BaseActivity implements TextWatcher, ApiRequestListener {


    @BindView(R.id.btn_forget_pw)
    Button btnForgetPw;
    @BindView(R.id.et_code_forget_pw)
    EditText etCode;
    @BindView(R.id.et_phone_forget_pw)
    EditText etPhone;
    @BindView(R.id.et_pw_again_forget_pw)
    EditText etPwAgain;
    @BindView(R.id.et_pw_forget_pw)
    EditText etPw;
    @BindView(R.id.linear_login_forget_pw)
    LinearLayout linearLogin;
    @BindView(R.id.tbtn_forget_pw)
    TimeButton tbtnCode;
    @BindView(R.id.tv_title_forget_pws)
    TextView tvTitle;

    /**
     * Read from the "put_key_activity" intent extra, defaulting to 0 when absent; 1 retitles the
     * screen and hides the back-to-login link.
     */
    private int from;


    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pw;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        // Binding must come first, because tvTitle and linearLogin are still null until it runs.
        ButterKnife.bind(this);

        from = this.getIntent().getIntExtra("put_key_activity", 0);

        if (from == 1) {
            tvTitle.setText(getString(R.string.str_modify_pw));
            linearLogin.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {

        // All four fields share this activity as their watcher, so an edit in any one of them
        // reruns checkIsEmpty for the button background.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etPw.addTextChangedListener(this);
        etPwAgain.addTextChangedListener(this);


    }


    @OnClick({R.id.iv_close_forget_pw, R.id.linear_login_forget_pw, R.id.tbtn_forget_pw, R.id.btn_forget_pw})
    public void onClick(View view) {

        switch (view.getId()) {

            // The close icon and the login link behave the same way: both just finish and return
            // to the screen that started this one.
            case R.id.iv_close_forget_pw:
                finish();
                break;
            case R.id.linear_login_forget_pw:
                finish();
                break;
            case R.id.tbtn_forget_pw:
                //发送手机验证码
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtils.show(ForgetPwActivity.this, "请输入正确的手机号码");
                    return;
                }
                // The "type" value "forget" separates this request from the login screen's, which
                // sends "login" through the same getVerifyCode call.
                Map<String, Object> map = new HashMap<>();
                map.put("phone", etPhone.getText().toString());
                map.put("type", "forget");

                // The countdown does not start here; onSuccess starts it only after the request
                // succeeds, so a failed send leaves the button usable.
                BasicRequestOperaction.getInstance().getVerifyCode(ForgetPwActivity.this, map, this);
                break;
            case R.id.btn_forget_pw:
                //提交修改
                if (checkIsEmpty()) {
                    ToastUtils.show(ForgetPwActivity.this, "请输入完整资料");
                    return;
                }

                // The first failing check shows its toast and returns without sending anything.
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtils.show(ForgetPwActivity.this, "请输入正确的手机号码");
                    return;
                }

                if (!StringUtils.isEquals(etPw.getText().toString(), etPwAgain.getText().toString())) {
                    ToastUtils.show(ForgetPwActivity.this, "请输入两次密码一致");
                    return;
                }

                // Both password fields are sent, even though they were just checked to be equal.
                BasicRequestOperaction.getInstance().changePw(ForgetPwActivity.this, etPhone.getText().toString(), etCode.getText().toString(), etPw.getText().toString(), etPwAgain.getText().toString(), this);
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Only the background changes, so a gray button still receives clicks, and onClick repeats
        // the checks.
        if (checkIsEmpty()) {
            btnForgetPw.setBackgroundResource(R.drawable.shape_bg_gray_r10);
        } else {
            btnForgetPw.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
        }


    }

    @Override
    public void onSuccess(String method, Object object, String message) {


        // The ifs test independently against each API id, so a callback for any other method has
        // no effect.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_VerifyCode.getId())) {
            tbtnCode.actionTimer();

        }

        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ChangePw.getId())) {


            // When already logged in, the returned user replaces the stored one and the screen
            // closes. Otherwise the reset also logs the user in: it registers the push alias from
            // member_id, stores the user, posts event 503 and calls closeAllExceptRoot with
            // RegisterActivity.
            if (ConfigUtil.getInstate().isLogin()) {
                // 已经登录状态
                UserModel userModel = (UserModel) object;
                ConfigUtil.getInstate().setUserModel(userModel, true);
                finish();
            } else {

                UserModel userModel = (UserModel) object;
                //设置推送账号别名
                PushSDKHelper.getInstance().addAlias(ForgetPwActivity.this, String.valueOf(userModel.member_id), "tiebi");
                ConfigUtil.getInstate().setUserModel(userModel, true);
                EventBus.getDefault().post(new MessageEven(503));
                ActivityManager.getInstance().closeAllExceptRoot(RegisterActivity.class);
            }
        }
    }

    @Override
    public void onError(String method, int code, String msg) {
        // Both known methods show the server message as given, and nothing on the screen is reset.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_VerifyCode.getId())) {
            ToastUtils.show(ForgetPwActivity.this, msg);
        }

        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ChangePw.getId())) {
            ToastUtils.show(ForgetPwActivity.this, msg);
        }
    }

    /**
     * 判断是否填写完整资料
     */
    private boolean checkIsEmpty() {
        // True if any of the four fields is empty; the text is passed to StringUtils.isEmpty
        // untrimmed.
        if (StringUtils.isEmpty(etPhone.getText().toString()) || StringUtils.isEmpty(etCode.getText().toString()) || StringUtils.isEmpty(etPw.getText().toString()) || StringUtils.isEmpty(etPwAgain.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }
}
