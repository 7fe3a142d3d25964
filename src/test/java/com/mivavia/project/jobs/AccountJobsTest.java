/*
 * Drives the account screens end to end under Robolectric against the shared TestServer, using the
 * start, tap, type, follow and next helpers that Screens provides. Each test starts logged out;
 * SMS codes are read straight from the server's Store once the send button has disabled, and
 * outcomes are checked both in ConfigUtil's stored user and in the Store's Member objects. A login
 * or register tap goes through only when the SPUtils agreement flag is set and the checkbox is
 * checked, and agreed() sets both. Private helpers share the change-password flow, the rich-text
 * page checks and member creation, and the tests that edit passwords or phones use fresh members
 * so seed logins stay usable.
 */
package com.mivavia.project.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.activity.RichTextActivity;
import com.mivavia.project.activity.login.ForgetPwActivity;
import com.mivavia.project.activity.login.LoginActivity;
import com.mivavia.project.activity.login.RegisterActivity;
import com.mivavia.project.activity.my.AboutUsActivity;
import com.mivavia.project.activity.my.ModifyPhoneActivity;
import com.mivavia.project.activity.my.SystemSetActivity;
import com.mivavia.project.activity.rent.BindPhoneActivity;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.sky.merchant.MerchantActivity;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.SPUtils;
import com.mivavia.server.Member;
import com.mivavia.server.Store;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4–J14: logging in, registering, passwords, phones, the agreement and its texts, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends Screens {
    /**
     * The shared server's in-memory data: tests add members to it and read codes, tokens and
     * passwords back from it.
     */
    private Store store;

    @Before
    public void start() {
        store = TestServer.get().store();
        // Logging out before every test keeps a login left by an earlier test from leaking in.
        TestServer.login(null);
    }

    @Test
    public void j4SmsCodeLoginFromTheMyTab() throws Exception {
        TabHomeActivity home = start(TabHomeActivity.class, null);
        // Child 4 of the tab bar is the tab that carries the login entry used here.
        home.mTabBar.getChildAt(4).performClick();
        tap(home, R.id.tv_login_my);
        LoginActivity login = follow(home);
        type(login, R.id.et_phone_login, "13800000001");
        tap(login, R.id.tbtn_login);
        TextView timer = login.findViewById(R.id.tbtn_login);
        // The code button disables once the send request has answered, and its text then counts
        // down from 60 seconds.
        assertTrue(TestServer.idleUntil(() -> !timer.isEnabled()));
        assertEquals("60秒后重新获取", timer.getText().toString());
        // Advancing the main looper's clock by one second makes the countdown tick once, from 60
        // to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", timer.getText().toString());

        // The store keeps each code it sent by phone and purpose ("login" here), so the test can
        // type it without reading any message.
        type(login, R.id.et_code_login, store.smsCode("13800000001", "login"));
        agreed(login);
        tap(login, R.id.btn_login);
        assertTrue(TestServer.idleUntil(login::isFinishing));
        UserModel user = ConfigUtil.getInstate().getUserModel();
        // Phone 13800000001 belongs to seed member 1, and the token the app saved must match that
        // member's token in the store.
        assertEquals(1, user.member_id);
        assertEquals(store.member(1).token, user.token);
        // After login the screen finishes and starts the home shell.
        assertEquals(TabHomeActivity.class.getName(), nextName(login));
    }

    @Test
    public void j5PasswordLoginOfAMerchantOpensTheMerchantShell() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // tv_pw_login switches the form to password login before the password is typed.
        tap(login, R.id.tv_pw_login);
        type(login, R.id.et_phone_login, "13800000003");
        type(login, R.id.et_pw_login, "123456");
        agreed(login);
        tap(login, R.id.btn_login);
        assertTrue(TestServer.idleUntil(login::isFinishing));
        // is_merchant 1 sends the login to MerchantActivity, which shows its own tab bar.
        assertEquals(1, ConfigUtil.getInstate().getUserModel().is_merchant);
        MerchantActivity merchant = follow(login);
        assertTrue(merchant.findViewById(R.id.mTabBar).isShown());
    }

    @Test
    public void j6WechatLoginOnAPhoneWithoutWechatSaysSo() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.linear_wechat_login);
        // With the needed app missing, the login fails with this toast and leaves the stored user
        // and the screen as they were.
        assertTrue(TestServer.idleUntil(() -> "失败：没有安装微信".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(ConfigUtil.getInstate().getUserModel());
        assertFalse(login.isFinishing());
    }

    @Test
    public void j7RegisterFromTheLoginScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.linear_register_login);
        RegisterActivity register = follow(login);
        type(register, R.id.et_phone_register, "13900000007");
        tap(register, R.id.tbtn_register);
        // The disabled code button shows that the send request succeeded, so the code now exists
        // in the store.
        assertTrue(TestServer.idleUntil(() -> !register.findViewById(R.id.tbtn_register).isEnabled()));
        type(register, R.id.et_code_register, store.smsCode("13900000007", "register"));
        type(register, R.id.et_pw_register, "abc123");
        type(register, R.id.et_pw_again_register, "abc123");
        agreed(register);
        tap(register, R.id.btn_register);
        assertTrue(TestServer.idleUntil(register::isFinishing));
        // Registering creates the member in the store with the typed password, and the app logs in
        // with that member's new token.
        Member m = store.memberByPhone("13900000007");
        assertEquals("abc123", m.passwd);
        assertEquals(m.token, ConfigUtil.getInstate().getUserModel().token);
    }

    @Test
    public void j8ForgottenPasswordIsResetAndLogsIn() throws Exception {
        // A fresh member with password 123456, so the reset cannot disturb seed members that other
        // tests log in with.
        Member m = member("13900000008");
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.tv_pw_login);
        tap(login, R.id.tv_forget_pw);
        ForgetPwActivity forget = follow(login);
        // ForgetPwActivity serves both the forgotten-password and the change-password flow, and
        // one helper drives either of them.
        changePassword(forget, m);
        // Resetting the password also logs the member in.
        assertEquals(m.member_id, ConfigUtil.getInstate().getUserModel().member_id);
    }

    @Test
    public void j9ChangePasswordFromTheSettings() throws Exception {
        Member m = member("13900000009");
        TestServer.login(m.member_phone);
        ForgetPwActivity change = fromSettings(R.id.tv_modify_pw);
        // Opened from the settings, the same screen takes the title "修改密码" and hides its login
        // block.
        assertEquals("修改密码", text(change, R.id.tv_title_forget_pws));
        assertFalse(change.findViewById(R.id.linear_login_forget_pw).isShown());
        changePassword(change, m);
        assertEquals(m.token, ConfigUtil.getInstate().getUserModel().token);
    }

    @Test
    public void j10BindAPhoneFromTheSettings() throws Exception {
        // A member added with no fields set and logged in directly, so the settings take the
        // bind-phone path.
        Member m = store.addMember(new Member());
        store.newToken(m);
        ConfigUtil.getInstate().setUserModel(JSON.parseObject(JSON.toJSONString(m), UserModel.class), true);
        SystemSetActivity set = start(SystemSetActivity.class, null);
        tap(set, R.id.tv_modify_phone);
        // The settings first show a two-button prompt, whose left button goes on to
        // BindPhoneActivity.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_left_pop_two_btn).performClick();
        idle();
        BindPhoneActivity bind = follow(set);
        type(bind, R.id.et_phone_num_bind, "13900000010");
        tap(bind, R.id.tbtn_bind_phone);
        assertTrue(TestServer.idleUntil(() -> !bind.findViewById(R.id.tbtn_bind_phone).isEnabled()));
        type(bind, R.id.et_code_bind_phone, store.smsCode("13900000010", "bind_phone"));
        tap(bind, R.id.btn_bind_phone);
        assertTrue(TestServer.idleUntil(bind::isFinishing));
        // The bind request changed the same Member object the test holds, and the stored user was
        // updated to match.
        assertEquals("13900000010", m.member_phone);
        assertEquals("13900000010", ConfigUtil.getInstate().getUserModel().member_phone);
    }

    @Test
    public void j11ChangeThePhoneNumberWithBothCodes() throws Exception {
        Member m = member("13900000011");
        TestServer.login(m.member_phone);
        ModifyPhoneActivity modify = fromSettings(R.id.tv_modify_phone);
        // The old phone is shown masked, keeping the first three and last four digits: 13900000011
        // shows as 139****0011.
        assertEquals("139****0011", text(modify, R.id.tv_old_phone));
        tap(modify, R.id.tbtn_old_phone);
        assertTrue(TestServer.idleUntil(() -> !modify.findViewById(R.id.tbtn_old_phone).isEnabled()));
        // Each number gets its own code: change_phone1 for the old number and change_phone2 for
        // the new one.
        type(modify, R.id.et_code_old_phone, store.smsCode("13900000011", "change_phone1"));
        type(modify, R.id.et_new_phone, "13900000012");
        tap(modify, R.id.tbtn_new_phone);
        assertTrue(TestServer.idleUntil(() -> !modify.findViewById(R.id.tbtn_new_phone).isEnabled()));
        type(modify, R.id.et_code_new_phone, store.smsCode("13900000012", "change_phone2"));
        // This screen's submit button has the id btn_forget_pw.
        tap(modify, R.id.btn_forget_pw);
        assertTrue(TestServer.idleUntil(modify::isFinishing));
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000012", m.member_phone);
    }

    @Test
    public void j12TheAgreementDialogGatesLoginUntilAgreed() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_phone_login, "13800000002");
        type(login, R.id.et_pw_login, "123456");
        tap(login, R.id.tv_pw_login);
        ((CheckBox) login.findViewById(R.id.checkbox_login)).setChecked(true);
        // With the box checked but the agreement flag unset, the login tap shows the service and
        // privacy dialog instead of sending a request.
        tap(login, R.id.btn_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView links = dialog.findViewById(R.id.tv_content2_pop_service_privacy);
        // The dialog text carries clickable spans: the first opens the rich-text page with key 100
        // and the second with key 122, and neither of them logs in.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertEquals(100, next(login).getIntExtra("put_key_activity", 0));
        spans[1].onClick(links);
        assertEquals(122, next(login).getIntExtra("put_key_activity", 0));
        assertNull(ConfigUtil.getInstate().getUserModel());

        // The left button accepts: it closes the dialog and stores save_key_service_agreement as
        // true, so the next tap logs in.
        dialog.findViewById(R.id.tv_left_pop_service_privacy).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue((boolean) SPUtils.get(login, "save_key_service_agreement", false));
        tap(login, R.id.btn_login);
        assertTrue(TestServer.idleUntil(login::isFinishing));
        // 13800000002 with password 123456 belongs to seed member 2.
        assertEquals(2, ConfigUtil.getInstate().getUserModel().member_id);
    }

    @Test
    public void j13AgreementPrivacyAndCompanyTextsComeFromTheServer() throws Exception {
        TabHomeActivity home = start(TabHomeActivity.class, null);
        home.mTabBar.getChildAt(4).performClick();
        tap(home, R.id.tv_agreement_my);
        // Each page's title is checked, and its body must show text from the server's seed option
        // of the same name.
        assertRichText(follow(home), "隐私政策", "privacy_policy");
        tap(home, R.id.tv_about_us_my);
        AboutUsActivity about = follow(home);
        tap(about, R.id.tv_company_introduction);
        assertRichText(follow(about), "公司简介", "company_introduce");
        tap(about, R.id.tv_user_agreement);
        assertRichText(follow(about), "用户协议", "deal");
    }

    @Test
    public void j14LogoutReturnsToTheHomeShell() throws Exception {
        // Starts logged in so that the settings show the exit button.
        TestServer.login("13800000001");
        TabHomeActivity home = start(TabHomeActivity.class, null);
        home.mTabBar.getChildAt(4).performClick();
        tap(home, R.id.tv_system_set_my);
        SystemSetActivity set = follow(home);
        assertTrue(set.findViewById(R.id.btn_exit_app).isShown());
        tap(set, R.id.btn_exit_app);
        // Exit clears the stored user at once, without waiting for any server answer.
        assertNull(ConfigUtil.getInstate().getUserModel());
        assertTrue(set.isFinishing());
        Intent next = next(set);
        assertEquals(TabHomeActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK leaves the home shell as the only screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void inputChecksToastBeforeAnyRequest() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // With no phone typed, the code button only toasts and sends nothing.
        tap(login, R.id.tbtn_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        SPUtils.put(login, "save_key_service_agreement", true);
        // Seven digits are too short for a phone, which gives "请输入正确的手机号码" once the agreement
        // check passes.
        type(login, R.id.et_phone_login, "1380000");
        type(login, R.id.et_code_login, "123456");
        tap(login, R.id.btn_login);
        // The flag is set but the box is not checked yet, so the agreement check fails before the
        // phone check.
        assertEquals("请阅读服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkbox_login)).setChecked(true);
        tap(login, R.id.btn_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = start(RegisterActivity.class, null);
        // The password and its repeat differ (abc123 against abc124), so the register check toasts
        // before any request.
        fill(register, new int[]{R.id.et_phone_register, R.id.et_code_register, R.id.et_pw_register, R.id.et_pw_again_register},
                "13900000099", "123456", "abc123", "abc124");
        ((CheckBox) register.findViewById(R.id.checkbox_login)).setChecked(true);
        tap(register, R.id.btn_register);
        assertEquals("请输入密码一致", ShadowToast.getTextOfLatestToast());
        ForgetPwActivity forget = start(ForgetPwActivity.class, null);
        fill(forget, new int[]{R.id.et_phone_forget_pw, R.id.et_code_forget_pw, R.id.et_pw_forget_pw, R.id.et_pw_again_forget_pw},
                "13800000002", "123456", "abc123", "abc124");
        tap(forget, R.id.btn_forget_pw);
        assertEquals("请输入两次密码一致", ShadowToast.getTextOfLatestToast());
        // The failed checks left the store as it was: no new member, and 13800000002 still has
        // password 123456.
        assertNull(store.memberByPhone("13900000099"));
        assertEquals("123456", store.memberByPhone("13800000002").passwd);
        assertNull(ConfigUtil.getInstate().getUserModel());
    }

    @Test
    public void anExpiredLoginClearsTheStoredUser() throws Exception {
        TestServer.login("13800000001");
        // A new token in the store makes the app's saved token stale, so the my tab's request is
        // refused and the app drops the stored user.
        store.newToken(store.member(1));
        TabHomeActivity home = start(TabHomeActivity.class, null);
        home.mTabBar.getChildAt(4).performClick();
        assertTrue(TestServer.idleUntil(() -> ConfigUtil.getInstate().getUserModel() == null));
    }

    /** Asks for the forget-type code, types it and a new password twice, submits, and sees the screen close on the new password. */
    private void changePassword(Activity screen, Member m) throws Exception {
        String phone = m.member_phone;
        type(screen, R.id.et_phone_forget_pw, phone);
        tap(screen, R.id.tbtn_forget_pw);
        assertTrue(TestServer.idleUntil(() -> !screen.findViewById(R.id.tbtn_forget_pw).isEnabled()));
        // The new password is "pw" plus the phone's last four digits, so 13900000008 gives pw0008,
        // which differs from the seed 123456.
        String pw = "pw" + phone.substring(7);
        fill(screen, new int[]{R.id.et_code_forget_pw, R.id.et_pw_forget_pw, R.id.et_pw_again_forget_pw},
                store.smsCode(phone, "forget"), pw, pw);
        tap(screen, R.id.btn_forget_pw);
        assertTrue(TestServer.idleUntil(screen::isFinishing));
        // Once the screen has closed, the Member in the store holds the new password.
        assertEquals(pw, m.passwd);
    }

    private void assertRichText(RichTextActivity page, String title, String option) throws Exception {
        TextView text = page.findViewById(R.id.richText);
        // The expected text comes from the same seed JSON the server serves, so the check follows
        // any change to it.
        String html = store.seed.getJSONObject("options").getString(option);
        // The greedy ".*<p>" removes everything up to the last <p> on its line, and then eight
        // characters are kept, so the option needs at least eight characters after that tag.
        String words = html.replaceAll(".*<p>", "").substring(0, 8);
        assertTrue(TestServer.idleUntil(() -> text.getText().toString().contains(words)));
        assertEquals(title, text(page, R.id.tv_toolbar_middle_title));
    }

    /** Opens the settings and the screen that one of its items opens. */
    private <T extends Activity> T fromSettings(int item) throws Exception {
        SystemSetActivity set = start(SystemSetActivity.class, null);
        tap(set, item);
        return follow(set);
    }

    private Member member(String phone) {
        Member m = new Member();
        m.member_phone = phone;
        // 123456 is the password changePassword replaces.
        m.passwd = "123456";
        // Tests read the returned member afterwards for its id, token, phone and password.
        return store.addMember(m);
    }

    private void agreed(Activity screen) {
        // Both are needed: the stored flag skips the agreement dialog, and the checkbox passes the
        // "请阅读服务协议" check.
        SPUtils.put(screen, "save_key_service_agreement", true);
        ((CheckBox) screen.findViewById(R.id.checkbox_login)).setChecked(true);
    }

    private static void fill(Activity screen, int[] ids, String... texts) {
        // ids and texts pair by index, so texts must hold at least as many entries as ids.
        for (int i = 0; i < ids.length; i++) type(screen, ids[i], texts[i]);
    }
}
