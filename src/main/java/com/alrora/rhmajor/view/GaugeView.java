/*
 * Draws a dial gauge with a 240° grey track open at the bottom and a coloured arc over the part
 * the value reaches. Value labels, spaced by interval, run around the inside of the track, and the
 * formatted value sits in the centre. init sets format, bounds and interval, and updateVal sets
 * the value; both only invalidate. onDraw derives all sizes from the current content square.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 仪表盘：240° 的刻度弧，从 min 到 max 每隔 interval 标一个刻度值，
 * 走过的弧段着色，中间显示当前值（按 format 格式化）。
 */
public class GaugeView extends View {
    /**
     * Angles in degrees, clockwise from three o'clock: the track starts at 150°, lower left, and
     * ends at 390°, lower right.
     */
    private static final float START = 150f;
    private static final float SWEEP = 240f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private String mFormat = "%.0f";
    private float mMax = 100f;
    private float mMin = 0f;
    private float mInterval = 10f;
    private float mValue;
    private int mColor = 0xFF1E9CFF;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setTextAlign(Paint.Align.CENTER);
        mTickPaint.setColor(0xFF8A8A8A);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** format 为刻度与读数的格式，interval 为刻度间隔 */
    public void init(String format, float max, float min, float interval) {
        mFormat = format;
        mMax = max;
        mMin = min;
        mInterval = interval;
        invalidate();
    }

    public void updateVal(float value) {
        mValue = value;
        invalidate();
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float stroke = size / 14f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius leaves a full stroke width inside the content square.
        float r = size / 2f - stroke;
        mOval.set(cx - r, cy - r, cx + r, cy + r);

        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(mOval, START, SWEEP, false, mArcPaint);
        float range = mMax - mMin;
        // Clamped to 0–1, and 0 for an empty or inverted range. Example: range 0–100 and value 50
        // give half of 240°, a 120° arc.
        float fraction = range <= 0 ? 0 : Math.max(0f, Math.min(1f, (mValue - mMin) / range));
        if (fraction > 0) {
            mArcPaint.setColor(mColor);
            canvas.drawArc(mOval, START, SWEEP * fraction, false, mArcPaint);
        }

        // 刻度值
        mTickPaint.setTextSize(sp(10));
        // Labels sit 1.6 stroke widths inside the track radius.
        float tickR = r - stroke * 1.6f;
        if (range > 0 && mInterval > 0) {
            // The small epsilon keeps float error from losing the last label. Example: range 100
            // and interval 20 give 5, so six labels (0, 20 … 100) are placed every 48° from 150°
            // to 390°.
            int count = (int) Math.floor(range / mInterval + 1e-4);
            for (int i = 0; i <= count; i++) {
                float v = mMin + i * mInterval;
                double angle = Math.toRadians(START + SWEEP * (v - mMin) / range);
                float x = cx + (float) (tickR * Math.cos(angle));
                // Subtracting half of (ascent + descent) centres each label vertically on its
                // point of the circle.
                float y = cy + (float) (tickR * Math.sin(angle)) - (mTickPaint.ascent() + mTickPaint.descent()) / 2f;
                canvas.drawText(String.format(mFormat, v), x, y, mTickPaint);
            }
        }

        // 读数
        mTextPaint.setColor(mColor);
        mTextPaint.setTextSize(size / 6f);
        canvas.drawText(String.format(mFormat, mValue), cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
    }
}
