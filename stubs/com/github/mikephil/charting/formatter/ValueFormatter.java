package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart's value formatter: turns an axis or data value into a label. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
