// Part of the stand-in for the app's backend (stubs/server): a member, sent as the app's UserModel (same keys).
package com.mivavia.server;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedHashMap;
import java.util.Map;

public class Member {
    public int member_id;
    public String token;
    public String member_name = "";
    public String member_passwd = "";
    public String member_phone = "";
    public int create_time;
    public int update_time;
    public String dev_key = "";
    public int machine_count;
    public int collect_count;
    public int rent_count;
    public int refund_apply_count;
    public int order_num;
    public String member_saler = "2";
    public String member_buyer = "2";
    public String member_real = "2";
    public int is_saler;
    public int is_buyer;
    public int is_real;
    public String city_zh = "";
    public String member_province_zh = "";
    public String member_city_zh = "";
    public String member_town_zh = "";
    public String province_zh = "";
    public String town_zh = "";
    public int merchant_id;
    public int city;
    public int province;
    public int town;
    public int mer_order_num;
    public int allow_republic_machine = 1;
    public int allow_rent = 1;
    public int is_company;
    public String member_level_zh = "普通会员";
    public int company_status;
    public int is_merchant;
    public int member_level = 2;
    public int member_gender = 1;
    public String openid = "";
    public String member_avatar = "";

    /** The password; never sent. */
    @JSONField(serialize = false)
    public String passwd = "";
    /** Today's remaining quotas (the keys of the app's CheckTimes) and the day they were last filled. */
    @JSONField(serialize = false)
    public Map<String, Integer> quota = new LinkedHashMap<>();
    @JSONField(serialize = false)
    public String quotaDay = "";
    /** Real-name and company-auth submissions. */
    @JSONField(serialize = false)
    public String real_name = "", idcard = "";
    @JSONField(serialize = false)
    public Map<String, Object> company = new LinkedHashMap<>();
}
