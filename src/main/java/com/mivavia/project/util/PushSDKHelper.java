package com.mivavia.project.util;

import android.content.Context;
import android.util.Log;

/**
 * 推送别名：登录后绑定会员id，退出或换绑时解绑。
 * There is no push service on this phone, so each alias change is written to the log.
 */
public class PushSDKHelper {

    private static final String TAG = "PushSDKHelper";
    private static PushSDKHelper instance;

    private PushSDKHelper() {
    }

    public static PushSDKHelper getInstance() {
        if (instance == null) {
            instance = new PushSDKHelper();
        }
        return instance;
    }

    public void addAlias(Context context, String alias, String type) {
        Log.i(TAG, "addAlias " + type + ":" + alias);
    }

    public void unBindAlias(Context context, String alias, String type) {
        Log.i(TAG, "unBindAlias " + type + ":" + alias);
    }
}
