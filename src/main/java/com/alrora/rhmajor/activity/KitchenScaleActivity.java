/*
 * Shows the kitchen scale screen as a two-page pager, with history at index 0 and live readings at
 * index 1, and links the screen to one paired scale through the shared ICDeviceManager. When
 * MemberUtils.isEntry is set and a MAC address is stored for id 18, the manager gets this
 * activity's delegate and starts a scan. The first kitchen-scale result whose MAC equals the
 * stored one stops the scan and is added as icDevice. The delegate then pushes connection state,
 * readings and unit changes into the fragment at index 1. onResume refreshes the history page, and
 * onDestroy stops the scan, removes the device and detaches the delegate.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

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
import com.alrora.rhmajor.fragment.KitchenScaleFragment;
import com.alrora.rhmajor.fragment.KitchenScaleHistoryFragment;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * 厨房秤
 */

public class KitchenScaleActivity extends BaseActivity<ActivityRecordsBinding> {
    /**
     * Tab titles come from R.array.bmi_tab; only the first two entries are turned into tabs.
     */
    private String[] mTab;

    /**
     * Used as the lookup suffix for the stored device address, so findByKey(R.string.key_device,
     * "18") yields the MAC that scan results are matched against.
     */
    private int id = 18;//厨房 id
    /**
     * Page index shown first; 1 is KitchenScaleFragment. A "current" extra can override it, and it
     * then follows tab selection.
     */
    private int current = 1;//默认显示 数据tab

