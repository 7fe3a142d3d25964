// Part of the stand-in for the app's backend (stubs/server): the shop's buyer side. Merchants near the caller, goods
// by merchant and category, search, evaluations, the cart, settlement with the service fee, orders with their
// evaluations and refund requests. WeChat pay can't be had: the pay parameters are made here, nothing is paid.
package com.mivavia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.stream.Collectors;

import static com.mivavia.server.ShopStore.*;

class ShopApi {
    static final String WX_APPID = System.getProperty("wechat.appid", "wx0000000000000000");
    static final String WX_MCH_ID = System.getProperty("wechat.mch_id", "1000000000");
    static final String WX_KEY = System.getProperty("wechat.key", "0123456789abcdef0123456789abcdef");

    static void register(ApiServer s) {
        s.route("mer/mer_list", r -> ApiServer.page(merchants(r, true), r));
        s.route("mer/situation_search", r -> {
            List<JSONObject> mers = merchants(r, false);
            String key = r.str("keyword", "");
            Map<Integer, JSONObject> byId = mers.stream().collect(Collectors.toMap(m -> m.getIntValue("id"), m -> m));
            List<JSONObject> goods = r.store().rows("product").stream().filter(p -> byId.containsKey(p.getIntValue("mer_id")))
                    .filter(p -> p.getString("title").contains(key)).map(p -> product(r.store(), p)).collect(Collectors.toList());
            if (r.i("distance") == 1) goods.sort(Comparator.comparingInt(p -> byId.get(p.getIntValue("mer_id")).getIntValue("distance")));
            else goods.sort(byStar(r));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("merchantinfo", ApiServer.slice(mers.stream().filter(x -> x.getString("merchant_name").contains(key))
                    .map(x -> x.fluentPut("create_time", seconds(x.getString("create_time")))).collect(Collectors.toList()), r));
            m.put("product", ApiServer.slice(goods, r));
            return m;
        });
        s.route("mer/product_list", r -> {
            JSONObject mer = shop(r.store(), r.i("mer_id"));
            int cate = r.i("cate_id");
            List<JSONObject> goods = r.store().rows("product").stream().filter(p -> p.getIntValue("mer_id") == mer.getIntValue("id"))
                    .filter(p -> cate == 0 || p.getIntValue("cate_id") == cate || r.store().get("category", p.getIntValue("cate_id")).getIntValue("pid") == cate)
                    .map(p -> product(r.store(), p)).sorted(byStar(r)).collect(Collectors.toList());
            Map<String, Object> m = ApiServer.page(goods, r);
            m.put("merchant_info", merchant(r.store(), mer, 0, 0));
            return m;
        });
        s.route("mer/cate_list", r -> CommonApi.list(r.store().rows("category").stream().filter(c -> c.getIntValue("pid") == 0)
                .sorted(Comparator.comparingInt(c -> c.getIntValue("id")))
                .map(c -> copy(c).fluentPut("subclass", r.store().rows("category").stream().filter(x -> x.getIntValue("pid") == c.getIntValue("id"))
                        .sorted(Comparator.comparingInt(x -> x.getIntValue("id"))).collect(Collectors.toList())))));
        s.route("mer/get_service_list", r -> CommonApi.list(serviceTypes(allServiceTypes()).stream()));
        s.route("mer/product_detail", r -> {
            JSONObject p = good(r.store(), r.i("product_id"));
            List<JSONObject> comments = comments(r.store(), p.getIntValue("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("product_info", product(r.store(), p));
            m.put("top_sale", r.store().rows("product").stream().filter(x -> x.getIntValue("mer_id") == p.getIntValue("mer_id") && x != p)
                    .sorted(Comparator.comparingInt(x -> -x.getIntValue("sales"))).limit(4).map(x -> product(r.store(), x)).collect(Collectors.toList()));
            m.put("comment", comments.isEmpty() ? null : comments.get(0)
                    .fluentPut("comment_count", comments.size()).fluentPut("percent", percent(comments)));
            return m;
        });
        s.route("mer/get_comment_list", r -> {
            List<JSONObject> comments = comments(r.store(), good(r.store(), r.i("product_id")).getIntValue("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("top_info", new JSONObject().fluentPut("star_count", Math.round(comments.stream().mapToInt(c -> c.getIntValue("star")).average().orElse(0)))
                    .fluentPut("percent", percent(comments)));
            m.put("list", comments);
            return m;
        });
        s.route("mer/get_service_price", r -> {
            List<JSONObject> rows = cartRows(r.store(), 0, r.need("cart_id"));
            JSONObject mer = r.store().get("merchant", rows.get(0).getIntValue("merchant_info_id"));
            double km = cityKm(mer, r.i("city_id"));
            return new JSONObject().fluentPut("merchant_id", mer.getIntValue("id")).fluentPut("distance", String.format("%.1f", km))
                    .fluentPut("price", money(fee(r.store(), rows, r.i("service_type"), km))).fluentPut("phone", mer.getString("m_phone"))
                    .fluentPut("merchant_name", mer.getString("merchant_name")).fluentPut("shop_pic", mer.getString("shop_pic"));
        });
        s.route("car/car_num", r -> carCount(r.store(), r.member(), ""));
        s.route("car/shop_car_save", ShopApi::addToCart);
        s.route("car/shop_cart_list", r -> {
            Member m = r.member();
            Map<Integer, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject c : r.store().rows("cart")) {
                if (c.getIntValue("member_id") != m.member_id || c.getIntValue("is_new") == 1) continue;
                JSONObject mer = r.store().get("merchant", c.getIntValue("merchant_info_id"));
                groups.computeIfAbsent(mer.getIntValue("id"), id -> new JSONObject().fluentPut("id", id).fluentPut("merchant_info_id", id)
                        .fluentPut("member_id", m.member_id).fluentPut("b_id", 0).fluentPut("delete_time", 0)
                        .fluentPut("merchant_name", mer.getString("merchant_name")).fluentPut("product", new JSONArray()))
                        .getJSONArray("product").add(cartItem(r.store(), c));
            }
            return ApiServer.slice(new ArrayList<>(groups.values()), r);
        });
        s.route("car/change_number", r -> {
            JSONObject c = cartRows(r.store(), r.member().member_id, r.need("cart_id")).get(0);
            int n = c.getIntValue("product_num") + (r.i("type") == 1 ? 1 : -1);
            if (n < 1) throw ApiError.fail("数量不能少于1");
            if (n > good(r.store(), c.getIntValue("product_id")).getIntValue("stock")) throw ApiError.fail("库存不足");
            c.put("product_num", n);
            c.put("update_time", (int) (System.currentTimeMillis() / 1000));
            return null;
        });
        s.route("car/shop_cart_edit", r -> {
            // row by row: goods of several shops are deleted together (only settling keeps to one shop)
            for (String id : r.need("cart_id").split(","))
                for (JSONObject c : cartRows(r.store(), r.member().member_id, id)) r.store().table("cart").remove(c.getIntValue("id"));
            r.msg("删除成功");
            return null;
        });
        s.route("car/shop_cart_settlement", r -> {
            List<JSONObject> rows = cartRows(r.store(), r.member().member_id, r.need("cart_id"));
            JSONObject mer = r.store().get("merchant", rows.get(0).getIntValue("merchant_info_id"));
            List<JSONObject> goods = rows.stream().map(c -> {
                JSONObject o = cartItem(r.store(), c).fluentPut("is_pay", 0);
                return o.fluentPut("service_type", o.getJSONArray("service_type").stream()
                        .map(t -> ((JSONObject) t).getString("title")).collect(Collectors.joining(",")));
            }).collect(Collectors.toList());
            return new JSONObject().fluentPut("total_price", Double.parseDouble(goodsTotal(r.store(), rows)))
                    .fluentPut("merchant_image", mer.getString("merchant_image")).fluentPut("merchant_name", mer.getString("merchant_name"))
                    .fluentPut("m_phone", mer.getString("m_phone")).fluentPut("lat", mer.getDoubleValue("lat")).fluentPut("lng", mer.getDoubleValue("lng"))
                    .fluentPut("id", mer.getIntValue("id")).fluentPut("count", rows.stream().mapToInt(c -> c.getIntValue("product_num")).sum())
                    .fluentPut("list", serviceTypes(offered(r.store(), rows))).fluentPut("product", goods);
        });
        s.route("order/create_order", ShopApi::createOrder);
        s.route("order/wait_pay_order_detail", r -> {
            JSONObject o = own(r, 0);
            return wxPay(o.getString("order_id"));
        });
        s.route("order/order_list", r -> {
            Member m = r.member();
            String status = r.str("order_status", "");
            return ApiServer.page(r.store().rows("order").stream().filter(o -> o.getIntValue("member_id") == m.member_id)
                    .filter(o -> status.isEmpty() || o.getString("order_status").equals(status)).map(o -> order(r.store(), o))
                    .collect(Collectors.toList()), r);
        });
        s.route("order/order_detail", r -> Collections.singletonMap("order_detail", order(r.store(), own(r, null))));
        s.route("order/order_count_data", r -> {
            Member m = r.member();
            int[] n = new int[4];
            for (JSONObject o : r.store().rows("order")) {
                int sv = o.getIntValue("status_value");
                if (o.getIntValue("member_id") == m.member_id && (sv == 6 || sv == 9 || sv >= 0 && sv <= 2)) n[sv > 2 ? 3 : sv]++;
            }
            return Collections.singletonMap("order_count", new JSONObject().fluentPut("unpaid_count", n[0]).fluentPut("unverify_count", n[1])
                    .fluentPut("uncomment_count", n[2]).fluentPut("refund_undeal_count", n[3]));
        });
        s.route("order/delete_order", r -> {
            r.store().table("order").remove(own(r, 0).getIntValue("order_id"));
            counts(r.store());
            r.msg("删除成功");
            return null;
        });
        s.route("order/reason_list", r -> SEED.getJSONArray("reasons"));
        s.route("order/refund_order", r -> {
            JSONObject o = own(r, 1);
            JSONObject reason = SEED.getJSONArray("reasons").stream().map(x -> (JSONObject) x)
                    .filter(x -> x.getIntValue("id") == r.i("reason_id")).findFirst().orElseThrow(() -> ApiError.fail("请选择退款原因"));
            state(o, 6);
            o.fluentPut("reason_id", reason.getIntValue("id")).fluentPut("refund_reason_content", reason.getString("reason"))
                    .fluentPut("refund_reason", r.str("refund_reason", "")).fluentPut("apply_refund_time", Store.now());
            ShopStore.notify(r.store(), merchantMember(r.store(), o.getIntValue("mer_id")), 9, "退款申请",
                    "订单" + o.getString("order_sn") + "申请退款，请及时处理", o.getIntValue("order_id"), 0);
            counts(r.store());
            r.msg("已提交退款申请");
            return null;
        });
        s.route("order/apply_platform_in", r -> {
            JSONObject o = own(r, -2);
            if (o.getIntValue("status_value") != 5) throw ApiError.fail("商户驳回退款后才能申请平台介入");
            state(o, 9);
            o.put("apply_platform_reason", r.need("apply_platform_reason"));
            r.msg("已申请平台介入");
            return null;
        });
        s.route("order/order_evaluate", ShopApi::evaluate);
        s.route("order/evaluate_detail", r -> {
            JSONObject o = own(r, null);
            JSONObject c = r.store().rows("comment").stream().filter(x -> x.getIntValue("order_id") == o.getIntValue("order_id")
                    && x.getIntValue("product_id") == r.i("product_id")).findFirst().orElseThrow(() -> ApiError.fail("尚未评价"));
            return comment(r.store(), c).fluentPut("product", item(o, r.i("product_id"))).fluentPut("create_time", seconds(c.getString("create_time")));
        });
        s.page("share_goods", r -> r.store().rows("product").stream().map(p -> "<p><img src=\"" + p.getString("image")
                + "\" width=\"80\"> " + CommonApi.esc(p.getString("title")) + " ￥" + p.getString("price") + "</p>").collect(Collectors.joining()));
        MerchantApi.register(s);
    }

    // ---- merchants and goods ----

    /** The entered merchants (passed and paid) in the area asked for, nearest or by star when asked, else newest first. */
    static List<JSONObject> merchants(Req r, boolean byKeyword) {
        int province = r.i("procince_id"), city = r.i("city_id");
        String key = byKeyword ? r.str("keyword", "") : "";
        List<JSONObject> list = r.store().rows("merchant").stream()
                .filter(m -> m.getIntValue("status") == 1 && m.getIntValue("is_pay") == 1)
                .filter(m -> (province == 0 || m.getIntValue("province_id") == province) && (city == 0 || m.getIntValue("city_id") == city))
                .filter(m -> m.getString("merchant_name").contains(key))
                .map(m -> merchant(r.store(), m, r.d("lat"), r.d("lng"))).collect(Collectors.toList());
        if (r.i("distance") == 1) list.sort(Comparator.comparingDouble(m -> m.getIntValue("distance")));
        else list.sort(byStar(r));
        return list;
    }

    /** star 2 sorts up, 1 down, anything else keeps the order. */
    static Comparator<JSONObject> byStar(Req r) {
        Comparator<JSONObject> up = Comparator.comparingDouble(o -> o.getFloatValue("star"));
        return r.i("star") == 2 ? up : r.i("star") == 1 ? up.reversed() : (a, b) -> 0;
    }

    static JSONObject shop(Store st, int id) {
        JSONObject m = st.get("merchant", id);
        if (m == null || m.getIntValue("status") != 1 || m.getIntValue("is_pay") != 1) throw ApiError.fail("商户不存在");
        return m;
    }

    static JSONObject good(Store st, int id) {
        JSONObject p = st.get("product", id);
        if (p == null) throw ApiError.fail("商品不存在");
        shop(st, p.getIntValue("mer_id"));
        return p;
    }

    /** A product's evaluations, newest first, with their writers. */
    static List<JSONObject> comments(Store st, int productId) {
        return st.rows("comment").stream().filter(c -> c.getIntValue("product_id") == productId).map(c -> comment(st, c))
                .collect(Collectors.toList());
    }

    static JSONObject comment(Store st, JSONObject c) {
        Member m = st.member(c.getIntValue("member_id"));
        return copy(c).fluentPut("member_name", m == null ? "" : m.member_name).fluentPut("member_avatar", m == null ? "" : m.member_avatar)
                .fluentPut("images", Arrays.stream(c.getString("images").split(",")).filter(x -> !x.isEmpty()).collect(Collectors.toList()));
    }

    /** The share of evaluations with 4 stars or more, e.g. "95%". */
    static String percent(List<JSONObject> comments) {
        return comments.isEmpty() ? "0%" : 100 * comments.stream().filter(c -> c.getIntValue("star") >= 4).count() / comments.size() + "%";
    }

    // ---- cart, settlement, service fee ----

    static Object addToCart(Req r) {
        Member m = r.member();
        JSONObject p = good(r.store(), r.i("product_id"));
        if (shop(r.store(), p.getIntValue("mer_id")).getIntValue("is_open") != 1) throw ApiError.fail("商户休息中");
        int isNew = r.i("is_new") == 1 ? 1 : 0, num = r.i("product_num");
        if (num < 1) throw ApiError.fail("请选择数量");
        JSONObject c = isNew == 1 ? null : r.store().rows("cart").stream().filter(x -> x.getIntValue("member_id") == m.member_id
                && x.getIntValue("is_new") == 0 && x.getIntValue("product_id") == p.getIntValue("id")).findFirst().orElse(null);
        int now = (int) (System.currentTimeMillis() / 1000);
        if (c == null) c = r.store().put("cart", new JSONObject().fluentPut("member_id", m.member_id).fluentPut("merchant_info_id", p.getIntValue("mer_id"))
                .fluentPut("product_id", p.getIntValue("id")).fluentPut("product_num", 0).fluentPut("is_new", isNew)
                .fluentPut("b_id", 0).fluentPut("delete_time", 0).fluentPut("create_time", now));
        if (c.getIntValue("product_num") + num > p.getIntValue("stock")) throw ApiError.fail("库存不足");
        c.put("product_num", c.getIntValue("product_num") + num);
        c.put("update_time", now);
        r.msg(isNew == 1 ? "ok" : "已加入购物车");
        return carCount(r.store(), m, c.getString("id"));
    }

    /** {car_id, count}: count is the number of rows in the member's cart (buy-now rows are not in it). */
    static JSONObject carCount(Store st, Member m, String carId) {
        return new JSONObject().fluentPut("car_id", carId).fluentPut("count",
                st.rows("cart").stream().filter(c -> c.getIntValue("member_id") == m.member_id && c.getIntValue("is_new") == 0).count());
    }

    /** The cart rows of the comma-separated ids, all the member's (any member's for 0) and of one merchant. */
    static List<JSONObject> cartRows(Store st, int member, String ids) {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject c = id.trim().matches("\\d+") ? st.get("cart", Integer.parseInt(id.trim())) : null;
            if (c == null || member != 0 && c.getIntValue("member_id") != member) throw ApiError.fail("购物车商品不存在");
            rows.add(c);
        }
        if (rows.stream().map(c -> c.getIntValue("merchant_info_id")).distinct().count() > 1) throw ApiError.fail("请选择同一商家商品");
        return rows;
    }

    /** A cart row with its product's title, image, price, stock and service types. */
    static JSONObject cartItem(Store st, JSONObject c) {
        JSONObject p = st.get("product", c.getIntValue("product_id"));
        return copy(c).fluentPut("title", p.getString("title")).fluentPut("image", p.getString("image")).fluentPut("price", p.getString("price"))
                .fluentPut("stock", p.getIntValue("stock")).fluentPut("service_type", serviceTypes(p.getJSONArray("service_type")));
    }

    static String goodsTotal(Store st, List<JSONObject> rows) {
        return money(rows.stream().mapToDouble(c -> st.get("product", c.getIntValue("product_id")).getDoubleValue("price")
                * c.getIntValue("product_num")).sum());
    }

    /** The service types every product of the rows offers. */
    static Set<Integer> offered(Store st, List<JSONObject> rows) {
        Set<Integer> ids = new TreeSet<>(allServiceTypes());
        for (JSONObject c : rows) ids.retainAll(st.get("product", c.getIntValue("product_id")).getJSONArray("service_type").toJavaList(Integer.class));
        return ids;
    }

    static List<Integer> allServiceTypes() {
        return SEED.getJSONArray("service_types").stream().map(t -> ((JSONObject) t).getIntValue("service_type")).collect(Collectors.toList());
    }

    /** km from the merchant to the centre of the city (0 when the city is not known). */
    static double cityKm(JSONObject mer, int city) {
        JSONArray at = SEED.getJSONObject("cities").getJSONArray(String.valueOf(city));
        return at == null ? 0 : km(mer, at.getDoubleValue(0), at.getDoubleValue(1));
    }

    /** The service fee: the type's base price and its price per km; refused for a type the goods don't offer. */
    static double fee(Store st, List<JSONObject> rows, int serviceType, double km) {
        JSONObject t = SEED.getJSONArray("service_types").stream().map(x -> (JSONObject) x)
                .filter(x -> x.getIntValue("service_type") == serviceType).findFirst().orElse(null);
        if (t == null || !offered(st, rows).contains(serviceType)) throw ApiError.fail("该商品不支持此服务类型");
        return t.getDoubleValue("price") + t.getDoubleValue("km_price") * km;
    }

    // ---- orders ----

    static Object createOrder(Req r) {
        Member m = r.member();
        Store st = r.store();
        List<JSONObject> rows = cartRows(st, m.member_id, r.need("cart_id"));
        JSONObject mer = st.get("merchant", rows.get(0).getIntValue("merchant_info_id"));
        String consignee = r.need("consignee"), mobile = r.need("mobile");
        JSONArray items = new JSONArray();
        for (JSONObject c : rows) {
            JSONObject p = good(st, c.getIntValue("product_id"));
            if (c.getIntValue("product_num") > p.getIntValue("stock")) throw ApiError.fail(p.getString("title") + "库存不足");
            items.add(new JSONObject().fluentPut("product_id", p.getIntValue("id")).fluentPut("cart_id", c.getIntValue("id"))
                    .fluentPut("cate_id", p.getIntValue("cate_id")).fluentPut("title", p.getString("title")).fluentPut("image", p.getString("image"))
                    .fluentPut("price", p.getString("price")).fluentPut("product_num", c.getIntValue("product_num")).fluentPut("is_evaluate", 0));
        }
        String goods = goodsTotal(st, rows);
        double fee = fee(st, rows, r.i("service_type"), cityKm(mer, r.i("city_id")));
        JSONObject o = st.put("order", new JSONObject().fluentPut("member_id", m.member_id).fluentPut("mer_id", mer.getIntValue("id"))
                .fluentPut("amount", goods).fluentPut("service_fee", money(fee)).fluentPut("price", money(Double.parseDouble(goods) + fee))
                .fluentPut("service_type", r.i("service_type")).fluentPut("consignee", consignee).fluentPut("mobile", mobile)
                .fluentPut("province_id", r.i("province_id")).fluentPut("city_id", r.i("city_id")).fluentPut("area_id", r.i("area_id"))
                .fluentPut("address", r.str("address", "")).fluentPut("member_note", r.str("member_note", ""))
                .fluentPut("cash_status", 0).fluentPut("create_time", Store.now()).fluentPut("items", items));
        state(o, 0);
        o.put("order_sn", "SO" + Store.now().substring(0, 10).replace("-", "") + o.getIntValue("order_id"));
        for (JSONObject c : rows) st.table("cart").remove(c.getIntValue("id"));
        counts(st);
        return wxPay(o.getString("order_id"));
    }

    /**
     * The WeChat app-pay parameters for a payment (an order, or an entry fee), signed as WeChat asks (MD5 of the sorted
     * fields and the key). Nothing is paid by this: no WeChat app or gateway is here to take the payment.
     */
    static Map<String, Object> wxPay(String orderId) {
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", WX_APPID);
        p.put("partnerid", WX_MCH_ID);
        // WeChat only accepts a prepayid that its own unified-order call has issued for the
        // merchant; this one is random hex, so a payment the app starts with these parameters
        // cannot go through at WeChat, whatever the sign.
        p.put("prepayid", "wx" + Long.toHexString(Store.RANDOM.nextLong() & Long.MAX_VALUE));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", Long.toHexString(Store.RANDOM.nextLong() & Long.MAX_VALUE));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String text = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")) + "&key=" + WX_KEY;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            p.put("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JSONObject wx = new JSONObject(new LinkedHashMap<>(p));
        wx.put("order_id", orderId);
        wx.put("package_re", p.get("package")); // the app's WXPayUtil reads it under this name
        return Collections.singletonMap("weixin", wx);
    }

