/*
 * Holds two shared ECG sample lists: DRAWDATA is drained by the live drawing view, while
 * mWaveBuffer keeps the samples of a whole measurement; getWave2Data copies the latter's values
 * into a new list.
 */
package com.alrora.rhmajor.ecg.recvdata;

import com.creative.base.BaseDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 心电数据缓冲: 设备线程写入, 画图线程和界面读取.
 */
public class StaticReceive {
    /** 待画的心电采样, DrawPC80B 取走 */
    public static final List<BaseDate.Wave> DRAWDATA = new Vector<>();
    /** 本次测量阶段的采样, 测量结束后保存 */
    public static final List<BaseDate.Wave> mWaveBuffer = new Vector<>();

    /** 测量阶段的采样值 */
    public static List<Integer> getWave2Data() {
        // Holding the Vector's own lock blocks its methods on other threads during the copy;
        // otherwise a sample added mid-loop could make the for-each iterator throw
        // ConcurrentModificationException.
        synchronized (mWaveBuffer) {
            List<Integer> list = new ArrayList<>(mWaveBuffer.size());
            for (BaseDate.Wave wave : mWaveBuffer) list.add(wave.data);
            return list;
        }
    }
}
