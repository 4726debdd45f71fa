/*
 * Keeps a static reference to the Application object, set in onCreate, and exposes it through
 * getInstance alongside a global isLoad flag.
 */
package com.garreren.csgozs;

import android.app.Application;


public class MyApplication extends Application {

    private static MyApplication mAppApplication;
    public static boolean isLoad = false;


    public MyApplication() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppApplication = this;
    }

    public static MyApplication getInstance() {
        if (mAppApplication == null) {
            mAppApplication = new MyApplication();
        }
        return mAppApplication;
    }
}
