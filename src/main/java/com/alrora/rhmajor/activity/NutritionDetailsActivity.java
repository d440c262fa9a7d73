/*
 * Shows the foods weighed on one day, today at first, and that day's nutrient totals. getList
 * formats the calendar day, shows it and requests that single day. The response is parsed by
 * KitchenScaleHistoryFragment.parse into JSON objects and turned into one row per food plus one
 * total per nutrient. Both lists go to a main-looper handler that fills the two adapters, and the
 * arrows move the calendar by a day and fetch again.
 */
package com.alrora.rhmajor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.FoodEditAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityNutritionDetailsBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.fragment.KitchenScaleHistoryFragment;
import com.alrora.rhmajor.util.MemberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 营养分析：某一天（默认今天，左右箭头切换）称量过的食物，以及当天各项营养的合计。
 */
public class NutritionDetailsActivity extends BaseActivity<ActivityNutritionDetailsBinding> {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private FoodEditAdapter foodAdapter, nutrientAdapter;
    /**
     * Three parallel string-array resources read by index: display name, unit, and the JSON field
     * to sum. They must share one order, and attr must not be longer than attrName.
     */
    private String[] attr, attrUnit, attrName;
    /**
     * Each successful response replaces both as whole lists; they are never edited in place.
     */
    private List<ItemEntity> foods = new ArrayList<>(), nutrients = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.anal_report));
        binding.titleBar.setLeftArrowClickListener(() -> finish());
        attr = getResources().getStringArray(R.array.food_attr);
        attrUnit = getResources().getStringArray(R.array.food_attr_unit);
        attrName = getResources().getStringArray(R.array.food_attr_name);
        binding.nutrientRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        nutrientAdapter = new FoodEditAdapter(mContext);
        binding.nutrientRecyclerView.setAdapter(nutrientAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        foodAdapter = new FoodEditAdapter(mContext);
        binding.recyclerView.setAdapter(foodAdapter);
        binding.leftArrow.setOnClickListener(v -> {
            // Each tap shifts the day by one and fetches again; the date label updates at once,
            // before the response arrives.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            getList();
        });
        binding.rightArrow.setOnClickListener(v -> {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            getList();
        });
        getList();
    }

    private void getList() {
        String day = format.format(calendar.getTime());
        binding.date.setText(day);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("start_date", day);
        params.put("end_date", day);
        // Start and end are the same day, so only that date is covered, with at most 100 records.
        params.put("limit", 100);
        Api.config(mContext, "nutrition/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<JsonObject> list = KitchenScaleHistoryFragment.parse(res);
                double[] sum = new double[attrName.length];
                List<ItemEntity> rows = new ArrayList<>();
                for (JsonObject item : list) {
                    // Each food row shows its name and weight with the unit 克 (grams).
                    rows.add(new ItemEntity(item.get("id").getAsInt(), item.get("name").getAsString(), "克",
                            item.get("weight").getAsString(), 0, 0));
                    for (int i = 0; i < attrName.length; i++) {
                        // A record without a field adds nothing, so a missing value counts as
                        // zero.
                        if (item.has(attrName[i])) sum[i] += item.get(attrName[i]).getAsDouble();
                    }
                }
                List<ItemEntity> totals = new ArrayList<>();
                for (int i = 0; i < attr.length; i++) {
                    // Totals show one decimal: 12.34 and 3.0 sum to 15.34, which shows as "15.3".
                    totals.add(new ItemEntity(i, attr[i], attrUnit[i], String.format(Locale.CHINA, "%.1f", sum[i]), 0, 0));
                }
                // Both lists are swapped together just before the handler shows them.
                foods = rows;
                nutrients = totals;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // On failure the lists keep their previous contents.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every message refreshes both adapters from the current lists.
            foodAdapter.setDatas(foods);
            nutrientAdapter.setDatas(nutrients);
        }
    };
}
