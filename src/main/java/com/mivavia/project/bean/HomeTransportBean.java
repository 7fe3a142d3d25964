/*
 * Serializable transport entry for the home screen, holding t_id and member_id as ints and
 * remarks, u_time and c_time as strings. Both transport adapters take TransportBean instead, so a
 * list of these must be converted before it is bound there.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class HomeTransportBean implements Serializable {


    /**
     * Both ids default to 0 when unset, while the string fields default to null.
     */
    private int t_id;
    private int member_id;
    private String remarks;
    private String u_time;
    private String c_time;

    public int getT_id() {
        return t_id;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }
}
