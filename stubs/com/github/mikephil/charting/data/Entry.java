package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's Entry: one x/y point. */
public class Entry {
    final float mX;
    final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }
}
