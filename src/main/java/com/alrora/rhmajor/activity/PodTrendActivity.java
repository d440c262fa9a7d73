/*
 * Supplies LineTrendActivity with blood oxygen records from "pod/index", parsed by
 * PodHistoryFragment.parse and dated by each entity's time string. It turns the loaded datas list
 * into three line series: saturation, pulse rate and perfusion index.
 */
package com.alrora.rhmajor.activity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.entity.PodEntity;
import com.alrora.rhmajor.fragment.PodHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧趋势：两个日期之间（默认昨天到今天）的血氧饱和度、脉率、灌注指数折线。
 */
public class PodTrendActivity extends LineTrendActivity<ActivityBloodPressureTrendBinding, PodEntity> {

    @Override
    protected String title() {
        return getString(R.string.pod) + getString(R.string.trend);
    }

    @Override
    protected String path() {
        return "pod/index";
    }

    @Override
    protected List<PodEntity> parse(String res) {
        return PodHistoryFragment.parse(res);
    }

    @Override
    protected String time(PodEntity entity) {
        return entity.getTime();
    }

    @Override
    protected List<ILineDataSet> dataSets() {
        List<Entry> spo = new ArrayList<>(), pr = new ArrayList<>(), pi = new ArrayList<>();
        // The x value is the record's index in datas, not its time, so points are evenly spaced.
        // For example, three records give x = 0, 1, 2 on all three lines.
        for (int i = 0; i < datas.size(); i++) {
            PodEntity entity = datas.get(i);
            spo.add(new Entry(i, entity.getSpo()));
            // getPr can return null. A missing pulse is plotted as 0 rather than skipped, which
            // keeps all three series the same length with matching x values.
            pr.add(new Entry(i, entity.getPr() == null ? 0 : entity.getPr()));
            pi.add(new Entry(i, entity.getPi()));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        // getLineDataSet in the base class turns each entry list into a styled series with its
        // label and color.
        sets.add(getLineDataSet(spo, "血氧(%)", R.color.main));
        sets.add(getLineDataSet(pr, "脉率(bpm)", R.color.live_color_red));
        sets.add(getLineDataSet(pi, "PI(%)", R.color.golden));
        return sets;
    }
}
