// Part of the stand-in for the app's backend (stubs/server): the shop's merchant side. Entry (application, its state,
// the entry fee's pay parameters), the merchant's orders with their counts, verifying an order by its code, refund
// approval, withdrawals; and the platform's decisions no app call makes (admin/*).
package com.mivavia.server;

import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.mivavia.server.ShopStore.*;

class MerchantApi {
    static final String[] ENTRY_FIELDS = {"merchant_name", "province_id", "city_id", "area_id", "contacts", "m_phone", "license_url", "address_detail"};

    static void register(ApiServer s) {
        s.route("mer/mer_detail", r -> {
            JSONObject m = entry(r.store(), r.member());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("merchant_info", m == null ? null : merchant(r.store(), m, 0, 0));
            d.put("adjust_info", m == null ? null : new JSONObject().fluentPut("id", m.getIntValue("id")).fluentPut("user_id", m.getIntValue("member_id"))
                    .fluentPut("status", m.getIntValue("status")).fluentPut("reason", m.getString("reason")));
            return d;
        });
        s.route("my/mer_join", r -> {
            Member me = r.member();
            JSONObject m = entry(r.store(), me);
            if (m != null && m.getIntValue("status") != 2) throw ApiError.fail(m.getIntValue("status") == 0 ? "入驻申请审核中" : "您已入驻");
            if (m == null) m = new JSONObject().fluentPut("member_id", me.member_id).fluentPut("is_open", 1).fluentPut("is_pay", 0)
                    .fluentPut("star", 5).fluentPut("create_time", Store.now());
            for (String k : ENTRY_FIELDS) m.put(k, k.endsWith("_id") ? (Object) r.i(k) : r.need(k));
            if (r.store().areaParent(r.i("area_id")) != r.i("city_id") || r.store().areaParent(r.i("city_id")) != r.i("province_id"))
                throw ApiError.fail("请选择所在地区");
            m.fluentPut("lat", r.d("lat")).fluentPut("lng", r.d("lng")).fluentPut("merchant_image", "")
                    .fluentPut("shop_pic", "").fluentPut("status", 0).fluentPut("reason", "");
            r.store().put("merchant", m);
            r.msg("提交成功，请等待审核");
            return null;
        });
        s.route("order/join_pay_order", r -> {
            JSONObject m = entry(r.store(), r.member());
            if (m == null || m.getIntValue("id") != r.i("mer_id") || m.getIntValue("status") != 1) throw ApiError.fail("入驻申请未通过审核");
            if (m.getIntValue("is_pay") == 1) throw ApiError.fail("入驻金已支付");
            return ShopApi.wxPay(m.getString("id"));
        });
        s.route("order/mer_order_count_data", r -> {
            Member m = seller(r);
            return Collections.singletonMap("order_count", new JSONObject()
                    .fluentPut("unverify_count", mine(r.store(), m, o -> o.getIntValue("status_value") == 1).size())
                    .fluentPut("refund_undeal_count", mine(r.store(), m, o -> o.getIntValue("status_value") == 6).size()));
        });
        s.route("order/mer_order_list", r -> {
            String status = r.str("order_status", "");
            // For the merchant a verified order is done, so the completed tab (3) holds verified ones (2) too.
            return orders(r, o -> status.isEmpty() || o.getString("order_status").equals(status)
                    || status.equals("3") && o.getIntValue("order_status") == 2);
        });
        s.route("order/mer_order_detail", r -> {
            JSONObject o = find(r);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("mer_order_detail", order(r.store(), o));
            d.put("comment", r.store().rows("comment").stream().filter(c -> c.getIntValue("order_id") == o.getIntValue("order_id")).findFirst()
                    .map(c -> new JSONObject().fluentPut("star", c.getIntValue("star")).fluentPut("content", c.getString("content"))
                            .fluentPut("images", c.getString("images"))).orElse(null));
            return d;
        });
        s.route("order/verify_order", r -> {
            JSONObject o = find(r);
            if (o.getIntValue("order_status") != 1) throw ApiError.fail("该订单不是待核销订单");
            state(o, 2);
            o.put("verify_time", Store.now());
            ShopStore.notify(r.store(), o.getIntValue("member_id"), 10, "订单已核销", "您的订单" + o.getString("order_sn") + "已核销，快去评价吧",
                    o.getIntValue("order_id"), 0);
            r.msg("核销成功");
            return null;
        });
        s.route("order/refund_approval_order_list", r -> orders(r, o -> o.getIntValue("order_status") == -2));
        s.route("order/refund_approve", r -> {
            JSONObject o = find(r);
            if (o.getIntValue("status_value") != 6) throw ApiError.fail("该退款已处理");
            boolean pass = r.i("refund_adjust_status") == 1;
            decide(r.store(), o, pass ? 4 : 5, "refund_adjust_status", pass ? 1 : 2, "refund_adjust_description", r.str("refund_adjust_description", ""));
            r.msg("审核成功");
            return null;
        });
        s.route("order/cash_out_list", r -> {
            Member m = seller(r);
            int status = r.i("cash_status");
            double rate = SEED.getDoubleValue("cash_rate");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("cash_rate", rate);
            d.put("cash_rate_str", String.valueOf(Math.round(rate * 1000) / 10.0));
            d.put("order_list", ApiServer.slice(mine(r.store(), m, o -> withdrawable(o) && o.getIntValue("cash_status") == status)
                    .stream().map(o -> order(r.store(), o)).collect(Collectors.toList()), r));
            d.put("cash_out_list", ApiServer.slice(r.store().rows("cash_out").stream().filter(c -> c.getIntValue("mer_id") == m.merchant_id
                    && c.getIntValue("status") == status).map(ShopStore::cashOut).collect(Collectors.toList()), r));
            return d;
        });
        s.route("order/cash_out", r -> {
            Member m = seller(r);
            List<JSONObject> orders = new ArrayList<>();
            for (String id : r.need("oids").split(",")) {
                JSONObject o = r.store().get("order", id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0);
                if (o == null || o.getIntValue("mer_id") != m.merchant_id || !withdrawable(o) || o.getIntValue("cash_status") != 0)
                    throw ApiError.fail("订单不可提现");
                orders.add(o);
            }
            double money = orders.stream().mapToDouble(o -> o.getDoubleValue("amount")).sum();
            double fee = Double.parseDouble(money(money * SEED.getDoubleValue("cash_rate")));
            JSONObject c = r.store().put("cash_out", new JSONObject().fluentPut("mer_id", m.merchant_id).fluentPut("money", money(money))
                    .fluentPut("service_cash", money(fee)).fluentPut("amount", money(money - fee)).fluentPut("status", 1).fluentPut("create_time", Store.now()));
            for (JSONObject o : orders) o.fluentPut("cash_status", 1).fluentPut("cash_out_id", c.getIntValue("id"));
            ShopStore.notify(r.store(), m.member_id, 11, "提现申请", "提现申请已提交：￥" + c.getString("amount"), c.getIntValue("id"), 0);
            r.msg("提现申请已提交");
            return null;
        });
        s.route("order/cash_out_order_list", r -> {
            Member m = seller(r);
            return orders(r, o -> o.getIntValue("cash_out_id") == r.i("id") && o.getIntValue("mer_id") == m.merchant_id);
        });
        s.route("admin/merchant", MerchantApi::auditEntry);
        s.route("admin/refund", r -> {
            JSONObject o = r.store().get("order", r.i("order_id"));
            if (o == null || o.getIntValue("status_value") != 9) throw ApiError.fail("不在平台介入中");
            boolean pass = r.i("pass") == 1;
            decide(r.store(), o, pass ? 7 : 8, "platform_adjust_status", pass ? 1 : 2, "intervention_adjust_description", r.str("reason", ""));
            return null;
        });
        s.route("admin/cash_out", r -> {
            JSONObject c = r.store().get("cash_out", r.i("id"));
            if (c == null || c.getIntValue("status") != 1) throw ApiError.fail("不在提现中");
            c.put("status", r.i("pass") == 1 ? 2 : 3);
            for (JSONObject o : r.store().rows("order"))
                if (o.getIntValue("cash_out_id") == c.getIntValue("id")) o.put("cash_status", c.getIntValue("status"));
            ShopStore.notify(r.store(), merchantMember(r.store(), c.getIntValue("mer_id")), 12, "提现结果",
                    "提现" + CASH_STATUS[c.getIntValue("status")] + "：￥" + c.getString("amount"), c.getIntValue("id"), 0);
            return null;
        });
    }

