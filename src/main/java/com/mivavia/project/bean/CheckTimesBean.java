/*
 * Serializable holder of per-category counters: publish counts for machine, rent, recruit, job and
 * transport, plus view counts for machine and rent only. All seven are ints with plain getters and
 * setters.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * 检查发布次数Bean
 * */
public class CheckTimesBean implements Serializable {

    /**
     * Each counter defaults to 0, so a count missing from the data looks the same as a real zero.
     */
    private int machine_publish_num;
    private int machine_view_num;
    private int rent_publish_num;
    private int rent_view_num;
    /**
     * Recruit and job publish counts are separate fields, so one category never changes the other.
     */
    private int recruit_publish_num;
    private int job_publish_num;
    private int transport_publish_num;

    /**
     * Getters return the stored value with no range check; a negative value would pass through
     * unchanged.
     */
    public int getMachine_publish_num() {
        return machine_publish_num;
    }

    public void setMachine_publish_num(int machine_publish_num) {
        this.machine_publish_num = machine_publish_num;
    }

    public int getMachine_view_num() {
        return machine_view_num;
    }

    public void setMachine_view_num(int machine_view_num) {
        this.machine_view_num = machine_view_num;
    }

    public int getRent_publish_num() {
        return rent_publish_num;
    }

    public void setRent_publish_num(int rent_publish_num) {
        this.rent_publish_num = rent_publish_num;
    }

    public int getRent_view_num() {
        return rent_view_num;
    }

    public void setRent_view_num(int rent_view_num) {
        this.rent_view_num = rent_view_num;
    }

    public int getRecruit_publish_num() {
        return recruit_publish_num;
    }

    public void setRecruit_publish_num(int recruit_publish_num) {
        this.recruit_publish_num = recruit_publish_num;
    }

    public int getJob_publish_num() {
        return job_publish_num;
    }

    public void setJob_publish_num(int job_publish_num) {
        this.job_publish_num = job_publish_num;
    }

    public int getTransport_publish_num() {
        return transport_publish_num;
    }

    public void setTransport_publish_num(int transport_publish_num) {
        this.transport_publish_num = transport_publish_num;
    }
}
