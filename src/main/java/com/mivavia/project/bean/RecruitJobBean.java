/*
 * Holds one listing row as plain fields: the ids j_id and r_id, post name, entry time, work
 * address and pay as text, a hit count, a creation time, and the failure details. Accessors read
 * and write each field directly without validation.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class RecruitJobBean implements Serializable {

    /**
     * j_id and r_id are separate ints, and either may stay 0 when unset; the class does not
     * require that one of them be filled.
     */
    private int j_id;
    private int r_id;
    private String post_name;
    private String entry_time;
    private String work_addr;
    private String pay;
    private int hit_num;
    private String c_time;
    /**
     * fail_reason is text and verify_fail_num is an int count. They are set independently, so a
     * nonzero count with a null reason is possible.
     */
    private String fail_reason;

    private int verify_fail_num;

    public int getJ_id() {
        return j_id;
    }

    public void setJ_id(int j_id) {
        this.j_id = j_id;
    }

    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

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

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public int getVerify_fail_num() {
        return verify_fail_num;
    }

    public void setVerify_fail_num(int verify_fail_num) {
        this.verify_fail_num = verify_fail_num;
    }
}
