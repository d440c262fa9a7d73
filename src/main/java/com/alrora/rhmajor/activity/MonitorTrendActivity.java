/*
 * Base for continuous-monitoring charts, which plot the current member's readings in a date range
 * from earliest to latest. initData wires the back arrow, then initDate sets the range to
 * yesterday through today with two pickers, initLineChart sets up the axes, and getList fetches
 * the records; each picker change fetches again. A successful response is parsed by the subclass,
 * reversed, stored in datas and drawn on the main thread through the handler. The x-axis formatter
 * reads datas directly to label each point with its time.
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
import com.alrora.rhmajor.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 连续监测曲线（动态血糖、动态血压）：当前成员（MemberUtils.uid）在所选日期内（默认昨天到今天）按 path() 的记录，
 * 从早到晚画折线，横轴是各点的测量时间。T 是 ActivityBloodPressureTrendBinding（BaseActivity 由子类给出的它加载布局），E 是记录。
 */
public abstract class MonitorTrendActivity<T extends ActivityBloodPressureTrendBinding, E> extends BaseActivity<T> {

    /**
     * Formats both the dates on screen and the start_date/end_date parameters.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Range start; the end picker uses it as its minimum.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Range end, today at first; it caps the start picker.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Held oldest first after each fetch. The axis formatter indexes into it, so each Entry's x
     * must be an index into this list.
     */
    protected List<E> datas = new ArrayList<>();

    /** 列表接口，如 "blood_pressure/index" */
    protected abstract String path();

    protected abstract List<E> parse(String res);

    /** 测量时间 "yyyy-MM-dd HH:mm:ss" */
    protected abstract String time(E entity);

    /** datas 的各条折线 */
    protected abstract List<ILineDataSet> dataSets();

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initDate();
        initLineChart();
        getList();
    }

    private void initDate() {
        // Runs once, making the default start yesterday.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only the date changes; the calendar keeps its time of day.
                        calendar.set(year, month, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The start picker is capped at the end date and has no lower bound.
                dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endCalendar.set(year, month, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                // Keeps the end from falling before the start.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    private void initLineChart() {
        binding.lineChart.getDescription().setEnabled(false);
        binding.lineChart.setBackgroundColor(Color.WHITE);
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // 横轴：第几个点显示其测量时间 MM-dd HH:mm
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                // Times must have at least 16 characters. substring(5, 16) of "yyyy-MM-dd
                // HH:mm:ss" keeps "MM-dd HH:mm", so month 03, day 07 at 08:30 gives "03-07 08:30";
                // indices outside datas or shorter times give an empty label.
                return i >= 0 && i < datas.size() && time(datas.get(i)).length() >= 16 ? time(datas.get(i)).substring(5, 16) : "";
            }
        });
        // Only the right axis hides its labels, so the left axis, which every set uses, shows
        // values.
        binding.lineChart.getAxisRight().setDrawLabels(false);
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        binding.lineChart.animateX(1000);
    }

    private void setLineChartData() {
        binding.lineChart.setData(new LineData(dataSets()));
        binding.lineChart.invalidate();
    }

    /**
     * For subclasses' dataSets(): resolves the color resource and applies it to the line, dots and
     * value text.
     */
    protected LineDataSet getLineDataSet(List<Entry> entries, String label, int lineColor) {
        int color = mContext.getColor(lineColor);
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(color);
        dataSet.setColor(color);
        dataSet.setValueTextColor(color);
        dataSet.setValueTextSize(12f);
        return dataSet;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Redraws from whatever dataSets() builds out of the current datas.
            setLineChartData();
        }
    };

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("start_date", format.format(calendar.getTime()));
        params.put("end_date", format.format(endCalendar.getTime()));
        // At most 100 records, with no paging.
        params.put("limit", 100);
        Api.config(mContext, path(), params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                List<E> list = parse(res);
                // 接口按时间倒序，曲线从早到晚
                Collections.reverse(list);
                // The reversed list is assigned only once it is complete, so the formatter never
                // reads a half-reordered datas.
                datas = list;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // On failure the previous datas and chart stay.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
