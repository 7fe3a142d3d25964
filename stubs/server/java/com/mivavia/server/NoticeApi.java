// Part of the stand-in for the app's backend (stubs/server): the messages (notices), their types with unread counts,
// and each member's settings of which types to receive.
package com.mivavia.server;

import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.stream.Collectors;

public class NoticeApi {
    static void register(ApiServer s) {
        s.route("notice/notice_type", r -> {
            Member m = r.optMember();
            return CommonApi.list(types(r.store(), m).map(t -> t.fluentPut("unread_count", m == null ? 0
                    : notices(r.store(), m, t.getIntValue("notice_type")).stream().filter(n -> !r.store().has(rel("check", m, n))).count())));
        });
        s.route("notice/has_unread", r -> {
            Member m = r.optMember();
            boolean any = m != null && notices(r.store(), m, 0).stream().anyMatch(n -> !r.store().has(rel("check", m, n)));
            return Collections.singletonMap("has_unread", any ? 1 : 0);
        });
        s.route("notice/notice_list", r -> {
            Member m = r.member();
            List<JSONObject> page = ApiServer.slice(notices(r.store(), m, r.i("notice_type")), r);
            List<JSONObject> items = page.stream().map(n -> item(r.store(), m, n)).collect(Collectors.toList());
            for (JSONObject n : page) r.store().set(rel("check", m, n), true);
            return Collections.singletonMap("list", items);
        });
        s.route("notice/notice_detail", r -> {
            Member m = r.member();
            JSONObject n = r.store().get("notice", r.i("notice_id"));
            if (n == null || !(n.getIntValue("member_id") == 0 || n.getIntValue("member_id") == m.member_id)) throw ApiError.fail("消息不存在");
            r.store().set(rel("check", m, n), true);
            r.store().set(rel("read", m, n), true);
            return item(r.store(), m, n);
        });
        s.route("notice/notice_set_list", r -> {
            Member m = r.member();
            return CommonApi.list(types(r.store(), m).map(t -> t.fluentPut("status", r.store().has(off(m, t.getIntValue("notice_type"))) ? 2 : 1)));
        });
        s.route("notice/notice_set", r -> {
            String off = off(r.member(), r.i("notice_type"));
            r.msg(r.store().set(off, !r.store().has(off)) ? "已关闭" : "已开启");
            return null;
        });
    }

    /** Sends a notice of a type to a member (0 = everyone), unless the member has turned that type off. */
    public static void notify(Store st, int member, int noticeType, String title, String content, int objectId, int adjustStatus) {
        if (st.has("off|notice|" + member + "|" + noticeType)) return;
        st.put("notice", new JSONObject().fluentPut("member_id", member).fluentPut("notice_type", noticeType).fluentPut("type", noticeType)
                .fluentPut("title", title).fluentPut("content", content).fluentPut("object_id", objectId)
                .fluentPut("adjust_status", adjustStatus).fluentPut("create_time", Store.now()));
    }

    /** The notice types the member's role sees (a type may be for "merchant" or "member" only). */
    static java.util.stream.Stream<JSONObject> types(Store st, Member m) {
        String role = m != null && m.is_merchant == 1 ? "merchant" : "member";
        return st.seed.getJSONArray("notice_types").stream().map(o -> new JSONObject(new LinkedHashMap<>((JSONObject) o)))
                .filter(t -> role.equals(t.getOrDefault("role", role))).peek(t -> t.remove("role"));
    }

    /** The member's notices (their own and those to everyone) of a type (0 = all), newest first. */
    static List<JSONObject> notices(Store st, Member m, int type) {
        return st.rows("notice").stream().filter(n -> n.getIntValue("member_id") == 0 || n.getIntValue("member_id") == m.member_id)
                .filter(n -> type == 0 || n.getIntValue("notice_type") == type).collect(Collectors.toList());
    }

    static String rel(String what, Member m, JSONObject n) {
        return what + "|notice|" + m.member_id + "|" + n.getIntValue("notice_id");
    }

    static String off(Member m, int type) {
        return "off|notice|" + m.member_id + "|" + type;
    }

    /** A notice as the member sees it: is_check once listed; is_read once opened, or for a recommended listing, once viewed. */
    static JSONObject item(Store st, Member m, JSONObject n) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(n));
        o.put("is_check", st.has(rel("check", m, n)) ? 1 : 0);
        String viewed = "view|" + (n.getIntValue("type") == 7 ? "rent" : "machine") + "|" + m.member_id + "|" + n.getIntValue("object_id");
        o.put("is_read", st.has(n.getIntValue("notice_type") == 6 ? viewed : rel("read", m, n)) ? 1 : 0);
        return o;
    }
}
