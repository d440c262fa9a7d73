/*
 * Colors an Activity's status bar and chooses light or dark icons for it, by changing window flags
 * and the decor view's system UI visibility.
 */
package com.alrora.rhmajor.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    /**
     * 状态栏设为 colorId 的颜色；darkText 为 true 时状态栏文字和图标用深色（浅色背景时）
     */
    public static void setStatusBar(Activity activity, int colorId, boolean darkText) {
        Window window = activity.getWindow();
        // The translucent flag must be off and system bar background drawing on, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        View decor = window.getDecorView();
        // Only the light-status-bar bit is toggled, and any other visibility flags already set are
        // kept.
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
