package com.mivavia.project;

import android.app.Application;

/**
 * The app's process: the Context that ConfigUtil and Helper store through, and the last known
 * location that the shop's requests send.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    public static double latitude;
    public static double longitude;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
