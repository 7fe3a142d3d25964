package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * One banner slide: img is the picture, url the page it opens.
 */
public class SlideBean implements Serializable {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
