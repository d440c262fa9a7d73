/*
 * Draws a ring gauge with a grey full ring, plus a coloured arc from the top whose sweep is the
 * value's share of the range. The formatted value and a unit label sit in the centre. The setters
 * only store values and invalidate; onDraw recomputes all geometry from the current size.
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
 * 圆环读数盘：环上按当前值在量程中的比例着色，中间是读数（按 format 格式化）和单位。
 * 量程的 max、min 以 step 为单位计数，与 RulerView 相同：init("%.1f", 280, 0, 0.1f) 的量程是 0–28.0。
 */
public class DiskView extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private String mFormat = "%.0f";
    private float mMaxValue = 100f;
    private float mMinValue = 0f;
    private float mValue;
    private int mColor = 0xFF1E9CFF;
    private String mLabelText = "";

    public DiskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(String format, float max, float min) {
        init(format, max, min, 1f);
    }

    public void init(String format, float max, float min, float step) {
        mFormat = format;
        // Both bounds are scaled by step, while the value from updateVal is used as given, so
        // values must be passed in real units. The three-argument init uses step 1.
        mMaxValue = max * step;
        mMinValue = min * step;
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /** 单位文字，如 mmol/L */
    public void setLabelText(String labelText) {
        mLabelText = labelText == null ? "" : labelText;
        invalidate();
    }

    public void updateVal(float value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 180dp square, within what the parent's measure specs allow.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) return;
        float stroke = size / 12f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The radius is reduced by half the stroke so the ring's outer edge touches the content
        // square.
        float r = size / 2f - stroke / 2f;
        mOval.set(cx - r, cy - r, cx + r, cy + r);

        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        float range = mMaxValue - mMinValue;
        // Clamped to 0–1, and 0 when max is not above min. Example: range 0–28 and value 7 give
        // 0.25, a 90° arc.
        float fraction = range <= 0 ? 0 : Math.max(0f, Math.min(1f, (mValue - mMinValue) / range));
        if (fraction > 0) {
            mRingPaint.setColor(mColor);
            // -90° is twelve o'clock, and the arc grows clockwise from there.
            canvas.drawArc(mOval, -90, 360 * fraction, false, mRingPaint);
        }

        mTextPaint.setColor(mColor);
        mTextPaint.setTextSize(size / 5f);
        // The value's baseline lies on the centre line, so the number sits just above it.
        canvas.drawText(String.format(mFormat, mValue), cx, cy, mTextPaint);
        mTextPaint.setColor(0xFF8A8A8A);
        mTextPaint.setTextSize(size / 12f);
        // Subtracting the negative ascent places the label's top edge size/20 below the centre
        // line.
        canvas.drawText(mLabelText, cx, cy - mTextPaint.ascent() + size / 20f, mTextPaint);
    }
}
