/*
 * A plain holder of the help screen's contact text, service hours text and FAQ entries.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Service contacts and the FAQ list of the help screen.
 */
public class HelpBean implements Serializable {

    private String qq;
    private String kefu_time;
    /**
     * The FAQ entries, null when absent; ProblemAdapter accepts a null list and shows no rows.
     */
    private List<ProblemBean> list;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getKefu_time() {
        return kefu_time;
    }

    public void setKefu_time(String kefu_time) {
        this.kefu_time = kefu_time;
    }

    public List<ProblemBean> getList() {
        return list;
    }

    public void setList(List<ProblemBean> list) {
        this.list = list;
    }
}
