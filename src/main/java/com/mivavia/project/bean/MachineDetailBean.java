/*
 * Holds one machine listing's full set of values as a plain mutable record. It covers the listing
 * text with three price slots, contact and location, counters and timestamps, the viewer's like
 * and collect flags, the publishing member's profile, status codes with their display text, and a
 * list of banner pictures. Every accessor reads or writes one field directly, with no checks or
 * conversion. Unset fields keep Java defaults: 0 for int, null for String and List.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the id from the
 * class shape. Adding, removing or retyping a field changes that id, and instances serialized
 * under the old shape will no longer deserialize.
 */
public class MachineDetailBean implements Serializable {

    /**
     * Kept as int, so an unset id reads as 0 rather than null, and through this class an absent id
     * cannot be told apart from a literal 0.
     */
    private int machine_id;
    /**
     * machine_type is text, while machine_type_id further down is an int. The two are set
     * separately, and nothing here keeps them consistent.
     */
    private String machine_type;
    private String machine_title;
    /**
     * First of three price slots: machine_price1 pairs with machine_pu1 and machine_pu1_id by
     * their shared digit. Prices are kept as text, so any numeric comparison needs parsing and
     * must handle null when a slot was never set.
     */
    private String machine_price1;
    private String machine_pu1;

    /**
     * The second slot follows the same pairing, with machine_pu2 and machine_pu2_id.
     */
    private String machine_price2;
    private String machine_pu2;

    /**
     * The third slot pairs with machine_pu3 and machine_pu3_id. A slot left unset stays null.
     */
    private String machine_price3;
    private String machine_pu3;

    private String machine_desc;
    private String contact_man;
    private String contact_phone;
    private String address;

    /**
     * The three counters are stored as text, unlike the int flags below. Incrementing one locally
     * means parsing and re-formatting it, and an unset counter is null, not 0.
     */
    private String view_nums;
    private String like_nums;
    private String collect_nums;
    /**
     * Both times are opaque strings; this class neither parses nor orders them.
     */
    private String create_time;
    private String on_time;

    /**
     * Flags are held as int and any value is accepted; the class attaches no meaning to particular
     * values.
     */
    private int is_like;
    private int is_collect;
    private String member_name;
    private String member_avatar;
    private String app_qrcode;
    private String app_link;

    /**
     * member_level_zh sits beside the numeric member_level and is set independently, so updating
     * one does not update the other.
     */
    private String member_level_zh;
    private int member_level;
    private int is_real;
    private int is_saler;
    private int is_buyer;

    /**
     * on_status, machine_status and adjust_status are three separate int codes, and each setter
     * changes only its own field.
     */
    private int on_status;
    private int member_id;

    /**
     * These are display-text companions: machine_status_zh goes with machine_status, and
     * province_zh, city_zh and town_zh go with province, city and town. Writing either side leaves
     * the other untouched.
     */
    private String machine_status_zh;
    private String province_zh;
    private String city_zh;
    private String town_zh;

    /**
     * Location codes are held as text, matching the String types used for the same names in
     * ReleaseLeaseParamsBean.
     */
    private String province;
    private String city;
    private String town;
    /**
     * fail_reason is a free string that stays null until a value is set; nothing here ties it to a
     * particular status.
     */
    private String fail_reason;

    private int machine_status;

    private int machine_type_id;
    private String machine_main_pic;
    private int machine_pu1_id;
    private int machine_pu2_id;
    private int machine_pu3_id;

    /**
     * Holds the list reference as given, and is null until setMachine_banner is called.
     */
    private List<String> machine_banner;

    private int adjust_status;

