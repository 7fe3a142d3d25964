/*
 * A plain holder of three text fields with getters and setters; being Serializable, it can also be
 * put in an Intent or a Bundle.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * Platform contacts from common/option "about_us"; cached by ConfigUtil as Gson JSON.
 */
public class AboutUsBean implements Serializable {

    private String phone;
    private String qq;
    /**
     * version is a String, so comparing it with another version needs string handling, not number
     * comparison.
     */
    private String version;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
