package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * The newest app version and its download url; cached by ConfigUtil as Gson JSON.
 */
public class VersionBean implements Serializable {

    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
