/*
 * Draws a chevron as one open stroked path centred in its bounds, pointing left or right by mLeft,
 * with a square intrinsic size of mSize.
 */
package com.alrora.rhmajor.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 箭头图标（"<" 或 ">"），在代码里画出，TitleBar 与 LabelView 共用。
 */
class ArrowDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final boolean mLeft;
    private final int mSize;

    ArrowDrawable(boolean left, int color, int size) {
        mLeft = left;
        mSize = size;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is a tenth of the size with a floor of 2px; for example, 30 gives 3 and 15
        // gives 2.
        mPaint.setStrokeWidth(Math.max(2f, size / 10f));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The arrow spans 60% of the bounds' height and half that in width. A height of 40 gives h
        // = 12 and w = 6, so a left arrow runs from (cx+6, cy-12) to (cx-6, cy) to (cx+6, cy+12).
        float h = b.height() * 0.3f;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float w = h / 2f;
        mPath.reset();
        mPath.moveTo(mLeft ? cx + w : cx - w, cy - h);
        mPath.lineTo(mLeft ? cx - w : cx + w, cy);
        mPath.lineTo(mLeft ? cx + w : cx - w, cy + h);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
