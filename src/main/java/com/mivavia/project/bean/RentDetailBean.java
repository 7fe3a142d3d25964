/*
 * Holds every attribute of one rental listing as private fields with plain getters and setters,
 * and does nothing beyond storing and returning values. Several attributes are stored twice, once
 * as display text and once as an int: machine type, rental time unit, payment method, member
 * level, and province, city and town. No setter updates the other half of its pair, so whoever
 * fills the bean has to keep each pair consistent. Counts, prices and dates are strings and status
 * flags are ints, and nothing parses or range-checks them. No serialVersionUID is declared, so
 * Java serialization derives one from the class shape, and adding or removing a field changes it.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class RentDetailBean implements Serializable {

    private int rent_id;// 出租标识
    private String machine_type;// 机器型号
    /**
     * Id counterpart of machine_type. setMachine_type_id and setMachine_type each change only
     * their own field, so changing the model means calling both.
     */
    private int machine_type_id;// 机器型号ID
    private String rent_title;// 出租信息标题
    /**
     * The price is text, so a value such as "120" is never parsed or checked here. Code that
     * calculates with it has to handle empty or non-numeric text itself.
     */
    private String rent_price;// 日租金(元)
    private String rent_pu;// 出租时效单位
    /**
     * Id counterpart of rent_pu, kept in step only by whoever fills the bean.
     */
    private int rent_pu_id;// 出租时效单位ID
    /**
     * The machine count is held as text, so a value like "3" has to be parsed by the reader before
     * any arithmetic.
     */
    private String rent_num;// 机器数量
    private String rent_desc;// 详情文字
    private String rent_days;// 在租天数
    /**
     * Kept as an unparsed string, in whatever date format the caller stored.
     */
    private String rent_last_date;// 最后问询日期
    private String contact_man;// 联系人
    private String contact_phone;// 联系电话
    private String address;// 地址
    private String pay_method;// 付款方式
    /**
     * Id counterpart of pay_method; nothing here checks that the two describe the same payment
     * method.
     */
    private int pay_method_id;// 付款方式ID
    /**
     * The view, like and collect counts are strings, so incrementing one means parsing it, adding,
     * and storing the text back.
     */
    private String view_nums;// 浏览次数
    private String like_nums;// 点赞数
    private String collect_nums;// 收藏数
    private String create_time;// 创建时间
    private String on_time;// 上架/发榜 时间
    /**
     * Uses 1 and 2 rather than 0 and 1. An int that was never set stays at Java's default 0, which
     * matches neither state, so both is_collect == 1 and is_collect == 2 are false for an unset
     * bean.
     */
    private int is_collect;// 是否被VIEW_ID 这个人收藏过；1:是,2:否
    private int is_like;// 是否被VIEW_ID 这个人投票过；1:是,2:否
    /**
     * Follows the same 1 and 2 convention as is_collect, and is likewise 0 when never set;
     * is_saler and is_buyer follow it too.
     */
    private int is_real;// 是否已认证信息：是,2否',
    private int is_saler;// 是否已认证卖家：是,2否',
    private int is_buyer;// 是否已认证买家：是,2否',
    /**
     * Zero marks the listing as off shelf, and an unset int is also 0. A bean whose status was
     * never filled in therefore reads as off shelf.
     */
    private int on_status;// 0为下架
    private String member_name;// 发布人昵称
    private int member_id;// 发布人ID
    private String member_avatar;// 发布人头像
    private String app_link;// 下载APP地址
    private String app_qrcode;// APP地址二维码
    /**
     * Numeric region ids for province, city and town. Their display names are in province_zh,
     * city_zh and town_zh and are set separately.
     */
    private int province;// 省
    private int city;// 市
    private int town;// 县
    /**
     * Numeric level whose display text is member_level_zh. RentInfoBean stores member_level as a
     * String instead, so copying between the two beans needs a conversion.
     */
    private int member_level;
    private String member_level_zh;
    private String province_zh;// 省
    private String city_zh;// 市
    private String town_zh;// 县
    private String fail_reason;// 失败原因
    /**
     * Here 1 means no request, so an unset value of 0 differs from the explicit "none" state, and
     * a comparison against 1 misses it.
     */
    private int adjust_status;// 是否被申请修改投诉(1没，2有，3已退款);

    public int getRent_id() {
        return rent_id;
    }

    public void setRent_id(int rent_id) {
        this.rent_id = rent_id;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public int getMachine_type_id() {
        return machine_type_id;
    }

    public void setMachine_type_id(int machine_type_id) {
        this.machine_type_id = machine_type_id;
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

    public String getRent_desc() {
        return rent_desc;
    }

    public void setRent_desc(String rent_desc) {
        this.rent_desc = rent_desc;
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

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public int getPay_method_id() {
        return pay_method_id;
    }

    /**
     * Stores only the id; the pay_method text keeps its previous value until setPay_method is
     * called.
     */
    public void setPay_method_id(int pay_method_id) {
        this.pay_method_id = pay_method_id;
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

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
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

    public String getRent_last_date() {
        return rent_last_date;
    }

    public void setRent_last_date(String rent_last_date) {
        this.rent_last_date = rent_last_date;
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

    /**
     * Accepts any int: 0 marks the listing off shelf, and any other value is stored without
     * checking.
     */
    public void setOn_status(int on_status) {
        this.on_status = on_status;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getTown() {
        return town;
    }

    public void setTown(int town) {
        this.town = town;
    }

    public int getRent_pu_id() {
        return rent_pu_id;
    }

    public void setRent_pu_id(int rent_pu_id) {
        this.rent_pu_id = rent_pu_id;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public int getAdjust_status() {
        return adjust_status;
    }

    public void setAdjust_status(int adjust_status) {
        this.adjust_status = adjust_status;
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
}
