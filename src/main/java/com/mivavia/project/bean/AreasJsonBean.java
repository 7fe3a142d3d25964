package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the area tree (assets/area.json, common/area_list) with its cities.
 */
public class AreasJsonBean implements Serializable {

    private int id;
    private String value;
    private List<AreasJsonCityBean> cities;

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

    public List<AreasJsonCityBean> getCities() {
        return cities;
    }

    public void setCities(List<AreasJsonCityBean> cities) {
        this.cities = cities;
    }
}
