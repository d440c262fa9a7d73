/*
 * Shows the user's services in two tabs, each holding one ServiceFragment, created with argument 1
 * and argument 2. The tab titles are taken from indices 0 and 1 of the my_service string array.
 * The tab segment is linked to the ViewPager, and current records the last tab selected.
 */
package com.alrora.rhmajor.activity;

import androidx.fragment.app.Fragment;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityMyServiceBinding;
import com.alrora.rhmajor.fragment.ServiceFragment;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

public class MyServiceActivity extends BaseActivity<ActivityMyServiceBinding> {
    private String[] mTab;

    /**
     * Used as the page opened at start-up and updated on every tab selection.
     */
    private int current = 0;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initTabAndPager();
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.my_service);

        mFragments.add(ServiceFragment.newInstance(1));
        mFragments.add(ServiceFragment.newInstance(2));

        // The offscreen limit equals the page count, so both fragments stay alive when switching
        // tabs.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        // Two dp are converted to pixels for the indicator's height.
        int pad = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(pad, false, false));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[1]).build(mContext));
        // False keeps the tabs added above instead of rebuilding them from adapter titles, so the
        // tabs must be added before this call.
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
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
                // A double tap removes the badge count shown on that tab.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }
}
