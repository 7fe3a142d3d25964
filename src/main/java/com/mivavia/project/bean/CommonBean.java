package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * The HTML text of one common/option entry.
 */
public class CommonBean implements Serializable {

    private String option;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
