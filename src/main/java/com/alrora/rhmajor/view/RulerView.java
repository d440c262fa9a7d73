/*
 * Draws a horizontal tick ruler whose state is a pixel offset, with one tick every 10 dp; the tick
 * under the centre line is the current value. Dragging changes the offset directly. On release the
 * ruler either flings through OverScroller, with computeScroll feeding each position back, or
 * snaps to the nearest tick. Every offset change goes through setOffset, which clamps the offset
 * to the min to max tick range, rounds it to a tick and notifies the listener only when that tick
 * changes. onDraw paints only the ticks that fall within the view's width.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.alrora.rhmajor.listener.OnScrollListener;

import java.util.Locale;

/**
 * 手动录入用的横向刻度尺：左右拖动（可惯性滑动），停在最近的刻度上，中线所指即当前值。
 * min、max 以刻度计数，值 = 刻度 × step：setStep(0.1)、setMin(20)、setMax(280) 即 2.0–28.0。
 * 值变化时回调 onScrollScale(视图 id, 值文本)，值文本按 step 的小数位数格式化。
 */
public class RulerView extends View {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mSpacing;
    private final int mMinFling;
    private final int mMaxFling;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mListener;
    private int mMin = 0;
    private int mMax = 300;
    /**
     * The step multiplies the tick index to give the value; mDecimals is derived from it in
     * setStep and used only for formatting.
     */
    private double mStep = 1;
    private int mDecimals = 0;
    private String mUnitName = "mmol/L";
    /**
     * The pixel distance from tick 0 to the centre line, kept between mMin * mSpacing and mMax *
     * mSpacing.
     */
    private float mOffset;
    /**
     * Starts at 0, so the listener fires only once the rounded tick differs from the last one
     * reported.
     */
    private int mTick;
    private float mLastX;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mSpacing = dp(10);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setStep(double step) {
        mStep = step;
        // 小数位数取 step 的有效小数位（0.1f 转成 double 后仍按 1 位）
        mDecimals = 0;
        double s = step;
        // Example: 0.1 is not whole, 0.1 * 10 = 1.0 is, so the loop stops at 1 decimal; 0.25 gives
        // 2. The cap of 6 ends the loop for steps that never become whole.
        while (mDecimals < 6 && Math.abs(s - Math.rint(s)) > 1e-6) {
            s *= 10;
            mDecimals++;
        }
        invalidate();
    }

    public void setMin(int min) {
        mMin = min;
        // Re-applying the offset clamps it into the new range, which can move the tick and fire
        // the listener.
        setOffset(mOffset);
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        setOffset(mOffset);
        invalidate();
    }

    public void setUnitName(String unitName) {
        mUnitName = unitName;
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    private String valueText(int tick) {
        // Locale.US keeps a dot as the decimal separator on every device locale. Example: tick 57,
        // step 0.1 and 1 decimal give "5.7".
        return String.format(Locale.US, "%." + mDecimals + "f", tick * mStep);
    }

    /** 移到 offset（像素），越界取边界，刻度变了就回调 */
    private void setOffset(float offset) {
        // The clamp works in pixels: with min 20 and a 30 px spacing, any offset below 600 becomes
        // 600.
        mOffset = Math.max(mMin * mSpacing, Math.min(mMax * mSpacing, offset));
        // Rounding picks the nearest tick: an offset of 615 with 30 px spacing is 20.5, which
        // rounds to 21.
        int tick = Math.round(mOffset / mSpacing);
        if (tick != mTick) {
            mTick = tick;
            if (mListener != null) mListener.onScrollScale(getId(), valueText(tick));
        }
        invalidate();
    }

    private void snap() {
        // Moves exactly onto the tick rounding already chose, so the value stays the same.
        setOffset(mTick * mSpacing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the finger takes over from the current
                // offset.
                mScroller.forceFinished(true);
                mLastX = event.getX();
                // Asks the parent not to intercept, so horizontal drags inside a scrolling
                // container stay with the ruler.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指左移，值变大
                setOffset(mOffset + mLastX - event.getX());
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum; the tracker is
                // released here and a new one is obtained on the next event.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                int velocity = (int) mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFling) {
                    // The velocity is negated because the offset grows as the finger moves left;
                    // the fling bounds match the pixel range setOffset clamps to.
                    mScroller.fling((int) mOffset, 0, -velocity, 0, mMin * mSpacing, mMax * mSpacing, 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs on each frame of a fling: it sets the offset from the scroller and snaps onto a
        // tick when the fling ends.
        if (mScroller.computeScrollOffset()) {
            setOffset(mScroller.getCurrX());
            if (mScroller.isFinished()) snap();
            else postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(300), widthMeasureSpec), resolveSize(dp(100), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float center = width / 2f;

        // 当前值与单位
        mTextPaint.setColor(0xFF1E9CFF);
        mTextPaint.setTextSize(dp(24));
        // A baseline at minus the ascent puts the top of the value text about 2 dp below the
        // view's top.
        float valueBaseline = -mTextPaint.ascent() + dp(2);
        canvas.drawText(valueText(mTick) + " " + mUnitName, center, valueBaseline, mTextPaint);

        // 刻度线，每 10 格一条长线并标值
        float bottom = height - dp(18);
        mLinePaint.setColor(0xFFC8C8C8);
        mLinePaint.setStrokeWidth(dp(1));
        mTextPaint.setColor(0xFF8A8A8A);
        mTextPaint.setTextSize(dp(11));
        // Only ticks within half a width of the offset are drawn, limited to min and max. Example:
        // offset 600, centre 150 and spacing 30 give ticks 15 to 25.
        int first = Math.max(mMin, (int) Math.floor((mOffset - center) / mSpacing));
        int last = Math.min(mMax, (int) Math.ceil((mOffset + center) / mSpacing));
        for (int i = first; i <= last; i++) {
            // A snapped ruler puts tick mTick exactly on the centre line, because x is the tick's
            // pixel position minus the offset.
            float x = center + i * mSpacing - mOffset;
            // Multiples of 5 that are not multiples of 10 get a medium line.
            float len = i % 10 == 0 ? dp(24) : i % 5 == 0 ? dp(16) : dp(10);
            canvas.drawLine(x, bottom - len, x, bottom, mLinePaint);
            if (i % 10 == 0) canvas.drawText(valueText(i), x, height - dp(4), mTextPaint);
        }

        // 中线指针
        mLinePaint.setColor(0xFF1E9CFF);
        mLinePaint.setStrokeWidth(dp(3));
        canvas.drawLine(center, bottom - dp(32), center, bottom, mLinePaint);
    }
}
