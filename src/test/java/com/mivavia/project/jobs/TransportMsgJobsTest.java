/*
 * Robolectric tests that drive the app's screens against an in-process test server and check what
 * each tap leaves behind. Most tests make a fresh logged-in member, start the home tab, then tap
 * through screens, checking which screen opened next, toasts, dialogs by fragment tag and rows
 * written to the server's store. The texts helper flattens visible text views into a "|"-joined
 * string, which row uses to find list entries and assertions use to match content. The tests cover
 * posting transport requests with and without quota, the transport lists, unread marks on the
 * message tab, where each notice type leads, switching a notice type off, and the push alias at
 * login and logout.
 */
package com.mivavia.project.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mivavia.project.MeizuReceiver;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.activity.WebViewActivity;
import com.mivavia.project.activity.home.TransportListActivity;
import com.mivavia.project.activity.home.TransportReleaseActivity;
import com.mivavia.project.activity.lease.LeaseDetailActivity;
import com.mivavia.project.activity.login.LoginActivity;
import com.mivavia.project.activity.msg.MsgDetailActivity;
import com.mivavia.project.activity.msg.MsgListActivity;
import com.mivavia.project.activity.my.CompanyAuthStateActivity;
import com.mivavia.project.activity.my.FeedbackActivity;
import com.mivavia.project.activity.my.MsgSetActivity;
import com.mivavia.project.activity.my.MyTransportActivity;
import com.mivavia.project.activity.my.SystemSetActivity;
import com.mivavia.project.activity.rent.RentDetailActivity;
import com.mivavia.project.sky.OrderActivity;
import com.mivavia.project.sky.merchant.ExitCheckActivity;
import com.mivavia.project.sky.merchant.MerchantOrderActivity;
import com.mivavia.project.sky.merchant.WithdrawOrderActivity;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.Helper;
import com.mivavia.project.util.SPUtils;
import com.mivavia.server.Member;
import com.mivavia.server.NoticeApi;
import com.mivavia.server.Store;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J55-J62: transport requests, the message tab and its lists, notice settings, the push alias. */
@RunWith(RobolectricTestRunner.class)
public class TransportMsgJobsTest extends Screens {
    /** A new member of the server, logged in (so no other test's state is theirs). */
    private static Member member() {
        // The store assigns the id, and the phone is built from it so every member gets a distinct
        // number: id 42 gives "13700000042", that is 137 followed by eight zero-padded digits.
        Member m = store().addMember(new Member());
        m.member_phone = String.format("137%08d", m.member_id);
        m.passwd = "123456";
        // Logging in on the server makes the screens started afterwards act as this member.
        TestServer.login(m.member_phone);
        return m;
    }

    /** The program's start, once the home tab has the member's quotas (when logged in). */
    private TabHomeActivity home() throws Exception {
        // The cached quotas are cleared first so the wait below only passes once a fresh copy has
        // arrived, not on a value left by an earlier test.
        ConfigUtil.getInstate().setCheckTimesBean(null, false);
        TabHomeActivity home = start(TabHomeActivity.class, null);
        // The wait runs only when logged in; logged-out tests start home without expecting quotas.
        if (ConfigUtil.getInstate().isLogin()) assertTrue(TestServer.idleUntil(() -> ConfigUtil.getInstate().getCheckTimesBean() != null));
        return home;
    }

    /** Taps the view; the screen it started must be of this class, and is opened. */
    private <T extends Activity> T tapOpens(Activity from, View v, Class<T> cls) throws Exception {
        // The tap must start a screen of cls, which next takes from the screen it was started from
        // and returns.
        tap(v);
        return next(from, cls);
    }

    private static void tap(View v) {
        // A view that is not on screen fails the test here, because performClick would work on it
        // even though a user could not tap it.
        assertTrue(v.isShown());
        v.performClick();
        // Idling after the click lets work posted by the click handler run before the caller
        // checks the result.
        idle();
    }

