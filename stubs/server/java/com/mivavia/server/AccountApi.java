// Part of the stand-in for the app's backend (stubs/server): SMS codes, register, login, passwords, phones, the member's
// profile, quotas, real-name check and company auth.
package com.mivavia.server;



class AccountApi {
    static final String[] LEVELS = {"", "", "普通会员", "正式会员", "明星会员"};

    static void register(ApiServer s) {
        s.route("common/verify_code", AccountApi::verifyCode);
        s.route("member/register", r -> {
            String phone = phone(r, "phone");
            if (r.store().memberByPhone(phone) != null) throw ApiError.fail("该手机号已注册");
            String pw = password(r);
            r.store().useCode(phone, "register", r.str("captcha"));
            Member m = new Member();
            m.member_phone = phone;
            m.passwd = pw;
            m.member_name = "用户" + phone.substring(7);
            r.store().addMember(m);
            r.msg("注册成功");
            return login(r, m);
        });
        s.route("member/login", r -> {
            Member m = registered(r, r.need("phone"));
            if (!r.str("captcha", "").isEmpty()) r.store().useCode(m.member_phone, "login", r.str("captcha"));
            else if (m.passwd.isEmpty() || !m.passwd.equals(r.str("passwd"))) throw ApiError.fail("密码错误");
            r.msg("登录成功");
            return login(r, m);
        });
        s.route("member/change_passwd", r -> {
            Member m = registered(r, r.need("phone"));
            String pw = password(r);
            r.store().useCode(m.member_phone, "forget", r.str("captcha"));
            m.passwd = pw;
            r.msg("密码修改成功");
            return login(r, m);
        });
        s.route("member/app_login", r -> {
            String openid = r.need("openid");
            Member m = r.store().members.values().stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
            if (m == null) {
                m = new Member();
                m.openid = openid;
                m.member_name = r.str("nickname", "微信用户");
                m.member_avatar = r.str("headimg", "");
                m.member_gender = r.i("sex", 1) == 2 ? 2 : 1;
                r.store().addMember(m);
            }
            r.msg("登录成功");
            return login(r, m);
        });
        s.route("my/bind_phone", r -> {
            Member m = r.member();
            String phone = unused(r, "phone", m);
            r.store().useCode(phone, "bind_phone", r.str("captcha"));
            m.member_phone = phone;
            r.msg("绑定成功");
            return fresh(r.store(), m);
        });
        s.route("my/change_phone", r -> {
            Member m = r.member();
            if (!r.need("old_phone").equals(m.member_phone)) throw ApiError.fail("原手机号不正确");
            String phone = unused(r, "new_phone", m);
            r.store().useCode(m.member_phone, "change_phone1", r.str("old_captcha"));
            r.store().useCode(phone, "change_phone2", r.str("new_captcha"));
            m.member_phone = phone;
            r.msg("手机号修改成功");
            return fresh(r.store(), m);
        });
        s.route("my/detail", r -> fresh(r.store(), r.member()));
        s.route("my/update_user", r -> {
            Member m = r.member();
            m.member_avatar = r.str("member_avatar", m.member_avatar);
            m.member_name = r.str("member_name", m.member_name);
            m.member_gender = r.i("member_gender", m.member_gender);
            if (r.i("town") != 0) {
                m.province = r.i("province");
                m.city = r.i("city");
                m.town = r.i("town");
            }
            m.update_time = (int) (System.currentTimeMillis() / 1000);
            r.msg("修改成功");
            return null;
        });
        s.route("my/check_num", r -> r.store().quota(r.member()));
        s.route("my/real_check", r -> {
            Member m = r.member();
            String name = r.need("real_name"), id = r.need("idcard");
            if (!id.matches("\\d{17}[\\dXx]")) throw ApiError.fail("身份证号格式错误");
            m.real_name = name;
            m.idcard = id;
            m.is_real = 1;
            m.member_real = "1";
            r.msg("实名认证成功");
            return null;
        });
        s.route("my/company_check", r -> {
            r.member();
            String name = r.need("company_name");
            r.need("corporation");
            if (r.store().members.values().stream().anyMatch(x -> x.company_status % 2 == 1 && name.equals(x.company.get("company_name"))))
                throw ApiError.fail("该企业已被认证");
            return null;
        });
        s.route("my/submit_company_adjust", r -> {
            Member m = r.member();
            m.company.clear();
            for (String k : new String[]{"ca_type", "company_name", "corporation", "company_lincece"}) m.company.put(k, r.need(k));
            m.company.put("adjust_status", "3");
            m.company.put("fail_reason", "");
            m.company_status = 3;
            NoticeApi.notify(r.store(), m.member_id, 7, "企业认证", "您的企业认证已提交，请等待审核", 0, 3);
            r.msg("提交成功，请等待审核");
            return null;
        });
        s.route("my/company_adjust", r -> {
            Member m = r.member();
            if (m.company.isEmpty()) throw ApiError.fail("尚未提交企业认证");
            return m.company;
        });
        s.route("admin/company", AccountApi::auditCompany);
    }

