/*
 * Shows school-wide classroom attendance counts for students in six statuses, as number labels and
 * a bar chart, and opens a per-status list when a row is tapped. A time menu picks the period. Its
 * position is mapped to a request type, with positions 1 and 2 swapped. Its last item instead
 * opens a date-range picker, whose confirmed result sets type 4 and the start and stop times. Each
 * fetch from the menu, the picker, fetchData or pull-to-refresh sends a request; a successful
 * reply is stored and handed to setData, which tallies the counts, fills the labels, rebuilds the
 * title and redraws the chart. The current type, the range and the period label are shared fields
 * that also go to the list screen.
 */
package com.android.activity.principal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.attendance.AttendaceStatusListActivity;
import com.android.activity.attendance.DateTimePickActivity;
import com.android.activity.attendance.model.AttStatusInfo;
import com.android.activity.attendance.model.SingleStuAttBean;
import com.android.activity.attendance.model.StudentAttendanceInfo;
import com.android.http.reply.StudentAttendanceReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.LazyLoadFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.JumpMenu;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 描述：校长版——学生考勤
 */

public class StudentAttendanceFragment extends LazyLoadFragment implements JumpMenu.onJumpMenuSelected, AbPullToRefreshView.OnHeaderRefreshListener {

    private RelativeLayout mNormalLayout, mLeaveLayout, mSickLeaveLayout, mLeaveEarlyLayout, mLateLayout, mAbsenteeismLayout;
    private TextView mStudentStatus, mNormalTV, mLeaveTV, mSickLeaveTV, mLeaveEarlyTV, mLateTV, mAbsenteeismTV;
    private BarChart mChart;
    /**
     * Range bounds from the date picker; they stay null until a range is confirmed, but are still
     * put into every list intent.
     */
    private String start_time, stop_time;
    private TextView mTvTotalNum, mTvTotalNumText;
    private JumpMenu mJmTimeSelect;
    private List<String> mTimeItems;
    /**
     * Last menu position that fetched data, restored when the date picker is cancelled.
     */
    private int mJmPositionCache = 0;
    //一天，一周等时间类型，分别映射到网络取值0、1、2、4
    private int timeType = 0;
    /**
     * Bar labels; getBarData labels bar i with entry i, so this array's order must be normal,
     * leave, sick leave, late, leave early, absent to match the entries.
     */
    private String[] attenStatus;
    private StudentAttendanceInfo mStudentAttendanceInfo;
    private SingleStuAttBean mSingleBean;
    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Period label built by setChartTitleText without the title's second line; sent to the list
     * screen as attendance_time.
     */
    private String mAttendanceTime = "";

