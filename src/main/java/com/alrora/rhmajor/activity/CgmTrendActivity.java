/*
 * Plots continuous glucose readings from blood_sugar/index through the monitor-trend base, as a
 * single mmol/L line. initData can override the title from the intent and turns the title bar
 * subtitle into a link to the early-warning page, then calls super.initData(). parse and time let
 * the base turn the response into records with timestamps, and dataSets converts them to chart
 * entries.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.entity.BeneCheckEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态血糖：当前成员（MemberUtils.uid）在所选日期内的血糖曲线，默认昨天到今天
 */
public class CgmTrendActivity extends MonitorTrendActivity<ActivityBloodPressureTrendBinding, BeneCheckEntity> {

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            // An empty or missing title leaves the layout's own title in place.
            if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        }
        // 该成员的预警（家人预警/我的预警）
        binding.titleBar.setSubtitle("预警");
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // MemberUtils.uid and name are read when the subtitle is tapped, so they reflect
                // whichever member is current at that moment.
                bundle.putInt("id", MemberUtils.uid);
                bundle.putString("title", MemberUtils.name);
                navigateToWithBundle(EarlyWarningActivity.class, bundle);
            }
        });
        super.initData();
    }

    @Override
    protected String path() {
        return "blood_sugar/index";
    }

    @Override
    protected List<BeneCheckEntity> parse(String res) {
        // Deserialises only the "data" array of the top-level JSON object.
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<BeneCheckEntity>>() {}.getType());
    }

    @Override
    protected String time(BeneCheckEntity entity) {
        return entity.getTime();
    }

    @Override
    protected List<ILineDataSet> dataSets() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // The x value is the record's index rather than its time, so gaps between readings are
            // not shown.
            entries.add(new Entry(i, (float) datas.get(i).getValue()));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        // The unit is appended straight after the label, without brackets.
        sets.add(getLineDataSet(entries, getString(R.string.blood_sugar) + "mmol/L", R.color.main));
        return sets;
    }
}
