/*
 * Resizes the pager to its current page. Pages register views by position, and updateHeight
 * records the page and requests layout. onMeasure then measures that page's view and fixes the
 * pager to its height, with mCurrent starting at page 0.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的 ViewPager：各页通过 setViewPosition 登记自己的视图，
 * 翻页后 updateHeight 让 ViewPager 取该页内容的高度。
 */
public class AutoHeightViewPager extends FixedViewPager {
    private final Map<Integer, View> mViews = new HashMap<>();
    private int mCurrent;

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPosition(View view, int position) {
        mViews.put(position, view);
    }

    public void updateHeight(int position) {
        mCurrent = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = mViews.get(mCurrent);
        if (view != null) {
            // The page is measured with the pager's width but unbounded height, so it reports its
            // full content height. Without a registered view, the pager measures as usual.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
