/*
 * Shows a blood-fat screen with a history tab and a measuring tab, and feeds the measuring tab
 * from a Bluetooth LE device. When MemberUtils.isEntry is set, it reads the bound device address
 * from local storage under the key "4". It scans for an advertiser named "iGate" with that
 * address, connects, and enables notifications. Incoming chunks are joined until a frame ends with
 * a fixed six-byte terminator; the frame is then parsed into a BloodFatEntity for
 * BloodFatFragment. The activity registers itself in MemberUtils.activity, and onResume re-reads
 * the address and refreshes the history tab.
 */
package com.alrora.rhmajor.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.entity.BloodFatEntity;
import com.alrora.rhmajor.fragment.BloodFatFragment;
import com.alrora.rhmajor.fragment.BloodFatHistoryFragment;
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

public class BloodFatActivity extends BaseActivity<ActivityRecordsBinding> {
    private String[] mTab;
    /**
     * Index of the page shown first; the default 1 opens BloodFatFragment, and the "current" extra
     * can override it.
     */
    private int current = 1;
    /**
     * Device type whose string form, "4", is the storage key for the bound address.
     */
    private int id = 4;
    private BloodFatEntity info;
    /**
     * Order is fixed: index 0 is BloodFatHistoryFragment and index 1 is BloodFatFragment, which
     * the casts below rely on.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    public String macAddress;
    public Ble<BleDevice> mBle;
    private BleDevice mDevice;
    private List<String> bleName = new ArrayList<>();
    /**
     * Frame terminator compared against the last six bytes of the buffer.
     */
    private byte[] asciiDef = new byte[]{0x0D, 0x0A, 0x0D, 0x0A, 0x0D, 0x0A};
    /**
     * Accumulates notification chunks across callbacks until a whole frame has arrived.
     */
    private byte[] ascii = new byte[0];
    /**
     * While true, scanning restarts when a scan period ends or the device disconnects; cleared
     * once the target is found and in onDestroy.
     */
    private boolean scan = true;

