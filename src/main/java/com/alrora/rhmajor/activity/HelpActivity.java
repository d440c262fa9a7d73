/*
 * Shows a two-row help menu in the points-list layout; tapping the introduction row opens
 * VideoActivity and the other row opens AboutActivity.
 */
package com.alrora.rhmajor.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MyAdapter;
import com.alrora.rhmajor.databinding.ActivityMyPointsBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心：平台介绍视频（index/about 默认 id）与预警规则（index/about 默认 id）
 */
public class HelpActivity extends BaseActivity<ActivityMyPointsBinding> {

    private List<ItemEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle("帮助中心");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Both rows share one icon; the first argument is the id the click handler compares
        // against.
        datas.add(new ItemEntity(1, "平台介绍", R.mipmap.device, 1));
        datas.add(new ItemEntity(2, "预警规则", R.mipmap.device, 1));

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        MyAdapter adapter = new MyAdapter(this, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The branch goes by the row's id, not its position, so reordering rows keeps each
                // one opening its own screen; any id other than 1 opens AboutActivity.
                if (datas.get(position).getId() == 1) {
                    navigateTo(VideoActivity.class);
                } else {
                    navigateTo(AboutActivity.class);
                }
            }
        });
    }
}
