package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart's LineDataSet: the points, label and look settings it is given. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR }

    final List<Entry> mEntries;
    final String mLabel;
    boolean mDrawIcons;
    YAxis.AxisDependency mAxisDependency;
    Mode mMode;
    boolean mDrawCircles;
    int mCircleColor;
    int mColor;
    int mValueTextColor;
    int mHighLightColor;
    float mValueTextSize;
    float mCircleRadius;
    boolean mHighlightEnabled;
    boolean mDrawCircleHole;
    ValueFormatter mValueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = new ArrayList<>(entries);
        mLabel = label;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
