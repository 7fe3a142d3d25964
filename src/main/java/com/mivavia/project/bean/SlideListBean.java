/*
 * Wraps the banner's SlideBean items in one list, kept in the order given; it is null until set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The slides of the home banner.
 */
public class SlideListBean implements Serializable {

    private List<SlideBean> list;

    public List<SlideBean> getList() {
        return list;
    }

    public void setList(List<SlideBean> list) {
        this.list = list;
    }
}
