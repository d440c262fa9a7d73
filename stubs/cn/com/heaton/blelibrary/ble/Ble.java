package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Stand-in for BleLib (cn.com.heaton.blelibrary), a BLE device library that no registry here
 * serves. There is no radio: the one stand-in device and everything it sends come from the feed.
 *
 * FEED: Ble.feed(name, address, value) is the only source of readings. It makes the device with
 * that advertised name and address the one a scan finds (reported at once to a running scan);
 * a non-empty value is the device's next notification, delivered to startNotify's onChanged as the
 * characteristic value once the device is connected and notifying. A run calls it with the bytes
 * it wants measured. Connecting always succeeds. Callbacks arrive on the main thread.
 */
public class Ble<T extends BleDevice> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Ble<?>> LIVE = new ArrayList<>();
    private static BleDevice sDevice;
    private static final List<byte[]> PENDING = new ArrayList<>();

    private final Options mOptions;
    private BleScanCallback<T> mScanCallback;
    private Runnable mScanEnd;
    private final Map<String, BleNotiftCallback<T>> mNotify = new HashMap<>();

    private Ble(Options options) {
        mOptions = options;
    }

    public static Options options() {
        return new Options();
    }

    /** The feed (see the class comment). */
    public static void feed(String name, String address, byte[] value) {
        MAIN.post(() -> {
            if (sDevice == null || !sDevice.getBleAddress().equals(address) || !sDevice.getBleName().equals(name)) {
                sDevice = new BleDevice(name, address);
                PENDING.clear();
            }
            if (value != null && value.length > 0) PENDING.add(value.clone());
            for (Ble<?> ble : new ArrayList<>(LIVE)) ble.onFeed();
        });
    }

    public void startScan(BleScanCallback<T> callback) {
        stopScanQuietly();
        mScanCallback = callback;
        callback.onStart();
        mScanEnd = () -> {
            mScanEnd = null;
            mScanCallback = null;
            callback.onStop();
        };
        MAIN.postDelayed(mScanEnd, mOptions.mScanPeriod);
        if (sDevice != null) report(callback);
    }

    public void stopScan() {
        BleScanCallback<T> callback = mScanCallback;
        if (stopScanQuietly() && callback != null) MAIN.post(callback::onStop);
    }

    public boolean isScanning() {
        return mScanEnd != null;
    }

    public void connect(T device, BleConnectCallback<T> callback) {
        device.setConnected(true);
        MAIN.post(() -> callback.onConnectionChanged(device));
    }

    public void startNotify(T device, BleNotiftCallback<T> callback) {
        mNotify.put(device.getBleAddress(), callback);
        MAIN.post(() -> {
            callback.onServicesDiscovered(null);
            callback.onNotifySuccess(null);
            callback.onReady(device);
            deliver();
        });
    }

    public void cancelNotify(T device) {
        mNotify.remove(device.getBleAddress());
    }

    /** The stand-in caches no services: nothing to refresh. */
    public void refreshDeviceCache(String address) {
    }

    /** Stops scanning, lets go of the device and hears no more feed. */
    public void destory(Context context) {
        stopScanQuietly();
        mNotify.clear();
        if (sDevice != null) sDevice.setConnected(false);
        LIVE.remove(this);
    }

    private boolean stopScanQuietly() {
        if (mScanEnd == null) return false;
        MAIN.removeCallbacks(mScanEnd);
        mScanEnd = null;
        mScanCallback = null;
        return true;
    }

    private void onFeed() {
        if (mScanCallback != null) report(mScanCallback);
        deliver();
    }

    @SuppressWarnings("unchecked")
    private void report(BleScanCallback<T> callback) {
        T device = (T) sDevice;
        MAIN.post(() -> {
            if (mScanCallback == callback) callback.onLeScan(device, -60, new byte[0]);
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver() {
        if (sDevice == null || !sDevice.isConnected()) return;
        BleNotiftCallback<T> callback = mNotify.get(sDevice.getBleAddress());
        if (callback == null) return;
        T device = (T) sDevice;
        UUID uuid = mOptions.mUuidNotify != null ? mOptions.mUuidNotify : new UUID(0, 0);
        while (!PENDING.isEmpty()) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.setValue(PENDING.remove(0));
            callback.onChanged(device, characteristic);
        }
    }

    /** The library's settings; the stand-in uses the scan period and the notify UUID, the rest have nothing to act on. */
    public static class Options {
        long mScanPeriod = 10000;
        UUID mUuidNotify;

        public Options setLogBleExceptions(boolean log) {
            return this;
        }

        public Options setThrowBleException(boolean raise) {
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Options setFilterScan(boolean filter) {
            return this;
        }

        public Options setConnectFailedRetryCount(int count) {
            return this;
        }

        public Options setConnectTimeout(long millis) {
            return this;
        }

        public Options setScanPeriod(long millis) {
            mScanPeriod = millis;
            return this;
        }

        public Options setUuidService(UUID uuid) {
            return this;
        }

        public Options setUuidNotify(UUID uuid) {
            mUuidNotify = uuid;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context) {
            Ble<T> ble = new Ble<>(this);
            LIVE.add(ble);
            return ble;
        }
    }
}
