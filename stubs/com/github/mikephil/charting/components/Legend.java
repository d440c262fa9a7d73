package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's legend settings. */
public class Legend {
    float mTextSize;
    int mTextColor;
    float mXEntrySpace;

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }
}
