/*
 * Drives the my tab of the home screen under Robolectric against a local test server. Each test
 * starts the home shell with a member logged in or out, taps through to a screen and checks both
 * the views and the members, rows and keys in the server's store. Members are made once per phone
 * and then kept, because the store outlives single tests, so most tests that change a member's
 * data use a phone no other test uses. The helpers build on one another: myTab logs in and waits
 * for the page, tapTo taps and follows the started screen, and pickPhoto walks the image sheet to
 * the gallery, with every test that picks a photo calling picture() first.
 */
package com.mivavia.project.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.activity.login.ForgetPwActivity;
import com.mivavia.project.activity.my.CompanyAuthStateActivity;
import com.mivavia.project.activity.my.FeedbackActivity;
import com.mivavia.project.activity.my.ModifyPhoneActivity;
import com.mivavia.project.activity.my.MsgSetActivity;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.server.Member;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J63-J76: the my page, the profile, verification, collections, help, feedback and settings, from the my tab. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest extends Screens {
    /** A member of this phone, made on first use: the server's state is shared by all tests of a run. */
    private Member member(String phone) {
        // Looks the phone up first, so repeated calls, in this test or a later one, reuse the same
        // member instead of adding a duplicate.
        Member m = store().memberByPhone(phone);
        if (m == null) {
            m = new Member();
            m.member_phone = phone;
            // The name is 会员 plus the phone from its eighth character on: 13900000064 gives
            // 会员0064, and a phone shorter than seven characters would throw
            // StringIndexOutOfBoundsException.
            m.member_name = "会员" + phone.substring(7);
            store().addMember(m);
        }
        return m;
    }

    /** The program's start with this member logged in (null: logged out), on the my tab. */
    private TabHomeActivity myTab(String phone) throws Exception {
        TestServer.get();
        TestServer.login(phone);
        TabHomeActivity home = start(TabHomeActivity.class, null);
        // Child 4 of the tab bar, the fifth tab, is the my tab.
        home.mTabBar.getChildAt(4).performClick();
        // the page draws a member once memberInfo has answered
        TestServer.idleUntil(() -> phone == null || ((TextView) home.findViewById(R.id.tv_name_my)).length() > 0);
        return home;
    }

    /** Taps the view, then starts the screen it asked for. */
    private Activity tapTo(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return follow(from);
    }

    /** Taps the view on a phone where no installed app handles what it starts; answers the toast. */
    private static String tapWithoutApp(Activity a, int id) {
        // checkActivities(true) makes Robolectric refuse to start an intent that no registered
        // activity resolves, as on a phone without the matching app, so the screen's own fallback
        // toast is what gets read.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(a.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the photo: the image view's sheet, 相册, the gallery's first row. */
    private static void pickPhoto(View image) {
        click(image);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet's 相册 entry is found by its text, not by an id.
        click(find(sheet, v -> v instanceof TextView && "相册".contentEquals(((TextView) v).getText())));
        // The gallery opens as a second dialog, so the latest dialog is read again after the tap
        // instead of reusing sheet.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicking position 0 picks the first photo; callers wait for what follows, such as the
        // close mark or the dialog going away.
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void myPageShowsCountsAndBadges() throws Exception {
        TestServer.get();
        // Member 1 is changed in the shared store before the page loads: level 4 must show the
        // star badge instead of the normal one, is_real 1 the real-name badge, and is_company 0
        // must hide the company badge.
        Member m = store().member(1);
        m.member_level = 4;
        m.is_real = 1;
        m.is_company = 0;
        // Key parts are kind, member id and post id, so this marks member 1 as collecting rent 1
        // and keeps the collection count above zero.
        store().set("collect|rent|1|1", true);
        TabHomeActivity home = myTab("13800000001");
        assertEquals(m.member_name, text(home, R.id.tv_name_my));
        // Both counts must be positive, so the text comparisons below cannot pass on a default 0.
        assertTrue(m.machine_count > 0 && m.collect_count > 0);
        assertEquals(String.valueOf(m.machine_count), text(home, R.id.tv_lease_num_my));
        assertEquals(String.valueOf(m.rent_count), text(home, R.id.tv_rent_num_my));
        assertEquals(String.valueOf(m.collect_count), text(home, R.id.tv_collection_num_my));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_star_my).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_normal_my).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_real_my).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_company_my).getVisibility());
    }

    @Test
    public void editProfile() throws Exception {
        picture();
        Member m = member("13900000064");
        Activity info = tapTo(myTab(m.member_phone), R.id.relayout_to_info_my);
        // The info screen fills the nickname from the server, and the edits below only start once
        // it shows the stored name.
        assertTrue(TestServer.idleUntil(() -> text(info, R.id.et_nickname_person_info).equals(m.member_name)));
        pickPhoto(info.findViewById(R.id.relayout_modify_head));
        // Waits until the latest dialog is no longer showing, that is, until the photo step has
        // finished, before the form is edited.
        assertTrue(TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        type(info, R.id.et_nickname_person_info, "李四");
        click(info.findViewById(R.id.tv_women_person_info));
        click(info.findViewById(R.id.tv_select_area_person_info));
        // Confirming the area picker without moving it keeps its initial selection, which the
        // label shows as 广东省广州市天河区 and the save stores as town 10101.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pop));
        assertEquals("广东省广州市天河区>", text(info, R.id.tv_select_area_person_info));
        click(info.findViewById(R.id.btn_save_person_info));
        // Saving answers asynchronously; once the 修改成功 toast shows, the stored member carries the
        // new name, gender 2 for 女 and an avatar URL under the server's img/.
        assertTrue(TestServer.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("李四", m.member_name);
        assertEquals(2, m.member_gender);
        assertEquals(10101, m.town);
        assertTrue(m.member_avatar.startsWith(TestServer.get().base() + "img/"));
    }

    @Test
    public void realNameVerification() throws Exception {
        Member m = member("13900000065");
        Activity auth = tapTo(myTab(m.member_phone), R.id.tv_authen_real_my);
        type(auth, R.id.et_real_name, "李明");
        type(auth, R.id.et_id_card_number, "44010119900101123X");
        click(auth.findViewById(R.id.btn_real_name));
        // The success view shows once the server has answered, and by then the typed ID number is
        // stored on the member unchanged, with is_real set to 1.
        assertTrue(TestServer.idleUntil(() -> auth.findViewById(R.id.tv_real_name_success).getVisibility() == View.VISIBLE));
        assertEquals(1, m.is_real);
        assertEquals("44010119900101123X", m.idcard);
    }

    @Test
    public void companyVerification() throws Exception {
        picture();
        Member m = member("13900000066");
        Activity auth = tapTo(myTab(m.member_phone), R.id.tv_authen_company_my);
        pickPhoto(auth.findViewById(R.id.iv_company_license));
        // The close mark on the licence appears once the photo is set, so the form is never sent
        // without one.
        assertTrue(TestServer.idleUntil(() -> auth.findViewById(R.id.iv_license_close).getVisibility() == View.VISIBLE));
        // Choosing tv_lease_people is what stores ca_type as the string "2", as asserted below.
        click(auth.findViewById(R.id.tv_lease_people));
        type(auth, R.id.et_company_name, "广州建机一公司");
        type(auth, R.id.et_corporation_name, "张三");
        click(auth.findViewById(R.id.btn_company_auth));
        // Submitting finishes the form and starts the state screen; company_status 3 is the
        // under-review state that companyVerificationStatus later shows as 审核中.
        assertTrue(TestServer.idleUntil(auth::isFinishing));
        assertEquals(CompanyAuthStateActivity.class.getName(), nextName(auth));
        assertEquals(3, m.company_status);
        assertEquals("2", m.company.get("ca_type"));
        assertEquals("广州建机一公司", m.company.get("company_name"));
        assertTrue(m.company.get("company_lincece").toString().startsWith(TestServer.get().base() + "img/"));
    }

    @Test
    public void companyVerificationStatus() throws Exception {
        picture();
        Member m = member("13900000067");
        // The member is put straight into a pending company request (status 3, type 1, a licence
        // path), so the admin call below has a request to refuse.
        m.company_status = 3;
        m.company.put("ca_type", "1");
        m.company.put("company_name", "广州建机公司");
        m.company.put("corporation", "张三");
        m.company.put("company_lincece", "/img/avatar1.png");
        // the platform refuses it
        new URL(TestServer.get().base() + "api/admin/company?pass=0&reason=%E7%85%A7%E7%89%87%E4%B8%8D%E6%B8%85&id="
                + m.member_id).openStream().close();
        // After the refusal the state screen must show the reason sent with pass=0 and the 未通过
        // title, and its button reopens the form filled from the stored company fields.
        Activity state = tapTo(myTab(m.member_phone), R.id.tv_authen_company_my);
        assertTrue(TestServer.idleUntil(() -> text(state, R.id.tv_failed_company_auth_state).equals("照片不清")));
        assertEquals("企业认证未通过", text(state, R.id.tv_title_company_auth_state));
        Activity again = tapTo(state, R.id.btn_company_auth_state);
        assertEquals("广州建机公司", text(again, R.id.et_company_name));
        assertEquals("张三", text(again, R.id.et_corporation_name));
        // sent again with a new licence: back on the state screen, it is under review
        pickPhoto(again.findViewById(R.id.iv_company_license));
        assertTrue(TestServer.idleUntil(() -> again.findViewById(R.id.iv_license_close).getVisibility() == View.VISIBLE));
        click(again.findViewById(R.id.btn_company_auth));
        assertTrue(TestServer.idleUntil(again::isFinishing));
        // Finishing the form does not drive the earlier screen through its lifecycle here, so its
        // onResume is called by hand; the screen is expected to reload there, showing 审核中 with the
        // retry button gone.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(state);
        assertEquals("审核中", text(state, R.id.tv_title_company_auth_state));
        assertEquals(View.GONE, state.findViewById(R.id.btn_company_auth_state).getVisibility());

        // sent again, and passed
        m.company_status = 3;
        new URL(TestServer.get().base() + "api/admin/company?pass=1&id=" + m.member_id).openStream().close();
        // A fresh my tab is started for the passed state instead of resuming the old screen, and
        // its content must no longer contain 等待.
        Activity passed = tapTo(myTab(m.member_phone), R.id.tv_authen_company_my);
        assertEquals("企业认证成功", text(passed, R.id.tv_title_company_auth_state));
        assertFalse(text(passed, R.id.tv_content_company_auth_state).contains("等待"));
    }

    @Test
    public void collectionsInFourTabsAndUncollect() throws Exception {
        Member m = member("13900000068");
        // Each pattern is kind|member|post.
        String[] rels = {"collect|rent|%d|1", "collect|machine|%d|2", "collect|job|%d|2", "collect|recruit|%d|1"};
        // String.format fills in the member id and the result is written back into rels, so for
        // member 7 the second pattern becomes collect|machine|7|2, and the later checks use the
        // full key.
        for (int i = 0; i < 4; i++) store().set(rels[i] = String.format(rels[i], m.member_id), true);
        // One cancel button id per tab; the job and recruitment tabs share
        // tv_cancel_collection_job.
        int[] cancels = {R.id.tv_cancel_collection_rent, R.id.tv_cancel_collection, R.id.tv_cancel_collection_job,
                R.id.tv_cancel_collection_job};
        Activity mine = tapTo(myTab(m.member_phone), R.id.linear_my_collected);
        for (int i = 0; i < 4; i++) {
            ((EnhanceTabLayout) mine.findViewById(R.id.tabLayout_my_collection)).getTabLayout().getTabAt(i).select();
            // The page is found by the tag FragmentPagerAdapter gives its items,
            // android:switcher:<pager id>:<position>; its view is waited for below because it may
            // not exist yet.
            Fragment page = ((FragmentActivity) mine).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_my_collection + ":" + i);
            // Copied into locals because the lambdas below need effectively final values.
            int cancel = cancels[i];
            String rel = rels[i];
            assertTrue(rel, TestServer.idleUntil(() -> page.getView() != null && page.getView().findViewById(cancel) != null));
            // a collected post opens as a visitor's view: from 0 for rent and lease, 1 for job wants and recruitment
            click(((RecyclerView) page.getView().findViewById(R.id.base_recycler)).getChildAt(0));
            // put_key_from_where is compared with i < 2 ? 0 : 1, so tabs 0 and 1 expect 0 and tabs
            // 2 and 3 expect 1; -1 would mean the extra is missing.
            assertEquals(rel, i < 2 ? 0 : 1, next(mine).getIntExtra("put_key_from_where", -1));
            click(page.getView().findViewById(cancel));
            // The confirm dialog's right button does the removal; the wait then needs both the
            // store key gone and the cancel button gone from the page.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_pop_two_btn));
            assertTrue(rel, TestServer.idleUntil(() -> !store().has(rel) && page.getView().findViewById(cancel) == null));
        }
    }

    @Test
    public void groupQrDialog() throws Exception {
        TabHomeActivity home = myTab(null);
        // silent until the group's code has loaded
        assertTrue(TestServer.idleUntil(() -> {
            click(home.findViewById(R.id.tv_join_group_my));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }));
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_group_code);
        // The long press is only tried once the image holds a bitmap.
        assertTrue(TestServer.idleUntil(() -> code.getDrawable() instanceof BitmapDrawable));
        code.performLongClick();
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUs() throws Exception {
        Activity about = tapTo(myTab(null), R.id.tv_about_us_my);
        assertTrue(TestServer.idleUntil(() -> text(about, R.id.tv_app_version).equals("版本号：1.0.12")));
        assertEquals("客服QQ：800012345", text(about, R.id.tv_qq_about_us));
        click(about.findViewById(R.id.tv_phone_about_us));
        // The phone label starts an intent whose data is the tel: number, read from the next
        // started intent.
        assertEquals("tel:400-800-1234", next(about).getDataString());
        assertEquals("请先安装QQ客户端", tapWithoutApp(about, R.id.tv_qq_about_us));
    }

    @Test
    public void helpList() throws Exception {
        Activity help = tapTo(myTab(null), R.id.tv_help_feed_my);
        RecyclerView list = help.findViewById(R.id.recycler_help_feedback);
        // Three help entries are expected from the server's data.
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 3));
        assertEquals("客服时间：周一至周六 9:00-18:00", text(help, R.id.tv_service_time));
        assertEquals("请先安装QQ客户端", tapWithoutApp(help, R.id.tv_consult_now));
    }

    @Test
    public void faqAnswer() throws Exception {
        Activity help = tapTo(myTab(null), R.id.tv_help_feed_my);
        RecyclerView list = help.findViewById(R.id.recycler_help_feedback);
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() > 1));
        // Row 1, the second entry, opens its answer, whose title and text come from the server.
        list.getChildAt(1).performClick();
        Activity answer = follow(help);
        assertTrue(TestServer.idleUntil(() -> text(answer, R.id.tv_msg_question_content).startsWith("新发布或修改的信息需平台审核")));
        assertEquals("为什么我的信息没有显示？", text(answer, R.id.tv_msg_question_title));
    }

    @Test
    public void feedbackAndReport() throws Exception {
        TabHomeActivity home = myTab("13800000001");
        // tapTo is nested: the help screen opens first, then its feedback button opens the form.
        Activity feed = tapTo(tapTo(home, R.id.tv_help_feed_my), R.id.iv_feedback);
        type(feed, R.id.et_feedback, "希望增加夜间客服");
        click(feed.findViewById(R.id.btn_commit_feedback));
        // The one-button result dialog shows once the server has answered, so the stored feedback
        // row can be checked right after.
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_pop_one_btn) != null));
        assertTrue(store().rows("feedback").stream().anyMatch(f -> f.getString("content").equals("希望增加夜间客服")));
        // reporting a listing: the machine detail's 举报 opens the same form
        IntentUtils.entoLeaseDetail(home, 2, 0);
        Activity detail = follow(home);
        assertEquals(FeedbackActivity.class, tapTo(detail, R.id.tv_jubao_lease_detail).getClass());
    }

    @Test
    public void settingsHub() throws Exception {
        Activity set = tapTo(myTab("13800000001"), R.id.tv_system_set_my);
        // screens and items are paired by index: each settings item must start the screen at the
        // same position.
        Class<?>[] screens = {ModifyPhoneActivity.class, ForgetPwActivity.class, MsgSetActivity.class};
        int[] items = {R.id.tv_modify_phone, R.id.tv_modify_pw, R.id.tv_msg_set};
        for (int i = 0; i < items.length; i++) {
            click(set.findViewById(items[i]));
            assertEquals(screens[i].getName(), nextName(set));
        }
        // Exiting must clear the login in ConfigUtil and return to TabHomeActivity.
        click(set.findViewById(R.id.btn_exit_app));
        assertFalse(ConfigUtil.getInstate().isLogin());
        assertEquals(TabHomeActivity.class.getName(), nextName(set));
    }

    @Test
    public void checkForUpdate() throws Exception {
        Activity set = tapTo(myTab(null), R.id.tv_system_set_my);
        click(set.findViewById(R.id.tv_version_update));
        assertTrue(TestServer.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        String apk = TestServer.get().base() + "app.apk";
        // fastjson's JSONObject.put returns the previous value, kept in stored; the newer version
        // 1.0.13 with the apk URL makes the next check offer an update.
        Object stored = store().seed.getJSONObject("options").put("version", new JSONObject().fluentPut("version", "1.0.13").fluentPut("url", apk));
        click(set.findViewById(R.id.tv_version_update));
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        // The seed is put back as soon as the offer shows, so later tests see the old version
        // entry.
        store().seed.getJSONObject("options").put("version", stored);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The positive button starts an intent whose data is the apk URL.
        click(((AlertDialog) offer).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(apk, next(set).getDataString());
    }

    @Test
    public void rateAppWithoutMarket() throws Exception {
        Activity set = tapTo(myTab(null), R.id.tv_system_set_my);
        assertEquals("您的手机没有安装Android应用市场", tapWithoutApp(set, R.id.tv_star_praise));
    }

    @Test
    public void emptyFormsAreRefusedWithTheirToasts() throws Exception {
        picture();
        TabHomeActivity home = myTab(member("13900000070").member_phone);
        Activity real = tapTo(home, R.id.tv_authen_real_my);
        type(real, R.id.et_real_name, "李明");
        click(real.findViewById(R.id.btn_real_name));
        // Only the name is given, so the missing ID number is refused with this toast.
        assertEquals("请输入认证信息", ShadowToast.getTextOfLatestToast());

        // The company form is opened through IntentUtils here, not from the my tab.
        IntentUtils.entoCompanyAuth(home, null);
        Activity company = follow(home);
        type(company, R.id.et_company_name, "广州建机公司");
        type(company, R.id.et_corporation_name, "张三");
        click(company.findViewById(R.id.btn_company_auth));
        // Without a licence photo the form is refused even though both names are typed.
        assertEquals("请添加完整资料", ShadowToast.getTextOfLatestToast());
        // a licence, but no legal person
        pickPhoto(company.findViewById(R.id.iv_company_license));
        assertTrue(TestServer.idleUntil(() -> company.findViewById(R.id.iv_license_close).getVisibility() == View.VISIBLE));
        type(company, R.id.et_corporation_name, "");
        // Resetting the toasts makes the same text below prove a second, new refusal instead of
        // the first one read again.
        ShadowToast.reset();
        click(company.findViewById(R.id.btn_company_auth));
        assertEquals("请添加完整资料", ShadowToast.getTextOfLatestToast());

        Activity feed = tapTo(tapTo(home, R.id.tv_help_feed_my), R.id.iv_feedback);
        click(feed.findViewById(R.id.btn_commit_feedback));
        // An empty feedback box is refused with a toast of its own.
        assertEquals("请输入您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
