/*
 * Principal's "today" page: calendar schedules, today's courses, and counters for leave, repair
 * and appointment approvals, notices, school news and education news, all from one request.
 * onCreateView builds the views, adapters and click listeners. requestData runs from the lazy-load
 * hook, from pull-to-refresh and from every onResume, and showData copies the response into the
 * two lists and six counters. Each tile opens its own screen and sets needProgressOnResult. The
 * onResume that follows the return from that screen then reloads with a progress indicator, and
 * the flag is cleared when any response arrives.
 */
package com.android.activity.principal.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.AppoinReceiveActivity;
import com.android.activity.faxian.FaxianNewSchoolActivity;
import com.android.activity.faxian.FaxianNewsEduActivity;
import com.android.activity.newnotice.schoolnotice.ScollectedNoticeActivity;
import com.android.activity.oa.askforleave.AskForLeaveWaitApproveActivity;
import com.android.activity.oa.calendar.CalendarMainActivity;
import com.android.activity.oa.devicemaintain.MyDeviceActivity;
import com.android.activity.principal.adapter.PrincipalCalendarAdapter;
import com.android.activity.principal.adapter.PrincipalCourseAdapter;
import com.android.activity.principal.model.PrincipalCalendarInfo;
import com.android.activity.principal.model.PrincipalCourseInfo;
import com.android.activity.principal.model.PrincipalTodayEventsResult;
import com.android.activity.principal.model.PrincipalTodayEventsResultBean;
import com.android.http.reply.PrincipalTodayEventsReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.LazyLoadFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.AutoHeightListView;

import java.util.ArrayList;

public class TodayEventsFragment extends LazyLoadFragment implements AbPullToRefreshView.OnHeaderRefreshListener {

