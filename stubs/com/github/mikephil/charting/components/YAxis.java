package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's y axis settings; nothing is drawn, so they are not kept. */
public class YAxis {
    public enum AxisDependency { LEFT }

    public void setDrawLabels(boolean enabled) {
    }
}
