/*
 * Fills the month-report base with ECG records from the ecg/ path. parse reads them through
 * EcgResponse. Tapping a row opens the detail page for that record's id.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.EcgHistoryAdapter;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.entity.EcgEntity;
import com.alrora.rhmajor.entity.EcgResponse;

import java.util.List;

/**
 * 心电月报：两个日期之间的记录（默认上个月），每页 20 条，点按看详情。
 */
public class EcgReportActivity extends MonthReportActivity<ActivityReportBinding, EcgEntity> {

    private EcgHistoryAdapter adapter;

    @Override
    protected String title() {
        return getString(R.string.ecg) + getString(R.string.monthly_report);
    }

    @Override
    protected String path() {
        return "ecg/";
    }

    @Override
    protected List<EcgEntity> parse(String res) {
        return new Gson().fromJson(res, EcgResponse.class).getData();
    }

    @Override
    protected int id(EcgEntity entity) {
        return entity.getId();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new EcgHistoryAdapter(mContext);
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Looks up the position in the base's datas, so that list has to match what setDatas
            // last gave the adapter.
            bundle.putInt("id", id(datas.get(position)));
            navigateToWithBundle(EcgDetailsActivity.class, bundle);
        });
        return adapter;
    }

    @Override
    protected void setDatas(List<EcgEntity> datas) {
        adapter.setDatas(datas);
    }
}
