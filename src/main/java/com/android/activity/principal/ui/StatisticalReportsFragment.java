/*
 * Shows six counts for a chosen time range, both as a horizontal bar chart and as six numbers in
 * tappable rows, and each row opens its own screen. The time menu's first four positions map to
 * fixed range strings. Its last position opens a date picker, and the picked start and stop times
 * are stored for the request. requestData reads the cached menu position to build the request, and
 * the callback passes the result list to showData. showData looks up each count by its code, fills
 * the number views and feeds showChart. Loads are started by fetchData, by pull-down refresh and
 * by a menu choice.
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

import com.android.activity.attendance.DateTimePickActivity;
import com.android.activity.classshow.EvaluateRecordActivity;
import com.android.activity.homeworkmanage.HomeWorkCollectActivity;
import com.android.activity.newnotice.schoolnotice.SummaryActivity;
import com.android.activity.oa.askforleave.AskForLeaveApproveTeacherActivity;
import com.android.activity.oa.askforleave.student.LeaveApproveStudentActivity;
import com.android.activity.oa.devicemaintain.MyDeviceActivity;
import com.android.activity.principal.model.PrincipalStatistics;
import com.android.activity.principal.model.PrincipalStatisticsBean;
import com.android.http.reply.PrincipalStatisticsReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.LazyLoadFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.JumpMenu;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticalReportsFragment extends LazyLoadFragment implements JumpMenu.onJumpMenuSelected, AbPullToRefreshView.OnHeaderRefreshListener {
    private JumpMenu mJmTimeSelect;
    private AbPullToRefreshView mAbPullToRefreshView;

    private HorizontalBarChart mChart;

    private TextView mTvNotifyNum, mTvHomeWorkNum, mTvClassShowNum, mTvTeacherLeaveNum, mTvStudentLeaveNum, mTvDeviceNum;
    private RelativeLayout mRlNotify, mRlHomeWork, mRlClassShow, mRlTeacherLeave, mRlStudentLeave, mRlDevice;

    /**
     * Labels are indexed by the same position as the values built in showData: device, student
     * leave, teacher leave, class show, homework, notify. The array order therefore decides which
     * label sits next to which bar, and it needs at least six entries.
     */
    private String[] mStatisticsItems;
    /**
     * The last entry is the custom-range choice, and positions 0 to 3 map to the RANGE_ constants.
     */
    private List<String> mTimeItems;

    /**
     * This holds the menu position of the last requested range. A cancelled date pick restores the
     * menu to it, and requestData reads it to pick the range. It starts at 0, the day range.
     */
    private int mJmPositionCache = 0;

    /**
     * These are read only when the cached position is the last menu item.
     */
    private String start_time, stop_time;

    private static final String RANGE_TODAY = "day", RANGE_WEEK = "week", RANGE_MONTH = "month", RANGE_TERM = "term";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_principal_statistical_reports, null);
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    private void initView(View rootView) {
        mStatisticsItems = getResources().getStringArray(R.array.principal_statistics);

        mTimeItems = Arrays.asList(getResources().getStringArray(R.array.attendance_period_of_time));

        mAbPullToRefreshView = (AbPullToRefreshView) rootView.findViewById(R.id.id_stickynavlayout_refreshview);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is used here; the counts are not paged.
        mAbPullToRefreshView.setLoadMoreEnable(false);

        mJmTimeSelect = (JumpMenu) rootView.findViewById(R.id.jm_date_select);
        mJmTimeSelect.addItems(mTimeItems, this);
        // Position 0 matches the initial cache value, so the first load asks for RANGE_TODAY.
        mJmTimeSelect.setCurrentItem(0);
        mJmTimeSelect.setInterpolator(1.5f);

        mChart = (HorizontalBarChart) rootView.findViewById(R.id.hbarchart_principal);

        mTvNotifyNum = (TextView) rootView.findViewById(R.id.tv_statistics_notify_num);
        mTvHomeWorkNum = (TextView) rootView.findViewById(R.id.tv_statistics_homework_num);
        mTvClassShowNum = (TextView) rootView.findViewById(R.id.tv_statistics_class_show_num);
        mTvTeacherLeaveNum = (TextView) rootView.findViewById(R.id.tv_statistics_teacher_leave_num);
        mTvStudentLeaveNum = (TextView) rootView.findViewById(R.id.tv_statistics_student_leave_num);
        mTvDeviceNum = (TextView) rootView.findViewById(R.id.tv_statistics_device_num);

        mRlNotify = (RelativeLayout) rootView.findViewById(R.id.rl_statistics_notify);
        mRlHomeWork = (RelativeLayout) rootView.findViewById(R.id.rl_statistics_homework);
        mRlClassShow = (RelativeLayout) rootView.findViewById(R.id.rl_statistics_class_show);
        mRlTeacherLeave = (RelativeLayout) rootView.findViewById(R.id.rl_statistics_teacher_leave);
        mRlStudentLeave = (RelativeLayout) rootView.findViewById(R.id.rl_statistics_student_leave);
        mRlDevice = (RelativeLayout) rootView.findViewById(R.id.rl_statistics_device);

        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.id_stickynavlayout_scrollview);
        Tools.disableAutoScrollToBottom(scrollView);
    }

    private void initData() {
        // Sets up chart styling only; data arrives later through showChart.
        mChart.setIsHorizontalBar(true);

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.setDescription("");

        // MPAndroidChart draws value labels only while the entry count is below this limit, so all
        // six bars keep their labels.
        mChart.setMaxVisibleValueCount(360);

        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);
        mChart.setNoDataText("暂无数据");
        // With touch off, the chart cannot be highlighted, dragged or zoomed.
        mChart.setTouchEnabled(false);

        mChart.setDrawMarkerViews(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(13f);

        YAxis left = mChart.getAxisLeft();
        // Both value axes are hidden, and each bar's number is shown as text at its end instead.
        left.setEnabled(false);

        mChart.setDescriptionColor(Color.TRANSPARENT);

        YAxis right = mChart.getAxisRight();
        right.setEnabled(false);

        mChart.getLegend().setEnabled(false);
    }

    private void initListener() {
        // Each row opens its own screen. The class show, teacher leave, student leave and device
        // screens get isPrincipal true; the notify and homework screens get no extras.
        mRlNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SummaryActivity.class);
                startActivity(intent);
            }
        });
        mRlHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeWorkCollectActivity.class);
                startActivity(intent);
            }
        });
        mRlClassShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EvaluateRecordActivity.class);
                intent.putExtra("isPrincipal", true);
                startActivity(intent);
            }
        });
        mRlTeacherLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AskForLeaveApproveTeacherActivity.class);
                intent.putExtra("isPrincipal", true);
                startActivity(intent);
            }
        });
        mRlStudentLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LeaveApproveStudentActivity.class);
                intent.putExtra("isPrincipal", true);
                startActivity(intent);
            }
        });
        mRlDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDeviceActivity.class);
                intent.putExtra("isPrincipal", true);
                intent.putExtra("type","records");
                startActivity(intent);
            }
        });
    }

    private void showChart(BarChart pieChart, List<Integer> values) {
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<String> labels = new ArrayList<String>();
        // Walking the values backwards gives, for six values, notify (i = 5) x index 0 with label
        // mStatisticsItems[5], and device (i = 0) x index 5.
        for (int i = values.size() - 1; i >= 0; i--) {
            labels.add(mStatisticsItems[i]);
            // The x index is the label's position, which keeps each value tied to
            // mStatisticsItems[i] even though entries are added in reverse.
            entries.add(new BarEntry(values.get(i), values.size() - 1 - i));
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        // Colors are applied by entry order, so the first entry added (notify) is white, then
        // homework, class show, teacher leave, student leave and device.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.white));
        colors.add(getResources().getColor(R.color.principal_homework));
        colors.add(getResources().getColor(R.color.principal_classshow));
        colors.add(getResources().getColor(R.color.principal_teacher_leave));
        colors.add(getResources().getColor(R.color.principal_student_leave));
        colors.add(getResources().getColor(R.color.principal_device));
        dataSet.setColors(colors);
        // Half of each bar's slot is left as space between bars.
        dataSet.setBarSpacePercent(50f);
        ArrayList<BarDataSet> barDataList = new ArrayList<BarDataSet>();
        barDataList.add(dataSet);

        // This uses the MPAndroidChart API in which BarData takes the x labels directly, and they
        // line up with the entries' x indexes.
        BarData data = new BarData(labels, barDataList);
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);

        pieChart.setData(data);

        // The bars grow along the value axis over 1000 ms each time data is set.
        pieChart.animateY(1000);
    }

    private void showData(List<PrincipalStatistics> list) {
        List<Integer> chartData = new ArrayList<Integer>();
        // A code that is missing from the response counts as 0.
        int device = getValueByCode(list, "sbbx");
        int studentAttendance = getValueByCode(list, "xsqj");
        int teacherAttendance = getValueByCode(list, "jsqj");
        int classShow = getValueByCode(list, "ktbx");
        int homework = getValueByCode(list, "bzzy");
        int notify = getValueByCode(list, "fbtz");

        // This add order is the index order that showChart and mStatisticsItems rely on.
        chartData.add(device);
        chartData.add(studentAttendance);
        chartData.add(teacherAttendance);
        chartData.add(classShow);
        chartData.add(homework);
        chartData.add(notify);

        showChart(mChart, chartData);

        mTvNotifyNum.setText(String.valueOf(notify));
        mTvHomeWorkNum.setText(String.valueOf(homework));
        mTvClassShowNum.setText(String.valueOf(classShow));
        mTvTeacherLeaveNum.setText(String.valueOf(teacherAttendance));
        mTvStudentLeaveNum.setText(String.valueOf(studentAttendance));
        mTvDeviceNum.setText(String.valueOf(device));
    }

    @Override
    public void onItemSelected(int position) {
        // Picking the last item opens the date picker without changing the cache, so a cancel can
        // restore the previous selection.
        if (position == mTimeItems.size() - 1) {
            Intent intent = new Intent(getActivity(), DateTimePickActivity.class);
            intent.putExtra("check_now", true);
            intent.putExtra("check_calendar", true);
            // 12315 is the request code matched in onActivityResult.
            startActivityForResult(intent, 12315);
        } else {
            mJmPositionCache = position;
            requestData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12315) {
            if (resultCode == Activity.RESULT_OK) {
                // The cache moves to the custom position only when dates come back, which sends
                // requestData down its date branch.
                mJmPositionCache = mTimeItems.size() - 1;
                start_time = data.getStringExtra("start_time");
                stop_time = data.getStringExtra("stop_time");
                requestData(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the menu returns to the last requested range; any other result code
                // changes nothing.
                mJmTimeSelect.setCurrentItem(mJmPositionCache);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData(boolean firstLoad) {
        PrincipalStatisticsReq req = new PrincipalStatisticsReq();
        // The custom range sends start and end dates with no range. Any other position outside 0
        // to 3 would send neither.
        if (mJmPositionCache == mTimeItems.size() - 1) {
            req.startDate = start_time;
            req.endDate = stop_time;
        } else {
            switch (mJmPositionCache) {
                case 0:
                    req.range = RANGE_TODAY;
                    break;
                case 1:
                    req.range = RANGE_WEEK;
                    break;
                case 2:
                    req.range = RANGE_MONTH;
                    break;
                case 3:
                    req.range = RANGE_TERM;
                    break;
            }
        }
        new DoNetWork(getActivity(), mHttpConfig, PrincipalStatisticsBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object extra) {
                // A cast failure, or an error raised while reading the counts in showData, is
                // caught and printed, so a bad response leaves the previous chart on screen.
                if (result && extra != null) {
                    try {
                        PrincipalStatisticsBean bean = (PrincipalStatisticsBean) extra;
                        showData(bean.getResult());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The refresh indicator is stopped whether the request succeeded or failed.
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        }).request(firstLoad);
    }

    /**
     * This is a linear search in which the first matching code wins. A non-numeric nums value
     * throws here, and the request callback catches it.
     */
    private int getValueByCode(List<PrincipalStatistics> list, String code) {
        for (PrincipalStatistics bean : list) {
            if (bean.getCode().equals(code)) {
                return Integer.parseInt(bean.getNums());
            }
        }
        return 0;
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down refresh passes false to request(), while a menu choice and fetchData pass
        // true.
        requestData(false);
    }

    @Override
    public void fetchData() {
        // Overrides the base fragment's fetch hook and requests using the cached position, which
        // is the day range before any selection.
        requestData(true);
    }
}
