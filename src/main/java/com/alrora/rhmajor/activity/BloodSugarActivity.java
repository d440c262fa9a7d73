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
import com.alrora.rhmajor.entity.BeneCheckEntity;
import com.alrora.rhmajor.fragment.BloodSugarFragment;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.util.Utils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 血糖、尿酸、总胆固醇的测量页（type 1、2、其他），连接绑定的三合一蓝牙检测仪（设备 id 2）。
 * 仪器每次测完发一帧 11 字节（服务 FFE0，通知 FFE1）：
 * <pre>
 *   0     A5 帧头
 *   1     项目：1 血糖，2 尿酸，3 总胆固醇
 *   2-3   数值，无符号大端：血糖 0.1 mmol/L，尿酸 1 umol/L，胆固醇 0.01 mmol/L
 *   4-9   测量时间：年（减 2000）、月、日、时、分、秒
 *   10    校验：字节 0-9 之和的低 8 位
 * </pre>
 * 只收本页项目的读数。
 */
public class BloodSugarActivity extends BaseActivity<ActivityRecordsBinding> {

    private int id = 2;
    private int type = 1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> bleName = Arrays.asList("BG"); //过滤的蓝牙设备名称
    public Ble<BleDevice> mBle;
    public String macAddress;
    private BleDevice mDevice;
    private boolean scan = true;
    private byte[] ascii = new byte[0];

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String title = null;
        if (bundle != null) {
            type = bundle.getInt("type", type);
            title = bundle.getString("title");
        }
        MemberUtils.activity = this;
        if (StringUtils.isEmpty(title)) {
            title = getString(type == 1 ? R.string.blood_sugar : type == 2 ? R.string.blood_ua : R.string.chol);
        }
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        if (MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            GpsUtils.isOPen(mContext);
        }
        // 只有测量页，记录在报告页查看
        binding.tabSegment.setVisibility(View.GONE);
        mFragments.add(BloodSugarFragment.newInstance(mContext, type));
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), new String[]{title}, mFragments));
        initBle();
    }

    private void initBle() {
        mBle = Ble.options()
                .setLogBleExceptions(true)
                .setThrowBleException(true)
                .setAutoConnect(true)
                .setFilterScan(false)
                .setConnectFailedRetryCount(3)
                .setConnectTimeout(10 * 1000)
                .setScanPeriod(12 * 1000)
                .setUuidService(UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB"))
                .setUuidNotify(UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB"))
                .create(mContext);
        if (!StringUtils.isEmpty(macAddress)) mBle.startScan(scanCallback);
    }

    private BloodSugarFragment measure() {
        return (BloodSugarFragment) mFragments.get(0);
    }

    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            if (device.isConnected() || !bleName.contains(device.getBleName())) return;
            if (!device.getBleAddress().equals(macAddress)) return;
            scan = false;
            mDevice = device;
            mBle.stopScan();
            mBle.connect(device, connectCallback);
        }

        @Override
        public void onStop() {
            super.onStop();
            if (scan && (mDevice == null || !mDevice.isConnected())) {
                mBle.startScan(scanCallback);
            }
        }
    };

    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (device.isConnected()) {
                setNotify(device);
                measure().setDeviceStatus("已连接（" + device.getBleAddress() + ")");
            } else {
                measure().setDeviceStatus("未连接");
                if (scan) mBle.startScan(scanCallback);
            }
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            Log.e("onConnectException", "连接异常，异常状态码:" + errorCode);
            measure().setDeviceStatus("连接异常");
        }
    };

    private void setNotify(BleDevice device) {
        mBle.startNotify(device, new BleNotiftCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                // 一帧可能分几次通知到达
                ascii = Utils.byteMerger(ascii, characteristic.getValue());
                if ((ascii[0] & 0xFF) != 0xA5) {
                    ascii = new byte[0];
                    return;
                }
                if (ascii.length < 11) return;
                byte[] frame = Arrays.copyOf(ascii, 11);
                ascii = new byte[0];
                int sum = 0;
                for (int i = 0; i < 10; i++) sum += frame[i] & 0xFF;
                if ((sum & 0xFF) != (frame[10] & 0xFF)) return;
                int kind = type == 1 ? 1 : type == 2 ? 2 : 3;
                if (frame[1] != kind) return;
                int raw = (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF);
                BeneCheckEntity entity = new BeneCheckEntity();
                entity.setValue(kind == 1 ? raw / 10.0 : kind == 2 ? raw : raw / 100.0);
                entity.setTime(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                        2000 + frame[4], frame[5], frame[6], frame[7], frame[8], frame[9]));
                // type 1：设备测量
                entity.setType(1);
                measure().setData(entity);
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

    public void initFragmentData(boolean isBind) {
        if (isBind && !StringUtils.isEmpty(macAddress)) mBle.startScan(scanCallback);
    }

    public void initFragmentData(boolean isBind, boolean isResume) {
        if (isResume) onResume();
        initFragmentData(isBind);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isEmpty(macAddress) && MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (!StringUtils.isEmpty(macAddress)) {
                mBle.startScan(scanCallback);
                measure().isBindDevice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scan = false;
        if (!StringUtils.isEmpty(macAddress) && mBle.isScanning()) mBle.stopScan();
        if (mDevice != null) {
            mBle.cancelNotify(mDevice);
            mDevice.setAutoConnect(false);
            mDevice.setAutoConnectting(false);
            mBle.refreshDeviceCache(mDevice.getBleAddress());
        }
        if (!StringUtils.isEmpty(macAddress)) mBle.destory(mContext);
    }
}
