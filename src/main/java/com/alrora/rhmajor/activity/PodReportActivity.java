/*
 * Fills in MonthReportActivity for blood oxygen. It names the screen, gives the "pod/" request
 * path, parses each response with PodHistoryFragment.parse and keys records by their id. Its
 * PodHistoryAdapter receives each loaded list through setDatas.
 */
package com.alrora.rhmajor.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.PodHistoryAdapter;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.entity.PodEntity;
import com.alrora.rhmajor.fragment.PodHistoryFragment;

import java.util.List;

/**
 * 血氧月报：两个日期之间的记录（默认上个月），每页 20 条。
 */
public class PodReportActivity extends MonthReportActivity<ActivityReportBinding, PodEntity> {

    /**
     * Created in createAdapter and dereferenced in setDatas, so the base class must call
     * createAdapter before it delivers any data.
     */
    private PodHistoryAdapter adapter;

    @Override
    protected String title() {
        return getString(R.string.pod) + getString(R.string.monthly_report);
    }

    @Override
    protected String path() {
        return "pod/";
    }

    @Override
    protected List<PodEntity> parse(String res) {
        return PodHistoryFragment.parse(res);
    }

    @Override
    protected int id(PodEntity entity) {
        // Hands the base class each record's own id as its key.
        return entity.getId();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new PodHistoryAdapter(mContext);
        return adapter;
    }

    @Override
    protected void setDatas(List<PodEntity> datas) {
        // Replaces the whole list the adapter shows with the page just loaded.
        adapter.setDatas(datas);
    }
}
