/*
 * Wraps the single job record of a detail response under the key job. The nested JobBean is a flat
 * Serializable holder of String and int fields whose snake_case names follow the JSON keys, so
 * renaming a field or its setter stops it from being filled. When the response lacks a key, an int
 * field reads 0 and a String field reads null.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * Holds a single JobBean; job is null until set.
 */
public class JobDetailBean implements Serializable {

    /**
     * Null until set or parsed, so callers must check it before reading any job field.
     */
    private JobBean job;

    public JobBean getJob() {
        return job;
    }

    public void setJob(JobBean job) {
        this.job = job;
    }

    /**
     * One job want, the counterpart of RecruitDetailBean.RecruitBean with work_years. hit_num is
     * text here. is_like is 1 when the viewer collected it.
     */
    public static class JobBean implements Serializable {

        private String post_name;
        private String entry_time;
        private String work_addr;
        /**
         * pay is text, so any arithmetic on it needs parsing first, and a non-numeric value would
         * fail that step.
         */
        private String pay;
        private String pay_unit;
        /**
         * pay_unit is text and pay_unit_type an int; they are set separately, and changing one
         * does not update the other.
         */
        private int pay_unit_type;
        private String hit_num;
        /**
         * Kept as the raw text of the response; nothing here parses it into a date.
         */
        private String c_time;
        private String job_desc;
        /**
         * 0 when the response lacks the key, so 0 cannot be told apart from a missing member.
         */
        private int member_id;
        private String name;
        private String phone;
        private String member_avatar;
        private int area_id;
        /**
         * An int code, held apart from the mach_name text below; the two are set independently.
         */
        private int mach_type;
        /**
         * An int code that reads 0 when the key is absent.
         */
        private int post_type;
        private String mach_name;
        /**
         * An int flag rather than a boolean; only 1 means collected, so a check should compare
         * with 1 rather than test for non-zero.
         */
        private int is_like;
        /**
         * May be null when the response has no remarks.
         */
        private String remarks;
        /**
         * 0 both when the key is absent and when the value is zero years; the two cases cannot be
         * told apart.
         */
        private int work_years;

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

        public String getHit_num() {
            return hit_num;
        }

        public void setHit_num(String hit_num) {
            this.hit_num = hit_num;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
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

        public int getWork_years() {
            return work_years;
        }

        public void setWork_years(int work_years) {
            this.work_years = work_years;
        }
    }
}
