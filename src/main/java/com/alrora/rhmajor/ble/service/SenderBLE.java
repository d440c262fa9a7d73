/*
 * Passes each command straight to the service's write, which drops it when there is no open
 * connection or write characteristic.
 */
package com.alrora.rhmajor.ble.service;

import com.creative.base.ISender;

/**
 * 向设备发送命令: 写入 BLE 连接的写特征.
 */
public class SenderBLE implements ISender {
    private final BluetoothLeService mHelper;

    public SenderBLE(BluetoothLeService helper) {
        mHelper = helper;
    }

    @Override
    public void send(byte[] data) {
        mHelper.write(data);
    }
}
