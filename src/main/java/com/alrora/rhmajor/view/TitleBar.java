/*
 * Builds the whole bar in code: a 48 dp FrameLayout row holding a left arrow, a centred title and
 * a right-aligned group of subtitle and icon, with a thin divider below. All children are created
 * once in the constructor and handed out through getters, so pages restyle them directly. The only
 * event handled here is the arrow click, which is forwarded to a listener set later. The title can
 * also come from the android:title attribute, read at the end of construction.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面顶部标题栏：左侧返回箭头、居中标题、右侧副标题与图标、底部分割线。
 * 布局里可用 android:title 给出标题。
 */
public class TitleBar extends LinearLayout {
    /**
     * Index 0 in the TypedArray read below refers to this single entry.
     */
    private static final int[] ATTRS = {android.R.attr.title};

    private final ImageView mLeftArrow;
    private final TextView mTitle;
    private final TextView mSubtitle;
    private final ImageView mRightIcon;
    private final View mLine;
    private OnLeftArrowClickListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        FrameLayout bar = new FrameLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        mLeftArrow = new ImageView(context);
        mLeftArrow.setScaleType(ImageView.ScaleType.CENTER);
        mLeftArrow.setImageDrawable(new ArrowDrawable(true, 0xFF2C2C2C, dp(24)));
        mLeftArrow.setOnClickListener(v -> {
            // The click does nothing until setLeftArrowClickListener has been called.
            if (mListener != null) mListener.onItemClick();
        });
        bar.addView(mLeftArrow, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextColor(0xFF2C2C2C);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setMaxLines(1);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Equal 88 dp margins keep the title clear of the 48 dp arrow while leaving it centred; a
        // long title is cut with an ellipsis.
        titleParams.leftMargin = titleParams.rightMargin = dp(88);
        bar.addView(mTitle, titleParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        // A MATCH_PARENT height lets the subtitle and icon centre vertically within the bar.
        bar.addView(right, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));

        mSubtitle = new TextView(context);
        mSubtitle.setTextColor(0xFF333333);
        mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSubtitle.setGravity(Gravity.CENTER);
        mSubtitle.setPadding(dp(12), 0, dp(12), 0);
        // Stays hidden until setSubtitle is called; text set only through getSubtitle() does not
        // show it.
        mSubtitle.setVisibility(GONE);
        right.addView(mSubtitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mRightIcon = new ImageView(context);
        mRightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightIcon.setPadding(dp(12), dp(12), dp(12), dp(12));
        right.addView(mRightIcon, new LayoutParams(dp(48), dp(48)));

        mLine = new View(context);
        mLine.setBackgroundColor(0xFFEEEEEE);
        // Half a dp, but at least 1 px, so the divider does not round to zero on low densities.
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            CharSequence title = a.getText(0);
            a.recycle();
            // Without the attribute the title starts empty.
            if (title != null) mTitle.setText(title);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public TextView getTitle() {
        return mTitle;
    }

    /** 设置右侧文字并显示它 */
    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
        mSubtitle.setVisibility(VISIBLE);
    }

    public TextView getSubtitle() {
        return mSubtitle;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public ImageView getLeftArrow() {
        return mLeftArrow;
    }

    /** 显示或隐藏返回箭头 */
    public void setLeftArrow(boolean show) {
        mLeftArrow.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftArrowClickListener(OnLeftArrowClickListener listener) {
        mListener = listener;
    }

    /** 底部分割线 */
    public View getView() {
        return mLine;
    }

    public View getRoot() {
        return this;
    }

    public interface OnLeftArrowClickListener {
        void onItemClick();
    }
}
