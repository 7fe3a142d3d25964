/*
 * Wraps a list of MachinePriceBean entries in a serializable holder whose list stays null until
 * setList supplies one.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

public class MachinePriceListBean implements Serializable{
    private List<MachinePriceBean> list;

    public List<MachinePriceBean> getList() {
        return list;
    }

    public void setList(List<MachinePriceBean> list) {
        this.list = list;
    }
}
