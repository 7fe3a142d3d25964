/*
 * Wraps a single recruitment record in a holder object that keeps one RecruitBean reference. The
 * nested static RecruitBean carries the post, pay, location ids, member contact, counters and
 * flags as plain fields with direct accessors. Both classes are Serializable and the nested fields
 * are only primitives and Strings, so serializing the outer object also writes the whole record.
 * Unset values keep Java defaults.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class RecruitDetailBean implements Serializable{

    /**
     * Null until setRecruit is called, so readers of getRecruit need to handle a missing record.
     */
    private RecruitBean recruit;

    public RecruitBean getRecruit() {
        return recruit;
    }

    public void setRecruit(RecruitBean recruit) {
        this.recruit = recruit;
    }

    /**
     * Declared static, so it can be built and used on its own without an enclosing
     * RecruitDetailBean instance.
     */
    public static class RecruitBean implements Serializable{

        private String post_name;
        private String entry_time;
        private String work_addr;
        /**
         * pay is free text, pay_unit_type is an int code, and pay_unit, declared further down, is
         * its text form. The three are set independently, and nothing here checks that they agree.
         */
        private String pay;
        private int pay_unit_type;

        private int hit_num;//浏览量
        private String c_time;//创建时间
        private int user_count;//投递简历人数
        private String job_desc;

        /**
         * member_id identifies the poster as an int, separate from the name and phone strings that
         * follow, which are set on their own.
         */
        private int member_id;
        private String name;
        private String phone;
        private String member_avatar;//图片地址
        /**
         * Location is held as three int ids rather than names, and an unset id reads as 0.
         */
        private int province_id;
        private int city_id;
        private int area_id;

        /**
         * mach_type is the numeric code and mach_name its text. post_type is a separate int code
         * with no text companion here.
         */
        private int mach_type;//工种
        private int post_type;

        private String mach_name;
        private String pay_unit;

        /**
         * is_like is an int flag that accepts any value, and remarks is a free string that stays
         * null until set.
         */
        private int is_like;
        private String remarks;

        public String getPost_name() {
            return post_name;
        }

        public void setPost_name(String post_name) {
            this.post_name = post_name;
        }

        public String getEntry_time() {
            return entry_time;
        }

        public void setEntry_time(String entry_time) {
            this.entry_time = entry_time;
        }

        public String getWork_addr() {
            return work_addr;
        }

        public void setWork_addr(String work_addr) {
            this.work_addr = work_addr;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getPay_unit() {
            return pay_unit;
        }

        public void setPay_unit(String pay_unit) {
            this.pay_unit = pay_unit;
        }

        public int getPay_unit_type() {
            return pay_unit_type;
        }

        public void setPay_unit_type(int pay_unit_type) {
            this.pay_unit_type = pay_unit_type;
        }

        public int getHit_num() {
            return hit_num;
        }

        public void setHit_num(int hit_num) {
            this.hit_num = hit_num;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public int getUser_count() {
            return user_count;
        }

        public void setUser_count(int user_count) {
            this.user_count = user_count;
        }

        public String getJob_desc() {
            return job_desc;
        }

        public void setJob_desc(String job_desc) {
            this.job_desc = job_desc;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getMach_type() {
            return mach_type;
        }

        public void setMach_type(int mach_type) {
            this.mach_type = mach_type;
        }

        public int getPost_type() {
            return post_type;
        }

        public void setPost_type(int post_type) {
            this.post_type = post_type;
        }

        public String getMach_name() {
            return mach_name;
        }

        public void setMach_name(String mach_name) {
            this.mach_name = mach_name;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
