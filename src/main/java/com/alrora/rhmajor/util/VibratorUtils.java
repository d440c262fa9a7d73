/*
 * Plays the new-message alert: the default notification sound when SOUND is set, and a 300 ms
 * vibration when SHOCKS is set. Each of the two is independent of the other.
 */
package com.alrora.rhmajor.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 新消息提醒：SOUND 播放通知音，SHOCKS 振动。两个开关由启动页从设置中读入，消息提醒页修改。
 */
public class VibratorUtils {
    public static boolean SOUND = false;
    public static boolean SHOCKS = false;

    public static void play(Context context) {
        if (SOUND) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) ringtone.play();
        }
        if (SHOCKS) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Returning here skips nothing else, since vibration is the last step and any sound
            // has already started.
            if (vibrator == null) return;
            // API 26 added VibrationEffect; older versions use the millisecond overload.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(300);
            }
        }
    }
}
