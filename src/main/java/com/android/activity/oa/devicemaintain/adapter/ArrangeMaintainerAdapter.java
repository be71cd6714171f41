/*
 * Serves a fixed list of fragments to a pager, one page for each list entry, in list order.
 */
package com.android.activity.oa.devicemaintain.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 安排维修人员的两页：校内、校外
 */
public class ArrangeMaintainerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ArrangeMaintainerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager shows nothing instead of failing on size().
        return fragments == null ? 0 : fragments.size();
    }
}
