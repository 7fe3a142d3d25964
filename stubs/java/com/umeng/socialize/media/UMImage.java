// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): a picture, by its address, to go with a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
