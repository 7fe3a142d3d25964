/*
 * Serializable wrapper around one int, has_unread, which stays 0 unless it is set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

public class HasUnreadBean implements Serializable {

    private int has_unread;

    public int getHas_unread() {
        return has_unread;
    }

    public void setHas_unread(int has_unread) {
        this.has_unread = has_unread;
    }
}
