package com.mivavia.project.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * A region (district) of the local area tree, the leaf of AreasJsonCityBean.regions.
 */
public class AreasJsonAreaBean implements Serializable, IPickerViewData {

    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The picker's wheel text.
     */
    @Override
    public String getPickerViewText() {
        return value;
    }
}
