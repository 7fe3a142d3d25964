/*
 * Drives the shop API end to end in a Robolectric test. Before each test a server is started and
 * UrlAggregate.BaseRootUrl is pointed at it. Each test then logs in as buyer or merchant and sends
 * requests through the app's own BasicRequestOperaction. Every request goes through ok or error,
 * which both use call. Call adds the stored member id and token, then pumps the main looper until
 * the listener answers. That id and token belong to whoever login stored last, so switching
 * between buyer and merchant means calling login again before the next request. Server state, such
 * as cart rows and order statuses, carries from one request to the next within a test.
 */
package com.mivavia.project.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.sky.vo.CarDataVo;
import com.mivavia.project.sky.vo.CarListVo;
import com.mivavia.project.sky.vo.OrderDetailVo;
import com.mivavia.project.sky.vo.OrderListVo;
import com.mivavia.project.sky.vo.OrderNumVo;
import com.mivavia.project.sky.vo.OrderPayVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.ServiceFeeVo;
import com.mivavia.project.sky.vo.ShopCarVo;
import com.mivavia.project.sky.vo.WithdrawOrderListVo;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.Helper;
import com.mivavia.project.TestServer;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.server.ApiServer;
import com.mivavia.server.ShopStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * The shop's jobs against the replacement server, through the app's own calls: the cart, settling and ordering,
 * an order's states through the merchant's verification and the buyer's evaluation, refunds, withdrawals.
 * Seed: buyer 13800000001, merchant 13800000003 (merchant 1, goods 1-3), order 504 waits for a refund decision.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BasicRequestOperaction api = BasicRequestOperaction.getInstance();
    /**
     * Set anew in startServer before each test and stopped in stopServer after it.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        TestServer.get(); // the page addresses of UrlAggregate point at the shared server
        server = ApiServer.start(0);
        // BaseRootUrl is a static field, so from here on every request the app builds goes to this
        // server's api/ path; it has to be set before the first call of a test.
        UrlAggregate.BaseRootUrl = server.base() + "api/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addingMergesIntoTheCartRowAndBuyNowMakesItsOwn() {
        login("13800000001");
        // With is_new 0 the second add of product 1 merges into the first row: same car_id, and
        // the list below shows its quantity as 1 + 2 = 3, while count in the add answer stays 1.
        ShopCarVo.ShopCarBean first = add(1, 1, 0);
        ShopCarVo.ShopCarBean again = add(1, 2, 0);
        assertEquals(first.car_id, again.car_id);
        assertEquals(1, again.count);
        // is_new 1 (buy now) gives a separate row with a new car_id, and that row is not in the
        // cart list read next, which still shows one merchant with one product.
        ShopCarVo.ShopCarBean now = add(1, 1, 1);
        assertNotEquals(first.car_id, now.car_id);
        assertEquals(1, now.count);

        List<CarListVo.CarListBean> cart = ok((p, l) -> api.getCarList(context, p.put("page", 1).put("pagesize", 10).get(), l));
        assertEquals(1, cart.size());
        assertEquals(1, cart.get(0).product.size());
        assertEquals(3, cart.get(0).product.get(0).product_num);

        // Type 2 lowers the row's quantity by one, 3 to 2 and then 2 to 1; a third decrease is
        // refused because the quantity may not go under 1.
        ok((p, l) -> api.operateCar(context, p.put("cart_id", first.car_id).put("type", 2).get(), l));
        ok((p, l) -> api.operateCar(context, p.put("cart_id", first.car_id).put("type", 2).get(), l));
        assertEquals("数量不能少于1", error((p, l) -> api.operateCar(context, p.put("cart_id", first.car_id).put("type", 2).get(), l)));
        // After the merged row is deleted shopCarNum reports 0, so the buy-now row made above is
        // not counted.
        ok((p, l) -> api.deleteCarData(context, p.put("cart_id", first.car_id).get(), l));
        ShopCarVo.ShopCarBean count = ok((p, l) -> api.shopCarNum(context, p.get(), l));
        assertEquals(0, count.count);
    }

    @Test
    public void anOrderIsMadeFromTheCartWithTheServiceFeeAndStaysUnpaidUntilDeleted() {
        login("13800000001");
        // Products 1 and 3 share a merchant, while product 4 belongs to another (merchant 2 in the
        // cart list below), so settling all three rows together is refused.
        String ids = add(1, 2, 0).car_id + "," + add(3, 1, 0).car_id;
        CarDataVo.CarDataBean settle = ok((p, l) -> api.getCarData(context, p.put("cart_id", ids).get(), l));
        // The settle total sums quantity times unit price, 2 × 3800 + 1 × 5600 = 13200, and count
        // sums the quantities, 2 + 1 = 3.
        assertEquals(2 * 3800 + 5600, settle.total_price, 0.001);
        assertEquals(3, settle.count);
        String other = add(4, 1, 0).car_id;
        assertEquals("请选择同一商家商品", error((p, l) -> api.getCarData(context, p.put("cart_id", ids + "," + other).get(), l)));

        // Delivery (type 1) to Shenzhen: 20 + 2 per km from the Guangzhou merchant; collecting it (type 0) is free.
        ServiceFeeVo.ServiceFeeBean fee = ok((p, l) -> api.getServiceFee(context, p.put("cart_id", ids).put("service_type", 1)
                .put("province_id", 1).put("city_id", 102).put("area_id", 10201).get(), l));
        // The fee price is a rounded decimal string, so it is checked against 20 + 2 × distance
        // within 0.2; a distance over 50 shows the fee really grows with distance.
        assertEquals(20 + 2 * Double.parseDouble(fee.distance), Double.parseDouble(fee.price), 0.2);
        assertTrue(Double.parseDouble(fee.distance) > 50);
        // The answer carries WeChat-style payment parameters, and the new order's id comes back
        // inside them as weixin.order_id.
        OrderPayVo.CommitOrderBean pay = ok((p, l) -> api.commitOrder(context, p.put("cart_id", ids).put("service_type", 1)
                .put("service_fee", fee.price).put("price", settle.total_price).put("province_id", 1).put("city_id", 102)
                .put("area_id", 10201).put("address", "福田路1号").put("consignee", "张师傅").put("mobile", "13800000001")
                .put("member_note", "").get(), l));
        assertEquals("Sign=WXPay", pay.weixin.package_re);
        int id = Integer.parseInt(pay.weixin.order_id);

        OrderDetailVo.OrderDetailBean.DetailBean order = detail(id);
        assertEquals(0, order.order_status);
        // amount is the goods total with two decimals, 13200.00, while price adds the service fee
        // on top of the settle total.
        assertEquals("13200.00", order.amount);
        assertEquals(settle.total_price + Double.parseDouble(fee.price), Double.parseDouble(order.price), 0.001);
        // Only product 4's row from merchant 2 is left in the cart, so the two rows that went into
        // the order were taken out of it.
        List<CarListVo.CarListBean> cart = ok((p, l) -> api.getCarList(context, p.put("page", 1).put("pagesize", 10).get(), l));
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).merchant_info_id);
        // Asking to pay again returns fresh payment parameters with a sign but leaves the order
        // unpaid at status 0.
        assertNotNull(((OrderPayVo.CommitOrderBean) ok((p, l) -> api.orderPay(context, p.put("order_id", id).get(), l))).weixin.sign);
        assertEquals(0, detail(id).order_status);

        // Deleting the unpaid order removes it entirely, and its detail then fails with the
        // order-does-not-exist message.
        ok((p, l) -> api.deleteOrder(context, p.put("order_id", id).get(), l));
        assertEquals("订单不存在", error((p, l) -> api.orderDetail(context, p.put("order_id", id).get(), l)));
    }

    @Test
    public void aPaidOrderIsVerifiedByItsCodeThenCompletedByItsEvaluation() {
        login("13800000001");
        // A buy-now row of product 2 ordered with service type 3 is accepted without any address,
        // area or fee fields.
        String cart = add(2, 1, 1).car_id;
        OrderPayVo.CommitOrderBean pay = ok((p, l) -> api.commitOrder(context, p.put("cart_id", cart).put("service_type", 3)
                .put("consignee", "张师傅").put("mobile", "13800000001").get(), l));
        int id = Integer.parseInt(pay.weixin.order_id);
        assertEquals(1, counts().unpaid_count);
        // A refund request on an order that is still unpaid is refused with the status-changed
        // message.
        assertEquals("订单状态已改变，请刷新", error((p, l) -> api.applyExit(context, p.put("order_id", id).put("reason_id", 1).get(), l)));

        // Payment is recorded straight in the server's store, bypassing the app, and only after
        // that does the order carry a verify code.
        ShopStore.payOrder(server.store(), id);
        String code = detail(id).verify_code;
        assertEquals(0, counts().unpaid_count);
        // The count of 2 orders awaiting verification includes one other order besides this one.
        assertEquals(2, counts().unverify_count);

        login("13800000003");
        // As merchant, checkOrder takes the verify code in its order_id field. An unknown code is
        // refused, and the real one succeeds once. A second check is refused because the order no
        // longer awaits verification.
        assertEquals("核销码无效或订单不存在", error((p, l) -> api.checkOrder(context, p.put("order_id", "0000000000").get(), l)));
        ok((p, l) -> api.checkOrder(context, p.put("order_id", code).get(), l));
        assertEquals("该订单不是待核销订单", error((p, l) -> api.checkOrder(context, p.put("order_id", code).get(), l)));

        login("13800000001");
        // Verification moved the order to status 2, awaiting evaluation. Evaluating its single
        // product moves it to 3, marks that product evaluated and lowers the count from 2 to 1.
        assertEquals(2, detail(id).order_status);
        assertEquals(2, counts().uncomment_count);
        ok((p, l) -> api.commitEvaluate(context, p.put("order_id", id).put("product_id", 2).put("star", 4.0f)
                .put("content", "很好").put("images", "").get(), l));
        assertEquals(3, detail(id).order_status);
        assertEquals(1, detail(id).product_info.get(0).is_evaluate);
        assertEquals(1, counts().uncomment_count);
    }

    @Test
    public void aRefundIsApprovedOrRejectedAndARejectionGoesToThePlatform() {
        login("13800000001");
        // A refund request on order 501 sets status_value 6 and order_status -2. With order 504
        // already waiting, two refunds are then undealt.
        ok((p, l) -> api.applyExit(context, p.put("order_id", 501).put("reason_id", 2).put("refund_reason", "尺寸不对").get(), l));
        assertEquals(6, detail(501).status_value);
        assertEquals(-2, detail(501).order_status);
        assertEquals(2, counts().refund_undeal_count);
        // Platform intervention is refused while the merchant has not yet rejected the refund.
        assertEquals("商户驳回退款后才能申请平台介入",
                error((p, l) -> api.applyPlatInto(context, p.put("order_id", 501).put("apply_platform_reason", "x").get(), l)));

        login("13800000003");
        // The merchant sees both pending refunds. refund_adjust_status 1 approves 501 and 2
        // rejects 504, and a second decision on 504 is refused as already handled.
        assertEquals(2, ((BaseListBean<?>) ok((p, l) -> api.refundOrderList(context, p.put("page", 1).get(), l))).getList().size());
        ok((p, l) -> api.refundOrder(context, p.put("order_id", 501).put("refund_adjust_status", 1)
                .put("refund_adjust_description", "同意").get(), l));
        ok((p, l) -> api.refundOrder(context, p.put("order_id", 504).put("refund_adjust_status", 2)
                .put("refund_adjust_description", "已发货").get(), l));
        assertEquals("该退款已处理", error((p, l) -> api.refundOrder(context, p.put("order_id", 504)
                .put("refund_adjust_status", 1).get(), l)));

        login("13800000001");
        // Back as buyer, the approved refund shows status_value 4 and the rejected one 5 with the
        // merchant's description. Escalating the rejection to the platform gives 9, after which
        // one refund still counts as undealt.
        assertEquals(4, detail(501).status_value);
        OrderDetailVo.OrderDetailBean.DetailBean rejected = detail(504);
        assertEquals(5, rejected.status_value);
        assertEquals("已发货", rejected.refund_adjust_description);
        ok((p, l) -> api.applyPlatInto(context, p.put("order_id", 504).put("apply_platform_reason", "商户未发货").get(), l));
        assertEquals(9, detail(504).status_value);
        assertEquals(1, counts().refund_undeal_count);
    }

    @Test
    public void withdrawingMovesTheOrdersOutOfTheWithdrawableList() {
        login("13800000003");
        // Orders 503 and 502 are withdrawable (cash_status 0) and listed in that order; after a
        // withdrawal request for both, they appear only under cash_status 1.
        assertEquals(List.of(503, 502), withdrawable(0));
        ok((p, l) -> api.requestWithdraw(context, p.put("oids", "502,503").putMerchantId().get(), l));
        assertEquals(List.of(), withdrawable(0));
        assertEquals(List.of(503, 502), withdrawable(1));
        WithdrawOrderListVo.DataBean requested = ok((p, l) -> api.withdrawOrderList(context, p.putMerchantId()
                .put("cash_status", 1).put("page", 1).put("page_size", 10).get(), l));
        // The request's money is 13200.00 and its service_cash 79.20, which is 0.6% of it.
        assertEquals("13200.00", requested.cash_out_list.get(0).money);
        assertEquals("79.20", requested.cash_out_list.get(0).service_cash);
        // Order 501 is not among the withdrawable orders, so a withdrawal for it is refused.
        assertEquals("订单不可提现", error((p, l) -> api.requestWithdraw(context, p.put("oids", "501").get(), l)));
    }

    /**
     * isNew 1 asks for a buy-now row kept apart from the cart, and 0 adds to or merges into the
     * product's cart row; the answer is the resulting row.
     */
    private ShopCarVo.ShopCarBean add(int product, int num, int isNew) {
        return ok((p, l) -> api.addShopCar(context, p.put("product_id", product).put("product_num", num)
                .putWithoutEmpty("is_new", isNew).get(), l));
    }

    /**
     * Ids of the merchant's orders on the first page (up to 10) with the given cash_status, in the
     * order the server lists them.
     */
    private List<Integer> withdrawable(int status) {
        WithdrawOrderListVo.DataBean d = ok((p, l) -> api.withdrawOrderList(context, p.putMerchantId()
                .put("cash_status", status).put("page", 1).put("page_size", 10).get(), l));
        return d.order_list.stream().map(o -> o.order_id).collect(Collectors.toList());
    }

    /**
     * The order_detail part of an order's detail answer; the test fails if the request fails.
     */
    private OrderDetailVo.OrderDetailBean.DetailBean detail(int id) {
        return ((OrderDetailVo.OrderDetailBean) ok((p, l) -> api.orderDetail(context, p.put("order_id", id).get(), l))).order_detail;
    }

    private OrderNumVo.OrderNumBean.OrderCountBean counts() {
        return ((OrderNumVo.OrderNumBean) ok((p, l) -> api.orderNum(context, p.get(), l))).order_count;
    }

    /** Logs in as the login screen does: the stored user and the merchant role. */
    private void login(String phone) {
        // The lambda builds its own RequestParams and ignores the one call hands in, so no earlier
        // member's id or token goes with the login.
        UserModel u = ok((p, l) -> api.loginMember(context, new RequestParams().put("phone", phone).put("passwd", "123456").get(), l));
        ConfigUtil.getInstate().setUserModel(u, true);
        // Switching users this way also switches the stored role: a member's merchant_id when
        // is_merchant is 1, otherwise 0.
        Helper.saveRole(u.is_merchant == 1 ? u.merchant_id : 0);
    }

    /** The data of a request made with the logged-in member's id and token, which must succeed. */
    @SuppressWarnings("unchecked")
    private <T> T ok(BiConsumer<RequestParams, ApiRequestListener> request) {
        Object[] r = call(request);
        // r[0] is FALSE only after onSuccess; on failure the assertion message carries the
        // server's error text from r[1].
        assertEquals("error: " + r[1], Boolean.FALSE, r[0]);
        return (T) r[1];
    }

    /** The message of a request that must fail. */
    private String error(BiConsumer<RequestParams, ApiRequestListener> request) {
        Object[] r = call(request);
        // A request that succeeds fails the test here instead of returning data.
        assertEquals(Boolean.TRUE, r[0]);
        return (String) r[1];
    }

    /** {failed, data or message}, once the one callback has come on the main looper. */
    private Object[] call(BiConsumer<RequestParams, ApiRequestListener> request) {
        // r[0] doubles as the completion flag: each callback writes r[1] first and r[0] last, and
        // r[0] stays null until one arrives.
        Object[] r = new Object[2];
        request.accept(new RequestParams().putMemberId().putToken(), new ApiRequestListener() {
            @Override
            public void onSuccess(String method, Object data, String msg) {
                r[1] = data;
                r[0] = false;
            }

            @Override
            public void onError(String method, int code, String msg) {
                r[1] = msg;
                r[0] = true;
            }
        });
        // The callback is posted to the main looper, which Robolectric runs only when idled. The
        // loop therefore idles it repeatedly until the flag is set or 10000 ms pass.
        for (long end = System.currentTimeMillis() + 10000; r[0] == null && System.currentTimeMillis() < end; Thread.yield())
            shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no callback", r[0]);
        return r;
    }
}
