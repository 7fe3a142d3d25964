// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI), as on a phone without WeChat or QQ: signing in with a
// platform reaches no platform app, so the listener hears onStart and then onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code of a user-info request, as the listener receives it. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable(notInstalled(platform)));
            }
        });
    }

    static String notInstalled(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "没有安装QQ" : "没有安装微信";
    }
}
