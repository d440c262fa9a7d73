package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description; nothing is drawn, so the setting is not kept. */
public class Description {
    public void setEnabled(boolean enabled) {
    }
}
