/*
 * Lists body-fat records through PagedHistoryFragment's hooks, reading the data array of each
 * bmi/index page. Tapping a row opens BmiDetailsActivity with that record's id.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.activity.BmiDetailsActivity;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.BmiEntity;

import java.util.List;

/**
 * 体脂历史：当前成员的记录，每页 20 条，下拉刷新、上拉加载，点按看各项指标。
 */
public class BmiHistoryFragment extends PagedHistoryFragment<FragmentHistoryBinding, BmiEntity> {

    private BmiRowAdapter adapter;

    public static BmiHistoryFragment newInstance(Context context) {
        return new BmiHistoryFragment();
    }

    @Override
    protected String path() {
        return "bmi/index";
    }

    @Override
    protected List<BmiEntity> parseList(String res) {
        // bmi/index 的分页结果 {"total":N,"data":[...]}
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<BmiEntity>>() {
                }.getType());
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new BmiRowAdapter();
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // The tapped position indexes the base class's datas list, so the rows shown must be
            // in the same order as that list.
            bundle.putInt("id", datas.get(position).getId());
            navigateToWithBundle(BmiDetailsActivity.class, bundle);
        });
        return adapter;
    }

    @Override
    protected void setDatas(List<BmiEntity> datas) {
        // Writes to the adapter created in createAdapter, so createAdapter must have run first.
        adapter.setDatas(datas);
    }

    /**
     * 一行一条体脂记录：时间，体重、BMI、体脂率
     */
    private static class BmiRowAdapter extends HistoryRowAdapter<BmiEntity> {
        @Override
        protected String time(BmiEntity entity) {
            return entity.getTime();
        }

        @Override
        protected String value(BmiEntity entity, Resources res) {
            // %.1f rounds each figure to one decimal, e.g. a weight of 62.36 shows as 62.4, and %%
            // prints a literal percent sign after the body fat rate.
            return String.format("体重 %.1fkg  BMI %.1f  体脂率 %.1f%%",
                    entity.getWeight(), entity.getBmi(), entity.getBodyFatPercent());
        }
    }
}
