/*
 * Feeds a pager with prebuilt fragments, page n showing the fragment at index n; a null list gives
 * zero pages, and getItem expects a valid index.
 */
package com.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 选择场所页面的分页适配器，每页一个 Fragment
 */
public class ChoosePlaceAdapter extends FragmentPagerAdapter {
	private final List<Fragment> mFragments;

	public ChoosePlaceAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}
}
