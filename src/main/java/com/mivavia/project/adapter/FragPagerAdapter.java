/*
 * Serves a fixed list of fragments to a ViewPager by index, with optional tab titles matched by
 * position. The caller's list and array are stored as given, and getCount reads the list each
 * time.
 */
package com.mivavia.project.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 功能：标签页的Fragment适配器, titles (may be null) matched to fragments by position
 */
public class FragPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;
    private String[] titles;

    public FragPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array gives every page a null title; otherwise the array must be at least as long
        // as the fragment list, or a later index throws.
        return titles == null ? null : titles[position];
    }
}
