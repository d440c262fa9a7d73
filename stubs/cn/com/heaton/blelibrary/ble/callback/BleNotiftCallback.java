package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/** Stand-in for BleLib's notification callback (name as the library spells it). */
public abstract class BleNotiftCallback<T> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onReady(T device) {
    }

    /** The stand-in has no GATT connection: gatt is null. */
    public void onServicesDiscovered(BluetoothGatt gatt) {
    }

    /** The stand-in has no GATT connection: gatt is null. */
    public void onNotifySuccess(BluetoothGatt gatt) {
    }
}
