/*
 * Shows two fragments, journalism and knowledge, in a view pager linked to a fixed-mode QMUI tab
 * segment, and opens on the second page. Tab labels come from the forum_tab array, which needs at
 * least two entries because indexes 0 and 1 are read directly; the selected tab index is kept in
 * current.
 */
package com.alrora.rhmajor.activity;

import androidx.fragment.app.Fragment;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityMyServiceBinding;
import com.alrora.rhmajor.fragment.JournalismFragment;
import com.alrora.rhmajor.fragment.KnowledgeFragment;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

public class ForumActivity extends BaseActivity<ActivityMyServiceBinding> {
    private String[] mTab;
    /**
     * Starting page index; 1 opens on the knowledge fragment, the second one added to mFragments.
     */
    private int current = 1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.major_forum));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initTabAndPager();
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.forum_tab);

        mFragments.add(JournalismFragment.newInstance());
        mFragments.add(KnowledgeFragment.newInstance());

        // A limit equal to the page count keeps both fragments alive when swiping instead of
        // recreating them.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        // Indicator height of 2 dp converted to pixels for this screen.
        int cirHeight = QMUIDisplayHelper.dp2px(mContext, 2);
        QMUITabIndicator indicator = new QMUITabIndicator(cirHeight, false, false);
        binding.tabSegment.setIndicator(indicator);
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Selecting a tab records its index in current; apart from double tap, the other callbacks
        // do nothing.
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
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }
}
