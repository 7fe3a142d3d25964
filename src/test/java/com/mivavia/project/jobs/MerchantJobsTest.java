/*
 * Robolectric tests that drive the merchant-joining form and the screens reached from a merchant's
 * "me" tab, against the in-process TestServer. Each test logs in a member, builds the orders it
 * needs with order(state), and walks the screens with tap and next. It waits on
 * TestServer.idleUntil until the UI shows the server's answer, then checks both the views and the
 * rows in the server's store. The helpers find list rows by reading a field off each item of the
 * BaseQuickAdapter's data, and picture plants the image that the picture and scan screens read
 * from the Pictures folder.
 */
package com.mivavia.project.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.navigate.FragmentMy;
import com.mivavia.project.sky.EnterActivity;
import com.mivavia.project.sky.merchant.ExitCheckActivity;
import com.mivavia.project.sky.merchant.ExitCheckDetailActivity;
import com.mivavia.project.sky.merchant.MeFragment;
import com.mivavia.project.sky.merchant.MerchantActivity;
import com.mivavia.project.sky.merchant.MerchantOrderActivity;
import com.mivavia.project.sky.merchant.MerchantOrderDetailActivity;
import com.mivavia.project.sky.merchant.ScanQueryActivity;
import com.mivavia.project.sky.merchant.WithdrawHistoryActivity;
import com.mivavia.project.sky.merchant.WithdrawOrderActivity;
import com.mivavia.project.util.GPSUtils;
import com.mivavia.project.widget.GroupCodeDialog;
import com.mivavia.server.Member;
import com.mivavia.server.ShopStore;
import com.mivavia.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

