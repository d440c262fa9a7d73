/*
 * Lists blood lipid records by filling in PagedHistoryFragment's hooks: the endpoint path, a
 * parser for one page of JSON, an adapter factory and a setter that hands rows to that adapter.
 * setDatas writes to the field that createAdapter assigns, so it relies on createAdapter having
 * run first.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.BloodFatEntity;

import java.util.List;

/**
 * 血脂历史：当前成员的记录，每页 20 条，下拉刷新、上拉加载。
 */
public class BloodFatHistoryFragment extends PagedHistoryFragment<FragmentHistoryBinding, BloodFatEntity> {

    private FatAdapter adapter;

    public static BloodFatHistoryFragment newInstance(Context context) {
        return new BloodFatHistoryFragment();
    }

    @Override
    protected String path() {
        return "blood_fat/index";
    }

    @Override
    protected List<BloodFatEntity> parseList(String res) {
        return parse(res);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new FatAdapter();
        return adapter;
    }

    @Override
    protected void setDatas(List<BloodFatEntity> datas) {
        adapter.setDatas(datas);
    }

    /**
     * blood_fat/index 的分页结果 {"total":N,"data":[...]}
     */
    public static List<BloodFatEntity> parse(String res) {
        // Only the data array is read and total is ignored. A body that is not a JSON object
        // throws from getAsJsonObject, and a missing data key makes fromJson return null.
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<BloodFatEntity>>() {
                }.getType());
    }

    /**
     * 一行一条血脂记录：时间，四项数值
     */
    public static class FatAdapter extends HistoryRowAdapter<BloodFatEntity> {
        @Override
        protected String time(BloodFatEntity entity) {
            return entity.getCreatetime();
        }

        @Override
        protected String value(BloodFatEntity entity, Resources res) {
            // Each value is inserted with %s, so it prints in its own string form without
            // rounding, one lipid per line.
            return String.format("总胆固醇 %s\n甘油三酯 %s\n高密度脂蛋白 %s\n低密度脂蛋白 %s",
                    entity.getChol(), entity.getTrig(), entity.getHdl(), entity.getLdl());
        }
    }
}
