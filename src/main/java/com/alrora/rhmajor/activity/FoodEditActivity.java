/*
 * Builds a form for creating a food entry, using two FoodEditAdapter lists in edit mode. The basic
 * list holds the name, the quantity and the first nutrient attribute; the optional list holds the
 * remaining attributes. initData reads the title and cid extras and builds one ItemEntity per
 * attribute from three parallel string arrays, then initBasic and initOptional hand the rows to
 * the adapters. The save click checks the basic rows and collects the non-empty values into
 * request parameters, which it posts to food/create. On success the parsed MenuEntity goes back to
 * the caller as the data extra with RESULT_OK.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.FoodEditAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityFoodEditBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodEditActivity extends BaseActivity<ActivityFoodEditBinding> implements View.OnClickListener{
    /**
     * Basic rows; onClick relies on index 0 being the name and index 1 the quantity.
     */
    List<ItemEntity> list = new ArrayList<>();
    private String[] attr;
    private String[] attrName;
    private String[] attrUnit;
    private FoodEditAdapter adapter;
    private FoodEditAdapter optionalAdapter;
    private String title;
    private String cid;
    /**
     * One row per food_attr entry, index-aligned with attr, attrUnit and attrName; every row
     * starts with desc "0".
     */
    private List<ItemEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        this.title = extras.getString("title", "");
        this.cid = extras.getString("cid", "");

        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        attr = getResources().getStringArray(R.array.food_attr);
        attrUnit = getResources().getStringArray(R.array.food_attr_unit);
        attrName = getResources().getStringArray(R.array.food_attr_name);
        // attrUnit and attrName must hold at least as many entries as attr, or the lookup at i
        // throws.
        for(int i = 0; i < attr.length; i++){
            datas.add(new ItemEntity(i, attr[i], attrUnit[i], "0", 0, 0));
        }

        initBasic();
        initOptional();
        binding.save.setOnClickListener(this);
    }

    private void initBasic() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        binding.basicRecycler.setLayoutManager(layoutManager);
        adapter = new FoodEditAdapter(mContext);
        adapter.setEdit(true);
        binding.basicRecycler.setAdapter(adapter);
        binding.basicRecycler.setNestedScrollingEnabled(false);

        //新建
        list.add(new ItemEntity(0, "食物名称", "", "", 0, 1));
        list.add(new ItemEntity(1, "数量", "克", "", 0, 2));
        // This is the same object as datas[0], not a copy, so its value is required like the name
        // and quantity and is also sent under attrName[0].
        list.add(datas.get(0));
        adapter.setDatas(list);
    }

    private void initOptional(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        binding.optionalRecycler.setLayoutManager(layoutManager);
        optionalAdapter = new FoodEditAdapter(mContext);
        optionalAdapter.setEdit(true);
        binding.optionalRecycler.setAdapter(optionalAdapter);
        binding.optionalRecycler.setNestedScrollingEnabled(false);
        // subList is a view that skips index 0, so the first attribute appears only in the basic
        // list, and the optional rows are the same objects the save loop reads from datas.
        List<ItemEntity> list = datas.subList(1, datas.size());
        optionalAdapter.setDatas(list);
    }

    @Override
    public void onClick(View v) {
        boolean isResult = false;
        // Any basic row with an empty value, including the first attribute row, stops the save.
        for(ItemEntity item: list){
            if(StringUtils.isEmpty(item.getDesc())){
                isResult = true;
                break;
            }
        }

        if(isResult){
            showToast("基本信息不能为空");
            return;
        }

        if("0".equals(StringUtils.convertByPattern(list.get(1).getDesc()))){
            showToast("数量不能为0");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("name", list.get(0).getDesc());
        params.put("quantity", list.get(1).getDesc());

        // Optional attributes with an empty value are omitted, while a row still holding its
        // initial "0" is sent.
        for(int i = 0; i < datas.size(); i++){
            if(!StringUtils.isEmpty(datas.get(i).getDesc())){
                params.put(attrName[i], datas.get(i).getDesc());
            }
        }

        Api.config(mContext, "food/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MenuEntity menu = new Gson().fromJson(res, MenuEntity.class);
                setResult(RESULT_OK, new Intent().putExtra("data", menu));
                finish();
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }
}
