/*
 * Serializable set of option lists for jobs: post_type, mach_type and pay_unit hold TypeBean
 * items, and pay holds PayBean items. Each list stays null until it is set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

public class JobBasicBean implements Serializable {


    private List<TypeBean> post_type;
    private List<PayBean> pay;
    private List<TypeBean> mach_type;
    /**
     * pay_unit uses TypeBean rather than PayBean, so unit entries and pay entries are read through
     * different item classes.
     */
    private List<TypeBean> pay_unit;

    public List<TypeBean> getPost_type() {
        return post_type;
    }

    public void setPost_type(List<TypeBean> post_type) {
        this.post_type = post_type;
    }

    public List<PayBean> getPay() {
        return pay;
    }

    public void setPay(List<PayBean> pay) {
        this.pay = pay;
    }

    public List<TypeBean> getMach_type() {
        return mach_type;
    }

    public void setMach_type(List<TypeBean> mach_type) {
        this.mach_type = mach_type;
    }

    public List<TypeBean> getPay_unit() {
        return pay_unit;
    }

    public void setPay_unit(List<TypeBean> pay_unit) {
        this.pay_unit = pay_unit;
    }
}
