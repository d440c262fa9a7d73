/*
 * Bound service that owns at most one BluetoothGatt connection at a time. connect closes any
 * earlier connection, empties the receive queue and starts a new attempt. The GATT callback then
 * discovers services once connected, stores the write characteristic and writes the notification
 * descriptor of the read characteristic. Each notified value is queued for poll, and write sends
 * bytes to the stored characteristic. If the device lacks UUID_SERVICE_DATA, it stays connected
 * but no characteristic is stored, so writes are dropped and no data arrives.
 */
package com.alrora.rhmajor.ble.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 蓝牙BLE服务: 通过 BluetoothGatt 连接设备, 打开 UUID_CHARACTER_READ 的通知, 收到的字节排队供
 * ReaderBLE 读取; SenderBLE 的数据写入 UUID_CHARACTER_WRITE. 连接、断开和通知打开以广播告知界面.
 * 界面在扫描前设置三个 UUID.
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_NOTIFICATION_SUCCESS = "com.example.bluetooth.le.notification.success";

    /**
     * Static and mutable, so all instances share them; they are read only inside the GATT
     * callback.
     */
    public static UUID UUID_SERVICE_DATA;
    public static UUID UUID_CHARACTER_WRITE;
    public static UUID UUID_CHARACTER_READ;
    // 通知开关描述符 (Client Characteristic Configuration)
    private static final UUID UUID_NOTIFY_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    /**
     * Unbounded, so offer never fails; chunks that nobody polls pile up until the next connect
     * clears them.
     */
    private final LinkedBlockingQueue<byte[]> mReceived = new LinkedBlockingQueue<>();
    /**
     * volatile so that a connect or close on one thread is seen by isOpen and write on another.
     */
    private volatile BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;

    public class LocalBinder extends Binder {
        BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing on unbind keeps the connection from outliving the last bound client.
        close();
        return super.onUnbind(intent);
    }

    /** 连接设备, 先关掉旧的连接 */
    public void connect(BluetoothDevice device) {
        close();
        // Cleared after the old connection is closed, so bytes from the previous device are never
        // read as if they came from the new one.
        mReceived.clear();
        // autoConnect is false, so this is one direct connection attempt instead of waiting in the
        // background for the device to appear.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
    }

    public void disconnect() {
        if (mBluetoothGatt != null) mBluetoothGatt.disconnect();
    }

    public void close() {
        // The field is read once and nulled before the GATT object is released, so isOpen and
        // write already see the connection as gone.
        BluetoothGatt gatt = mBluetoothGatt;
        mBluetoothGatt = null;
        mWriteCharacteristic = null;
        if (gatt != null) gatt.close();
    }

    /** 设备通知来的一段字节 */
    public void onNotify(byte[] value) {
        // Cloned so that later changes to the passed array cannot alter data already in the queue.
        mReceived.offer(value.clone());
    }

    /** 取下一段收到的字节, 等待 timeout 毫秒; 没有则返回 null */
    byte[] poll(long timeout) throws InterruptedException {
        return mReceived.poll(timeout, TimeUnit.MILLISECONDS);
    }

    /** 连接未关闭 */
    boolean isOpen() {
        return mBluetoothGatt != null;
    }

    void write(byte[] data) {
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattCharacteristic characteristic = mWriteCharacteristic;
        // A write made before services are discovered, or after close, is dropped without notice.
        if (gatt == null || characteristic == null) return;
        characteristic.setValue(data);
        gatt.writeCharacteristic(characteristic);
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED);
                // Service discovery starts only after the link is up; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Broadcast for every disconnect whatever the status value; the GATT object stays
                // open until close or the next connect.
                broadcast(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(UUID_SERVICE_DATA);
            // Without the data service nothing is stored, so write stays a no-op and no
            // notifications are enabled.
            if (service == null) return;
            mWriteCharacteristic = service.getCharacteristic(UUID_CHARACTER_WRITE);
            BluetoothGattCharacteristic read = service.getCharacteristic(UUID_CHARACTER_READ);
            // Enabling notification on the local side alone does not start data; the descriptor
            // write below asks the device to send.
            gatt.setCharacteristicNotification(read, true);
            BluetoothGattDescriptor descriptor = read.getDescriptor(UUID_NOTIFY_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Sent only once the descriptor write succeeds; by then the write characteristic is
            // already stored, so data can flow both ways.
            if (status == BluetoothGatt.GATT_SUCCESS) broadcast(ACTION_NOTIFICATION_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications from any other characteristic are ignored.
            if (characteristic.getUuid().equals(UUID_CHARACTER_READ)) onNotify(characteristic.getValue());
        }
    };
}
