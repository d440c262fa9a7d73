/*
 * Blood-pressure trend chart. Parses records the same way as the report screen and supplies each
 * record's time. It builds three lines from datas, systolic, diastolic and pulse, with each point
 * at its record's index.
 */
package com.alrora.rhmajor.activity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.entity.BloodPressureResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压趋势：两个日期之间（默认昨天到今天）的收缩压、舒张压、脉搏折线。
 */
public class BloodPressureTrendActivity extends LineTrendActivity<ActivityBloodPressureTrendBinding, BloodPressureEntity> {

    @Override
    protected String title() {
        return "血压" + getString(R.string.trend);
    }

    @Override
    protected String path() {
        return "blood_pressure/index";
    }

    @Override
    protected List<BloodPressureEntity> parse(String res) {
        return new Gson().fromJson(res, BloodPressureResponse.class).getData();
    }

    @Override
    protected String time(BloodPressureEntity entity) {
        return entity.getTime();
    }

    @Override
    protected List<ILineDataSet> dataSets() {
        // One loop fills all three series, so they stay the same length. Record i sits at x = i in
        // each, so the first record is at x = 0.
        List<Entry> sys = new ArrayList<>(), dia = new ArrayList<>(), pulse = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            sys.add(new Entry(i, datas.get(i).getSystolicPressure()));
            dia.add(new Entry(i, datas.get(i).getDiastolicPressure()));
            pulse.add(new Entry(i, datas.get(i).getPulse()));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        // The legend labels are the Chinese names for systolic, diastolic and pulse, and the
        // colours come from resources in that order.
        sets.add(getLineDataSet(sys, "收缩压", R.color.live_color_red));
        sets.add(getLineDataSet(dia, "舒张压", R.color.main));
        sets.add(getLineDataSet(pulse, "脉搏", R.color.golden));
        return sets;
    }
}
