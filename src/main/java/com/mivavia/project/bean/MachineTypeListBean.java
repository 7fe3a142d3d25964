/*
 * Wraps a list of MachineTypeBean entries; getList returns the same reference setList stored, or
 * null before any set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

public class MachineTypeListBean implements Serializable{
    private List<MachineTypeBean> list;

    public List<MachineTypeBean> getList() {
        return list;
    }

    public void setList(List<MachineTypeBean> list) {
        this.list = list;
    }
}
