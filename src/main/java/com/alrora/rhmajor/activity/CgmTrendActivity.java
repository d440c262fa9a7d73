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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.entity.BeneCheckEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 动态血糖：当前成员（MemberUtils.uid）在所选日期内的血糖曲线，默认昨天到今天
 */
public class CgmTrendActivity extends BaseActivity<ActivityBloodPressureTrendBinding> {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private List<BeneCheckEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // 该成员的预警（家人预警/我的预警）
        binding.titleBar.setSubtitle("预警");
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", MemberUtils.uid);
                bundle.putString("title", MemberUtils.name);
                navigateToWithBundle(EarlyWarningActivity.class, bundle);
            }
        });
        initDate();
        initLineChart();
        getList();
    }

    private void initDate() {
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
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
                return i >= 0 && i < datas.size() && datas.get(i).getTime().length() >= 16 ? datas.get(i).getTime().substring(5, 16) : "";
            }
        });
        binding.lineChart.getAxisRight().setDrawLabels(false);
        binding.lineChart.setNoDataText(getString(R.string.pitera));
        binding.lineChart.animateX(1000);
    }

    private void setLineChartData() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            entries.add(new Entry(i, (float) datas.get(i).getValue()));
        }
        int color = mContext.getColor(R.color.main);
        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.blood_sugar) + "mmol/L");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(color);
        dataSet.setColor(color);
        dataSet.setValueTextColor(color);
        dataSet.setValueTextSize(12f);
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(dataSet);
        binding.lineChart.setData(new LineData(sets));
        binding.lineChart.invalidate();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            setLineChartData();
        }
    };

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("start_date", format.format(calendar.getTime()));
        params.put("end_date", format.format(endCalendar.getTime()));
        params.put("limit", 100);
        Api.config(mContext, "blood_sugar/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                List<BeneCheckEntity> list = new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                        new TypeToken<List<BeneCheckEntity>>() {}.getType());
                // 接口按时间倒序，曲线从早到晚
                Collections.reverse(list);
                datas = list;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
