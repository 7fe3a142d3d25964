/*
 * Pairs a help-list entry's numeric faq_id with its title text, both plain fields with a getter
 * and setter and no checks.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * One FAQ entry of the help list.
 */
public class ProblemBean implements Serializable {

    private int faq_id;
    private String faq_title;

    public int getFaq_id() {
        return faq_id;
    }

    public void setFaq_id(int faq_id) {
        this.faq_id = faq_id;
    }

    public String getFaq_title() {
        return faq_title;
    }

    public void setFaq_title(String faq_title) {
        this.faq_title = faq_title;
    }
}