    /**
     * 考勤状态：1-正常，2-迟到，3-请假，4-旷课，5-早退，6-病假
     */
    public static final int STATUS_NORMAL = 1;
    /**
     * Codes sent as the status extra; the chart has its own order, so these are not bar indices
     * (late is code 2 but bar 3).
     */
    public static final int STATUS_SICK_LEAVE = 6;
    public static final int STATUS_LATE = 2;
    public static final int STATUS_LEAVE = 3;
    public static final int STATUS_ABSENT = 4;
    public static final int STATUS_LEAVE_EARLY = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up here, then initData reads the status labels and sets the first
        // title; no request starts in this method.
        View v = inflater.inflate(R.layout.fragment_principal_student_attendance, null);
        initView(v);
        initListener();
        initData();
        initListener();
        return v;
    }

    private void initView(View v) {

        // The last entry is treated everywhere as the date-range item, so its index is size - 1.
        mTimeItems = Arrays.asList(getResources().getStringArray(R.array.attendance_period_of_time));
        mAbPullToRefreshView = (AbPullToRefreshView) v.findViewById(R.id.id_stickynavlayout_refreshview);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        // Only the pull-down header is used; it re-requests with isLoading false.
        mAbPullToRefreshView.setLoadMoreEnable(false);
        mNormalTV = (TextView) v.findViewById(R.id.tv_normalnum);
        mLeaveTV = (TextView) v.findViewById(R.id.tv_leavenum);
        mSickLeaveTV = (TextView) v.findViewById(R.id.tv_sick_leavenum);
        mLeaveEarlyTV = (TextView) v.findViewById(R.id.tv_leave_earlynum);
        mLateTV = (TextView) v.findViewById(R.id.tv_latenum);
        mAbsenteeismTV = (TextView) v.findViewById(R.id.tv_absenteeismnum);
        mStudentStatus = (TextView) v.findViewById(R.id.tv_status);
        mNormalLayout = (RelativeLayout) v.findViewById(R.id.rl_normal);
        mLeaveLayout = (RelativeLayout) v.findViewById(R.id.rl_leave);
        mSickLeaveLayout = (RelativeLayout) v.findViewById(R.id.rl_sick_leave);
        mLeaveEarlyLayout = (RelativeLayout) v.findViewById(R.id.rl_leave_early);
        mLateLayout = (RelativeLayout) v.findViewById(R.id.rl_late);
        mAbsenteeismLayout = (RelativeLayout) v.findViewById(R.id.rl_absenteeism);
        mTvTotalNum = (TextView) v.findViewById(R.id.tv_sumnum);
        mTvTotalNumText = (TextView) v.findViewById(R.id.tv_sumname);
        mChart = (BarChart) v.findViewById(R.id.pie_chart);
        mJmTimeSelect = (JumpMenu) v.findViewById(R.id.jm_date_select);
        mJmTimeSelect.addItems(mTimeItems, this);
        // Position 0 matches the initial timeType of 0.
        mJmTimeSelect.setCurrentItem(0);
        mJmTimeSelect.setInterpolator(1.5f);
        ScrollView scrollView = (ScrollView) v.findViewById(R.id.id_stickynavlayout_scrollview);
        Tools.disableAutoScrollToBottom(scrollView);

    }

    private void initData() {
        // Read before any setData, since getBarData indexes into it.
        attenStatus = getResources().getStringArray(R.array.attendance_classroom);
        mChart.setNoDataText("暂无数据");
        mChart.setDrawXDescribe("状态");
        mChart.setDrawYDescribe("人数");
        mTvTotalNumText.setText("总人数:");
        setChartTitleText();
        // Replaces the title setChartTitleText just set; mAttendanceTime keeps the label of menu
        // item 0.
        mStudentStatus.setText("本日\n" + "全校学生" + "课堂考勤统计情况");
    }

    private void initListener() {
        //各状态点击进入对应的列表
        mNormalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sends its status code together with the current period fields.
                intentToActivity(STATUS_NORMAL);
            }
        });
        mLeaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToActivity(STATUS_LEAVE);
            }
        });
        mSickLeaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToActivity(STATUS_SICK_LEAVE);
            }
        });
        mLateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToActivity(STATUS_LATE);
            }
        });
        mLeaveEarlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToActivity(STATUS_LEAVE_EARLY);
            }
        });
        mAbsenteeismLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToActivity(STATUS_ABSENT);
            }
        });
    }

    /**
     * show a chart(bar chart).
     *
     * @param chart  the BarChart
     * @param data   chart'data
     * @param number total number
     */
    private void showChart(BarChart chart, BarData data, String number) {
        chart.setDrawBarShadow(false);

        // Touch is off, so the chart is display only.
        chart.setTouchEnabled(false);
        chart.setDrawValueAboveBar(true);

        // Values are drawn on bars only while fewer than this many are visible, far above the six
        // bars here.
        chart.setMaxVisibleValueCount(360);

        chart.setDrawMarkerViews(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setYOffset(4);
        xAxis.setAxisLineColor(Color.WHITE);

        YAxis leftAxis = chart.getAxisLeft();
        // Forces exactly seven evenly spaced labels up to the maximum set in getBarData.
        leftAxis.setLabelCount(7, true);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setXOffset(8);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(Color.WHITE);

        chart.setDescriptionColor(Color.TRANSPARENT);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left scale is shown.
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);

        // setting data
        chart.setData(data);

        // Replays the animation on every redraw, one second per axis.
        chart.animateXY(1000, 1000);
    }

    private BarData getBarData(int count, int normalNum, int leaveNum, int sickLeaveNum, int lateNum, int leaveEarlyNum, int absentNum) {
        // Setting the axis maximum here is a side effect that must happen before showChart draws
        // the data.
        mChart.getAxisLeft().setAxisMaxValue(getMaxInteger(normalNum, leaveNum, sickLeaveNum, lateNum, leaveEarlyNum, absentNum));
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // count is attenStatus.length from setData; one empty label follows the names.
            xValues.add(attenStatus[i]);
        }
        xValues.add("");
        List<BarEntry> barEntries = new ArrayList<>();
        // The x index fixes each bar's slot, and the colour at the same index belongs to it.
        barEntries.add(new BarEntry(normalNum, 0));
        barEntries.add(new BarEntry(leaveNum, 1));
        barEntries.add(new BarEntry(sickLeaveNum, 2));
        barEntries.add(new BarEntry(lateNum, 3));
        barEntries.add(new BarEntry(leaveEarlyNum, 4));
        barEntries.add(new BarEntry(absentNum, 5));

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueTextColor(Color.WHITE);
        barDataSet.setValueTextSize(12);
        barDataSet.setBarSpacePercent(42);
        List<Integer> valueColors = new ArrayList<Integer>();
        // Colours apply by index, so the normal bar is white.
        valueColors.add(getResources().getColor(R.color.white));
        valueColors.add(getResources().getColor(R.color.leave_cv));
        valueColors.add(getResources().getColor(R.color.sick_leave_cv));
        valueColors.add(getResources().getColor(R.color.late_cv));
        valueColors.add(getResources().getColor(R.color.leave_early_cv));
        valueColors.add(getResources().getColor(R.color.absenteeism_cv));
        barDataSet.setColors(valueColors);
        return new BarData(xValues, barDataSet);
    }

    /**
     * 根据各状态人数的最大值求Y轴最大刻度
     */

    private int getMaxInteger(int normalNum, int leaveNum, int sickLeaveNum, int lateNum, int leaveEarlyNum, int absentNum) {
        List<Integer> integerList = new ArrayList<>();
        integerList.add(normalNum);
        integerList.add(leaveNum);
        integerList.add(sickLeaveNum);
        integerList.add(lateNum);
        integerList.add(leaveEarlyNum);
        integerList.add(absentNum);
        // Collections.max always has six values to compare here.
        int max = Collections.max(integerList);
        // Leaves headroom above the tallest bar: a maximum under 15 gives a fixed 30, otherwise
        // one and a half times with integer division, e.g. 40 gives 60 and 15 gives 22.
        if (max < 15) {
            return 2 * 15;
        } else {
            return max * 3 / 2;
        }
    }

    private void intentToActivity(int status) {
        Intent intent = new Intent(getActivity(), AttendaceStatusListActivity.class);
        // Sends the request type, not the menu position, with the same fields used for the fetch.
        intent.putExtra("time_type", timeType);
        intent.putExtra("start_time", start_time);
        intent.putExtra("stop_time", stop_time);
        intent.putExtra("isTeacher", false);
        intent.putExtra("status", status);
        intent.putExtra("attendance_time", mAttendanceTime);
        startActivity(intent);
    }

    private void requestStudentAttendance(boolean isLoading) {

        StudentAttendanceReq req = new StudentAttendanceReq();
        req.type = timeType;
        // Dates are attached only when the type equals the last menu index; the picker sets type
        // 4, so they go along when the menu has five items.
        if (timeType == mTimeItems.size() - 1) {
            req.startTime = start_time;
            req.endTime = stop_time;
        }
        req.status = 1;
        DoNetWork mDoNetWork = new DoNetWork(getActivity(), mHttpConfig, StudentAttendanceInfo.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object data) {
                // On failure the earlier counts and chart stay as they were.
                if (success) {
                    mStudentAttendanceInfo = (StudentAttendanceInfo) data;
                    setData();
                }
                // Runs on both outcomes so the refresh header is finished after every reply.
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

        });
        // isLoading is true from fetchData and false from pull-to-refresh.
        mDoNetWork.requestResult(isLoading, getString(R.string.attendance_loading_text));
    }

    /**
     * 填写数据
     */
    private void setData() {
        // Zero defaults make a status absent from the reply show 0.
        int sumNum = 0, normalNum = 0, leaveNum = 0, sickLeaveNum = 0, lateNum = 0, leaveEarlyNum = 0, absentNum = 0;
        try {
            sumNum = mStudentAttendanceInfo.getTotalNum();
            List<AttStatusInfo> attendanceList = mStudentAttendanceInfo.getAttendanceList();
            for (AttStatusInfo attendanceInfo : attendanceList) {
                // Entries are matched by their status text against string resources; unknown texts
                // are skipped and a repeated status keeps the last count.
                if (getString(R.string.attendance_status_normal).equals(attendanceInfo.getAttendanceStatus()))
                    normalNum = attendanceInfo.getNum();
                else if (getString(R.string.attendance_status_leave).equals(attendanceInfo.getAttendanceStatus()))
                    leaveNum = attendanceInfo.getNum();
                else if (getString(R.string.attendance_status_sick_leave).equals(attendanceInfo.getAttendanceStatus()))
                    sickLeaveNum = attendanceInfo.getNum();
                else if (getString(R.string.attendance_status_late).equals(attendanceInfo.getAttendanceStatus()))
                    lateNum = attendanceInfo.getNum();
                else if (getString(R.string.attendance_status_leave_early).equals(attendanceInfo.getAttendanceStatus()))
                    leaveEarlyNum = attendanceInfo.getNum();
                else if (getString(R.string.attendance_status_absent).equals(attendanceInfo.getAttendanceStatus()))
                    absentNum = attendanceInfo.getNum();
            }
        } catch (Exception e) {
            // Any failure, such as a null list, is only logged; counts read before it are kept and
            // the screen is still filled.
            e.printStackTrace();
        }
        BarData data = getBarData(attenStatus.length, normalNum, leaveNum, sickLeaveNum, lateNum, leaveEarlyNum, absentNum);
        mNormalTV.setText(normalNum + "人");
        mLeaveTV.setText(leaveNum + "人");
        mSickLeaveTV.setText(sickLeaveNum + "人");
        mLeaveEarlyTV.setText(leaveEarlyNum + "人");
        mLateTV.setText(lateNum + "人");
        mAbsenteeismTV.setText(absentNum + "人");
        // The total is shown as sent, not as the sum of the six counts.
        mTvTotalNum.setText(String.valueOf(sumNum));
        // Rebuilt so the title shows this fetch's period, replacing the fixed initial text.
        setChartTitleText();
        showChart(mChart, data, String.valueOf(sumNum));
    }

    @Override
    public void onItemSelected(int position) {
        //最后一项“时间段”，跳转到时间段选择页面
        if (position == (mTimeItems.size() - 1)) {
            // timeType stays unchanged until the picker returns; request code 12315 identifies its
            // reply in onActivityResult.
            Intent intent = new Intent(getActivity(), DateTimePickActivity.class);
            intent.putExtra("check_now", true);
            intent.putExtra("check_calendar", true);
            startActivityForResult(intent, 12315);
        } else {
            // Only menu periods are cached, so a cancelled pick can go back to one.
            mJmPositionCache = position;
            timeType = position;
            //位置1和2对应的网络取值互换
            if (timeType == 1) {
                timeType = 2;
            } else if (timeType == 2) {
                timeType = 1;
            }
            fetchData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel may come back without an Intent (back key); it still puts the menu back.
        if (data != null || resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 12315) {
                switch (resultCode) {
                    //取消
                    case Activity.RESULT_CANCELED:
                        // The menu shows the range item after the pick; going back keeps it in
                        // step with timeType, which was not changed.
                        mJmTimeSelect.setCurrentItem(mJmPositionCache);
                        break;
                    //确定
                    case Activity.RESULT_OK:
                        // Cached as the range item so a later cancelled pick returns the menu
                        // here.
                        mJmPositionCache = mTimeItems.size() - 1;//时间段
                        timeType = 4;//网络规定时间段是4
                        start_time = data.getStringExtra("start_time");
                        stop_time = data.getStringExtra("stop_time");
                        // The title is not rebuilt here; setData rebuilds it only after a
                        // successful reply.
                        fetchData();
                        break;
                }
            }
        }
        // The base fragment still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void setChartTitleText() {
        StringBuffer sbAttendanceTime = new StringBuffer();
        //一天，一周等时间类型
        if (timeType < mTimeItems.size()) {
            // Turns timeType back into a menu position. With type 4 and a five-item menu, position
            // 4 is read; if its text is 时间段 the range is shown, e.g. start 至 stop. If timeType is
            // not below the menu size, the label stays empty.
            int tempTimeType = timeType;
            //网络取值1和2换回对应的位置
            if (tempTimeType == 1) {
                tempTimeType = 2;
            } else if (tempTimeType == 2) {
                tempTimeType = 1;
            }
            //选择的是时间段
            if (mTimeItems.get(tempTimeType).equals("时间段")) {
                sbAttendanceTime.append(start_time + " 至 " + stop_time);
            } else {
                sbAttendanceTime.append(mTimeItems.get(tempTimeType));
            }
        }
        // Taken before the second line is appended; append changes the same buffer, so
        // mAttendanceTime holds only the period.
        mAttendanceTime = sbAttendanceTime.toString();
        StringBuffer sbChartTitle = sbAttendanceTime.append("\n").append("全校学生").append(" 课堂考勤统计情况");
        mStudentStatus.setText(sbChartTitle.toString());
    }

    @Override
    public void fetchData() {
        // Requests with isLoading true; called after each menu or picker change.
        requestStudentAttendance(true);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Refreshes the same period with isLoading false.
        requestStudentAttendance(false);
    }
}