    public int getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(int machine_id) {
        this.machine_id = machine_id;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getMachine_title() {
        return machine_title;
    }

    public void setMachine_title(String machine_title) {
        this.machine_title = machine_title;
    }

    public String getMachine_price1() {
        return machine_price1;
    }

    /**
     * Sits among the price accessors but reads the int machine_status, not a price.
     */
    public int getMachine_status() {
        return machine_status;
    }

    public void setMachine_status(int machine_status) {
        this.machine_status = machine_status;
    }

    public void setMachine_price1(String machine_price1) {
        this.machine_price1 = machine_price1;
    }

    public String getMachine_pu1() {
        return machine_pu1;
    }

    public void setMachine_pu1(String machine_pu1) {
        this.machine_pu1 = machine_pu1;
    }

    public String getMachine_price2() {
        return machine_price2;
    }

    public void setMachine_price2(String machine_price2) {
        this.machine_price2 = machine_price2;
    }

    public String getMachine_pu2() {
        return machine_pu2;
    }

    public void setMachine_pu2(String machine_pu2) {
        this.machine_pu2 = machine_pu2;
    }

    public String getMachine_price3() {
        return machine_price3;
    }

    public void setMachine_price3(String machine_price3) {
        this.machine_price3 = machine_price3;
    }

    public String getMachine_pu3() {
        return machine_pu3;
    }

    public void setMachine_pu3(String machine_pu3) {
        this.machine_pu3 = machine_pu3;
    }

    public String getMachine_desc() {
        return machine_desc;
    }

    public void setMachine_desc(String machine_desc) {
        this.machine_desc = machine_desc;
    }

    public String getContact_man() {
        return contact_man;
    }

    public void setContact_man(String contact_man) {
        this.contact_man = contact_man;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getView_nums() {
        return view_nums;
    }

    public void setView_nums(String view_nums) {
        this.view_nums = view_nums;
    }

    public String getLike_nums() {
        return like_nums;
    }

    public void setLike_nums(String like_nums) {
        this.like_nums = like_nums;
    }

    public String getCollect_nums() {
        return collect_nums;
    }

    public void setCollect_nums(String collect_nums) {
        this.collect_nums = collect_nums;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOn_time() {
        return on_time;
    }

    public void setOn_time(String on_time) {
        this.on_time = on_time;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getApp_qrcode() {
        return app_qrcode;
    }

    public void setApp_qrcode(String app_qrcode) {
        this.app_qrcode = app_qrcode;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getMember_level_zh() {
        return member_level_zh;
    }

    public void setMember_level_zh(String member_level_zh) {
        this.member_level_zh = member_level_zh;
    }

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public int getIs_real() {
        return is_real;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public int getIs_saler() {
        return is_saler;
    }

    public void setIs_saler(int is_saler) {
        this.is_saler = is_saler;
    }

    public int getIs_buyer() {
        return is_buyer;
    }

    public void setIs_buyer(int is_buyer) {
        this.is_buyer = is_buyer;
    }

    public int getOn_status() {
        return on_status;
    }

    public void setOn_status(int on_status) {
        this.on_status = on_status;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMachine_status_zh() {
        return machine_status_zh;
    }

    public void setMachine_status_zh(String machine_status_zh) {
        this.machine_status_zh = machine_status_zh;
    }

    public String getProvince_zh() {
        return province_zh;
    }

    public void setProvince_zh(String province_zh) {
        this.province_zh = province_zh;
    }

    public String getCity_zh() {
        return city_zh;
    }

    public void setCity_zh(String city_zh) {
        this.city_zh = city_zh;
    }

    public String getTown_zh() {
        return town_zh;
    }

    public void setTown_zh(String town_zh) {
        this.town_zh = town_zh;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public int getMachine_type_id() {
        return machine_type_id;
    }

    public void setMachine_type_id(int machine_type_id) {
        this.machine_type_id = machine_type_id;
    }

    public String getMachine_main_pic() {
        return machine_main_pic;
    }

    public void setMachine_main_pic(String machine_main_pic) {
        this.machine_main_pic = machine_main_pic;
    }

    public int getMachine_pu1_id() {
        return machine_pu1_id;
    }

    public void setMachine_pu1_id(int machine_pu1_id) {
        this.machine_pu1_id = machine_pu1_id;
    }

    public int getMachine_pu2_id() {
        return machine_pu2_id;
    }

    public void setMachine_pu2_id(int machine_pu2_id) {
        this.machine_pu2_id = machine_pu2_id;
    }

    public int getMachine_pu3_id() {
        return machine_pu3_id;
    }

    public void setMachine_pu3_id(int machine_pu3_id) {
        this.machine_pu3_id = machine_pu3_id;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * what this bean holds.
     */
    public List<String> getMachine_banner() {
        return machine_banner;
    }

    /**
     * Keeps the caller's list reference directly, so later changes the caller makes to that list
     * show through getMachine_banner.
     */
    public void setMachine_banner(List<String> machine_banner) {
        this.machine_banner = machine_banner;
    }

    public int getAdjust_status() {
        return adjust_status;
    }

    public void setAdjust_status(int adjust_status) {
        this.adjust_status = adjust_status;
    }
}
