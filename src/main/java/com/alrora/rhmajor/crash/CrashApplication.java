/*
 * Application subclass that stores the application context in a static field during onCreate, so
 * getContext returns null if it is called before the application has been created.
 */
package com.alrora.rhmajor.crash;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局 Context 和当前用户标识
 */
public class CrashApplication extends Application {
    private static Context mContext;
    private static String mUserId;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    // 当前登录用户标识（wid-uid），随日志一起记录
    public static void setUserId(String userId) {
        mUserId = userId;
    }
}
