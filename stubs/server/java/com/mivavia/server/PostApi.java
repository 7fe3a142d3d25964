// Part of the stand-in for the app's backend (stubs/server): the listings (machines for lease, rent requests, job wants,
// recruitment, transport), their audit/up/down/fail states, views with their daily quotas, and collections.
package com.mivavia.server;

import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class PostApi {
    /** One kind of listing: its table, id key, list key, state field with its up and audit values, quotas and fields. */
    static final class Kind {
        final String name, id, listKey, state, viewQuota, publishQuota;
        final int up, audit;
        final List<String> fields, required, units;

        Kind(String name, String id, String listKey, String state, int up, int audit, String viewQuota,
             String publishQuota, String fields, String required, String units) {
            this.name = name;
            this.id = id;
            this.listKey = listKey;
            this.state = state;
            this.up = up;
            this.audit = audit;
            this.viewQuota = viewQuota;
            this.publishQuota = publishQuota;
            this.fields = Arrays.asList(fields.split(","));
            this.required = Arrays.asList(required.split(","));
            this.units = units.isEmpty() ? Collections.emptyList() : Arrays.asList(units.split(","));
        }

        boolean lease() {
            return state.equals("status");
        }
    }

    static final Kind MACHINE = new Kind("machine", "machine_id", "list", "status", 1, 3, "machine_view_num", "machine_publish_num",
            "machine_type,machine_status,machine_price1,machine_pu1,machine_price2,machine_pu2,machine_price3,machine_pu3,"
                    + "province,city,town,machine_desc,contact_man,contact_phone,machine_main_pic,machine_other_pic",
            "machine_type,machine_price1,machine_pu1,town,contact_man,contact_phone,machine_main_pic",
            "machine_pu1,machine_pu2,machine_pu3");
    static final Kind RENT = new Kind("rent", "rent_id", "list", "status", 1, 3, "rent_view_num", "rent_publish_num",
            "machine_type,rent_price,rent_pu,rent_num,rent_days,rent_last_date,province,city,town,contact_man,contact_phone,"
                    + "pay_method,rent_desc",
            "machine_type,town,contact_man,contact_phone", "rent_pu");
    static final Kind JOB = new Kind("job", "j_id", "job_list", "verify_sta", 3, 1, null, "job_publish_num",
            "name,phone,post_type,pay,area_id,pay_unit_type,mach_type,work_years,entry_time,job_desc,remarks",
            "name,phone,post_type,area_id,entry_time", "");
    static final Kind RECRUIT = new Kind("recruit", "r_id", "recruit_list", "verify_sta", 3, 1, null, "recruit_publish_num",
            "name,phone,post_type,pay,area_id,pay_unit_type,mach_type,user_count,entry_time,job_desc,remarks",
            "name,phone,post_type,area_id", "");
    static final Map<String, Kind> KINDS = new LinkedHashMap<>();
    static final String[] MACHINE_STATUS = {"", "休息", "待租", "忙碌"};
    static final String[] PAY_METHOD = {"", "现金支付", "完工结算", "面议"};

    static {
        for (Kind k : new Kind[]{MACHINE, RENT, JOB, RECRUIT}) KINDS.put(k.name, k);
    }

    static void register(ApiServer s) {
        for (Kind k : new Kind[]{MACHINE, RENT}) {
            String p = k.name + "/";
            s.route(p + k.name + "_list", r -> list(k, r, r.viewer(), row -> up(k, row) && matches(k, row, r)));
            s.route(p + "member_" + k.name + "_list", r -> list(k, r, null, row -> up(k, row) && owner(row) == r.i("member_id")));
            s.route(p + "star_" + k.name + "_list", r -> list(k, r, r.viewer(), row -> up(k, row) && star(r, row)));
            s.route(p + "recommand_" + k.name + "_list", r -> list(k, r, r.viewer(), row -> up(k, row) && row.getIntValue("recommend") == 1));
            s.route(p + k.name + "_detail", r -> detail(k, r));
            s.route(p + "add_" + k.name, r -> save(k, r, 0));
            s.route(p + "update_" + k.name, r -> save(k, r, r.i(k.id)));
            s.route(p + "change_sale_status", r -> move(k, r, 1, 2, "已下架", 2, 1, "已上架"));
            s.route(p + "adjust_again", r -> move(k, r, 4, 3, "已重新提交审核"));
            s.route(p + "delete", r -> delete(k, r));
            s.route(p + "collect", r -> {
                JSONObject row = find(k, r, r.i(k.id));
                collect(k, r, row, !r.store().has(rel("collect", k, r.member(), row)));
                return "";
            });
            s.route("my/" + k.name + "_list", r -> mine(k, r, "status"));
            s.route("my/collect_" + k.name + "_list", r -> collected(k, r));
        }
        for (Kind k : new Kind[]{JOB, RECRUIT}) {
            String p = k.name + "/";
            s.route(p + k.name + "_list", r -> list(k, r, r.viewer(), row -> up(k, row) && matches(k, row, r)));
            s.route(p + "my_" + k.name + "_list", r -> mine(k, r, "verify_sta"));
            s.route(p + k.name + "_detail", r -> Collections.singletonMap(k.name, detail(k, r)));
            s.route(p + k.name + "_post", r -> save(k, r, r.i(k.id)));
            s.route(p + "edit_sta", r -> r.i("type") == 1 ? delete(k, r) : r.i("type") == 2
                    ? move(k, r, 3, 4, "已下架") : move(k, r, 4, 3, "已上架"));
            s.route(p + "collect_list", r -> collected(k, r));
        }
        s.route("recruit/collect", r -> {
            Kind k = r.i("type") == 2 ? JOB : RECRUIT;
            collect(k, r, find(k, r, r.i("id")), r.i("sta") == 1);
            return null;
        });
        s.route("transport/transport_post", PostApi::transport);
        s.route("transport/get_transport_list", r -> transports(r, row -> true));
        s.route("transport/transport_list", r -> {
            int me = r.member().member_id;
            return transports(r, row -> owner(row) == me);
        });
        s.route("admin/audit", PostApi::audit);
        for (Kind k : KINDS.values()) s.page("share_" + k.name, r -> page(k, r));
    }

    static int owner(JSONObject row) {
        return row.getIntValue("member_id");
    }

    static boolean up(Kind k, JSONObject row) {
        return row.getIntValue(k.state) == k.up;
    }

    /** Star listings are those of star members (member_level 4). */
    static boolean star(Req r, JSONObject row) {
        Member m = r.store().member(owner(row));
        return m != null && m.member_level == 4;
    }

    /** The public lists' filters: keyword(s), machine type, area, machine status, post type, pay range, publisher. */
    static boolean matches(Kind k, JSONObject row, Req r) {
        Store st = r.store();
        String kw = r.str(k.lease() ? "keyword" : "keywords", "");
        int town = row.getIntValue(k.lease() ? "town" : "area_id");
        String text = String.join(" ", type(st, k.lease() ? "mach_type" : "post_type", row.getIntValue(k.lease() ? "machine_type" : "post_type")),
                row.getString(k.lease() ? k.name + "_desc" : "job_desc"), address(st, town), row.getString("remarks"));
        int city = st.areaParent(town);
        return text.contains(kw)
                && (r.i("mt_id") == 0 || row.getIntValue("machine_type") == r.i("mt_id"))
                && (r.i("province_id") == 0 || st.areaParent(city) == r.i("province_id"))
                && (r.i("city_id") == 0 || city == r.i("city_id"))
                && (r.i("machine_status") == 0 || row.getIntValue("machine_status") == r.i("machine_status"))
                && (r.i("post_type") == 0 || row.getIntValue("post_type") == r.i("post_type"))
                && (r.i("p_id") == 0 || owner(row) == r.i("p_id"))
                && (r.d("min_pay") == 0 || row.getDoubleValue("pay") >= r.d("min_pay"))
                && (r.d("max_pay") == 0 || row.getDoubleValue("pay") <= r.d("max_pay"));
    }

    /** A page of the kind's rows that pass, newest first, as {list key: [items for the viewer]}. */
    static Map<String, Object> list(Kind k, Req r, Member viewer, Predicate<JSONObject> p) {
        List<JSONObject> rows = ApiServer.slice(r.store().rows(k.name).stream().filter(p).collect(Collectors.toList()), r);
        return Collections.singletonMap(k.listKey, rows.stream().map(row -> view(k, r.store(), row, viewer, false)).collect(Collectors.toList()));
    }

    /** The member's own listings in one state (the tabs up, down, audit, fail). */
    static Map<String, Object> mine(Kind k, Req r, String param) {
        Member m = r.member();
        return list(k, r, m, row -> owner(row) == m.member_id && row.getIntValue(k.state) == r.i(param));
    }

    static Map<String, Object> collected(Kind k, Req r) {
        Member m = r.member();
        return list(k, r, m, row -> r.store().has(rel("collect", k, m, row)));
    }

    /** The relation key, e.g. collect|machine|member|id. */
    static String rel(String what, Kind k, Member m, JSONObject row) {
        return what + "|" + k.name + "|" + (m == null ? 0 : m.member_id) + "|" + row.getIntValue(k.id);
    }

    static String type(Store st, String list, int id) {
        for (Object o : st.seed.getJSONArray(list)) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue(t.containsKey("pu_id") ? "pu_id" : "id") == id) return t.getString(t.containsKey("name") ? "name" : "desc");
        }
        return "";
    }

    /** "province city town" names of a town id. */
    static String address(Store st, int town) {
        int city = st.areaParent(town);
        return (st.areaName(st.areaParent(city)) + " " + st.areaName(city) + " " + st.areaName(town)).trim();
    }

    /** The row as the app reads it: a list item or a detail, with names, owner's labels and the viewer's flags. */
    static JSONObject view(Kind k, Store st, JSONObject row, Member viewer, boolean detail) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(row));
        Member owner = st.member(owner(row));
        if (owner == null) owner = new Member();
        boolean collected = st.has(rel("collect", k, viewer, row));
        if (k.lease()) {
            String type = type(st, "mach_type", row.getIntValue("machine_type"));
            o.put("machine_type_id", row.getIntValue("machine_type"));
            o.put("machine_type", type);
            o.put(k.name + "_title", k == MACHINE ? type + " " + MACHINE_STATUS[row.getIntValue("machine_status") % 4] : "求租" + type);
            for (String u : k.units) {
                o.put(u + "_id", row.getIntValue(u));
                o.put(u, type(st, "price_unit", row.getIntValue(u)));
            }
            o.put("machine_status_zh", MACHINE_STATUS[row.getIntValue("machine_status") % 4]);
            if (k == RENT) o.put("pay_method_id", row.getIntValue("pay_method"));
            if (k == RENT) o.put("pay_method", PAY_METHOD[row.getIntValue("pay_method") % 4]);
            // a decimal, as the app reads it: "0.00" is 面议
            if (k == RENT) o.put("rent_price", String.format(Locale.ROOT, "%.2f", row.getDoubleValue("rent_price")));
            o.put("address", address(st, row.getIntValue("town")));
            for (String a : new String[]{"province", "city", "town"}) o.put(a + "_zh", st.areaName(row.getIntValue(a)));
            for (String n : new String[]{"view_nums", "like_nums", "collect_nums"}) o.put(n, String.valueOf(row.getIntValue(n)));
            o.put("is_read", st.has(rel("view", k, viewer, row)) ? 1 : 0);
            o.put("is_collect", collected ? 1 : 2);
            o.put("on_status", up(k, row) ? 1 : 0);
            o.put("adjust_status", row.getIntValue("status") == 3 ? 3 : row.getIntValue("status") == 4 ? 2 : 1);
            o.put("member_level_id", owner.member_level);
            o.put("member_level", detail ? (Object) owner.member_level : AccountApi.level(owner));
            o.put("member_real", owner.is_real == 1 ? "已实名" : "未实名");
            List<String> banner = new ArrayList<>(Collections.singletonList(row.getString("machine_main_pic")));
            for (String pic : row.getString("machine_other_pic") == null ? new String[0] : row.getString("machine_other_pic").split(","))
                if (!pic.trim().isEmpty()) banner.add(pic.trim());
            o.put("machine_banner", banner);
            o.put("app_link", st.seed.getString("app_link"));
            o.put("app_qrcode", st.seed.getString("app_qrcode"));
        } else {
            int town = row.getIntValue("area_id");
            o.put("r_id", row.getIntValue("r_id"));
            o.put("j_id", row.getIntValue("j_id"));
            o.put("post_name", type(st, "post_type", row.getIntValue("post_type")));
            o.put("mach_name", type(st, "mach_type", row.getIntValue("mach_type")));
            o.put("pay_unit", type(st, "pay_unit", row.getIntValue("pay_unit_type")));
            o.put("work_addr", address(st, town));
            o.put("city_id", st.areaParent(town));
            o.put("province_id", st.areaParent(st.areaParent(town)));
            if (!detail) o.put("pay", row.getDoubleValue("pay") == 0 ? "面议" : row.getString("pay") + o.getString("pay_unit"));
            o.put("is_like", collected ? 1 : 0);
        }
        o.put("is_company", owner.is_company);
        o.put("member_name", owner.member_name);
        o.put("member_avatar", owner.member_avatar);
        o.put("member_level_zh", AccountApi.level(owner));
        o.put("is_real", owner.is_real);
        o.put("is_saler", owner.is_saler);
        o.put("is_buyer", owner.is_buyer);
        return o;
    }

    /** The row with this id, or refused. */
    static JSONObject find(Kind k, Req r, int id) {
        JSONObject row = r.store().get(k.name, id);
        if (row == null) throw ApiError.fail("信息不存在");
        return row;
    }

    /** The member's own row with this id, or refused. */
    static JSONObject own(Kind k, Req r, int id) {
        JSONObject row = find(k, r, id);
        if (owner(row) != r.member().member_id) throw ApiError.fail("无权操作此信息");
        return row;
    }

    /** A detail: others see only listings that are up; their first view uses a view quota; every view counts. */
    static JSONObject detail(Kind k, Req r) {
        Member me = r.member();
        Store st = r.store();
        JSONObject row = find(k, r, r.i(k.id));
        if (owner(row) != me.member_id) {
            if (!up(k, row)) throw ApiError.fail("信息已下架");
            if (!st.has(rel("view", k, me, row))) {
                if (k.viewQuota != null) st.use(me, k.viewQuota, "今日查看次数已用完");
                st.set(rel("view", k, me, row), true);
            }
            row.put(k.lease() ? "view_nums" : "hit_num", row.getIntValue(k.lease() ? "view_nums" : "hit_num") + 1);
        }
        return view(k, st, row, me, true);
    }

    /** Publishes (id 0, using a publish quota) or edits the member's listing; either goes to audit. */
    static Object save(Kind k, Req r, int id) {
        Member m = r.member();
        JSONObject row = id == 0 ? new JSONObject() : own(k, r, id);
        for (String f : k.required)
            if (r.str(f, "").trim().isEmpty() || r.str(f).equals("0")) throw ApiError.fail("请填写完整信息");
        if (id == 0) {
            r.store().use(m, k.publishQuota, "今日发布次数已用完");
            row.put("member_id", m.member_id);
            row.put(k.lease() ? "create_time" : "c_time", Store.now());
        }
        for (String f : k.fields) row.put(f, r.str(f, f.equals("pay") || f.endsWith("_price") ? "0" : ""));
        row.put(k.state, k.audit);
        row.put(k.lease() ? "adjust_time" : "u_time", Store.now());
        r.store().put(k.name, row);
        auditNotice(r.store(), k, row, "提交审核", "已提交审核，请等待审核结果");
        r.msg(id == 0 ? "发布成功，请等待审核" : "修改成功，请等待审核");
        return null;
    }

    /** Moves the member's row from one state to another (pairs of from, to, message), or refuses. */
    static Object move(Kind k, Req r, Object... steps) {
        JSONObject row = own(k, r, r.i(k.id, r.i("id")));
        for (int i = 0; i < steps.length; i += 3)
            if (row.getIntValue(k.state) == (int) steps[i]) {
                row.put(k.state, steps[i + 1]);
                if ((int) steps[i + 1] == k.audit) auditNotice(r.store(), k, row, "提交审核", "已重新提交审核，请等待审核结果");
                if (k.lease()) row.put((int) steps[i + 1] == 1 ? "on_time" : "off_time", Store.now());
                r.msg((String) steps[i + 2]);
                return null;
            }
        throw ApiError.fail("当前状态不能进行此操作");
    }

    static Object delete(Kind k, Req r) {
        JSONObject row = own(k, r, r.i(k.id));
        r.store().table(k.name).remove(row.getIntValue(k.id));
        r.store().relations.removeIf(rel -> rel.startsWith("collect|" + k.name + "|") && rel.endsWith("|" + row.getIntValue(k.id)));
        r.msg("删除成功");
        return null;
    }

    /** Sets or clears the member's collection of the row, keeping collect_nums. */
    static void collect(Kind k, Req r, JSONObject row, boolean on) {
        Store st = r.store();
        String rel = rel("collect", k, r.member(), row);
        if (st.has(rel) != on) row.put("collect_nums", Math.max(0, row.getIntValue("collect_nums") + (on ? 1 : -1)));
        st.set(rel, on);
        r.msg(on ? "收藏成功" : "已取消收藏");
    }

    /** Publishes a transport request: uses the transport quota, or an SMS code of type transport when none is left. */
    static Object transport(Req r) {
        Member m = r.member();
        Store st = r.store();
        String name = r.need("name"), phone = r.need("phone");
        if (st.quota(m).getOrDefault("transport_publish_num", 0) > 0) st.use(m, "transport_publish_num", "");
        else st.useCode(phone, "transport", r.str("code"));
        st.put("transport", new JSONObject().fluentPut("member_id", m.member_id).fluentPut("name", name).fluentPut("phone", phone)
                .fluentPut("remarks", r.str("remarks", "")).fluentPut("c_time", Store.now()).fluentPut("u_time", Store.now()));
        r.msg("发布成功");
        return null;
    }

    static Map<String, Object> transports(Req r, Predicate<JSONObject> p) {
        return Collections.singletonMap("transport_list",
                ApiServer.slice(r.store().rows("transport").stream().filter(p).collect(Collectors.toList()), r));
    }

    /**
     * The platform's audit, which no app call makes: table (machine, rent, job, recruit), id, pass 1|0, ?reason.
     * Passing puts the listing up; failing counts the failure. The owner gets a notice, as on each submission.
     */
    static Object audit(Req r) {
        Kind k = KINDS.get(r.need("table"));
        if (k == null) throw ApiError.fail("未知类型");
        JSONObject row = find(k, r, r.i("id"));
        if (row.getIntValue(k.state) != k.audit) throw ApiError.fail("不在审核中");
        boolean pass = r.i("pass") == 1;
        row.put(k.state, pass ? k.up : k.lease() ? 4 : 2);
        if (pass) row.put("on_time", Store.now());
        else {
            String fails = k.lease() ? "fail_times" : "verify_fail_num";
            row.put(fails, row.getIntValue(fails) + 1);
            row.put("fail_reason", r.str("reason", "信息不符合发布要求"));
        }
        auditNotice(r.store(), k, row, "审核结果", pass ? "已通过审核" : "未通过审核：" + row.getString("fail_reason"));
        return null;
    }

    /** Tells the owner where the listing's audit stands: a notice of the kind's type (machine 2, rent 3, else system 1). */
    static void auditNotice(Store st, Kind k, JSONObject row, String title, String how) {
        String what = type(st, k.lease() ? "mach_type" : "post_type", row.getIntValue(k.lease() ? "machine_type" : "post_type"));
        NoticeApi.notify(st, owner(row), k == MACHINE ? 2 : k == RENT ? 3 : 1, title, "您发布的" + what + "信息" + how, row.getIntValue(k.id), 0);
    }

    /** The plain H5 page a share link opens: the listing as stored, when it is up. */
    static String page(Kind k, Req r) {
        JSONObject row = r.store().get(k.name, r.i(k.id));
        if (row == null || !up(k, row)) return "<p>信息不存在或已下架</p>";
        JSONObject o = view(k, r.store(), row, null, true);
        String title = k.lease() ? o.getString(k.name + "_title") : o.getString("post_name");
        String desc = o.getString(k.lease() ? k.name + "_desc" : "job_desc");
        String where = o.getString(k.lease() ? "address" : "work_addr");
        return "<h2>" + CommonApi.esc(title) + "</h2><p>" + CommonApi.esc(where) + "</p><p>" + CommonApi.esc(desc) + "</p>"
                + (k == MACHINE ? "<img style=\"max-width:100%\" src=\"" + CommonApi.esc(o.getString("machine_main_pic")) + "\">" : "");
    }
}