    /**
     * Sends an SMS code of a type: register; login, forget; bind_phone, change_phone1 (these two name the member by
     * member_id alone, no token); change_phone2; transport.
     */
    static Object verifyCode(Req r) {
        String type = r.need("type");
        switch (type) {
            case "register":
            case "change_phone2":
                if (r.store().memberByPhone(phone(r, "phone")) != null) throw ApiError.fail("该手机号已注册");
                break;
            case "login":
            case "forget":
                registered(r, r.need("phone"));
                break;
            case "bind_phone":
                unused(r, "phone", r.viewer());
                break;
            case "change_phone1":
                if (r.viewer() == null || !r.need("phone").equals(r.viewer().member_phone)) throw ApiError.fail("原手机号不正确");
                break;
            case "transport":
                phone(r, "phone");
                break;
            default:
                throw ApiError.fail("验证码类型错误");
        }
        r.store().sendCode(r.need("phone"), type);
        r.msg("验证码已发送");
        return null;
    }

    static String phone(Req r, String key) {
        String phone = r.need(key);
        if (!phone.matches("1\\d{10}")) throw ApiError.fail("手机号格式错误");
        return phone;
    }

    static Member registered(Req r, String phone) {
        Member m = r.store().memberByPhone(phone);
        if (m == null) throw ApiError.fail("该手机号未注册");
        return m;
    }

    /** A well-formed phone that no other member holds. */
    static String unused(Req r, String key, Member me) {
        String phone = phone(r, key);
        Member other = r.store().memberByPhone(phone);
        if (other != null && other != me) throw ApiError.fail("该手机号已被使用");
        return phone;
    }

    static String password(Req r) {
        String pw = r.str("passwd", "");
        if (pw.length() < 6) throw ApiError.fail("密码至少6位");
        if (!pw.equals(r.str("re_passwd"))) throw ApiError.fail("两次密码不一致");
        return pw;
    }

    /** Issues a new random token and answers the member. */
    static Member login(Req r, Member m) {
        r.store().newToken(m);
        m.dev_key = r.str("dev_key", m.dev_key);
        return fresh(r.store(), m);
    }

    /** The member with counts, area names and level label computed from the stored state. */
    static Member fresh(Store st, Member m) {
        m.machine_count = (int) st.rows("machine").stream().filter(x -> x.getIntValue("member_id") == m.member_id).count();
        m.rent_count = (int) st.rows("rent").stream().filter(x -> x.getIntValue("member_id") == m.member_id).count();
        m.collect_count = (int) st.relations.stream().filter(x -> x.startsWith("collect|") && x.split("\\|")[2].equals("" + m.member_id)).count();
        m.province_zh = m.member_province_zh = st.areaName(m.province);
        m.city_zh = m.member_city_zh = st.areaName(m.city);
        m.town_zh = m.member_town_zh = st.areaName(m.town);
        m.member_level_zh = level(m);
        return m;
    }

    /** The label of the member's level: 2 normal, 3 formal, 4 star. */
    static String level(Member m) {
        return LEVELS[Math.max(2, Math.min(4, m.member_level))];
    }

    /** The platform's company audit, which no app call makes: id (member), pass 1|0, ?reason. The member gets a notice. */
    static Object auditCompany(Req r) {
        Member m = r.store().member(r.i("id"));
        if (m == null || m.company_status != 3) throw ApiError.fail("不在审核中");
        boolean pass = r.i("pass") == 1;
        m.company_status = pass ? 1 : 2;
        m.is_company = pass ? 1 : 0;
        m.company.put("adjust_status", pass ? "1" : "2");
        m.company.put("fail_reason", pass ? "" : r.str("reason", "资料不完整"));
        NoticeApi.notify(r.store(), m.member_id, 7, "企业认证", pass ? "您的企业认证已通过" : "您的企业认证未通过：" + m.company.get("fail_reason"), 0, m.company_status);
        return null;
    }
}
