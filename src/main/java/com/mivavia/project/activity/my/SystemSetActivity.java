/*
 * Settings screen whose entries are dispatched by view id in onClick. Changing the phone number or
 * password requires a login and a stored phone number. A login without a phone number shows a
 * two-button dialog tagged 0x77, and its left button leads to phone binding through leftClick.
 * Message settings also require a login, while version update and store rating do not. Logging out
 * unbinds the push alias, clears the stored user, posts an event, restarts the home screen and
 * closes this one.
 */
package com.mivavia.project.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.AppUtils;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.PushSDKHelper;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class SystemSetActivity extends BaseActivity implements TwoBtnDialogFragment.TBDialogListener {

    @BindView(R.id.btn_exit_app)
    Button btnExit;
    /**
     * Created on first need and reused by both the phone and password entries; its listener is set
     * only at creation.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_system_set;
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, SystemSetActivity.class);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        setToolBar(R.id.toolbar_system_set, getString(R.string.str_system_set));
        if (!ConfigUtil.getInstate().isLogin()) {
            // The exit button is hidden when no user is logged in, which is what keeps the logout
            // branch below from running without a user.
            btnExit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_modify_phone, R.id.tv_modify_pw, R.id.tv_msg_set, R.id.tv_version_update, R.id.tv_star_praise, R.id.btn_exit_app})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_phone:
                if (ConfigUtil.getInstate().isLogin()) {
                    UserModel userModel = ConfigUtil.getInstate().getUserModel();
                    // A user without a stored phone number gets the dialog instead of the
                    // phone-change screen.
                    if (StringUtils.isEmpty(userModel.member_phone)) {
                        if (twoBtnDialogFragment == null) {
                            twoBtnDialogFragment = new TwoBtnDialogFragment();
                            twoBtnDialogFragment.setOnYesListener(this);
                        }
                        // 0x77 is the type handed back to leftClick, where it selects the
                        // bind-phone action.
                        SkipDialogUtil.skipTwoBtnDialog(this, getSupportFragmentManager(), 0x77, twoBtnDialogFragment);
                    }else{
                        IntentUtils.entoModifyPhone(this);
                    }

                } else {
                    IntentUtils.entoLogin(this);
                }
                break;
            case R.id.tv_modify_pw:
                if (ConfigUtil.getInstate().isLogin()) {
                    UserModel userModel = ConfigUtil.getInstate().getUserModel();
                    // Same rule as the phone entry: without a phone number the bind prompt appears
                    // instead of the password screen.
                    if (StringUtils.isEmpty(userModel.member_phone)) {
                        if (twoBtnDialogFragment == null) {
                            twoBtnDialogFragment = new TwoBtnDialogFragment();
                            twoBtnDialogFragment.setOnYesListener(this);
                        }
                        SkipDialogUtil.skipTwoBtnDialog(this, getSupportFragmentManager(), 0x77, twoBtnDialogFragment);
                    }else{
                        IntentUtils.entoForgetPw(this,1);
                    }

                } else {
                    IntentUtils.entoLogin(this);
                }
                break;
            case R.id.tv_msg_set:
                if (ConfigUtil.getInstate().isLogin()) {
                    IntentUtils.entoMsgSet(this);
                } else {
                    IntentUtils.entoLogin(this);
                }
                break;
            case R.id.tv_version_update:
                AppUtils.upDateVersion(this,false);
                break;
            case R.id.tv_star_praise:
                try {
                    // The URI is URL_APP_EVALUATE with this app's package name appended.
                    Uri uri = Uri.parse(UrlAggregate.URL_APP_EVALUATE + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Opens the store in its own task instead of on top of this screen's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(this,"您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.btn_exit_app:
                // Reachable only through the exit button, which initView shows only while a user
                // is logged in.
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                // Must run before the user is cleared, because the alias is built from the stored
                // member_id.
                PushSDKHelper.getInstance().unBindAlias(this,String.valueOf(userModel.member_id),"tiebi");
                ConfigUtil.getInstate().setUserModel(null, true);
                // Subscribers receive code 502 after the user has been cleared.
                EventBus.getDefault().post(new MessageEven(502));
                // The home screen is started with its reset intent, and finish keeps this screen
                // off the back stack.
                startActivity(TabHomeActivity.getResetIntent(mContext));
                finish();
                break;
        }

    }

    @Override
    public void leftClick(int type) {
        // Only type 0x77 has a left-button action; every other type is ignored.
        switch (type) {
            case 0x77:
                IntentUtils.entoBindPhone(this);
                break;
            default:
                break;
        }
    }

    /**
     * The right button triggers no action for any dialog type.
     */
    @Override
    public void rightClick(int type) {

    }
}
