package com.peng.ppscale.business.ble.listener;

/** Stand-in for the PPScale SDK's answer to a heart-rate mode command. */
public interface PPTorreDeviceModeChangeInterface {
    void readHeartRateStateCallBack(int type, int state);
}
