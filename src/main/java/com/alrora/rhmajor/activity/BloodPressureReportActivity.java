/*
 * Monthly blood-pressure report. Gives MonthReportActivity the blood-pressure path prefix, a
 * parser for BloodPressureResponse, the report adapter, and record ids for deletion.
 */
package com.alrora.rhmajor.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.BloodPressureReportAdapter;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.entity.BloodPressureResponse;

import java.util.List;

/**
 * 血压月报：两个日期之间的记录（默认上个月），每页 20 条，点按删除。
 */
public class BloodPressureReportActivity extends MonthReportActivity<ActivityReportBinding, BloodPressureEntity> {

    /**
     * Created in createAdapter, which setDatas relies on.
     */
    private BloodPressureReportAdapter adapter;

    @Override
    protected String title() {
        return "血压" + getString(R.string.monthly_report);
    }

    @Override
    protected String path() {
        return "blood_pressure/";
    }

    @Override
    protected List<BloodPressureEntity> parse(String res) {
        // Parses the whole response as BloodPressureResponse and returns its data list.
        return new Gson().fromJson(res, BloodPressureResponse.class).getData();
    }

    @Override
    protected int id(BloodPressureEntity entity) {
        return entity.getId();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new BloodPressureReportAdapter(mContext);
        // Row taps go to the inherited confirmDelete.
        adapter.setOnItemClickListener(this::confirmDelete);
        return adapter;
    }

    @Override
    protected void setDatas(List<BloodPressureEntity> datas) {
        adapter.setDatas(datas);
    }
}
