/*
 * Holds a member's account and profile data as public fields with no accessors, so any code can
 * read or overwrite a field directly and nothing checks the values written. Verification appears
 * twice: as the strings member_saler, member_buyer and member_real, and as the ints is_saler,
 * is_buyer and is_real. Nothing links the two sets.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class UserModel implements Serializable {
    public int member_id;
    public String token;
    public String member_name;
    public String member_passwd;
    public String member_phone;
    /**
     * Times are ints here, while the rental beans keep create_time as a String.
     */
    public int create_time;
    public int update_time;
    public String dev_key;
    public int machine_count;// 三包动态总数
    public int collect_count;// 收藏动态总数
    public int rent_count;// 出租动态总数
    public int refund_apply_count;
    public int order_num;// 订单总数
    public String member_saler;// 卖家标识（1有，2没有申请/未审核通过），下同
    public String member_buyer;// 买家标识（1有，2没有申请/未审核通过），下同
    public String member_real;// 实名认证标识（1有，2没有申请/未审核通过），下同
    public int is_saler;
    public int is_buyer;
    public int is_real;

    public String city_zh;
    public String member_province_zh;
    public String member_city_zh;
    public String member_town_zh;
    public String province_zh;
    public String town_zh;
    public int merchant_id;// 是否已认证为商家
    public int city; // 已认证商家所在县级编号
    public int province; // 已认证商家所在省份编号
    public int town;
    public int mer_order_num;
    public int allow_republic_machine;
    public int allow_rent;
    public int is_company;
    public String member_level_zh;
    public int company_status;
    public int is_merchant;
    public int member_level;
    public int member_gender;
    public String openid;
    public String member_avatar;
}
