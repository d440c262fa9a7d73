package com.alrora.rhmajor.ecg.FingerOximeter;

/**
 * PC-60F 工作状态回调. 点测模式(1)的步骤: 2 倒计时(param 为剩余秒数), 3 测量值(param 为血氧),
 * 4 结果(param 为结果, 255 无结果).
 */
public interface IPC60FCallBack {
    void onGetWorkStatus_60F(int mode, int pointMesureStep, int param, int pr);
}
