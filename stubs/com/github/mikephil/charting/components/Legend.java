package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's legend settings; nothing is drawn, so they are not kept. */
public class Legend {
    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setXEntrySpace(float space) {
    }
}
