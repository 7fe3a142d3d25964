package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * An id with its label: post, machine and pay-unit types.
 */
public class TypeBean implements Serializable {

    private int id;
    private String desc;

    public TypeBean() {
    }

    public TypeBean(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
