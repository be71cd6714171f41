/*
 * Shows one attendance record, passed as JSON under the "data" extra, as four tabs. The record's
 * period picks the bar title and its creation time fills the time text. One
 * AttendanceDetailFragment is built per tab, each given the same record JSON and, for the first
 * three tabs, a status value. A ViewPager holds the fragments with a tab strip above it. If the
 * extra parses to null, a toast is shown and the screen closes.
 */
package com.android.activity.banpai;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.banpai.fragment.AttendanceDetailFragment;
import com.android.activity.banpai.model.BanpaiAttendanceListItem;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.MyViewPager;
import com.velsavo.jujianglibs.widget.PagerSlidingTabStrip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_banpai_attendance_detail)
public class BanpaiAttendanceDetailActivity extends BaseActivity {
    private MyViewPager mViewPager;
    private PagerSlidingTabStrip mIndicator;
    private EduBar mEduBar;
    private TextView mTvTime;
    private FragmentPagerAdapter mAdapter;

    private final List<String> mTitles = new ArrayList<String>();
    private final List<Fragment> mTabContents = new ArrayList<Fragment>();

    @Override
    public void initBaseView() {
        super.initBaseView();
        // The bar is styled with black title text and a black back arrow, and its gray line is
        // hidden.
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        mEduBar.hideGrayLine();
        mTvTime = (TextView) getView(R.id.tv_time);
        mIndicator = (PagerSlidingTabStrip) getView(R.id.vp_indicator);
        mViewPager = (MyViewPager) getView(R.id.viewpager);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Gson returns null for a missing extra, which leads to the else branch at the end.
        BanpaiAttendanceListItem item = new Gson().fromJson(getIntent().getStringExtra("data"), BanpaiAttendanceListItem.class);
        if (item != null) {
            int period = item.getPeriod();

            // Periods 1 to 4 each set a bar title; any other value sets none here.
            switch (period) {
                case 1:
                    mEduBar.setTitle("上午上学");
                    break;
                case 2:
                    mEduBar.setTitle("上午放学");
                    break;
                case 3:
                    mEduBar.setTitle("下午上学");
                    break;
                case 4:
                    mEduBar.setTitle("下午放学");
                    break;
            }
            mTvTime.setText(item.getCreateTime());
            // The order of these titles matters, because each tab's list index picks its status
            // value below.
            mTitles.add("正常");
            mTitles.add("迟到");
            mTitles.add("未打卡");
            mTitles.add("全部");

            for (int i = 0; i < mTitles.size(); i++) {
                AttendanceDetailFragment mFragment = new AttendanceDetailFragment();
                Bundle args = new Bundle();
                args.putString("data", new Gson().toJson(item));
                // Index 0 sends status "1", index 1 sends "2" and index 2 sends "4". The fourth
                // tab ("全部") gets no status key at all.
                switch (i) {
                    case 0:
                        args.putString("status", "1");
                        break;
                    case 1:
                        args.putString("status", "2");
                        break;
                    case 2:
                        args.putString("status", "4");
                        break;
                    default:
                        break;
                }

                // Every fragment gets its own Bundle, so the tabs differ only in their status
                // value.
                mFragment.setArguments(args);
                mTabContents.add(mFragment);
            }

            // Serves the fragments built above, so the tab count equals the number of titles,
            // which is four.
            mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public CharSequence getPageTitle(int position) {
                    // The modulo keeps the title lookup inside the four titles. Pager positions
                    // already run from 0 to 3.
                    return mTitles.get(position % mTitles.size());
                }

                @Override
                public int getCount() {
                    return mTabContents.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mTabContents.get(position);
                }
            };
            mViewPager.setAdapter(mAdapter);
            mIndicator.setTextColor(getResources().getColor(R.color.text_color_343434));
            mIndicator.setSelectedTextColor(getResources().getColor(R.color.new_dark_blue));
            mIndicator.setUnderlineHeight(1);
            mIndicator.setUnderlineColor(getResources().getColor(R.color.gray_normal));
            mIndicator.setIndicatorColor(getResources().getColor(R.color.new_dark_blue));
            // The strip is bound only after the pager has its adapter.
            mIndicator.setViewPager(mViewPager);
            // All three page-change callbacks are empty, so changing tabs triggers nothing extra.
            mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        } else {
            // Without a record there is nothing to show, so the screen closes right after the
            // toast.
            Tools.showToast("无法获取考勤数据", getApplicationContext());
            finish();
        }
    }
}
