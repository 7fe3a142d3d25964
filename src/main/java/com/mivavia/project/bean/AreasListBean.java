/*
 * Serializable holder for a list of AreasJsonBean entries under the key list; the list stays null
 * until it is set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

public class AreasListBean implements Serializable {


    private List<AreasJsonBean> list;

    public List<AreasJsonBean> getList() {
        return list;
    }

    public void setList(List<AreasJsonBean> list) {
        this.list = list;
    }
}
