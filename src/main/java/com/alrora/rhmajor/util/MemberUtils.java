/*
 * Shared static state naming whose data the measurement pages show. Callers set it with init,
 * store the open page in activity, and later read that page's launch extras or close it.
 */
package com.alrora.rhmajor.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * 当前测量、查看的对象：uid 为 0 时是本人，否则是选中的成员（测量页以 uid 提交）。
 * isEntry 为 false 时只能查看不能录入；monitor 表示从健康监测进入。
 * activity 为当前测量页，切换成员后按同样的参数重新打开它。
 */
public class MemberUtils {

    public static int uid = 0;
    public static String name;
    public static boolean isEntry = true;
    public static boolean monitor = false;
    public static Activity activity;

    /**
     * 切回本人
     */
    public static void init() {
        // Reads JWTUtils.userName, so call it after that is set. monitor and activity are left as
        // they are.
        init(0, JWTUtils.userName, true);
    }

    public static void init(int uid, String name, boolean isEntry) {
        MemberUtils.uid = uid;
        MemberUtils.name = name;
        MemberUtils.isEntry = isEntry;
    }

    public static void initMonitor() {
        monitor = false;
    }

    /**
     * 当前测量页打开时的参数
     */
    public static Bundle getBundle() {
        return activity == null ? null : activity.getIntent().getExtras();
    }

    /**
     * 关闭当前测量页
     */
    public static void finish() {
        if (activity != null) {
            activity.finish();
            // Cleared so a repeated finish does nothing and getBundle returns null.
            activity = null;
        }
    }
}
