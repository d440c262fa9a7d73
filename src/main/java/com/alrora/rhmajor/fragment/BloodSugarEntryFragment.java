/*
 * Records one reading by hand: a value from the scrolling scale, a time from a date-time dialog
 * and, for type 1 only, a category from radio buttons. It then posts the reading to an endpoint
 * chosen by type. initData reads the type from the arguments, sets the scale's range, step and the
 * endpoint, then builds the tabs and the date row. The scroll listener, the radio listener and the
 * dialog all write into the shared info entity and calendar, which onClick reads when it builds
 * the request. On success the hosting ManualEntryActivity is finished.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.ManualEntryActivity;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBloodSugarEntryBinding;
import com.alrora.rhmajor.entity.BeneCheckEntity;
import com.alrora.rhmajor.listener.OnScrollListener;
import com.alrora.rhmajor.util.MemberUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BloodSugarEntryFragment extends BaseFragment<FragmentBloodSugarEntryBinding> implements View.OnClickListener {
    private String[] mTab;

    /**
     * One pattern serves both the date shown on screen and the time that is posted, so the user
     * sees exactly the minute-precision string that is sent.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private BeneCheckEntity info = new BeneCheckEntity();
    /**
     * Stays 1 only when there is no arguments bundle; if a bundle lacks "type", getInt returns 0
     * and initData takes the default branch.
     */
    private int type = 1;
    private String urlAdd;

    public BloodSugarEntryFragment() {
    }

    public BloodSugarEntryFragment(Context context, int type) {
    }

    public static BloodSugarEntryFragment newInstance(Context context, int type) {
        BloodSugarEntryFragment fragment = new BloodSugarEntryFragment(context, type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        // Type 2 sets no step, so the scale keeps its own default step; any type other than 1 or 2
        // is handled as the third kind.
        switch (type) {
            case 1:
                urlAdd = "blood_sugar/create";
                binding.systolicPressure.setStep(0.1f);
                binding.systolicPressure.setMin(20);
                binding.systolicPressure.setMax(280);
                break;
            case 2:
                urlAdd = "blood_ua/create";
                binding.systolicPressure.setUnitName("umol/L");
                binding.systolicPressure.setMin(100);
                binding.systolicPressure.setMax(700);
                break;
            default:
                urlAdd = "chol/create";
                binding.systolicPressure.setStep(0.01f);
                binding.systolicPressure.setMin(100);
                binding.systolicPressure.setMax(1000);
                break;
        }

        initTab();
        initDate();

        // 设置滑动监听器
        binding.systolicPressure.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int newScrollX, String symbol) {
                // The scale reports its value as text, which is parsed here. If the user never
                // scrolls, the value posted is whatever info held at creation.
                info.setValue(Double.parseDouble(symbol));
            }
        });

        binding.save.setOnClickListener(this);
    }

    private void initTab() {
        // Only type 1 has categories; for other types the radio group keeps the visibility set in
        // the layout.
        if (type != 1) return;

        binding.radioGroup.setVisibility(View.VISIBLE);

        mTab = getResources().getStringArray(R.array.blood_sugar_tab);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by every button, so all of them get the same 10dp
        // top and left margins.
        params.topMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        for (int i = 0; i < mTab.length; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context)
                    .inflate(R.layout.tabmenu_radiobutton, null);
            radioButton.setText(mTab[i]);
            // Tags are 1-based, so the first entry in the string array gives category 1, the
            // second gives 2, and so on; onCheckedChanged copies the tag into info.
            radioButton.setTag(i + 1);
            radioButton.setLayoutParams(params);
            binding.radioGroup.addView(radioButton);
        }

        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 根据被选中的RadioButton的tag，更新类别
                RadioButton rb = group.findViewById(checkedId);
                info.setCategory((Integer) rb.getTag());
            }
        });
    }

    private void initDate() {
        // Starts with the current time, so saving without opening the dialog posts the moment the
        // screen was built.
        binding.date.setText(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_ALL);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Updating the shared calendar is what makes onClick post the picked time
                        // rather than the initial one.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // For type 1 a category is required; without a checked tab the save is stopped with a
        // hint. Other types post a null category.
        if (type == 1 && info.getCategory() == null) {
            showToast(getString(R.string.blood_sugar_type_hint));
            return;
        }

        info.setTime(format.format(calendar.getTime()));
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("time", info.getTime());
        params.put("category", info.getCategory());
        // This screen always sends 2 for "type", whereas the gauge screen sends 1.
        params.put("type", 2);
        params.put("value", info.getValue());
        // The context must be a ManualEntryActivity, because success casts it and finishes the
        // activity.
        Api.config(context, urlAdd, params).postRequest(new ApiCallback() {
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
