/*
 * Shows a motion screen with a line chart and a date label. The screen title comes from the
 * launching intent's "title" extra. The chart is filled once from the fixed seven points built in
 * getData. The date label and the date picker share one Calendar field: the picker opens on the
 * date last chosen, and its callback writes the new day back into that Calendar before the label
 * is redrawn.
 */
package com.alrora.rhmajor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.github.mikephil.charting.data.Entry;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityMotionBinding;
import com.alrora.rhmajor.util.ChartUtils;
import com.alrora.rhmajor.util.StatusBarUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MotionActivity extends BaseActivity<ActivityMotionBinding> {

    private String title;

    /**
     * Label text is always produced from the shared calendar through this pattern, so label and
     * picker never disagree.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at the current time, so the label first shows today; later picks from the date dialog
     * change it in place.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the title bar keeps whatever title its layout gives it.
        if (bundle != null) {
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }

        StatusBarUtils.setStatusBar(this, R.color.main, false);
        binding.titleBar.getRoot().setBackgroundResource(R.color.main);
        binding.titleBar.getTitle().setTextColor(getColor(R.color.white));
        binding.titleBar.getView().setVisibility(View.GONE);
        Picasso.with(mContext).load(R.mipmap.left_arrow_white).into(binding.titleBar.getLeftArrow());
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });


        ChartUtils.initChart(binding.chart);
        // The chart must be set up before data is pushed into it, so these two calls keep this
        // order.
        ChartUtils.notifyDataSetChanged(binding.chart, getData(), ChartUtils.dayValue);


        binding.date.setText(format.format(calendar.getTime()));

        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
    }

    /**
     * Builds the picker from the shared calendar each time, so reopening it starts on the
     * previously chosen date, not on today.
     */
    private void showDatePickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                mContext,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //选择完日期后会调用该回调函数
                        calendar.set(Calendar.YEAR, year);
                        // DatePicker and Calendar both count months from zero, so the value is
                        // passed through unchanged: March arrives as 2 and is stored as 2.
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DATE, dayOfMonth);

                        binding.date.setText(format.format(calendar.getTime()));
                    }
                },
                //传入日期，使用当前选中的日期
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        );
        //显示日期选择框
        datePickerDialog.show();
    }

    /**
     * Returns seven fixed points with x from 0 to 6 and y in the range 15–25; nothing here depends
     * on the chosen date.
     */
    private List<Entry> getData() {
        List<Entry> res = new ArrayList<>();
        res.add(new Entry(0, 15));
        res.add(new Entry(1, 15));
        res.add(new Entry(2, 15));
        res.add(new Entry(3, 20));
        res.add(new Entry(4, 25));
        res.add(new Entry(5, 20));
        res.add(new Entry(6, 20));
        return res;
    }

}
