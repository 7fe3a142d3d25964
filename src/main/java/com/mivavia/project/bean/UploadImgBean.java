package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * The url of an uploaded image, posted back as is.
 */
public class UploadImgBean implements Serializable {

    private String file_name;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
