package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * A price unit (pu_id, name); price holds what the user typed for it.
 */
public class MachinePriceBean implements Serializable {

    private int pu_id;
    private String name;
    private String price;

    public int getPu_id() {
        return pu_id;
    }

    public void setPu_id(int pu_id) {
        this.pu_id = pu_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
