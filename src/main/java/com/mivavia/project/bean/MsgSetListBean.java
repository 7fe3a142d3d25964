/*
 * Holds one notice-type row: the int notice_type code, its display text notice_type_zh, and an int
 * status. Each field is read and written directly, so an unset status reads as 0.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class MsgSetListBean implements Serializable {

    private int notice_type;
    private String notice_type_zh;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
