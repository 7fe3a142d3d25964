// Part of the stand-in for the app's backend (stubs/server): one request's merged query, form and multipart fields.
package com.mivavia.server;

import java.util.Map;

public class Req {
    public final Map<String, String> params;
    public final ApiServer server;
    String msg = "ok";

    Req(ApiServer server, Map<String, String> params) {
        this.server = server;
        this.params = params;
    }

    public Store store() {
        return server.store();
    }

    /** The value, or null when absent. */
    public String str(String k) {
        return params.get(k);
    }

    public String str(String k, String def) {
        String v = params.get(k);
        return v == null || v.isEmpty() ? def : v;
    }

    /** A required value: refused when absent. */
    public String need(String k) {
        String v = str(k, null);
        if (v == null) throw ApiError.fail("缺少参数 " + k);
        return v;
    }

    public int i(String k) {
        return i(k, 0);
    }

    public int i(String k, int def) {
        try {
            return (int) Double.parseDouble(str(k, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double d(String k) {
        try {
            return Double.parseDouble(str(k, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int page() {
        return Math.max(1, i("page", 1));
    }

    public int pageSize() {
        int n = i("page_size", i("pagesize", 10));
        return n > 0 ? n : 10;
    }

    /** The logged-in member: member_id and token must match, else -10 (login expired). */
    public Member member() {
        Member m = store().member(i("member_id"));
        String t = str("token");
        if (m == null || m.token == null || !m.token.equals(t)) throw new ApiError(-10, "登录已过期");
        return m;
    }

    /** The logged-in member when member_id is sent (checked as member() does), else null. */
    public Member optMember() {
        return str("member_id", null) == null ? null : member();
    }

    /** The viewer named by member_id alone (no token is sent with it), or null. */
    public Member viewer() {
        return store().member(i("member_id"));
    }

    public void msg(String msg) {
        this.msg = msg;
    }
}
