package com.alrora.rhmajor.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.icomon.icdevicemanager.ICDeviceManager;
import cn.icomon.icdevicemanager.ICDeviceManagerDelegate;
import cn.icomon.icdevicemanager.ICDeviceManagerSettingManager;
import cn.icomon.icdevicemanager.callback.ICScanDeviceDelegate;
import cn.icomon.icdevicemanager.model.data.ICCoordData;
import cn.icomon.icdevicemanager.model.data.ICKitchenScaleData;
import cn.icomon.icdevicemanager.model.data.ICRulerData;
import cn.icomon.icdevicemanager.model.data.ICSkipData;
import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.data.ICWeightHistoryData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.device.ICDeviceInfo;
import cn.icomon.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.fragment.SkipFragment;
import com.alrora.rhmajor.fragment.SkipHistoryFragment;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

public class SkipActivity extends BaseActivity<ActivityRecordsBinding> {

    public  String           macAddress;
    private int              id         = 17;
    private int              current    = 1;
    public  ICDeviceManager  deviceManager;
    private String[]         mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public  ICDevice         icDevice = new ICDevice();


    private final ICScanDeviceDelegate scanDeviceDelegate = new ICScanDeviceDelegate() {
        @Override
        public void onScanResult(ICScanDeviceInfo device) {
            if (device.getType() == ICConstant.ICDeviceType.ICDeviceTypeSkip) { //只搜索到指定设备
                if (device.macAddr.equals(macAddress)) {
                    deviceManager.stopScan();
                    icDevice.setMacAddr(device.macAddr);
                    deviceManager.addDevice(icDevice, null);
                }
            }
        }
    };

    private final ICDeviceManagerDelegate delegate = new ICDeviceManagerDelegate() {

        @Override
        public void onInitFinish(boolean bSuccess) { //初始化完成
            if (!bSuccess) {
                return;
            }
            deviceManager.scanDevice(scanDeviceDelegate);
        }

        @Override
        public void onBleState(ICConstant.ICBleState state) { //蓝牙改变
        }

        @Override
        public void onReceiveDebugData(ICDevice device, int type, Object data) {
        }

        @Override
        public void onDeviceConnectionChanged(ICDevice device, ICConstant.ICDeviceConnectState state) { //设备连接状态改变
            if (ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected == state) {
                ((SkipFragment) mFragments.get(1)).setDeviceStatus("已连接（" + device.getMacAddr() + ")", true);
            } else {
                ((SkipFragment) mFragments.get(1)).setDeviceStatus("未连接", false);
            }
        }

        @Override
        public void onReceiveRulerData(ICDevice device, ICRulerData data) {
        }

        @Override
        public void onReceiveRulerMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode mode) {
        }

        @Override
        public void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit unit) {
        }

        @Override
        public void onReceiveRulerHistoryData(ICDevice device, ICRulerData data) {
        }

        @Override
        public void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {
        }

        @Override
        public void onReceiveWeightData(ICDevice device, ICWeightData data) {
        }

        @Override
        public void onReceiveCoordData(ICDevice device, ICCoordData data) {
        }

        @Override
        public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {
        }

        @Override
        public void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo deviceInfo) {
        }

        @Override
        public void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData data) {
        }

        @Override
        public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit) {
        }

        @Override
        public void onReceiveConfigWifiResult(ICDevice device, ICConstant.ICConfigWifiState state) {
        }

        @Override
        public void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus status, int percent) {
        }

        @Override
        public void onReceiveBattery(ICDevice device, int battery) {
        }

        @Override
        public void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData data) {
        }

        @Override
        public void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit){
        }

        @Override
        public void onNodeConnectionChanged(ICDevice device, int nodeId, ICConstant.ICDeviceConnectState state) {
        }

        @Override
        public void onReceiveSkipData(ICDevice device, ICSkipData data) { //跳绳测量过程中数据
            ((SkipFragment) mFragments.get(1)).setData(data);
        }

        @Override
        public void onReceiveSkipBattery(ICDevice device, int battery) {
        }

        @Override
        public void onReceiveHistorySkipData(ICDevice device, ICSkipData data) {
        }

    };

    protected void initData() {
        Bundle bud = getIntent().getExtras();
        if (null != bud) {
            current = bud.getInt("current", current);
        }

        MemberUtils.activity = this;

        binding.titleBar.setTitle(getString(R.string.skip));
        ((ActivityRecordsBinding)binding).titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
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

        if (!StringUtils.isEmpty(macAddress)) {
            initScaleManager();
        }
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.bmi_tab);
        mFragments.add(SkipHistoryFragment.newInstance(mContext));
        mFragments.add(SkipFragment.newInstance(mContext));

        ((ActivityRecordsBinding)binding).contentViewPager.setOffscreenPageLimit(mFragments.size());
        ((ActivityRecordsBinding)binding).contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        ((ActivityRecordsBinding)binding).contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder tabBuilder = ((ActivityRecordsBinding)binding).tabSegment.tabBuilder();
        int height = QMUIDisplayHelper.dp2px(mContext, 2);
        ((ActivityRecordsBinding)binding).tabSegment.setIndicator(new QMUITabIndicator(height, false, false));
        ((ActivityRecordsBinding)binding).tabSegment.addTab(tabBuilder.setText(mTab[0]).build(mContext));
        ((ActivityRecordsBinding)binding).tabSegment.addTab(tabBuilder.setText(mTab[1]).build(mContext));
        ((ActivityRecordsBinding)binding).tabSegment.setupWithViewPager(((ActivityRecordsBinding)binding).contentViewPager, false);
        ((ActivityRecordsBinding)binding).tabSegment.setMode(1);

        ((ActivityRecordsBinding)binding).tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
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
                ((ActivityRecordsBinding)binding).tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initScaleManager() {
        deviceManager = ICDeviceManager.shared();
        deviceManager.setDelegate(this.delegate);
        this.deviceManager.scanDevice(this.scanDeviceDelegate);
    }

    public void startSkipMode(ICConstant.ICSkipMode mode, Integer value, ICDeviceManagerSettingManager.ICSettingCallback callback) {
        deviceManager.getSettingManager().startSkipMode(icDevice, mode, value, callback);
    }

    public void stopSkip(ICDeviceManagerSettingManager.ICSettingCallback callback) {
        deviceManager.getSettingManager().stopSkip(icDevice, callback);
    }

    public void initFragmentData(boolean isConnect) {
        SkipHistoryFragment history = (SkipHistoryFragment) mFragments.get(0);
        history.handler.sendEmptyMessage(2);

        if (isConnect) {
            if(!StringUtils.isEmpty(macAddress)){
                deviceManager.scanDevice(scanDeviceDelegate);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceManager != null) {
            deviceManager.stopScan();
            if (!StringUtils.isEmpty(icDevice.getMacAddr())) {
                deviceManager.removeDevice(icDevice, null);
            }
            deviceManager.setDelegate(null);
        }
        if (MemberUtils.activity == this) MemberUtils.activity = null;
    }


}
