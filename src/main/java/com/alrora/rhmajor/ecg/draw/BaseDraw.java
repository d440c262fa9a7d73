/*
 * Shared base for the waveform views: run() loops on whatever thread calls it and every DELAY ms
 * asks the subclass's step() to pull buffered samples, posting a redraw when that reports a
 * change. Subclasses push samples into the ring mSweep, which onSizeChanged sizes to the number of
 * sample steps that fit right of mLeft. drawSweep draws the ring left to right and lifts the pen
 * at EMPTY slots, so the GAP blanks ahead of the write position mark where the sweep is. The ring
 * and its position are guarded by the view's monitor, because step() runs on the worker thread and
 * onDraw on the UI thread.
 */
package com.alrora.rhmajor.ecg.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.creative.base.BaseDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 波形视图的共用部分: 在自己的线程里每 DELAY 毫秒取一次缓冲数据并重画 (暂停/继续/停止),
 * 以及从左到右扫描、到头后从左覆盖的波形 (扫描点前留 GAP 个空点).
 */
abstract class BaseDraw extends View implements Runnable {
    /**
     * 40 ms between polls, so at most 25 redraws a second.
     */
    private static final long DELAY = 40;
    private static final int GAP = 8;
    /**
     * Marks a slot that holds no sample; it lies outside the sample ranges the subclasses feed in.
     */
    private static final int EMPTY = Integer.MIN_VALUE;

    /**
     * Both flags are volatile because the UI thread sets them while the run loop reads them.
     */
    private volatile boolean mPause;
    private volatile boolean mStop;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    /** 相邻采样的横向间距 (px) */
    private final float mStepPx;
    /** 波形左边留给其它内容的宽度 (px) */
    protected float mLeft;
    // 布局前只有一个点
    private int[] mSweep = {EMPTY};
    /**
     * Index of the next slot push writes; it wraps to 0 at the end of the ring.
     */
    private int mPos;

    BaseDraw(Context context, AttributeSet attrs, float stepDp) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mStepPx = stepDp * mDensity;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1.5f * mDensity);
    }

    /** 取一批缓冲数据, 有变化返回 true */
    protected abstract boolean step();

    /** 采样值对应的纵坐标 */
    protected abstract float toY(int value);

    @Override
    public void run() {
        // Stop() ends the loop after the current sleep at most; an interrupt ends it at once
        // through the catch below.
        while (!mStop) {
            // While paused, step() is not called, so samples pile up in the shared buffer; after
            // Continue(), take() trims any backlog beyond its keep limit. postInvalidate may be
            // called off the UI thread.
            if (!mPause && step()) postInvalidate();
            try {
                Thread.sleep(DELAY);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void Pause() {
        mPause = true;
    }

    public void Continue() {
        mPause = false;
    }

    public boolean isPause() {
        return mPause;
    }

    public boolean isStop() {
        return mStop;
    }

    public void Stop() {
        mStop = true;
    }

    @Override
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 1080 px, mLeft 48 px, step 3 px gives (1080 − 48) / 3 = 344 slots. The
        // minimum of 1 keeps the modulo in push from dividing by zero, and any resize discards the
        // current sweep.
        mSweep = new int[Math.max(1, (int) ((w - mLeft) / mStepPx))];
        clearSweep();
    }

    /** 扫描波形能显示的点数 */
    protected synchronized int capacity() {
        // Subclasses pass this as the keep limit of take, so no more than one screen of samples
        // waits in the buffer.
        return mSweep.length;
    }

    protected synchronized void push(int value) {
        mSweep[mPos] = value;
        mPos = (mPos + 1) % mSweep.length;
        // The GAP slots after the write position are blanked to leave a visible break; the limit
        // of length − 1 keeps the sample just written alive on a tiny ring. Example: length 100,
        // write at 99, mPos becomes 0 and slots 0-7 are blanked.
        for (int i = 0; i < GAP && i < mSweep.length - 1; i++) mSweep[(mPos + i) % mSweep.length] = EMPTY;
    }

    protected synchronized void clearSweep() {
        Arrays.fill(mSweep, EMPTY);
        mPos = 0;
    }

    protected synchronized void drawSweep(Canvas canvas) {
        Path path = new Path();
        boolean pen = false;
        for (int i = 0; i < mSweep.length; i++) {
            // An EMPTY slot ends the current subpath, so the next sample starts a new one with
            // moveTo instead of joining across the gap.
            if (mSweep[i] == EMPTY) {
                pen = false;
                continue;
            }
            float x = mLeft + i * mStepPx, y = toY(mSweep[i]);
            if (pen) path.lineTo(x, y);
            else path.moveTo(x, y);
            pen = true;
        }
        canvas.drawPath(path, mPaint);
    }

    /**
     * 从缓冲头部取出 n 个采样; 积压超过 keep 个时多取, 使显示不落后.
     */
    protected static List<BaseDate.Wave> take(List<BaseDate.Wave> buffer, int n, int keep) {
        synchronized (buffer) {
            // Takes n samples, or more when the backlog would still exceed keep, but never more
            // than are there. Example: 500 waiting, n 6, keep 344 gives max(6, 156) = 156, leaving
            // 344; with 4 waiting it takes all 4.
            int count = Math.min(buffer.size(), Math.max(n, buffer.size() - keep));
            // Clearing the subList view removes those items from the buffer itself; holding the
            // buffer's lock, which Vector's own methods also use, stops writers from adding
            // between the copy and the clear.
            List<BaseDate.Wave> head = buffer.subList(0, count);
            List<BaseDate.Wave> out = new ArrayList<>(head);
            head.clear();
            return out;
        }
    }
}
