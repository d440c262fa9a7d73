package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.vo.PPDeviceModel;

/** Stand-in for the PPScale SDK's search listener: a found scale and its advertisement bytes. */
public interface PPSearchDeviceInfoInterface {
    void onSearchDevice(PPDeviceModel deviceModel, byte[] advData);
}
