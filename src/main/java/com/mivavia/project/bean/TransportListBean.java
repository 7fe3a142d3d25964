/*
 * Wraps a list of TransportBean in one field; the getter returns the stored list itself, so
 * changes made through it affect the bean.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

public class TransportListBean implements Serializable {

    private List<TransportBean> transport_list;

    public List<TransportBean> getTransport_list() {
        return transport_list;
    }

    public void setTransport_list(List<TransportBean> transport_list) {
        this.transport_list = transport_list;
    }
}
