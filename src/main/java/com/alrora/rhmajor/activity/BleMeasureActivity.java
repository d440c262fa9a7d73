/*
 * Finds and connects the one BLE device bound for a measurement type, and passes each notification
 * payload to the subclass. initTitle runs first and loads the stored address. initBle then
 * configures the library and scans only if an address exists. A scan hit with the right name and
 * address stops the scan and connects. On connect the notify characteristic is subscribed, and on
 * disconnect scanning resumes while the scan flag is set. onResume picks up an address bound in
 * the meantime, and onDestroy stops scanning, unsubscribes and releases the library.
 */
package com.alrora.rhmajor.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 蓝牙测量页（血压、血糖）：按绑定的设备地址（键 key_device + deviceId()）搜索名为 bleName() 的设备，
 * 连接后订阅通知，每条通知的内容交给 onValue。T 是 ActivityRecordsBinding（BaseActivity 由子类给出的它加载布局）。
 */
public abstract class BleMeasureActivity<T extends ActivityRecordsBinding> extends BaseActivity<T> {

    /**
     * Pages supplied by subclasses. BloodPressureActivity indexes them as history at 0 and
     * measurement at 1.
     */
    protected ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Created in initBle, which subclasses call from initData, so it exists before onResume uses
     * it.
     */
    public Ble<BleDevice> mBle;
    private BleDevice mDevice;
    /**
     * Address of the bound device. When it is empty or null, nothing is bound and no scan starts.
     */
    public String macAddress;
    /**
     * Cleared on the first match and on destroy. While it is true, a scan that ends or a
     * disconnect starts a new scan. Once it is false, neither does.
     */
    private boolean scan = true;

    /** 绑定设备的 id，如 1 血压计 */
    protected abstract int deviceId();

    /** 过滤的蓝牙设备名称 */
    protected abstract String bleName();

    /** 一条通知的内容 */
    protected abstract void onValue(byte[] value);

    /** 测量页显示连接状态 */
    protected abstract void setDeviceStatus(String status);

    /** 测量页按新绑定的设备更新保存按钮 */
    protected abstract void isBindDevice();

    protected void initTitle(String title) {
        // Publishes this screen in a static field. onDestroy clears the field only if it still
        // points here.
        MemberUtils.activity = this;
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Without isEntry no address is read, so isMacAddress stays false and nothing is scanned.
        if (MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(deviceId()));
            GpsUtils.isOPen(mContext);
        }
    }

    protected void initBle(String uuidService, String uuidNotify) {
        // A failed connect is retried 3 times, each connect attempt times out after 10 s, and each
        // scan runs for 12 s before onStop fires.
        mBle = Ble.options()
                .setLogBleExceptions(true)
                .setThrowBleException(true)
                .setAutoConnect(true)
                .setFilterScan(false)
                .setConnectFailedRetryCount(3)
                .setConnectTimeout(10 * 1000)
                .setScanPeriod(12 * 1000)
                .setUuidService(UUID.fromString(uuidService))
                .setUuidNotify(UUID.fromString(uuidNotify))
                .create(mContext);
        if (isMacAddress()) mBle.startScan(scanCallback);
    }

    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            // Connected devices and devices with another name are dropped before the address
            // check.
            if (device.isConnected() || !bleName().equals(device.getBleName())) return;
            // Only the stored address is accepted, so a second nearby device with the same name is
            // ignored.
            if (!device.getBleAddress().equals(macAddress)) return;
            scan = false;
            mDevice = device;
            // Scanning stops before connect is called.
            mBle.stopScan();
            mBle.connect(device, connectCallback);
        }

        @Override
        public void onStop() {
            super.onStop();
            // Starts another 12 s scan whenever one ends without a match, so the search continues
            // until a match or destroy.
            if (scan && (mDevice == null || !mDevice.isConnected())) {
                mBle.startScan(scanCallback);
            }
        }
    };

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (device.isConnected()) {
                // Notification is set up on every connect, including repeated ones.
                setNotify(device);
                setDeviceStatus("已连接（" + device.getBleAddress() + ")");
            } else {
                setDeviceStatus("未连接");
                if (scan) mBle.startScan(scanCallback);
            }
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            Log.e("onConnectException", "连接异常，异常状态码:" + errorCode);
            setDeviceStatus("连接异常");
        }
    };

    private void setNotify(BleDevice device) {
        mBle.startNotify(device, new BleNotiftCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                onValue(characteristic.getValue());
            }

            @Override
            public void onReady(BleDevice device) {
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
            }

            @Override
            public void onNotifySuccess(BluetoothGatt gatt) {
            }
        });
    }

    public boolean isMacAddress() {
        return !StringUtils.isEmpty(macAddress);
    }

    public void initFragmentData(boolean isBind) {
        // Scans only when the caller reports the device as bound and an address is known.
        if (isBind && isMacAddress()) mBle.startScan(scanCallback);
    }

    public void initFragmentData(boolean isBind, boolean isResume) {
        if (isResume) refreshMacAddress();
        initFragmentData(isBind);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMacAddress();
    }

    private void refreshMacAddress() {
        // 从绑定页返回时取新绑定的设备
        if (!isMacAddress() && MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(deviceId()));
            // A device was just bound, so scanning starts and the subclass updates its save
            // button.
            if (isMacAddress()) {
                mBle.startScan(scanCallback);
                isBindDevice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared first so that stopping the scan cannot lead onStop to start a new
        // one.
        scan = false;
        if (isMacAddress() && mBle.isScanning()) mBle.stopScan();
        // mDevice is set only after a scan match, so these steps run only for a device that was
        // found.
        if (mDevice != null) {
            mBle.cancelNotify(mDevice);
            mDevice.setAutoConnect(false);
            mDevice.setAutoConnectting(false);
            mBle.refreshDeviceCache(mDevice.getBleAddress());
        }
        // mBle is null if initBle never ran.
        if (mBle != null) mBle.destory(mContext);
        if (MemberUtils.activity == this) MemberUtils.activity = null;
    }
}
