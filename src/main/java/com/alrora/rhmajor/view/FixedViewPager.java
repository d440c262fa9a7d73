/*
 * Lets a flag turn off a ViewPager's touch paging while paging from code still works.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager：setCanSwipe(false) 后只能由 setCurrentItem 翻页。
 */
public class FixedViewPager extends ViewPager {
    private boolean mCanSwipe = true;

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, both methods return false, so the pager neither takes touches from its
        // children nor pages on a drag.
        return mCanSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanSwipe && super.onTouchEvent(ev);
    }
}