    /**
     * Order is relied on by position: the delegate casts index 1 to KitchenScaleFragment and
     * initFragmentData casts index 0 to KitchenScaleHistoryFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "current" key keeps the default of 1 rather than falling back to 0.
            current = bundle.getInt("current", current);
        }

        // Publishes this instance through a static field; onDestroy clears it only if it still
        // points here.
        MemberUtils.activity = this;

        binding.titleBar.setTitle(getString(R.string.hck_ksn));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.anal_report));
        binding.titleBar.getSubtitle().setTextSize(14);
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转营养页面
                navigateTo(NutritionDetailsActivity.class);

            }
        });
        // 初始化tab
        initTabAndPager();

        // 初始化厨房秤
        if (MemberUtils.isEntry) {
            // An empty result leaves deviceManager null, so no scan runs and onDestroy skips all
            // device teardown.
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (!StringUtils.isEmpty(macAddress)) {
                initScaleManager();
            }

            // 检查 GPS是否 开启
            GpsUtils.isOPen(mContext);

        }

    }

    /**
     * 初始化ViewPager
     */
    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.bmi_tab);

        mFragments.add(KitchenScaleHistoryFragment.newInstance(mContext));
        mFragments.add(KitchenScaleFragment.newInstance(mContext));

        // The limit equals the page count, which keeps both fragments alive so the scale page can
        // be updated while the history page is on screen.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // Selects the starting page without animation before the tab strip is attached.
        binding.contentViewPager.setCurrentItem(current, false);


        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, false));
        // Exactly two tabs are built here, so the title array needs at least two entries and the
        // pager has matching pages.
        binding.tabSegment.addTab(tabBuilder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[1]).build(mContext));
        // The false argument keeps the tabs added above instead of rebuilding them from the
        // adapter's titles.
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {
                // Keeps current in step with the visible page.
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
                // A double tap clears that tab's badge count.
                binding.tabSegment.clearSignCountView(index);
            }
        });


    }


    /**
     * One device object is reused: its MAC is set on the first matching scan result, and the
     * setting calls and removal in onDestroy all pass this same instance.
     */
    public ICDevice icDevice = new ICDevice();
    public ICDeviceManager deviceManager;
    public String macAddress;

    /**
     * Filters on device type first, then on an exact, case-sensitive string match of the MAC.
     * Other scales or other kitchen scales are ignored and the scan keeps running.
     */
    private final ICScanDeviceDelegate scanDeviceDelegate = new ICScanDeviceDelegate() {
        @Override
        public void onScanResult(ICScanDeviceInfo icScanDeviceInfo) {
            if (icScanDeviceInfo.getType() == ICConstant.ICDeviceType.ICDeviceTypeKitchenScale) {
                if (icScanDeviceInfo.macAddr.equals(macAddress)) {
                    // Scanning stops before addDevice, so later adverts from the same scale cannot
                    // add it a second time.
                    deviceManager.stopScan();
                    icDevice.setMacAddr(icScanDeviceInfo.macAddr);
                    deviceManager.addDevice(icDevice, null);
                }
            }
        }
    };

    /**
     * Sets the delegate before scanning so init and connection callbacks are not missed.
     * onInitFinish also starts a new scan once initialisation succeeds.
     */
    private void initScaleManager() {
        deviceManager = ICDeviceManager.shared();
        deviceManager.setDelegate(delegate);
        deviceManager.scanDevice(scanDeviceDelegate);
    }

    private final ICDeviceManagerDelegate delegate = new ICDeviceManagerDelegate() {


        @Override
        public void onInitFinish(boolean b) {
            // A failed init starts no scan, and the screen stays on its disconnected status.
            if (!b) {
                return;
            }
            deviceManager.scanDevice(scanDeviceDelegate);
        }

        @Override
        public void onBleState(ICConstant.ICBleState icBleState) {

        }

        @Override
        public void onReceiveDebugData(ICDevice icDevice, int i, Object o) {

        }

        @Override
        public void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo deviceInfo) {

        }

        @Override
        public void onDeviceConnectionChanged(ICDevice iDevice, ICConstant.ICDeviceConnectState icDeviceConnectState) {
            // Only the Connected state shows the MAC and passes true; every other state, including
            // connecting, is shown as not connected.
            if (ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected == icDeviceConnectState) {
                ((KitchenScaleFragment) mFragments.get(1)).setDeviceStatus("已连接（" + iDevice.getMacAddr() + ")", true);
            } else
                ((KitchenScaleFragment) mFragments.get(1)).setDeviceStatus("未连接", false);

        }

        @Override
        public void onReceiveWeightData(ICDevice icDevice, ICWeightData icWeightData) {

        }

        @Override
        public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit) {

        }

        @Override
        public void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData data) {
            ((KitchenScaleFragment) mFragments.get(1)).setData(data);
        }

        @Override
        public void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {
            ((KitchenScaleFragment) mFragments.get(1)).setUnit(unit.getValue());
        }

        @Override
        public void onReceiveRulerData(ICDevice device, ICRulerData data) {

        }

        @Override
        public void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit unit) {

        }

        @Override
        public void onReceiveRulerMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode mode) {

        }

        @Override
        public void onReceiveWeightCenterData(ICDevice icDevice, ICWeightCenterData icWeightCenterData) {

        }

        @Override
        public void onReceiveMeasureStepData(ICDevice icDevice, ICConstant.ICMeasureStep icMeasureStep, Object o) {

        }

        @Override
        public void onReceiveWeightHistoryData(ICDevice icDevice, ICWeightHistoryData icWeightHistoryData) {

        }

        @Override
        public void onReceiveRulerHistoryData(ICDevice device, ICRulerData historyData) {

        }

        @Override
        public void onReceiveSkipData(ICDevice device, ICSkipData skipData) {

        }

        @Override
        public void onReceiveHistorySkipData(ICDevice device, ICSkipData skipData) {

        }

        @Override
        public void onReceiveSkipBattery(ICDevice device, int battery) {

        }

        @Override
        public void onReceiveConfigWifiResult(ICDevice device, ICConstant.ICConfigWifiState state) {

        }

        @Override
        public void onReceiveBattery(ICDevice device, int batteyLevel) {

        }

        @Override
        public void onNodeConnectionChanged(ICDevice device, int node, ICConstant.ICDeviceConnectState state) {

        }

        @Override
        public void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus status, int percent) {

        }

        @Override
        public void onReceiveCoordData(ICDevice device, ICCoordData data) {

        }


    };

    /**
     * 删除厨房秤去皮数据
     */
    public void deleteTareWeight(ICDeviceManagerSettingManager.ICSettingCallback callback) {
        // Acts on icDevice, so it only reaches the scale after a matching scan has set its MAC and
        // deviceManager has been created.
        deviceManager.getSettingManager().deleteTareWeight(icDevice, callback);

    }

    /**
     * 设置单位
     */
    public void setKitchenScaleUnit(ICConstant.ICKitchenScaleUnit unit, ICDeviceManagerSettingManager.ICSettingCallback callback) {
        // Sends the unit change to the device. The confirmed unit comes back through
        // onReceiveKitchenScaleUnitChanged, not through this call.
        deviceManager.getSettingManager().setKitchenScaleUnit(icDevice, unit, callback);
    }

    /**
     * Always refreshes the history page by sending message 2 to its handler. When isConnect is
     * true and a MAC is stored, it also restarts the scan so the scale can be found again.
     */
    public void initFragmentData(boolean isConnect) {
        //  历史数据
        ((KitchenScaleHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);

        if (isConnect && !StringUtils.isEmpty(macAddress)) {
            deviceManager.scanDevice(scanDeviceDelegate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passes false, so resuming only refreshes history and never starts a scan by itself.
        initFragmentData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // deviceManager is null when the user was not entered or no MAC was stored.
        if (null != deviceManager) {
            deviceManager.stopScan();
            // icDevice only has a MAC if a scan matched, so this skips removing a device that was
            // never added.
            if (!StringUtils.isEmpty(icDevice.getMacAddr())) {
                deviceManager.removeDevice(icDevice, null);
            }
            // Detaching the delegate stops manager callbacks from reaching this finished
            // activity's fragments.
            deviceManager.setDelegate(null);
        }
        // Another screen may have replaced the static reference since this one started, so it is
        // cleared only if it still points here.
        if (MemberUtils.activity == this) MemberUtils.activity = null;
    }


}
