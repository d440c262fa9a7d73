/*
 * Records one weighing of a food and the nutrients it contains. initData loads the current
 * member's foods from food/index, plus a trailing entry that opens FoodEditActivity to add a
 * custom food. Picking a food, a scale reading from setData, a unit change from setUnit and
 * leaving the weight box all lead to setNutrient, which converts the weight to grams and scales
 * each nutrient of the food. save posts the weight and the scaled nutrients to nutrition/create
 * and then clears the form. View work goes through the main-looper handler by message code, and
 * tare and unit changes are passed to the KitchenScaleActivity host.
 */
package com.alrora.rhmajor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.FoodEditActivity;
import com.alrora.rhmajor.activity.KitchenScaleActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.adapter.FoodEditAdapter;
import com.alrora.rhmajor.adapter.MenuAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentKitchenScaleBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import cn.icomon.icdevicemanager.model.data.ICKitchenScaleData;
import cn.icomon.icdevicemanager.model.other.ICConstant;

/**
 * 厨房秤称量页：选食物（food/index，末行新建自定义食物），秤上读数或手输重量，
 * 按食物每 quantity 克的营养成分折算本次营养，保存到 nutrition/create。宿主必须是 KitchenScaleActivity。
 */
public class KitchenScaleFragment extends BaseFragment<FragmentKitchenScaleBinding> {

    /**
     * Request code for FoodEditActivity; a RESULT_OK reply to it reloads the food list.
     */
    private static final int REQUEST_FOOD = 1;
    /**
     * 单位下标同 ICKitchenScaleUnit 的值：克、毫升、磅、盎司；每单位折合的克数
     */
    private static final String[] UNIT_NAME = {"克", "毫升", "磅", "盎司"};
    /**
     * Grams per unit at the same index as UNIT_NAME, so 2 pounds read from the scale become
     * 907.184 g.
     */
    private static final double[] UNIT_GRAM = {1, 1, 453.592, 28.3495};
    /**
     * Index into UNIT_NAME and UNIT_GRAM; it starts at grams and is changed only by setData or
     * setUnit.
     */
    private int unit = 0;
    /**
     * Set by the host through setDeviceStatus; while false, the unit box does nothing and the
     * clear button empties the weight box instead of taring.
     */
    private boolean connected = false;
    /**
     * Raw JSON of each food, kept so that any nutrient key can be read from it; menus holds the
     * same foods as list entries plus one extra entry at the end.
     */
    private List<JsonObject> foods = new ArrayList<>();
    private List<MenuEntity> menus = new ArrayList<>();
    /**
     * The selected food, or null before a pick and after a successful save; setNutrient and save
     * both check it.
     */
    private JsonObject food;
    private MenuAdapter foodAdapter;
    private FoodEditAdapter nutrientAdapter;
    /**
     * Parallel arrays from resources holding each nutrient's label, unit and JSON key, all read by
     * the same index.
     */
    private String[] attr, attrUnit, attrName;

    public static KitchenScaleFragment newInstance(Context context) {
        return new KitchenScaleFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(MemberUtils.name);
        // uid 0 is treated as the user's own data: the self switch is bold then, and the member
        // switch is bold otherwise.
        binding.switchSelf.setTypeface(Typeface.defaultFromStyle(MemberUtils.uid == 0 ? Typeface.BOLD : Typeface.NORMAL));
        binding.switchMember.setTypeface(Typeface.defaultFromStyle(MemberUtils.uid == 0 ? Typeface.NORMAL : Typeface.BOLD));
    }

