package com.codbking.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the codbking DatePickDialog, which no registry here serves: Android's DatePicker
 * and TimePicker in a dialog. The message line shows the current choice in the message format;
 * 确定 hands the chosen Date to the OnSureLisener. TYPE_HM keeps the day of the start date (or
 * today), TYPE_YMD keeps its time of day.
 */
public class DatePickDialog extends AlertDialog {
    private final Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
    private final TextView mMessage;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private String mFormat = "yyyy-MM-dd HH:mm";
    private OnSureLisener mSureListener;

    public DatePickDialog(Context context) {
        super(context);
        // minute precision, like the picker's columns
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad / 2, pad, 0);
        mMessage = new TextView(context);
        root.addView(mMessage);
        mDatePicker = new DatePicker(context);
        root.addView(mDatePicker);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        root.addView(mTimePicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        setView(scroll);

        showCalendar();
        mTimePicker.setOnTimeChangedListener((view, hour, minute) -> {
            mCalendar.set(Calendar.HOUR_OF_DAY, hour);
            mCalendar.set(Calendar.MINUTE, minute);
            showMessage();
        });
        setButton(BUTTON_NEGATIVE, "取消", (d, w) -> { });
        setButton(BUTTON_POSITIVE, "确定", (d, w) -> {
            if (mSureListener != null) mSureListener.onSure(mCalendar.getTime());
        });
    }

    /** Years offered: this year minus and plus the limit. */
    public void setYearLimt(int limit) {
        int year = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
        Calendar min = Calendar.getInstance(Locale.CHINA);
        min.set(year - limit, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance(Locale.CHINA);
        max.set(year + limit, Calendar.DECEMBER, 31, 23, 59, 59);
        mDatePicker.setMinDate(min.getTimeInMillis());
        mDatePicker.setMaxDate(max.getTimeInMillis());
    }

    public void setType(DateType type) {
        mDatePicker.setVisibility(type == DateType.TYPE_HM ? View.GONE : View.VISIBLE);
        mTimePicker.setVisibility(type == DateType.TYPE_YMD ? View.GONE : View.VISIBLE);
    }

    public void setStartDate(Date date) {
        mCalendar.setTime(date);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        showCalendar();
    }

    public void setMessageFormat(String format) {
        mFormat = format;
        showMessage();
    }

    public void setOnSureLisener(OnSureLisener listener) {
        mSureListener = listener;
    }

    private void showCalendar() {
        mDatePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> {
                    mCalendar.set(year, month, day);
                    showMessage();
                });
        // setting the pickers calls the time listener with half-set values: restore both after
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        mTimePicker.setHour(hour);
        mTimePicker.setMinute(minute);
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        showMessage();
    }

    private void showMessage() {
        mMessage.setText(new SimpleDateFormat(mFormat, Locale.CHINA).format(mCalendar.getTime()));
    }
}
