/*
 * Hosts two tabs of student leave approval, a waiting-approval fragment and a leave-list fragment,
 * in one container, and switches between them by hiding one and showing the other. onCreate clears
 * the shared leave filter cache, hands mHttpConfig to AskForLeaveUtils and reads isPrincipal. It
 * also picks up fragments the manager already holds before initView chooses a tab from permissions
 * 2001 and 2002. mFragmentTag records the visible tab; the search button and onActivityResult use
 * it to send results to that tab's fragment.
 */
package com.android.activity.oa.askforleave.student;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.AskForLeaveSearchActivity;
import com.android.activity.oa.askforleave.student.fragment.LeaveStudentApproveListFragment;
import com.android.activity.oa.askforleave.student.fragment.LeaveStudentWaitApproveFragment;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.velsavo.android.R;

/**
 * 类描述：学生请假审批
 */
public class LeaveApproveStudentActivity extends BaseActivity {

    private ImageButton back;
    private TextView mTabLeft, mTabRight;
    private ImageButton mIbSearch;

    private LeaveStudentWaitApproveFragment mWaitApproveFragment;
    private LeaveStudentApproveListFragment mApproveListFragment;

    /**
     * Tab ids stored in mFragmentTag and passed to switchFragment; any value other than LEAVE_LIST
     * means the waiting tab.
     */
    private static final int WAIT_APPROVE = 1;
    private static final int LEAVE_LIST = 2;

    private int mFragmentTag = WAIT_APPROVE;
    private boolean isPrincipal = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_leave_approve_student_activity);
        // The filter cache is cleared here and again in onDestroy, so filters from an earlier
        // visit do not carry into this one.
        AskForLeaveUtils.clearLeaveFilterCache();
        AskForLeaveUtils.mHttpConfig = mHttpConfig;

        isPrincipal = getIntent().getBooleanExtra("isPrincipal", false);
        // After recreation the fragment manager still holds the old fragments; reusing them stops
        // switchFragment from adding second copies to the container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LeaveStudentWaitApproveFragment) {
                mWaitApproveFragment = (LeaveStudentWaitApproveFragment) fragment;
            } else if (fragment instanceof LeaveStudentApproveListFragment) {
                mApproveListFragment = (LeaveStudentApproveListFragment) fragment;
            }
        }
        initView();
        setListener();
    }

    private void setLeftFrag() {
        mTabLeft.setSelected(true);
        mTabRight.setSelected(false);
        switchFragment(WAIT_APPROVE);
    }

    private void setRightFrag() {
        mTabLeft.setSelected(false);
        mTabRight.setSelected(true);
        switchFragment(LEAVE_LIST);
    }

    private void initView() {
        this.back = (ImageButton) findViewById(R.id.leave_header_backs);
        mTabLeft = (TextView) findViewById(R.id.tab_left);
        mTabRight = (TextView) findViewById(R.id.tab_right);

        mIbSearch = (ImageButton) findViewById(R.id.leave_header_search);

        // 2001 grants the waiting-approval tab and 2002 the leave-list tab.
        boolean waitApprove = check.contrastAuth(2001);
        boolean leaveList = check.contrastAuth(2002);

        // Both of these checks can match: a non-principal with neither permission gets both tabs
        // hidden. Hiding one tab restyles the other as a lone title.
        if (isPrincipal || !waitApprove) {
            mTabLeft.setVisibility(View.GONE);
            mTabRight.setBackgroundColor(getResources().getColor(R.color.transparent));
            mTabRight.setTextColor(getResources().getColor(R.color.tab_blue));
            mTabRight.setTextSize(18);
        }
        if (!isPrincipal && !leaveList) {
            mTabRight.setVisibility(View.GONE);
            mTabLeft.setBackgroundColor(getResources().getColor(R.color.transparent));
            mTabLeft.setTextColor(getResources().getColor(R.color.tab_blue));
            mTabLeft.setTextSize(18);
        }
        if (isPrincipal) {
            mTabRight.setText("学生请假列表");
        }

        // The first test reduces to waitApprove alone. With 2001, a non-principal opens on the
        // left tab and a principal on the right. With only 2002, or as a principal, the right tab
        // opens. With neither, no tab is shown and mFragmentTag stays WAIT_APPROVE.
        if ((waitApprove && !leaveList) || (leaveList && waitApprove)) {
            if (!isPrincipal) {
                setLeftFrag();
            } else {
                setRightFrag();
            }
        } else if ((leaveList && !waitApprove) || (isPrincipal)) {
            setRightFrag();
        }
    }

    /**
     * Creates each tab's fragment on first use and adds it to the container; only the list
     * fragment gets isPrincipal as an argument. Later calls just show the existing fragment.
     */
    private void switchFragment(int type) {
        if (type == LEAVE_LIST) {
            mFragmentTag = LEAVE_LIST;
            if (mApproveListFragment == null) {
                mApproveListFragment = new LeaveStudentApproveListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPrincipal", isPrincipal);
                mApproveListFragment.setArguments(bundle);
                addFragment(mApproveListFragment);
            }
            showFragment(mApproveListFragment);
        } else {
            mFragmentTag = WAIT_APPROVE;
            if (mWaitApproveFragment == null) {
                mWaitApproveFragment = new LeaveStudentWaitApproveFragment();
                addFragment(mWaitApproveFragment);
            }
            showFragment(mWaitApproveFragment);
        }
    }

    private void setListener() {

        mTabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeftFrag();
            }
        });
        mTabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightFrag();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIbSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaveApproveStudentActivity.this, AskForLeaveSearchActivity.class);
                // The search mode follows the visible tab; returning with RESULT_OK and code 10001
                // makes that tab's fragment call doSerach.
                intent.putExtra("search_model", mFragmentTag == LEAVE_LIST ? AskForLeaveSearchActivity.SEARCH_LEAVE_LIST : AskForLeaveSearchActivity.SEARCH_WAIT_APPROVE);
                startActivityForResult(intent, 10001);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by mFragmentTag. The list tab's fragment is non-null, because
        // switchFragment creates it before setting the tag; the tag starts on the waiting tab,
        // whose fragment is null when no tab was shown.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == AskForLeaveStudentDetailActivity.LEAVE_DETAIL_RESULT) {
                if (mFragmentTag == LEAVE_LIST) {
                    mApproveListFragment.onActivityResult(requestCode, resultCode, data);
                } else {
                    mWaitApproveFragment.onActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode == 10001) {
                if (mFragmentTag == LEAVE_LIST) {
                    mApproveListFragment.doSerach();
                } else if (mWaitApproveFragment != null) {
                    mWaitApproveFragment.doSerach();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses plain commit, unlike showFragment, so it must run before the activity's state is saved.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.leave_approve_student_main_contain, fragment);
        ft.commit();
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Hides both fragments that exist, then shows the target, so only the target stays visible.
     * commitAllowingStateLoss lets the switch go through even after state has been saved.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mWaitApproveFragment != null) {
            ft.hide(mWaitApproveFragment);
        }
        if (mApproveListFragment != null) {
            ft.hide(mApproveListFragment);
        }
        ft.show(fragment);

        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        AskForLeaveUtils.clearLeaveFilterCache();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
