/*
 * Holds the title and body of one FAQ answer as two plain strings; nothing here escapes, strips or
 * checks the HTML body.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * One FAQ answer; faq_content is HTML.
 */
public class QuestionBean implements Serializable {

    private String faq_title;
    private String faq_content;

    public String getFaq_title() {
        return faq_title;
    }

    public void setFaq_title(String faq_title) {
        this.faq_title = faq_title;
    }

    public String getFaq_content() {
        return faq_content;
    }

    public void setFaq_content(String faq_content) {
        this.faq_content = faq_content;
    }
}
