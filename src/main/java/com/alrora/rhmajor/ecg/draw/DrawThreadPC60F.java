/*
 * Draws the pulse waveform as a sweep: each poll moves up to two samples, more when over one
 * screen's worth waits, from PodDataController.SPO_WAVE into the base class's ring, and onDraw
 * draws only that ring.
 */
package com.alrora.rhmajor.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.alrora.rhmajor.ecg.recvdata.PodDataController;
import com.creative.base.BaseDate;

import java.util.List;

/**
 * PC-60F 血氧容积波: 线程从 PodDataController.SPO_WAVE 取采样 (0-255, 255 在顶) 扫描画出.
 */
public class DrawThreadPC60F extends BaseDraw {
    // 每次取的采样数: 50Hz 采样, 40ms 一次
    private static final int PER_STEP = 2;

    public DrawThreadPC60F(Context context, AttributeSet attrs) {
        // Samples sit 2 dp apart; mLeft stays 0, so the sweep starts at the left edge.
        super(context, attrs, 2);
        mPaint.setColor(Color.rgb(30, 120, 220));
    }

    public void cleanWaveData() {
        // The shared buffer is cleared before the ring, so pending samples do not redraw on the
        // next poll.
        PodDataController.SPO_WAVE.clear();
        clearSweep();
        postInvalidate();
    }

    @Override
    protected boolean step() {
        List<BaseDate.Wave> list = take(PodDataController.SPO_WAVE, PER_STEP, capacity());
        for (BaseDate.Wave wave : list) push(wave.data);
        return !list.isEmpty();
    }

    @Override
    protected float toY(int value) {
        // Scaling by height − 1 puts value 0 on the last pixel row inside the view; example at
        // height 101: 255 gives 0 and 0 gives 100.
        return (getHeight() - 1) * (1 - value / 255f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSweep(canvas);
    }
}
