/*
 * Draws group title bars in a RecyclerView, using a callback that says which adapter positions
 * start a group and gives each position's group id and name. getItemOffsets reserves a title-high
 * gap above each group head, and onDraw paints the title into that gap. onDrawOver paints a sticky
 * title at the top for the group of the first laid-out child. All three ask the callback by
 * adapter position, so its answers must match the adapter's current data.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * 分组标题：每组第一条上方画出组名（如拼音首字母），列表顶部悬停当前组的标题，
 * 下一组标题到达时把它顶上去。
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private final TitleDecorationCallback mCallback;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPaddingLeft;

    public CustomItemDecoration(Context context, TitleDecorationCallback callback) {
        mCallback = callback;
        // Title bar height of 30dp and text inset of 15dp, converted to pixels once.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mBgPaint.setColor(0xFFF2F2F2);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only group heads get the gap; a child with no adapter position gets none.
        if (position != RecyclerView.NO_POSITION && mCallback.isGroupHead(position)) {
            outRect.top = mTitleHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !mCallback.isGroupHead(position)) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The title sits directly above the child's top margin, filling the gap made by
            // getItemOffsets.
            int bottom = child.getTop() - lp.topMargin;
            drawTitle(c, left, right, bottom - mTitleHeight, bottom, mCallback.getGroupName(position));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        // The sticky title follows the first laid-out child, which may be only partly visible.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) return;
        int top = parent.getPaddingTop();
        // 下一组的标题顶到悬停标题时，悬停标题随之上移
        String groupId = mCallback.getGroupId(position);
        int count = state.getItemCount();
        // Example: title height 90px, top padding 0, first child bottom at 60 and the next
        // position in another group. Then top becomes 60 - 90 = -30, so the bar is drawn from -30
        // to 60 and slides up with the child.
        if (position + 1 < count && first.getBottom() < top + mTitleHeight
                && !Objects.equals(groupId, mCallback.getGroupId(position + 1))) {
            top = first.getBottom() - mTitleHeight;
        }
        c.save();
        // Clipping at the top padding hides the part of a pushed-up bar that would cover the
        // padding area.
        c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight,
                mCallback.getGroupName(position));
        c.restore();
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String name) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        // The background is still drawn when there is no name, leaving an empty bar.
        if (name == null) return;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text vertically. Ascent is negative, so subtracting half of (ascent +
        // descent) puts the baseline below the middle by half the glyph height.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(name, left + mPaddingLeft, baseline, mTextPaint);
    }

    public interface TitleDecorationCallback {
        boolean isGroupHead(int position);

        String getGroupId(int position);

        String getGroupName(int position);
    }
}
