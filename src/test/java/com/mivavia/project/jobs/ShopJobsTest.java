/*
 * Drives the buyer's side of the shop through its real screens under Robolectric against the test
 * server's store: each test logs a member in, builds cart rows or orders with direct API calls,
 * starts a screen, taps through it and checks both the texts shown and the rows stored. Its start
 * override and its tap(View) make every step wait in settle until the OkHttp client behind
 * ApiAsyncTask has no running or queued call and the main looper is idle. Rows are read through
 * layout, which lays a RecyclerView out at a large fixed size so that every row exists as a child
 * before row, rowWith or column look for it. order builds an order and moves it to paid, verified
 * or refused-refund by switching the logged-in member between buyer and merchant. The store is
 * seeded once per class, so counts are taken from the store rather than assumed.
 */
package com.mivavia.project.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.asynctask.ApiAsyncTask;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.sky.ApplyExitActivity;
import com.mivavia.project.sky.BusinessActivity;
import com.mivavia.project.sky.CarActivity;
import com.mivavia.project.sky.CareDetailActivity;
import com.mivavia.project.sky.ConfirmOrderActivity;
import com.mivavia.project.sky.ExitDetailActivity;
import com.mivavia.project.sky.GoodsDetailActivity;
import com.mivavia.project.sky.LookEvaluateActivity;
import com.mivavia.project.sky.OrderActivity;
import com.mivavia.project.sky.OrderDetailActivity;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.GPSUtils;
import com.mivavia.project.widget.CompatMagicIndicator;
import com.mivavia.project.wxapi.WXPayEntryActivity;
import com.mivavia.server.ShopStore;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J77-J91: the shop for buyers, through its screens against stubs/server (seed: buyer 13800000001, merchant
 * 13800000003 of 天河工程机械配件城 with goods 1-3, 南山机械维修服务中心 with goods 4-5). Orders are made for each test;
 * test code stands in for WeChat's payment.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends Screens {
    /**
     * The application context, used to build every screen's intent and to reach the clipboard
     * service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** J77: from the home page's care entry, merchants near the phone's location, by star, in an area. */
    @Test
    public void careMerchantsByAreaNearbyAndStar() throws Exception {
        // Screens and the api helper act as whoever is logged in, so the buyer logs in before any
        // screen starts.
        TestServer.login("13800000001");
        // The location is simulated before the home screen exists, so the tap on tv_location below
        // can order merchants by their distance from this point.
        located(22.54, 113.93);
        TabHomeActivity home = start(TabHomeActivity.class, new Intent());
        tap(home.findViewById(R.id.iv_care));
        // follow is inherited but calls this class's start, so the care screen's first load has
        // finished before its rows are read.
        Activity care = follow(home);
        RecyclerView list = care.findViewById(R.id.mRecyclerView);
        // The order before any filter is applied; after the tap on tv_location the same three
        // merchants come back in a different order.
        assertEquals(Arrays.asList("武昌挖机配件行", "南山机械维修服务中心", "天河工程机械配件城"), column(list, R.id.tv_name));
        tap(care.findViewById(R.id.tv_location));
        assertEquals(Arrays.asList("南山机械维修服务中心", "天河工程机械配件城", "武昌挖机配件行"), column(list, R.id.tv_name));
        // The star order is checked only after a second tap on ll_sort, and it differs from both
        // orders before it.
        tap(care.findViewById(R.id.ll_sort));
        tap(care.findViewById(R.id.ll_sort));
        assertEquals(Arrays.asList("天河工程机械配件城", "南山机械维修服务中心", "武昌挖机配件行"), column(list, R.id.tv_name));
        tap(care.findViewById(R.id.ll_area));
        // The area filter is a popup window rather than a dialog, so its content comes from the
        // application shadow's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Province row 0 is chosen first; the city is then found by its text, not its position.
        tap(row(pop.findViewById(R.id.provinceRecyclerView), 0));
        tap(rowWith(pop.findViewById(R.id.cityRecyclerView), R.id.tv_city, "深圳市"));
        assertEquals("深圳市", text(care, R.id.tv_area));
        // Once 深圳市 is chosen, only one of the three merchants is listed.
        assertEquals(Collections.singletonList("南山机械维修服务中心"), column(list, R.id.tv_name));
    }

    /** J78: searching goods and merchants; the term joins the history tags, a tag searches again, clearing empties them. */
    @Test
    public void searchGoodsAndMerchantsWithHistory() throws Exception {
        TestServer.login("13800000001");
        // The care screen is started straight from its intent factory, skipping the home screen.
        Activity care = start(BusinessActivity.class, BusinessActivity.getIntent(app));
        tap(care.findViewById(R.id.tv_search));
        Activity search = follow(care);
        EditText et = search.findViewById(R.id.et_search);
        // page switches the pager to page 0 and returns that fragment's view; goods are on page 0
        // and merchants on page 1.
        RecyclerView goods = page(search, 0).findViewById(R.id.mRecyclerView);
        search(et, "液压");
        assertEquals(Arrays.asList("动臂液压油缸", "液压主泵 K3V112"), column(goods, R.id.tv_name));
        search(et, "天河");
        // A merchant's name finds no goods, but it finds that merchant on the second page.
        assertEquals(Collections.emptyList(), column(goods, R.id.tv_name));
        assertEquals(Collections.singletonList("天河工程机械配件城"), column(page(search, 1).findViewById(R.id.mRecyclerView), R.id.tv_name));
        ViewGroup tags = search.findViewById(R.id.mTagFlowLayout);
        // The earlier term is expected as the flow layout's second child; tapping it fills the box
        // with the term and searches again.
        assertEquals("液压", text(tags.getChildAt(1)));
        tap(tags.getChildAt(1));
        assertEquals("液压", et.getText().toString());
        assertEquals(Arrays.asList("动臂液压油缸", "液压主泵 K3V112"), column(goods, R.id.tv_name));
        tap(search.findViewById(R.id.iv_clear));
        // After the clear there are no tag views left at all.
        assertEquals(0, tags.getChildCount());
    }

    /** J79: a merchant's shop page from the care list, its goods sorted by star and by category. */
    @Test
    public void merchantShopPageByCategoryAndSort() throws Exception {
        TestServer.login("13800000001");
        Activity care = start(BusinessActivity.class, BusinessActivity.getIntent(app));
        // The care row is found by its name and tapped; follow then opens the shop page it asked
        // for.
        tap(rowWith(care.findViewById(R.id.mRecyclerView), R.id.tv_name, "天河工程机械配件城"));
        Activity shop = follow(care);
        assertEquals("天河工程机械配件城", text(shop, R.id.tv_name));
        RecyclerView goods = shop.findViewById(R.id.mRecyclerView);
        // The pump is the third row before sorting and comes first after one tap on ll_sort.
        assertEquals("液压主泵 K3V112", column(goods, R.id.tv_name).get(2));
        tap(shop.findViewById(R.id.ll_sort));
        assertEquals("液压主泵 K3V112", column(goods, R.id.tv_name).get(0));
        tap(shop.findViewById(R.id.ll_classify));
        // The category list is the content of the latest popup window.
        RecyclerView cates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("全部分类", "配件", "服务与属具"), column(cates, R.id.tv_name));
        // Tapping category row 1 opens its layout_child; the row is fetched again after the tap,
        // and the first sub-category in it is chosen.
        tap(row(cates, 1));
        tap(((ViewGroup) row(cates, 1).findViewById(R.id.layout_child)).getChildAt(0));
        assertEquals("液压件", text(shop, R.id.tv_classify));
        assertEquals(Collections.singletonList("液压主泵 K3V112"), column(goods, R.id.tv_name));
    }

    /** J80: the goods detail from the shop page. */
    @Test
    public void goodsDetail() throws Exception {
        TestServer.login("13800000001");
        // The shop page is started directly with id 1, the shop whose goods include the pump.
        Activity shop = start(CareDetailActivity.class, CareDetailActivity.getIntent(app, 1));
        tap(rowWith(shop.findViewById(R.id.mRecyclerView), R.id.tv_name, "液压主泵 K3V112"));
        Activity detail = follow(shop);
        assertEquals("液压主泵 K3V112", text(detail, R.id.tv_name));
        assertEquals("￥3800.00", text(detail, R.id.tv_price));
        assertEquals("分类：液压件", text(detail, R.id.tv_classify));
        // The detail is expected to lay out three spec views in layout_type.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.layout_type)).getChildCount());
        // Only the prefix of the evaluation count is checked, since the count itself varies.
        assertTrue(text(detail, R.id.tv_evaluate_num).startsWith("用户评价("));
        assertTrue(column(detail.findViewById(R.id.mRecyclerView), R.id.tv_name).contains("履带总成 PC200"));
    }

    /** J81: adding goods to the cart from the goods detail's spec dialog. */
    @Test
    public void addToCart() throws Exception {
        TestServer.login("13800000001");
        // The cart is emptied so that the row added below is the store's only cart row and
        // rows("cart").get(0) is that row.
        TestServer.get().store().table("cart").clear();
        Activity detail = start(GoodsDetailActivity.class, GoodsDetailActivity.getIntent(app, 1));
        // tv_add on the detail opens the spec dialog; the dialog's own tv_add is then tapped
        // twice, taking the quantity from 1 to 3, which product_num must read.
        tap(detail.findViewById(R.id.tv_add));
        Dialog spec = ShadowDialog.getLatestDialog();
        tap(spec.findViewById(R.id.tv_add));
        tap(spec.findViewById(R.id.tv_add));
        tap(spec.findViewById(R.id.tv_buy));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // With the one row added, tv_num on the detail reads 1.
        assertEquals("1", text(detail, R.id.tv_num));
        JSONObject row = TestServer.get().store().rows("cart").get(0);
        assertEquals(3, row.getIntValue("product_num"));
        // is_new 0 marks a row added to the cart; buyNow expects 1 instead.
        assertEquals(0, row.getIntValue("is_new"));
    }

    /** J82: buying now goes on to confirm the order of that one row, which stays out of the cart. */
    @Test
    public void buyNow() throws Exception {
        TestServer.login("13800000001");
        // With the cart emptied, the only row after buying is the one made by the buy-now path.
        TestServer.get().store().table("cart").clear();
        Activity detail = start(GoodsDetailActivity.class, GoodsDetailActivity.getIntent(app, 2));
        tap(detail.findViewById(R.id.tv_buy));
        // The dialog's buy button confirms at the default quantity of one, which 共1件商品 reflects.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy));
        Activity confirm = follow(detail);
        assertEquals("共1件商品", text(confirm, R.id.tv_total));
        JSONObject row = TestServer.get().store().rows("cart").get(0);
        // The confirm screen's ids extra carries just the id of that new row.
        assertEquals(row.getString("id"), confirm.getIntent().getStringExtra("ids"));
        assertEquals(1, row.getIntValue("is_new"));
    }

    /** J83: the goods' evaluations from its detail. */
    @Test
    public void evaluations() throws Exception {
        TestServer.login("13800000001");
        Activity detail = start(GoodsDetailActivity.class, GoodsDetailActivity.getIntent(app, 1));
        // ll_evaluate opens the goods' evaluation list.
        tap(detail.findViewById(R.id.ll_evaluate));
        Activity list = follow(detail);
        assertTrue(column(list.findViewById(R.id.mRecyclerView), R.id.tv_evaluate_content).contains("配件质量很好，安装后运转正常。"));
        // Only the suffix of the rate is checked, since the percentage depends on the stored
        // evaluations.
        assertTrue(text(list, R.id.tv_evaluate_rate).endsWith("%好评率"));
    }

    /** J84: the cart: selecting a shop, changing quantities, deleting goods of two shops in edit mode, settling. */
    @Test
    public void cart() throws Exception {
        TestServer.login("13800000001");
        // fillCart leaves goods 1 ×1 and goods 3 ×2 of one shop and goods 4 ×1 of the other.
        fillCart();
        Activity car = start(CarActivity.class, CarActivity.getIntent(app));
        RecyclerView rv = car.findViewById(R.id.mRecyclerView);
        // The totals bar is the parent of the select-all view, and tv_price is read from inside
        // it.
        View bar = (View) car.findViewById(R.id.dtv_all).getParent();
        // Selecting the shop selects both of its goods: with the pump (goods 1) at 3800, 3800 + 2
        // × 5600 = 15000.
        tap(rowWith(rv, R.id.tv_shop, "天河工程机械配件城").findViewById(R.id.iv_select));
        assertEquals("¥15000.00", text(bar.findViewById(R.id.tv_price)));
        tap(rowWith(rv, R.id.tv_name, "液压主泵 K3V112").findViewById(R.id.tv_add));
        tap(rowWith(rv, R.id.tv_name, "履带总成 PC200").findViewById(R.id.tv_reduce));
        // After plus on the pump and minus on 履带总成 PC200, the total is 2 × 3800 + 5600 = 13200.
        assertEquals("¥13200.00", text(bar.findViewById(R.id.tv_price)));
        assertEquals(2, cartRow(1).getIntValue("product_num"));
        assertEquals(1, cartRow(3).getIntValue("product_num"));

        // In edit mode tv_settle deletes the selected rows instead of settling them.
        tap(car.findViewById(R.id.iv_edit));
        // The first shop is still selected; selecting the second shop adds goods 4, and tapping
        // the pump deselects it, so goods 3 and 4 are the two rows deleted.
        tap(rowWith(rv, R.id.tv_shop, "南山机械维修服务中心").findViewById(R.id.iv_select));
        tap(rowWith(rv, R.id.tv_name, "液压主泵 K3V112").findViewById(R.id.iv_select));
        tap(car.findViewById(R.id.tv_settle));
        assertNull(cartRow(4));
        assertNull(cartRow(3));
        assertEquals(Collections.singletonList("液压主泵 K3V112"), column(rv, R.id.tv_name));

        // The second tap on iv_edit leaves edit mode, so tv_settle settles again; select-all now
        // selects only the pump row.
        tap(car.findViewById(R.id.iv_edit));
        tap(car.findViewById(R.id.dtv_all));
        tap(car.findViewById(R.id.tv_settle));
        Activity confirm = follow(car);
        assertEquals(cartRow(1).getString("id"), confirm.getIntent().getStringExtra("ids"));
        // 共2件商品 counts quantity, not rows: the pump row holds 2 after the earlier plus.
        assertEquals("共2件商品", text(confirm, R.id.tv_total));
    }

    /**
     * J85: confirming the order of a cart row with a delivery service and paying. Without WeChat the order stays
     * unpaid; test code then marks it paid and hands WXPayEntryActivity WeChat's successful response, after which
     * the order's detail opens.
     */
    @Test
    public void confirmOrderAndPay() throws Exception {
        TestServer.login("13800000001");
        TestServer.get().store().table("cart").clear();
        // The cart row is made through the API; its car_id is what the confirm screen's intent
        // takes.
        String car = api("car/shop_car_save", "product_id=3&product_num=2").getJSONObject("data").getString("car_id");
        Activity confirm = start(ConfirmOrderActivity.class, ConfirmOrderActivity.getIntent(app, car));
        assertEquals("天河工程机械配件城", text(confirm, R.id.tv_company));
        type(confirm, R.id.et_people, "Zhang");
        type(confirm, R.id.et_tel, "13800000001");
        // The area picker is confirmed at its default, which gives 广东省广州市天河区 and area_id 10101
        // below.
        tap(confirm.findViewById(R.id.tv_area));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pop));
        type(confirm, R.id.et_address, "Tianhe Road 1");
        // the fee is the one of the type chosen last, however quickly it changed
        chooseIn(confirm, R.id.tv_type, "上门安装");
        chooseIn(confirm, R.id.tv_type, "送货上门");
        // Moving the looper's clock two seconds runs any delayed posts left by the type changes,
        // and settle then waits for the calls they make.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals("广东省广州市天河区", text(confirm, R.id.tv_area));
        // Goods 3 at 5600, ×2, make 11200 of this total, so the remaining 39.76 comes with the
        // delivery type chosen last.
        assertEquals("合计：￥11239.76", text(confirm, R.id.tv_total_amount));
        tap(confirm.findViewById(R.id.tv_settle));
        // With no WeChat on the device the screen only shows this toast, yet the order has been
        // placed and stays at order_status 0.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // The checks take the store's first order row as the order just placed; the pickup check
        // below does the same.
        JSONObject order = TestServer.get().store().rows("order").get(0);
        assertEquals(0, order.getIntValue("order_status"));
        // service_type 1 matches 送货上门; the pickup order below and the order helper use 3 for 到店自提.
        assertEquals(1, order.getIntValue("service_type"));
        assertEquals("11239.76", order.getString("price"));
        assertEquals(10101, order.getIntValue("area_id"));
        // Placing the order removes its cart row from the store.
        assertNull(TestServer.get().store().get("cart", Integer.parseInt(car)));

        // The store marks the order paid, which is what the server would see after WeChat pays.
        ShopStore.payOrder(TestServer.get().store(), order.getIntValue("order_id"));
        // The entry activity gets WeChat's response by a direct onResp call; extData goods_pay
        // sends it down the goods path.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.extData = "goods_pay";
        wx.onResp(paid);
        settle();
        // Both the entry and the confirm screen finish, and the confirm screen asks for the order
        // detail that follow starts.
        assertTrue(wx.isFinishing());
        assertTrue(confirm.isFinishing());
        Activity detail = follow(confirm);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        assertEquals(order.getString("verify_code"), text(detail, R.id.tv_code));

        // picking up in the shop needs no address
        String pickup = api("car/shop_car_save", "product_id=1&product_num=1").getJSONObject("data").getString("car_id");
        // A second cart row, goods 1 ×1, for the pickup check.
        Activity shop = start(ConfirmOrderActivity.class, ConfirmOrderActivity.getIntent(app, pickup));
        type(shop, R.id.et_people, "Zhang");
        type(shop, R.id.et_tel, "13800000001");
        chooseIn(shop, R.id.tv_type, "到店自提");
        // Choosing 到店自提 hides the address block, so settling needs no area or address.
        assertEquals(View.GONE, shop.findViewById(R.id.ll_address).getVisibility());
        tap(shop.findViewById(R.id.tv_settle));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        JSONObject placed = TestServer.get().store().rows("order").get(0);
        assertEquals(3, placed.getIntValue("service_type"));
        // The pickup price is just goods 1 at 3800.00, with no fee added.
        assertEquals("3800.00", placed.getString("price"));
    }

    /** J86: my orders from the my page, by state; paying and deleting an unpaid one from its row. */
    @Test
    public void myOrdersByState() throws Exception {
        // Both helpers log the buyer in, so the home screen below opens logged in.
        int unpaid = order(0), paid = order(1);
        TabHomeActivity home = start(TabHomeActivity.class, new Intent());
        // Tab 4 is the my page; the click does not settle by itself, so settle follows.
        home.mTabBar.getChildAt(4).performClick();
        settle();
        tap(home.findViewById(R.id.ll_order));
        Activity orders = follow(home);
        // Pager page 1 lists unpaid orders and page 2 lists orders waiting to be verified.
        RecyclerView unpaidRows = page(orders, 1).findViewById(R.id.mRecyclerView);
        // The store is shared by the whole class, so earlier tests' unpaid orders are counted from
        // the store instead of assumed.
        long n = unpaidOrders();
        // Every unpaid row reads 待付款, and there are exactly as many rows as unpaid orders.
        assertEquals(Collections.nCopies((int) n, "待付款"), column(unpaidRows, R.id.tv_status));
        assertTrue(column(page(orders, 2).findViewById(R.id.mRecyclerView), R.id.tv_status).contains("待核销"));
        assertEquals(1, stored(paid).getIntValue("order_status"));
        // Row 0 is expected to be the newest unpaid order, the one this test made; paying it only
        // shows the no-WeChat toast.
        tap(row(unpaidRows, 0).findViewById(R.id.tv_pay));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        tap(row(unpaidRows, 0).findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The confirm on the delete dialog removes that order from the store, and its row leaves
        // the list.
        assertNull(stored(unpaid));
        assertEquals(n - 1, column(unpaidRows, R.id.tv_status).size());
    }

    /** J87: an order's detail: its verify code and QR image, copying the code; paying and deleting an unpaid one. */
    @Test
    public void orderDetail() throws Exception {
        int paid = order(1), unpaid = order(0);
        Activity detail = start(OrderDetailActivity.class, OrderDetailActivity.getIntent(app, paid));
        String code = stored(paid).getString("verify_code");
        assertEquals(code, text(detail, R.id.tv_code));
        // The third label of layout_label shows the paid state in its dtv_value.
        assertEquals("已支付", text(((ViewGroup) detail.findViewById(R.id.layout_label)).getChildAt(2).findViewById(R.id.dtv_value)));
        // The QR image is set later than the screen's first load, so the looper runs until a
        // drawable is there.
        assertTrue(TestServer.idleUntil(() -> ((ImageView) detail.findViewById(R.id.iv_code)).getDrawable() != null));
        tap(detail.findViewById(R.id.ll_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied clip's first item holds the verify code.
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // The orders screen is started with 1 and its pager is then moved to the unpaid page.
        Activity orders = start(OrderActivity.class, OrderActivity.getIntent(app, 1));
        RecyclerView unpaidRows = page(orders, 1).findViewById(R.id.mRecyclerView);
        tap(row(unpaidRows, 0));
        Activity other = follow(orders);
        // The row tapped opens the detail of the unpaid order made above, identified by the
        // order_id extra.
        assertEquals(unpaid, other.getIntent().getIntExtra("order_id", 0));
        tap(other.findViewById(R.id.tv_pay));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(unpaid).getIntValue("order_status"));
        tap(other.findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertNull(stored(unpaid));
        // Deleting from the detail finishes it, and the latest toast must not be 订单不存在.
        assertTrue(other.isFinishing());
        assertNotEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        long n = unpaidOrders();
        // After the delete the unpaid list matches the store's count again.
        assertEquals(n, column(unpaidRows, R.id.tv_status).size());
        View badge = ((CompatMagicIndicator) orders.findViewById(R.id.mIndicator)).getCompatBadgeTitleView(1).getBadgeView();
        // A missing badge view counts as 0 unpaid orders; otherwise the badge text must equal the
        // count.
        assertEquals(String.valueOf(n), badge == null ? "0" : text(badge));
    }

    /** J88: evaluating the goods of a verified order, with stars and a picture. */
    @Test
    public void evaluateGoods() throws Exception {
        // Step 2 gives an order verified by the merchant, which the detail offers for evaluation.
        int id = order(2);
        // Puts a picture in the public Pictures folder and grants camera and storage before the
        // picker opens.
        picture();
        Activity detail = start(OrderDetailActivity.class, OrderDetailActivity.getIntent(app, id));
        tap(detail.findViewById(R.id.tv_evaluate));
        Activity evaluate = follow(detail);
        type(evaluate, R.id.et_remark, "Good pump");
        RecyclerView pics = evaluate.findViewById(R.id.mRecyclerView);
        // The first row of the picture list opens the picking dialog, whose ListView row 0 is then
        // clicked.
        tap(row(pics, 0));
        ListView gallery = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        settle();
        // After one picture is picked, the picture list holds two rows.
        assertEquals(2, pics.getAdapter().getItemCount());
        View stars = evaluate.findViewById(R.id.mStarBar);
        // A down and an up at 70% of the star bar's width; the stored star must then be 4.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getWidth() * 0.7f, 5, 0));
        // a commit that fails leaves the failure dialog alone, with no progress left over it
        TestServer.offline();
        try {
            tap(evaluate.findViewById(R.id.tv_commit));
        } finally {
            // Runs in finally so the server is asked for again whether or not the tap threw; the
            // second commit below depends on it.
            TestServer.get();
        }
        // Exactly one shown dialog is still showing after the failed commit: the failure dialog,
        // with no progress dialog left over it.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // The failure dialog is dismissed before committing again, now with the server reachable.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        tap(evaluate.findViewById(R.id.tv_commit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(evaluate.isFinishing());
        // Evaluating moves the order to order_status 3 and stores one comment row with the text,
        // the star and the images.
        assertEquals(3, stored(id).getIntValue("order_status"));
        JSONObject comment = TestServer.get().store().rows("comment").get(0);
        assertEquals(id, comment.getIntValue("order_id"));
        assertEquals("Good pump", comment.getString("content"));
        assertEquals(4, comment.getIntValue("star"));
        assertFalse(comment.getString("images").isEmpty());
    }

    /** J89: viewing the evaluation given, from the order's detail. */
    @Test
    public void lookEvaluation() throws Exception {
        int id = order(2);
        // The evaluation is posted straight to the server, so the detail opens with it already
        // given.
        api("order/order_evaluate", "order_id=" + id + "&product_id=1&star=4&content=Fine");
        Activity detail = start(OrderDetailActivity.class, OrderDetailActivity.getIntent(app, id));
        // With an evaluation present, the detail's tv_evaluate reads 查看评价 and opens the evaluation
        // view.
        assertEquals("查看评价", text(detail, R.id.tv_evaluate));
        tap(detail.findViewById(R.id.tv_evaluate));
        Activity look = follow(detail);
        assertEquals(LookEvaluateActivity.class, look.getClass());
        assertEquals("Fine", text(look, R.id.tv_remark));
        assertEquals("液压主泵 K3V112", text(look, R.id.tv_name));
    }

    /** J90: applying for a refund of a paid order, from its detail. */
    @Test
    public void applyRefund() throws Exception {
        int id = order(1);
        Activity detail = start(OrderDetailActivity.class, OrderDetailActivity.getIntent(app, id));
        tap(detail.findViewById(R.id.tv_apply));
        Activity apply = follow(detail);
        // Choosing 商品信息描述不符 stores reason_id 2 on the order.
        chooseIn(apply, R.id.ll_reason, "商品信息描述不符");
        type(apply, R.id.et_remark, "Wrong size");
        tap(apply.findViewById(R.id.tv_apply));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // A refund request moves the paid order's status_value from 1 to 6.
        assertEquals(6, stored(id).getIntValue("status_value"));
        assertEquals(2, stored(id).getIntValue("reason_id"));
        assertEquals("Wrong size", stored(id).getString("refund_reason"));
    }

    /** J91: a refused refund's detail from my orders' refund tab; asking the platform to intervene. */
    @Test
    public void refundDetailAndPlatform() throws Exception {
        // Step 5 gives a paid order whose refund was asked with reason 1 and then refused by the
        // merchant.
        int id = order(5);
        // Page 5 of the orders pager is the refund tab.
        Activity orders = start(OrderActivity.class, OrderActivity.getIntent(app, 5));
        tap(row(page(orders, 5).findViewById(R.id.mRecyclerView), 0));
        Activity exit = follow(orders);
        assertEquals(ExitDetailActivity.class, exit.getClass());
        // Reason 1, sent by the order helper, is shown as 不想要了.
        assertEquals("退款原因：不想要了", text(exit, R.id.tv_exit_reason));
        // A refused refund shows ll_apply, the form for asking the platform.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_apply).getVisibility());
        type(exit, R.id.et_remark, "Not delivered");
        tap(exit.findViewById(R.id.tv_apply));
        assertEquals("已申请平台介入", ShadowToast.getTextOfLatestToast());
        // Asking the platform moves status_value to 9 and stores the text typed.
        assertEquals(9, stored(id).getIntValue("status_value"));
        assertEquals("Not delivered", stored(id).getString("apply_platform_reason"));
    }

    /** No stock: the spec dialog's plus stops at the stock, and so does the cart's. */
    @Test
    public void noStock() throws Exception {
        TestServer.login("13800000001");
        fillCart();
        // The stock is read from the store, so the check holds whatever the seed's stock is.
        int stock = TestServer.get().store().get("product", 1).getIntValue("stock");
        Activity detail = start(GoodsDetailActivity.class, GoodsDetailActivity.getIntent(app, 1));
        tap(detail.findViewById(R.id.tv_add));
        Dialog spec = ShadowDialog.getLatestDialog();
        ((EditText) spec.findViewById(R.id.et_num)).setText(String.valueOf(stock));
        // With et_num already at the stock, plus shows the no-stock toast and leaves the number
        // unchanged.
        tap(spec.findViewById(R.id.tv_add));
        assertEquals("没库存了", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(stock), text(spec.findViewById(R.id.et_num)));

        // fillCart left one of goods 1, so saving stock − 1 more brings that row to the stock,
        // which the last check reads back unchanged after the cart's plus.
        api("car/shop_car_save", "product_id=1&product_num=" + (stock - 1));
        Activity car = start(CarActivity.class, CarActivity.getIntent(app));
        tap(rowWith(car.findViewById(R.id.mRecyclerView), R.id.tv_name, "液压主泵 K3V112").findViewById(R.id.tv_add));
        assertEquals("没有库存了", ShadowToast.getTextOfLatestToast());
        assertEquals(stock, cartRow(1).getIntValue("product_num"));
    }

    /** Goods of two shops can't be settled together. */
    @Test
    public void mixedShopsInOneSettlement() throws Exception {
        TestServer.login("13800000001");
        fillCart();
        Activity car = start(CarActivity.class, CarActivity.getIntent(app));
        // Select-all picks goods of both shops, so settling shows a toast and starts no screen.
        tap(car.findViewById(R.id.dtv_all));
        tap(car.findViewById(R.id.tv_settle));
        assertEquals("请选择同一商家商品", ShadowToast.getTextOfLatestToast());
        assertNull(next(car));
    }

    /** Confirming needs a service type, a contact and phone, and for a delivery the area and address. */
    @Test
    public void confirmNeedsServiceTypeContactAndAddress() throws Exception {
        TestServer.login("13800000001");
        TestServer.get().store().table("cart").clear();
        // One cart row of goods 1 for the confirm screen; the order count is taken before any
        // settle attempt.
        String car = api("car/shop_car_save", "product_id=1&product_num=1").getJSONObject("data").getString("car_id");
        int orders = TestServer.get().store().rows("order").size();
        Activity confirm = start(ConfirmOrderActivity.class, ConfirmOrderActivity.getIntent(app, car));
        View settle = confirm.findViewById(R.id.tv_settle);
        // The checks come in a fixed order: service type, contact, phone, area, address, each
        // toast telling what is still missing.
        tap(settle);
        assertEquals("请选择服务方式", ShadowToast.getTextOfLatestToast());
        chooseIn(confirm, R.id.tv_type, "送货上门");
        tap(settle);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.et_people, "Zhang");
        tap(settle);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.et_tel, "13800000001");
        tap(settle);
        assertEquals("请选择省、市、区", ShadowToast.getTextOfLatestToast());
        tap(confirm.findViewById(R.id.tv_area));
        // The area picker is confirmed at its default, after which only the address is missing.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pop));
        tap(settle);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts placed an order.
        assertEquals(orders, TestServer.get().store().rows("order").size());
    }

    /** A refund needs a reason. */
    @Test
    public void refundNeedsReason() throws Exception {
        int id = order(1);
        // The refund screen is started straight from its intent for a paid order.
        Activity apply = start(ApplyExitActivity.class, ApplyExitActivity.getIntent(app, id));
        type(apply, R.id.et_remark, "Wrong size");
        tap(apply.findViewById(R.id.tv_apply));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // Without a reason the screen stays open and the order keeps status_value 1.
        assertFalse(apply.isFinishing());
        assertEquals(1, stored(id).getIntValue("status_value"));
    }

    // ---- helpers ----

    /** Starts the activity, and waits for the calls it makes to the server. */
    @Override
    <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        // The inherited start only idles the looper once; settling here also waits for the
        // screen's server calls, and follow and next pick this up too.
        T a = super.start(cls, intent);
        settle();
        return a;
    }

    /** Runs the main looper until no call to the server is waiting or running and nothing is queued. */
    static void settle() throws Exception {
        // The OkHttp client inside the ApiAsyncTask singleton is read by reflection so its
        // dispatcher can report calls still in flight.
        Field f = ApiAsyncTask.class.getDeclaredField("client");
        f.setAccessible(true);
        Dispatcher d = ((OkHttpClient) f.get(ApiAsyncTask.getInstance())).dispatcher();
        // Ten seconds of wall time at most before the wait gives up.
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            // The looper is idled first, so callbacks for finished calls run and any calls they
            // make are counted in the check below.
            idle();
            // Both conditions are needed: an idle looper can still have a call running on OkHttp's
            // threads, and no calls can still leave queued work.
            if (d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            // The short sleep lets OkHttp's threads progress between checks.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
        fail("server calls still running");
    }

    /**
     * Unlike the inherited click, this waits for the server calls the tap makes, and it takes a
     * view that must be non-null for the call to work.
     */
    static void tap(View v) throws Exception {
        assertTrue(v.performClick());
        settle();
    }

    /** Opens the bottom list dialog of that view and confirms the row with that name. */
    static void chooseIn(Activity a, int id, String name) throws Exception {
        // The view opens a dialog list; the row is found by its tv_name text and then tv_confirm
        // confirms it.
        tap(a.findViewById(id));
        Dialog d = ShadowDialog.getLatestDialog();
        tap(rowWith(d.findViewById(R.id.mRecyclerView), R.id.tv_name, name));
        tap(d.findViewById(R.id.tv_confirm));
    }

    static void search(EditText et, String term) throws Exception {
        // The term is submitted as the keyboard's done action, the path the search screen answers.
        et.setText(term);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    /**
     * All rows laid out once the screen has settled (a load-more footer asks for its page as it is laid out); laid out
     * last, since the window's own pass would lay them out again at the screen's height.
     */
    static void layout(RecyclerView rv) throws Exception {
        // Three passes, settling between them, so a page the load-more footer asks for in one pass
        // is loaded and laid out in the next.
        for (int i = 0; i < 3; i++) {
            if (i > 0) settle();
            // An exact 8000-pixel square makes room for every row, so each adapter position has a
            // child view.
            rv.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 8000, 8000);
        }
    }

    static View row(RecyclerView rv, int position) throws Exception {
        layout(rv);
        // Gives the row view at that adapter position once the list is fully laid out.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View rowWith(RecyclerView rv, int id, String text) throws Exception {
        layout(rv);
        // The first laid-out row whose view of that id has exactly the text wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        // The failure lists the texts that were there and the adapter's row count.
        throw new AssertionError(text + " not listed in " + column(rv, id) + " (" + rv.getAdapter().getItemCount() + " rows)");
    }

    /** The texts of a view id in the rows. */
    static List<String> column(RecyclerView rv, int id) throws Exception {
        layout(rv);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            // Rows without a view of that id are skipped, so the list can be shorter than the
            // adapter.
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    /** The view of the page the pager shows at that position, shown first. */
    static View page(Activity a, int position) throws Exception {
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // The page is made current and settled first, so its fragment has a view that has loaded
        // its data.
        pager.setCurrentItem(position);
        settle();
        // This relies on the adapter's getItem returning the fragment already shown, since a new
        // fragment would have no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The phone's location, as its GPS reports it. */
    static void located(double lat, double lng) throws Exception {
        // GPSUtils keeps the location service of the application it was first asked in (an earlier test's)
        Field gps = GPSUtils.class.getDeclaredField("instance");
        gps.setAccessible(true);
        // Clearing the singleton makes GPSUtils take the current application's location service
        // afresh.
        gps.set(null, null);
        // Location permissions and the GPS provider are set before the location is simulated, so a
        // listener registered later can get it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf(lm).simulateLocation(here);
    }

    /** A server call made as the logged-in member; it must succeed. */
    static JSONObject api(String path, String query) throws Exception {
        UserModel u = ConfigUtil.getInstate().getUserModel();
        // The logged-in member's id and token go first, and the caller's query is appended after
        // them.
        URL url = new URL(TestServer.get().base() + "api/" + path + "?member_id=" + u.member_id + "&token=" + u.token + "&" + query);
        try (InputStream in = url.openStream()) {
            JSONObject r = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A code other than 1 fails the test with the server's msg as the message.
            assertEquals(r.getString("msg"), 1, r.getIntValue("code"));
            return r;
        }
    }

    /** The buyer's cart: goods 1 and 3 (x2) of 天河工程机械配件城, goods 4 of 南山机械维修服务中心. */
    static void fillCart() throws Exception {
        // The cart is emptied first, so only the three rows below are in it.
        TestServer.get().store().table("cart").clear();
        api("car/shop_car_save", "product_id=1&product_num=1");
        api("car/shop_car_save", "product_id=3&product_num=2");
        api("car/shop_car_save", "product_id=4&product_num=1");
    }

    static JSONObject cartRow(int productId) {
        // The first cart row of that product, or null once it has been deleted.
        return TestServer.get().store().rows("cart").stream().filter(c -> c.getIntValue("product_id") == productId).findFirst().orElse(null);
    }

    /**
     * A new order of goods 1 for the buyer, taken to a step: 0 unpaid, 1 paid (test code stands in for WeChat),
     * 2 verified by the merchant, 5 a refund asked for and refused by the merchant.
     */
    static int order(int step) throws Exception {
        TestServer.login("13800000001");
        // is_new=1 makes a buy-now row, as the goods detail's buy path does.
        String car = api("car/shop_car_save", "product_id=1&product_num=1&is_new=1").getJSONObject("data").getString("car_id");
        // service_type 3 is pickup, so the order needs no area or address; its id comes back
        // inside data.weixin.
        int id = api("order/create_order", "cart_id=" + car + "&consignee=Zhang&mobile=13800000001&service_type=3")
                .getJSONObject("data").getJSONObject("weixin").getIntValue("order_id");
        // Paying goes straight through the store, as if WeChat had paid.
        if (step >= 1) ShopStore.payOrder(TestServer.get().store(), id);
        // Step 5 asks for a refund with reason 1 before the merchant answers it.
        if (step == 5) api("order/refund_order", "order_id=" + id + "&reason_id=1");
        // Step 2 has the merchant verify the order; step 5 has the merchant answer the refund with
        // refund_adjust_status 2, the refusal the docs describe.
        if (step >= 2) {
            TestServer.login("13800000003");
            api(step == 2 ? "order/verify_order" : "order/refund_approve", "order_id=" + id + "&refund_adjust_status=2");
            // The buyer is logged back in, so later screens and API calls act as the buyer.
            TestServer.login("13800000001");
        }
        return id;
    }

    /** How many unpaid orders the buyer has on the server. */
    static long unpaidOrders() {
        // Member 1 is taken as the buyer, and order_status 0 as unpaid.
        return TestServer.get().store().rows("order").stream().filter(o -> o.getIntValue("member_id") == 1 && o.getIntValue("order_status") == 0).count();
    }

    static JSONObject stored(int orderId) {
        // Null once the order has been deleted.
        return TestServer.get().store().get("order", orderId);
    }
}
