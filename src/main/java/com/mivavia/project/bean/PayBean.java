/*
 * Holds a pay range as an id plus min and max bounds, built empty or with all three values at
 * once.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * A pay range; id 0 shows min only ("全部").
 */
public class PayBean implements Serializable {

    private int id;
    /**
     * The bounds are strings and are never parsed here, so any text the caller gives is kept as
     * is.
     */
    private String min;
    private String max;

    public PayBean() {
    }

    public PayBean(int id, String min, String max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
