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
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.fragment.BloodPressureFragment;
import com.alrora.rhmajor.fragment.BloodPressureHistoryFragment;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 血压：历史记录页与实时测量页。连接绑定的蓝牙血压计（设备 id 1），按蓝牙标准血压服务读数：
 * 服务 0x1810，通知特征 0x2A35，每条通知是一条血压测量记录：
 * <pre>
 *   0     标志：bit0 单位（0 mmHg，1 kPa），bit1 带时间，bit2 带脉率
 *   1-2   收缩压 SFLOAT（低字节在前）
 *   3-4   舒张压 SFLOAT
 *   5-6   平均动脉压 SFLOAT
 *   7-13  时间（bit1）：年（2 字节，低字节在前）、月、日、时、分、秒
 *   其后  脉率 SFLOAT（bit2）
 * </pre>
 * 加压过程中的袖带压力也用同一格式，舒张压与平均压为 NaN（0x07FF），只更新表盘。
 */
public class BloodPressureActivity extends BaseActivity<ActivityRecordsBinding> {

    private String[] mTab;
    private int id = 1;
    private int current = 1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> bleName = Arrays.asList("BP"); //过滤的蓝牙设备名称
    private Ble<BleDevice> mBle;
    private BleDevice mDevice;
    public String macAddress;
    private boolean scan = true;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            current = bundle.getInt("current", current);
        }
        MemberUtils.activity = this;
        binding.titleBar.setTitle("血压");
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
        initTabAndPager();
        initBle();
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(BloodPressureHistoryFragment.newInstance(mContext));
        mFragments.add(BloodPressureFragment.newInstance(mContext));
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        binding.tabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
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
                binding.tabSegment.clearSignCountView(index);
            }
        });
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
                .setUuidService(UUID.fromString("00001810-0000-1000-8000-00805F9B34FB"))
                .setUuidNotify(UUID.fromString("00002A35-0000-1000-8000-00805F9B34FB"))
                .create(mContext);
        if (isMacAddress()) mBle.startScan(scanCallback);
    }

    private BloodPressureFragment measure() {
        return (BloodPressureFragment) mFragments.get(1);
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
                byte[] b = characteristic.getValue();
                if (b == null || b.length < 7) return;
                int flags = b[0];
                float sys = sfloat(b, 1), dia = sfloat(b, 3);
                // kPa 换算为 mmHg
                float unit = (flags & 0x01) != 0 ? 7.50062f : 1f;
                if (Float.isNaN(dia)) {
                    // 加压中的袖带压力
                    measure().updateVal(Math.round(sys * unit));
                    return;
                }
                int i = 7;
                String time;
                if ((flags & 0x02) != 0 && b.length >= 14) {
                    time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                            (b[7] & 0xFF) | (b[8] & 0xFF) << 8, b[9], b[10], b[11], b[12], b[13]);
                    i = 14;
                } else {
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                }
                BloodPressureEntity entity = new BloodPressureEntity();
                entity.setTime(time);
                entity.setSystolicPressure(Math.round(sys * unit));
                entity.setDiastolicPressure(Math.round(dia * unit));
                if ((flags & 0x04) != 0 && b.length >= i + 2) {
                    entity.setPulse(Math.round(sfloat(b, i)));
                }
                // type 1：设备测量
                measure().setData(entity, 1);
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

    /**
     * IEEE-11073 16 位浮点：低 12 位尾数、高 4 位指数（均带符号），0x07FF 为 NaN。
     */
    private static float sfloat(byte[] b, int i) {
        int raw = (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
        int mantissa = raw & 0x0FFF;
        if (mantissa == 0x07FF) return Float.NaN;
        if (mantissa >= 0x0800) mantissa -= 0x1000;
        int exponent = raw >> 12;
        if (exponent >= 8) exponent -= 16;
        return (float) (mantissa * Math.pow(10, exponent));
    }

    public boolean isMacAddress() {
        return !StringUtils.isEmpty(macAddress);
    }

    /**
     * 已有待保存的读数时停止搜索
     */
    public void stopWork() {
        if (mBle.isScanning()) mBle.stopScan();
    }

    public void initFragmentData(boolean isBind) {
        ((BloodPressureHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        if (isBind && isMacAddress()) mBle.startScan(scanCallback);
    }

    public void initFragmentData(boolean isBind, boolean isResume) {
        if (isResume) onResume();
        initFragmentData(isBind);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从绑定页返回时取新绑定的设备
        if (!isMacAddress() && MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (isMacAddress()) {
                mBle.startScan(scanCallback);
                measure().isBindDevice();
            }
        }
        initFragmentData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scan = false;
        if (isMacAddress() && mBle.isScanning()) mBle.stopScan();
        if (mDevice != null) {
            mBle.cancelNotify(mDevice);
            mDevice.setAutoConnect(false);
            mDevice.setAutoConnectting(false);
            mBle.refreshDeviceCache(mDevice.getBleAddress());
        }
        if (isMacAddress()) mBle.destory(mContext);
    }
}
