package com.peng.ppscale.vo;

/** Stand-in for the PPScale SDK's device: MAC address, resolution and calculation kind. */
public class PPDeviceModel {
    public String deviceMac;
    public PPScaleDefine.PPDeviceAccuracyType deviceAccuracyType;
    public PPScaleDefine.PPDeviceCalcuteType deviceCalcuteType;

    public PPDeviceModel(String deviceMac, PPScaleDefine.PPDeviceAccuracyType deviceAccuracyType,
                         PPScaleDefine.PPDeviceCalcuteType deviceCalcuteType) {
        this.deviceMac = deviceMac;
        this.deviceAccuracyType = deviceAccuracyType;
        this.deviceCalcuteType = deviceCalcuteType;
    }
}