    /** The texts of the shown text views under the view, joined by "|". */
    private static String texts(View v) {
        // Gone or invisible views add nothing, and neither do their children, so hidden rows never
        // match.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A text view ends the recursion, and buttons count because they are text views; a row
        // with a title and a count gives "反馈消息|1|", the form j58 matches.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        // Children are visited depth-first in child order, so the joined text follows the layout
        // order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static boolean dialogShown(FragmentActivity a, String tag) {
        // Dialogs are found by the tag they were shown with; a dialog that has been dismissed and
        // removed no longer counts.
        return a.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static String toast() {
        // Idling first makes a toast posted by pending work the latest one.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row of the message tab (or a list) whose text holds the words. */
    private static View row(View list, String words) {
        ViewGroup g = (ViewGroup) list;
        // Only direct children count as rows, and the first match wins; null means no row yet,
        // which the waiting callers poll on.
        for (int i = 0; i < g.getChildCount(); i++) if (texts(g.getChildAt(i)).contains(words)) return g.getChildAt(i);
        return null;
    }

    /** A transport request of the member on the server, as transport_post stores one. */
    private static void transport(int member, String remarks) {
        // The row goes straight into the store with a fixed name and phone, which j57 reads back
        // as "王师傅|13900000007|".
        store().put("transport", new JSONObject().fluentPut("member_id", member).fluentPut("name", "王师傅")
                .fluentPut("phone", "13900000007").fluentPut("remarks", remarks).fluentPut("c_time", Store.now()));
    }

    @Test
    public void j55PublishTransportFromHome() throws Exception {
        Member m = member();
        TabHomeActivity home = home();
        TransportReleaseActivity release = tapOpens(home, home.findViewById(R.id.iv_release_transport), TransportReleaseActivity.class);
        // While the member still has quota, the form hides the verify-code row.
        assertEquals(View.GONE, release.findViewById(R.id.relayout_get_verify_code).getVisibility());
        type(release, R.id.et_name_transport_release, "李师傅");
        type(release, R.id.et_phone_transport_release, "13900000009");
        type(release, R.id.et_recruit_remarks, "20吨钢材 北京到天津");
        tap(release.findViewById(R.id.btn_transport_release));
        // The confirm dialog marks the end of the post; the store row and the quota are checked
        // only after it appears.
        assertTrue(TestServer.idleUntil(() -> dialogShown(release, "TwoBtnDialogFragment")));
        assertTrue(store().rows("transport").stream().anyMatch(t -> "20吨钢材 北京到天津".equals(t.getString("remarks"))
                && t.getIntValue("member_id") == m.member_id));
        // After one post the server's quota and the copy the app holds both read 2.
        assertEquals(2, (int) store().quota(m).get("transport_publish_num"));
        assertEquals(2, ConfigUtil.getInstate().getCheckTimesBean().getTransport_publish_num());
    }

    @Test
    public void j55ChecksAndTheCodeWhenNoQuotaIsLeft() throws Exception {
        Member m = member();
        // The quota is zeroed before home starts, so the app loads zero.
        store().quota(m).put("transport_publish_num", 0);
        TabHomeActivity home = home();
        TransportReleaseActivity release = tapOpens(home, home.findViewById(R.id.iv_release_transport), TransportReleaseActivity.class);
        // With no quota left, the form shows the verify-code row.
        assertEquals(View.VISIBLE, release.findViewById(R.id.relayout_get_verify_code).getVisibility());
        // Requesting a code with no phone gives a toast. After that, the publish button reports
        // the empty fields one at a time: contact, then phone, then code.
        tap(release.findViewById(R.id.tbtn_release_transport));
        assertEquals("请输入手机号码", toast());
        tap(release.findViewById(R.id.btn_transport_release));
        assertEquals("请输入联系人", toast());
        type(release, R.id.et_name_transport_release, "李师傅");
        tap(release.findViewById(R.id.btn_transport_release));
        assertEquals("请输入联系电话", toast());
        type(release, R.id.et_phone_transport_release, "13900000008");
        tap(release.findViewById(R.id.btn_transport_release));
        assertEquals("请获取的验证码", toast());

        tap(release.findViewById(R.id.tbtn_release_transport));
        assertTrue(TestServer.idleUntil(() -> store().smsCode("13900000008", "transport") != null));
        // The typed code always differs from the stored one: 111111 if the stored code is 000000,
        // otherwise 000000.
        type(release, R.id.et_code_transport_release, "000000".equals(store().smsCode("13900000008", "transport")) ? "111111" : "000000");
        tap(release.findViewById(R.id.btn_transport_release));
        // This toast is waited for rather than read at once, because it arrives only after the
        // code check completes.
        assertTrue(TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(release, R.id.et_code_transport_release, store().smsCode("13900000008", "transport"));
        tap(release.findViewById(R.id.btn_transport_release));
        assertTrue(TestServer.idleUntil(() -> dialogShown(release, "TwoBtnDialogFragment")));
        assertTrue(store().rows("transport").stream().anyMatch(t -> t.getIntValue("member_id") == m.member_id));
    }

    @Test
    public void j56TransportListFromHome() throws Exception {
        // The list is checked logged out, with a request posted by member 1.
        TestServer.login(null);
        transport(1, "钢管50根 武汉到长沙");
        TabHomeActivity home = home();
        TransportListActivity list = tapOpens(home, home.findViewById(R.id.tv_transport_more_recom), TransportListActivity.class);
        assertTrue(TestServer.idleUntil(() -> texts(list.findViewById(R.id.recycler_activity_transport_list)).contains("钢管50根 武汉到长沙")));
    }

    @Test
    public void j57MyTransportPosts() throws Exception {
        Member m = member();
        transport(1, "别人的货源");
        transport(m.member_id, "我的货源");
        TabHomeActivity home = home();
        // Tab index 4 holds the member links.
        home.setTab(4);
        MyTransportActivity mine = tapOpens(home, home.findViewById(R.id.tv_my_transport_lease), MyTransportActivity.class);
        View list = mine.findViewById(R.id.recycler_my_transport);
        assertTrue(TestServer.idleUntil(() -> texts(list).contains("我的货源")));
        assertTrue(texts(list).contains("王师傅|13900000007|"));
        // Member 1's request is left out, so only this member's posts are listed.
        assertFalse(texts(list).contains("别人的货源"));
    }

    @Test
    public void j58MessageTabCountsUnreadAndClearsTheMark() throws Exception {
        // The feedback submitted here is what gives this member the unread counts checked below.
        member();
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        type(feedback, R.id.et_feedback, "列表加载慢");
        tap(feedback.findViewById(R.id.btn_commit_feedback));
        assertTrue(TestServer.idleUntil(() -> dialogShown(feedback, "OneBtnDialogFragment")));

        TabHomeActivity home = home();
        // Child 1 of the tab bar is the message tab; its label gains "●" while anything is unread.
        TextView msgTab = (TextView) home.mTabBar.getChildAt(1);
        assertTrue(TestServer.idleUntil(() -> msgTab.getText().toString().contains("●")));
        tap(msgTab);
        View types = home.findViewById(R.id.mRecyclerView);
        assertTrue(TestServer.idleUntil(() -> row(types, "反馈消息") != null));
        assertTrue(texts(row(types, "反馈消息")).contains("反馈消息|1|"));
        assertTrue(texts(row(types, "系统消息")).contains("系统消息|1|"));
        // A plain member is not shown the merchant order type.
        assertFalse(texts(types).contains("商户订单"));
        // each type with unread messages read in its list; then the tab, shown again, has none and clears the mark
        for (String type : new String[]{"反馈消息", "系统消息", "资讯消息", "推荐消息"}) {
            MsgListActivity list = tapOpens(home, row(types, type), MsgListActivity.class);
            // The test waits until the list has rows before moving on to the next type.
            assertTrue(TestServer.idleUntil(() -> ((ViewGroup) list.findViewById(R.id.recycler_msg_list)).getChildCount() > 0));
        }
        // Switching to another tab and back makes the message tab show its counts again.
        tap(home.mTabBar.getChildAt(0));
        tap(msgTab);
        assertTrue(TestServer.idleUntil(() -> !msgTab.getText().toString().contains("●")));
        // The pattern matches any "|n|" where n is not zero, so a "|0|" count passes and any
        // unread count left fails.
        assertFalse(texts(types).matches(".*\\|[1-9]\\d*\\|.*"));
    }

    @Test
    public void j58LoggedOutTheTabIsEmpty() throws Exception {
        TestServer.login(null);
        TabHomeActivity home = home();
        tap(home.mTabBar.getChildAt(1));
        // Logged out, the tab's whole visible text is the empty-list placeholder.
        assertEquals("暂无消息|", texts(home.findViewById(R.id.mRecyclerView)));
    }

    @Test
    public void j59EachNoticeTypeOpensItsTarget() throws Exception {
        Member m = member();
        // Each pair is a notice type and the screen its notice should open for a plain member;
        // types 9 and 10 both lead to the order screen.
        Object[][] member = {{1, MsgDetailActivity.class}, {2, LeaseDetailActivity.class}, {3, RentDetailActivity.class},
                {5, WebViewActivity.class}, {6, LeaseDetailActivity.class}, {7, CompanyAuthStateActivity.class},
                {9, OrderActivity.class}, {10, OrderActivity.class}};
        opensTargets(m, member);
        // A merchant account seeded in the store logs in, and its role is saved so merchant types
        // route to merchant screens; for this member type 9 opens a different screen than for the
        // plain member.
        Member merchant = store().memberByPhone("13800000003");
        TestServer.login(merchant.member_phone);
        Helper.saveRole(merchant.merchant_id);
        opensTargets(merchant, new Object[][]{{8, MerchantOrderActivity.class}, {9, ExitCheckActivity.class},
                {11, WithdrawOrderActivity.class}, {12, WithdrawOrderActivity.class}});
    }

    /** For each {notice type, screen}: a notice of the type, opened from its list, opens the screen. */
    private void opensTargets(Member m, Object[][] targets) throws Exception {
        // Home is started once so the quotas are loaded before any list opens.
        home();
        for (Object[] t : targets) {
            int type = (int) t[0];
            // The title carries the type number, so each notice's row can be found by it.
            NoticeApi.notify(store(), m.member_id, type, "通知" + type, "内容" + type, 1, 3);
            // The list is started directly with the type in its extras, without going through the
            // message tab.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class)
                    .putExtra("put_key_msg_type", type).putExtra("put_key_title", "消息");
            MsgListActivity list = start(MsgListActivity.class, intent);
            View rows = list.findViewById(R.id.recycler_msg_list);
            assertTrue(TestServer.idleUntil(() -> row(rows, "通知" + type) != null));
            tap(row(rows, "通知" + type));
            // The type goes into the failure message, and the screens are compared by class name.
            assertEquals("type " + type, ((Class<?>) t[1]).getName(), nextName(list));
        }
    }

    @Test
    public void j59RecommendedListingNeedsAViewLeft() throws Exception {
        Member m = member();
        // With no machine views left, tapping the type 6 recommendation must open no screen and
        // show a two-button dialog instead.
        store().quota(m).put("machine_view_num", 0);
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class).putExtra("put_key_msg_type", 6);
        MsgListActivity list = start(MsgListActivity.class, intent);
        View rows = list.findViewById(R.id.recycler_msg_list);
        assertTrue(TestServer.idleUntil(() -> row(rows, "推荐") != null));
        tap(row(rows, "推荐"));
        // No next screen means the tap started nothing.
        assertNull(next(list));
        assertTrue(dialogShown(list, "TwoBtnDialogFragment"));
    }

    @Test
    public void j60SystemMessageDetail() throws Exception {
        Member m = member();
        // The content is HTML, so the check below looks for the text inside it rather than an
        // exact match.
        NoticeApi.notify(store(), m.member_id, 1, "平台公告", "<p>五一期间客服照常上班</p>", 0, 0);
        TabHomeActivity home = home();
        tap(home.mTabBar.getChildAt(1));
        View types = home.findViewById(R.id.mRecyclerView);
        assertTrue(TestServer.idleUntil(() -> row(types, "系统消息") != null));
        MsgListActivity list = tapOpens(home, row(types, "系统消息"), MsgListActivity.class);
        View rows = list.findViewById(R.id.recycler_msg_list);
        assertTrue(TestServer.idleUntil(() -> row(rows, "平台公告") != null));
        MsgDetailActivity detail = tapOpens(list, row(rows, "平台公告"), MsgDetailActivity.class);
        assertEquals("平台公告", text(detail, R.id.tv_msg_detail_title));
        assertTrue(TestServer.idleUntil(() -> text(detail, R.id.tv_msg_detail_content).contains("五一期间客服照常上班")));
        // The type name appears somewhere in the detail window.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("系统消息"));
    }

    @Test
    public void j61TurnOffANoticeType() throws Exception {
        Member m = member();
        TabHomeActivity home = home();
        home.setTab(4);
        SystemSetActivity set = tapOpens(home, home.findViewById(R.id.tv_system_set_my), SystemSetActivity.class);
        MsgSetActivity msgSet = tapOpens(set, set.findViewById(R.id.tv_msg_set), MsgSetActivity.class);
        View rows = msgSet.findViewById(R.id.recycler_msg_set);
        assertTrue(TestServer.idleUntil(() -> row(rows, "反馈消息") != null));
        // This is the switch inside the feedback row; it starts out on.
        SwitchButton feedbackSwitch = row(rows, "反馈消息").findViewById(R.id.sbtn_msg_set);
        assertTrue(feedbackSwitch.isChecked());
        feedbackSwitch.toggle();
        // The toast confirms the setting change; the store is checked only after it appears.
        assertTrue(TestServer.idleUntil(() -> "已关闭".equals(ShadowToast.getTextOfLatestToast())));
        // With feedback turned off, a type 4 notice adds no row to the store, so the count does
        // not change.
        int before = store().rows("notice").size();
        NoticeApi.notify(store(), m.member_id, 4, "反馈回复", "不会送达", 0, 0);
        assertEquals(before, store().rows("notice").size());
    }

    @Test
    public void j62PushAliasAtLoginAndLogout() throws Exception {
        Member m = member();
        // The member is logged out again so the login below goes through the screens.
        TestServer.login(null);
        // The agreement flag is stored before any screen starts.
        SPUtils.put(RuntimeEnvironment.getApplication(), "save_key_service_agreement", true);
        // Clearing the log means pushLog holds only lines from this test.
        ShadowLog.clear();
        TabHomeActivity home = home();
        home.setTab(4);
        LoginActivity login = tapOpens(home, home.findViewById(R.id.tv_login_my), LoginActivity.class);
        // This switches the login form to password mode.
        tap(login.findViewById(R.id.tv_pw_login));
        type(login, R.id.et_phone_login, m.member_phone);
        type(login, R.id.et_pw_login, "123456");
        ((CheckBox) login.findViewById(R.id.checkbox_login)).setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        assertTrue(TestServer.idleUntil(() -> ConfigUtil.getInstate().isLogin()));
        // The alias is "tiebi:" followed by the member id, and the check reads it from the log
        // under the push helper's tag.
        assertTrue(pushLog().contains("addAlias tiebi:" + m.member_id));

        SystemSetActivity set = start(SystemSetActivity.class, null);
        tap(set.findViewById(R.id.btn_exit_app));
        // Logout is checked without waiting, so it must clear the login within the tap.
        assertFalse(ConfigUtil.getInstate().isLogin());
        assertTrue(pushLog().contains("unBindAlias tiebi:" + m.member_id));

        // the Meizu channel's broadcasts reach the app's receiver
        Intent push = new Intent("com.meizu.flyme.push.intent.MESSAGE").addCategory(RuntimeEnvironment.getApplication().getPackageName());
        // The lookup goes through the application's registered receivers, using the push message
        // action with the app's package as the category.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push).stream()
                .anyMatch(r -> r instanceof MeizuReceiver));
    }

    private static String pushLog() {
        StringBuilder s = new StringBuilder();
        // Each log message goes on its own line, so a contains check can match any single entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushSDKHelper")) s.append(item.msg).append('\n');
        return s.toString();
    }
}
