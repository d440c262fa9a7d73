/*
 * Shows service orders in a two-page pager whose pages are both ServiceOrderFragment instances
 * built from the same type and status. Without launch extras, both tabs are shown and swipable,
 * with type 0 and status "40". Any extras bundle hides the tab bar and locks swiping, so only page
 * 0 is ever visible, and the title can come from the extras.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityOrderBinding;
import com.alrora.rhmajor.fragment.ServiceOrderFragment;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity<ActivityOrderBinding> {

    private String title;
    private int type = 0;
    private String status = "40";
    private String[] tab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int current = 0;
    private boolean canSwipe = true;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            // Defaults are the field values, so a bundle lacking a key keeps 0 or "40".
            type = bundle.getInt("type", type);
            status = bundle.getString("status", status);

            // Any extras hide the tabs and lock the pager, so the user stays on page current,
            // which is 0 here.
            binding.tabSegment.setVisibility(View.GONE);
            canSwipe = false;
            // An empty or missing title leaves the title bar as it is.
            if (!StringUtils.isEmpty(title))
                binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initTabAndPager();
    }

    private void initTabAndPager() {
        // Indices 0 and 1 are read below, so the order_tab array needs at least two entries.
        tab = getResources().getStringArray(R.array.order_tab);
        mFragments.add(ServiceOrderFragment.newInstance(type, status));
        mFragments.add(ServiceOrderFragment.newInstance(type, status));

        // A limit equal to the page count keeps both fragments alive instead of recreating them on
        // page change.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), tab, mFragments));
        // false jumps to the page with no scroll animation.
        binding.contentViewPager.setCurrentItem(current, false);
        binding.contentViewPager.setCanSwipe(canSwipe);

        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        binding.tabSegment.addTab(builder.setText(tab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(tab[1]).build(mContext));
        // false keeps the two tabs built above instead of taking titles from the adapter.
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // current is read only during setup, so tracking it here has no effect on the
                // pager afterward.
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
