/*
 * Runs fetchData once, only after the view is set up in onActivityCreated and the fragment is
 * visible through setUserVisibleHint, whichever of the two comes last. prepareFetchData(true)
 * reloads under the same two conditions.
 */
package com.velsavo.jujianglibs.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 懒加载 Fragment：视图已建好且对用户可见时才调用一次 fetchData
 */
public abstract class LazyLoadFragment extends BaseFragment {
	protected boolean isViewInitiated;
	protected boolean isVisibleToUser;
	protected boolean isDataInitiated;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isViewInitiated = true;
		prepareFetchData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		prepareFetchData();
	}

	/** 加载数据 */
	public abstract void fetchData();

	public boolean prepareFetchData() {
		return prepareFetchData(false);
	}

	/** forceUpdate 为 true 时即使已加载过也重新加载 */
	public boolean prepareFetchData(boolean forceUpdate) {
		// Reads the framework's getUserVisibleHint, which defaults to true, so a fragment never
		// given a hint counts as visible. isDataInitiated is set only after fetchData returns.
		if (getUserVisibleHint() && isViewInitiated && (!isDataInitiated || forceUpdate)) {
			fetchData();
			isDataInitiated = true;
			return true;
		}
		return false;
	}
}
