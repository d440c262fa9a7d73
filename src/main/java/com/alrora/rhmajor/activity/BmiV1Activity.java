/*
 * Hosts a two-tab body monitoring screen, with history and a live measurement page, and links it
 * to a bound scale through the ICDeviceManager SDK. initData reads the stored device address; when
 * one exists it loads the user profile. Only after that profile arrives does the handler start the
 * manager, which scans, adds the matching scale, and on connection sends the profile's height, age
 * and sex. Connection and measurement events update the fragment at index 1, and the fragment at
 * index 0 is reloaded through its own handler. The activity registers itself in
 * MemberUtils.activity; onDestroy stops the scan, removes the device, detaches the delegate and
 * clears that reference.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import cn.icomon.icdevicemanager.ICDeviceManager;
import cn.icomon.icdevicemanager.ICDeviceManagerDelegate;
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
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.fragment.BmiFragment;
import com.alrora.rhmajor.fragment.BmiHistoryFragment;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Name: BmiV1Activity
 * Description: 身体监测
 */
public class BmiV1Activity extends BaseActivity<ActivityRecordsBinding> {

    /**
     * Holds the profile parsed from user/info; the connection callback reads it to fill
     * ICUserInfo, so it must be set before the manager starts.
     */
    private UserEntity info;
    public ICDeviceManager deviceManager;
    /**
     * A single device object is reused for every add and remove. Its MAC is set only when a scan
     * result matches, and onDestroy checks that MAC to decide whether to remove the device.
     */
    public ICDevice icDevice = new ICDevice();
    /**
     * Holds the address of the bound scale, looked up only when MemberUtils.isEntry is true. While
     * it is empty, no profile is fetched and no scan starts.
     */
    public String macAddress;
    /**
     * Passed as a string, together with R.string.key_device, to findByKey to look up the stored
     * address.
     */
    private int id = 5;
    /**
     * Sets the tab shown first: 1 opens the measurement page unless the intent's "current" extra
     * overrides it. It is updated on each tab selection.
     */
    private int current = 1;
    private String[] mTab;
    /**
     * Index 0 holds BmiHistoryFragment and index 1 BmiFragment; the callbacks cast by these
     * positions, so the order in initTabAndPager must not change.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Called for each device the scan finds. The first matching scale ends the scan and is added
     * to the manager.
     */
    private ICScanDeviceDelegate scanDel = new ICScanDeviceDelegate() {
        @Override
        public void onScanResult(ICScanDeviceInfo deviceInfo) {
            // Only weight, fat and fat-with-temperature scales are considered; other device types
            // are ignored even when their address matches.
            if (deviceInfo.getType() == ICConstant.ICDeviceType.ICDeviceTypeWeightScale ||
                    deviceInfo.getType() == ICConstant.ICDeviceType.ICDeviceTypeFatScale ||
                    deviceInfo.getType() == ICConstant.ICDeviceType.ICDeviceTypeFatScaleWithTemperature) {
                // Uses an exact string match, so case and separators must equal the stored
                // address. The scan is stopped before the add, so one scan adds the device at most
                // once.
                if (deviceInfo.macAddr.equals(macAddress)) {
                    deviceManager.stopScan();
                    icDevice.setMacAddr(deviceInfo.macAddr);
                    deviceManager.addDevice(icDevice, null);
                }
            }
        }
    };

