/*
 * Pairs a notice_type code and its display text with an unread_count for that type. The count is a
 * plain int with no lower bound or reset logic, so it holds exactly what was last set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class MsgTypeBean implements Serializable{

    private int notice_type;
    private String notice_type_zh;
    private int unread_count;

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public String getNotice_type_zh() {
        return notice_type_zh;
    }

    public void setNotice_type_zh(String notice_type_zh) {
        this.notice_type_zh = notice_type_zh;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

}
