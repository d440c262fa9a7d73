/*
 * Thin helpers over the default BluetoothAdapter. A null adapter means no Bluetooth. openBluetooth
 * shows the system enable request only when Bluetooth exists and is off.
 */
package com.alrora.rhmajor.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

public class BluetoothUtils {

    /**
     * 设备是否有蓝牙
     */
    public static boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 蓝牙是否已打开
     */
    public static boolean isOpenBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The null check comes first, so a device without Bluetooth reports off instead of
        // throwing.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 蓝牙未打开时请用户打开
     */
    public static void openBluetooth(Context context) {
        if (!isSupportBluetooth() || isOpenBluetooth()) return;
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the request screen.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
