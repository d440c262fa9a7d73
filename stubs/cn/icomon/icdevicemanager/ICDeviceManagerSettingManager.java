/*
 * Each setting succeeds here exactly when the device was added, and nothing is sent; the skip mode
 * and value are ignored, whereas the iComon SDK sends settings to the device.
 */
package cn.icomon.icdevicemanager;

import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.other.ICConstant;

/**
 * Stand-in for the iComon SDK's device settings. A setting is accepted when the device is
 * connected (added) and refused with ICSettingCallBackCodeDeviceNotConnected otherwise; a kitchen
 * scale confirms a unit change through onReceiveKitchenScaleUnitChanged.
 */
public class ICDeviceManagerSettingManager {
    public interface ICSettingCallback {
        void onCallBack(ICConstant.ICSettingCallBackCode code);
    }

    private final ICDeviceManager mManager;

    ICDeviceManagerSettingManager(ICDeviceManager manager) {
        mManager = manager;
    }

    public void startSkipMode(ICDevice device, ICConstant.ICSkipMode mode, Integer value, ICSettingCallback callback) {
        answer(device, callback);
    }

    public void stopSkip(ICDevice device, ICSettingCallback callback) {
        answer(device, callback);
    }

    public void deleteTareWeight(ICDevice device, ICSettingCallback callback) {
        answer(device, callback);
    }

    public void setKitchenScaleUnit(ICDevice device, ICConstant.ICKitchenScaleUnit unit, ICSettingCallback callback) {
        if (answer(device, callback)) mManager.unitChanged(device, unit);
    }

    private boolean answer(ICDevice device, ICSettingCallback callback) {
        boolean connected = mManager.isAdded(device);
        if (callback != null) {
            ICConstant.ICSettingCallBackCode code = connected ? ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess
                    : ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeDeviceNotConnected;
            ICDeviceManager.MAIN.post(() -> callback.onCallBack(code));
        }
        return connected;
    }
}
