/*
 * Draws one line of glucose, uric acid or cholesterol values for a date range, using the
 * line-trend base. initData picks the endpoint, label and optional title from the intent before
 * super.initData(). dataSets turns the parsed records into chart entries with a unit that depends
 * on the type.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.entity.BeneCheckEntity;
import com.alrora.rhmajor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖（type 1）、尿酸（2）、总胆固醇（其他）趋势：两个日期之间（默认昨天到今天）的折线。
 */
public class BloodSugarTrendActivity extends LineTrendActivity<ActivityBloodPressureTrendBinding, BeneCheckEntity> {

    private int type = 1;
    private String path, label, title;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) type = bundle.getInt("type", type);
        // Type 1 and type 2 get their own endpoints, and every other type falls back to
        // cholesterol.
        path = type == 1 ? "blood_sugar/index" : type == 2 ? "blood_ua/index" : "chol/index";
        label = getString(type == 1 ? R.string.blood_sugar : type == 2 ? R.string.blood_ua : R.string.chol);
        // Stays null when there are no extras, and title() then builds label plus "trend".
        title = bundle == null ? null : bundle.getString("title");
        super.initData();
    }

    @Override
    protected String title() {
        return StringUtils.isEmpty(title) ? label + getString(R.string.trend) : title;
    }

    @Override
    protected String path() {
        return path;
    }

    @Override
    protected List<BeneCheckEntity> parse(String res) {
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<BeneCheckEntity>>() {
                }.getType());
    }

    @Override
    protected String time(BeneCheckEntity entity) {
        return entity.getTime();
    }

    @Override
    protected List<ILineDataSet> dataSets() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // The x value is the list index rather than the time, so points are evenly spaced
            // however far apart the records are.
            entries.add(new Entry(i, (float) datas.get(i).getValue()));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        // Uric acid is labelled umol/L and the other two items mmol/L, matching the units used
        // when readings are measured.
        sets.add(getLineDataSet(entries, label + (type == 2 ? "(umol/L)" : "(mmol/L)"), R.color.main));
        return sets;
    }
}
