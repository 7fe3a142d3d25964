package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * A region (district) of the local area tree, the leaf of AreasJsonCityBean.regions.
 */
public class AreasJsonAreaBean implements Serializable {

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
}