    @Override
    protected void initData() {
        // Static reference to this screen; onDestroy clears it only if it still points here.
        MemberUtils.activity = this;
        bleName.add("iGate");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            current = bundle.getInt("current", current);
        }
        binding.titleBar.setTitle(getString(R.string.blood_fat));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.setSubtitle(getString(R.string.alert_rule));
        binding.titleBar.getSubtitle().setTextColor(getColor(R.color.btn_negative_hover));
        binding.titleBar.getSubtitle().setTextSize(14);
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AboutActivity.class);
            }
        });

        // Outside the entry mode macAddress stays null, so initBle starts no scan.
        if (MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            GpsUtils.isOPen(mContext);
        }

        // Pages are built before BLE starts because the BLE callbacks cast mFragments.get(1).
        initTabAndPager();

        initBle();
    }

    /**
     * QDUI 初始化导航栏
     */
    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(BloodFatHistoryFragment.newInstance(mContext));
        mFragments.add(BloodFatFragment.newInstance(mContext));
        // A limit equal to the page count keeps both pages alive when switching tabs.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int dp2px = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(dp2px, false, true));
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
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
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initBle() {
        // Scan filtering is off, so every advertisement reaches onLeScan and is filtered there.
        // Connection gets 3 retries and a 10 s timeout, and each scan runs for 12 s.
        mBle = Ble.options()
                .setLogBleExceptions(true)
                .setThrowBleException(true)
                .setAutoConnect(true)
                .setFilterScan(false)
                .setConnectFailedRetryCount(3)
                .setConnectTimeout(10 * 1000)
                .setScanPeriod(12000)
                .setUuidService(UUID.fromString("C14D2C0A-401F-B7A9-841F-E2E93B80F631"))
                .setUuidNotify(UUID.fromString("81eb77bd-89b8-4494-8a09-7f83d986ddc7"))
                .create(mContext);
        if (!StringUtils.isEmpty(macAddress)) {
            mBle.startScan(scanCallback);
        }
    }

    //扫描
    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {

        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            // Skips devices already connected and any name not in bleName.
            if (device.isConnected() || !bleName.contains(device.getBleName())) return;
            // The address must equal the stored one exactly, as a plain string comparison.
            if (!macAddress.equals(device.getBleAddress())) return;
            // Clearing scan here means later onStop or disconnect events no longer restart
            // scanning.
            scan = false;
            mDevice = device;
            mBle.connect(device, connectCallback);
            mBle.stopScan();
        }

        @Override
        public void onStop() {
            super.onStop();
            // Restarts when a scan period ends while still searching and no connected device is
            // held.
            if (scan && (mDevice == null || !mDevice.isConnected())) {
                mBle.startScan(scanCallback);
            }
        }
    };

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        @Override
        public void onConnectionChanged(final BleDevice device) {
            if (device.isConnected()) {
                // Notifications are enabled on every connect, including reconnects.
                setNotify(device);
                ((BloodFatFragment) mFragments.get(1)).setDeviceStatus("已连接（" + device.getBleAddress() + ")");
            } else {
                if (scan) {
                    mBle.startScan(scanCallback);
                }
                ((BloodFatFragment) mFragments.get(1)).setDeviceStatus("未连接");
            }
            Log.e("__onConnectionChanged", "onConnectionChanged: " + device.isConnected());
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            Log.e("onConnectException", "连接异常，异常状态码:" + errorCode);
            ((BloodFatFragment) mFragments.get(1)).setDeviceStatus("连接异常");
        }

    };

    private void setNotify(BleDevice device) {
        mBle.startNotify(device, new BleNotiftCallback<BleDevice>() {

            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                ascii = Utils.byteMerger(ascii, characteristic.getValue());
                // A frame is checked only after the buffer passes 100 bytes, and is complete when
                // its last six bytes equal asciiDef; anything shorter keeps accumulating.
                if (ascii.length > 100) {
                    byte[] compare = Arrays.copyOfRange(ascii, ascii.length - 6, ascii.length);
                    if (Arrays.equals(asciiDef, compare)) {
                        info = BloodFatEntity.FormatArray(ascii);
                        Log.e("收到设备通知数据", info.toString());
                        ((BloodFatFragment) mFragments.get(1)).setData(info);
                        // Clears the buffer so the next frame starts empty.
                        ascii = new byte[0];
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

    @Override
    protected void onResume() {
        super.onResume();
        refreshMacAddress();
    }

    private void refreshMacAddress() {
        // Re-reads the address only while none is known, picking up a device stored after initData
        // ran, and starts scanning for it.
        if (StringUtils.isEmpty(macAddress) && MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (!StringUtils.isEmpty(macAddress)) {
                mBle.startScan(scanCallback);
                ((BloodFatFragment) mFragments.get(1)).isBindDevice();
            }
        }
        // The history tab is refreshed on every resume, whether or not the address changed.
        initFragmentData(false);
    }

    public void initFragmentData(boolean start) {
        ((BloodFatHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        // A scan is restarted only when requested and an address is known.
        if (start && !StringUtils.isEmpty(macAddress)) {
            mBle.startScan(scanCallback);
        }
    }

    /**
     * Variant that can re-read the stored address first before refreshing.
     */
    public void initFragmentData(boolean start, boolean ble) {
        if (ble) {
            refreshMacAddress();
        }
        initFragmentData(start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so scan-stop and disconnect callbacks during teardown do not start a new
        // scan.
        scan = false;
        if (!StringUtils.isEmpty(macAddress) && mBle.isScanning()) {
            mBle.stopScan();
        }
        if (mDevice != null) {
            mBle.cancelNotify(mDevice);
            mDevice.setAutoConnect(false);
            mDevice.setAutoConnectting(false);
            mBle.refreshDeviceCache(mDevice.getBleAddress());
        }
        // The BLE instance created in init is always released.
        if (mBle != null) {
            mBle.destory(mContext);
        }
        if (MemberUtils.activity == this) MemberUtils.activity = null;
    }

}
