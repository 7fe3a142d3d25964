package com.mivavia.project.sky.adapter;

import android.support.v4.app.FragmentManager;

import com.mivavia.project.adapter.FragPagerAdapter;
import com.mivavia.project.common.ui.BaseFragment;

import java.util.List;

/**
 * The pages of a tabbed shop screen; their titles come from its indicator.
 */
public class TabAdapter extends FragPagerAdapter {

    public TabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments, null);
    }
}
