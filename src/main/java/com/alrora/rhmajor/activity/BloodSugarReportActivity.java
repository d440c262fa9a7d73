/*
 * Adapts the month-report base to glucose, uric acid or cholesterol records, selected by the
 * intent's type. initData sets the API path prefix and the title label before it hands off to
 * super.initData(). parse reads the "data" array from the response. The adapter sends item clicks
 * to confirmDelete.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.BloodSugarHistoryAdapter;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.entity.BeneCheckEntity;

import java.util.List;

/**
 * 血糖（type 1）、尿酸（2）、总胆固醇（其他）月报：两个日期之间的记录按天分组，点按删除。
 */
public class BloodSugarReportActivity extends MonthReportActivity<ActivityReportBinding, BeneCheckEntity> {

    private BloodSugarHistoryAdapter adapter;
    private int type = 1;
    private String path;
    /**
     * String resource id, resolved in title().
     */
    private int label;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) type = bundle.getInt("type", type);
        switch (type) {
            case 1:
                path = "blood_sugar/";
                label = R.string.blood_sugar;
                break;
            case 2:
                path = "blood_ua/";
                label = R.string.blood_ua;
                break;
            default:
                path = "chol/";
                label = R.string.chol;
                break;
        }
        // Must run after the switch, since path() and title() only return the fields set above.
        super.initData();
    }

    @Override
    protected String title() {
        return getString(label) + getString(R.string.monthly_report);
    }

    @Override
    protected String path() {
        return path;
    }

    @Override
    protected List<BeneCheckEntity> parse(String res) {
        // Only the "data" member of the top-level JSON object is deserialised; a body that is not
        // an object throws.
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<BeneCheckEntity>>() {
                }.getType());
    }

    @Override
    protected int id(BeneCheckEntity entity) {
        return entity.getId();
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Kept in a field so setDatas can reach it, which means createAdapter has to run before
        // any data arrives.
        adapter = new BloodSugarHistoryAdapter(mContext, type);
        adapter.setOnItemClickListener(this::confirmDelete);
        return adapter;
    }

    @Override
    protected void setDatas(List<BeneCheckEntity> datas) {
        adapter.setDatas(datas);
    }
}
