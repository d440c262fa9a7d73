/*
 * Shows a two-column grid of service entries whose titles and icons come from two parallel
 * resource arrays. initView builds one ItemEntity per title, using the icon at the same index, and
 * turns off pull-to-refresh. Taps are mapped by position: the first entry opens a mini program
 * through WXApi, the second opens ForumActivity, and any other position does nothing. initData is
 * empty because nothing is loaded.
 */
package com.alrora.rhmajor.fragment;

import android.content.res.TypedArray;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.ForumActivity;
import com.alrora.rhmajor.adapter.HealthServicesAdapter;
import com.alrora.rhmajor.databinding.FragmentServiceBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.wxapi.WXApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务：健康服务宫格（商城、论坛），底部导航仍提示“开发中”
 */
public class HealthServicesFragment extends BaseFragment<FragmentServiceBinding> {

    public static HealthServicesFragment newInstance() {
        return new HealthServicesFragment();
    }

    @Override
    protected void initView() {
        String[] titles = getResources().getStringArray(R.array.menu_home);
        // Icons are read by index from menu_home_ic, so it needs at least as many entries as
        // menu_home; a missing entry gives resource id 0.
        TypedArray icons = getResources().obtainTypedArray(R.array.menu_home_ic);
        List<ItemEntity> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            list.add(new ItemEntity(i, titles[i], icons.getResourceId(i, 0)));
        }
        // The TypedArray is recycled only after the last getResourceId, which is why this follows
        // the loop.
        icons.recycle();

        // The grid is static, so the refresh gesture is turned off.
        binding.refresh.setEnabled(false);
        binding.recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        HealthServicesAdapter adapter = new HealthServicesAdapter(getActivity(), list);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        WXApi.openMiniProgram("YOUR_MINI_PROGRAM_ID");
                        break;
                    case 1:
                        navigateTo(ForumActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
    }
}
