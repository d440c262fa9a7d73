/*
 * Lists the current member's past weighings by plugging nutrition/index into the paging, refresh
 * and load-more handling of PagedHistoryFragment. parse turns the response's data array into raw
 * JSON objects. NutritionAdapter shows each object as its time followed by the food name, weight
 * in grams and energy in kilocalories.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食称量历史：当前成员的称量记录（nutrition/index），每页 20 条，下拉刷新、上拉加载。
 */
public class KitchenScaleHistoryFragment extends PagedHistoryFragment<FragmentHistoryBinding, JsonObject> {

    private NutritionAdapter adapter;

    public static KitchenScaleHistoryFragment newInstance(Context context) {
        return new KitchenScaleHistoryFragment();
    }

    @Override
    protected String path() {
        return "nutrition/index";
    }

    @Override
    protected List<JsonObject> parseList(String res) {
        return parse(res);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // The adapter is kept in a field so that setDatas feeds the same instance the list shows;
        // the base class calls createAdapter before any load.
        adapter = new NutritionAdapter();
        return adapter;
    }

    @Override
    protected void setDatas(List<JsonObject> datas) {
        adapter.setDatas(datas);
    }

    /**
     * nutrition/index 的分页结果 {"total":N,"data":[...]}，每条是一次称量
     */
    public static List<JsonObject> parse(String res) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(res).getAsJsonObject().getAsJsonArray("data")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /**
     * 一行一次称量：时间，食物、重量、热量
     */
    private static class NutritionAdapter extends HistoryRowAdapter<JsonObject> {
        @Override
        protected String time(JsonObject entity) {
            // A record without time shows an empty time.
            return entity.has("time") ? entity.get("time").getAsString() : "";
        }

        @Override
        protected String value(JsonObject entity, Resources res) {
            // A record without energy shows 0 kilocalories, while name and weight are read without
            // a check.
            return String.format("%s %s克 %s千卡", entity.get("name").getAsString(),
                    entity.get("weight").getAsString(), entity.has("energy") ? entity.get("energy").getAsString() : "0");
        }
    }
}
