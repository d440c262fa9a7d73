/*
 * Shows a four-column grid of monitoring tiles built from two parallel label arrays and opens
 * MotionActivity for the tapped tile. Each tile's id is its array index, and that id is passed
 * with the tile's name as the id and title extras.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.AimonitorAdapter;
import com.alrora.rhmajor.databinding.ActivityAimonitorBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;
import com.alrora.rhmajor.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AimonitorActivity extends BaseActivity<ActivityAimonitorBinding> {
    private AimonitorAdapter adapter;
    /**
     * aimonitor and aimonitorSub are read by the same index, so both must keep the same length,
     * currently 7 each.
     */
    private String[] aimonitor = {"运动", "心率", "体温", "血氧", "呼吸率", "睡眠", "血压"};
    private String[] aimonitorSub = {"--步", "--次/分", "~℃", "--%", "--Bpm", "-时-钟", "--mmHg"};

    @Override
    protected void initData() {

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        List<ItemEntity> list = new ArrayList<>();
        for (int i = 0; i < aimonitor.length; i++) {
            // Only the first tile (i == 0) gets the extra value text, and every tile uses the same
            // icon.
            ItemEntity entity = new ItemEntity(i, aimonitor[i], aimonitorSub[i], i == 0 ? "--min" : "", R.mipmap.tab_health_selected, 0);
            list.add(entity);
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        binding.recycler.setLayoutManager(manager);
        // The first argument matches the GridLayoutManager's span count of 4.
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        adapter = new AimonitorAdapter(mContext, list);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new AimonitorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Serializable obj) {
                // The adapter hands back the ItemEntity built above, typed as Serializable.
                ItemEntity entity = (ItemEntity) obj;
                Bundle bundle = new Bundle();
                bundle.putInt("id", entity.getId());
                bundle.putString("title", entity.getName());
                navigateToWithBundle(MotionActivity.class, bundle);
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }
}
