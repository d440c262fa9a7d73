/*
 * Shows a two-tab warning screen for one member, whose id and title come from the launching
 * intent's extras. The title bar gets a back arrow, and its subtitle opens AboutActivity when
 * tapped. initTabAndPager puts FamilyWarningFragment and MyWarningFragment in a ViewPager and
 * links it to a QMUI tab segment labelled from a string array. current follows the selected tab as
 * the user switches.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityEarlyWarningBinding;
import com.alrora.rhmajor.fragment.FamilyWarningFragment;
import com.alrora.rhmajor.fragment.MyWarningFragment;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * Describe:告警
 */
public class EarlyWarningActivity extends BaseActivity<ActivityEarlyWarningBinding> {

    /**
     * 当前选择的页面索引
     */
    private int current = 0;

    /**
     * 缓存fragments
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * 页面标签
     */
    private String[] mTab;

    /**
     * 成员ID
     */
    private int id;

    /**
     * 成员名称
     */
    private String title;

    @Override
    protected void initData() {
        // Without extras, id stays 0 and the title bar keeps its layout title; getInt also returns
        // 0 when "id" is missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }

        //返回键
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.alert_rule));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AboutActivity.class);
            }
        });
        initTabAndPager();
    }

    /**
     * 初始化Tab和ViewPager
     */
    private void initTabAndPager() {
        // The array needs at least two entries, because the tabs below read mTab[0] and mTab[1];
        // the adapter gets the same labels for its pages.
        mTab = getResources().getStringArray(R.array.early_warning);
        mFragments.add(FamilyWarningFragment.newInstance());
        mFragments.add(MyWarningFragment.newInstance());
        // With the limit equal to the page count (2), neither fragment is torn down when the user
        // switches tabs.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // current is still 0 at this point, so the family tab opens first, and without a scroll
        // animation.
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        // 2 dp is converted to pixels for the tab indicator.
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, false));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[1]).build(mContext));

        // The tabs are added by hand above, and the false flag keeps them instead of taking titles
        // from the adapter.
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Only the index is stored; the pager itself is switched by the tab segment link.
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
