/*
 * Builds a static points menu from two parallel resource arrays, menu_points for titles and
 * menu_points_ic for icons. Entries are matched by index. Taps on any entry only show an "under
 * development" toast.
 */
package com.alrora.rhmajor.activity;

import android.content.res.TypedArray;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MyAdapter;
import com.alrora.rhmajor.databinding.ActivityMyPointsBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyPointsActivity extends BaseActivity<ActivityMyPointsBinding> {


    private String[] mTitles;
    private TypedArray mIcon;
    private MyAdapter adapter;

    private List<ItemEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        mTitles = getResources().getStringArray(R.array.menu_points);
        mIcon = getResources().obtainTypedArray(R.array.menu_points_ic);
        // The title array sets the entry count. An index missing from the icon array gets resource
        // id 0 from the default argument.
        for (int i = 0; i < mTitles.length; i++) {
            datas.add(new ItemEntity(i, mTitles[i], mIcon.getResourceId(i, 0), 1));
        }
        // The TypedArray is released only after every icon id has been read; reading from it after
        // recycle is not allowed.
        mIcon.recycle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new MyAdapter(this, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showToast(getString(R.string.under_development));
            }
        });
    }
}
