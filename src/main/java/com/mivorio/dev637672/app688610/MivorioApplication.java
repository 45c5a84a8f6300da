/*
 * Stores the application context once in onCreate, so static helpers like AdManager, AppUtils and
 * WallpaperUtils can reach it; getAppContext returns null before that.
 */
package com.mivorio.dev637672.app688610;

import android.app.Application;
import android.content.Context;

/**
 * The application; gives static code its context.
 */
public class MivorioApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
