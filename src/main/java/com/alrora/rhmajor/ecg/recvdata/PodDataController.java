package com.alrora.rhmajor.ecg.recvdata;

import com.creative.base.BaseDate;

import java.util.List;
import java.util.Vector;

/**
 * 血氧波形缓冲: 设备线程写入同样的采样, DrawThreadPC60F 取 SPO_WAVE, DrawSpo2Rect 取 SPO_RECT.
 */
public class PodDataController {
    public static final List<BaseDate.Wave> SPO_WAVE = new Vector<>();
    public static final List<BaseDate.Wave> SPO_RECT = new Vector<>();
}
