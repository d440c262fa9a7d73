/*
 * Collects one manual blood pressure entry and posts it to blood_pressure/create. The two scales
 * write into the shared info entity as they scroll, the radio group writes the arm tag, and the
 * date dialog moves the calendar; onClick reads all of them at tap time. Pulse and arm are checked
 * before posting, while the pressures are sent as last reported by the scales. On success the host
 * ManualEntryActivity is closed, and a failure only shows a toast.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.ManualEntryActivity;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBloodPressureEntryBinding;
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 手动录入血压：收缩压、舒张压刻度尺，脉搏，左右臂，测量时间。
 */
public class BloodPressureEntryFragment extends BaseFragment<FragmentBloodPressureEntryBinding> implements View.OnClickListener {
    /**
     * One pattern serves both the on-screen label and the posted time, so the value sent is the
     * one shown, to the minute with no seconds.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Starts at the current time and changes only when the picker is confirmed.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Only a holder for the values the listeners collect. onClick copies its fields into the
     * request map and never posts the entity itself.
     */
    private BloodPressureEntity info = new BloodPressureEntity();

    public static BloodPressureEntryFragment newInstance(Context context) {
        return new BloodPressureEntryFragment();
    }

    @Override
    protected void initData() {
        // 先设监听再设范围，提交的就是刻度尺显示的值
        binding.systolicPressure.setOnScrollListener((viewId, value) -> info.setSystolicPressure(Integer.parseInt(value)));
        binding.systolicPressure.setUnitName("mmHg");
        // Systolic is bounded to 60 to 250 mmHg, and diastolic below to 40 to 150 mmHg.
        binding.systolicPressure.setMin(60);
        binding.systolicPressure.setMax(250);
        binding.diastolicPressure.setOnScrollListener((viewId, value) -> info.setDiastolicPressure(Integer.parseInt(value)));
        binding.diastolicPressure.setUnitName("mmHg");
        binding.diastolicPressure.setMin(40);
        binding.diastolicPressure.setMax(150);
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // findViewById returns null for the -1 id a cleared group reports, so the tag keeps
            // its previous value. Otherwise the button's tag text becomes the arm value.
            RadioButton btn = group.findViewById(checkedId);
            if (btn != null) info.setTag(btn.getTag().toString());
        });
        binding.date.setText(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(v -> {
            DatePickDialog dialog = new DatePickDialog(context);
            dialog.setYearLimt(5);
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_ALL);
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setOnSureLisener(date -> {
                calendar.setTime(date);
                binding.date.setText(format.format(calendar.getTime()));
            });
            dialog.show();
        });
        binding.save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String pulse = binding.pulse.getText().toString().trim();
        if (StringUtils.isEmpty(pulse)) {
            showToast("请输入脉搏");
            return;
        }
        // The tag is set only by the radio group, so it stays empty until an arm is picked.
        if (StringUtils.isEmpty(info.getTag())) {
            showToast(getString(R.string.side_hint));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        // The time is read from the calendar at tap time, so a time picked after the values were
        // entered still counts.
        params.put("time", format.format(calendar.getTime()));
        params.put("systolic_pressure", info.getSystolicPressure());
        params.put("diastolic_pressure", info.getDiastolicPressure());
        params.put("pulse", Integer.parseInt(pulse));
        params.put("tag", info.getTag());
        // 手动录入 type 2
        params.put("type", 2);
        Api.config(context, "blood_pressure/create", params).postRequest(new ApiCallback() {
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
