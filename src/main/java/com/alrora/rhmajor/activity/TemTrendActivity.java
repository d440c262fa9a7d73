/*
 * Shows a line chart of temperature readings for a chosen start and end date. initData reads an
 * optional title and type from the intent, sets up the two date fields, starts a request and
 * configures the chart. getList sends the date range to "tem/index". On success it replaces datas,
 * rebuilds xStrs in the same order, and posts message 0 to the main-looper handler, which draws
 * the chart through setLineChartData. The X-axis formatter reads both lists by entry index, so
 * they must stay the same length and order, and choosing either date in its picker runs getList
 * again.
 */
package com.alrora.rhmajor.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.entity.TemEntity;
import com.alrora.rhmajor.entity.TemResponse;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TemTrendActivity extends BaseActivity<ActivityBloodPressureTrendBinding> {

    /**
     * Used for the two date fields and for the request parameters, so the server always receives
     * yyyy-MM-dd strings.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the start date; initDate moves it back one day, so the first load covers yesterday
     * through today.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Holds the end date, starting at the current time; both pickers and getList read it.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Taken from the "type" extra, and stays 0 when the extra is absent.
     */
    private int type=0;


    /**
     * Readings from the last successful response; reading i is drawn at x = i, and the X-axis
     * formatter relies on that index.
     */
    private List<TemEntity> datas=new ArrayList<>();
    /**
     * One label per reading, in datas order: the date the first time it appears, and HH:mm for
     * later readings on the same date.
     */
    private List<String> xStrs=new ArrayList<>();
    @Override
    protected void initData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            String title=bundle.getString("title");
            type=bundle.getInt("type",type);
            if(!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        }
        // Hides the title bar's view; the back-arrow listener below is still attached.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // initDate must run before getList because the request reads both calendars; the response
        // reaches the chart only through a handler message, after initLineChart has already
        // configured it.
        initDate();
        getList();
        initLineChart();
    }

    private void initDate() {
        // If today is day N, the start field shows day N-1 while the end field shows day N.
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current start date; onDateSet changes only year, month
                // and day, so the time of day stays the same, and then it reloads.
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR,year);
                        calendar.set(Calendar.MONTH,month);
                        calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                // The start date can't be set later than the current end date.
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR,year);
                        endCalendar.set(Calendar.MONTH,month);
                        endCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The end date can't be set earlier than the start date; no upper bound is set
                // here.
                datePicker.setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    private void initLineChart() {
        binding.lineChart.getDescription().setEnabled(false);
        binding.lineChart.setBackgroundColor(Color.WHITE);

        ValueFormatter xAxisFormatter = new XAxisValueFormatter();

        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis ticks on whole indices, which the formatter maps to xStrs
        // entries.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        // Both Y axes hide their labels; each point's value is drawn on the line instead, through
        // MyAxisValueFormatter.
        binding.lineChart.getAxisLeft().setDrawLabels(false);
        binding.lineChart.getAxisRight().setDrawLabels(false);

        // Shown until data is set, and also while the chart holds no data.
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        binding.lineChart.animateY(1000);
        binding.lineChart.animateX(1000);
        binding.lineChart.getLegend().setTextSize(16f);
        binding.lineChart.getLegend().setTextColor(mContext.getColor(R.color.black_2c));
        binding.lineChart.getLegend().setXEntrySpace(40f);

    }

    /**
     * X轴坐标 时间日期戳
     */
    public class XAxisValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // Truncates the chart x to an index; ticks outside the data range get an empty label
            // instead of throwing.
            int offset=(int)value;
            if(offset<0||offset>=xStrs.size()) return "";
            // Labels longer than five characters are dates. For these it shows characters 5 to 15
            // of the full time, so a time of the form yyyy-MM-dd HH:mm:ss is shown as MM-dd HH:mm.
            // This needs at least 16 characters. Five-character HH:mm labels are shown as they
            // are.
            return xStrs.get(offset).length()>5?datas.get(offset).getTime().substring(5,16):xStrs.get(offset);
        }
    }

    /**
     * 数值标签保留一位小数
     */
    public class MyAxisValueFormatter extends ValueFormatter {
        private DecimalFormat mFormat;
        public MyAxisValueFormatter() {
            // One decimal place with grouping every three digits, e.g. 36.66 becomes "36.7" and
            // 1234.5 becomes "1,234.5".
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }
    private void setLineChartData() {
        List<Entry> entries = new ArrayList<>();
        // x is the reading's position in datas and y is its value as a float, so the formatter can
        // find the label by x.
        for (int i = 0; i < datas.size(); i++) {
            entries.add(new Entry(i, (float) datas.get(i).getValue()));
        }
        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();

        // A single data set in the main color.
        sets.add(getLineDataSet(entries, R.color.main));

        LineData lineData = new LineData(sets);
        binding.lineChart.setData(lineData);
        binding.lineChart.invalidate();
        // Aims to show about five points at once: 20 readings give a factor of 4. The library's
        // zoom multiplies the current scale and limits it to its minimum, so zoom 0 first resets
        // the X zoom and repeated loads don't add up. With fewer than five readings the factor is
        // below 1 and the chart stays fully zoomed out.
        float fixX=datas.size()/5f;
        binding.lineChart.zoom(0f,1,0,0);//X缩放
        binding.lineChart.zoom(fixX,1,0,0);//X缩放
    }

    /**
     * 温度折线数据集
     */
    private LineDataSet getLineDataSet(List<Entry> entries, int lineColor) {
        int color=mContext.getColor(lineColor);
        // The legend label is the temperature string followed by °C.
        LineDataSet dataSetA = new LineDataSet(entries, getString(R.string.temperature)+"°C");

        dataSetA.setDrawIcons(false);

        dataSetA.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSetA.setMode(LineDataSet.Mode.LINEAR);

        dataSetA.setDrawCircles(true);
        dataSetA.setCircleColor(color);
        dataSetA.setColor(color);
        dataSetA.setValueTextColor(color);
        dataSetA.setHighLightColor(color);
        dataSetA.setValueTextSize(14f);

        dataSetA.setCircleRadius(4f);
        dataSetA.setHighlightEnabled(true);
        dataSetA.setDrawCircleHole(false);
        dataSetA.setValueFormatter(new MyAxisValueFormatter());

        return dataSetA;
    }

    /**
     * Runs chart updates on the main thread: 0 draws datas and 1 runs getList again.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    setLineChartData();
                    break;
                case 1:
                    getList();
                    break;
            }
        }
    };
    private void getList() {
        HashMap<String,Object> params=new HashMap<>();
        // Sends the member uid, both dates as yyyy-MM-dd, and a cap of 100 readings.
        params.put("uid", MemberUtils.uid);
        params.put("start_date",format.format(calendar.getTime()));
        params.put("end_date",format.format(endCalendar.getTime()));
        params.put("limit",100);
        Api.config(mContext,"tem/index",params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The callback doesn't touch views directly; it updates the lists and posts
                // message 0 so that drawing happens on the main looper.
                TemResponse response=new Gson().fromJson(res,TemResponse.class);
                datas=response.getData();
                xStrs.clear();
                for (TemEntity datum : datas) {
                    // Splits the time on a space into the date and time of day; substring(0,5) of
                    // the time part takes HH:mm.
                    String[] time=datum.getTime().split(" ");
                    String date=time[0];
                    // E.g. readings at "D 08:00:00", "D 09:30:00" and "E 07:00:00" give the labels
                    // "D", "09:30" and "E".
                    if(xStrs.contains(date)) xStrs.add(time[1].substring(0,5));
                    else xStrs.add(date);
                }
                handler.sendEmptyMessage(0);
            }
            @Override
            public void onFail(String res) {
            }
            @Override
            public void onFailure(Exception e) {
                // A network error only shows a toast; datas and the chart stay unchanged.
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes pending messages so that no chart update runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
