/*
 * Reports whether location is on through either the GPS or the network provider. When neither is
 * enabled, or there is no LocationManager, it shows a long Toast and returns false, so call it on
 * the main thread.
 */
package com.alrora.rhmajor.util;

import android.content.Context;
import android.location.LocationManager;
import android.widget.Toast;

public class GpsUtils {

    /**
     * 定位服务是否打开（搜索蓝牙设备需要）；未打开时提示用户
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return true;
        }
        Toast.makeText(context, "请打开手机定位服务，否则无法搜索蓝牙设备", Toast.LENGTH_LONG).show();
        return false;
    }
}
