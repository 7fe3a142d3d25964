/*
 * Carries one message as flat fields, each with a plain getter and setter; nothing is checked or
 * converted, and being Serializable the whole object can pass through Java serialization.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * One message. content is HTML; is_read and is_check are 1 once read or seen; object_id is the post it is about.
 */
public class MsgItemBean implements Serializable {

    private int notice_type;
    private int type;
    private String title;
    private String content;
    /**
     * The creation time stays the text it was given; nothing here parses or formats it.
     */
    private String create_time;
    /**
     * An int that is 0 until set, which is not the 1 that marks a message read; is_check works the
     * same way.
     */
    private int is_read;
    private int is_check;
    /**
     * Like notice_type and type, a bare int with no range check; any number given is kept.
     */
    private int adjust_status;
    private int object_id;

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public int getAdjust_status() {
        return adjust_status;
    }

    public void setAdjust_status(int adjust_status) {
        this.adjust_status = adjust_status;
    }

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }
}
