/*
 * A single instance, created when the class loads, holds one status int that starts at -1 in every
 * new process until some caller sets it.
 */
package com.alrora.rhmajor.app;

/**
 * 应用运行状态：进程启动时为 -1（被系统回收后直接恢复某个页面也是 -1），
 * 经过启动页后为 1。页面据此判断是否需要从启动页重新进入。
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
