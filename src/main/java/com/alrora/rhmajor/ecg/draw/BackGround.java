/*
 * Draws the grid behind the waveform views: a thin line every 5 dp cell and a heavier line on
 * every fifth, counted from the top-left corner, plus an optional "×gain" label near that corner.
 * setGain and setDrawScale only store their value and call invalidate, so the change shows on the
 * next onDraw; invalidate belongs on the UI thread, unlike postInvalidate.
 */
package com.alrora.rhmajor.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波形背景网格: 小格 5dp, 每 5 小格一条粗线. 画刻度时左上角标出增益.
 */
public class BackGround extends View {
    private final Paint mMinor = new Paint();
    private final Paint mMajor = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mCell;
    private int mGain = 2;
    private boolean mDrawScale = true;

    public BackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Cell size in pixels, for example 15 px at density 3; every line position below is a
        // multiple of it.
        mCell = 5 * density;
        mMinor.setColor(Color.rgb(250, 215, 215));
        mMajor.setColor(Color.rgb(240, 160, 160));
        // Heavy lines are one dp wide, while the light paint keeps its default width of 0, which
        // Android draws as a hairline.
        mMajor.setStrokeWidth(density);
        mText.setColor(Color.rgb(200, 60, 60));
        mText.setTextSize(12 * density);
    }

    public void setGain(int gain) {
        mGain = gain;
        invalidate();
    }

    public void setDrawScale(boolean drawScale) {
        mDrawScale = drawScale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        for (int i = 0; i * mCell <= w; i++) canvas.drawLine(i * mCell, 0, i * mCell, h, i % 5 == 0 ? mMajor : mMinor);
        for (int i = 0; i * mCell <= h; i++) canvas.drawLine(0, i * mCell, w, i * mCell, i % 5 == 0 ? mMajor : mMinor);
        // The label's baseline sits three cells down and it starts one cell in, so a 12 dp text
        // fits inside the first large square.
        if (mDrawScale) canvas.drawText("×" + mGain, mCell, 3 * mCell, mText);
    }
}
