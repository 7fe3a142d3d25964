// Part of the stand-in for the app's backend (stubs/server): the common data (options, slides, group QR, areas, units,
// types, FAQ, articles), uploads, feedback, the home page's lists and the article and invite H5 pages.
package com.mivavia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.stream.Collectors;

class CommonApi {
    static void register(ApiServer s) {
        s.route("common/option", r -> {
            Object v = r.store().seed.getJSONObject("options").get(r.need("option_name"));
            if (v == null) throw ApiError.fail("没有该选项");
            return v instanceof String ? Collections.singletonMap("option", v) : v;
        });
        s.route("common/upload_img", CommonApi::upload);
        s.route("common/slide", r -> list(seed(r, "slides").stream()
                .filter(o -> r.i("slide_id") == 0 || ((JSONObject) o).getIntValue("slide_id") == r.i("slide_id"))));
        s.route("common/area_list", r -> list(seed(r, "areas").stream()));
        s.route("common/machine_price_unit", r -> list(seed(r, "price_unit").stream()));
        s.route("common/machine_type", r -> list(seed(r, "mach_type").stream()));
        s.route("recruit/base_data", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"post_type", "pay", "mach_type", "pay_unit"}) m.put(k, seed(r, k));
            return m;
        });
        s.route("common/group", r -> Collections.singletonMap("group_qrcode", r.store().seed.getString("group_qrcode")));
        s.route("common/faq_list", r -> {
            Map<String, Object> m = ApiServer.page(r.store().rows("faq").stream()
                    .map(f -> new JSONObject().fluentPut("faq_id", f.get("faq_id")).fluentPut("faq_title", f.get("faq_title")))
                    .sorted(Comparator.comparingInt(f -> f.getIntValue("faq_id"))).collect(Collectors.toList()), r);
            m.put("qq", r.store().seed.getString("kefu_qq"));
            m.put("kefu_time", r.store().seed.getString("kefu_time"));
            return m;
        });
        s.route("common/faq_detail", r -> {
            JSONObject f = r.store().get("faq", r.i("faq_id"));
            if (f == null) throw ApiError.fail("问题不存在");
            return f;
        });
        s.route("common/add_feedback", r -> {
            Member m = r.member();
            r.store().put("feedback", new JSONObject().fluentPut("member_id", m.member_id)
                    .fluentPut("content", r.need("content")).fluentPut("create_time", Store.now()));
            NoticeApi.notify(r.store(), m.member_id, 4, "反馈回复", "您的反馈已收到，我们会尽快处理：" + r.str("content"), 0, 0);
            r.msg("感谢您的反馈");
            return null;
        });
        s.route("common/home_data", CommonApi::home);
        s.route("article/article_type", r -> list(seed(r, "article_type").stream()));
        s.route("article/article_list", r -> ApiServer.page(r.store().rows("article").stream()
                .filter(a -> r.i("at_id") == 0 || a.getIntValue("at_id") == r.i("at_id")).map(a -> article(r.store(), a))
                .collect(Collectors.toList()), r));
        s.page("article", CommonApi::articlePage);
        s.page("share", CommonApi::sharePage);
    }

    static JSONArray seed(Req r, String key) {
        JSONArray a = r.store().seed.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    static Map<String, Object> list(java.util.stream.Stream<?> items) {
        return Collections.singletonMap("list", items.collect(Collectors.toList()));
    }

    /** An article list item: the stored article without its body, with its type's name. */
    static JSONObject article(Store st, JSONObject a) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(a));
        o.remove("article_content");
        for (Object t : st.seed.getJSONArray("article_type"))
            if (((JSONObject) t).getIntValue("at_id") == a.getIntValue("at_id")) o.put("at_name", ((JSONObject) t).getString("at_name"));
        return o;
    }

    /** Stores a Base64 image (with or without a data: prefix) and answers its URL under /img/. */
    static Object upload(Req r) {
        String img = r.need("img");
        img = img.substring(img.indexOf(',') + 1).replace(' ', '+');
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            throw ApiError.fail("图片格式错误");
        }
        String ext = b.length > 3 && (b[0] & 0xff) == 0x89 ? ".png" : b.length > 3 && (b[0] & 0xff) == 0xff ? ".jpg" : null;
        if (ext == null) throw ApiError.fail("图片格式错误");
        String name = Long.toHexString(Store.RANDOM.nextLong() & Long.MAX_VALUE) + ext;
        r.store().images.put(name, b);
        r.msg("上传成功");
        return Collections.singletonMap("file_name", r.server.base() + "img/" + name);
    }

    /** The home page: star and recommended listings, newest articles, job wants, recruitment and transport. */
    static Object home(Req r) {
        Member v = r.viewer();
        Map<String, Object> m = new LinkedHashMap<>();
        for (PostApi.Kind k : new PostApi.Kind[]{PostApi.MACHINE, PostApi.RENT}) {
            m.put("star_" + k.name + "_list", PostApi.list(k, r, v, row -> PostApi.up(k, row) && PostApi.star(r, row)).get("list"));
            m.put("recommand_" + k.name + "_list", PostApi.list(k, r, v, row -> PostApi.up(k, row) && row.getIntValue("recommend") == 1).get("list"));
        }
        m.put("article_list", ApiServer.slice(r.store().rows("article").stream().map(a -> article(r.store(), a)).collect(Collectors.toList()), r));
        for (PostApi.Kind k : new PostApi.Kind[]{PostApi.JOB, PostApi.RECRUIT})
            m.put(k.listKey, PostApi.list(k, r, v, row -> PostApi.up(k, row)).get(k.listKey));
        m.putAll(PostApi.transports(r, row -> true));
        return m;
    }

    /** The article page behind ARTICLE_URL: article_id, member_id, token. Each visit counts a click. */
    static String articlePage(Req r) {
        JSONObject a = r.store().get("article", r.i("article_id"));
        if (a == null) return "<p>文章不存在</p>";
        a.put("article_click", String.valueOf(a.getIntValue("article_click") + 1));
        return "<h2>" + esc(a.getString("article_name")) + "</h2><p style=\"color:#888\">" + esc(a.getString("create_time"))
                + " · 阅读 " + a.getString("article_click") + "</p>" + a.getString("article_content");
    }

    /** The invite page behind SHARE_URL: member_id, token; shows the member's invite code and today's view quotas. */
    static String sharePage(Req r) {
        Member m = r.store().member(r.i("member_id"));
        boolean in = m != null && m.token != null && m.token.equals(r.str("token"));
        String text = r.store().seed.getString("share_text");
        if (!in) return "<h2>邀请好友</h2><p>" + esc(text) + "</p><p>登录后可查看您的邀请码。</p>";
        Map<String, Integer> q = r.store().quota(m);
        return "<h2>邀请好友</h2><p>" + esc(text) + "</p><p>您的邀请码：" + m.member_id + "</p><p>今日剩余查看次数：出租 "
                + q.get("machine_view_num") + "，求租 " + q.get("rent_view_num") + "</p>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
