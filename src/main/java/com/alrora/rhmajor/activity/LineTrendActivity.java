/*
 * Base for trend screens that chart one measurement for the current member over a chosen date
 * range. initData sets the title, then initDate sets the range to yesterday through today and
 * wires the two pickers, initLineChart configures the chart, and getList fetches the records; each
 * picker change fetches again. The subclass parses the response into datas and builds line sets
 * from it, while this class derives one x-axis label per record in xStrs and draws through a
 * main-looper handler.
 */
package com.alrora.rhmajor.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.util.MemberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 一项指标的趋势：两个日期之间（默认昨天到今天）按 path() 取当前成员（MemberUtils.uid）的记录画折线。
 * T 是 ActivityBloodPressureTrendBinding（BaseActivity 由子类给出的它加载布局），E 是记录实体。
 */
public abstract class LineTrendActivity<T extends ActivityBloodPressureTrendBinding, E> extends BaseActivity<T> {

    /**
     * Formats both the dates on screen and the start_date/end_date parameters, so what is shown is
     * exactly what is sent.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Range start; getList reads it and the end picker uses it as its minimum.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Range end, today at first; it is the start picker's maximum.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    protected List<E> datas = new ArrayList<>();
    /**
     * One axis label per record, in datas order, rebuilt on every successful fetch.
     */
    private List<String> xStrs = new ArrayList<>();

    protected abstract String title();

    /** 列表接口，如 "blood_fat/index" */
    protected abstract String path();

    /**
     * The list returned here replaces datas.
     */
    protected abstract List<E> parse(String res);

    /** 记录时间 "yyyy-MM-dd HH:mm:ss" */
    protected abstract String time(E entity);

    /** datas 的各条折线 */
    protected abstract List<ILineDataSet> dataSets();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(title());
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(() -> finish());
        // Order matters: the range must be set before getList reads it, and the chart's formatter
        // and no-data text must exist before data can arrive.
        initDate();
        initLineChart();
        getList();
    }

    private void initDate() {
        // Runs once, so the default start is yesterday; running it again would move the start back
        // another day.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, (DatePicker view, int year, int month, int day) -> {
                // Only the date fields change; the calendar keeps the time of day it already had.
                calendar.set(year, month, day);
                binding.startDate.setText(format.format(calendar.getTime()));
                getList();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Start dates are limited to 2010 onward and can never pass the current end date.
            dialog.getDatePicker().setMinDate(new Date("2010/01/01 00:00:00").getTime());
            dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
            dialog.show();
        });
        binding.endDate.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, (DatePicker view, int year, int month, int day) -> {
                endCalendar.set(year, month, day);
                binding.endDate.setText(format.format(endCalendar.getTime()));
                getList();
            }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
            // The end cannot fall before the start and has no upper limit.
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            dialog.show();
        });
    }

    private void initLineChart() {
        binding.lineChart.getDescription().setEnabled(false);
        binding.lineChart.setBackgroundColor(Color.WHITE);
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps ticks on whole numbers, so each label belongs to exactly one
        // record.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int offset = (int) value;
                // The x value is read as a record index; ticks outside xStrs get an empty label.
                // Labels line up only if each Entry built in dataSets() has its record's index in
                // datas as x.
                return offset >= 0 && offset < xStrs.size() ? xStrs.get(offset) : "";
            }
        });
        binding.lineChart.getAxisLeft().setDrawLabels(false);
        binding.lineChart.getAxisRight().setDrawLabels(false);
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        binding.lineChart.animateY(1000);
        binding.lineChart.animateX(1000);
        binding.lineChart.getLegend().setTextSize(16f);
        binding.lineChart.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        binding.lineChart.getLegend().setXEntrySpace(40f);
    }

    private void setLineChartData() {
        binding.lineChart.setData(new LineData(dataSets()));
        binding.lineChart.invalidate();
        // Zooming by 0 first brings the x scale back to the chart's minimum, so the next zoom is
        // absolute rather than stacked on the last one; size/5 then shows about five records per
        // screen, e.g. 20 records give a 4x zoom.
        binding.lineChart.zoom(0f, 1, 0, 0);
        binding.lineChart.zoom(datas.size() / 5f, 1, 0, 0);
    }

    /**
     * For subclasses' dataSets(): lineColor is a color resource id, resolved here and used for the
     * line, dots, value text and highlight, with every set plotted on the left axis.
     */
    protected LineDataSet getLineDataSet(List<Entry> entries, String label, int lineColor) {
        int color = mContext.getColor(lineColor);
        LineDataSet set = new LineDataSet(entries, label);
        set.setDrawIcons(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawCircles(true);
        set.setCircleColor(color);
        set.setColor(color);
        set.setValueTextColor(color);
        set.setHighLightColor(color);
        set.setValueTextSize(14f);
        set.setCircleRadius(4f);
        set.setHighlightEnabled(true);
        set.setDrawCircleHole(false);
        return set;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread for any message and draws from the current datas.
            setLineChartData();
        }
    };

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("start_date", format.format(calendar.getTime()));
        params.put("end_date", format.format(endCalendar.getTime()));
        // At most 100 records are requested; there is no paging here.
        params.put("limit", 100);
        Api.config(mContext, path(), params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                datas = parse(res);
                xStrs.clear();
                // 同一天的第二条起只标时间
                for (E datum : datas) {
                    String[] time = time(datum).split(" ");
                    // time() must return "yyyy-MM-dd HH:mm:ss". Records at D 08:30:00, D 12:15:00
                    // and E 07:00:00 give the labels D, 12:15 and E, because contains() checks
                    // every earlier label.
                    xStrs.add(xStrs.contains(time[0]) ? time[1].substring(0, 5) : time[0]);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // Failures leave datas and the chart unchanged.
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
