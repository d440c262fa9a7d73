/*
 * Shows a list of banner images in a ViewPager that turns pages on its own, with a row of dot
 * indicators laid over the bottom centre. setData copies the list into mData, which both the
 * adapter and the auto-advance runnable read, then rebuilds the dots and restarts the timer. The
 * timer runs only while the view is attached and holds at least two items. It is started on attach
 * and by setData, and removed on detach. Every page change, automatic or swiped, repaints the dots
 * through the page-change listener.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhmajor.entity.BannerEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每 3 秒翻到下一张，底部圆点指示当前页，点击回调位置。
 */
public class BannerView extends FrameLayout {
    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final List<BannerEntity> mData = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * Moves one page forward and wraps around: with 4 items, page 3 goes to (3 + 1) % 4 = 0. It
     * posts itself again only while there is more than one item, so shrinking the list to one or
     * zero stops the cycle.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new BannerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        // The pager is added before the dot row, so the FrameLayout draws the dots on top of it.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(mDots, dotsParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Replaces the content and resets to page 0; a null list is treated as empty.
     */
    public void setData(List<BannerEntity> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
        // every page instead of keeping pages built from the old list.
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        mDots.removeAllViews();
        // The mData.size() > 1 check means a single banner shows no dots at all. Each dot is a 6dp
        // view that gets its oval background from updateDots.
        for (int i = 0; i < mData.size() && mData.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mDots.addView(dot, params);
        }
        updateDots(0);
        // Any pending turn is cancelled first, so repeated setData calls never stack several
        // timers.
        restart();
    }

    /** 圆角半径（像素） */
    public void setRadius(int radius) {
        // The outline is asked for with the view's current size, so the rounding follows later
        // size changes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Builds a fresh oval drawable for each dot: opaque white for the current page and
     * half-transparent white for the rest. A position with no matching dot leaves every dot
     * dimmed.
     */
    private void updateDots(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            mDots.getChildAt(i).setBackground(dot);
        }
    }

    private void restart() {
        removeCallbacks(mNext);
        // The attached check keeps the cycle from starting before attachment; onAttachedToWindow
        // calls this again to start it.
        if (mData.size() > 1 && isAttachedToWindow()) postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so no page turns are posted to a detached view.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The lambda captures this page's position, which is the index handed to the listener.
            imageView.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(position);
            });
            Glide.with(container.getContext()).load(mData.get(position).getImgurl()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as gone on each data change, so instantiateItem runs again
            // against the new list.
            return POSITION_NONE;
        }
    }
}
