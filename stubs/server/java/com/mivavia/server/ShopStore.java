// Part of the stand-in for the app's backend (stubs/server): the shop's state (merchants, goods, carts, orders with
// their evaluations and refunds, withdrawals) in the store's tables, first filled from /shop-seed.json, and the views
// the shop's answers are made of. No payment gateway can be had: nothing here marks an order or an entry fee paid
// except payOrder and payEntry, which only test code calls.
package com.mivavia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShopStore {
    static final String SEED_TEXT = read("/shop-seed.json");
    /** The read-only part of the seed: service types with their fees, refund reasons, categories, city centres, rates. */
    static final JSONObject SEED = JSON.parseObject(SEED_TEXT);
    /** status_value → status_name: the order states 0..3, and the refund states -2, 4..9. */
    static final Map<Integer, String> STATUS = new HashMap<>();

    static {
        String[] names = {"-2:已退款", "0:待付款", "1:待核销", "2:待评价", "3:已完成", "4:退款成功", "5:商户驳回退款",
                "6:退款待审核", "7:平台同意退款", "8:平台驳回退款", "9:平台介入中"};
        for (String n : names) STATUS.put(Integer.parseInt(n.split(":")[0]), n.split(":")[1]);
    }

    static final String[] CASH_STATUS = {"可提现", "提现中", "已提现", "提现失败"};

    private static String read(String name) {
        try (InputStream in = ShopStore.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills the store's shop tables and the merchants' members from the seed (a fresh copy for each store). */
    static void seed(Store st) {
        st.idKeys.put("order", "order_id");
        JSONObject seed = JSON.parseObject(SEED_TEXT);
        JSONObject rows = seed.getJSONObject("tables");
        for (String t : rows.keySet())
            for (Object o : rows.getJSONArray(t)) st.put(t, (JSONObject) o);
        for (Object o : seed.getJSONArray("members")) {
            Member m = ((JSONObject) o).toJavaObject(Member.class);
            st.members.put(m.member_id, m);
        }
        for (JSONObject o : st.rows("order")) qr(st, o.getString("verify_code"));
        counts(st);
    }

    // ---- the only ways an order or an entry fee becomes paid: test code stands in for WeChat's notification ----

    /** Marks an unpaid order paid: it gets its verify code (and QR image), its goods their sales, less stock. */
    public static void payOrder(Store st, int orderId) {
        synchronized (st) {
            JSONObject o = st.get("order", orderId);
            if (o == null || o.getIntValue("order_status") != 0) throw ApiError.fail("订单不是待付款状态");
            Set<String> used = st.rows("order").stream().map(x -> x.getString("verify_code")).collect(Collectors.toSet());
            String code;
            do code = String.format("%010d", (Store.RANDOM.nextLong() & Long.MAX_VALUE) % 10_000_000_000L);
            while (used.contains(code));
            state(o, 1);
            o.put("verify_code", code);
            o.put("pay_time", Store.now());
            qr(st, code);
            for (JSONObject it : items(o)) {
                JSONObject p = st.get("product", it.getIntValue("product_id"));
                if (p != null) p.fluentPut("sales", p.getIntValue("sales") + it.getIntValue("product_num"))
                        .fluentPut("stock", p.getIntValue("stock") - it.getIntValue("product_num"));
            }
            notify(st, merchantMember(st, o.getIntValue("mer_id")), 8, "新订单", "您有一笔新订单待核销：" + o.getString("order_sn"), orderId, 0);
            counts(st);
        }
    }

    /** Marks an approved merchant's entry fee paid: the member becomes a merchant. */
    public static void payEntry(Store st, int merId) {
        synchronized (st) {
            JSONObject m = st.get("merchant", merId);
            if (m == null || m.getIntValue("status") != 1 || m.getIntValue("is_pay") == 1) throw ApiError.fail("无需支付入驻金");
            m.put("is_pay", 1);
            Member member = st.member(m.getIntValue("member_id"));
            if (member != null) {
                member.is_merchant = 1;
                member.merchant_id = merId;
            }
        }
    }

    // ---- views ----

    static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    /** A merchant with its area names, full address, rating and distance from lat/lng (0 when unknown), in km. */
    static JSONObject merchant(Store st, JSONObject m, double lat, double lng) {
        JSONObject o = copy(m);
        o.put("province", st.areaName(m.getIntValue("province_id")));
        o.put("city", st.areaName(m.getIntValue("city_id")));
        o.put("area", st.areaName(m.getIntValue("area_id")));
        o.put("town", o.getString("area"));
        o.put("town_id", m.getIntValue("area_id"));
        o.put("full_address", o.getString("province") + o.getString("city") + o.getString("area") + m.getString("address_detail"));
        o.put("star", star(st, c -> c.getIntValue("mer_id") == m.getIntValue("id"), m.getFloatValue("star")));
        o.put("distance", (int) Math.round(km(m, lat, lng)));
        o.put("user_id", m.getIntValue("member_id"));
        o.put("pay_money", SEED.getString("entry_fee"));
        return o;
    }

    /** Straight-line distance in km from the merchant to lat/lng; 0 when lat/lng is unknown. */
    static double km(JSONObject m, double lat, double lng) {
        if (lat == 0 && lng == 0) return 0;
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(m.getDoubleValue("lat"));
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(m.getDoubleValue("lng") - lng) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The mean star of the evaluations the filter picks, to one decimal; fallback when there are none. */
    static float star(Store st, Predicate<JSONObject> which, float fallback) {
        OptionalDouble avg = st.rows("comment").stream().filter(which).mapToInt(c -> c.getIntValue("star")).average();
        return avg.isPresent() ? Math.round(avg.getAsDouble() * 10) / 10f : fallback;
    }

    /** A product with its category, rating, merchant fields and service types ({title, service_type}). */
    static JSONObject product(Store st, JSONObject p) {
        JSONObject o = copy(p);
        JSONObject m = st.get("merchant", p.getIntValue("mer_id"));
        JSONObject cate = st.get("category", p.getIntValue("cate_id"));
        o.put("cate_name", cate == null ? "" : cate.getString("cate_name"));
        o.put("star", star(st, c -> c.getIntValue("product_id") == p.getIntValue("id"), 0));
        for (String k : new String[]{"merchant_name", "m_phone", "shop_pic", "lat", "lng", "is_open"}) o.put(k, m.get(k));
        o.put("is_show", 1);
        o.put("status", 1);
        o.put("share_image", p.getString("image"));
        o.put("share_title", m.getString("merchant_name") + "：" + p.getString("title"));
        o.put("service_type", serviceTypes(p.getJSONArray("service_type")));
        return o;
    }

    /** The service types of the ids, as {title, service_type}. */
    static List<JSONObject> serviceTypes(Collection<?> ids) {
        return SEED.getJSONArray("service_types").stream().map(o -> (JSONObject) o)
                .filter(t -> ids.contains(t.getIntValue("service_type")))
                .map(t -> new JSONObject().fluentPut("title", t.getString("title")).fluentPut("service_type", t.getIntValue("service_type")))
                .collect(Collectors.toList());
    }

    static List<JSONObject> items(JSONObject order) {
        return order.getJSONArray("items").stream().map(i -> (JSONObject) i).collect(Collectors.toList());
    }

    /** An order in every shape the app reads (buyer's and merchant's lists and details, refunds, withdrawals). */
    static JSONObject order(Store st, JSONObject o) {
        JSONObject v = copy(o);
        List<JSONObject> items = items(o);
        JSONObject first = items.get(0);
        JSONObject m = st.get("merchant", o.getIntValue("mer_id"));
        int num = items.stream().mapToInt(i -> i.getIntValue("product_num")).sum();
        v.remove("items");
        v.put("product_info", items);
        v.put("order_num", num);
        v.put("product_num", num);
        v.put("product_id", first.getIntValue("product_id"));
        v.put("product_name", first.getString("title"));
        v.put("product_title", first.getString("title"));
        v.put("product_image", first.getString("image"));
        v.put("image", first.getString("image"));
        v.put("product_price", first.getString("price"));
        v.put("total_price", o.getString("price"));
        v.put("merchant_name", m.getString("merchant_name"));
        v.put("mer_name", m.getString("merchant_name"));
        v.put("status_name", STATUS.get(o.getIntValue("status_value")));
        v.put("service_type_name", serviceTypes(Collections.singleton(o.getIntValue("service_type"))).stream()
                .map(t -> t.getString("title")).findFirst().orElse(""));
        v.put("province", st.areaName(o.getIntValue("province_id")));
        v.put("city", st.areaName(o.getIntValue("city_id")));
        v.put("area", st.areaName(o.getIntValue("area_id")));
        v.put("pay_status", o.getIntValue("order_status") == 0 ? "未支付" : "已支付");
        v.put("pay_type", "微信支付");
        v.put("order_return_id", o.getIntValue("reason_id") == 0 ? "" : "R" + o.getString("order_sn"));
        v.put("cash_status_approval", o.getIntValue("cash_status"));
        v.put("reason", o.getString("refund_reason_content"));
        if (o.getString("verify_code") != null) v.put("verify_code_scan", "/img/" + qrName(o.getString("verify_code")));
        return v;
    }

    /** A withdrawal record as the withdrawal tabs show it. */
    static JSONObject cashOut(JSONObject c) {
        return copy(c).fluentPut("status_value", c.getIntValue("status")).fluentPut("status_name", CASH_STATUS[c.getIntValue("status")]);
    }

    // ---- state helpers ----

    /** Moves an order to a state value: 0..3 are order states, the others are refund states of order state -2. */
    static void state(JSONObject o, int statusValue) {
        o.put("status_value", statusValue);
        o.put("order_status", statusValue >= 0 && statusValue <= 3 ? statusValue : -2);
    }

    /** The id of the merchant's member (0 for a merchant without one). */
    static int merchantMember(Store st, int merId) {
        JSONObject m = st.get("merchant", merId);
        return m == null ? 0 : m.getIntValue("member_id");
    }

    static void notify(Store st, int member, int type, String title, String content, int objectId, int adjust) {
        if (member != 0) NoticeApi.notify(st, member, type, title, content, objectId, adjust);
    }

    /** The order counts each member's pages show: orders bought, and a merchant's orders and open refunds. */
    static void counts(Store st) {
        for (Member m : st.members.values()) {
            m.order_num = (int) st.rows("order").stream().filter(o -> o.getIntValue("member_id") == m.member_id).count();
            m.mer_order_num = m.is_merchant == 1 ? mine(st, m, o -> true).size() : 0;
            m.refund_apply_count = m.is_merchant == 1 ? mine(st, m, o -> o.getIntValue("status_value") == 6).size() : 0;
        }
    }

    /** The orders of the member's merchant that the filter picks, newest first. */
    static List<JSONObject> mine(Store st, Member m, Predicate<JSONObject> which) {
        return st.rows("order").stream().filter(o -> o.getIntValue("mer_id") == m.merchant_id && m.merchant_id != 0)
                .filter(which).collect(Collectors.toList());
    }

    /** A stored time ("yyyy-MM-dd HH:mm:ss", China time) in seconds, for the shapes that carry times as ints. */
    static int seconds(String time) {
        return (int) LocalDateTime.parse(time.replace(' ', 'T')).toEpochSecond(ZoneOffset.ofHours(8));
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String qrName(String code) {
        return "qr_" + code + ".png";
    }

    /** Draws the verify code's QR image and keeps it among the served images. */
    static void qr(Store st, String code) {
        if (code == null) return;
        try {
            BitMatrix bits = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++)
                for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            st.images.put(qrName(code), out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
