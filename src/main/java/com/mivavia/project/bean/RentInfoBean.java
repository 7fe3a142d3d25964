/*
 * Carries a smaller set of rental listing attributes than RentDetailBean, each a private field
 * with a plain getter and setter and no validation. Some shared attributes have different types in
 * the two beans. Here member_level is a String with a separate int member_level_id, and
 * verification is the text member_real rather than int flags, so copying from one bean to the
 * other needs explicit conversion. No serialVersionUID is declared, so the serialized version id
 * follows the class shape.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class RentInfoBean implements Serializable {
    private int rent_id;// 出租标识
    private int member_id;// 会员标识
    private String machine_type;// 机器型号
    private String rent_title;// 出租信息标题
    /**
     * The daily rent is kept as text, exactly as the caller stored it, with no numeric check.
     */
    private String rent_price;// 日租金(元)
    private String rent_pu;// 出租时效单位
    private String rent_num;// 机器数量
    private String rent_days;// 在租天数
    /**
     * Has the same name and String type as the field in RentDetailBean, so it can be copied across
     * directly.
     */
    private String rent_last_date;
    private String like_nums;// 点赞数
    private String collect_nums;// 收藏数
    private String create_time;// 创建时间
    private String address;// 地址
    /**
     * Display text of the level. Its numeric form is member_level_id, and the two are set
     * independently.
     */
    private String member_level;// 等级
    /**
     * Verification is held as text here, unlike the int is_real flags of RentDetailBean and
     * UserModel.
     */
    private String member_real;// 是否已认证：已认证,未认证
    /**
     * Uses 1 and 2. An unset int reads 0, which is neither unread nor read, so a test against a
     * single value can misclassify it.
     */
    private int is_read;// 是否查看过(1没，2有)
    private int member_level_id;
    private String on_time;// 发布时间
    /**
     * Stored as text like on_time; nothing here ensures it comes after on_time.
     */
    private String off_time;// 下架时间
    private String adjust_time;// 申请修改/投诉时间
    /**
     * Counted as an int, unlike string counters such as like_nums, so it can be compared or
     * incremented directly.
     */
    private int fail_times;// 被投诉次数
    /**
     * Uses the same convention of 1 for yes and 2 for no, and is 0 when never set.
     */
    private int is_company;// 是否为认证企业(1是，2否)；

    public int getRent_id() {
        return rent_id;
    }

    public void setRent_id(int rent_id) {
        this.rent_id = rent_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getRent_title() {
        return rent_title;
    }

    public void setRent_title(String rent_title) {
        this.rent_title = rent_title;
    }

    public String getRent_price() {
        return rent_price;
    }

    public void setRent_price(String rent_price) {
        this.rent_price = rent_price;
    }

    public String getRent_pu() {
        return rent_pu;
    }

    public void setRent_pu(String rent_pu) {
        this.rent_pu = rent_pu;
    }

    public String getRent_num() {
        return rent_num;
    }

    public void setRent_num(String rent_num) {
        this.rent_num = rent_num;
    }

    public String getRent_days() {
        return rent_days;
    }

    public void setRent_days(String rent_days) {
        this.rent_days = rent_days;
    }

    public String getRent_last_date() {
        return rent_last_date;
    }

    public void setRent_last_date(String rent_last_date) {
        this.rent_last_date = rent_last_date;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMember_level() {
        return member_level;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public String getMember_real() {
        return member_real;
    }

    public void setMember_real(String member_real) {
        this.member_real = member_real;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getMember_level_id() {
        return member_level_id;
    }

    public void setMember_level_id(int member_level_id) {
        this.member_level_id = member_level_id;
    }

    public String getOn_time() {
        return on_time;
    }

    public void setOn_time(String on_time) {
        this.on_time = on_time;
    }

    public String getOff_time() {
        return off_time;
    }

    public void setOff_time(String off_time) {
        this.off_time = off_time;
    }

    public String getAdjust_time() {
        return adjust_time;
    }

    public void setAdjust_time(String adjust_time) {
        this.adjust_time = adjust_time;
    }

    public int getFail_times() {
        return fail_times;
    }

    public void setFail_times(int fail_times) {
        this.fail_times = fail_times;
    }

    public int getIs_company() {
        return is_company;
    }

    public void setIs_company(int is_company) {
        this.is_company = is_company;
    }
}
