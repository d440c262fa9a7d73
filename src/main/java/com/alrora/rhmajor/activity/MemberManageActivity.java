/*
 * Hosts two MemberFragment pages under a tab bar, with a search field whose text is passed to the
 * visible page. Extras set the second page's type, the starting tab and the mode flags. Type 3
 * forces the second page and hides the tabs and the search field. The title bar's right icon acts
 * as an add-member button only while the first tab is current and the screen is not in contact
 * mode. Switching tabs clears the query and updates that button.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityMemberManageBinding;
import com.alrora.rhmajor.fragment.MemberFragment;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * 管理联系人/子用户
 */
public class MemberManageActivity extends BaseActivity<ActivityMemberManageBinding> {
    private String title, query, mTab[];
    /**
     * type is the member type of the second page; current is the selected tab index, used to
     * choose which fragment receives searches.
     */
    private int type = 2, current = 0;
    private boolean isAdd = false;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Public mode flags read from the extras, presumably for the hosted fragments; isContact also
     * disables the add button entirely.
     */
    public boolean isSwitch = false, isMeasure = false, isContact = false;

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            // The monitor default of 3 applies only when extras exist; without a bundle the type
            // stays 2.
            type = bundle.getInt("type", MemberUtils.monitor ? 3 : type);
            title = bundle.getString("title");
            isSwitch = bundle.getBoolean("switch", isSwitch);
            isMeasure = bundle.getBoolean("measure", isMeasure);
            isContact = bundle.getBoolean("contact", isContact);
            current = bundle.getInt("current", current);

            if (type == 3) {
                current = 1;
                binding.tabSegment.setVisibility(View.GONE);
                binding.search.setVisibility(View.GONE);
            } else if (isMeasure && current == 0)
                binding.tabSegment.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(title))
                binding.titleBar.setTitle(title);
        }

        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdd is set only through setAdd, so taps on other tabs or in contact mode do
                // nothing.
                if (!isAdd)
                    return;

                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("member", true);
                MemberManageActivity.this.navigateToWithBundle(PersonalDataActivity.class, bundle);
            }
        });

        if (current == 0)
            setAdd(true);

        initTabAndPager();
        initSearch();
    }

    public void setAdd(boolean isAdd) {
        if (isContact)
            return;

        this.isAdd = isAdd;

        // Resource id 0 clears the icon, so the add button is invisible whenever adding is
        // disabled.
        if (isAdd)
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        else
            binding.titleBar.getRightIcon().setImageResource(0);
    }

    private void initSearch() {
        binding.query.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim();

                if (StringUtils.isEmpty(query))
                    binding.delete.setVisibility(View.GONE);
                else
                    binding.delete.setVisibility(View.VISIBLE);

                ((MemberFragment) mFragments.get(current)).search(query);
            }
        });

        binding.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                binding.query.setText("");
            }
        });
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.member_manage);
        // Page 0 is always type 3 and page 1 uses the requested type, matching the two titles in
        // mTab.
        mFragments.add(MemberFragment.newInstance(mContext, 3));
        mFragments.add(MemberFragment.newInstance(mContext, type));

        // Keeping both pages off-screen keeps each fragment in mFragments alive, so search()
        // always reaches a live page.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab,
                mFragments));
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
                setAdd(current == 0);
                // current is updated first, so clearing the field passes the empty query to the
                // newly selected fragment.
                binding.query.setText("");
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
