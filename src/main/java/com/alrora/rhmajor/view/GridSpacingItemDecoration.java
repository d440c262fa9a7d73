/*
 * Works out each grid item's offsets from its column and row so the grid gets equal spacing in
 * pixels.
 */
package com.alrora.rhmajor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等间距（像素）：列与列、行与行之间留 spacing；includeEdge 时四周边缘也留。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        // The column is the position modulo span count, so every item must take exactly one span.
        int column = position % mSpanCount;
        // 每列分到的左右边距之和相同，各列内容宽度才一致
        if (mIncludeEdge) {
            // Example: 3 columns and spacing 30 give the columns left/right 30/10, 20/20 and
            // 10/30. Each column totals 40, and the gap between neighbours is 10 + 20 = 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            if (position < mSpanCount) outRect.top = mSpacing;
            outRect.bottom = mSpacing;
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0, each totalling 20; only rows after
            // the first get a top.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) outRect.top = mSpacing;
        }
    }
}
