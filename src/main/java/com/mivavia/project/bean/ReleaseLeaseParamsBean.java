/*
 * Collects the input values of a machine listing as strings: type, title, three price and unit
 * pairs, province, city and town, description, contact, a main picture, other pictures, and a
 * status. Every field is a String, including machine_status, which MachineDetailBean holds as an
 * int, so callers convert numbers to text before setting them. Accessors store and return values
 * unchanged.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class ReleaseLeaseParamsBean implements Serializable {

    /**
     * machine_type here is text with no separate id field, unlike MachineDetailBean, which has
     * both.
     */
    private String machine_type;
    private String machine_title;
    /**
     * Prices pair with units by digit, machine_price1 with machine_pu1 and so on, and any slot may
     * be left null.
     */
    private String machine_price1;
    private String machine_pu1;

    private String machine_price2;
    private String machine_pu2;

    private String machine_price3;
    private String machine_pu3;

    /**
     * province, city and town are text here as in MachineDetailBean, where they sit beside
     * separate _zh display strings that this class lacks.
     */
    private String province;
    private String city;
    private String town;

    private String machine_desc;

    private String contact_man;
    private String contact_phone;

    /**
     * machine_other_pic is a single String, whereas MachineDetailBean holds its banner pictures as
     * a List, so this bean has room for only one other-picture value.
     */
    private String machine_main_pic;
    private String machine_other_pic;

    /**
     * Declared as a String, so any status code must be converted to text before setMachine_status
     * and parsed back after getMachine_status.
     */
    private String machine_status;

    public String getMachine_title() {
        return machine_title;
    }

    public void setMachine_title(String machine_title) {
        this.machine_title = machine_title;
    }

    public String getMachine_desc() {
        return machine_desc;
    }

    public void setMachine_desc(String machine_desc) {
        this.machine_desc = machine_desc;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getMachine_status() {
        return machine_status;
    }

    public void setMachine_status(String machine_status) {
        this.machine_status = machine_status;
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

    public String getMachine_main_pic() {
        return machine_main_pic;
    }

    public void setMachine_main_pic(String machine_main_pic) {
        this.machine_main_pic = machine_main_pic;
    }

    public String getMachine_other_pic() {
        return machine_other_pic;
    }

    public void setMachine_other_pic(String machine_other_pic) {
        this.machine_other_pic = machine_other_pic;
    }
}
