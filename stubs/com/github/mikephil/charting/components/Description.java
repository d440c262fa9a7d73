package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description: whether it shows. */
public class Description {
    boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
