/*
 * Keeps only the points: the label and every look setting are dropped, unlike MPAndroidChart's
 * LineDataSet, which stores them for drawing.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart's LineDataSet: the points it is given (label and look settings are not kept: nothing is drawn). */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR }

    final List<Entry> mEntries;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = new ArrayList<>(entries);
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setMode(Mode mode) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setCircleColor(int color) {
    }

    public void setColor(int color) {
    }

    public void setValueTextColor(int color) {
    }

    public void setHighLightColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }
}
