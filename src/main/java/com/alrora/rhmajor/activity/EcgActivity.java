/*
 * Runs ECG measurement over Bluetooth LE on two tabs: a history list and a live measurement page.
 * initData sets the service UUIDs and, for a logged-in member, reads the stored device address. It
 * then builds the tabs, starts a BLE scan through BLEManager and registers mGattUpdateReceiver.
 * When that receiver sees the notification-success action, it starts the ECG driver with a reader
 * and sender over BLEManager.mBleHelper. ECGCallBack then rescales samples, appends them to the
 * StaticReceive buffers and posts what=521 messages to EcgFragment's handler, with arg1 4, 5 or 6
 * for prepare, measure and result.
 */
package com.alrora.rhmajor.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.creative.base.BaseDate;
import com.creative.ecg.ECG;
import com.creative.ecg.IECGCallBack;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.ble.service.BLEManager;
import com.alrora.rhmajor.ble.service.BluetoothLeService;
import com.alrora.rhmajor.ble.service.ReaderBLE;
import com.alrora.rhmajor.ble.service.SenderBLE;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.ecg.recvdata.StaticReceive;
import com.alrora.rhmajor.fragment.EcgFragment;
import com.alrora.rhmajor.fragment.EcgHistoryFragment;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.UUID;
import java.util.Vector;

/**
 * Describe:心电图
 */
public class EcgActivity extends BaseActivity<ActivityRecordsBinding> {

    /**
     * 设备监听
     */
    private ECG ecg;

    /**
     * Created only in initBLE when a Bluetooth adapter exists, so it can stay null.
     */
    public BLEManager mManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Address of the bound device, looked up under key_device with id. It stays empty while no
     * device is stored, and refreshMacAddress retries the lookup.
     */
    public String macAddress;
    /**
     * Key passed to findByKey to fetch this device's stored address.
     */
    private int id = 11;//心电仪设备ID

    /**
     * 当前选择的页面索引
     */
    private int current = 1;

