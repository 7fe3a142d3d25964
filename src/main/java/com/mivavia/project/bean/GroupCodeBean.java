package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * The image url of the group QR code.
 */
public class GroupCodeBean implements Serializable {

    private String group_qrcode;

    public String getGroup_qrcode() {
        return group_qrcode;
    }

    public void setGroup_qrcode(String group_qrcode) {
        this.group_qrcode = group_qrcode;
    }
}
