package com.peng.ppscale;

import android.os.Handler;
import android.os.Looper;

import com.peng.ppscale.business.ble.listener.PPDataChangeListener;
import com.peng.ppscale.business.ble.listener.PPSearchDeviceInfoInterface;
import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPDeviceModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the PPScale stand-in (not in the SDK): what travels between the stand-in scale and the
 * phone. Holds the device and readings from PPSearchManager.feed and hands them to the running
 * searches and to the connected controller.
 */
public final class ScaleAir {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static PPDeviceModel sDevice;
    private static final List<PPBodyBaseModel> PENDING = new ArrayList<>();
    private static final Map<Object, PPSearchDeviceInfoInterface> SEARCHES = new LinkedHashMap<>();
    private static PPDeviceModel sConnected;
    private static PPDataChangeListener sListener;

    private ScaleAir() {
    }

    public static void feed(PPDeviceModel device, PPBodyBaseModel reading) {
        MAIN.post(() -> {
            if (sDevice == null || !sDevice.deviceMac.equals(device.deviceMac)) PENDING.clear();
            sDevice = device;
            if (reading != null) PENDING.add(reading);
            for (Object owner : new ArrayList<>(SEARCHES.keySet())) report(owner);
            deliver();
        });
    }

    public static void search(Object owner, PPSearchDeviceInfoInterface callback) {
        SEARCHES.put(owner, callback);
        if (sDevice != null) report(owner);
    }

    public static void stopSearch(Object owner) {
        SEARCHES.remove(owner);
    }

    /** The device the controller connects to is the fed one; readings go to the listener. */
    public static boolean connect(PPDeviceModel device, PPDataChangeListener listener) {
        if (sDevice == null || !sDevice.deviceMac.equals(device.deviceMac)) return false;
        sConnected = device;
        sListener = listener;
        MAIN.post(ScaleAir::deliver);
        return true;
    }

    public static void disconnect() {
        sConnected = null;
        sListener = null;
    }

    private static void report(Object owner) {
        PPDeviceModel device = sDevice;
        MAIN.post(() -> {
            PPSearchDeviceInfoInterface callback = SEARCHES.get(owner);
            if (callback != null) callback.onSearchDevice(device, new byte[0]);
        });
    }

    // a reading shows live (process) and then settles (lock)
    private static void deliver() {
        if (sConnected == null || sListener == null || sConnected != sDevice) return;
        while (!PENDING.isEmpty()) {
            PPBodyBaseModel reading = PENDING.remove(0);
            sListener.monitorProcessData(reading, sConnected);
            sListener.monitorLockData(reading, sConnected);
        }
    }
}
