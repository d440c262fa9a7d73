/*
 * Manual body-temperature entry that reuses the blood-sugar entry layout. The scale listener
 * writes each value into a TemEntity, and the date row lets the user set the shared Calendar
 * through a picker. The save tap posts uid, time, type and value to tem/create and closes the host
 * ManualEntryActivity on success.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.view.View;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.ManualEntryActivity;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBloodSugarEntryBinding;
import com.alrora.rhmajor.entity.TemEntity;
import com.alrora.rhmajor.util.MemberUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 手动录入体温：刻度尺 34.0–43.0 °C，测量时间。沿用血糖录入的布局。
 */
public class TemEntryFragment extends BaseFragment<FragmentBloodSugarEntryBinding> implements View.OnClickListener {
    /**
     * One pattern formats both the displayed time and the submitted time, so what the user sees is
     * what gets sent. It matches the dialog's message format.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Starts at the current time; only the date picker's confirm changes it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Only its value is used. It is filled by the scale listener and read on save.
     */
    private TemEntity info = new TemEntity();

    public static TemEntryFragment newInstance(Context context) {
        return new TemEntryFragment();
    }

    @Override
    protected void initData() {
        // 先设监听再设范围，提交的就是刻度尺显示的值
        binding.systolicPressure.setOnScrollListener((viewId, value) -> info.setValue(Double.parseDouble(value)));
        binding.systolicPressure.setStep(0.1f);
        binding.systolicPressure.setUnitName("°C");
        // 340 and 430 correspond to the class's stated 34.0–43.0 °C range at the 0.1 step.
        binding.systolicPressure.setMin(340);
        binding.systolicPressure.setMax(430);
        binding.date.setText(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(v -> {
            DatePickDialog dialog = new DatePickDialog(context);
            dialog.setYearLimt(5);
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_ALL);
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setOnSureLisener(date -> {
                // The picked time overwrites the calendar, so the next save sends it, not the
                // opening time.
                calendar.setTime(date);
                binding.date.setText(format.format(calendar.getTime()));
            });
            dialog.show();
        });
        binding.save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        // Formatted at tap time from the calendar, in the same form as the label.
        params.put("time", format.format(calendar.getTime()));
        // 手动录入 type 2
        params.put("type", 2);
        // The value is whatever the scale last reported through the listener.
        params.put("value", info.getValue());
        Api.config(context, "tem/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                ((ManualEntryActivity) context).finish();
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }
}
