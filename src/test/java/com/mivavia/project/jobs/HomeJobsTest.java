/*
 * Covers the home tab and the screens its shortcuts, lists, search, articles and dialogs lead to,
 * all against the shared TestServer's seed data. A test either logs out or logs in through the
 * private login(), which makes one member per phone, refills its quotas and keeps it in `viewer`;
 * tests lower quota counts on that Member to force the limit dialogs. home() waits until rows have
 * rendered and, when a viewer is logged in, until the check-times answer has arrived. The static
 * helpers find shown text in the view tree, climb to the list row that holds it, scroll lists,
 * pick pager pages and fetch H5 pages from the server. Rows a test adds to the store are removed
 * in finally blocks, so later tests see only the seed data.
 */
package com.mivavia.project.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.activity.WebViewActivity;
import com.mivavia.project.activity.home.ArticleActivity;
import com.mivavia.project.activity.home.RecomListActivity;
import com.mivavia.project.activity.home.SearchActivity;
import com.mivavia.project.activity.home.StarListActivity;
import com.mivavia.project.activity.home.TransportListActivity;
import com.mivavia.project.activity.home.TransportReleaseActivity;
import com.mivavia.project.activity.job.JobWantListActivity;
import com.mivavia.project.activity.lease.LeaseDetailActivity;
import com.mivavia.project.activity.lease.ReleaseLeaseActivity;
import com.mivavia.project.activity.login.LoginActivity;
import com.mivavia.project.activity.my.AboutUsActivity;
import com.mivavia.project.activity.recruit.RecruitListActivity;
import com.mivavia.project.activity.rent.BindPhoneActivity;
import com.mivavia.project.activity.rent.ReleaseRentActivity;
import com.mivavia.project.activity.rent.RentDetailActivity;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.navigate.FragmentHome;
import com.mivavia.project.sky.BusinessActivity;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.server.Member;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2, J3, J15-J20, J102, J103: the home tab and the screens it leads to, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends Screens {
    /**
     * The member the current test logged in with; it stays null for tests that only log out.
     */
    private Member viewer;

    @Before
    public void server() {
        // Creates the shared server on first use and points BaseRootUrl back at it, undoing an
        // offline() left by an earlier test.
        TestServer.get();
    }

    @After
    public void tearDown() {
        // Only tests that went through login() have a viewer to reset.
        if (viewer != null) viewer.quotaDay = "";
    }

    // ---- J2 ----
    @Test
    public void homeShowsServerListsBannerAndRefreshes() throws Exception {
        TestServer.login(null);
        TabHomeActivity home = home();
        View root = home.getWindow().getDecorView();
        // Each seed text must be shown somewhere on the first screen.
        for (String text : new String[]{"叉车1台", "起重机", "挖掘机", "维修工"}) assertNotNull(text, find(root, text));
        // The 面议 price is looked for inside the 叉车1台 row only.
        assertNotNull(find(row(root, "叉车1台"), "面议"));
        tab(home, R.id.tabLayout_recom_home, "出租");
        assertNotNull(find(home.findViewById(R.id.recycler_recom), "挖掘机"));
        tab(home, R.id.tabLayout_job_recruit_recom, "招聘");
        assertNotNull(find(home.findViewById(R.id.recycler_job_recruit_recom), "起重机司机"));
        // The transport block needs no tab switch before its row is checked.
        assertNotNull(find(home.findViewById(R.id.recycler_transport_recom), "广州天河到东莞长安，运送20吨挖掘机一台。"));
        RecyclerView list = home.findViewById(R.id.frag_home_recyclerView);
        // The article row sits far down the list, so it is reached by scrolling rather than
        // searched among the views already laid out.
        assertNotNull(scrollTo(list, "工程机械租赁市场回暖"));

        // a banner without an address only toasts; one with an address opens the browser
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner_home)).getChildAt(0);
        // The banner's first child is its pager, which holds two pages.
        assertEquals(2, pager.getChildCount());
        // The second banner has no address and only toasts "链接有误"; the first has one and starts an
        // ACTION_VIEW intent.
        click(pager.getChildAt(1));
        assertEquals("链接有误", ShadowToast.getTextOfLatestToast());
        click(pager.getChildAt(0));
        assertEquals(Intent.ACTION_VIEW, next(home).getAction());

        // Adds an article that only a refresh can show; the finally block removes it by the
        // article_id read back from what put returned.
        JSONObject article = TestServer.get().store().put("article", new JSONObject().fluentPut("at_id", 1)
                .fluentPut("article_name", "新到二手挖掘机行情").fluentPut("create_time", "2024-06-01 08:00:00"));
        try {
            SwipeRefreshLayout refresh = home.findViewById(R.id.frag_home_swipeRefresh);
            // setRefreshing(true) followed by onRefresh() acts as a pull gesture, and the page
            // clears the spinner once it has reloaded, which the wait sees.
            refresh.setRefreshing(true);
            homeFragment(home).onRefresh();
            assertTrue(TestServer.idleUntil(() -> !refresh.isRefreshing()));
            assertNotNull(scrollTo(list, "新到二手挖掘机行情"));
        } finally {
            TestServer.get().store().table("article").remove(article.getIntValue("article_id"));
        }
    }

    /** J2: when the first load fails, a pull to refresh builds the page. */
    @Test
    public void homeBuildsOnRefreshAfterAFailedFirstLoad() throws Exception {
        TestServer.login(null);
        // offline() points BaseRootUrl at a closed port, so the first load fails and toasts.
        TestServer.offline();
        TabHomeActivity home;
        try {
            home = start(TabHomeActivity.class, new Intent());
            assertTrue(TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            // Restored in finally, so a failed wait cannot leave later tests offline.
            TestServer.get();
        }
        SwipeRefreshLayout refresh = home.findViewById(R.id.frag_home_swipeRefresh);
        refresh.setRefreshing(true);
        // The refresh reaches the server again and builds the page that failed the first time.
        homeFragment(home).onRefresh();
        assertTrue(TestServer.idleUntil(() -> !refresh.isRefreshing()));
        assertNotNull(find(home.getWindow().getDecorView(), "叉车1台"));
    }

    // ---- J3 ----
    @Test
    public void homeShortcutsOpenTheirScreensBehindLoginAndBoundPhone() throws Exception {
        // A fresh logged-in member with a phone, so every shortcut opens its own screen directly.
        login("13710100010");
        TabHomeActivity home = home();
        Object[][] shortcuts = {{R.id.iv_rent_home, ReleaseRentActivity.class}, {R.id.iv_lease_home, ReleaseLeaseActivity.class},
                {R.id.iv_recruit_info, RecruitListActivity.class}, {R.id.iv_job_info, JobWantListActivity.class},
                {R.id.iv_release_transport, TransportReleaseActivity.class}, {R.id.iv_care, BusinessActivity.class},
                {R.id.img_btn_service, AboutUsActivity.class}, {R.id.tv_search, SearchActivity.class},
                {R.id.tv_look_more_recom, RecomListActivity.class}, {R.id.relayout_more_rent, StarListActivity.class},
                {R.id.tv_job_recruit_more_recom, JobWantListActivity.class}, {R.id.tv_transport_more_recom, TransportListActivity.class}};
        for (Object[] s : shortcuts) {
            // Each click must start the screen paired with it in the table.
            click(home.findViewById((Integer) s[0]));
            assertEquals(((Class<?>) s[1]).getName(), nextName(home));
        }
        // With tab 招聘 selected, the same "more" link opens the recruitment list instead of the
        // job-want list.
        tab(home, R.id.tabLayout_job_recruit_recom, "招聘");
        click(home.findViewById(R.id.tv_job_recruit_more_recom));
        assertEquals(RecruitListActivity.class.getName(), nextName(home));
        click(home.findViewById(R.id.iv_article_home));
        // The article shortcut switches the home pager to page 1 instead of starting a screen.
        assertEquals(1, home.mViewPager.getCurrentItem());

        // With the stored user's phone emptied, the lease shortcut leads to BindPhoneActivity.
        ConfigUtil.getInstate().getUserModel().member_phone = "";
        click(home.findViewById(R.id.iv_lease_home));
        assertEquals(BindPhoneActivity.class.getName(), nextName(home));
        // Logged out, each shortcut listed here leads to LoginActivity instead.
        TestServer.login(null);
        for (int id : new int[]{R.id.iv_rent_home, R.id.iv_article_home, R.id.iv_care, R.id.iv_release_transport, R.id.img_btn_service}) {
            click(home.findViewById(id));
            assertEquals(LoginActivity.class.getName(), nextName(home));
        }
    }

    // ---- J15 ----
    @Test
    public void searchEachTypeByKeyword() throws Exception {
        TestServer.login(null);
        TabHomeActivity home = home();
        click(home.findViewById(R.id.tv_search));
        SearchActivity search = follow(home);
        assertEquals(View.VISIBLE, search.findViewById(R.id.linear_search_init).getVisibility());
        click(search.findViewById(R.id.tv_select_btn));
        // The type picker is a popup window, and its linear_lease_pop item picks the type checked
        // first.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear_lease_pop));
        assertSearch(search, "装载机", "起重机", "武昌");

        // Rows for types 1 to 4: the row the keyword keeps, the row it drops, then the keyword;
        // type 1 shows 挖掘机 and 叉车, and 洪山 keeps only 挖掘机.
        String[][] types = {{"挖掘机", "叉车", "洪山"}, {"起重机", "装载机", "朝阳"}, {"维修工", "挖掘机司机", "维修"},
                {"挖掘机司机", "起重机司机", "包吃住"}};
        for (int t = 1; t <= 4; t++) {
            // put_key_search_type chooses the list shown when the screen opens.
            SearchActivity s = start(SearchActivity.class, new Intent().putExtra("put_key_search_type", t));
            assertSearch(s, types[t - 1][0], types[t - 1][1], types[t - 1][2]);
        }
    }

    /** The shown type's list holds both rows, then the keyword keeps the one it names. */
    private void assertSearch(SearchActivity search, String kept, String dropped, String keyword) throws Exception {
        RecyclerView list = search.findViewById(R.id.recycler_search);
        // Both rows must have loaded before the keyword is applied, or the drop check could pass
        // on a list that never loaded.
        assertTrue(TestServer.idleUntil(() -> find(list, kept) != null && find(list, dropped) != null));
        keyword(search, keyword);
        // Waits for the filtered reload to remove the dropped row.
        assertTrue(TestServer.idleUntil(() -> find(list, dropped) == null));
        assertNotNull(find(list, kept));
    }

    // ---- rules of J15: an empty keyword is ignored; a logged-out tap on a row asks for login ----
    @Test
    public void searchIgnoresEmptyKeywordAndAsksLoginToOpen() throws Exception {
        TestServer.login(null);
        SearchActivity search = start(SearchActivity.class, new Intent().putExtra("put_key_search_type", 1));
        RecyclerView list = search.findViewById(R.id.recycler_search);
        assertSearch(search, "挖掘机", "叉车", "洪山");
        keyword(search, "");
        // Fifty rounds of 20 ms make up that second, idling the main looper each round so any
        // posted reload would run.
        for (int i = 0; i < 50; i++) { // a reload would bring 叉车 back within this second
            idle();
            Thread.sleep(20);
        }
        assertNull(find(list, "叉车"));
        // Logged out, a tap on a row asks for login instead of opening the detail.
        click(row(list, "挖掘机"));
        assertEquals(LoginActivity.class.getName(), nextName(search));
    }

    // ---- rule: an exhausted view quota opens dialog 103 instead of the detail; own rows open anyway ----
    @Test
    public void exhaustedViewQuotaOpensDialog103InsteadOfDetail() throws Exception {
        login("13710100011");
        // Zero views left, both for rent requests and for machines.
        viewer.quota.put("rent_view_num", 0);
        viewer.quota.put("machine_view_num", 0);
        TabHomeActivity home = home();
        // The limit is known only after the check-times answer, and haveTimes(1) turning false
        // shows those views are spent.
        assertTrue(TestServer.idleUntil(() -> ConfigUtil.getInstate().getCheckTimesBean() != null
                && !ConfigUtil.getInstate().haveTimes(1)));
        View root = home.getWindow().getDecorView();
        click(row(root, "叉车1台"));
        assertDialog103(home);

        // The same limit is checked on the star list, the recommended list and search, each
        // showing the dialog and starting nothing.
        StarListActivity star = start(StarListActivity.class, new Intent());
        assertTrue(TestServer.idleUntil(() -> find(star.getWindow().getDecorView(), "叉车") != null));
        click(row(star.getWindow().getDecorView(), "叉车"));
        assertDialog103(star);

        RecomListActivity recom = start(RecomListActivity.class, new Intent());
        tab(recom, R.id.tabLayout_recom_list, "出租");
        assertTrue(TestServer.idleUntil(() -> find(page(recom, 1), "挖掘机") != null));
        click(row(page(recom, 1), "挖掘机"));
        assertDialog103(recom);

        SearchActivity search = start(SearchActivity.class, new Intent().putExtra("put_key_search_type", 1));
        RecyclerView list = search.findViewById(R.id.recycler_search);
        assertTrue(TestServer.idleUntil(() -> find(list, "叉车") != null));
        click(row(list, "叉车"));
        assertDialog103(search);

        // the viewer's own rent request opens without a view
        JSONObject own = TestServer.get().store().put("rent", new JSONObject(new LinkedHashMap<>(TestServer.get().store().get("rent", 2)))
                .fluentPut("rent_id", 0).fluentPut("member_id", viewer.member_id).fluentPut("rent_desc", "自家求租叉车"));
        try {
            // The keyword 自家 narrows the list to the copied row, whose description contains it.
            keyword(search, "自家");
            assertTrue(TestServer.idleUntil(() -> find(list, "挖掘机") == null));
            // The viewer's own row opens RentDetailActivity even with no views left, carrying the
            // id the store gave the copy.
            click(row(list, "叉车"));
            Intent detail = next(search);
            assertEquals(RentDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(own.getIntValue("rent_id"), detail.getIntExtra("put_key_rent_id", 0));
        } finally {
            TestServer.get().store().table("rent").remove(own.getIntValue("rent_id"));
        }
    }

    private void assertDialog103(FragmentActivity activity) {
        // Looked up by fragment tag after an idle, so the show transaction has committed.
        DialogFragment dialog = dialog(activity, "TwoBtnDialogFragment");
        assertEquals(activity.getString(R.string.str_no_rent_look_content),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_content_pop_two_btn)).getText().toString());
        // No activity was started: the dialog took the detail's place.
        assertNull(next(activity));
        // Dismissed so that the next list can be checked for a fresh dialog under the same tag.
        dialog.dismiss();
        idle();
    }

    // ---- J16, J17 ----
    @Test
    public void starAndRecommendedListsOpenTheirRows() throws Exception {
        login("13710100012");
        // Each entry holds the shortcut, the tab layout, the rent text with its rent_id, and the
        // machine text with its machine_id: the star list gives rent 2 and machine 3, the
        // recommended list rent 1 and machine 1.
        Object[][] lists = {{R.id.relayout_more_rent, R.id.tabLayout_star_list, "叉车", 2, "起重机", 3},
                {R.id.tv_look_more_recom, R.id.tabLayout_recom_list, "挖掘机", 1, "挖掘机", 1}};
        for (Object[] l : lists) {
            // A new home for each list, since the previous one has already started a screen.
            TabHomeActivity home = home();
            click(home.findViewById((Integer) l[0]));
            assertTwoTabList(follow(home), (Integer) l[1], (String) l[2], (Integer) l[3], (String) l[4], (Integer) l[5]);
        }
    }

    /** Tab 求租 holds a rent request that opens its detail, tab 出租 a machine that opens its detail. */
    private void assertTwoTabList(FragmentActivity a, int tabs, String rent, int rentId, String machine, int machineId) throws Exception {
        assertTrue(TestServer.idleUntil(() -> find(page(a, 0), rent) != null));
        click(row(page(a, 0), rent));
        Intent detail = next(a);
        assertEquals(RentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rentId, detail.getIntExtra("put_key_rent_id", 0));
        tab(a, tabs, "出租");
        View lease = page(a, 1);
        // The page's parent is the ViewPager, so its current item confirms the tab switch.
        assertEquals(1, ((ViewPager) lease.getParent()).getCurrentItem());
        assertTrue(TestServer.idleUntil(() -> find(lease, machine) != null));
        click(row(lease, machine));
        detail = next(a);
        assertEquals(LeaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(machineId, detail.getIntExtra("put_key_machine_id", 0));
    }

    // ---- J18, J19 ----
    @Test
    public void articleCategoriesListTheirArticles() throws Exception {
        login("13710100013");
        TabHomeActivity home = home();
        // The "查看更多资讯" link sits low in the home list and exists only once it has been scrolled
        // into view.
        click(scrollTo(home.findViewById(R.id.frag_home_recyclerView), "查看更多资讯"));
        ArticleActivity articles = follow(home);
        View root = articles.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> find(root, "工程机械租赁市场回暖") != null));
        tab(articles, R.id.tabLayout_article, "操作技巧");
        View list = page(articles, 1);
        assertTrue(TestServer.idleUntil(() -> find(list, "挖掘机日常保养五要点") != null));
        // Category 操作技巧 lists only its own articles.
        assertNull(find(list, "工程机械租赁市场回暖"));
        click(row(list, "挖掘机日常保养五要点"));
        // The row opens the H5 article page with the article id and the viewer's member_id in its
        // address.
        assertTrue(next(articles).getStringExtra("put_key_value").contains("h5/article?article_id=2&member_id=" + viewer.member_id));
    }

    @Test
    public void articleOpensInTheWebPage() throws Exception {
        UserModel user = login("13710100013");
        TabHomeActivity home = home();
        click(row(scrollTo(home.findViewById(R.id.frag_home_recyclerView), "挖掘机日常保养五要点"), "挖掘机日常保养五要点"));
        WebViewActivity web = follow(home);
        // Robolectric's WebView shadow records the last URL loaded.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The loaded address carries the login: member 5 with token t would give
        // "member_id=5&token=t".
        assertTrue(url, url.contains("member_id=" + user.member_id + "&token=" + user.token));
        assertTrue(url, url.contains("h5/article?article_id=2&"));
        // Fetching the address from the test server confirms that it serves this article.
        assertTrue(fetch(url).contains("挖掘机日常保养五要点"));
    }

    // ---- J20 ----
    @Test
    public void invitePageShowsTheMembersCodeAndQuota() throws Exception {
        UserModel user = login("13710100014");
        TabHomeActivity home = home();
        click(home.mTabBar.getChildAt(4));
        // the page takes the member's code from memberInfo's answer
        assertTrue(TestServer.idleUntil(() -> ((TextView) home.findViewById(R.id.tv_name_my)).length() > 0));
        click(home.findViewById(R.id.tv_invite_friend_my));
        WebViewActivity web = follow(home);
        String page = fetch(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The invite page shows the member id as the invite code, along with the viewer's
        // rent-view quota.
        assertTrue(page, page.contains("您的邀请码：" + user.member_id) && page.contains("求租 " + viewer.quota.get("rent_view_num")));
    }

    // ---- J102 ----
    @Test
    public void badgesExplainThemselvesWithTheServersText() throws Exception {
        TestServer.login(null);
        TabHomeActivity home = home();
        // Each badge's id and a piece of the text that its one-button dialog must show.
        Object[][] badges = {{R.id.tv_star_user_privilege, "明星会员的信息展示在首页"},
                {R.id.linear_real_name_item_rent, "实名认证后"}, {R.id.linear_enterprise_rent_info, "企业认证须知"}};
        for (Object[] b : badges) {
            click(home.findViewById((Integer) b[0]));
            DialogFragment dialog = dialog(home, "OneBtnDialogFragment");
            TextView content = dialog.getDialog().findViewById(R.id.tv_content_pop_one_btn);
            assertTrue(TestServer.idleUntil(() -> content.getText().toString().contains((String) b[1])));
            // The server's HTML reaches the dialog as rendered text, so no '<' remains.
            assertFalse(content.getText().toString().contains("<"));
            click(dialog.getDialog().findViewById(R.id.tv_btn_pop_one_btn));
            // The button removes the dialog fragment.
            assertFalse(dialog.isAdded());
        }
    }

    // ---- J103 ----
    @Test
    public void publishLimitDialogClosesOrOpensTheInvitePage() throws Exception {
        UserModel user = login("13710100015");
        // No rent publishing left; haveTimes(2) turns false once the check-times answer has
        // arrived.
        viewer.quota.put("rent_publish_num", 0);
        TabHomeActivity home = home();
        assertTrue(TestServer.idleUntil(() -> !ConfigUtil.getInstate().haveTimes(2)));
        click(home.findViewById(R.id.iv_rent_home));
        DialogFragment dialog = dialog(home, "TwoBtnDialogFragment");
        assertEquals(home.getString(R.string.str_no_release_content),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_content_pop_two_btn)).getText().toString());
        // The right button only closes the dialog, and no screen starts.
        click(dialog.getDialog().findViewById(R.id.tv_right_pop_two_btn));
        assertFalse(dialog.isAdded());
        assertNull(next(home));

        click(home.findViewById(R.id.iv_rent_home));
        // The left button opens the share page for this member's id.
        click(dialog(home, "TwoBtnDialogFragment").getDialog().findViewById(R.id.tv_left_pop_two_btn));
        Intent share = next(home);
        assertEquals(WebViewActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("put_key_value").contains("share?member_id=" + user.member_id));
    }

    // ---- helpers ----

    /** A new member with this phone (made once), logged in as the app keeps a login; its quotas refill after the test. */
    private UserModel login(String phone) {
        // Made only once per phone; later tests reuse the member the store already holds.
        if (TestServer.get().store().memberByPhone(phone) == null) {
            Member m = new Member();
            m.member_phone = phone;
            // The name is 测试 plus the last four digits, so 13710100010 gives 测试0010.
            m.member_name = "测试" + phone.substring(7);
            TestServer.get().store().addMember(m);
        }
        viewer = TestServer.get().store().memberByPhone(phone);
        // Clearing the quota map and having the store fill it again undoes limits an earlier test
        // set on this member.
        viewer.quota.clear();
        TestServer.get().store().quota(viewer);
        return TestServer.login(phone);
    }

    private TabHomeActivity home() throws Exception {
        // Clearing the cached check-times bean lets the wait below tell when the new page has
        // fetched it again.
        ConfigUtil.getInstate().setCheckTimesBean(null, false);
        TabHomeActivity home = start(TabHomeActivity.class, new Intent());
        assertTrue(TestServer.idleUntil(() -> home.findViewById(R.id.tv_title_item_rent_star) != null
                && (viewer == null || ConfigUtil.getInstate().getCheckTimesBean() != null)));
        return home;
    }

    private static FragmentHome homeFragment(TabHomeActivity home) {
        // Fragment 0 of the home activity is the home page.
        return (FragmentHome) home.getSupportFragmentManager().getFragments().get(0);
    }

    private static void keyword(SearchActivity search, String text) {
        EditText box = search.findViewById(R.id.et_search_keyword);
        box.setText(text);
        // The search runs from the keyboard's search action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** A tap on the tab with this title. */
    private static void tab(Activity a, int tabs, String title) {
        // The title's TextView sits inside the tab view, so its parent takes the click.
        click((View) find(a.findViewById(tabs), title).getParent());
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, d);
        assertTrue(d.getDialog().isShowing());
        return d;
    }

    /** The shown TextView whose text contains this text, or null. */
    private static TextView find(View v, String text) {
        // Depth first, skipping any view that is not VISIBLE together with its subtree, so text on
        // hidden pages never matches; the first match in child order wins.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Scrolls the list row by row until a row shows this text; that text's view. */
    private static TextView scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition alone lays nothing out, so an explicit measure and layout at the
            // list's own size binds the rows around position i before each search.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            TextView t = find(list, text);
            if (t != null) return t;
        }
        return null;
    }

    /** The view of the activity's i-th pager page (its fragments in the order the pager made them). */
    private static View page(FragmentActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** The page behind an H5 address the app made (on the test's server: another test class may have loaded the app's addresses first). */
    private static String fetch(String url) throws Exception {
        // Keeps only the part from "h5/" on and prefixes the current server's base, so an address
        // built on another base still reaches this server.
        try (InputStream in = new URL(TestServer.get().base() + url.substring(url.indexOf("h5/"))).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
