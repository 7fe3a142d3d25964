package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city of the local area tree with its regions.
 */
public class AreasJsonCityBean implements Serializable {

    private int id;
    private String value;
    private List<AreasJsonAreaBean> regions;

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

    public List<AreasJsonAreaBean> getRegions() {
        return regions;
    }

    public void setRegions(List<AreasJsonAreaBean> regions) {
        this.regions = regions;
    }
}