    /** The caller's own order of the request's order_id, in order state `state` (any when null). */
    static JSONObject own(Req r, Integer state) {
        Member m = r.member();
        JSONObject o = r.store().get("order", r.i("order_id"));
        if (o == null || o.getIntValue("member_id") != m.member_id) throw ApiError.fail("订单不存在");
        if (state != null && o.getIntValue("order_status") != state) throw ApiError.fail("订单状态已改变，请刷新");
        return o;
    }

    static JSONObject item(JSONObject o, int productId) {
        return items(o).stream().filter(i -> i.getIntValue("product_id") == productId).findFirst()
                .orElseThrow(() -> ApiError.fail("订单中没有该商品"));
    }

    /** Evaluates one product of a verified order; when every product is evaluated the order is completed. */
    static Object evaluate(Req r) {
        JSONObject o = own(r, 2);
        JSONObject it = item(o, r.i("product_id"));
        if (it.getIntValue("is_evaluate") == 1) throw ApiError.fail("已评价过该商品");
        int star = (int) Math.round(r.d("star"));
        if (star < 1 || star > 5) throw ApiError.fail("请选择评分");
        r.store().put("comment", new JSONObject().fluentPut("order_id", o.getIntValue("order_id")).fluentPut("member_id", o.getIntValue("member_id"))
                .fluentPut("product_id", it.getIntValue("product_id")).fluentPut("mer_id", o.getIntValue("mer_id")).fluentPut("star", star)
                .fluentPut("content", r.need("content")).fluentPut("images", r.str("images", "")).fluentPut("is_show", 1)
                .fluentPut("create_time", Store.now()).fluentPut("update_time", 0).fluentPut("delete_time", 0));
        it.put("is_evaluate", 1);
        if (items(o).stream().allMatch(i -> i.getIntValue("is_evaluate") == 1)) state(o, 3);
        r.msg("评价成功");
        return null;
    }
}