    /**
     * 缓存fragments
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * 页面标签
     */
    private String[] mTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on while this window is visible; the flag is set before the base class
        // runs its setup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Exposes this activity through MemberUtils; onDestroy clears the reference only if it
        // still points here.
        MemberUtils.activity = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A caller can choose the opening tab with "current"; without it, index 1, the
            // measurement page, opens.
            current = bundle.getInt("current", current);
        }
        binding.titleBar.setTitle(getString(R.string.ecg));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Runs before initBLE, so the static UUID fields are set before any scan or connection
        // starts.
        initUuid();
        if (MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            GpsUtils.isOPen(mContext);
        }
        initTabAndPager();
        initBLE();

        // Registered once per initData and unregistered in onDestroy, so the two calls must stay
        // paired.
        registerReceiver(mGattUpdateReceiver, BLEManager.makeGattUpdateIntentFilter());
    }

    /**
     * 初始化uuid
     */
    private void initUuid() {
        // These are static fields of BluetoothLeService, so the values stay in place for the whole
        // process until something overwrites them.
        BluetoothLeService.UUID_SERVICE_DATA = UUID.fromString("0000FFF0-0000-1000-8000-00805f9b34fb");
        BluetoothLeService.UUID_CHARACTER_WRITE = UUID.fromString("0000FFF2-0000-1000-8000-00805f9b34fb");
        BluetoothLeService.UUID_CHARACTER_READ = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
    }

    /**
     * 初始化Tab和ViewPager
     */
    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(EcgHistoryFragment.newInstance(mContext));
        mFragments.add(EcgFragment.newInstance(mContext));
        // Both pages stay alive offscreen, so EcgFragment keeps its handler while the history tab
        // is shown.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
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

    /**
     * 初始化蓝牙
     */
    private void initBLE() {
        // Without BLE support only a toast is shown, and setup continues below.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast("BLE is not supported");
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            showToast("error, bluetooth is not supported");
        } else {
            // enable() is called with no user prompt. The manager then scans for macAddress, which
            // is still empty when no member is logged in or no device is stored.
            mBluetoothAdapter.enable();
            //初始化BLE
            mManager = new BLEManager(mContext, mBluetoothAdapter);
            mManager.setAddress(macAddress);
            mManager.scanLeDevice(true);
        }
    }

    /**
     * 开始读取数据，配对开始
     */
    private void startPC80B() {
        //服务准备就绪
        if (BLEManager.mBleHelper != null) {
            //启动PC-80B服务
            ecg = new ECG(new ReaderBLE(BLEManager.mBleHelper), new SenderBLE(BLEManager.mBleHelper),
                    new ECGCallBack());
            // ecg is kept in a field so the disconnect handler and onDestroy can stop it.
            ecg.Start();

        }
    }

    /**
     * Describe:ECG回调
     */
    class ECGCallBack implements IECGCallBack {
        /*
         设备请求，返回请求的
         */
        @Override
        public void OnGetRequest(String bianhao, String fileName, int biaocha, int fenxi) {

        }

        /*
        接收当前电量
         */
        @Override
        public void OnGetPower(int Power) {

        }

        /*
        读文件进度
         */
        @Override
        public void OnGetFileProgress(int Progress) {

        }

        /*
        分析信号状态
         */
        @Override
        public void OnGetFileTransmit(int analysis, Vector<Integer> QRS) {

        }

        /*
        设备准备信号返回结果
         */
        @Override
        public void OnGetRealTimePrepare(boolean leadoff, BaseDate.ECGData data, int gain) {
            for (int i = 0; i < data.data.size(); i++)//原始数据放大
            {
                // Each raw sample is rescaled around 2048 by the gain, using 2 when gain is 0.
                // With gain 0, 2100 becomes (2100 - 2048) * 2 + 2048 = 2152; with gain 4, 2040
                // becomes -8 * 4 + 2048 = 2016. The result is written back into data.data.
                data.data.get(i).data = (data.data.get(i).data - 2048) * ((gain == 0) ? 2 : gain) + 2048;
            }
            // The cast relies on index 1 of mFragments being the EcgFragment added second in
            // initTabAndPager.
            Handler handler = ((EcgFragment) mFragments.get(1)).handler;
            Message m = handler.obtainMessage();
            m.what = 521;
            m.arg1 = 4;
            Bundle bundle = new Bundle();
            bundle.putBoolean("bLeadoff", leadoff);
            bundle.putInt("nGain", gain);
            // Prepare-phase samples are appended for drawing before the message is sent.
            StaticReceive.DRAWDATA.addAll(data.data);
            m.setData(bundle);
            handler.sendMessage(m);
            // mWaveBuffer is emptied on every prepare callback, so prepare samples are drawn but
            // never kept.
            StaticReceive.mWaveBuffer.clear();


        }

        /*
        测量中的数据
         */
        @Override
        public void OnGetRealTimeMeasure(boolean leadoff, BaseDate.ECGData data, int mode, int Hr, int power, int gain) {

            // Unlike the prepare callback, here the status message goes out before the samples are
            // rescaled and appended.
            Handler handler = ((EcgFragment) mFragments.get(1)).handler;
            Message m = handler.obtainMessage();
            m.what = 521;
            m.arg1 = 5;
            Bundle bundle = new Bundle();
            bundle.putBoolean("bLeadoff", leadoff);
            bundle.putInt("nTransMode", mode);
            bundle.putInt("nHR", Hr);
            bundle.putInt("nPower", power);
            bundle.putInt("nGain", gain);
            m.setData(bundle);
            handler.sendMessage(m);
            // Same rescaling as in OnGetRealTimePrepare: gain 0 is treated as 2, so 2100 becomes
            // 2152.
            for (int i = 0; i < data.data.size(); i++) {
                data.data.get(i).data = (data.data.get(i).data - 2048) * ((gain == 0) ? 2 : gain) + 2048;
            }
            StaticReceive.DRAWDATA.addAll(data.data);
            // Measure-phase samples go into both buffers: DRAWDATA for drawing and mWaveBuffer,
            // which is not cleared here.
            StaticReceive.mWaveBuffer.addAll(data.data);

        }

        /*
        测量的结果
         */
        @Override
        public void OnGetRealTimeResult(String fileName, int nTransMode, int nResult, int nHR) {
            // arg1 6 carries the final result, with the file name stored under "time".
            Handler handler = ((EcgFragment) mFragments.get(1)).handler;
            Message m = handler.obtainMessage();
            m.what = 521;
            m.arg1 = 6;
            Bundle bundle = new Bundle();
            bundle.putInt("nTransMode", nTransMode);
            bundle.putInt("nResult", nResult);
            bundle.putInt("nHR", nHR);
            bundle.putString("time", fileName);
            m.setData(bundle);
            handler.sendMessage(m);
            // Once a result arrives, scanning stops and the device link is dropped.
            mManager.scanLeDevice(false);
            mManager.disconnect();
        }

        /*
        断开连接
         */
        @Override
        public void OnConnectLose() {
        }

        /*
        获取设备版本信息
         */
        @Override
        public void OnGetDeviceVer(String Hardware, String Software, String sArithVer) {

        }

        /*
        设备超时没操作
        */
        @Override
        public void OnReceiveTimeOut(int nNowState) {
        }

    }


    /**
     * Posts message 2 to the history tab's handler; on a manual call it also restarts the scan if
     * a manager exists.
     */
    public void initFragmentData(boolean isManual) {
        ((EcgHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        if (isManual && mManager != null) {
            mManager.scanLeDevice(true);
        }
    }

    /**
     * With isResume set, the address lookup is retried first, then the one-argument form runs.
     */
    public void initFragmentData(boolean isManual, boolean isResume) {
        if (isResume) {
            refreshMacAddress();
        }
        initFragmentData(isManual);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the address lookup every time the activity comes back to the foreground.
        refreshMacAddress();
    }

    /**
     * Looks up the address only while none is known and a member is logged in. When one is found,
     * it is handed to the manager and EcgFragment is told through isBindDevice. Once macAddress is
     * set, later calls do nothing.
     */
    private void refreshMacAddress() {
        if (StringUtils.isEmpty(macAddress) && MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (!StringUtils.isEmpty(macAddress)) {
                if (mManager != null) {
                    mManager.setAddress(macAddress);
                }
                ((EcgFragment) mFragments.get(1)).isBindDevice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Shuts down the BLE service and the ECG driver, then unregisters the receiver that
        // initData registered.
        super.onDestroy();
        if (mManager != null) {
            mManager.closeService();
        }
        if (ecg != null) {
            ecg.Stop();
        }
        unregisterReceiver(mGattUpdateReceiver);
        // The reference is cleared only when it still points here, so a newer instance that took
        // it over keeps it.
        if (MemberUtils.activity == this) {
            MemberUtils.activity = null;
        }
    }

    /**
     * Drives the connection flow from BLE broadcasts. A connect shows the address in EcgFragment's
     * status text. A disconnect closes the service, stops and drops the driver, and may rescan.
     * Notification success starts the driver, and a search timeout starts a new scan.
     */
    public final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                ((EcgFragment) mFragments.get(1)).setDeviceStatus("已连接（" + macAddress + ")");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                if (mManager != null) {
                    mManager.closeService();
                }
                ((EcgFragment) mFragments.get(1)).setDeviceStatus("未连接");
                if (ecg != null) {
                    ecg.Stop();
                }
                // Cleared so that startPC80B builds a fresh driver on the next notification
                // success.
                ecg = null;
                // A new scan starts only while EcgFragment's info value is empty.
                if (StringUtils.isEmpty(((EcgFragment) mFragments.get(1)).info.getValue())) {
                    mManager.scanLeDevice(true);
                }
            } else if ("com.example.bluetooth.le.notification.success".equals(action)) {
                // The driver starts after this broadcast; startPC80B does nothing while mBleHelper
                // is null.
                startPC80B();
            } else if ("search_timeout".equals(action)) {
                // Scanning starts again after each search timeout.
                mManager.scanLeDevice(true);
            }
        }
    };
}
