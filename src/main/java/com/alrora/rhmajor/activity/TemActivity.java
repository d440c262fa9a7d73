/*
 * Shows a forehead-thermometer screen with two tab pages: recorded history at index 0 and a live
 * reading at index 1. initData loads the saved device address, builds the pager and configures the
 * Ble library, then scans if an address is known. The scan callback matches the device name and
 * stored address and connects, and the connect callback starts notifications. Notified bytes build
 * up in ascii until an 8-byte frame can be parsed into a TemEntity for TemFragment. onResume
 * re-reads the address when none is set, and onDestroy stops scanning and notification and
 * releases Ble.
 */
package com.alrora.rhmajor.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.entity.TemEntity;
import com.alrora.rhmajor.fragment.TemFragment;
import com.alrora.rhmajor.fragment.TemHistoryFragment;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.util.Utils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class TemActivity extends BaseActivity<ActivityRecordsBinding> {

    /**
     * Tab titles from R.array.records_tab; only indices 0 and 1 are read, so the array needs at
     * least two entries.
     */
    private String[] mTab;
    private String uuidService = "0000FFF0-0000-1000-8000-00805F9B34FB";
    private String uuidNotify = "0000FFF2-0000-1000-8000-00805F9B34FB";
    /**
     * Suffix passed to findByKey with R.string.key_device to look up the stored device address.
     */
    private int id = 15;
    /**
     * Page to show first and, afterwards, the selected tab; the default 1 opens TemFragment.
     */
    private int current = 1;
    /**
     * Last reading pushed to TemFragment, kept so a repeated frame with the same time and value is
     * not shown again.
     */
    private TemEntity info;
    private BleDevice mDevice;
    /**
     * Order is fixed: 0 is TemHistoryFragment and 1 is TemFragment, and every cast through get(0)
     * or get(1) in this class relies on it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> bleName = Arrays.asList("JKFR"); //过滤的蓝牙设备名称
    public Ble<BleDevice> mBle;
    public String macAddress;
    /**
     * Allows scanning to restart from onStop or on disconnect; it is cleared when the target is
     * found and in onDestroy.
     */
    private boolean scan = true;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            current = bundle.getInt("current", current);
        }
        // Static reference to this activity; onDestroy clears it only if it still points here.
        MemberUtils.activity = this;
        binding.titleBar.setTitle(getString(R.string.forehead_thermometer));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Without isEntry, macAddress stays null, so initBle does not scan until refreshMacAddress
        // or initFragmentData supplies an address.
        if (MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            GpsUtils.isOPen(mContext);
        }
        // Must run before initBle, because BLE callbacks cast mFragments.get(1) and would fail on
        // an empty list.
        initTabAndPager();
        initBle();
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(TemHistoryFragment.newInstance(mContext));
        mFragments.add(TemFragment.newInstance(mContext));
        // The limit equals the page count, so the pager keeps both fragments while the other page
        // is shown.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        int indicatorHeight = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(indicatorHeight, false, true));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap on a tab clears that tab's sign count view.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initBle() {
        // Connection is set to auto-connect, retry 3 times after a failure and time out after 10
        // s; each scan lasts 12 s and then reaches onStop.
        mBle = Ble.options()
                .setLogBleExceptions(true)//设置是否输出打印蓝牙日志
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setAutoConnect(true)//设置是否自动连接
                .setFilterScan(false)//设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
                .setConnectFailedRetryCount(3)
                .setConnectTimeout(10 * 1000)//设置连接超时时长
                .setScanPeriod(12 * 1000)//设置扫描时长
                .setUuidService(UUID.fromString(uuidService))//设置主服务的uuid
                .setUuidNotify(UUID.fromString(uuidNotify))
                .create(mContext);
        // Scanning has no target without a stored address, so it is skipped.
        if (!StringUtils.isEmpty(macAddress))
            mBle.startScan(scanCallback);
    }

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // After a connect, notification starts first, and then the status text shows the
            // device address.
            if (device.isConnected()) {
                setNotify(device);
                ((TemFragment) mFragments.get(1)).setDeviceStatus("已连接（" + device.getBleAddress() + ")");
            } else {
                // scan is cleared when the target is found, so after that device drops, scanning
                // does not restart here.
                if (scan) {
                    mBle.startScan(scanCallback);
                }
                ((TemFragment) mFragments.get(1)).setDeviceStatus("未连接");
            }
            Log.e("__onConnectionChanged", "onConnectionChanged: " + device.isConnected());
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            Log.e("onConnectException", "连接异常，异常状态码:" + errorCode);
            ((TemFragment) mFragments.get(1)).setDeviceStatus("连接异常");
        }
    };

    public BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            // Only disconnected devices whose non-empty name appears in bleName pass this check;
            // the address must then equal macAddress exactly, because String.equals is
            // case-sensitive.
            if (!device.isConnected() && !StringUtils.isEmpty(device.getBleName()) && bleName.contains(device.getBleName())) {
                if (device.getBleAddress().equals(macAddress)) {
                    // Cleared before stopScan so that a later onStop does not start another scan.
                    scan = false;
                    mDevice = device;
                    mBle.stopScan();
                    mBle.connect(device, connectCallback);
                }
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            // When a 12 s scan ends without a match, or the found device is not connected, a new
            // scan starts, so scanning repeats until the target appears.
            if (scan && (mDevice == null || !mDevice.isConnected())) {
                mBle.startScan(scanCallback);
            }
        }
    };

    private void setNotify(BleDevice device) {
        mBle.startNotify(device, new BleNotiftCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                // Each notification may carry only part of a frame, so its bytes are added to the
                // end of the buffer.
                ascii = Utils.byteMerger(ascii, characteristic.getValue());
                // The first byte must be 0xAF, and once four bytes are present, bytes 1 to 3 must
                // match too; if not, the whole buffer is dropped, so a stray chunk starting with
                // 0x00 resets it.
                if (ascii[0] != (byte) 0xAF || (ascii.length >= 4 && (ascii[1] != 0x6A || ascii[2] != 0x72 || ascii[3] != 0x5A)))
                    ascii = new byte[]{};
                // Eight bytes make a frame; any bytes past the eighth in the same buffer are
                // dropped with the reset below.
                if (ascii.length >= 8) {
                    TemEntity entity = TemEntity.FormatJk(ascii);
                    // The frame is used up either way, so the next one starts a new buffer.
                    ascii = new byte[]{};
                    // A frame is shown only if there is no earlier reading or its time or value
                    // differs; a device that repeats the same frame changes nothing.
                    if (info == null || !info.getTime().equals(entity.getTime()) || info.getValue() != entity.getValue()) {
                        info = entity;
                        ((TemFragment) mFragments.get(1)).setData(entity);
                        // Scanning stops after a new reading is accepted.
                        mBle.stopScan();
                    }
                }
            }

            @Override
            public void onReady(BleDevice device) {
                Log.e("__startNotify", "onReady: ");
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
                Log.e("__startNotify", "onServicesDiscovered is success ");
            }

            @Override
            public void onNotifySuccess(BluetoothGatt gatt) {
                Log.e("__startNotify", "onNotifySuccess is success ");
            }
        });
    }

    /**
     * Sends message 2 to TemHistoryFragment's handler, then scans if binding was requested and an
     * address exists.
     */
    public void initFragmentData(boolean isBind) {
        ((TemHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        if (isBind && !StringUtils.isEmpty(macAddress))
            mBle.startScan(scanCallback);
    }

    /**
     * isResume first re-reads the stored address before the history message and optional scan.
     */
    public void initFragmentData(boolean isBind, boolean isResume) {
        // refreshMacAddress itself calls initFragmentData(false), so with isResume the history reload
        // message is sent twice.
        if (isResume) refreshMacAddress();
        initFragmentData(isBind);
    }

    /**
     * Partial frame bytes; reset on a bad header or once a whole frame is read.
     */
    private byte[] ascii = new byte[]{};

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume re-checks the stored address and re-sends the history message through
        // refreshMacAddress.
        refreshMacAddress();
    }

    private void refreshMacAddress() {
        // An address is looked up only while none is set, so an address already known is never
        // replaced here.
        if (StringUtils.isEmpty(macAddress) && MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (!StringUtils.isEmpty(macAddress)) {
                // A newly found address starts a scan, and TemFragment is told through
                // isBindDevice.
                mBle.startScan(scanCallback);
                ((TemFragment) mFragments.get(1)).isBindDevice();
            }
        }
        initFragmentData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so that scan stop or disconnect callbacks during teardown do not start a
        // new scan.
        scan = false;
        if (!StringUtils.isEmpty(macAddress) && mBle.isScanning()) mBle.stopScan();
        // mDevice is set only when a scan matched, so cleanup runs only after a match:
        // notification is cancelled, auto-connect flags are cleared and the device cache is
        // refreshed before Ble is destroyed.
        if (mDevice != null) {
            mBle.cancelNotify(mDevice);
            mDevice.setAutoConnect(false);
            mDevice.setAutoConnectting(false);
            mBle.refreshDeviceCache(mDevice.getBleAddress());
        }
        if (mBle != null) mBle.destory(mContext);
        // Cleared only when it still points here, so another TemActivity that has since registered
        // keeps its reference.
        if (MemberUtils.activity == this) MemberUtils.activity = null;
    }

}
