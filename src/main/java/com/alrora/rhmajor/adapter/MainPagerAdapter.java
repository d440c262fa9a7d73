/*
 * Supplies a FragmentPagerAdapter with a fragment list and optional titles paired by index.
 * getCount follows the fragment list. getPageTitle returns null when the title array is null or
 * the position is past its end, so a page can be left without a title.
 */
package com.alrora.rhmajor.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles, paired by index. titles may be null for pages
 * without tabs.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private List<Fragment> mFragments;

    public MainPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with two titles and three fragments, page 2 gets a null title.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