/**
 * J92-J101: joining as a merchant, and the merchant's screens from MerchantActivity's "me" tab, against stubs/server.
 * Seed: merchant 13800000003 (merchant 1; withdrawal 1 paid out, of order 505), 13800000004 approved with the fee
 * unpaid. The server lives as long as the sandbox, so each test makes the orders it works on.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest extends Screens {
    @Test
    public void j92_applyingToJoinSendsTheFormWithLicenceAndLocationAndTheFeeStaysUnpaid() throws Exception {
        // The store is held so the merchant row written by the form can be read back at the end.
        Store store = TestServer.get().store();
        TestServer.login("13800000002");
        // Location, camera and storage are granted before any screen starts, since the later
        // checks on the stored lat and licence need the location fix and the planted picture.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This grey picture becomes the newest file in Pictures, and it is the one expected behind
        // the first row of the picker tapped below.
        picture("licence.png", null);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // This latitude comes back at the end as the entry's lat, checked to within 1e-6.
        here.setLatitude(23.18);
        here.setLongitude(113.27);
        here.setTime(System.currentTimeMillis());
        // the location manager GPSUtils keeps (one for the process)
        shadowOf((LocationManager) ReflectionHelpers.getField(GPSUtils.getInstance(app()), "locationManager")).simulateLocation(here);
        TabHomeActivity home = start(TabHomeActivity.class, null);
        // tap returns the activity hosting FragmentMy's view, so next can pick up the
        // EnterActivity it starts.
        EnterActivity enter = next(tap(fragment(home, FragmentMy.class).getView(), R.id.tv_enter), EnterActivity.class);
        // the form takes input once the entry's state is read (the area list may be read sooner)
        assertTrue(TestServer.idleUntil(() -> text(enter, R.id.tv_status).length() > 0));
        TextView area = enter.findViewById(R.id.tv_area);
        // the area picker comes once the area list is read
        assertTrue(TestServer.idleUntil(() -> area.performClick() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pop) != null));
        // Confirming the picker with its default choice is what gives the entry an area_id above
        // zero.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pop));
        type(enter, R.id.et_shop, "白云机械配件");
        type(enter, R.id.et_address, "机场路8号");
        type(enter, R.id.et_people, "李师傅");
        type(enter, R.id.et_tel, "13800000002");
        tap(enter, R.id.iv_image);
        // Tapping the image opens a dialog with a ListView of sources, and its first row is
        // chosen.
        ListView pictures = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        // Submitting before license_url is set would stop at the licence check, so the upload is
        // awaited first.
        assertTrue(TestServer.idleUntil(() -> ReflectionHelpers.getField(enter, "license_url") != null));
        tap(enter, R.id.tv_enter);
        // The screen finishing is taken as the submission having gone through.
        assertTrue(TestServer.idleUntil(enter::isFinishing));
        // Member 2 is the applicant logged in above, and get() throws if no row for it was
        // written.
        JSONObject entry = store.rows("merchant").stream().filter(m -> m.getIntValue("member_id") == 2).findFirst().get();
        assertEquals("白云机械配件", entry.getString("merchant_name"));
        assertEquals(0, entry.getIntValue("status"));
        assertFalse(entry.getString("license_url").isEmpty());
        assertTrue(entry.getIntValue("area_id") > 0);
        assertEquals(23.18, entry.getDoubleValue("lat"), 1e-6);

        // approved, fee unpaid: the fee goes to WeChat, which this phone has not
        TestServer.login("13800000004");
        EnterActivity pay = start(EnterActivity.class, null);
        // The pay button only shows after the entry's state is read for this member.
        assertTrue(TestServer.idleUntil(() -> pay.findViewById(R.id.tv_pay).isShown()));
        tap(pay, R.id.tv_pay);
        assertTrue(TestServer.idleUntil(() -> pay.getString(R.string.a_input_install_wechat).equals(ShadowToast.getTextOfLatestToast())));
        // With no WeChat, the fee is never paid, so is_pay stays 0.
        assertEquals(0, store.get("merchant", 4).getIntValue("is_pay"));
    }

    @Test
    public void j93_theMerchantsMePageShowsItsNameAndCounts() throws Exception {
        // A refund-state order makes sure refund_apply_count is above zero for the check below.
        order(6);
        View me = mePage();
        Member m = TestServer.get().store().member(3);
        assertTrue(TestServer.idleUntil(() -> "陈老板".equals(text(me, R.id.tv_name))));
        // The counts on screen are compared, as strings, with the same member's fields in the
        // store.
        assertEquals(m.mer_order_num + "", text(me, R.id.tv_order_num));
        assertEquals(m.refund_apply_count + "", text(me, R.id.tv_exit_num));
        assertTrue(m.refund_apply_count > 0);
        // tap returns the activity hosting the view, here MerchantActivity, whose fragments are
        // then searched for a visible GroupCodeDialog.
        MerchantActivity home = (MerchantActivity) tap(me, R.id.tv_join);
        assertTrue(TestServer.idleUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GroupCodeDialog && f.isVisible())));
    }

    @Test
    public void j94_merchantOrdersAreListedByState() throws Exception {
        // Three orders are made, one in each state the tabs split on.
        int waiting = order(1).getIntValue("order_id"), done = order(3).getIntValue("order_id"), refund = order(6).getIntValue("order_id");
        MerchantOrderActivity orders = next(tap(mePage(), R.id.ll_order), MerchantOrderActivity.class);
        // Row t holds the ids tab t must show: for example, tab 1 shows only the waiting order,
        // while tab 0 shows all three.
        int[][] shown = {{waiting, done, refund}, {waiting}, {done}, {refund}};
        for (int tab = 0; tab < 4; tab++) {
            RecyclerView list = list(orders, tab);
            assertTrue(TestServer.idleUntil(() -> rows(list) > 0));
            for (int id : new int[]{waiting, done, refund})
                assertEquals("tab " + tab + " order " + id, IntStream.of(shown[tab]).anyMatch(i -> i == id), position(list, id) >= 0);
        }
    }

    @Test
    public void j95_theOrderDetailConfirmsTheVerification() throws Exception {
        JSONObject order = order(1);
        MerchantOrderActivity orders = next(tap(mePage(), R.id.ll_order), MerchantOrderActivity.class);
        // Tab 1 is the waiting list, where a state-1 order is listed.
        RecyclerView list = list(orders, 1);
        assertTrue(TestServer.idleUntil(() -> position(list, order.getIntValue("order_id")) >= 0));
        row(list, position(list, order.getIntValue("order_id"))).performClick();
        MerchantOrderDetailActivity detail = next(orders, MerchantOrderDetailActivity.class);
        // The detail is loaded once the ticket code matches the order's verify_code.
        assertTrue(TestServer.idleUntil(() -> order.getString("verify_code").equals(text(detail, R.id.dtv_ticket_code))));
        tap(detail, R.id.tv_confirm);
        // the tip that follows the server's answer (a progress dialog shows first)
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null));
        // Confirming leaves order_status at 2 on the order.
        assertEquals(2, order.getIntValue("order_status"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Dismissing the tip finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void j96_aScannedOrTypedCodeOpensItsOrder() throws Exception {
        JSONObject order = order(1);
        View me = mePage();
        // A QR code of the order's verify_code is planted as the newest picture, for the scan
        // screen to read as soon as it opens.
        picture("code.png", order.getString("verify_code"));
        ScanQueryActivity scan = next(tap(me, R.id.ll_verify), ScanQueryActivity.class);
        // The scan screen finishes by itself after reading the code and opens the order's detail.
        assertTrue(TestServer.idleUntil(scan::isFinishing));
        MerchantOrderDetailActivity detail = next(scan, MerchantOrderDetailActivity.class);
        // The first label shows order_sn, which order() set to "SO" plus the id.
        assertTrue(TestServer.idleUntil(() -> order.getString("order_sn").equals(firstLabel(detail))));

        ScanQueryActivity typed = next(tap(me, R.id.ll_verify), ScanQueryActivity.class);
        type(typed, R.id.et_input, order.getString("verify_code"));
        tap(typed, R.id.tv_confirm);
        // The typed code is passed on under the extra "order_id" as the code itself, not as a
        // numeric id.
        assertEquals(order.getString("verify_code"), next(typed).getStringExtra("order_id"));
    }

    @Test
    public void j97_theRefundApprovalListShowsTheWaitingRefund() throws Exception {
        int refund = order(6).getIntValue("order_id");
        ExitCheckActivity check = next(tap(mePage(), R.id.ll_exit_check), ExitCheckActivity.class);
        RecyclerView list = check.findViewById(R.id.mRecyclerView);
        assertTrue(TestServer.idleUntil(() -> position(list, refund) >= 0));
        // The row shows the order's amount of 3800.00 with a currency prefix.
        assertEquals("¥ 3800.00", text(row(list, position(list, refund)), R.id.tv_amount));
    }

    @Test
    public void j98_rejectingARefundKeepsTheOpinion() throws Exception {
        JSONObject order = order(6);
        ExitCheckActivity check = next(tap(mePage(), R.id.ll_exit_check), ExitCheckActivity.class);
        RecyclerView list = check.findViewById(R.id.mRecyclerView);
        assertTrue(TestServer.idleUntil(() -> position(list, order.getIntValue("order_id")) >= 0));
        row(list, position(list, order.getIntValue("order_id"))).performClick();
        ExitCheckDetailActivity detail = next(check, ExitCheckDetailActivity.class);
        // The remark shown is the refund_reason set by order(6), which marks the detail as loaded.
        assertTrue(TestServer.idleUntil(() -> "型号买错了".equals(text(detail, R.id.tv_exit_remark))));
        // dtv_no_pass chooses rejection before the opinion is typed.
        tap(detail, R.id.dtv_no_pass);
        type(detail, R.id.et_remark, "已发货");
        tap(detail, R.id.tv_confirm);
        assertTrue(TestServer.idleUntil(detail::isFinishing));
        // Rejection moves status_value from 6 to 5 and stores the typed opinion.
        assertEquals(5, order.getIntValue("status_value"));
        assertEquals("已发货", order.getString("refund_adjust_description"));
    }

    @Test
    public void j99_withdrawingTheChosenOrders() throws Exception {
        // Two done orders of 3800.00 each, so 7600.00 before the screen's estimate.
        JSONObject first = order(3), second = order(3);
        WithdrawOrderActivity withdraw = next(tap(mePage(), R.id.ll_withdraw), WithdrawOrderActivity.class);
        RecyclerView list = list(withdraw, 0);
        // The list's grandparent is the tab view holding the estimate text and the withdraw
        // button.
        View tab = (View) list.getParent().getParent();
        assertTrue(TestServer.idleUntil(() -> position(list, second.getIntValue("order_id")) >= 0));
        tap(row(list, position(list, first.getIntValue("order_id"))), R.id.iv_select);
        tap(row(list, position(list, second.getIntValue("order_id"))), R.id.iv_select);
        // The estimate for the two chosen orders is below their 7600.00 total.
        assertEquals("预计到账：￥7554.40", text(tab, R.id.tv_account));
        tap(tab, R.id.btn_withdraw);
        // The first order leaving the list shows the list was reloaded after the withdrawal.
        assertTrue(TestServer.idleUntil(() -> position(list, first.getIntValue("order_id")) < 0));
        assertEquals(1, second.getIntValue("cash_status"));
        // The estimate falls back to zero once the chosen orders are gone.
        assertEquals("预计到账：￥0.00", text(tab, R.id.tv_account));
    }

    @Test
    public void j100_j101_aWithdrawalRecordOpensItsOrders() throws Exception {
        WithdrawOrderActivity withdraw = next(tap(mePage(), R.id.ll_withdraw), WithdrawOrderActivity.class);
        // Tab 2 lists withdrawal records, whose items are matched by "id" rather than "order_id".
        RecyclerView done = list(withdraw, 2);
        // seed: withdrawal 1, paid out, of order 505
        assertTrue(TestServer.idleUntil(() -> position(done, "id", 1) >= 0));
        row(done, position(done, "id", 1)).performClick();
        WithdrawHistoryActivity history = next(withdraw, WithdrawHistoryActivity.class);
        RecyclerView orders = history.findViewById(R.id.mRecyclerView);
        // The record must open exactly one order, order 505, in the first row.
        assertTrue(TestServer.idleUntil(() -> rows(orders) == 1 && position(orders, 505) == 0));
    }

    @Test
    public void checksStopEmptyOrWrongInput() throws Exception {
        TestServer.login("13800000002");
        EnterActivity enter = start(EnterActivity.class, null);
        // The status text shows once the entry's state has been read.
        assertTrue(TestServer.idleUntil(() -> "您尚未入驻".equals(text(enter, R.id.tv_status))));
        String[] toasts = {enter.getString(R.string.a_input_shop_name), enter.getString(R.string.a_input_address),
                enter.getString(R.string.a_input_contact_address), enter.getString(R.string.a_input_contact_people),
                enter.getString(R.string.a_input_contact_tel), "请上传营业执照"};
        int[] fields = {R.id.et_shop, R.id.tv_area, R.id.et_address, R.id.et_people, R.id.et_tel};
        // Each round submits, expects the next check's toast, then fills the field that check is
        // about, so the next round gets past it; for example, round 0 gets the shop-name toast and
        // then fills et_shop. The sixth round has no field left to fill and ends on the licence
        // toast.
        for (int i = 0; i < toasts.length; i++) {
            tap(enter, R.id.tv_enter);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // The area is set as plain text here, without the picker.
            if (i < fields.length) ((TextView) enter.findViewById(fields[i])).setText("x");
        }

        View me = mePage();
        // A grey picture holds no QR code, so the scan reports invalid content.
        picture("photo.png", null);
        ScanQueryActivity scan = next(tap(me, R.id.ll_verify), ScanQueryActivity.class);
        assertTrue(TestServer.idleUntil(() -> "扫描内容无效".equals(ShadowToast.getTextOfLatestToast())));
        // Confirming with nothing typed gives the empty-code toast.
        tap(scan, R.id.tv_confirm);
        assertEquals("请输入核销码", ShadowToast.getTextOfLatestToast());

        JSONObject order = order(6);
        // The detail is started straight from its intent, so no list is needed.
        ExitCheckDetailActivity refund = start(ExitCheckDetailActivity.class, ExitCheckDetailActivity.getIntent(scan, order.getIntValue("order_id")));
        tap(refund, R.id.tv_confirm);
        assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
        // Without an opinion, nothing is sent and the order stays at 6.
        assertEquals(6, order.getIntValue("status_value"));

        WithdrawOrderActivity withdraw = start(WithdrawOrderActivity.class, null);
        // The first fragment of the pager is the tab with the withdraw button; pressing it with
        // nothing chosen is refused.
        tap(withdraw.getSupportFragmentManager().getFragments().get(0).getView(), R.id.btn_withdraw);
        assertEquals("请选择提现的订单", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
    }

    /**
     * A new order of merchant 1 (buyer 4, one pump), paid as WeChat's notice would tell, then moved on as the buyer's
     * side would: 1 waits for verification, 3 is done, 6 waits for the merchant's refund decision.
     */
    private static JSONObject order(int state) {
        Store store = TestServer.get().store();
        JSONObject o = store.put("order", JSON.parseObject("{mer_id:1,member_id:4,order_status:0,status_value:0,price:'3800.00',"
                + "service_fee:'0.00',amount:'3800.00',service_type:3,consignee:'王老板',mobile:'13800000004',province_id:1,"
                + "city_id:101,area_id:10101,address:'天河路1号',member_note:'',cash_status:0,create_time:'2024-06-02 10:00:00',"
                + "items:[{product_id:1,cate_id:11,title:'液压主泵 K3V112',image:'/img/goods1.png',price:'3800.00',product_num:1}]}"));
        // The number follows the store's id: an order with id 12 gets "SO12".
        o.put("order_sn", "SO" + o.getIntValue("order_id"));
        // Payment runs through ShopStore as the payment notice would, which leaves the order in
        // state 1.
        ShopStore.payOrder(store, o.getIntValue("order_id"));
        // State 3 sets both status fields to 3, while state 6 sets status_value to 6 and
        // order_status to -2; state 1 is left as payment leaves it.
        if (state != 1) o.fluentPut("status_value", state).fluentPut("order_status", state == 6 ? -2 : state);
        // Refund orders also get a reason, whose refund_reason is what the refund detail shows as
        // the remark.
        if (state == 6) o.fluentPut("reason_id", 1).fluentPut("refund_reason_content", "不想要了").fluentPut("refund_reason", "型号买错了");
        return o;
    }

    /** The merchant's "me" tab of MerchantActivity, as the merchant's login opens it. */
    private View mePage() throws Exception {
        TestServer.login("13800000003");
        MerchantActivity home = start(MerchantActivity.class, null);
        // Child 4 of the tab bar is the "me" tab.
        home.mTabBar.getChildAt(4).performClick();
        // Idling lets MeFragment attach and load before its view is returned.
        idle();
        return fragment(home, MeFragment.class).getView();
    }

    /** The list of a pager's tab, shown. */
    private static RecyclerView list(FragmentActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(tab);
        // Idling after the page switch lets the tab's fragment be created before it is looked up.
        idle();
        // The fragment manager's order is taken to match the tab order.
        return activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.mRecyclerView);
    }

    private static int position(RecyclerView list, int orderId) {
        return position(list, "order_id", orderId);
    }

    /** The position of the row whose item has this value under key, or -1. */
    private static int position(RecyclerView list, String key, int value) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The field is read by reflection off each data item, and the Integer is unboxed for the
        // == against the int.
        for (int i = 0; i < data.size(); i++) if (ReflectionHelpers.<Integer>getField(data.get(i), key) == value) return i;
        return -1;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // this only works for rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the given type wins, and none found fails the test with the type's
        // name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getSimpleName());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity tap(View root, int id) {
        // Returning the hosting activity lets callers chain next on whatever the click starts.
        click(root.findViewById(id));
        return activity(root);
    }

    private static String firstLabel(Activity detail) {
        View row = ((ViewGroup) detail.findViewById(R.id.layout_label)).getChildAt(0);
        // With no labels yet this gives null, which idleUntil's equals check treats as not ready.
        return row == null ? null : text(row, R.id.dtv_value);
    }

    private static Activity activity(View view) {
        Context c = view.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /** A picture in the device's Pictures folder, the newest: a QR code of the text, or a plain grey one. */
    private static void picture(String name, String code) throws Exception {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // QRCodeWriter fills the whole 240 by 240 matrix, one module per pixel block.
        BitMatrix m = code == null ? null : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++) image.setRGB(x, y, m == null ? 0x808080 : m.get(x, y) ? 0 : 0xFFFFFF);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        // A modified time a second ahead keeps this file the newest even against files written in
        // the same millisecond.
        file.setLastModified(System.currentTimeMillis() + 1000);
    }
}
