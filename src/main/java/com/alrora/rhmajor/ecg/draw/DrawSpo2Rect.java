/*
 * Shows a filled bar whose top follows the newest sample from PodDataController.SPO_RECT; it keeps
 * no history, so from each batch taken only the last value counts. Once more than KEEP samples
 * wait, one poll drops the older extras, so the bar does not lag behind.
 */
package com.alrora.rhmajor.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alrora.rhmajor.ecg.recvdata.PodDataController;
import com.creative.base.BaseDate;

import java.util.List;

/**
 * 脉搏强度柱: 线程从 PodDataController.SPO_RECT 取采样, 柱高跟随最新的采样 (0-255 对应 0-满高).
 */
public class DrawSpo2Rect extends BaseDraw {
    /**
     * Two samples per 40 ms poll.
     */
    private static final int PER_STEP = 2;
    // 积压超过这么多时跳到最新
    private static final int KEEP = 25;

    private volatile int mValue;

    public DrawSpo2Rect(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
        mPaint.setColor(Color.rgb(30, 120, 220));
        // FILL replaces the base class's STROKE so drawRect paints a solid bar.
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void clean() {
        PodDataController.SPO_RECT.clear();
        mValue = 0;
        postInvalidate();
    }

    @Override
    protected boolean step() {
        List<BaseDate.Wave> list = take(PodDataController.SPO_RECT, PER_STEP, KEEP);
        if (list.isEmpty()) return false;
        // Only the newest sample of the batch sets the bar height.
        mValue = list.get(list.size() - 1).data;
        return true;
    }

    @Override
    protected float toY(int value) {
        // Example at height 200: value 255 gives 0, the top; value 128 gives about 99.6; value 0
        // gives 200.
        return getHeight() * (1 - value / 255f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, toY(mValue), getWidth(), getHeight(), mPaint);
    }
}
