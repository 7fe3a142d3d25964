/*
 * Exercises rent requests end to end: browsing and filtering the rent tab, the detail and its view
 * quota, collecting and sharing, publishing and editing through the release form, and the four
 * state tabs of a member's own requests. All tests work on the one shared server store. fresh()
 * resets the quotas of members 1 and 2 and member 1's view and collection of rent 1, and close()
 * deletes every rent with an id above 2, so rents 1 and 2 are the seeded rows the tests read. New
 * rows come from rent(), whose returned object is the stored row itself, so tests read later
 * status changes straight off it. List checks compare the adapter's rent ids, and rows are reached
 * by scrolling them into layout.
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.activity.login.LoginActivity;
import com.mivavia.project.activity.my.MyCollectionActivity;
import com.mivavia.project.activity.rent.FragMyRentAudit;
import com.mivavia.project.activity.rent.FragMyRentDown;
import com.mivavia.project.activity.rent.FragMyRentFail;
import com.mivavia.project.activity.rent.FragMyRentUp;
import com.mivavia.project.activity.rent.MyRentActivity;
import com.mivavia.project.activity.rent.ReleaseRentActivity;
import com.mivavia.project.activity.rent.RentDetailActivity;
import com.mivavia.project.bean.RentInfoBean;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.server.Member;
import com.mivavia.server.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J32–J39: rent requests (求租), from the home shell against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class RentJobsTest extends Screens {
    /**
     * Taken from TestServer in fresh() before each test and used again by close() after it.
     */
    private Store store;

    @Before
    public void fresh() {
        store = TestServer.get().store();
        // Both members get 10 views and 3 publishes, the values j33Detail and j36Publish count
        // down from (9 and 2 after one use).
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            Member m = store.memberByPhone(phone);
            store.quota(m).put("rent_view_num", 10);
            store.quota(m).put("rent_publish_num", 3);
        }
        // Member 1 starts without a view or a collection of rent 1, so j33 sees a first view and
        // j34 a first collection.
        store.set("view|rent|1|1", false);
        store.set("collect|rent|1|1", false);
    }

    @After
    public void close() {
        // The rent table is keyed by id; ids 1 and 2 are kept, and any row a test added or
        // published is removed.
        store.table("rent").keySet().removeIf(id -> id > 2);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets the layout bind the holder, so the position must lie
        // within the loaded items plus the footer.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Integer> listed(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's data, not the views, so every loaded item counts whether or not it
        // is on screen; each item is taken to be a RentInfoBean.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) ids.add(((RentInfoBean) o).getRent_id());
        return ids;
    }

    /** The row of the list that shows this rent request. */
    private static View rentRow(RecyclerView list, int rentId) throws Exception {
        // Waits until the id is loaded, then turns it into an adapter position: with ids [5, 1,
        // 2], rent 1 is at position 1.
        assertTrue(TestServer.idleUntil(() -> listed(list).contains(rentId)));
        return row(list, listed(list).indexOf(rentId));
    }

    /** A rent request of the member stored on the server: machine type, state (1 up 2 down 3 audit 4 failed), town. */
    private JSONObject rent(int member, int type, int status, int town) {
        // Province and city come from the town by integer division: town 30101 gives province 3
        // and city 301, and 10102 gives 1 and 101. Price, count, days, dates and contact are
        // fixed, and store.put gives back the row with its new rent_id.
        return store.put("rent", new JSONObject().fluentPut("member_id", member).fluentPut("machine_type", type)
                .fluentPut("rent_price", "800").fluentPut("rent_pu", 1).fluentPut("rent_num", "1").fluentPut("rent_days", "10")
                .fluentPut("rent_last_date", "2030-01-01").fluentPut("province", town / 10000).fluentPut("city", town / 100)
                .fluentPut("town", town).fluentPut("contact_man", "王工").fluentPut("contact_phone", "13800000002")
                .fluentPut("pay_method", 1).fluentPut("rent_desc", "测试求租").fluentPut("status", status)
                .fluentPut("create_time", Store.now()).fluentPut("on_time", Store.now()));
    }

    /** The rent tab's list. */
    private static RecyclerView rentList(Activity home) {
        ViewGroup menu = home.findViewById(R.id.layout_condition_dropdownmenu);
        // The list is the first child of the dropdown menu's third child; that same container's
        // third child holds the filter popups used in j32.
        return (RecyclerView) ((ViewGroup) menu.getChildAt(2)).getChildAt(0);
    }

    /** Rent 1 (member 2's 挖掘机) as member 1 opens it from the rent tab. */
    private RentDetailActivity detailOfRent1() throws Exception {
        // Tab 2 is the rent tab; member 1 opens rent 1, which belongs to member 2, so the view
        // count and view quota apply.
        TabHomeActivity home = home("13800000001", 2);
        click(rentRow(rentList(home), 1));
        RentDetailActivity detail = next(home, RentDetailActivity.class);
        // The synopsis text being filled marks the detail's data as loaded.
        assertTrue(TestServer.idleUntil(() -> text(detail, R.id.tv_synopsis_rent_detail).length() > 0));
        return detail;
    }

    /** J32: the rent tab lists the requests that are up, filtered by machine type and area, in pages of 10. */
    @Test
    public void j32BrowseFilterAndPage() throws Exception {
        // Eleven type-8 requests are up, 6 at town 30101 and 5 at 10101; one more of type 8 is
        // down and must never be listed.
        for (int i = 0; i < 11; i++) rent(2, 8, 1, i < 6 ? 30101 : 10101);
        rent(2, 8, 2, 30101);
        int crane = rent(2, 3, 1, 30101).getIntValue("rent_id");  // newest, so the filtered page differs from the first
        TabHomeActivity home = home("13800000001", 2);
        ViewGroup menu = home.findViewById(R.id.layout_condition_dropdownmenu);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2);
        RecyclerView list = rentList(home);
        // The first page holds 10 rows.
        assertTrue(TestServer.idleUntil(() -> rows(list) == 10));

        click(tabs.getChildAt(1));  // 机械类型: 平地机, 11 up in two pages
        // The crane request is the newest, so it would lead an unfiltered first page; its absence
        // proves the type filter.
        click(row(popups.findViewById(R.id.recycler_machine), 7));
        assertTrue(TestServer.idleUntil(() -> rows(list) == 10 && !listed(list).contains(crane)));
        assertEquals("平地机", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("平地机", text(row(list, 0), R.id.tv_name_item_rent));
        // Scrolling to position 10 binds the load-more footer, which asks for page 2 and brings
        // the count to 11.
        row(list, 10);  // the load-more footer
        assertTrue(TestServer.idleUntil(() -> rows(list) == 11));

        click(tabs.getChildAt(0));  // 所在地: 北京市 北京市, 6 of them
        click(row(popups.findViewById(R.id.recycler_left_province_select), 2));
        click(row(popups.findViewById(R.id.recycler_right_city_select), 1));
        // The area filter stacks on the type filter: of the 11 up type-8 rows only the 6 at 30101
        // remain, while the down one and the crane stay out.
        assertTrue(TestServer.idleUntil(() -> rows(list) == 6));
        assertEquals("北京市", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    /** J32: logged out, a tap on a row opens the login screen. */
    @Test
    public void j32LoggedOutRowTapOpensLogin() throws Exception {
        TabHomeActivity home = home(null, 2);
        click(rentRow(rentList(home), 1));
        assertEquals(LoginActivity.class.getName(), nextName(home));
    }

    /** J33: the detail shows the request, counts the view and uses one view of the day's quota; 电话联系 dials the contact. */
    @Test
    public void j33Detail() throws Exception {
        JSONObject r1 = store.get("rent", 1);
        int views = r1.getIntValue("view_nums");
        RentDetailActivity detail = detailOfRent1();
        // r1 is the stored row, so its view_nums read again after the detail opened must be one
        // more than before.
        assertEquals(views + 1, r1.getIntValue("view_nums"));
        assertTrue(store.has("view|rent|1|1"));
        // The quota fresh() set to 10 drops to 9 on the server, and the app's own copy in
        // ConfigUtil is waited for separately below.
        assertEquals(9, (int) store.quota(store.member(1)).get("rent_view_num"));
        assertEquals("挖掘机", text(detail, R.id.tv_machine_name_rent_detail));
        // Price, pay method and contact name come from the seeded rent 1, not from rent().
        assertEquals("¥1000.00元/天", text(detail, R.id.tv_price_rent_detail));
        assertEquals("现金支付", text(detail, R.id.tv_pay_time_rent_detail));
        assertEquals("李经理", text(detail, R.id.tv_name_rent_detail));
        assertTrue(TestServer.idleUntil(() -> ConfigUtil.getInstate().getCheckTimesBean().getRent_view_num() == 9));
        click(detail.findViewById(R.id.tv_phone_rent_detail));
        assertEquals("tel:13800000002", next(detail).getDataString());
    }

    /** J33: a detail that failed to load ignores 查看更多, 收藏, 分享 and 电话联系 instead of closing the app. */
    @Test
    public void j33DetailNotLoaded() throws Exception {
        TestServer.login("13800000001");
        // Logged in but offline, the detail screen starts normally while its load fails; the
        // failure toast is waited for before any tap.
        TestServer.offline();
        try {
            RentDetailActivity detail = start(RentDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RentDetailActivity.class).putExtra("put_key_rent_id", 1));
            assertTrue(TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
            for (int id : new int[]{R.id.tv_look_more_rent_info, R.id.tv_collection_rent_detail, R.id.tv_share_rent_detail, R.id.tv_phone_rent_detail})
                click(detail.findViewById(id));
            assertNull(next(detail));
        } finally {
            // In finally, TestServer.get() is reached even when an assertion above fails.
            TestServer.get();
        }
    }

    /** J34: 收藏 collects the request on the server; 查看收藏 opens the collection; a second tap is refused. */
    @Test
    public void j34Collect() throws Exception {
        RentDetailActivity detail = detailOfRent1();
        click(detail.findViewById(R.id.tv_collection_rent_detail));
        assertTrue(TestServer.idleUntil(() -> text(detail, R.id.tv_collection_rent_detail).equals("已收藏")));
        assertTrue(store.has("collect|rent|1|1"));
        // After collecting, the dialog's right button leads to MyCollectionActivity; a second tap
        // on 收藏 is refused with a toast and the key stays set.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_pop_two_btn));
        assertEquals(MyCollectionActivity.class.getName(), nextName(detail));
        click(detail.findViewById(R.id.tv_collection_rent_detail));
        assertEquals("不能重复收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(store.has("collect|rent|1|1"));
    }

    /** J35: 分享 hands the request's share page to the share stand-in, which has no app to share with. */
    @Test
    public void j35Share() throws Exception {
        RentDetailActivity detail = detailOfRent1();
        click(detail.findViewById(R.id.tv_share_rent_detail));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The share call is logged under the tag ShareAction; its first message must carry the
        // share_rent page, the rent id and the machine name.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("share_rent") && shared.contains("rent_id=1") && shared.contains("挖掘机"));
    }

    /** The form from the rent tab's 发布求租. */
    private ReleaseRentActivity releaseForm() throws Exception {
        TabHomeActivity home = home("13800000001", 2);
        // tv_i_need_release is the rent tab's publish button, and fresh() left member 1 with 3
        // publishes, so the form opens.
        click(home.findViewById(R.id.tv_i_need_release));
        return next(home, ReleaseRentActivity.class);
    }

    /** The form filled in: 广东省 广州市 越秀区, 装载机, 2 machines, 20 days, today, 完工结算, 800元/月, a description and a contact. */
    private static void fill(ReleaseRentActivity form) throws Exception {
        // The picker positions give 广东省广州市越秀区, stored as town 10102.
        pick(form, R.id.relayout_address_release_rent, 0, 0, 1);
        pick(form, R.id.relayout_machine_type, 1);
        // Two taps on the add button set the count to 2, the stored rent_num.
        click(form.findViewById(R.id.tv_add_release_rent));
        click(form.findViewById(R.id.tv_add_release_rent));
        type(form, R.id.et_work_time_release_rent, "20");
        pick(form, R.id.relayout_in_time);
        // 完工结算 is stored as pay_method 2.
        click(form.findViewById(R.id.tv_end_pay_release_rent));
        click(form.findViewById(R.id.tv_set_price_release_rent));
        // The price editor is a PopupWindow, reached through Robolectric's latest popup window and
        // not a dialog; its second unit makes rent_pu 2 and the label 800元/月.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_price1_pop_rent)).setText("800");
        click(pop.findViewById(R.id.tv_price1_unit2_rent));
        click(pop.findViewById(R.id.btn_set_finish_rent));
        type(form, R.id.et_describe_release_rent, "越秀区工地求租装载机两台");
        type(form, R.id.et_name_release_rent, "张师傅");
    }

    /** J36: the pickers, count, pay method and price popup fill the request; 发布 stores it for audit, uses a publish and logs the event. */
    @Test
    public void j36Publish() throws Exception {
        ReleaseRentActivity form = releaseForm();
        fill(form);
        assertEquals("广东省广州市越秀区>", text(form, R.id.tv_work_place_release_rent));
        assertEquals("装载机>", text(form, R.id.tv_machine_release_rent));
        assertEquals("800元/月>", text(form, R.id.tv_set_price_release_rent));
        // The contact phone is filled in with the logged-in member's phone.
        assertEquals("13800000001", text(form, R.id.et_phone_release_rent));

        // The highest rent id before sending; a larger last key afterwards belongs to the new
        // request.
        int newest = store.table("rent").lastKey();
        click(form.findViewById(R.id.btn_release_rent));
        assertTrue(TestServer.idleUntil(() -> store.table("rent").lastKey() > newest));
        JSONObject r = store.table("rent").lastEntry().getValue();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Fields in order: member 1, town 10102, type 2 (装载机), count 2, 20 days, today's date, pay
        // 2, price 800, unit 2, description, contact, phone, and status 3 for audit.
        assertEquals("1 10102 2 2 20 " + today + " 2 800 2 越秀区工地求租装载机两台 张师傅 13800000001 3",
                String.join(" ", r.getString("member_id"), r.getString("town"), r.getString("machine_type"), r.getString("rent_num"),
                        r.getString("rent_days"), r.getString("rent_last_date"), r.getString("pay_method"), r.getString("rent_price"),
                        r.getString("rent_pu"), r.getString("rent_desc"), r.getString("contact_man"), r.getString("contact_phone"),
                        r.getString("status")));
        // One of the 3 publishes fresh() gave is used, leaving 2.
        assertEquals(2, (int) store.quota(store.member(1)).get("rent_publish_num"));
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        // The first log under the tag MobclickAgent must be the release_rent event.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(0).msg.startsWith("release_rent"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_pop_two_btn));  // 个人中心: 审核中
        Intent mine = next(form);
        assertEquals(MyRentActivity.class.getName(), mine.getComponent().getClassName());
        // Current item 2 is the third tab, FragMyRentAudit in TABS, where the new request waits.
        assertEquals(2, mine.getIntExtra("put_key_current_item", 0));
    }

    /** Member 1's requests page, from the My tab's 求租. */
    private MyRentActivity myRent() throws Exception {
        // Tab 4 is the my tab, whose 求租 entry opens MyRentActivity.
        TabHomeActivity home = home("13800000001", 4);
        click(home.findViewById(R.id.linear_my_rent));
        return next(home, MyRentActivity.class);
    }

    /**
     * Index order matches status minus one: 0 up (1), 1 down (2), 2 audit (3), 3 failed (4), which
     * stored(tab + 1) relies on.
     */
    private static final Class<?>[] TABS = {FragMyRentUp.class, FragMyRentDown.class, FragMyRentAudit.class, FragMyRentFail.class};

    private static RecyclerView tab(MyRentActivity mine, int tab) throws Exception {
        // TABS supplies the fragment class expected at the tab index.
        return tabList(mine, R.id.tabLayout_my_rent, tab, TABS[tab]);
    }

    /** Ids of member 1's requests in a state, newest first, on the server. */
    private List<Integer> stored(int status) {
        List<Integer> ids = new ArrayList<>();
        // Keeps member 1's stored rows with the given status in the store's row order; listed()
        // must match it element for element, order included.
        for (JSONObject r : store.rows("rent"))
            if (r.getIntValue("member_id") == 1 && r.getIntValue("status") == status) ids.add(r.getIntValue("rent_id"));
        return ids;
    }

    private static void confirm(RecyclerView list, int rentId, int button, int dialogButton) throws Exception {
        // Finds the request's row, then hands it to the other confirm with the row button and the
        // dialog button to press.
        confirm(rentRow(list, rentId), button, dialogButton);
    }

    /** J37: each of the four tabs lists member 1's requests in its state. */
    @Test
    public void j37MyRequestsInFourTabs() throws Exception {
        // One request per state, all type 3 at 10101, so each tab has at least one row of its own.
        for (int status = 1; status <= 4; status++) rent(1, 3, status, 10101);
        MyRentActivity mine = myRent();
        for (int tab = 0; tab < 4; tab++) assertEquals(stored(tab + 1), listed(tab(mine, tab)));
        // A failed request's first row button reads 再次审核.
        assertEquals("再次审核", text(row(tab(mine, 3), 0), R.id.tv_down_rent_my));
    }

    /** J37: a page that failed to load is asked for again, so none of its requests is skipped. */
    @Test
    public void j37FailedPageIsAskedForAgain() throws Exception {
        // Eleven up requests make a second page, since the first holds 10.
        for (int i = 0; i < 11; i++) rent(1, 3, 1, 10101);
        RecyclerView up = tab(myRent(), 0);
        assertTrue(TestServer.idleUntil(() -> rows(up) == 10));
        // Resetting first means a non-null toast below comes from the failed page request.
        ShadowToast.reset();
        TestServer.offline();
        try {
            row(up, 10);  // the load-more footer asks for page 2
            assertTrue(TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            TestServer.get();
        }
        // notifyDataSetChanged rebinds the footer, so scrolling to it asks for page 2 again; the
        // final list must equal every stored up request, with none skipped or repeated.
        up.getAdapter().notifyDataSetChanged();
        row(up, 10);
        assertTrue(TestServer.idleUntil(() -> listed(up).equals(stored(1))));
    }

    /** J38: 下架 moves a request to 下架中, 上架 brings it back, 删除 removes it. */
    @Test
    public void j38TakeDownPutUpDelete() throws Exception {
        JSONObject r = rent(1, 3, 1, 10101);
        int id = r.getIntValue("rent_id");
        MyRentActivity mine = myRent();
        RecyclerView up = tab(mine, 0);
        // In the up tab the right dialog button confirms 下架 (status 2); in the down tab the same
        // row button with the left dialog button puts it back up (status 1); 删除 with the right
        // button removes the row from the store.
        confirm(up, id, R.id.tv_down_rent_my, R.id.tv_right_pop_two_btn);
        assertEquals(2, r.getIntValue("status"));
        assertFalse(listed(up).contains(id));
        RecyclerView down = tab(mine, 1);
        confirm(down, id, R.id.tv_down_rent_my, R.id.tv_left_pop_two_btn);
        assertEquals(1, r.getIntValue("status"));
        // The up tab is polled because it reloads after a change made in another tab.
        assertTrue(TestServer.idleUntil(() -> listed(up).contains(id)));
        confirm(up, id, R.id.tv_delete_rent_my, R.id.tv_right_pop_two_btn);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.get("rent", id));
        assertFalse(listed(up).contains(id));
    }

    /** J36: 编辑 opens the form filled with the request; after the confirm the change is saved and goes to audit. */
    @Test
    public void j36Edit() throws Exception {
        JSONObject r = rent(1, 3, 1, 10101);
        MyRentActivity mine = myRent();
        click(rentRow(tab(mine, 0), r.getIntValue("rent_id")).findViewById(R.id.tv_edit_rent_my));
        ReleaseRentActivity form = next(mine, ReleaseRentActivity.class);
        // The form must show the stored description and contact before the edit starts.
        assertTrue(TestServer.idleUntil(() -> text(form, R.id.et_describe_release_rent).equals("测试求租")));
        assertEquals("王工", text(form, R.id.et_name_release_rent));
        type(form, R.id.et_describe_release_rent, "起重机一台，可长租");
        click(form.findViewById(R.id.btn_release_rent));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_pop_two_btn));  // 116: save the change
        // Status 3 means the request went back to audit; the stored price comes back as 800.00,
        // while count, type, unit and town stay as rent() set them.
        assertTrue(TestServer.idleUntil(() -> r.getIntValue("status") == 3));
        assertEquals("起重机一台，可长租 3 1 800.00 1 10101", String.join(" ", r.getString("rent_desc"), r.getString("machine_type"),
                r.getString("rent_num"), r.getString("rent_price"), r.getString("rent_pu"), r.getString("town")));
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_pop_two_btn));  // 109: 个人中心, the 审核中 tab
        // Leaving through 个人中心 finishes the form and switches the existing MyRentActivity's pager
        // to item 2, the audit tab.
        assertTrue(form.isFinishing());
        assertEquals(2, ((ViewPager) mine.findViewById(R.id.viewpager_my_rent)).getCurrentItem());
        RecyclerView audit = tab(mine, 2);
        assertTrue(TestServer.idleUntil(() -> listed(audit).contains(r.getIntValue("rent_id"))));
    }

    /** J39: a rejected request goes back to audit with 再次审核; after two rejections 编辑 offers to call the platform. */
    @Test
    public void j39ResubmitRejected() throws Exception {
        // fail_times decides the failed tab's behaviour: at 1, 再次审核 with the left dialog button
        // resubmits (status 3); at 2, 编辑 offers a call instead, whose left button dials the
        // platform number.
        JSONObject r = rent(1, 3, 4, 10101).fluentPut("fail_times", 1);
        JSONObject twice = rent(1, 3, 4, 10101).fluentPut("fail_times", 2);
        MyRentActivity mine = myRent();
        RecyclerView fail = tab(mine, 3);
        confirm(fail, r.getIntValue("rent_id"), R.id.tv_down_rent_my, R.id.tv_left_pop_two_btn);
        assertEquals(3, r.getIntValue("status"));
        assertFalse(listed(fail).contains(r.getIntValue("rent_id")));
        click(rentRow(fail, twice.getIntValue("rent_id")).findViewById(R.id.tv_edit_rent_my));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_pop_two_btn));
        Intent call = next(mine);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    /** The form's checks, in form order, each with its toast; nothing reaches the server until they pass. */
    @Test
    public void formChecksToastInOrder() throws Exception {
        ReleaseRentActivity form = releaseForm();
        int newest = store.table("rent").lastKey();
        View send = form.findViewById(R.id.btn_release_rent);
        // Each tap stops at the first unmet check, and the fields are filled one step at a time so
        // the next toast shows: address, count, work time, entry date, description, contact, then
        // a phone of only 7 digits.
        click(send);
        assertEquals("请选择施工地点", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.relayout_address_release_rent, 1, 0, 0);
        click(send);
        assertEquals("请添加求租数量", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.tv_add_release_rent));
        click(send);
        assertEquals("请输入您的工作时间", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_work_time_release_rent, "5");
        click(send);
        assertEquals("请选择最迟进场时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.relayout_in_time);
        click(send);
        assertEquals("请输入文字描述详情", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_describe_release_rent, "求租");
        click(send);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name_release_rent, "张师傅");
        type(form, R.id.et_phone_release_rent, "1380000");
        click(send);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        // No row was added: the last rent id is still the one read before the first tap.
        assertEquals(newest, (int) store.table("rent").lastKey());
    }

    /** Views: others' unread requests need a view left (else 103, whose left button opens the share page); own ones don't. */
    @Test
    public void viewQuota() throws Exception {
        // With no views left, a tap on rent 1, member 2's and unread after fresh(), opens nothing
        // and shows the quota dialog.
        store.quota(store.member(1)).put("rent_view_num", 0);
        TabHomeActivity home = home("13800000001", 2);
        RecyclerView list = rentList(home);
        click(rentRow(list, 1));
        assertNull(next(home));
        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals("您今日的查看次数已用完，升级会员可获得更多查看次数", text(none.findViewById(android.R.id.content), R.id.tv_content_pop_two_btn));
        click(none.findViewById(R.id.tv_left_pop_two_btn));
        // The left button starts the share page, whose put_key_value URL carries member 1's id and
        // a token.
        String share = next(home).getStringExtra("put_key_value");
        assertTrue(share, share.contains("share?member_id=1&token="));
        // Rent 2, whose price shows 面议, still opens the detail with no views left.
        assertEquals("面议", text(rentRow(list, 2), R.id.tv_price_item_rent));
        click(rentRow(list, 2));
        assertEquals(RentDetailActivity.class.getName(), nextName(home));
    }

    /** Publishes: 发布求租 on Home and in the rent tab needs one left (else 117); 继续发布 after the day's last one only says so. */
    @Test
    public void publishQuota() throws Exception {
        // With 0 publishes both entry points are tried, tab 0's iv_rent_home and tab 2's
        // tv_i_need_release; each must show the limit dialog and start nothing, and its right
        // button is tapped before the next round.
        store.quota(store.member(1)).put("rent_publish_num", 0);
        TabHomeActivity home = home("13800000001", 0);
        String none = "您今日的发布次数已用完，升级会员可获得更多发布次数";
        for (int tab : new int[]{0, 2}) {
            home.mTabBar.getChildAt(tab).performClick();
            // Idling after the tab switch lets that tab's views exist before the lookup.
            idle();
            click(home.findViewById(tab == 0 ? R.id.iv_rent_home : R.id.tv_i_need_release));
            assertNull(next(home));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(none, text(dialog.findViewById(android.R.id.content), R.id.tv_content_pop_two_btn));
            click(dialog.findViewById(R.id.tv_right_pop_two_btn));
        }

        // With one publish left the form goes through; 继续发布 afterwards finds none left, so it only
        // toasts and keeps the form open.
        store.quota(store.member(1)).put("rent_publish_num", 1);
        ReleaseRentActivity form = releaseForm();
        fill(form);
        click(form.findViewById(R.id.btn_release_rent));
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_pop_two_btn));  // 109: 继续发布
        assertEquals("您当天的发布次数已达上限", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(next(form));
    }

    /** Logged out, 发布求租 in the rent tab opens the login screen. */
    @Test
    public void loggedOutReleaseOpensLogin() throws Exception {
        TabHomeActivity home = home(null, 2);
        click(home.findViewById(R.id.tv_i_need_release));
        assertEquals(LoginActivity.class.getName(), nextName(home));
    }
}
