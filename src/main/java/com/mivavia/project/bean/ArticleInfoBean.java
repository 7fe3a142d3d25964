/*
 * Serializable data holder for one featured article, with a plain getter and setter for each
 * field. Only article_id is an int. at_id, the like, click and comment counts and create_time are
 * all strings, so any arithmetic or ordering on them needs parsing first. HomeBean carries a list
 * of these as article_list.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * 首页精选文章Bean
 * */
public class ArticleInfoBean implements Serializable {

    /**
     * article_id defaults to 0 when unset, while every String field defaults to null.
     */
    private int article_id;
    private String at_id;
    private String at_name;
    private String article_name;
    private String article_thumb;
    /**
     * These counts are text, so comparing "9" and "10" as strings puts "9" last; parse them before
     * sorting or summing.
     */
    private String article_like;
    private String article_click;
    private String article_comment;
    /**
     * create_time is stored exactly as received, with no parsing or format check.
     */
    private String create_time;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getAt_id() {
        return at_id;
    }

    public void setAt_id(String at_id) {
        this.at_id = at_id;
    }

    public String getAt_name() {
        return at_name;
    }

    public void setAt_name(String at_name) {
        this.at_name = at_name;
    }

    public String getArticle_name() {
        return article_name;
    }

    public void setArticle_name(String article_name) {
        this.article_name = article_name;
    }

    public String getArticle_thumb() {
        return article_thumb;
    }

    public void setArticle_thumb(String article_thumb) {
        this.article_thumb = article_thumb;
    }

    public String getArticle_like() {
        return article_like;
    }

    public void setArticle_like(String article_like) {
        this.article_like = article_like;
    }

    public String getArticle_click() {
        return article_click;
    }

    public void setArticle_click(String article_click) {
        this.article_click = article_click;
    }

    public String getArticle_comment() {
        return article_comment;
    }

    public void setArticle_comment(String article_comment) {
        this.article_comment = article_comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
