/*
 * Returns the same left, right and bottom pixel offsets for each item and chooses the top offset
 * per item from the flag the chosen constructor sets.
 */
package com.alrora.rhmajor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距（像素）。一个参数时四周同宽，首条另加上边距，条目之间只隔一份；
 * 四个参数时依次为左、右、上、下。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;
    private final int mRight;
    private final int mTop;
    private final int mBottom;
    private final boolean mEven;

    public SpacesItemDecoration(int space) {
        mLeft = mRight = mTop = mBottom = space;
        mEven = true;
    }

    public SpacesItemDecoration(int left, int right, int top, int bottom) {
        mLeft = left;
        mRight = right;
        mTop = top;
        mBottom = bottom;
        mEven = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mLeft;
        outRect.right = mRight;
        outRect.bottom = mBottom;
        // The first-item check uses the adapter position; with the four-argument form every item
        // gets the top offset, so gaps between items are top plus bottom.
        outRect.top = !mEven || parent.getChildAdapterPosition(view) == 0 ? mTop : 0;
    }
}
