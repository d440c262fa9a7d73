package com.alrora.rhmajor.ecg.FingerOximeter;

import com.creative.base.BaseDate;

import java.util.List;

/**
 * 指夹血氧仪回调, 在读数据线程调用.
 */
public interface IFingerOximeterCallBack {
    /** 血氧, 脉率, 灌注指数, 手指在位, 模式, 电池电压, 电量等级(0-3) */
    void OnGetSpO2Param(int nSpO2, int nPR, float fPI, boolean nStatus, int nMode, float nPower, int power_level);

    /** 血氧波形 */
    void OnGetSpO2Wave(List<BaseDate.Wave> list);

    /** 连接断开 */
    void OnConnectLose();

    /** 设备版本 */
    void OnGetDeviceVer(String hardVer, String softVer, String devicName);
}
