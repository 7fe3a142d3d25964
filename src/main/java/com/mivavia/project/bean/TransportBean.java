/*
 * Holds one transport request as flat fields: its t_id, a member_id, the contact's name and phone,
 * free remarks and c_time. Nothing is validated; the ids are 0 and the strings null until set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * One transport request with its contact.
 */
public class TransportBean implements Serializable {

    private int t_id;
    private int member_id;
    private String name;
    private String phone;
    private String remarks;
    /**
     * c_time is kept as the text given; nothing here parses it into a date.
     */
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }
}
