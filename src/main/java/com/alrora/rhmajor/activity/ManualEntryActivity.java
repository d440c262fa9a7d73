/*
 * Shows six manual-entry forms in a pager that cannot be swiped: blood pressure, three blood-sugar
 * forms created with arguments 1, 2 and 3, blood fat and temperature. Tab titles come from
 * R.array.manual_entry_tab, one tab per title, so the array's order and count must match the
 * fragment list. If the intent has any extras, the tab strip is hidden and only the page at
 * "current" can be shown.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityManualEntryBinding;
import com.alrora.rhmajor.fragment.BloodFatEntryFragment;
import com.alrora.rhmajor.fragment.BloodPressureEntryFragment;
import com.alrora.rhmajor.fragment.BloodSugarEntryFragment;
import com.alrora.rhmajor.fragment.TemEntryFragment;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * 手动录入
 */

public class ManualEntryActivity extends BaseActivity<ActivityManualEntryBinding> {
    private String[] tab;
    /**
     * Page index, starting at 0 (blood pressure) unless the caller's extras name another page.
     */
    private int current = 0;

    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any extras bundle hides the tabs, even without a "current" key, which leaves the
            // page fixed at index 0.
            current = bundle.getInt("current", 0);

            binding.tabSegment.setVisibility(View.GONE);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        //初始化tab
        initTabAndPager();
    }

    /**
     * 初始化tab
     */
    private void initTabAndPager() {
        tab = getResources().getStringArray(R.array.manual_entry_tab);

        mFragments.add(BloodPressureEntryFragment.newInstance(mContext));
        mFragments.add(BloodSugarEntryFragment.newInstance(mContext, 1));
        mFragments.add(BloodSugarEntryFragment.newInstance(mContext, 2));
        mFragments.add(BloodFatEntryFragment.newInstance(mContext));
        // Index 4 is the third blood-sugar form, placed after blood fat, so callers passing
        // "current" must use these positions.
        mFragments.add(BloodSugarEntryFragment.newInstance(mContext, 3));
        mFragments.add(TemEntryFragment.newInstance(mContext));

        // The limit equals the page count, so all six forms stay alive and keep typed input when
        // another tab is selected.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), tab, mFragments));
        // With swiping off, pages change only by tab taps, and not at all when the tab strip is
        // hidden.
        binding.contentViewPager.setCanSwipe(false);
        binding.contentViewPager.setCurrentItem(current, false);


        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
        // One tab per title, so a title array that does not have six entries would leave tabs and
        // pages out of line.
        for (String s : tab) {
            binding.tabSegment.addTab(tabBuilder.setText(s).build(mContext));
        }
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {
                // Keeps current in step with the selected tab.
                current = index;
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears that tab's badge count.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }
}
