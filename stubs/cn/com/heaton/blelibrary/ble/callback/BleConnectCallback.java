package cn.com.heaton.blelibrary.ble.callback;

/** Stand-in for BleLib's connection callback. */
public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    public void onConnectException(T device, int errorCode) {
    }
}
