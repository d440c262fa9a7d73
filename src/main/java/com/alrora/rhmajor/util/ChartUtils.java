/*
 * MPAndroidChart line-chart helpers used in two steps. initChart applies fixed styling once.
 * notifyDataSetChanged then replaces the data and the x-axis labels on each update, drawing one
 * linear data set.
 */
package com.alrora.rhmajor.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：x 为第几个点（0 起），横轴按给定的文字显示
 */
public class ChartUtils {

    // 一周七天的横轴文字
    public static String[] dayValue = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static void initChart(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setNoDataText("暂无数据");
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps x steps whole, so each label lines up with a point index.
        xAxis.setGranularity(1f);
        // Right-axis labels are hidden; values are read from the left axis.
        chart.getAxisRight().setDrawLabels(false);
    }

    /**
     * 用 values 重画折线，第 i 个点的横轴文字为 xValues[i]
     */
    public static void notifyDataSetChanged(LineChart chart, List<Entry> values, String[] xValues) {
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis value is truncated to an index, e.g. 2.0 gives xValues[2]. Values
                // outside the array get "", so fewer labels than points cannot overrun the array.
                int index = (int) value;
                return index >= 0 && index < xValues.length ? xValues[index] : "";
            }
        });
        // A fresh data set replaces the chart's data on every call, dropping old points.
        // invalidate then redraws.
        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawCircles(true);
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(dataSet);
        chart.setData(new LineData(sets));
        chart.invalidate();
    }
}
