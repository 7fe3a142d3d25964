/*
 * Drives the app's machine-lease screens under Robolectric against an in-process test server whose
 * Store holds the machine, rent, quota and flag rows that the tests both seed and inspect. Each
 * test opens the home shell through inherited helpers such as home, click, next, idle, rows and
 * text, acts on views, then waits with TestServer.idleUntil until the screen and the store agree
 * before asserting. Local helpers build machine rows, find list rows by adapter position or by
 * machine id, fill the two-step publish form and add photos through the picker dialogs. The server
 * is one shared object, so each test's added machines are removed afterwards to keep counts and
 * newest-key checks stable.
 */
package com.mivavia.project.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.activity.ShowBigPicActivity;
import com.mivavia.project.activity.lease.AddMachinePicActivity;
import com.mivavia.project.activity.lease.FragMyLeaseAudit;
import com.mivavia.project.activity.lease.FragMyLeaseDown;
import com.mivavia.project.activity.lease.FragMyLeaseFail;
import com.mivavia.project.activity.lease.FragMyLeaseUp;
import com.mivavia.project.activity.lease.LeaseDetailActivity;
import com.mivavia.project.activity.lease.MyLeaseActivity;
import com.mivavia.project.activity.lease.ReleaseLeaseActivity;
import com.mivavia.project.activity.login.LoginActivity;
import com.mivavia.project.activity.rent.SomeoneRentLeaseActivity;
import com.mivavia.project.bean.LeaseInfoBean;
import com.mivavia.project.bean.ReleaseLeaseParamsBean;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Jobs J21-J31: machines for lease, from the home shell against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LeaseJobsTest extends Screens {
    /**
     * Runs after every test, failed ones included; without it j21's page counts and j26's
     * newest-key check would see machines left by earlier tests. Removing through keySet drops the
     * whole rows from the table.
     */
    @After
    public void destroy() {
        // the machines a test added or published go, leaving the seed's three
        TestServer.get().store().table("machine").keySet().removeIf(id -> id > 3);
    }

    /** The row at an adapter position of a list on screen, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling makes the RecyclerView bind a holder for the position; for an unbound position
        // findViewHolderForAdapterPosition returns null and the last line would throw. The idle
        // lets that layout pass run first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Inserts one machine row and returns what Store.put gives back; the tests treat that object
     * as the stored row, changing it with fluentPut and reading the server's later updates from
     * it. Province and city come from the town by integer division: town 30101 gives city 301 and
     * province 3, town 10102 gives city 101 and province 1.
     */
    private static JSONObject machine(int member, int type, int status, int town) {
        Store st = TestServer.get().store();
        return st.put("machine", new JSONObject().fluentPut("member_id", member).fluentPut("machine_type", type)
                .fluentPut("machine_status", status).fluentPut("machine_price1", "500").fluentPut("machine_pu1", 1)
                .fluentPut("town", town).fluentPut("city", town / 100).fluentPut("province", town / 10000)
                .fluentPut("machine_desc", "测试机械").fluentPut("contact_man", "王工").fluentPut("contact_phone", "13800000002")
                .fluentPut("machine_main_pic", "/img/machine1.png").fluentPut("status", 1).fluentPut("create_time", Store.now()));
    }

    /** J21: the lease tab lists the machines that are up, filtered by area, type and status, in pages of 10. */
    @Test
    public void j21BrowseFilterAndPage() throws Exception {
        // Eleven machines of type 8, all with machine_status 2: the first six in town 30101 and
        // the other five in 10101. The type filter therefore yields 11 (two pages), and the area
        // filter applied on top of it yields 6.
        for (int i = 0; i < 11; i++) machine(2, 8, 2, i < 6 ? 30101 : 10101);
        machine(2, 1, 2, 10101);  // the newest, of another type: the filtered list differs from the first one
        TabHomeActivity home = home("13800000001", 3);
        ViewGroup menu = home.findViewById(R.id.layout_condition_dropdownmenu_lease);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        // The dropdown's layout is reached by child index: child 0 holds the tab headers, and
        // child 2 holds the list at index 0 and the popup container at index 2. Within the popup
        // container, index 1 is the type list and index 2 is the status list. Any change to the
        // widget's child order breaks these lookups.
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2);
        RecyclerView list = (RecyclerView) ((ViewGroup) menu.getChildAt(2)).getChildAt(0);
        // More than ten machines are up, so the unfiltered first page fills to exactly 10 rows.
        assertTrue(TestServer.idleUntil(() -> rows(list) == 10));

        click(tabs.getChildAt(1));  // 机械类型: 平地机, 11 in two pages
        click(row((RecyclerView) popups.getChildAt(1), 7));
        // The row count is 10 both before and after the type filter, so the check on row 0's type
        // is what proves the list reloaded. That only works because the machine added last, which
        // heads the unfiltered list, has a different type.
        assertTrue(TestServer.idleUntil(() -> rows(list) == 10
                && "平地机".equals(((LeaseInfoBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getMachine_type())));
        assertEquals("平地机", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("平地机", text(row(list, 0), R.id.tv_title_lease_info));
        // Binding position 10, the footer after ten rows, makes the adapter load the next page;
        // the eleventh type-8 machine then arrives.
        row(list, 10);  // the load-more footer
        assertTrue(TestServer.idleUntil(() -> rows(list) == 11));

        click(tabs.getChildAt(0));  // 所在地: 北京市 北京市, 6 of them
        click(row(popups.findViewById(R.id.recycler_left_province_select), 2));
        click(row(popups.findViewById(R.id.recycler_right_city_select), 1));
        // The area filter keeps the type filter active, so the count drops from 11 to the six
        // type-8 machines in that town.
        assertTrue(TestServer.idleUntil(() -> rows(list) == 6));
        assertEquals("北京市", ((TextView) tabs.getChildAt(0)).getText().toString());

        click(tabs.getChildAt(2));  // 状态: 休息, none
        // None of the seeded machines matches this status, so the list empties.
        click(row((RecyclerView) popups.getChildAt(2), 0));
        assertTrue(TestServer.idleUntil(() -> rows(list) == 0));
        // rows counts the adapter's data, which is 0 here, yet position 0 still binds a view: the
        // empty view sits there, so row(list, 0) returns it.
        assertEquals("暂无数据", text(row(list, 0), R.id.tv_content_empty_view));
    }

    /** The lease tab's list. */
    private static RecyclerView leaseList(Activity home) {
        ViewGroup menu = home.findViewById(R.id.layout_condition_dropdownmenu_lease);
        return (RecyclerView) ((ViewGroup) menu.getChildAt(2)).getChildAt(0);
    }

    /** The row of the list that shows this machine. */
    private static View machineRow(RecyclerView list, int machineId) throws Exception {
        // Waits for the first page, then searches only the data the adapter has loaded; a machine
        // on a page not yet loaded fails with the AssertionError below.
        assertTrue(TestServer.idleUntil(() -> rows(list) > 0));
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++)
            if (((LeaseInfoBean) data.get(i)).getMachine_id() == machineId) return row(list, i);
        throw new AssertionError("machine " + machineId + " not listed");
    }

    /** The detail of machine 1 (member 1's, two photos) as member 2 opens it from the lease tab. */
    private LeaseDetailActivity detailOfMachine1() throws Exception {
        // Member 2 opens member 1's machine, so the view is counted under member 2; j22's store
        // key relies on this.
        TabHomeActivity home = home("13800000002", 3);
        click(machineRow(leaseList(home), 1));
        LeaseDetailActivity detail = next(home, LeaseDetailActivity.class);
        // The page indicator stays empty until the detail request returns, so its text serves as
        // the sign that the data has arrived.
        assertTrue(TestServer.idleUntil(() -> text(detail, R.id.tv_page_num_lease_detail).length() > 0));
        return detail;
    }

    /** J21: a logged-out user's tap on a row, or on 发布出租, opens the login screen. */
    @Test
    public void j21LoggedOutTapsOpenLogin() throws Exception {
        // A null phone opens the home shell with no one logged in.
        TabHomeActivity home = home(null, 3);
        click(machineRow(leaseList(home), 1));
        assertEquals(LoginActivity.class.getName(), nextName(home));
        click(home.findViewById(R.id.tv_i_need_release_lease));
        assertEquals(LoginActivity.class.getName(), nextName(home));
    }

    /** J22: the detail shows the machine and counts the view; a photo opens the big pictures. */
    @Test
    public void j22DetailAndPhotos() throws Exception {
        // The row is read before the visit; comparing against the same object afterwards works
        // because the server updates that row in place.
        JSONObject m1 = TestServer.get().store().get("machine", 1);
        int views = m1.getIntValue("view_nums");
        LeaseDetailActivity detail = detailOfMachine1();
        // The count rises by exactly one, and the flag key records that member 2 has viewed
        // machine 1.
        assertEquals(views + 1, m1.getIntValue("view_nums"));
        assertTrue(TestServer.get().store().has("view|machine|2|1"));
        assertEquals("挖掘机", text(detail, R.id.tv_title_lease_detail));
        assertEquals("1200元/天", text(detail, R.id.tv_price1_lease_detail));
        assertEquals("30000元/月", text(detail, R.id.tv_price2_lease_detail));
        // The indicator reads as current photo over total, so it shows the first of machine 1's
        // two photos.
        assertEquals("1/2", text(detail, R.id.tv_page_num_lease_detail));

        click(((ViewGroup) detail.findViewById(R.id.viewpager_lease_detail)).getChildAt(0));
        ShowBigPicActivity big = next(detail, ShowBigPicActivity.class);
        // Both photo URLs are passed to the big-picture screen, not only the one tapped.
        assertEquals(2, big.getIntent().getStringArrayListExtra("put_key_urls").size());
        assertEquals("1/2", text(big, R.id.tv_indicator));
    }

    /** J23: 收藏 collects the machine on the server; a second tap is refused. */
    @Test
    public void j23Collect() throws Exception {
        // Starts from the uncollected state so the first tap succeeds whatever earlier tests
        // stored.
        TestServer.get().store().set("collect|machine|2|1", false);
        LeaseDetailActivity detail = detailOfMachine1();
        click(detail.findViewById(R.id.tv_collection_lease_detail));
        assertTrue(TestServer.idleUntil(() -> text(detail, R.id.tv_collection_lease_detail).equals("已收藏")));
        assertTrue(TestServer.get().store().has("collect|machine|2|1"));
        click(detail.findViewById(R.id.tv_collection_lease_detail));
        // The refusal leaves the collect flag in place, as the next assertion confirms.
        assertEquals("不能重复收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.get().store().has("collect|machine|2|1"));
    }

    /** J24: 分享 hands the machine's share page to the share stand-in, which has no app to share with. */
    @Test
    public void j24Share() throws Exception {
        LeaseDetailActivity detail = detailOfMachine1();
        click(detail.findViewById(R.id.tv_share_lease_detail));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The URL is cut from the first ShareAction log line, between the first '(' and the first
        // ')'; a parenthesis earlier in the message would cut the wrong text.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        String url = shared.substring(shared.indexOf('(') + 1, shared.indexOf(')'));
        assertTrue(url.endsWith("h5/share_machine?machine_id=1"));
        // (the page's address is this sandbox's first server's, which may be another test class's)
        String here = TestServer.get().base() + url.substring(url.indexOf("h5/"));
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(here).openStream(), "UTF-8")) {
            // The \A delimiter makes the Scanner return the whole body as one token.
            assertTrue(page.useDelimiter("\\A").next().contains("2019年卡特320挖掘机"));
        }
    }

    /** The publish form, as member 1 opens it from the lease tab's 发布出租 with the day's publish quota refilled. */
    private ReleaseLeaseActivity releaseForm() throws Exception {
        Store st = TestServer.get().store();
        // Sets the day's publish quota to 3 before the form opens; j26 then expects 2 after one
        // publish.
        st.quota(st.memberByPhone("13800000001")).put("machine_publish_num", 3);
        TabHomeActivity home = home("13800000001", 3);
        click(home.findViewById(R.id.tv_i_need_release_lease));
        return next(home, ReleaseLeaseActivity.class);
    }

    private static PopupWindow prices(Activity form) {
        click(form.findViewById(R.id.relayout_price_release_lease));
        // Reads the popup Robolectric recorded most recently, which is the price popup that the
        // click just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Step 1 filled in: 广东省 广州市 越秀区, 装载机, 待租, 1200元/月 and 150元/小时, a description and a contact. */
    private static void fillForm(ReleaseLeaseActivity form) throws Exception {
        // Picks are list indices, not codes. As j25 asserts, 0, 0, 1 arrive in step 2 as province
        // 1, city 101 and town 10102.
        pick(form, R.id.tv_work_place_release_lease, 0, 0, 1);
        pick(form, R.id.tv_machine_release_lease, 1);
        click(form.findViewById(R.id.tv_for_rent_release_lease));
        View pop = prices(form).getContentView();
        type(pop, R.id.et_price1_pop, "1200");
        // The unit buttons set the price-unit codes: unit 2 shows as 元/月 and unit 3 as 元/小时, so
        // step 2 receives 1200 with unit 2 and 150 with unit 3.
        click(pop.findViewById(R.id.tv_price1_unit2));
        // The second price's input only exists after 添加价格 reveals its row, so this click must come
        // before typing into et_price2_pop.
        click(pop.findViewById(R.id.btn_add_price));
        type(pop, R.id.et_price2_pop, "150");
        click(pop.findViewById(R.id.tv_price2_unit3));
        click(pop.findViewById(R.id.btn_set_finish));
        // The description and contact fields live in the activity's own window rather than in the
        // popup, so they are looked up from the decor view.
        type(form.getWindow().getDecorView(), R.id.et_describe_release_lease, "徐工装载机，越秀区可送");
        type(form.getWindow().getDecorView(), R.id.tv_name_release_lease, "张师傅");
    }

    /** J25: the form's pickers, status and price popup give step 2 the machine's fields. */
    @Test
    public void j25FormStep1() throws Exception {
        ReleaseLeaseActivity form = releaseForm();
        fillForm(form);
        assertEquals("广东省广州市越秀区>", text(form, R.id.tv_work_place_release_lease));
        assertEquals("装载机>", text(form, R.id.tv_machine_release_lease));
        assertEquals("1200元/月 | 150元/小时>", text(form, R.id.tv_set_price_release_lease));
        // The phone is filled in from the logged-in member without typing.
        assertEquals("13800000001", text(form, R.id.tv_phone_release_lease));
        click(form.findViewById(R.id.btn_release_lease));
        // Step 1 stores nothing; it hands its fields to step 2 as a serializable bean under
        // put_key_object.
        ReleaseLeaseParamsBean p = (ReleaseLeaseParamsBean) next(form, AddMachinePicActivity.class).getIntent()
                .getSerializableExtra("put_key_object");
        // machine_status 2 comes from the 待租 choice, and machine_type 2 from picking row 1 of the
        // machine list.
        assertEquals("1/101/10102 2 2", p.getProvince() + "/" + p.getCity() + "/" + p.getTown() + " " + p.getMachine_type() + " " + p.getMachine_status());
        assertEquals("1200 2 150 3", p.getMachine_price1() + " " + p.getMachine_pu1() + " " + p.getMachine_price2() + " " + p.getMachine_pu2());
        assertEquals("徐工装载机，越秀区可送 张师傅 13800000001", p.getMachine_desc() + " " + p.getContact_man() + " " + p.getContact_phone());
    }

    /** A picture file in the device's Pictures folder, as the gallery stand-in lists them. */
    private static void picture(String name) throws Exception {
        // mkdirs covers a fresh sandbox without a Pictures folder, and REPLACE_EXISTING lets
        // several tests write the same file name.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (InputStream in = LeaseJobsTest.class.getResourceAsStream("/img/machine1.png")) {
            Files.copy(in, new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Taps the view, grants the permissions asked for once, takes 相册 and picks the gallery's first picture; waits for the upload. */
    private static void addPhoto(Activity step2, View tap) throws Exception {
        click(tap);
        // Permissions are requested only while they are not yet granted. After granting them, the
        // permission screen's intent is taken off the queue so later next() calls see the activity
        // the test expects, and then the tap is repeated.
        if (shadowOf(step2).getLastRequestedPermission() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            next(step2);  // the system's permission screen
            click(tap);
        }
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<TextView> lines = new ArrayList<>();
        collect(sheet.getWindow().getDecorView(), TextView.class, lines);
        // Taps the sheet's line that reads 相册, which opens the gallery dialog.
        for (TextView line : lines) if (line.getText().toString().equals("相册")) click(line);
        // The newest dialog is now the gallery list; item 0 is its first picture, the file written
        // by picture(). The check that follows waits until the latest dialog is a ProgressDialog
        // that has closed, meaning the upload has finished.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // the progress shows while the picture uploads
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The 发布成功 dialog (109) shows. */
    private static boolean released() {
        // Safe to call before any dialog exists: it returns false for no dialog, for a dialog
        // without that text view, or for one that is hidden. That lets it serve as an idleUntil
        // condition.
        Dialog d = ShadowDialog.getLatestDialog();
        View content = d == null ? null : d.findViewById(R.id.tv_content_pop_two_btn);
        return content != null && d.isShowing() && ((TextView) content).getText().toString().equals("发布成功");
    }

    /** J26: photos upload as Base64; 发布 saves the machine for audit and uses a publish; 个人中心 opens 审核中. */
    @Test
    public void j26PhotosAndSubmit() throws Exception {
        // The gallery must hold at least one picture, or addPhoto has nothing to pick.
        picture("front.png");
        ReleaseLeaseActivity form = releaseForm();
        fillForm(form);
        click(form.findViewById(R.id.btn_release_lease));
        AddMachinePicActivity step2 = next(form, AddMachinePicActivity.class);
        addPhoto(step2, step2.findViewById(R.id.iv_add_pic));
        RecyclerView pics = step2.findViewById(R.id.recycler_add_machine_pic);
        // The first photo goes to iv_add_pic as the main picture; the list then holds only its
        // trailing add cell at row 0. Tapping that cell adds an other-photo, so the list ends with
        // two rows: the photo and the add cell.
        addPhoto(step2, row(pics, 0));
        assertEquals(2, rows(pics));

        Store st = TestServer.get().store();
        // The table is read by lastKey, so a key above this one can only be the machine this
        // publish creates.
        int newest = st.table("machine").lastKey();
        click(step2.findViewById(R.id.btn_release_machine));
        assertTrue(TestServer.idleUntil(() -> st.table("machine").lastKey() > newest && released()));
        JSONObject m = st.table("machine").lastEntry().getValue();
        // Status 3 is the audit state, as in mineIn's states.
        assertEquals(3, m.getIntValue("status"));
        assertEquals("2 10102 1200 2 150 3", m.getString("machine_type") + " " + m.getString("town") + " " + m.getString("machine_price1")
                + " " + m.getString("machine_pu1") + " " + m.getString("machine_price2") + " " + m.getString("machine_pu2"));
        assertTrue(m.getString("machine_main_pic").contains("/img/") && m.getString("machine_other_pic").contains("/img/"));
        // One publish takes the quota from 3 to 2.
        assertEquals(2, (int) st.quota(st.memberByPhone("13800000001")).get("machine_publish_num"));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_pop_two_btn));
        Intent mine = next(step2);
        assertEquals(MyLeaseActivity.class.getName(), mine.getComponent().getClassName());
        // Item 2 is the third tab, FragMyLeaseAudit in TABS.
        assertEquals(2, mine.getIntExtra("put_key_current_item", 0));
    }

    /** Member 1's machines page, from the My tab's 出租. */
    private MyLeaseActivity myLease() throws Exception {
        TabHomeActivity home = home("13800000001", 4);
        click(home.findViewById(R.id.linear_my_lease));
        return next(home, MyLeaseActivity.class);
    }

    /**
     * Index order matches status order, so tab i lists the machines with status i + 1; j27 relies
     * on this.
     */
    private static final Class<?>[] TABS = {FragMyLeaseUp.class, FragMyLeaseDown.class, FragMyLeaseAudit.class, FragMyLeaseFail.class};

    private static RecyclerView tab(MyLeaseActivity mine, int tab) throws Exception {
        return tabList(mine, R.id.tabLayout_my_lease, tab, TABS[tab]);
    }

    /** Ids of member 1's machines in a state, newest first, on the server; and as a tab lists them. */
    private static List<Integer> stored(int status) {
        // Keeps the store's row order, so j27's list equality needs the store to iterate in the
        // order the tab lists. It does not cap at a page, so it matches a tab only while the tab's
        // first page holds every matching row.
        List<Integer> ids = new ArrayList<>();
        for (JSONObject m : TestServer.get().store().rows("machine"))
            if (m.getIntValue("member_id") == 1 && m.getIntValue("status") == status) ids.add(m.getIntValue("machine_id"));
        return ids;
    }

    private static List<Integer> listed(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Reads only the rows the adapter has loaded so far.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) ids.add(((LeaseInfoBean) o).getMachine_id());
        return ids;
    }

    /** Member 1's machine with this id in a state (1 up, 2 down, 3 audit, 4 failed). */
    private static JSONObject mineIn(int status) {
        // The row is created with status 1 and then given the requested status on the live object.
        // Type 5 and town 10101 stay as machine() sets them, and j29 checks them after an edit.
        JSONObject m = machine(1, 5, 1, 10101).fluentPut("status", status);
        // The failure count and reason feed the failed tab's row and its 再次审核 and 编辑 handling; j30
        // raises fail_times to 2 to get the other path.
        if (status == 4) m.fluentPut("fail_times", 1).fluentPut("fail_reason", "照片不清晰");
        return m;
    }

    private static void confirm(RecyclerView list, int machineId, int button, int dialogButton) throws Exception {
        // Finds the machine's row, then passes it to the inherited confirm, which taps the given
        // button in the row and then the given dialog button.
        confirm(machineRow(list, machineId), button, dialogButton);
    }

    /** J27: each of the four tabs lists member 1's machines in its state. */
    @Test
    public void j27MyMachinesInFourTabs() throws Exception {
        for (int status = 1; status <= 4; status++) mineIn(status);
        MyLeaseActivity mine = myLease();
        // Tab index tab matches status tab + 1, as laid out in TABS.
        for (int tab = 0; tab < 4; tab++) assertEquals(stored(tab + 1), listed(tab(mine, tab)));
        assertEquals("再次审核", text(row(tab(mine, 3), 0), R.id.tv_down_lease_my));
    }

    /** J28: 下架 moves a machine to 下架中, 上架 brings it back, 删除 removes it. */
    @Test
    public void j28TakeDownPutUpDelete() throws Exception {
        JSONObject m = mineIn(1);
        int id = m.getIntValue("machine_id");
        MyLeaseActivity mine = myLease();
        RecyclerView up = tab(mine, 0);
        // On the up tab the right dialog button confirms 下架, which moves status from 1 to 2 and
        // drops the row from this tab.
        confirm(up, id, R.id.tv_down_lease_my, R.id.tv_right_pop_two_btn);
        assertEquals(2, m.getIntValue("status"));
        assertTrue(!listed(up).contains(id));
        RecyclerView down = tab(mine, 1);
        assertTrue(listed(down).contains(id));
        // On the 下架中 tab the same row button answers to the left dialog button, which puts the
        // machine back up with status 1.
        confirm(down, id, R.id.tv_down_lease_my, R.id.tv_left_pop_two_btn);
        assertEquals(1, m.getIntValue("status"));
        // The up tab reloads on its own, so this waits rather than asserting at once.
        assertTrue(TestServer.idleUntil(() -> listed(up).contains(id)));
        confirm(up, id, R.id.tv_delete_lease_my, R.id.tv_right_pop_two_btn);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the row from the store entirely instead of changing its status.
        assertEquals(null, TestServer.get().store().get("machine", id));
        assertTrue(!listed(up).contains(id));
    }

    /** J29: 编辑 opens the form filled with the machine; the change is saved after the confirm and goes to audit. */
    @Test
    public void j29Edit() throws Exception {
        // One other photo, so step 2 starts with that photo plus the add cell.
        JSONObject m = mineIn(1).fluentPut("machine_other_pic", "/img/machine2.png");
        MyLeaseActivity mine = myLease();
        click(machineRow(tab(mine, 0), m.getIntValue("machine_id")).findViewById(R.id.tv_edit_lease_my));
        ReleaseLeaseActivity form = next(mine, ReleaseLeaseActivity.class);
        // The form fills from the server's copy of the machine; its description stands for the
        // form having loaded.
        assertTrue(TestServer.idleUntil(() -> text(form, R.id.et_describe_release_lease).equals("测试机械")));
        assertEquals("王工", text(form, R.id.tv_name_release_lease));
        type(form.getWindow().getDecorView(), R.id.et_describe_release_lease, "压路机，可长租");
        click(form.findViewById(R.id.btn_release_lease));
        AddMachinePicActivity step2 = next(form, AddMachinePicActivity.class);
        assertEquals(2, rows(step2.findViewById(R.id.recycler_add_machine_pic)));  // the other photo and the add cell
        click(step2.findViewById(R.id.btn_release_machine));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_pop_two_btn));  // 116: save the change
        assertTrue(TestServer.idleUntil(LeaseJobsTest::released));
        // Only the description changed; type 5, unit 1 and town 10101 keep the values machine()
        // gave, and both photo paths survive.
        assertEquals("压路机，可长租 5 1 10101", m.getString("machine_desc") + " " + m.getString("machine_type") + " "
                + m.getString("machine_pu1") + " " + m.getString("town"));
        assertTrue(m.getString("machine_main_pic").endsWith("/img/machine1.png"));
        assertTrue(m.getString("machine_other_pic").endsWith("/img/machine2.png"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_pop_two_btn));  // 109: 个人中心, the 审核中 tab
        // The 个人中心 button closes step 2 and leaves the machines page on item 2, the audit tab.
        assertTrue(step2.isFinishing());
        assertEquals(2, ((ViewPager) mine.findViewById(R.id.viewpager_my_lease)).getCurrentItem());
    }

    /** J30: a rejected machine goes back to audit with 再次审核; after two rejections 编辑 offers to call the platform. */
    @Test
    public void j30ResubmitRejected() throws Exception {
        JSONObject m = mineIn(4);
        // A second rejected machine with two failures, which takes the other branch of 编辑.
        JSONObject twice = mineIn(4).fluentPut("fail_times", 2);
        MyLeaseActivity mine = myLease();
        RecyclerView fail = tab(mine, 3);
        // On the failed tab the left dialog button resubmits, moving status from 4 to 3 and
        // removing the row from this tab.
        confirm(fail, m.getIntValue("machine_id"), R.id.tv_down_lease_my, R.id.tv_left_pop_two_btn);
        assertEquals(3, m.getIntValue("status"));
        assertTrue(!listed(fail).contains(m.getIntValue("machine_id")));
        // With fail_times 2, 编辑 opens a dialog instead of the form, and its left button starts a
        // dial intent.
        click(machineRow(fail, twice.getIntValue("machine_id")).findViewById(R.id.tv_edit_lease_my));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_pop_two_btn));
        Intent call = next(mine);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
    }

    /** J31: the detail's 查看更多 shows the publisher's rent requests and machines that are up. */
    @Test
    public void j31MembersOtherPosts() throws Exception {
        LeaseDetailActivity detail = detailOfMachine1();
        click(detail.findViewById(R.id.tv_look_more_lease_detail));
        SomeoneRentLeaseActivity more = next(detail, SomeoneRentLeaseActivity.class);
        assertEquals("张师傅", text(more, R.id.tv_name_rent_lease));
        ViewPager pager = more.findViewById(R.id.viewpager_rent_lease);
        ((EnhanceTabLayout) more.findViewById(R.id.tabLayout_rent_lease)).getTabLayout().getTabAt(1).select();
        idle();
        List<RecyclerView> lists = new ArrayList<>();
        collect(pager, RecyclerView.class, lists);
        // Needs member 1 to have at least one up rent request and one up machine, or this wait
        // fails.
        assertTrue(TestServer.idleUntil(() -> lists.stream().allMatch(l -> rows(l) > 0)));
        int rents = 0;
        for (JSONObject r : TestServer.get().store().rows("rent")) if (r.getIntValue("member_id") == 1 && r.getIntValue("status") == 1) rents++;
        List<Integer> ups = stored(1);
        assertEquals(rents, rows(lists.get(0)));
        // The machines tab shows only its first page, so the stored ids are capped at 10.
        assertEquals(ups.subList(0, Math.min(10, ups.size())), listed(lists.get(1)));
    }

    /** Taps 下一步 and answers the toast it gives, checking that step 2 did not open. */
    private static String next(ReleaseLeaseActivity form) {
        // Taking the next started activity consumes it, so null here proves the check blocked step
        // 2.
        click(form.findViewById(R.id.btn_release_lease));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The form's checks in their order, each with its toast; the machine type comes preset, so its check never fires. */
    @Test
    public void formChecksAndToasts() throws Exception {
        ReleaseLeaseActivity form = releaseForm();
        View root = form.getWindow().getDecorView();
        // The machine type is preset to the first entry, so the form's next missing field is the
        // work place.
        assertEquals("挖掘机>", text(form, R.id.tv_machine_release_lease));
        assertEquals("请选择施工地点", next(form));
        pick(form, R.id.tv_work_place_release_lease, 0, 0, 0);
        assertEquals("请选择机械状态", next(form));
        click(form.findViewById(R.id.tv_rest_release_lease));
        assertEquals("请设置出租价格", next(form));
        View pop = prices(form).getContentView();
        // Only the first price is typed and no unit is tapped, so the default unit passes the
        // price check.
        type(pop, R.id.et_price1_pop, "300");
        click(pop.findViewById(R.id.btn_set_finish));
        assertEquals("请输入文字详情描述", next(form));
        type(root, R.id.et_describe_release_lease, "挖掘机出租");
        // Cleared so the contact check fires whatever the form fills in by itself.
        type(root, R.id.tv_name_release_lease, "");
        assertEquals("请输入联系人", next(form));
        type(root, R.id.tv_name_release_lease, "张师傅");
        // A seven-digit number fails the phone check; the eleven-digit one below passes.
        type(root, R.id.tv_phone_release_lease, "1380000");
        assertEquals("请输入正确的电话号码", next(form));
        type(root, R.id.tv_phone_release_lease, "13800000009");
        click(form.findViewById(R.id.btn_release_lease));
        assertEquals(AddMachinePicActivity.class.getName(), nextName(form));
    }

    /** The price popup opens a second and a third price, then refuses a fourth; the form shows all three. */
    @Test
    public void atMostThreePrices() throws Exception {
        ReleaseLeaseActivity form = releaseForm();
        View pop = prices(form).getContentView();
        click(pop.findViewById(R.id.btn_add_price));
        click(pop.findViewById(R.id.btn_add_price));
        // Two taps reveal the second and third price rows; the third tap is refused with a toast.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.linear_price3).getVisibility());
        click(pop.findViewById(R.id.btn_add_price));
        assertEquals("最多添加3个价格", ShadowToast.getTextOfLatestToast());
        type(pop, R.id.et_price1_pop, "300");
        type(pop, R.id.et_price2_pop, "8000");
        click(pop.findViewById(R.id.tv_price2_unit2));
        type(pop, R.id.et_price3_pop, "40");
        click(pop.findViewById(R.id.tv_price3_unit3));
        click(pop.findViewById(R.id.btn_set_finish));
        // Prices join with " | " in row order; price1 with no unit tapped shows 元/天, unit 2 shows
        // 元/月 and unit 3 shows 元/小时.
        assertEquals("300元/天 | 8000元/月 | 40元/小时>", text(form, R.id.tv_set_price_release_lease));
    }

    /** Step 2 takes a fifth photo besides the front one, and refuses a sixth. */
    @Test
    public void atMostFivePhotos() throws Exception {
        picture("front.png");
        // Four other photos give five rows: four photos and the add cell at row 4.
        JSONObject m = mineIn(1).fluentPut("machine_other_pic", "/img/machine2.png,/img/machine3.png,/img/machine2.png,/img/machine3.png");
        MyLeaseActivity mine = myLease();
        click(machineRow(tab(mine, 0), m.getIntValue("machine_id")).findViewById(R.id.tv_edit_lease_my));
        ReleaseLeaseActivity form = next(mine, ReleaseLeaseActivity.class);
        assertTrue(TestServer.idleUntil(() -> text(form, R.id.et_describe_release_lease).equals("测试机械")));
        click(form.findViewById(R.id.btn_release_lease));
        AddMachinePicActivity step2 = next(form, AddMachinePicActivity.class);
        RecyclerView pics = step2.findViewById(R.id.recycler_add_machine_pic);
        assertEquals(5, rows(pics));
        // The upload makes five other photos, so the list has six rows and the add cell moves to
        // row 5.
        addPhoto(step2, row(pics, 4));
        assertEquals(6, rows(pics));
        Dialog last = ShadowDialog.getLatestDialog();
        click(row(pics, 5));
        assertEquals("最多添加5张照片", ShadowToast.getTextOfLatestToast());
        // The refused tap opens no new dialog; the latest one is still the one seen before it.
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    /** A publish uses one of the day's quota: with none left 再次发布 is refused, and 发布出租 offers more (117). */
    @Test
    public void publishQuota() throws Exception {
        picture("front.png");
        ReleaseLeaseActivity form = releaseForm();
        Store st = TestServer.get().store();
        // Set after releaseForm has refilled the quota to 3. The app's cached count is set to 1 as
        // well, so the server and the client both allow exactly one more publish.
        st.quota(st.memberByPhone("13800000001")).put("machine_publish_num", 1);
        ConfigUtil.getInstate().getCheckTimesBean().setMachine_publish_num(1);
        fillForm(form);
        click(form.findViewById(R.id.btn_release_lease));
        AddMachinePicActivity step2 = next(form, AddMachinePicActivity.class);
        addPhoto(step2, step2.findViewById(R.id.iv_add_pic));
        click(step2.findViewById(R.id.btn_release_machine));
        // The server's count reaches 0 after the publish.
        assertTrue(TestServer.idleUntil(() -> st.quota(st.memberByPhone("13800000001")).get("machine_publish_num") == 0));
        assertTrue(TestServer.idleUntil(LeaseJobsTest::released));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_pop_two_btn));  // 再次发布
        assertEquals("您当天的发布次数已达上限", ShadowToast.getTextOfLatestToast());
        // 再次发布 is refused on the client's count, and no activity starts.
        assertEquals(null, next(step2));

        TabHomeActivity home = home("13800000001", 3);
        click(home.findViewById(R.id.tv_i_need_release_lease));
        // 发布出租 shows a dialog instead of opening the form when the quota is used up.
        assertEquals(null, next(home));
        assertEquals("您今日的发布次数已用完，升级会员可获得更多发布次数",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_pop_two_btn)).getText().toString());
    }
}
