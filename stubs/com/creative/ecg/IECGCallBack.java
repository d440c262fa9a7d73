package com.creative.ecg;

import com.creative.base.BaseDate;

import java.util.Vector;

/**
 * Stand-in for the creative device SDK's PC-80B callback (not served here): the events EcgActivity
 * implements. The stand-in ECG calls the real-time ones (prepare, measure, result) and OnConnectLose.
 */
public interface IECGCallBack {
    void OnGetRequest(String bianhao, String fileName, int biaocha, int fenxi);

    void OnGetPower(int Power);

    void OnGetFileProgress(int Progress);

    void OnGetFileTransmit(int analysis, Vector<Integer> QRS);

    void OnGetRealTimePrepare(boolean leadoff, BaseDate.ECGData data, int gain);

    void OnGetRealTimeMeasure(boolean leadoff, BaseDate.ECGData data, int mode, int Hr, int power, int gain);

    void OnGetRealTimeResult(String fileName, int nTransMode, int nResult, int nHR);

    void OnConnectLose();

    void OnGetDeviceVer(String Hardware, String Software, String sArithVer);

    void OnReceiveTimeOut(int nNowState);
}
