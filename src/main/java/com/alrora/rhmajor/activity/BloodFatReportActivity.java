/*
 * Monthly blood-fat report. Fills MonthReportActivity's hooks with the blood-fat path prefix, the
 * history fragment's parser and adapter, and each record's id for deletion.
 */
package com.alrora.rhmajor.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.entity.BloodFatEntity;
import com.alrora.rhmajor.fragment.BloodFatHistoryFragment;

import java.util.List;

/**
 * 血脂月报：两个日期之间的记录（默认上个月），每页 20 条，点按删除。
 */
public class BloodFatReportActivity extends MonthReportActivity<ActivityReportBinding, BloodFatEntity> {

    /**
     * Created in createAdapter, so setDatas must not run before it.
     */
    private BloodFatHistoryFragment.FatAdapter adapter;

    @Override
    protected String title() {
        return getString(R.string.blood_fat) + getString(R.string.monthly_report);
    }

    @Override
    protected String path() {
        // A prefix ending in a slash, unlike the full "blood_fat/index" that BloodFatTrendActivity
        // uses.
        return "blood_fat/";
    }

    @Override
    protected List<BloodFatEntity> parse(String res) {
        return BloodFatHistoryFragment.parse(res);
    }

    @Override
    protected int id(BloodFatEntity entity) {
        return entity.getId();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new BloodFatHistoryFragment.FatAdapter();
        // Tapping a row hands it to the inherited confirmDelete.
        adapter.setOnItemClickListener(this::confirmDelete);
        return adapter;
    }

    @Override
    protected void setDatas(List<BloodFatEntity> datas) {
        adapter.setDatas(datas);
    }
}