    private AbPullToRefreshView mAbPullToRefreshView;
    private AutoHeightListView mLvCalendar;
    private PrincipalCalendarAdapter mCalendarAdapter;
    private PrincipalCourseAdapter mCourseAdapter;
    private RelativeLayout mRlCalendar, mRlLeaveNumber, mRlDeviceNumber, mRlAppoinNumber, mRlNotifyNumber,
            mRlSchoolNewsNumber, mRlEduNewsNumber;
    private AutoHeightListView mLvCourse;
    private TextView mTvLeaveNumber, mTvDeviceNumber, mTvAppoinNumber, mTvNotifyNumber, mTvSchoolNewsNumber,
            mTvEduNewsNumber;
    /**
     * These lists are owned here and handed to the adapters, then cleared and refilled in place by
     * showData. They are final, so the adapters always hold the same instances.
     */
    private final ArrayList<PrincipalCalendarInfo> mCalendarList = new ArrayList<>();
    private final ArrayList<PrincipalCourseInfo> mCourseList = new ArrayList<>();
    /**
     * True only between a tile tap and the next response, so a plain resume reloads without a
     * progress indicator.
     */
    private boolean needProgressOnResult = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_principal_today_events, null);
        // initView must run before initData and initListener, because both use the views it looks
        // up.
        initView(inflate);
        initListener();
        initData();
        initListener();
        return inflate;
    }

    private void initView(View inflate) {
        mAbPullToRefreshView = (AbPullToRefreshView) inflate.findViewById(R.id.id_stickynavlayout_refreshview);
        // The header refresh calls back into onHeaderRefresh; load-more is off because one
        // response already holds everything shown.
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setLoadMoreEnable(false);
        mLvCalendar = (AutoHeightListView) inflate.findViewById(R.id.listview_calendar);
        // AdapterView shows these empty views whenever its adapter has no rows, so an empty
        // schedule or course list still shows a message.
        mLvCalendar.setEmptyView(inflate.findViewById(R.id.tv_calendar_empty));
        mRlCalendar = (RelativeLayout) inflate.findViewById(R.id.rl_calendar);
        mLvCourse = (AutoHeightListView) inflate.findViewById(R.id.listview_course);
        mLvCourse.setEmptyView(inflate.findViewById(R.id.tv_course_empty));
        mTvLeaveNumber = (TextView) inflate.findViewById(R.id.tv_events_leave_number);
        mTvDeviceNumber = (TextView) inflate.findViewById(R.id.tv_events_device_number);
        mTvAppoinNumber = (TextView) inflate.findViewById(R.id.tv_events_appoin_number);
        mTvNotifyNumber = (TextView) inflate.findViewById(R.id.tv_news_notify_number);
        mTvSchoolNewsNumber = (TextView) inflate.findViewById(R.id.tv_news_school_number);
        mTvEduNewsNumber = (TextView) inflate.findViewById(R.id.tv_news_edu_number);
        mRlLeaveNumber = (RelativeLayout) inflate.findViewById(R.id.rl_events_leave);
        mRlDeviceNumber = (RelativeLayout) inflate.findViewById(R.id.rl_events_device);
        mRlAppoinNumber = (RelativeLayout) inflate.findViewById(R.id.rl_events_appoin);
        mRlNotifyNumber = (RelativeLayout) inflate.findViewById(R.id.rl_news_notify);
        mRlSchoolNewsNumber = (RelativeLayout) inflate.findViewById(R.id.rl_news_school);
        mRlEduNewsNumber = (RelativeLayout) inflate.findViewById(R.id.rl_news_edu);
        ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.id_stickynavlayout_scrollview);
        Tools.disableAutoScrollToBottom(scrollView);
    }

    private void initData() {
        mCalendarAdapter = new PrincipalCalendarAdapter(getActivity(), mCalendarList);
        mLvCalendar.setAdapter(mCalendarAdapter);
        mCourseAdapter = new PrincipalCourseAdapter(getActivity(), mCourseList);
        mLvCourse.setAdapter(mCourseAdapter);
    }

    private void initListener() {
        // A tap on any calendar row is passed to the calendar header's click, which opens the
        // calendar screen. That listener is set just below but looked up only at click time.
        mLvCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mRlCalendar.performClick();
            }
        });
        mRlCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CalendarMainActivity.class);
                startActivity(intent);
                // This and each tile handler below set the flag after starting their screen, so
                // the onResume on return shows progress while the counts reload.
                needProgressOnResult=true;
            }
        });
        mRlLeaveNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AskForLeaveWaitApproveActivity.class);
                startActivity(intent);
                needProgressOnResult=true;
                ZhuGeUtil.recordUserEvent("审批请假");
            }
        });
        mRlDeviceNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDeviceActivity.class);
                // MyDeviceActivity gets isPrincipal true and type "handle" in its extras.
                intent.putExtra("isPrincipal", true);
                intent.putExtra("type", "handle");
                startActivity(intent);
                needProgressOnResult=true;
                ZhuGeUtil.recordUserEvent("审批报修");
            }
        });
        mRlAppoinNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AppoinReceiveActivity.class);
                startActivity(intent);
                needProgressOnResult=true;
                ZhuGeUtil.recordUserEvent("审批预约");
            }
        });
        mRlNotifyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScollectedNoticeActivity.class);
                startActivity(intent);
                needProgressOnResult=true;
            }
        });
        mRlSchoolNewsNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FaxianNewSchoolActivity.class);
                startActivity(intent);
                needProgressOnResult=true;
            }
        });
        mRlEduNewsNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FaxianNewsEduActivity.class);
                startActivity(intent);
                needProgressOnResult=true;
            }
        });
    }

    /**
     * Sends an empty request; needProgress is passed straight to DoNetWork.request. The callback
     * always ends the header refresh and clears the flag, whether or not the call worked.
     */
    private void requestData(final boolean needProgress) {
        PrincipalTodayEventsReq req = new PrincipalTodayEventsReq();
        BaseActivity activity = (BaseActivity) getActivity();
        new DoNetWork(activity, mHttpConfig, PrincipalTodayEventsResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // On failure or a null body nothing is shown, and the lists and counters keep
                // their previous contents.
                if (isSuccess && result != null) {
                    // A wrong body type or an error while filling views is caught here and
                    // reported as a data-error toast instead of crashing.
                    try {
                        PrincipalTodayEventsResult res = ((PrincipalTodayEventsResultBean) result).getResult();
                        showData(res);
                    } catch (Exception e) {
                        Tools.showToast(R.string.data_error, getActivity());
                        e.printStackTrace();
                    }

                }
                mAbPullToRefreshView.onHeaderRefreshFinish();
                needProgressOnResult = false;
            }
        }).request(needProgress);
    }

    /**
     * A null result shows the data-error toast and leaves the screen unchanged. Otherwise each
     * list is cleared first, so a null schedule or course field empties it rather than keeping
     * stale rows.
     */
    private void showData(PrincipalTodayEventsResult data) {
        if (data == null) {
            Tools.showToast(R.string.data_error, getActivity());
            return;
        }
        mCalendarList.clear();
        if(data.getSchedules()!=null){
            mCalendarList.addAll(data.getSchedules());
        }
        // setItems receives the same list object the adapter was built with, now holding the new
        // rows.
        mCalendarAdapter.setItems(mCalendarList);

        mCourseList.clear();
        if(data.getClassInfo()!=null){
            mCourseList.addAll(data.getClassInfo());
        }
        mCourseAdapter.setItems(mCourseList);
        // The six counters are set straight from the response's count fields, with no formatting
        // here.
        mTvLeaveNumber.setText(data.getLeaveNums());
        mTvDeviceNumber.setText(data.getRepairNums());
        mTvAppoinNumber.setText(data.getAppointNums());
        mTvNotifyNumber.setText(data.getNoticeNums());
        mTvSchoolNewsNumber.setText(data.getDynamicNums());
        mTvEduNewsNumber.setText(data.getNewsNums());
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Pull-to-refresh already shows its own header, so no extra progress indicator is asked
        // for.
        requestData(false);
    }

    @Override
    public void fetchData() {
                // Lazy-load entry point; this first load shows progress.
                requestData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so counts changed on another screen show up. Progress appears
        // only if a tile tap set the flag.
        requestData(needProgressOnResult);
    }
}
