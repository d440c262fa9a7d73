package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPDeviceModel;

/** Stand-in for the PPScale SDK's reading listener: live (process) and final (lock) readings. */
public interface PPDataChangeListener {
    void monitorProcessData(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);

    void monitorLockData(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);

    void monitorOverWeight();

    void monitorDataFail(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);
}
