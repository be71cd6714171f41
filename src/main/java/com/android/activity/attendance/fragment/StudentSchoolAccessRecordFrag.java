/*
 * Lists students' school arrival and departure records for a chosen time range, scope and student,
 * one page at a time. Each change of range or scope, and each pull-down, resets to page 1. The
 * time range starts as today from midnight to now. The scope starts from a class cached in shared
 * preferences, and picker activities can replace either one. Every change goes through
 * requestStuAccessData. Its callback replaces the list on page 1 and appends on later pages.
 * Pull-up moves to the next page until the server's page count is reached.
 */
package com.android.activity.attendance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.attendance.DateTimePickActivity;
import com.android.activity.attendance.StudentRangePickActivity;
import com.android.activity.attendance.adapter.SchoolRecordListAdapter;
import com.android.activity.attendance.model.StudentAccessInfo;
import com.android.activity.attendance.model.StudentAccessResult;
import com.android.http.reply.GetStudentAccessRecordsReq;
import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学生考勤--到校离校记录
 */

public class StudentSchoolAccessRecordFrag extends AttendanceBaseFragment
        implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    private LinearLayout mLlTimeSelect;
    private TextView mTvTime, mTvWeek;
    private ListView mLvAccessRecord;
    private AbPullToRefreshView mAbPullToRefreshView;
    private SchoolRecordListAdapter mStudentRecordListAdapter;
    /**
     * The adapter's backing list. A page-1 response replaces it with the server's list, and later
     * pages are appended to whichever list is current.
     */
    private List<StudentAccessInfo> mStudentAccessInfos = new ArrayList<>();
    /**
     * The most recent successful response. onFooterLoad reads its page count to decide whether
     * another page exists, and it stays null until the first response arrives.
     */
    private StudentAccessResult mStudentAccessResult;
    private ClassListInfo mLeaderClass;

    /**
     * Both use the form "yyyy-MM-dd HH:mm:ss". setTimeView and the request depend on the space and
     * the colons being present.
     */
    private String mStartTime, mStopTime;
    /**
     * A null, empty or "0" id means no filter on that level. requestStuAccessData leaves such ids
     * out of the request.
     */
    private String currentGradeId, currentClassId, currentStudentId;
    private String currentGradeName, currentClassName, currentStudentName;
    /**
     * The page number is 1-based. It is raised before a next-page request and lowered again if
     * that request fails.
     */
    private int currentPageNo = 1;
    private final int PAGE_SIZE = 20;
    /**
     * The inflated root is kept across onCreateView calls, so the list, filters and paging survive
     * view recreation and initialisation runs only once.
     */
    private View mStubView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds, attaches listeners and loads data. Later calls
        // return the same tree.
        if (mStubView == null) {
            mStubView = inflater.inflate(R.layout.attendance_school_record_frag, container, false);
            initView();
            setListener();
            initData();
        } else {
            // A reused view may still be attached to its previous parent, and returning it without
            // detaching would make the new container throw when adding it.
            ViewGroup viewGroup = (ViewGroup) mStubView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mStubView);
            }
        }
        return mStubView;
    }

    @Override
    public void setFragment() {

    }

    @Override
    public void deleBean(int position) {

    }

    private void initData() {
        try {
            // Reads the cached class as JSON.
            String localClassInfo = SharedPreUtil.getStringShared(
                    "leader_class_info_db", getActivity());
            // Any parse error is swallowed, and Gson gives null for a null string. In either case
            // mLeaderClass stays null and the first request goes without a grade or class filter.
            mLeaderClass = new Gson().fromJson(localClassInfo, ClassListInfo.class);
        } catch (Exception e) {
        }

        if (mLeaderClass != null) {
            currentClassId = mLeaderClass.getId();
            currentClassName = mLeaderClass.getName();
            // The grade is numeric on the model and is turned into text here, so a grade of 0
            // becomes "0" and is treated as no filter.
            currentGradeId = String.valueOf(mLeaderClass.getGrade());
            currentGradeName = mLeaderClass.getGradeName();
        }

        // 默认查找今天的到离校记录
        requestStuAccessData(mStartTime,
                mStopTime,
                currentGradeId,
                currentClassId,
                currentStudentId,
                currentPageNo,
                PAGE_SIZE,
                true);
    }

    private void initView() {
        mLlTimeSelect = (LinearLayout) mStubView.findViewById(R.id.rl_access_record_time_select);
        mTvTime = (TextView) mStubView.findViewById(R.id.tv_access_record_time);
        mTvWeek = (TextView) mStubView.findViewById(R.id.tv_access_record_week);
        mLvAccessRecord = (ListView) mStubView.findViewById(R.id.lv_access_record_listview);
        TextView mLvEmpty = (TextView) mStubView.findViewById(R.id.lv_access_record_empty);

        // The adapter is built on the same list instance that the response callback later replaces
        // or extends.
        mStudentRecordListAdapter = new SchoolRecordListAdapter(
                getActivity(), mStudentAccessInfos);
        mLvAccessRecord.setAdapter(mStudentRecordListAdapter);
        // The empty view shows in place of the list whenever the adapter has no rows.
        mLvAccessRecord.setEmptyView(mLvEmpty);

        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date());
        // Cuts the time at the first space and appends midnight. Now "yyyy-MM-dd 14:05:33" gives a
        // start of "yyyy-MM-dd 00:00:00" and a stop of the full current time.
        mStartTime = time.substring(0, time.indexOf(" ")) + " 00:00:00";
        mStopTime = time;
        // Must run after both times are set, because setTimeView parses both of them.
        setTimeView();

        mAbPullToRefreshView = (AbPullToRefreshView) mStubView.findViewById(R.id.access_pullview);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));
    }

    /**请求到离校记录
     * @param startTime yyyy-MM-dd HH:mm:ss
     * @param stopTime yyyy-MM-dd HH:mm:ss
     * @param refresh 是否显示onloading*/
    private void requestStuAccessData(String startTime, String stopTime, String currentGradeId,
                                      String currentClassId, String currentStudentId,
                                      int currentPageNo, int pageSize, boolean refresh) {
        GetStudentAccessRecordsReq getStudentAccessRecordsReq = new GetStudentAccessRecordsReq();
        getStudentAccessRecordsReq.startTime = startTime;
        getStudentAccessRecordsReq.endTime = stopTime;
        // A filter is sent only when it is non-empty and not "0". An unset level is therefore
        // omitted rather than sent as null or zero.
        if (!TextUtils.isEmpty(currentClassId) && !"0".equals(currentClassId)) {
            getStudentAccessRecordsReq.classId = currentClassId;
        }
        if (!TextUtils.isEmpty(currentGradeId) && !"0".equals(currentGradeId)) {
            getStudentAccessRecordsReq.gradeId = currentGradeId;
        }
        if (!TextUtils.isEmpty(currentStudentId) && !"0".equals(currentStudentId)) {
            getStudentAccessRecordsReq.studentId = currentStudentId;
        }
        // The request carries paging values as strings.
        getStudentAccessRecordsReq.pageNo = String.valueOf(currentPageNo);
        getStudentAccessRecordsReq.pageSize = String.valueOf(pageSize);
        DoNetWork doNetWork = new DoNetWork(StudentSchoolAccessRecordFrag.this.getActivity(),
                mHttpConfig, StudentAccessResult.class, getStudentAccessRecordsReq,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean result, Object msg) {
                        if (result) {
                            mStudentAccessResult = (StudentAccessResult) msg;
                            if (mStudentAccessResult != null) {
                                // The branch is chosen by the fragment field, not by the pageNo
                                // parameter. A later reset to page 1 therefore decides how an
                                // earlier reply is merged.
                                if (StudentSchoolAccessRecordFrag.this.currentPageNo > 1
                                        && mStudentAccessInfos != null) {
                                    mStudentAccessInfos.addAll(mStudentAccessResult.getData());
                                    mStudentRecordListAdapter.updateData(mStudentAccessInfos);
                                } else {
                                    // Page 1 replaces the list reference with the server's list,
                                    // and then the view is scrolled back to the first row.
                                    mStudentAccessInfos = mStudentAccessResult.getData();
                                    mStudentRecordListAdapter.updateData(mStudentAccessInfos);
                                    mLvAccessRecord.setSelection(0); // to top
                                }
                            }
                        } else if (StudentSchoolAccessRecordFrag.this.currentPageNo > 1) {
                            // Rolls back the page increment from onFooterLoad, so the same page is
                            // requested on the next pull-up. A failed page 1 changes nothing.
                            StudentSchoolAccessRecordFrag.this.currentPageNo--;
                        }
                        // Both indicators are finished on success and on failure alike, so neither
                        // spinner stays visible whichever gesture started the request.
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                        mAbPullToRefreshView.onFooterLoadFinish();
                    }
                });
        // With refresh true a loading prompt is shown. The pull gestures pass false because they
        // already show their own progress.
        doNetWork.requestResult(refresh, getString(R.string.attendance_loading_text));
    }

    @Override
    public void doSearch() {
        Intent intent = new Intent(getActivity(), StudentRangePickActivity.class);
        if (mLeaderClass != null) {
            // The picker gets the cached class as JSON so it can start from that class.
            intent.putExtra("leader_class",
                    new Gson().toJson(mLeaderClass));
        }

        intent.putExtra("isFromAccess", true);
        // The result comes back in onActivityResult under the same code.
        startActivityForResult(intent, 12306);
    }

    private void setListener() {
        mLlTimeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DateTimePickActivity.class);
                // Asks the picker to return a start and stop time, which onActivityResult reads as
                // "start_time" and "stop_time".
                intent.putExtra("time_type", 2);
                intent.putExtra("check_now", true);
                intent.putExtra("check_calendar", true);

                StudentSchoolAccessRecordFrag.this.startActivityForResult(intent,
                        12315);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker usually returns null data, and then the filters and time range stay
        // unchanged.
        if (data != null) {
            if (requestCode == 12306) {
                // The range picker must answer with result code 12306, not the standard OK.
                if (resultCode == 12306) {
                    // Missing extras come back as null, and a null filter is then left out of the
                    // request.
                    currentGradeId = data.getStringExtra("gradeid");
                    currentClassId = data.getStringExtra("classid");
                    currentGradeName = data.getStringExtra("gradename");
                    currentClassName = data.getStringExtra("classname");
                    currentStudentId = data.getStringExtra("stuid");
                    currentStudentName = data.getStringExtra("stuname");

                    // A new scope invalidates the paging, so it restarts at page 1 and the
                    // callback replaces the list.
                    currentPageNo = 1;
                    requestStuAccessData(mStartTime, mStopTime, currentGradeId, currentClassId,
                            currentStudentId, currentPageNo, PAGE_SIZE, true);
                }
            } else if (requestCode == 12315 && resultCode == -1) {
                mStartTime = data.getStringExtra("start_time");
                mStopTime = data.getStringExtra("stop_time");
                setTimeView();

                currentPageNo = 1;
                requestStuAccessData(mStartTime, mStopTime, currentGradeId, currentClassId,
                        currentStudentId, currentPageNo, PAGE_SIZE, true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setTimeView() {
        String time = null;
        try {
            // Drops the seconds from the start: "yyyy-MM-dd 00:00:00" becomes "yyyy-MM-dd 00:00".
            String starTime = mStartTime.substring(0, mStartTime.lastIndexOf(":"));
            // Keeps only the hour and minute of the stop time: "yyyy-MM-dd 14:05:33" becomes
            // "14:05", giving "yyyy-MM-dd 00:00 - 14:05".
            String stopTime = mStopTime.substring(mStopTime.indexOf(" ") + 1, mStopTime.lastIndexOf(":"));
            time = starTime + " - " + stopTime;
        } catch (Exception e) {
        }
        // If either time lacks a space or a colon the parse fails quietly and the previous label
        // stays.
        if (!TextUtils.isEmpty(time)) {
            mTvTime.setText(time);
        }
        // The weekday comes from the date part of the start time. This line is outside the try, so
        // a start time with no space makes it throw.
        mTvWeek.setText(DateUtil.getWeek(mStartTime.substring(0, mStartTime.indexOf(" "))));
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (mStudentAccessResult != null) {
            // Loads the next page only while it stays within the server's page count. With a page
            // count of 3 and page 3 shown, 4 > 3 gives the end-of-data toast instead.
            if (currentPageNo + 1 <= mStudentAccessResult.getPageCount()) {
                currentPageNo = currentPageNo + 1;
                requestStuAccessData(mStartTime, mStopTime, currentGradeId, currentClassId,
                        currentStudentId, currentPageNo, PAGE_SIZE, false);
            } else {
                Toast.makeText(getActivity(), getString(R.string.attdance_access_data_end),
                        Toast.LENGTH_SHORT).show();
                // No request is made on this path, so the footer must be finished here or its
                // spinner would stay.
                mAbPullToRefreshView.onFooterLoadFinish();
            }
        } else {
            // Before any successful response there is no page count, so the pull-up just ends.
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to page 1 makes the callback replace the list rather than append to it.
        currentPageNo = 1;
        requestStuAccessData(mStartTime, mStopTime, currentGradeId, currentClassId,
                currentStudentId, currentPageNo, PAGE_SIZE, false);
    }
}
