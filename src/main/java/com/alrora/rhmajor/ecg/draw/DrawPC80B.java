/*
 * Draws the ECG trace in two modes. Live: step() moves samples from StaticReceive.DRAWDATA into
 * the sweep ring, a few per poll and more when over a screen is waiting. Playback: setData stores
 * a copy of a whole recording, which onDraw stretches across the width. Any live sample drops the
 * playback data, so the live trace takes over once samples flow. In the mLeft strip, onDraw draws
 * a calibration pulse CAL_UNITS × gain high, mapped with the same toY as the samples.
 */
package com.alrora.rhmajor.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;

import com.alrora.rhmajor.ecg.recvdata.StaticReceive;
import com.creative.base.BaseDate;

import java.util.ArrayList;
import java.util.List;

/**
 * PC-80B 心电波形. 实时: 线程从 StaticReceive.DRAWDATA 取采样扫描画出; 回放: setData 给出的整段采样
 * 铺满宽度画出, 直到有新的实时采样. 采样 12 位, 基线 2048, 满高对应 ±2048.
 * 左边画 1mV 定标方波 (CAL_UNITS 个单位乘增益, 与已乘增益的采样同比例).
 */
public class DrawPC80B extends BaseDraw {
    private static final int BASELINE = 2048;
    private static final int CAL_UNITS = 200;
    // 每次取的采样数: 150Hz 采样, 40ms 一次
    private static final int PER_STEP = 6;

    private List<Integer> mData;
    /**
     * Volatile because setGain may run on any thread while onDraw reads it on the UI thread.
     */
    private volatile int mGain = 2;

    public DrawPC80B(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
        mPaint.setColor(Color.rgb(0, 140, 60));
        // Set before layout so onSizeChanged leaves the calibration strip out of the ring's slot
        // count.
        mLeft = 16 * mDensity;
    }

    public void setData(List<Integer> data) {
        // The copy is made under the view's lock, so onDraw never sees a half-replaced list and
        // later changes to the caller's list do not show.
        synchronized (this) {
            mData = new ArrayList<>(data);
        }
        postInvalidate();
    }

    public void setGain(int gain) {
        mGain = gain;
        postInvalidate();
    }

    public void cleanWaveData() {
        // The shared buffer is cleared first, so samples still waiting there do not reappear on
        // the next poll.
        StaticReceive.DRAWDATA.clear();
        synchronized (this) {
            mData = null;
            clearSweep();
        }
        postInvalidate();
    }

    @Override
    protected boolean step() {
        List<BaseDate.Wave> list = take(StaticReceive.DRAWDATA, PER_STEP, capacity());
        if (list.isEmpty()) return false;
        synchronized (this) {
            // Any live sample ends playback, and onDraw then falls back to the sweep.
            mData = null;
            for (BaseDate.Wave wave : list) push(wave.data);
        }
        return true;
    }

    @Override
    protected float toY(int value) {
        // Example at height 400: value 2048 gives 200, the middle; 4096 gives 0, the top; 0 gives
        // 400, the bottom.
        return getHeight() / 2f - (value - BASELINE) * getHeight() / (2f * BASELINE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 定标方波
        float base = toY(BASELINE), top = toY(BASELINE + CAL_UNITS * mGain), q = mLeft / 4;
        Path cal = new Path();
        cal.moveTo(0, base);
        cal.lineTo(q, base);
        cal.lineTo(q, top);
        cal.lineTo(3 * q, top);
        cal.lineTo(3 * q, base);
        cal.lineTo(mLeft, base);
        canvas.drawPath(cal, mPaint);

        synchronized (this) {
            // A recording of fewer than two samples cannot be stretched, because dx would divide
            // by zero, so the sweep is drawn instead.
            if (mData == null || mData.size() < 2) {
                drawSweep(canvas);
                return;
            }
            Path path = new Path();
            // Example: width 1080, mLeft 48 and 301 samples give 1032 / 300 = 3.44 px between
            // points.
            float dx = (getWidth() - mLeft) / (mData.size() - 1);
            for (int i = 0; i < mData.size(); i++) {
                float x = mLeft + i * dx, y = toY(mData.get(i));
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, mPaint);
        }
    }
}
