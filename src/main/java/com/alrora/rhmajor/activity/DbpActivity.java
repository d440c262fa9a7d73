/*
 * Shows continuous blood pressure through the monitor-trend base as three lines: systolic,
 * diastolic and pulse. initData sets a fixed title and a subtitle that opens the AI monitoring
 * page, then calls super.initData(). parse reads the records through BloodPressureResponse, and
 * dataSets builds one entry series per measure.
 */
package com.alrora.rhmajor.activity;

import android.view.View;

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
 * 动态血压：当前成员（MemberUtils.uid）在所选日期内的收缩压、舒张压、脉搏曲线，默认昨天到今天
 */
public class DbpActivity extends MonitorTrendActivity<ActivityBloodPressureTrendBinding, BloodPressureEntity> {

    @Override
    protected void initData() {
        // 打开时不带参数
        binding.titleBar.setTitle("动态血压");
        // 连续监测的各项指标
        binding.titleBar.setSubtitle("AI监测");
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens without extras, so the target page shows its own defaults.
                navigateTo(AimonitorActivity.class);
            }
        });
        super.initData();
    }

    @Override
    protected String path() {
        return "blood_pressure/index";
    }

    @Override
    protected List<BloodPressureEntity> parse(String res) {
        // Parsed through the response wrapper instead of reading "data" by hand.
        return new Gson().fromJson(res, BloodPressureResponse.class).getData();
    }

    @Override
    protected String time(BloodPressureEntity entity) {
        return entity.getTime();
    }

    @Override
    protected List<ILineDataSet> dataSets() {
        List<Entry> sbp = new ArrayList<>(), dbp = new ArrayList<>(), pulse = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // All three series use the same index as x, so the values from one record line up
            // vertically.
            sbp.add(new Entry(i, datas.get(i).getSystolicPressure()));
            dbp.add(new Entry(i, datas.get(i).getDiastolicPressure()));
            pulse.add(new Entry(i, datas.get(i).getPulse()));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        // The colours tell the three lines apart: main for systolic, golden for diastolic and red
        // for pulse.
        sets.add(getLineDataSet(sbp, "收缩压mmHg", R.color.main));
        sets.add(getLineDataSet(dbp, "舒张压mmHg", R.color.golden));
        sets.add(getLineDataSet(pulse, "脉搏次/分", R.color.live_color_red));
        return sets;
    }
}
