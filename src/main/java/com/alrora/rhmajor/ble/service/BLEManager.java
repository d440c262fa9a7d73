/*
 * Finds one BLE device by address and passes it to BluetoothLeService for connection. The
 * constructor binds the service. scanLeDevice starts a scan that stops at the first result with a
 * matching address. connect runs both when that match arrives and when the service binding
 * completes, so whichever of the two happens last makes the connection. A main-thread Handler
 * posts the timeout that ends the scan and broadcasts ACTION_SEARCH_TIMEOUT. mBleHelper is static,
 * so every instance shares one service reference; closeService clears it and unbinds.
 */
package com.alrora.rhmajor.ble.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 蓝牙管理: 绑定 BluetoothLeService, 扫描界面给出地址的设备, 找到后连接.
 * 扫描 SCAN_PERIOD 内没找到则广播 "search_timeout", 由界面决定是否重新扫描.
 */
public class BLEManager {
    public static final String ACTION_SEARCH_TIMEOUT = "search_timeout";
    /**
     * Scan timeout in milliseconds, which is 10 seconds.
     */
    private static final long SCAN_PERIOD = 10000;

    /** 已绑定的服务, 读写设备数据 (ReaderBLE / SenderBLE) */
    public static BluetoothLeService mBleHelper;

    private final Context mContext;
    private final BluetoothAdapter mBluetoothAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAddress;
    private BluetoothDevice mDevice;
    private BluetoothLeScanner mScanner;
    private boolean mBound;

    public BLEManager(Context context, BluetoothAdapter adapter) {
        mContext = context;
        mBluetoothAdapter = adapter;
        bindService();
    }

    /**
     * Collects the four actions that this manager and the service broadcast, so a single receiver
     * registration covers connection, disconnection, notification-ready and scan timeout.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_NOTIFICATION_SUCCESS);
        filter.addAction(ACTION_SEARCH_TIMEOUT);
        return filter;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    /**
     * 开始或停止扫描. 没有地址时不扫描.
     */
    public void scanLeDevice(boolean enable) {
        // The pending timeout and any running scan are cancelled first, so repeated calls never
        // leave two scans or two timeouts active.
        mHandler.removeCallbacks(mTimeout);
        if (mScanner != null) {
            mScanner.stopScan(mScanCallback);
            mScanner = null;
        }
        if (!enable || TextUtils.isEmpty(mAddress)) return;
        // Rebinds when closeService has unbound the service or the constructor's bind failed.
        if (!mBound) bindService();
        // Cleared so that the scan callback accepts the next matching device instead of returning
        // early.
        mDevice = null;
        // The timeout is posted before the scanner is fetched, so a null scanner still ends in a
        // timeout broadcast.
        mHandler.postDelayed(mTimeout, SCAN_PERIOD);
        // 蓝牙刚打开时还拿不到扫描器, 超时后由界面重扫
        mScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (mScanner != null) mScanner.startScan(mScanCallback);
    }

    public void disconnect() {
        if (mBleHelper != null) mBleHelper.disconnect();
    }

    /** 停止扫描, 关闭连接并解绑服务 */
    public void closeService() {
        scanLeDevice(false);
        mDevice = null;
        if (mBleHelper != null) mBleHelper.close();
        mBleHelper = null;
        if (mBound) {
            mContext.unbindService(mServiceConnection);
            mBound = false;
        }
    }

    private void bindService() {
        mBound = mContext.bindService(new Intent(mContext, BluetoothLeService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void connect() {
        if (mBleHelper != null && mDevice != null) mBleHelper.connect(mDevice);
    }

    /**
     * Runs on the main looper after SCAN_PERIOD. The scan is stopped before the broadcast, so a
     * late result cannot connect after the timeout has been reported.
     */
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
            mContext.sendBroadcast(new Intent(ACTION_SEARCH_TIMEOUT));
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Skips every result after the first match and every device with another address. The
            // address comparison ignores case, so aa:bb:… matches AA:BB:….
            if (mDevice != null || !device.getAddress().equalsIgnoreCase(mAddress)) return;
            // Scanning stops before mDevice is set; scanLeDevice(false) does not touch mDevice, so
            // the match survives.
            scanLeDevice(false);
            mDevice = device;
            connect();
        }
    };

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // If the device was found before the binding completed, this call makes the
            // connection; otherwise mDevice is null and connect does nothing until a scan result
            // arrives.
            mBleHelper = ((BluetoothLeService.LocalBinder) service).getService();
            connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBleHelper = null;
        }
    };
}
