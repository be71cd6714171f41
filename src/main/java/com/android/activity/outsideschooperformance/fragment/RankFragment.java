/*
 * Builds a tab strip over a ViewPager of four RankListFragment pages, one per title. Each page
 * gets a "type" argument from "1" to "4" by its tab position. Selecting a page reports that same
 * type string to the hosting OutsideSchoolActivity through setCurFragmentType.
 */
package com.android.activity.outsideschooperformance.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.activity.outsideschooperformance.OutsideSchoolActivity;
import com.android.activity.outsideschooperformance.adapter.TabFtagmentAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 校外表现排行榜Fragment，包含周、月、学期、总排行榜。
 */

public class RankFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private View mRootView;
    private PagerSlidingTabStrip mPageIndicator;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager myViewPager;
    private String[] titles = {"周排行榜", "月排行榜", "学期排行榜", "总排行榜"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A root view that is still attached is detached and reused. A view with no parent, or
        // none yet, is inflated fresh and initView runs again.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        } else {
            mRootView = inflater.inflate(R.layout.fm_outside_rank_layout, container, false);
            initView();
        }

        return mRootView;
    }

    private void initView() {

        // 设置标题栏
        mPageIndicator = (PagerSlidingTabStrip) mRootView.findViewById(R.id.tabs);
        mPageIndicator.setOnPageChangeListener(this);
        mPageIndicator.setTextColor(Color.parseColor("#4F5456"));
        mPageIndicator.setTextSize(getResources().getDimensionPixelSize(R.dimen.outside_performance_rank_title_font_size));

        // 设置viewpager
        myViewPager = (ViewPager) mRootView.findViewById(R.id.pager);
        // Cleared because initView can run again on the same instance; without it, a second run
        // would add four more pages after the first four.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            // Tab index i gets type i + 1, so the "月排行榜" tab at index 1 carries type "2".
            fragments.add(getFragment(String.valueOf(i + 1)));
        }
        // The child fragment manager is used because the pages live inside this fragment.
        TabFtagmentAdapter mFragmentPageAdapter = new TabFtagmentAdapter(getChildFragmentManager(), titles, null, fragments);
        myViewPager.setAdapter(mFragmentPageAdapter);
        myViewPager.setOffscreenPageLimit(0);
        myViewPager.setCurrentItem(0);
        mPageIndicator.setViewPager(myViewPager);
    }

    private RankListFragment getFragment(String id) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Position 2, the semester tab, reports type "3", matching the argument its page was built
     * with; the host must be OutsideSchoolActivity.
     */
    @Override
    public void onPageSelected(int position) {
        ((OutsideSchoolActivity)getActivity()).setCurFragmentType(String.valueOf(position+1));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
