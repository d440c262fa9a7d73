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
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.entity.BloodPressureResponse;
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
 * 动态血压：当前成员（MemberUtils.uid）在所选日期内的收缩压、舒张压、脉搏曲线，默认昨天到今天
 */
public class DbpActivity extends BaseActivity<ActivityBloodPressureTrendBinding> {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private List<BloodPressureEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        // 打开时不带参数
        binding.titleBar.setTitle("动态血压");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // 连续监测的各项指标
        binding.titleBar.setSubtitle("AI监测");
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AimonitorActivity.class);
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
        List<Entry> sbp = new ArrayList<>(), dbp = new ArrayList<>(), pulse = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            sbp.add(new Entry(i, datas.get(i).getSystolicPressure()));
            dbp.add(new Entry(i, datas.get(i).getDiastolicPressure()));
            pulse.add(new Entry(i, datas.get(i).getPulse()));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(getLineDataSet(sbp, "收缩压mmHg", R.color.main));
        sets.add(getLineDataSet(dbp, "舒张压mmHg", R.color.golden));
        sets.add(getLineDataSet(pulse, "脉搏次/分", R.color.live_color_red));
        binding.lineChart.setData(new LineData(sets));
        binding.lineChart.invalidate();
    }

    private LineDataSet getLineDataSet(List<Entry> entries, String label, int lineColor) {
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
            setLineChartData();
        }
    };

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("start_date", format.format(calendar.getTime()));
        params.put("end_date", format.format(endCalendar.getTime()));
        params.put("limit", 100);
        Api.config(mContext, "blood_pressure/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                List<BloodPressureEntity> list = new Gson().fromJson(res, BloodPressureResponse.class).getData();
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
