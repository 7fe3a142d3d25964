/*
 * Login screen with two modes chosen by loginPosition, phone plus code or phone plus password, and
 * also WeChat login through the Umeng share SDK. The login button first requires the saved
 * service-agreement flag, which is set by the dialog's agreeClick. It then needs complete fields,
 * a checked checkbox and a valid phone, and it sends a map whose credential key depends on the
 * mode. The code, member-login and WeChat-login requests all answer through onSuccess or onError
 * here. Both kinds of login end in processLoginSuccess, which stores the user and opens the
 * merchant or the regular home screen depending on is_merchant.
 */
package com.mivavia.project.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.merchant.MerchantActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.Helper;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.PushSDKHelper;
import com.mivavia.project.util.SPUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.ServiceBtnDialogFragment;
import com.mivavia.project.widget.TimeButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements TextWatcher, ApiRequestListener, ServiceBtnDialogFragment.ServiceDialogListener {


    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.checkbox_login)
    CheckBox checkBox;
    @BindView(R.id.et_phone_login)
    EditText etPhone;
    @BindView(R.id.et_pw_login)
    EditText etPw;
    @BindView(R.id.et_code_login)
    EditText etCode;

    @BindView(R.id.tv_fast_login)
    TextView tvFastLogin;
    @BindView(R.id.tv_pw_login)
    TextView tvPwLogin;
    @BindView(R.id.tv_forget_pw)
    TextView tvForgetPw;
    @BindView(R.id.relayout_code)
    RelativeLayout relayoutCode;
    @BindView(R.id.relayout_pw)
    RelativeLayout relayoutPw;
    @BindView(R.id.tbtn_login)
    TimeButton timeBtn;


    //微信授权
    private UMShareAPI mShareAPI;

    /**
     * Created on the first blocked login and then reused; its listener is set again on every use.
     */
    private ServiceBtnDialogFragment dialogFragment;

    private int loginPosition = 0;//0:快速登录 1:密码登录
    /**
     * Because it is static and takes a Context, it overloads the instance getIntent() that returns
     * the launching intent rather than replacing it.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        timeBtn.setTextBefore(getString(R.string.str_verify_code));
        // loginPosition starts at 0, so the screen opens in code mode.
        setUi();
    }

    @SuppressLint("WrongConstant")
    private void setUi() {
        // Each mode shows one input row and bolds its tab; the code button and the forgot-password
        // link follow the mode. Any other value leaves the views unchanged.
        switch (loginPosition) {
            case 0:
                tvFastLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvPwLogin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                timeBtn.setVisibility(View.VISIBLE);
                relayoutCode.setVisibility(View.VISIBLE);
                relayoutPw.setVisibility(View.GONE);
                tvForgetPw.setVisibility(View.GONE);
                break;
            case 1:
                tvFastLogin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvPwLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                timeBtn.setVisibility(View.GONE);
                relayoutCode.setVisibility(View.GONE);
                relayoutPw.setVisibility(View.VISIBLE);
                tvForgetPw.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    protected void initData() {

        // All three fields are watched, even the hidden one, since checkIsEmpty reads only the
        // fields of the current mode.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        etPw.addTextChangedListener(this);

    }

    @OnClick({R.id.iv_close_login, R.id.linear_register_login, R.id.tv_fast_login, R.id.tv_pw_login, R.id.tbtn_login, R.id.tv_forget_pw, R.id.btn_login, R.id.tv_service_agreement, R.id.linear_wechat_login})
    public void onClick(View view) {

        // Only the cases that build a request assign the map; the other cases leave it null.
        Map<String, Object> map = null;
        switch (view.getId()) {

            case R.id.iv_close_login:

                finish();
                break;
            case R.id.linear_register_login:

                IntentUtils.entoRegister(LoginActivity.this);
                break;
            case R.id.tv_fast_login:

                loginPosition = 0;
                setUi();
                break;
            case R.id.tv_pw_login:

                loginPosition = 1;
                setUi();
                break;
            case R.id.tbtn_login:

                //发送手机验证码
                if (StringUtils.isEmpty(etPhone.getText().toString())) {

                    ToastUtils.show(LoginActivity.this, "请输入手机号码");
                    return;
                }
                // Before a code request the phone is checked only for emptiness. The progress
                // shown here is hidden at the top of both onSuccess and onError.
                showProgress();
                map = new HashMap<>();
                map.put("phone", etPhone.getText().toString());
                map.put("type", "login");
                BasicRequestOperaction.getInstance().getVerifyCode(LoginActivity.this, map, this);
                break;
            case R.id.tv_forget_pw:

                IntentUtils.entoForgetPw(LoginActivity.this, 0);
                break;
            case R.id.btn_login:

                //登陆操作
                boolean b = (boolean) SPUtils.get(LoginActivity.this, "save_key_service_agreement", false);
                // Until the flag is saved, a login tap opens the agreement dialog and stops.
                // Agreeing saves the flag but does not retry the login, so the user must tap
                // again.
                if (!b) {
                    if (dialogFragment == null) {
                        dialogFragment = new ServiceBtnDialogFragment();
                    }
                    dialogFragment.setOnAgreeListener(this);
                    SkipDialogUtil.skipServiceDialog(LoginActivity.this, getSupportFragmentManager(), dialogFragment);
                    return;
                }

                // Checks run as completeness, then checkbox, then phone format; the first failure
                // returns before any progress is shown.
                if (checkIsEmpty()) {

                    ToastUtils.show(LoginActivity.this, "请输入完整资料");
                    return;
                }
                if (!checkBox.isChecked()) {
                    ToastUtils.show(LoginActivity.this, "请阅读服务协议");
                    return;
                }
                //校验手机号码
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                    ToastUtils.show(LoginActivity.this, "请输入正确的手机号码");
                    return;
                }
                showProgress();
                map = new HashMap<>();
                // The phone and code are trimmed, but the password is sent as typed. Mode 0 sends
                // {phone, captcha, dev_key}; mode 1 sends {phone, passwd, dev_key}.
                map.put("phone", etPhone.getText().toString().trim());
                if (loginPosition == 0) {
                    map.put("captcha", etCode.getText().toString().trim());
                } else {
                    map.put("passwd", etPw.getText().toString());
                }
                map.put("dev_key", "android");
                BasicRequestOperaction.getInstance().loginMember(LoginActivity.this, map, this);
                break;
            case R.id.tv_service_agreement:

                IntentUtils.entoRichText(LoginActivity.this, 100);
                break;
            case R.id.linear_wechat_login:


                // The result arrives through authListener, not through this activity's
                // ApiRequestListener methods, and no progress is shown for it.
                mShareAPI = UMShareAPI.get(LoginActivity.this);
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                mShareAPI.setShareConfig(config);
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);

                break;
        }

    }


    //用户信息回调
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // Renames Umeng profile keys to request keys: screen_name becomes nickname,
            // profile_image_url becomes headimg and gender becomes sex. Any key missing from the
            // returned map yields a null value.
            Map<String, Object> maps = new HashMap<>();
            maps.put("openid", map.get("openid"));
            maps.put("nickname", map.get("screen_name"));
            maps.put("headimg", map.get("profile_image_url"));
            maps.put("sex", map.get("gender"));
            maps.put("dev_key", "android");
            wechatLogin(maps);


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // The failure text is prefixed to the throwable's message; no request is sent.
            ToastUtils.show(LoginActivity.this, "失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.show(LoginActivity.this, "取消了");
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The button stays gray while the current mode's fields are incomplete, but it still
        // handles clicks.
        if (checkIsEmpty()) {
            btnLogin.setBackgroundResource(R.drawable.shape_bg_gray_r10);
        } else {
            btnLogin.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
        }
    }

    @Override
    public void onSuccess(String method, Object object, String message) {
        // Runs for every method, including WeChat login, which never called showProgress.
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_VerifyCode.getId())) {
            timeBtn.actionTimer();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoginMember.getId())) {
            // Member login and WeChat login both return a UserModel and share the same follow-up.
            processLoginSuccess((UserModel) object);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_WechatLogin.getId())) {
            processLoginSuccess((UserModel) object);
        }
    }

    //登录成功后相同的处理
    private void processLoginSuccess(UserModel object) {
        //设置推送账号别名
        UserModel obj = object;
        PushSDKHelper.getInstance().addAlias(LoginActivity.this, String.valueOf(obj.member_id), "tiebi");
        ConfigUtil.getInstate().setUserModel(obj, true);
        EventBus.getDefault().post(new MessageEven(500));
        // Merchants (is_merchant == 1) save merchant_id as the role and everyone else saves 0. For
        // example, is_merchant 1 with merchant_id 42 saves 42 and opens MerchantActivity, while
        // any other is_merchant value saves 0 and opens TabHomeActivity.
        Helper.saveRole(obj.is_merchant == 1 ? obj.merchant_id : 0);
        if (obj.is_merchant == 1) {
            startActivity(MerchantActivity.getResetIntent(mContext));
        } else {
            startActivity(TabHomeActivity.getResetIntent(mContext));
        }
        // Finishing after startActivity takes the login screen off the back stack.
        finish();
    }

    @Override
    public void onError(String method, int code, String msg) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_VerifyCode.getId())) {
            ToastUtils.show(LoginActivity.this, msg);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoginMember.getId())) {
            ToastUtils.show(LoginActivity.this, msg);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_WechatLogin.getId())) {
            ToastUtils.show(LoginActivity.this, msg);
        }
    }


    /**
     * 判断是否填写完整资料
     */
    private boolean checkIsEmpty() {
        // Only the current mode's fields count: mode 0 ignores an empty password, mode 1 ignores
        // an empty code, and any other value returns false.
        if (loginPosition == 0) {
            if (StringUtils.isEmpty(etPhone.getText().toString()) || StringUtils.isEmpty(etCode.getText().toString())) {
                return true;
            } else {
                return false;
            }
        }
        if (loginPosition == 1) {
            if (StringUtils.isEmpty(etPhone.getText().toString()) || StringUtils.isEmpty(etPw.getText().toString())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    //第三方登录
    private void wechatLogin(Map<String, Object> maps) {
        // The reply comes back through onSuccess or onError under the API_WechatLogin id.
        BasicRequestOperaction.getInstance().wechatLogin(LoginActivity.this, maps, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void agreeClick() {
        // Saved through SPUtils under the key read in onClick, so later login taps skip the
        // dialog.
        SPUtils.put(LoginActivity.this, "save_key_service_agreement", true);
    }

    @Override
    public void noAgreeClick() {

    }
}
