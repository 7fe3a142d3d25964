package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of items: {list:[...]}, never null from the server.
 */
public class BaseListBean<T> implements Serializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
