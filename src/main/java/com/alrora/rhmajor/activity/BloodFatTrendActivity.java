/*
 * Blood-fat trend chart. Parses records with the history fragment's parser and supplies createtime
 * as each record's time. It draws four lines, one per lipid value, with each record's position in
 * datas as its x value.
 */
package com.alrora.rhmajor.activity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityBloodPressureTrendBinding;
import com.alrora.rhmajor.entity.BloodFatEntity;
import com.alrora.rhmajor.fragment.BloodFatHistoryFragment;
import com.alrora.rhmajor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血脂趋势：两个日期之间（默认昨天到今天）的总胆固醇、甘油三酯、高密度与低密度脂蛋白折线。
 */
public class BloodFatTrendActivity extends LineTrendActivity<ActivityBloodPressureTrendBinding, BloodFatEntity> {

    @Override
    protected String title() {
        return getString(R.string.blood_fat) + getString(R.string.trend);
    }

    @Override
    protected String path() {
        return "blood_fat/index";
    }

    @Override
    protected List<BloodFatEntity> parse(String res) {
        return BloodFatHistoryFragment.parse(res);
    }

    @Override
    protected String time(BloodFatEntity entity) {
        return entity.getCreatetime();
    }

    @Override
    protected List<ILineDataSet> dataSets() {
        // All four series use the same index i as x, so one record lines up across the lines. For
        // example, the third record sits at x = 2 in each series.
        List<Entry> chol = new ArrayList<>(), trig = new ArrayList<>(), hdl = new ArrayList<>(), ldl = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            BloodFatEntity entity = datas.get(i);
            // Values arrive as text, and value turns unusable text into 0, so every series keeps
            // exactly one point per record.
            chol.add(new Entry(i, value(entity.getChol())));
            trig.add(new Entry(i, value(entity.getTrig())));
            hdl.add(new Entry(i, value(entity.getHdl())));
            ldl.add(new Entry(i, value(entity.getLdl())));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        // Each line gets a Chinese legend label and a colour resource.
        sets.add(getLineDataSet(chol, "总胆固醇", R.color.live_color_red));
        sets.add(getLineDataSet(trig, "甘油三酯", R.color.golden));
        sets.add(getLineDataSet(hdl, "高密度", R.color.main));
        sets.add(getLineDataSet(ldl, "低密度", R.color.teal_700));
        return sets;
    }

    private static float value(String text) {
        // For example, "5.2" plots as 5.2, while text that StringUtils.isNum rejects plots as 0
        // instead of being skipped.
        return StringUtils.isNum(text) ? Float.parseFloat(text) : 0f;
    }
}
