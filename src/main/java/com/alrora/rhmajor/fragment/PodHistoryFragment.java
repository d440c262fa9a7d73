/*
 * Blood-oxygen history list built on PagedHistoryFragment. The base class requests path() one page
 * at a time and hands each response body to parseList. The rows it collects reach the screen
 * through setDatas, into the adapter that createAdapter builds.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.adapter.PodHistoryAdapter;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.PodEntity;

import java.util.List;

/**
 * 血氧历史：当前成员的记录，每页 20 条，下拉刷新、上拉加载。
 */
public class PodHistoryFragment extends PagedHistoryFragment<FragmentHistoryBinding, PodEntity> {

    /**
     * Assigned in createAdapter and dereferenced in setDatas, so createAdapter has to run before
     * the first setDatas call.
     */
    private PodHistoryAdapter adapter;

    public static PodHistoryFragment newInstance(Context context) {
        return new PodHistoryFragment();
    }

    @Override
    protected String path() {
        return "pod/index";
    }

    @Override
    protected List<PodEntity> parseList(String res) {
        return parse(res);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new PodHistoryAdapter(context);
        return adapter;
    }

    @Override
    protected void setDatas(List<PodEntity> datas) {
        adapter.setDatas(datas);
    }

    /**
     * pod/index 的分页结果 {"total":N,"data":[...]}
     */
    public static List<PodEntity> parse(String res) {
        // Only the "data" array is mapped to PodEntity objects; total is not read. A body that is
        // not a JSON object makes getAsJsonObject throw. If "data" is absent, get returns null and
        // Gson returns null instead of an empty list.
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<PodEntity>>() {
                }.getType());
    }
}