    /**
     * Only init completion, connection changes and measurement steps act; every other callback in
     * this delegate is empty.
     */
    private ICDeviceManagerDelegate mDel = new ICDeviceManagerDelegate() {
        @Override
        public void onInitFinish(boolean bSuccess) {
            // A failed initialisation starts no scan from this callback.
            if (!bSuccess) return;
            deviceManager.scanDevice(scanDel);
        }

        @Override
        public void onBleState(ICConstant.ICBleState state) {}

        @Override
        public void onReceiveConfigWifiResult(ICDevice device, ICConstant.ICConfigWifiState errorCode) {}

        @Override
        public void onDeviceConnectionChanged(ICDevice device, ICConstant.ICDeviceConnectState state) {
            // On connect, the profile is pushed to the scale with kilograms as the unit and the
            // measurement tab shows the device address. Any other state shows the not-connected
            // text.
            if (ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected == state) {
                ICUserInfo userInfo = new ICUserInfo();
                // Height is sent only when the profile has one. Age comes from getBirthdayCn, and
                // a sex value of 1 maps to male while any other value maps to female.
                if (info.getStature() != null) {
                    userInfo.setHeight(info.getStature());
                }
                userInfo.setAge(info.getBirthdayCn());
                userInfo.setSex(info.getSex() == 1 ?
                        ICConstant.ICSexType.ICSexTypeMale : ICConstant.ICSexType.ICSexTypeFemal);
                userInfo.setWeightUnit(ICConstant.ICWeightUnit.ICWeightUnitKg);
                deviceManager.updateUserInfo(userInfo);

                ((BmiFragment)mFragments.get(1)).setDeviceStatus("已连接（" +
                        device.getMacAddr() + ")");
            } else {
                ((BmiFragment)mFragments.get(1)).setDeviceStatus("未连接");
            }
        }

        @Override
        public void onReceiveWeightData(ICDevice device, ICWeightData data) {}

        @Override
        public void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {
            // Every step first shows the do-not-move prompt unless the fragment already has data.
            BmiFragment fragment = ((BmiFragment)mFragments.get(1));
            if (!fragment.isData) {
                fragment.setMsg("不要移动");
            }
            switch (step) {
                case ICMeasureStepMeasureOver: {
                    ICWeightData weightData = (ICWeightData) data;
                    // The data is cast to ICWeightData only on the measure-over step. A stable
                    // reading clears the prompt and an unstable one asks for a retry; other steps
                    // keep the prompt set above.
                    fragment.setMsg(weightData.isStabilized() ? "" : "数据不稳定, 请重新检测");
                    break;
                }
            }
        }

        @Override
        public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit) {}
        @Override
        public void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData historyData) {}
        @Override
        public void onReceiveDebugData(ICDevice device, int type, Object data) {}
        @Override
        public void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo deviceInfo) {}
        @Override
        public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {}
        @Override
        public void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData data) {}
        @Override
        public void onReceiveSkipData(ICDevice device, ICSkipData data) {}
        @Override
        public void onReceiveSkipBattery(ICDevice device, int battery) {}
        @Override
        public void onReceiveHistorySkipData(ICDevice device, ICSkipData skipData) {}
        @Override
        public void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {}
        @Override
        public void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit unit) {}
        @Override
        public void onReceiveRulerHistoryData(ICDevice device, ICRulerData data) {}
        @Override
        public void onReceiveRulerData(ICDevice device, ICRulerData data) {}
        @Override
        public void onNodeConnectionChanged(ICDevice device, int state, ICConstant.ICDeviceConnectState deviceConnectState) {}
        @Override
        public void onReceiveBattery(ICDevice device, int batt) {}
        @Override
        public void onReceiveCoordData(ICDevice device, ICCoordData data) {}
        @Override
        public void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus status, int percent) {}
        @Override
        public void onReceiveRulerMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode mode) {}
    };

    /**
     * Message 1 is posted once the user profile is loaded. The scale manager is started only then,
     * so the connection callback always has info to read, and not once the screen is destroyed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1 : {
                    if (!isDestroyed()) initScaleManager();
                    break;
                }
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "current" extra keeps the default of 1.
            current = bundle.getInt("current", current);
        }
        // Publishes this instance globally; onDestroy clears it only while it still points here,
        // so a newer instance is not wiped.
        MemberUtils.activity = this;
        binding.titleBar.setTitle(getString(R.string.body_fat));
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

        // Without a stored address no profile is fetched, so the scale manager is never started.
        if (!StringUtils.isEmpty(macAddress)) {
            getInfo();
        }
    }

    private void initTabAndPager() {
        // The bmi_tab array needs at least two entries, because both are used as tab labels.
        mTab = getResources().getStringArray(R.array.bmi_tab);
        mFragments.add(BmiHistoryFragment.newInstance(mContext));
        mFragments.add(BmiFragment.newInstance(mContext));

        // The limit equals the page count (2), so neither page is torn down when the user switches
        // tabs.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // Jumps without animation to the requested tab; the value is 0 or 1 here and matches the
        // fragment indices.
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, false));
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Keeps current in step with the user's tab choice.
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

    private void initScaleManager() {
        // Uses the SDK's shared manager. The delegate is set before scanning so that init,
        // connection and measurement events reach mDel.
        deviceManager = ICDeviceManager.shared();
        deviceManager.setDelegate(mDel);
        deviceManager.scanDevice(scanDel);
    }
    
    private void getInfo() {
        // The token uid acts only as a gate: an empty one aborts, and a positive MemberUtils.uid
        // replaces it. For example, token uid "abc" with MemberUtils.uid 42 sends id "42".
        String uid = JWTUtils.uid;
        if (StringUtils.isEmpty(uid))
            return;
        if (MemberUtils.uid > 0) {
            uid = "" + MemberUtils.uid;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("id", uid);
        Api.config(BmiV1Activity.this, "user/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The manager is started through the handler only when a profile came back.
                info = new Gson().fromJson(res, UserEntity.class);
                if (info != null) handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Message 2 asks the history fragment to reload. A rescan runs only when requested, a device
     * address is known and the scale manager has started.
     */
    public void initFragmentData(boolean isScan) {
        ((BmiHistoryFragment)mFragments.get(0)).handler.sendEmptyMessage(2);
        if (isScan) {
            if (!StringUtils.isEmpty(macAddress) && deviceManager != null) {
                deviceManager.scanDevice(scanDel);
            }
        }
    }

    public void initFragmentData(boolean isScan, boolean isForce) {
        // With isForce, the activity's onResume runs directly before the same reload and optional
        // rescan as the single-argument form.
        if (isForce) onResume();
        initFragmentData(isScan);
    }

    @Override
    protected void onDestroy() {
        // Teardown stops scanning, removes the device only if a scan match gave it an address, and
        // then clears the delegate.
        super.onDestroy();
        if (deviceManager != null) {
            deviceManager.stopScan();
            if (!StringUtils.isEmpty(icDevice.getMacAddr()))
                deviceManager.removeDevice(icDevice, null);
            deviceManager.setDelegate(null);
        }
        if (MemberUtils.activity == this) MemberUtils.activity = null;
    }
}
