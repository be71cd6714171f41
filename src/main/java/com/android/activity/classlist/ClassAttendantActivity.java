/*
 * Shows a class's duty roster in two tabs, this week and next week, each a ClassAttendantFragment
 * created on first use and kept in the container; switching hides both and shows the chosen one.
 * initBaseData first picks up fragments the FragmentManager already holds, telling them apart by
 * the "is_this_week" argument, so a recreated activity does not add second copies, and then shows
 * this week. Only masters, per the IS_MASTER extra, see the arrange button, and a successful
 * return from the arrange screen makes each existing fragment fetch its data again.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.fragment.ClassAttendantFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.ZhuGeUtil;

/**
 * 班级值日生
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_attendant)
public class ClassAttendantActivity extends BaseActivity {

    /**
     * Tab identifiers passed to switchFragment; any other value does nothing there.
     */
    private static final int THIS_WEEK = 0;
    private static final int NEXT_WEEK = 1;

    private static final int REQUEST_ARRANGE = 111;

    public static final String CLASS_ID = "class_id";
    public static final String IS_MASTER = "is_master";

    private ImageView mIvBack;
    private TextView mTvThisWeek;
    private TextView mTvNextWeek;
    private TextView mTvArrange;
    private ClassAttendantFragment mThisWeekFragment;
    private ClassAttendantFragment mNextWeekFragment;

    private String mClassId;
    private boolean isMaster;

    @Override
    public void initBaseView() {
        super.initBaseView();

        mClassId = getIntent().getStringExtra(CLASS_ID);
        // Defaults to false, so the arrange button stays hidden when the extra is absent.
        isMaster = getIntent().getBooleanExtra(IS_MASTER, false);

        mIvBack = getView(R.id.iv_back);
        mTvThisWeek = getView(R.id.tv_this_week);
        mTvNextWeek = getView(R.id.tv_next_week);
        mTvArrange = getView(R.id.tv_arrange);

        mTvArrange.setVisibility(isMaster ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Fragments without arguments are ignored; any ClassAttendantFragment whose is_this_week
        // flag is false or missing is taken as the next-week one.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClassAttendantFragment && fragment.getArguments() != null) {
                if (fragment.getArguments().getBoolean("is_this_week")) {
                    mThisWeekFragment = (ClassAttendantFragment) fragment;
                } else {
                    mNextWeekFragment = (ClassAttendantFragment) fragment;
                }
            }
        }
        switchFragment(THIS_WEEK);
        setLisener();
    }

    /**
     * Marks the chosen tab selected, creates its fragment with class id and week flag on first
     * use, then makes it the only visible one.
     */
    private void switchFragment(int weekType) {
        Bundle mBundle;
        switch (weekType) {
            case THIS_WEEK:
                mTvThisWeek.setSelected(true);
                mTvNextWeek.setSelected(false);
                if (mThisWeekFragment == null) {
                    mThisWeekFragment = new ClassAttendantFragment();
                    mThisWeekFragment.setUserVisibleHint(true);
                    addFragment(mThisWeekFragment);

                    mBundle = new Bundle();
                    mBundle.putBoolean("is_this_week", true);
                    mBundle.putString(CLASS_ID, mClassId);
                    mThisWeekFragment.setArguments(mBundle);
                }
                // The existing fragment is reused, so switching tabs back does not create a new
                // one.
                showFragment(mThisWeekFragment);
                break;
            case NEXT_WEEK:
                mTvThisWeek.setSelected(false);
                mTvNextWeek.setSelected(true);
                if (mNextWeekFragment == null) {
                    mNextWeekFragment = new ClassAttendantFragment();
                    mNextWeekFragment.setUserVisibleHint(true);

                    mBundle = new Bundle();
                    mBundle.putBoolean("is_this_week", false);
                    mBundle.putString(CLASS_ID, mClassId);
                    mNextWeekFragment.setArguments(mBundle);

                    addFragment(mNextWeekFragment);
                }
                showFragment(mNextWeekFragment);
                break;
        }

    }

    private void setLisener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvThisWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(THIS_WEEK);
            }
        });

        mTvNextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(NEXT_WEEK);
            }
        });

        mTvArrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("安排值日生");
                Intent intent = new Intent(ClassAttendantActivity.this, ClassAttendantArrangeActivity.class);
                intent.putExtra(CLASS_ID, mClassId);
                startActivityForResult(intent, REQUEST_ARRANGE);
            }
        });
    }

    /**
     * Added to rl_contain with no tag and no back stack entry; after recreation it is found again
     * through getFragments and its arguments.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fm.beginTransaction();
        mFragmentTransaction.add(R.id.rl_contain, fragment);
        mFragmentTransaction.commit();
    }

    /**
     * Hides whichever tab fragments exist and shows the target in one transaction;
     * commitAllowingStateLoss lets a switch go through even after state has been saved, though
     * such a change can be lost on restore.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fm.beginTransaction();
        if (mThisWeekFragment != null)
            mFragmentTransaction.hide(mThisWeekFragment);
        if (mNextWeekFragment != null)
            mFragmentTransaction.hide(mNextWeekFragment);
        mFragmentTransaction.show(fragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An arrange result without data or other than RESULT_OK leaves both rosters as they are.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ARRANGE:
                    // Only fragments already created are refreshed; a tab never opened has no
                    // fragment yet.
                    if (mThisWeekFragment != null)
                        mThisWeekFragment.fetchData();
                    if (mNextWeekFragment != null)
                        mNextWeekFragment.fetchData();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
