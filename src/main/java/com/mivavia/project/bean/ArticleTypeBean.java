package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * An article category; at_id is an int here (it goes to Bundle.putInt), unlike ArticleInfoBean's.
 */
public class ArticleTypeBean implements Serializable {

    private int at_id;
    private String at_name;

    public int getAt_id() {
        return at_id;
    }

    public void setAt_id(int at_id) {
        this.at_id = at_id;
    }

    public String getAt_name() {
        return at_name;
    }

    public void setAt_name(String at_name) {
        this.at_name = at_name;
    }
}
