/*
 * Serializable data holder for one machine lease listing, with a plain getter and setter for each
 * field. Up to three price and unit pairs are kept as strings, as are the counts, times and
 * address. Ids, flags and fail_times are ints. HomeBean uses it for both its starred and its
 * recommended machine lists.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * 出租信息Bean
 * */
public class LeaseInfoBean implements Serializable {

    /**
     * Both ids are ints, so an id missing from the data reads as 0 rather than null.
     */
    private int machine_id;
    private int member_id;
    private String machine_type;//机械类型
    private String machine_title;//标题
    /**
     * Prices are strings, so "300" + "50" concatenates to "30050"; parse them before doing any
     * arithmetic.
     */
    private String machine_price1;//价格
    private String machine_pu1;//价格单位
    /**
     * Slots 2 and 3 pair the same way, price2 with pu2 and price3 with pu3; an unset slot stays
     * null, so check each slot before display.
     */
    private String machine_price2;
    private String machine_pu2;
    private String machine_price3;
    private String machine_pu3;
    private String machine_main_pic;//图片
    private String machine_status_zh;
    /**
     * These counts are text, so comparing "9" with "10" as strings puts "9" last; parse them
     * before sorting or adding.
     */
    private String like_nums;//点赞数目
    private String collect_nums;//收藏数目
    private String create_time;//创建时间
    private String address;//地址
    /**
     * member_level is text and member_level_id is a separate int; setting one never updates the
     * other.
     */
    private String member_level;//用户等级
    private String member_real;
    /**
     * is_read and is_company are plain ints; nothing here limits them to 0 or 1.
     */
    private int is_read;
    /**
     * on_time, adjust_time and off_time are stored as the strings received, with no parsing and no
     * check that they come in order.
     */
    private String on_time;
    /**
     * fail_times defaults to 0 when unset, which matches a real count of zero.
     */
    private int fail_times;
    private String adjust_time;
    private String off_time;
    private int member_level_id;
    private int is_company;

    public int getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(int machine_id) {
        this.machine_id = machine_id;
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

    public String getMachine_title() {
        return machine_title;
    }

    public void setMachine_title(String machine_title) {
        this.machine_title = machine_title;
    }

    public String getMachine_price1() {
        return machine_price1;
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

    public String getMachine_main_pic() {
        return machine_main_pic;
    }

    public void setMachine_main_pic(String machine_main_pic) {
        this.machine_main_pic = machine_main_pic;
    }

    public String getMachine_status_zh() {
        return machine_status_zh;
    }

    public void setMachine_status_zh(String machine_status_zh) {
        this.machine_status_zh = machine_status_zh;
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

    public String getOn_time() {
        return on_time;
    }

    public void setOn_time(String on_time) {
        this.on_time = on_time;
    }

    /**
     * The off_time accessors come before the adjust_time accessors, unlike the field order; this
     * order changes nothing at run time.
     */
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

    public int getMember_level_id() {
        return member_level_id;
    }

    public void setMember_level_id(int member_level_id) {
        this.member_level_id = member_level_id;
    }

    public int getIs_company() {
        return is_company;
    }

    public void setIs_company(int is_company) {
        this.is_company = is_company;
    }
}
