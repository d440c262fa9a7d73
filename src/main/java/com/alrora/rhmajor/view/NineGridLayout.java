/*
 * Shows up to nine image URLs as square ImageView children. setImagesData only stores the list.
 * notifyDataSetChanged must follow it: that call rebuilds the children, computes columns and rows,
 * and asks the static loader to fill each view. onMeasure derives the cell size from the available
 * width, and onLayout places each child by its index and mColumns. The loader is static, so one
 * assignment serves every instance and must be in place before children are built.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 9 张，一张时占两格宽，四张时排成 2×2，其余每行 3 张。
 * 图片由 setImageLoader 设置的全局加载器显示，点击回调给出序号和整组地址。
 */
public class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * Shared by all instances; views built while it is null are never loaded later.
     */
    private static ImageLoader sImageLoader;

    private final List<String> mUrls = new ArrayList<>();
    private final int mSpacing;
    private OnImageItemClickListener mListener;
    private int mColumns;
    private int mRows;
    private int mCellSize;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    /**
     * Keeps only the first nine entries and leaves the children untouched, so nothing changes on
     * screen until notifyDataSetChanged; a null list clears the data.
     */
    public void setImagesData(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            for (String url : urls) {
                if (mUrls.size() == MAX_COUNT) break;
                mUrls.add(url);
            }
        }
    }

    /** 按 setImagesData 给出的地址重建图片 */
    public void notifyDataSetChanged() {
        removeAllViews();
        int count = mUrls.size();
        // Example: 4 images give 2 columns and 2 rows; 5 give 3 columns and (5 + 2) / 3 = 2 rows;
        // 1 gives 1 column and 1 row.
        mColumns = count == 4 ? 2 : Math.min(count, 3);
        // With no images the column count is 0, so rows are set directly instead of dividing by
        // it.
        mRows = count == 0 ? 0 : (count + mColumns - 1) / mColumns;
        for (int i = 0; i < count; i++) {
            // The index is captured per view so a click reports its own position, and the listener
            // receives a copy of the URL list.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onImageItemClick(getContext(), NineGridLayout.this, index, new ArrayList<>(mUrls));
                }
            });
            addView(imageView);
            if (sImageLoader != null) sImageLoader.onDisplayImage(getContext(), imageView, mUrls.get(i));
        }
        requestLayout();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // 一张图时按两格的宽度显示
        int cells = mUrls.size() == 1 ? 2 : 3;
        // A cell is a third of the inner width after two gaps. Example: 316 px inner width and 4
        // px spacing give (316 - 8) / 3 = 102 px; a single image spans two cells plus one gap, 102
        // * 2 + 4 = 208 px.
        mCellSize = Math.max(0, (width - mSpacing * 2) / 3);
        int single = mCellSize * cells + mSpacing * (cells - 1);
        int size = mUrls.size() == 1 ? single : mCellSize;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // mRows is updated only by notifyDataSetChanged, so the height follows the last rebuild.
        int height = mRows == 0 ? 0 : mRows * size + (mRows - 1) * mSpacing;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            // The position comes from the index and mColumns; with 2 columns, child 3 lands in
            // column 1, row 1.
            int left = getPaddingLeft() + (i % mColumns) * (size + mSpacing);
            int top = getPaddingTop() + (i / mColumns) * (size + mSpacing);
            child.layout(left, top, left + size, top + size);
        }
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> urls);
    }
}