    /** The member's merchant entry (its application), or null. */
    static JSONObject entry(Store st, Member m) {
        return st.rows("merchant").stream().filter(x -> x.getIntValue("member_id") == m.member_id).findFirst().orElse(null);
    }

    /** The logged-in member, who must be a merchant. */
    static Member seller(Req r) {
        Member m = r.member();
        if (m.is_merchant != 1 || m.merchant_id == 0) throw ApiError.fail("您还不是商户");
        return m;
    }

    /** A page {list} of the merchant's orders the filter picks. */
    static Map<String, Object> orders(Req r, Predicate<JSONObject> which) {
        return ApiServer.page(mine(r.store(), seller(r), which).stream().map(o -> order(r.store(), o)).collect(Collectors.toList()), r);
    }

    /** The merchant's order named by order_id: its verify code, or its number. A code or number of no order of theirs is refused. */
    static JSONObject find(Req r) {
        String key = r.need("order_id").trim();
        return mine(r.store(), seller(r), o -> key.equals(o.getString("verify_code")) || key.equals(o.getString("order_id")))
                .stream().findFirst().orElseThrow(() -> ApiError.fail("核销码无效或订单不存在"));
    }

    /** Verified or completed orders are the merchant's income. */
    static boolean withdrawable(JSONObject o) {
        return o.getIntValue("order_status") == 2 || o.getIntValue("order_status") == 3;
    }

    /** A refund decision: the new state value, the decider's status and remark; a refund passed is refunded now. */
    static void decide(Store st, JSONObject o, int statusValue, String statusKey, int status, String remarkKey, String remark) {
        state(o, statusValue);
        o.fluentPut(statusKey, status).fluentPut(remarkKey, remark);
        if (statusValue == 4 || statusValue == 7) o.fluentPut("refund_status", 1).fluentPut("refund_time", Store.now());
        ShopStore.notify(st, o.getIntValue("member_id"), 9, "退款结果", "您的订单" + o.getString("order_sn") + STATUS.get(statusValue),
                o.getIntValue("order_id"), 0);
        counts(st);
    }

    /** The platform's entry audit: id (merchant), pass 1|0, ?reason. A passed merchant is asked for the entry fee. */
    static Object auditEntry(Req r) {
        JSONObject m = r.store().get("merchant", r.i("id"));
        if (m == null || m.getIntValue("status") != 0) throw ApiError.fail("不在审核中");
        m.put("status", r.i("pass") == 1 ? 1 : 2);
        m.put("reason", r.i("pass") == 1 ? "" : r.str("reason", "资料不完整"));
        ShopStore.notify(r.store(), m.getIntValue("member_id"), 1, "入驻审核",
                r.i("pass") == 1 ? "您的入驻申请已通过，请支付入驻金" : "您的入驻申请未通过：" + m.getString("reason"), m.getIntValue("id"), 0);
        return null;
    }
}
