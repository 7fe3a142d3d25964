/*
 * Pairs an int id with a text label and serves the label to the picker library's wheels through
 * IPickerViewData, so a list of these can feed a picker directly.
 */
package com.mivavia.project.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * An id with its label: post, machine and pay-unit types.
 */
public class TypeBean implements Serializable, IPickerViewData {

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

    /**
     * The picker's wheel text.
     */
    @Override
    public String getPickerViewText() {
        // Nothing is cached: a later setDesc changes what the wheel shows.
        return desc;
    }
}
