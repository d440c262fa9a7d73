package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's y axis settings. */
public class YAxis {
    public enum AxisDependency { LEFT }

    boolean mDrawLabels = true;

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }
}
