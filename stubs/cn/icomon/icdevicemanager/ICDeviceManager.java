package cn.icomon.icdevicemanager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.icomon.icdevicemanager.callback.ICScanDeviceDelegate;
import cn.icomon.icdevicemanager.model.data.ICKitchenScaleData;
import cn.icomon.icdevicemanager.model.data.ICSkipData;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

/**
 * Stand-in for the iComon device SDK (scales, kitchen scale, skipping rope), which no registry
 * here serves. There is no radio: the one stand-in device and its readings come from the feed.
 *
 * FEED: ICDeviceManager.feed(type, mac, reading) is the only source of readings. It makes the
 * device of that type and MAC the one a scan finds (reported at once to a running scan). The
 * reading, if not null, is delivered once the device is added (connected): an ICWeightData to
 * onReceiveWeightData and then onReceiveMeasureStepData(ICMeasureStepMeasureOver), an
 * ICKitchenScaleData to onReceiveKitchenScaleData, an ICSkipData to onReceiveSkipData, an
 * ICKitchenScaleUnit to onReceiveKitchenScaleUnitChanged. A run builds the reading with the values
 * it wants measured. Adding a device always connects it. Callbacks arrive on the main thread.
 */
public class ICDeviceManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ICDeviceManager INSTANCE = new ICDeviceManager();

    private final ICDeviceManagerSettingManager mSettings = new ICDeviceManagerSettingManager(this);
    private ICDeviceManagerDelegate mDelegate;
    private ICScanDeviceDelegate mScan;
    private ICScanDeviceInfo mDevice;
    private final List<Object> mPending = new ArrayList<>();
    private final Map<String, ICDevice> mAdded = new HashMap<>();

    public static ICDeviceManager shared() {
        return INSTANCE;
    }

    /** The feed (see the class comment). */
    public static void feed(ICConstant.ICDeviceType type, String mac, Object reading) {
        if (reading != null && !(reading instanceof ICWeightData || reading instanceof ICKitchenScaleData
                || reading instanceof ICSkipData || reading instanceof ICConstant.ICKitchenScaleUnit)) {
            throw new IllegalArgumentException("not a reading of this SDK: " + reading);
        }
        MAIN.post(() -> INSTANCE.onFeed(type, mac, reading));
    }

    /** The manager is ready at once: onInitFinish(true) follows. */
    public void setDelegate(ICDeviceManagerDelegate delegate) {
        mDelegate = delegate;
        MAIN.post(() -> {
            if (delegate != null && mDelegate == delegate) delegate.onInitFinish(true);
        });
    }

    public void scanDevice(ICScanDeviceDelegate delegate) {
        mScan = delegate;
        if (mDevice != null) report();
    }

    public void stopScan() {
        mScan = null;
    }

    /** The code passes no callback (null); the delegate hears the connection. */
    public void addDevice(ICDevice device, ICConstant.ICDeviceCallBack callback) {
        mAdded.put(device.getMacAddr(), device);
        MAIN.post(() -> {
            if (mDelegate != null) {
                mDelegate.onDeviceConnectionChanged(device, ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected);
            }
            deliver();
        });
    }

    public void removeDevice(ICDevice device, ICConstant.ICDeviceCallBack callback) {
        mAdded.remove(device.getMacAddr());
    }

    /** The profile the scale measures for; the stand-in computes nothing from it. */
    public void updateUserInfo(ICUserInfo userInfo) {
    }

    public ICDeviceManagerSettingManager getSettingManager() {
        return mSettings;
    }

    boolean isAdded(ICDevice device) {
        return mAdded.containsKey(device.getMacAddr());
    }

    void unitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {
        MAIN.post(() -> {
            if (mDelegate != null) mDelegate.onReceiveKitchenScaleUnitChanged(device, unit);
        });
    }

    private void onFeed(ICConstant.ICDeviceType type, String mac, Object reading) {
        if (mDevice == null || mDevice.getType() != type || !mDevice.macAddr.equals(mac)) {
            mDevice = new ICScanDeviceInfo(type, mac);
            mPending.clear();
        }
        if (reading != null) mPending.add(reading);
        if (mScan != null) report();
        deliver();
    }

    private void report() {
        ICScanDeviceDelegate scan = mScan;
        ICScanDeviceInfo device = mDevice;
        MAIN.post(() -> {
            if (mScan == scan) scan.onScanResult(device);
        });
    }

    private void deliver() {
        ICDevice device = mDevice == null ? null : mAdded.get(mDevice.macAddr);
        if (device == null || mDelegate == null) return;
        while (!mPending.isEmpty()) {
            Object reading = mPending.remove(0);
            if (reading instanceof ICWeightData) {
                mDelegate.onReceiveWeightData(device, (ICWeightData) reading);
                mDelegate.onReceiveMeasureStepData(device, ICConstant.ICMeasureStep.ICMeasureStepMeasureOver, reading);
            } else if (reading instanceof ICKitchenScaleData) {
                mDelegate.onReceiveKitchenScaleData(device, (ICKitchenScaleData) reading);
            } else if (reading instanceof ICSkipData) {
                mDelegate.onReceiveSkipData(device, (ICSkipData) reading);
            } else {
                mDelegate.onReceiveKitchenScaleUnitChanged(device, (ICConstant.ICKitchenScaleUnit) reading);
            }
        }
    }
}
