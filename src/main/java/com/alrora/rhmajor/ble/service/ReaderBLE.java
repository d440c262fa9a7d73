/*
 * Turns the service's queue of notified chunks into a stream for read(buffer). A chunk larger than
 * the buffer is handed out over several calls, with mPending and mOffset tracking what is left.
 */
package com.alrora.rhmajor.ble.service;

import com.creative.base.IReader;

/**
 * 读取 BLE 连接收到的字节 (设备通知), 供设备类解析帧.
 */
public class ReaderBLE implements IReader {
    private static final long WAIT = 100;
    private final BluetoothLeService mHelper;
    private byte[] mPending;
    private int mOffset;

    public ReaderBLE(BluetoothLeService helper) {
        mHelper = helper;
    }

    /**
     * @return 读到的字节数, 短暂等待无数据返回 0, 连接已关闭返回 -1
     */
    @Override
    public int read(byte[] buffer) {
        if (mPending == null) {
            try {
                mPending = mHelper.poll(WAIT);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports end of stream so the caller's read loop
                // can stop.
                Thread.currentThread().interrupt();
                return -1;
            }
            mOffset = 0;
            if (mPending == null) return mHelper.isOpen() ? 0 : -1;
        }
        // Example: a 20-byte chunk read with a 16-byte buffer returns 16, then 4 on the next call,
        // which also clears mPending.
        int n = Math.min(buffer.length, mPending.length - mOffset);
        System.arraycopy(mPending, mOffset, buffer, 0, n);
        mOffset += n;
        if (mOffset == mPending.length) mPending = null;
        return n;
    }
}
