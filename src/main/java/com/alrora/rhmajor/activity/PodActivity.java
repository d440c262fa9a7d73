/*
 * Hosts a two-tab screen, a history tab and a live pulse-oximeter tab, and runs the Bluetooth LE
 * link to the oximeter. initData sets the service UUIDs, looks up the stored device address and
 * builds the tabs. It then starts a BLE scan and registers mGattUpdateReceiver. The receiver's
 * broadcasts drive the link: a notification success builds a FingerOximeter whose callbacks pass
 * SpO2 values and status to PodFragment's handler and wave points to PodDataController, a
 * disconnect tears it down and may rescan, and a timeout rescans. Other screens reach this
 * activity through MemberUtils.activity and initFragmentData.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.creative.base.BaseDate;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.ble.service.BLEManager;
import com.alrora.rhmajor.ble.service.BluetoothLeService;
import com.alrora.rhmajor.ble.service.ReaderBLE;
import com.alrora.rhmajor.ble.service.SenderBLE;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.ecg.FingerOximeter.FingerOximeter;
import com.alrora.rhmajor.ecg.FingerOximeter.IFingerOximeterCallBack;
import com.alrora.rhmajor.ecg.FingerOximeter.IPC60FCallBack;
import com.alrora.rhmajor.ecg.recvdata.PodDataController;
import com.alrora.rhmajor.fragment.PodFragment;
import com.alrora.rhmajor.fragment.PodHistoryFragment;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PodActivity extends BaseActivity<ActivityRecordsBinding> {
    /**
     * Passed as the string "12" to findByKey to fetch the stored device address.
     */
    private int id = 12;
    public BLEManager mManager;
    private BluetoothAdapter mBluetoothAdapter;
    private FingerOximeter oximeter;
    public String macAddress;
    /**
     * Tab index to show, which is PodFragment (index 1) unless the "current" extra says otherwise;
     * it follows the selected tab from then on.
     */
    private int current = 1;

    private String [] mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Keeps the screen from turning off while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // A static reference; onDestroy clears it only when it still points to this instance.
        MemberUtils.activity = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            current = bundle.getInt("current", current);
        }
        binding.titleBar.setTitle(getString(R.string.pod));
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
            public void onClick(View view) {
                navigateTo(AboutActivity.class);
            }
        });
        // Sets the static UUIDs before initBLE creates the manager and starts scanning.
        initUuid();

        // When MemberUtils.isEntry is false, no address is looked up here and the manager is given
        // a null address.
        if (MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            GpsUtils.isOPen(mContext);
        }

        initTabAndPager();
        // 初始化蓝牙
        initBLE();
        // Registered after mManager exists, since the handlers call it; it is unregistered in
        // onDestroy.
        registerReceiver(mGattUpdateReceiver, BLEManager.makeGattUpdateIntentFilter());
    }

    private void initUuid() {
        BluetoothLeService.UUID_SERVICE_DATA = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        BluetoothLeService.UUID_CHARACTER_WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
        BluetoothLeService.UUID_CHARACTER_READ = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(PodHistoryFragment.newInstance(mContext));
        mFragments.add(PodFragment.newInstance(mContext));

        // A limit equal to the fragment count keeps both pages alive, and the code below reaches
        // both through mFragments.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // The view pager jumps to the starting tab without an animation.
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder normalBuilder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
        binding.tabSegment.addTab(normalBuilder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(normalBuilder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener(){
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

    private void initBLE() {
        // Use this check to determine whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            showToast("BLE is not supported");

        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null)
            showToast("error, bluetooth is not supported");
        else {
            // Turns Bluetooth on directly instead of asking the user, then scans for the stored
            // address.
            mBluetoothAdapter.enable();
            mManager = new BLEManager(mContext, mBluetoothAdapter);
            mManager.setAddress(macAddress);
            mManager.scanLeDevice(true);
        }
    }

    private void startPC80B() {
        // Does nothing if no BLE helper exists yet.
        if (BLEManager.mBleHelper != null) {
            // A new FingerOximeter is built on the current helper each time notifications start.
            // The disconnect branch clears oximeter so a later connection gets a fresh one.
            oximeter = new FingerOximeter(new ReaderBLE(BLEManager.mBleHelper), new SenderBLE(BLEManager.mBleHelper), new FingerOximeterCallBack());
            oximeter.Start();

            ((PodFragment)mFragments.get(1)).startDraw();
        }
    }

    class FingerOximeterCallBack implements IFingerOximeterCallBack,IPC60FCallBack {
        private String TAG = "FingerOximeterCallBack";

        /**
         * 获取脉率 血氧参数
         */
        @Override
        public void OnGetSpO2Param(int nSpO2, int nPR, float fPI, boolean nStatus, int nMode,float nPower, int power_level) {
            // Message 10 with arg1 4 carries the SpO2, pulse-rate and power values in a Bundle;
            // work-status reports use arg1 5 on the same handler.
            PodFragment pod = ((PodFragment)mFragments.get(1));
            Handler handler = pod.handler;
            Message msg = handler.obtainMessage(10);
            msg.arg1 = 4;
            Bundle data = new Bundle();
            data.putInt("nSpO2", nSpO2);
            data.putInt("nPR", nPR);
            data.putFloat("fPI", fPI);
            data.putFloat("nPower", nPower);
            data.putBoolean("nStatus", nStatus);
            data.putInt("nMode", nMode);
            data.putInt("powerLevel", power_level);
            msg.setData(data);
            handler.sendMessage(msg);
        }

        /**
         * 获取PC60FW工作状态
         */
        @Override
        public void onGetWorkStatus_60F(int mode,int pointMesureStep,int param,int pr){
            Log.d(TAG, "60F mode:"+mode+",pointMesureStep:"+pointMesureStep+",param:"+param+",pr:"+pr);
            PodFragment pod = ((PodFragment)mFragments.get(1));
            Handler handler = pod.handler;
            Message msg = handler.obtainMessage(10);
            msg.arg1 = 5;
            Bundle data = new Bundle();
            data.putInt("mode", mode);
            data.putInt("pointMesureStep", pointMesureStep);
            data.putInt("param", param);
            data.putInt("pr", pr);
            msg.setData(data);
            handler.sendMessage(msg);

            // When the reported step equals 4, scanning stops and the link is dropped.
            if (pointMesureStep == 4) {
                mManager.scanLeDevice(false);
                mManager.disconnect();
            }
        }

        /**
         * 获取血氧波形
         */
        @Override
        public void OnGetSpO2Wave(List<BaseDate.Wave> list) {
            // Each wave batch is appended to both static lists, so either list can be consumed on
            // its own.
            PodDataController.SPO_RECT.addAll(list);
            PodDataController.SPO_WAVE.addAll(list);
        }

        @Override
        public void OnConnectLose() {

        }

        /**
         * 获取设备版本
         */
        @Override
        public void OnGetDeviceVer(String hardVer, String softVer, String devicName) {

        }
    }

    /**
     * Always asks the history tab to refresh with message 2. A new scan starts only when isDraw is
     * true and a manager exists.
     */
    public void initFragmentData(boolean isDraw) {
        ((PodHistoryFragment)mFragments.get(0)).handler.sendEmptyMessage(2);

        if (! isDraw || mManager == null) return;

        mManager.scanLeDevice(true);
    }

    /**
     * With isNeed set, the stored address is looked up first, so a device bound elsewhere is
     * picked up before any rescan.
     */
    public void initFragmentData(boolean isStop, boolean isNeed) {
        if (isNeed)
            refreshMacAddress();
        initFragmentData(isStop);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches an address stored while this screen was in the background.
        refreshMacAddress();
    }

    private void refreshMacAddress() {
        // Looks up only while no address is known, so an address already set is never replaced
        // here.
        if (StringUtils.isEmpty(macAddress) && MemberUtils.isEntry) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (! StringUtils.isEmpty(macAddress)) {
                if (mManager != null)
                    mManager.setAddress(macAddress);
                ((PodFragment) mFragments.get(1)).isBindDevice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the BLE service and the oximeter before dropping the receiver, so no broadcast
        // arrives after teardown.
        if (mManager != null)
            mManager.closeService();
        if (oximeter != null)
            oximeter.Stop();
        unregisterReceiver(mGattUpdateReceiver);
        if (MemberUtils.activity == this) MemberUtils.activity = null;
    }

    public final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The live tab shows "connected" followed by the current address.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                ((PodFragment)mFragments.get(1)).setDeviceStatus("已连接（" + macAddress + ")");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // Tears down the service and the oximeter and clears it, so the next notification
                // success builds a fresh one on the new helper.
                if (mManager != null) mManager.closeService();
                ((PodFragment)mFragments.get(1)).setDeviceStatus("未连接");
                if (oximeter != null) oximeter.Stop();
                oximeter = null;

                // Rescans only while the live tab has no result yet; once a result exists the
                // screen stays disconnected.
                if (((PodFragment)mFragments.get(1)).info.getResult() == null)
                    mManager.scanLeDevice(true);
            } else if ("com.example.bluetooth.le.notification.success".equals(action)) {
                // 开启波形
                startPC80B();
            } else if ("search_timeout".equals(action)) {
                // A search timeout starts a new scan, so searching goes on until a device is
                // found.
                mManager.scanLeDevice(true);
            }
        }
    };
}
