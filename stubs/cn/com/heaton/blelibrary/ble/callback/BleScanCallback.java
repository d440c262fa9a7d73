package cn.com.heaton.blelibrary.ble.callback;

/** Stand-in for BleLib's scan callback. */
public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {
    }

    public void onStop() {
    }
}
