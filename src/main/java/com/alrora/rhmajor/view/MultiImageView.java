/*
 * Builds a single RecyclerView laid out as a four-column grid with item spacing, backed by a
 * MultiImageAdapter created once in the constructor; callers swap the images with setData and
 * reach the adapter directly for anything else.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.adapter.MultiImageAdapter;

import java.util.List;

/**
 * 多图选择区：图片排成每行 4 张的网格（含拍照/添加格），由 MultiImageAdapter 显示，
 * 张数上限与点击回调通过 getAdapter() 设置。
 */
public class MultiImageView extends LinearLayout {
    private final MultiImageAdapter mAdapter;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new GridLayoutManager(context, 4));
        // Nested scrolling is turned off so the grid does not take part in a parent's nested
        // scrolling.
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        mAdapter = new MultiImageAdapter(context);
        recycler.setAdapter(mAdapter);
        // A WRAP_CONTENT height lets the grid grow with its number of rows.
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MultiImageAdapter getAdapter() {
        return mAdapter;
    }

    /** 换成这组图片路径 */
    public void setData(List<String> paths) {
        mAdapter.setDatas(paths);
    }
}