    @Override
    protected void initData() {
        attr = getResources().getStringArray(R.array.food_attr);
        attrUnit = getResources().getStringArray(R.array.food_attr_unit);
        attrName = getResources().getStringArray(R.array.food_attr_name);
        binding.nutrientRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        nutrientAdapter = new FoodEditAdapter(context);
        binding.nutrientRecyclerView.setAdapter(nutrientAdapter);
        binding.nutrientRecyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        foodAdapter = new MenuAdapter(context);
        foodAdapter.setOnItemClickListener(position -> {
            // The position equal to foods.size() is the trailing entry added in getFoods; instead
            // of selecting a food, it opens the editor with that entry's name as the title.
            if (position == foods.size()) {
                Intent intent = new Intent(context, FoodEditActivity.class);
                intent.putExtra("title", menus.get(position).getName());
                startActivityForResult(intent, REQUEST_FOOD);
                return;
            }
            food = foods.get(position);
            // Message 1 shows the food's name and recomputes the nutrients on the main looper.
            handler.sendEmptyMessage(1);
        });
        binding.recyclerView.setAdapter(foodAdapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.switchSelf.setOnClickListener(v -> {
            // Switching back to self resets MemberUtils, reruns onResume to restyle the switches
            // and then asks the host to refresh its fragments.
            MemberUtils.init();
            onResume();
            ((KitchenScaleActivity) context).initFragmentData(false);
        });
        binding.switchMember.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("switch", true);
            navigateToWithBundle(MemberManageActivity.class, bundle);
        });
        // 手输重量同样折算营养
        binding.editValue.setOnFocusChangeListener((v, hasFocus) -> {
            // Nutrients are recomputed only when the box loses focus, so typing alone does not
            // update them.
            if (!hasFocus) setNutrient();
        });
        binding.unitBox.setOnClickListener(v -> {
            if (!connected) return;
            // Cycles through the four units, for example from ounces (3) back to grams (0); unit
            // itself is not changed here, only when setData or setUnit report it.
            int next = (unit + 1) % UNIT_NAME.length;
            ((KitchenScaleActivity) context).setKitchenScaleUnit(ICConstant.ICKitchenScaleUnit.values()[next], code -> {
            });
        });
        binding.clearBtn.setOnClickListener(v -> {
            // Without a scale, the button clears the typed weight and recomputes, which shows zero
            // nutrients for a selected food.
            if (!connected) {
                binding.editValue.setText("");
                setNutrient();
                return;
            }
            // 去皮
            ((KitchenScaleActivity) context).deleteTareWeight(code -> {
                // A tare that does not succeed shows no message.
                if (code == ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess) showToast("已去皮");
            });
        });
        binding.save.setOnClickListener(v -> save());
        setUnitView();
        getFoods();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新建了自定义食物：重新取食物列表
        if (requestCode == REQUEST_FOOD && resultCode == Activity.RESULT_OK) getFoods();
    }

    private void getFoods() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        // At most 100 foods are fetched in one page.
        params.put("limit", 100);
        Api.config(context, "food/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<JsonObject> list = new ArrayList<>();
                List<MenuEntity> names = new ArrayList<>();
                for (JsonElement element : JsonParser.parseString(res).getAsJsonObject().getAsJsonArray("data")) {
                    list.add(element.getAsJsonObject());
                    // Each element is kept twice: as raw JSON for nutrient lookup and as a
                    // MenuEntity for the list text.
                    names.add(new Gson().fromJson(element, MenuEntity.class));
                }
                names.add(new MenuEntity(0, "新建自定义食物", null));
                // Both lists are replaced together before message 0 gives menus to the adapter, so
                // positions in foods and menus line up.
                foods = list;
                menus = names;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    public void setDeviceStatus(String status, boolean connected) {
        // This sets a view directly rather than through handler, so callers need to be on the main
        // thread.
        this.connected = connected;
        binding.deviceStatus.setText(status);
    }

    /**
     * 秤上的读数，按当前单位显示
     */
    public void setData(ICKitchenScaleData data) {
        // unit changes at once, while the unit label, weight box and nutrients are redrawn through
        // message 2, which carries the reading.
        unit = data.unit.getValue();
        handler.obtainMessage(2, data.value).sendToTarget();
    }

    public void setUnit(int unit) {
        this.unit = unit;
        handler.sendEmptyMessage(3);
    }

    private void setUnitView() {
        binding.unit.setText(UNIT_NAME[unit]);
    }

    /**
     * 输入框里的重量折合成克
     */
    private double grams() {
        String text = binding.editValue.getText().toString().trim();
        // Empty or non-numeric text counts as 0 g; "1.5" in pounds gives 680.388 g.
        return StringUtils.isNum(text) ? Double.parseDouble(text) * UNIT_GRAM[unit] : 0;
    }

    /**
     * 食物的某项营养（每 quantity 克）按本次重量折算
     */
    private double nutrient(String key, double grams) {
        // Nutrient values are per quantity grams, with 100 assumed when quantity is absent: energy
        // 20 per 100 g at 250 g gives 50. A missing key, or a quantity of 0 or less, gives 0.
        double quantity = food.has("quantity") ? food.get("quantity").getAsDouble() : 100;
        return food.has(key) && quantity > 0 ? food.get(key).getAsDouble() * grams / quantity : 0;
    }

    private void setNutrient() {
        // With no food selected there is nothing to scale, so the nutrient list is left as it is.
        if (food == null) return;
        double grams = grams();
        List<ItemEntity> list = new ArrayList<>();
        for (int i = 0; i < attr.length; i++) {
            // Each value is shown to one decimal place.
            list.add(new ItemEntity(i, attr[i], attrUnit[i], String.format(Locale.CHINA, "%.1f", nutrient(attrName[i], grams)), 0, 0));
        }
        nutrientAdapter.setDatas(list);
    }

    private void save() {
        double grams = grams();
        // The food is checked before the weight, so with neither set only the food prompt appears.
        if (food == null) {
            showToast("请选择食物");
            return;
        }
        if (grams <= 0) {
            showToast("请称量或输入重量");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("food_id", food.get("id").getAsInt());
        params.put("name", food.get("name").getAsString());
        // Weight is rounded to one decimal place and nutrients to two, so 123.456 g is sent as
        // 123.5.
        params.put("weight", Math.round(grams * 10) / 10.0);
        // Every key from food_attr_name is sent, with 0 when the food lacks it.
        for (String key : attrName) {
            params.put(key, Math.round(nutrient(key, grams) * 100) / 100.0);
        }
        Api.config(context, "nutrition/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Message 4 resets the form only after a successful save; on failure the entries
                // are kept for another try.
                handler.sendEmptyMessage(4);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once emptyCxt() is true, since every case touches binding.
            if (emptyCxt()) return;
            switch (msg.what) {
                case 0:
                    foodAdapter.setDatas(menus);
                    break;
                case 1:
                    // This message is only sent right after a food is picked, so food is not null
                    // here.
                    binding.food.setText(food.get("name").getAsString());
                    setNutrient();
                    break;
                case 2:
                    setUnitView();
                    // The reading is shown as sent, in the current unit; setNutrient converts it
                    // to grams.
                    binding.editValue.setText(String.valueOf(msg.obj));
                    setNutrient();
                    break;
                case 3:
                    setUnitView();
                    setNutrient();
                    break;
                case 4:
                    // Clearing food also stops setNutrient until the next pick.
                    food = null;
                    binding.food.setText("请选择食物");
                    binding.editValue.setText("");
                    nutrientAdapter.setDatas(new ArrayList<>());
                    ((KitchenScaleActivity) context).initFragmentData(false);
                    break;
            }
        }
    };
}
