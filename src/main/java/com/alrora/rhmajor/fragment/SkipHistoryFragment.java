/*
 * Jump-rope history built on PagedHistoryFragment. Pages of skip/index are parsed into SkipEntity
 * rows and drawn by the nested SkipRowAdapter. A tap opens SkipDetailsActivity with the tapped
 * record's id.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.SkipDetailsActivity;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.SkipEntity;
import com.alrora.rhmajor.util.StringUtils;

import java.util.List;

/**
 * 跳绳历史：当前成员的记录，每页 20 条，下拉刷新、上拉加载，点按看详情。
 */
public class SkipHistoryFragment extends PagedHistoryFragment<FragmentHistoryBinding, SkipEntity> {

    /**
     * Assigned in createAdapter and required by setDatas.
     */
    private SkipRowAdapter adapter;

    public static SkipHistoryFragment newInstance(Context context) {
        return new SkipHistoryFragment();
    }

    @Override
    protected String path() {
        return "skip/index";
    }

    /**
     * Only the "data" array is mapped; total is not read here. A missing "data" key makes Gson
     * return null.
     */
    @Override
    protected List<SkipEntity> parseList(String res) {
        // skip/index 的分页结果 {"total":N,"data":[...]}
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<SkipEntity>>() {
                }.getType());
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new SkipRowAdapter();
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Looks up the record by position in the base class's datas, which assumes the adapter
            // shows that list in the same order.
            bundle.putInt("id", datas.get(position).getId());
            navigateToWithBundle(SkipDetailsActivity.class, bundle);
        });
        return adapter;
    }

    @Override
    protected void setDatas(List<SkipEntity> datas) {
        adapter.setDatas(datas);
    }

    /**
     * 一行一次跳绳：时间，模式、个数、用时
     */
    private static class SkipRowAdapter extends HistoryRowAdapter<SkipEntity> {
        @Override
        protected String time(SkipEntity entity) {
            return entity.getTime();
        }

        @Override
        protected String value(SkipEntity entity, Resources res) {
            // type indexes R.array.menu_skip_mode in the order SkipFragment saves it. A type past
            // the end prints an empty mode name.
            String[] modes = res.getStringArray(R.array.menu_skip_mode);
            // For example, type 1, value 120 and elapsed time 60 give the second mode name,
            // "120个", and secondToTime(60), separated by two spaces.
            return String.format("%s  %d个  %s", entity.getType() < modes.length ? modes[entity.getType()] : "",
                    entity.getValue(), StringUtils.secondToTime(entity.getElapsedTime()));
        }
    }
}
