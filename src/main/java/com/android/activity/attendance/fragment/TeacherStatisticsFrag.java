/*
 * Shows teacher attendance statistics for a school, department and period, either as a one-day bar
 * chart with morning and afternoon counts or as a multi-day line chart filtered by one status. A
 * period menu, seven status tabs, a department picker and a date picker each update shared fields
 * (menu position, status code, department, start and stop time) and then call requestData.
 * requestData sends those fields to the server and passes the reply to showData. showData picks
 * the layout through isOneDay, so the fields must be set before the request goes out, and picker
 * results come back through onActivityResult under request codes 12121 and 12315.
 */
package com.android.activity.attendance.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.attendance.DateTimePickActivity;
import com.android.activity.attendance.TeacherRangePickActivity;
import com.android.activity.attendance.model.TeacherAttendanceStatistics;
import com.android.activity.attendance.model.TeacherAttendanceStatisticsResult;
import com.android.activity.principal.ui.TeacherAttendanceListActivity;
import com.android.http.reply.TeaceherAllAttReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.LazyLoadFragment;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.JumpMenu;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 教师考勤统计
 */
public class TeacherStatisticsFrag extends LazyLoadFragment
		implements JumpMenu.onJumpMenuSelected{

	/**
	 * Status codes sent as the request's status filter; the seven tabs each map to one of them
	 * through changeCheckedStatus.
	 */
	public static final String STATUS_NORMAL = "1";
	public static final String STATUS_LATER = "2";
	public static final String STATUS_LEAVE_EARLY = "3";
	public static final String STATUS_UNCHECKIN = "4";
	public static final String STATUS_ASK_FOR_LEAVE = "5";
	public static final String STATUS_OUT_SIDE = "6";
	public static final String STATUS_ABSENTEEISM = "7";//旷课 缺席
    /**
     * Period menu labels from resources; a label's index is both the JumpMenu position and, plus
     * one, the request's type.
     */
    private List<String> mTimeItems;
	private BarChart mBarChart;
	private View statisticView;
	private LineChart mLineChart;
	/**
	 * Bar chart x labels, expected in the same order as the seven bars built in getBarData.
	 */
	private String[] attenStatus;

	private TextView mTvTitle;
	private JumpMenu mJmTimeSelect;
    private LinearLayout mLlAttendanceStatistics;
	private TextView mTvNormal;
	private TextView mTvOutside;
	private TextView mTvAskForLeave;
	private TextView mTvLater;
	private TextView mTvLeaveEarly;
	private TextView mTvUncheckin;
	private TextView tvAbsenteeism;
    private LinearLayout mLlAttendanceStatusChoose;
	private RelativeLayout mRlBarChart;
	private LinearLayout mLlFuckXDescribe;
	private TextView tvShowDetail;
	private TextView tvWeek;
	private TextView tvDate;
	private TextView tvNumber;
	private TextView tvAmAbsenteeismNum;
	private TextView tvPmAbsenteeismNum;
	private TextView tvAmNormalNum;
	private TextView tvPmNormalNum;
	private TextView tvAmLeaveNum;
	private TextView tvPmLeaveNum;
	private TextView tvPmLeaveEarlyNum;
	private TextView tvAmLeaveEarlyNum;
	private TextView tvPmLateNum;
	private TextView tvAmLateNum;
	private TextView tvPmNoSignNum;
	private TextView tvAmNoSignNum;
	private TextView tvPmLegworkNum;
	private TextView tvAmLegworkNum;
	/**
	 * Department filter; it stays null until the department picker returns, so the first request
	 * carries no department id.
	 */
	private String currentDepartmentsId;
	/**
	 * Current status filter; the empty string means no status is sent, which one-day views use to
	 * get every status at once.
	 */
	private String mAttendanceStatus = STATUS_NORMAL;
    private String currentDepartmentsName;
	private TextView tvAmAttendanceTime;
	private TextView tvPmAttendanceTime;
	private LinearLayout llyt_pm;
	/**
	 * Department position handed back to the department picker so it can reopen on the last
	 * choice.
	 */
	private int currentDepartPosition;
	private String userId;
	/**
	 * Custom range bounds, set only from the date picker's result; equal bounds count as a single
	 * day in isOneDay and setTitleText.
	 */
	private String start_time;
	private String stop_time;

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and set up once, so fields and listeners survive when the
		// fragment's view is rebuilt.
		if(statisticView==null){
			statisticView = inflater.inflate(R.layout.attendance_teacher_statistic_frag, container, false);
			attenStatus = getResources().getStringArray(R.array.attendance_teacher);
			mTimeItems = Arrays.asList(getResources().getStringArray(R.array.attendance_teacher_period_of_time));
			initView();
			setListener();
			setTitleText();
			requestData();
		}else {
			// A cached view still attached to its old parent cannot be returned for a new
			// container, so it is detached first.
			ViewGroup parent = (ViewGroup) statisticView.getParent();
			parent.removeView(statisticView);
		}
		return statisticView;
	}

	public void initView() {
		// getArguments() must be non-null here or this line throws.
		userId = getArguments().getString("userId");

		mTvTitle = (TextView) statisticView.findViewById(R.id.tv_title);
		mLlAttendanceStatusChoose = (LinearLayout) statisticView.findViewById(R.id.ll_attendance_status_choose);
		mTvNormal = (TextView) statisticView.findViewById(R.id.tv_normal);
		mTvOutside = (TextView) statisticView.findViewById(R.id.tv_out_side);
		mTvAskForLeave = (TextView) statisticView.findViewById(R.id.tv_ask_for_leave);
		mTvLeaveEarly = (TextView) statisticView.findViewById(R.id.tv_leave_early);
		tvShowDetail = (TextView) statisticView.findViewById(R.id.tv_show_detail);
		tvNumber = (TextView) statisticView.findViewById(R.id.tv_number);
		tvDate = (TextView) statisticView.findViewById(R.id.tv_date);
		tvWeek = (TextView) statisticView.findViewById(R.id.tv_week);
		tvPmAttendanceTime = (TextView) statisticView.findViewById(R.id.tv_pm_attendance_time);
		tvAmAttendanceTime = (TextView) statisticView.findViewById(R.id.tv_am_attendance_time);
		tvAmAbsenteeismNum = (TextView) statisticView.findViewById(R.id.tv_am_absenteeism_num);
		tvPmAbsenteeismNum = (TextView) statisticView.findViewById(R.id.tv_pm_absenteeism_num);
		tvAmNormalNum = (TextView) statisticView.findViewById(R.id.tv_am_normal_num);
		tvPmNormalNum = (TextView) statisticView.findViewById(R.id.tv_pm_normal_num);
		tvAmLeaveNum = (TextView) statisticView.findViewById(R.id.tv_am_leave_num);
		tvPmLeaveNum = (TextView) statisticView.findViewById(R.id.tv_pm_leave_num);
		tvPmLeaveEarlyNum = (TextView) statisticView.findViewById(R.id.tv_pm_leave_early_num);
		tvAmLeaveEarlyNum = (TextView) statisticView.findViewById(R.id.tv_am_leave_early_num);
		tvPmLateNum = (TextView) statisticView.findViewById(R.id.tv_pm_late_num);
		tvAmLateNum = (TextView) statisticView.findViewById(R.id.tv_am_late_num);
		tvPmNoSignNum = (TextView) statisticView.findViewById(R.id.tv_pm_no_sign_num);
		tvAmNoSignNum = (TextView) statisticView.findViewById(R.id.tv_am_no_sign_num);
		tvPmLegworkNum = (TextView) statisticView.findViewById(R.id.tv_pm_legwork_num);
		tvAmLegworkNum = (TextView) statisticView.findViewById(R.id.tv_am_legwork_num);
		mTvLater = (TextView) statisticView.findViewById(R.id.tv_late);
		tvAbsenteeism = (TextView) statisticView.findViewById(R.id.tv_absenteeism);
		mTvUncheckin = (TextView) statisticView.findViewById(R.id.tv_uncheckin);
		mRlBarChart = (RelativeLayout) statisticView.findViewById(R.id.rl_barchart);
		mLlFuckXDescribe = (LinearLayout) statisticView.findViewById(R.id.ll_fuck_x_describe);
		mLineChart = (LineChart) statisticView.findViewById(R.id.line_chart);
		mLlAttendanceStatistics = (LinearLayout) statisticView.findViewById(R.id.ll_teacher_attendance_statistical);
		llyt_pm = (LinearLayout) statisticView.findViewById(R.id.llyt_pm);
		mBarChart = (BarChart) statisticView.findViewById(R.id.bar_chart);
		mBarChart.setNoDataText("暂无数据");
		mBarChart.setDrawXDescribe("状态");
		mBarChart.setDrawYDescribe("人数");
		mLineChart.setNoDataText("暂无数据");

		mJmTimeSelect = (JumpMenu) statisticView.findViewById(R.id.attendance_jm_date_select);
		mJmTimeSelect.addItems(mTimeItems,this);
		mJmTimeSelect.setInterpolator(1.5f);
		// mJmPositionCache is a field initialiser and already holds its value, so the menu opens
		// on the cached period.
		mJmTimeSelect.setCurrentItem(mJmPositionCache);
		// Matches the initial mAttendanceStatus of STATUS_NORMAL.
		mTvNormal.setSelected(true);
	}

	public void setListener() {
		mTvNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCheckedStatus(STATUS_NORMAL);
			}
		});

		tvAbsenteeism.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCheckedStatus(STATUS_ABSENTEEISM);
			}
		});

		mTvOutside.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCheckedStatus(STATUS_OUT_SIDE);
			}
		});

		mTvAskForLeave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCheckedStatus(STATUS_ASK_FOR_LEAVE);
			}
		});

		mTvLeaveEarly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCheckedStatus(STATUS_LEAVE_EARLY);
			}
		});

		mTvLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCheckedStatus(STATUS_LATER);
			}
		});

		mTvUncheckin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCheckedStatus(STATUS_UNCHECKIN);
			}
		});

		tvShowDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TeacherAttendanceListActivity.class);
				// For the custom-range label the title becomes the picked range, for example a
				// start of X and stop of Y gives "X至Y"; any other period uses the menu label
				// itself.
				if ("时间段".equals(mTimeItems.get(mJmPositionCache))){
					intent.putExtra("title",start_time+"至"+stop_time);
				}else{
					intent.putExtra("title",mTimeItems.get(mJmPositionCache));
				}
				intent.putExtra("currentDepartmentsId",currentDepartmentsId);
				startActivity(intent);
			}
		});

	}

	/**
	 * Clears all seven tabs, highlights the one for the given code, stores the code and reloads; a
	 * code matching none of the branches highlights the Normal tab but is still stored and sent as
	 * given.
	 */
	private void changeCheckedStatus(String status){
		mTvNormal.setSelected(false);
		mTvOutside.setSelected(false);
		mTvAskForLeave.setSelected(false);
		mTvLeaveEarly.setSelected(false);
		mTvLater.setSelected(false);
		tvAbsenteeism.setSelected(false);
		mTvUncheckin.setSelected(false);

		if(STATUS_OUT_SIDE.equals(status))
			mTvOutside.setSelected(true);
		else if (STATUS_ASK_FOR_LEAVE.equals(status))
			mTvAskForLeave.setSelected(true);
		else if (STATUS_LATER.equals(status))
			mTvLater.setSelected(true);
		else if (STATUS_LEAVE_EARLY.equals(status))
			mTvLeaveEarly.setSelected(true);
		else if (STATUS_UNCHECKIN.equals(status))
			mTvUncheckin.setSelected(true);
		else if (STATUS_ABSENTEEISM.equals(status))
			tvAbsenteeism.setSelected(true);
		else
			mTvNormal.setSelected(true);
		mAttendanceStatus = status;
		requestData();
	}

	/**
	 * Builds the request from the shared fields and shows the reply; a failed call does nothing
	 * here, and any exception thrown while reading or displaying the result, including inside
	 * showData, is caught and shown as a data error toast.
	 */
	private void requestData(){
		TeaceherAllAttReq reply = new TeaceherAllAttReq();
		reply.schoolId = Common.SCHOOL_ID;
		reply.calendarId = Common.CALENDAR_ID;
		reply.departId = currentDepartmentsId;
		// The server period type is the menu position plus one, so position 0 sends "1" and
		// position 1 sends "2".
		reply.type = String.valueOf(mJmPositionCache+1);
		// 如果选择状态，则添加状态
		if (mAttendanceStatus != null && !mAttendanceStatus.isEmpty()) {
			reply.status = mAttendanceStatus;

		}

		// Begin and end are sent only when the last menu item, the custom range, is active.
		if (isUserDefineTime()) {
			reply.begin = start_time;
			reply.end = stop_time;

		}
		new DoNetWork(getActivity(), mHttpConfig, TeacherAttendanceStatisticsResult.class, reply,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean success, Object result) {
						if (success) {
							try {
								TeacherAttendanceStatisticsResult teacherAttendanceStatisticsResult = (TeacherAttendanceStatisticsResult) result;
								showData(teacherAttendanceStatisticsResult.getResult());
							} catch (Exception e) {
								Tools.showToast(R.string.data_error, getActivity());
								e.printStackTrace();
							}
						}

					}
				}).request(true, getString(R.string.attendance_loading_text));
	}

	/**
	 * 显示
	 *
	 * @param teacherAttendanceStatistics
	 */
	private void showData(TeacherAttendanceStatistics teacherAttendanceStatistics) {

		// The title is refreshed first so it matches the period and department that produced this
		// reply.
		setTitleText();
		// One-day mode shows the bar chart and per-half-day table; otherwise the status tabs and
		// line chart are shown.
		if (isOneDay()){
			try {
				// The first rule is read as the morning session and the second as the afternoon;
				// an exception here, such as a list with one rule, is caught below so the counts
				// still display.
				List<TeacherAttendanceStatistics.RulesBean> rules = teacherAttendanceStatistics.getRules();
				if (rules != null && !rules.isEmpty()) {
					String startTime_am = rules.get(0).getStartTime();
					String startTime_pm = rules.get(1).getStartTime();
					String endTime_am = rules.get(0).getEndTime();
					String endTime_pm = rules.get(1).getEndTime();

					// Each time keeps only the part after its first space, so "D 08:00" becomes
					// "08:00"; with no space indexOf gives -1, the start index is 0 and the whole
					// string is kept.
					tvAmAttendanceTime.setText("上午考勤时间段:" + startTime_am.substring(startTime_am.indexOf(" ") + 1, startTime_am.length()) + "-" + endTime_am.substring(endTime_am.indexOf(" ") + 1, endTime_am.length()));
					tvPmAttendanceTime.setText("下午考勤时间段:" + startTime_pm.substring(startTime_pm.indexOf(" ") + 1, startTime_pm.length()) + "-" + endTime_pm.substring(endTime_pm.indexOf(" ") + 1, endTime_pm.length()));

					// With fewer than two sessions the afternoon row is hidden and one span is
					// shown from the morning start to the second rule's end time.
					if (teacherAttendanceStatistics.getTimes() < 2){
						llyt_pm.setVisibility(View.GONE);
						tvAmAttendanceTime.setText("考勤时间段:" + startTime_am.substring(startTime_am.indexOf(" ") + 1, startTime_am.length()) + "-" + endTime_pm.substring(endTime_pm.indexOf(" ") + 1, endTime_pm.length()));
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

            mRlBarChart.setVisibility(View.VISIBLE);
            mLlFuckXDescribe.setVisibility(View.GONE);
            mLlAttendanceStatusChoose.setVisibility(View.GONE);
			tvNumber.setText(teacherAttendanceStatistics.getStatInfo());
			tvDate.setText(teacherAttendanceStatistics.getDate());
			tvWeek.setText(teacherAttendanceStatistics.getWeek());
			String totalPeople = null;
			try {
				// Adds the morning list sizes of six statuses; a null list throws, the exception
				// is caught and totalPeople stays null.
				totalPeople = String.valueOf(teacherAttendanceStatistics.getNormal().size() + teacherAttendanceStatistics.getLate().size() + teacherAttendanceStatistics.getEarly().size() + teacherAttendanceStatistics.getLeave().size() + teacherAttendanceStatistics.getOutside().size() + teacherAttendanceStatistics.getUnsign().size());
			}catch (Exception e){
				e.printStackTrace();
			}

			showBarChart(teacherAttendanceStatistics,totalPeople);

			// Each label shows one list's size followed by "人"; morning and afternoon lists are
			// counted separately here, unlike the deduplicated bars.
			tvAmAbsenteeismNum.setText(teacherAttendanceStatistics.getAbsenteeism().size()+"人");
			tvPmAbsenteeismNum.setText(teacherAttendanceStatistics.getAbsenteeismPm().size()+"人");
			tvAmNormalNum.setText(teacherAttendanceStatistics.getNormal().size()+"人");
			tvPmNormalNum.setText(teacherAttendanceStatistics.getNormalPm().size()+"人");
			tvAmLeaveNum.setText(teacherAttendanceStatistics.getLeave().size()+"人");
			tvPmLeaveNum.setText(teacherAttendanceStatistics.getLeavePm().size()+"人");
			tvAmLeaveEarlyNum.setText(teacherAttendanceStatistics.getEarly().size()+"人");
			tvPmLeaveEarlyNum.setText(teacherAttendanceStatistics.getEarlyPm().size()+"人");
			tvAmLateNum.setText(teacherAttendanceStatistics.getLate().size()+"人");
			tvPmLateNum.setText(teacherAttendanceStatistics.getLatePm().size()+"人");
			tvAmNoSignNum.setText(teacherAttendanceStatistics.getUnsign().size()+"人");
			tvPmNoSignNum.setText(teacherAttendanceStatistics.getUnsignPm().size()+"人");
			tvAmLegworkNum.setText(teacherAttendanceStatistics.getOutside().size()+"人");
			tvPmLegworkNum.setText(teacherAttendanceStatistics.getOutsidePm().size()+"人");

            // The count table is shown only once every label has been filled.
            mLlAttendanceStatistics.setVisibility(View.VISIBLE);
		}else {
			// 显示考勤折线图
            mRlBarChart.setVisibility(View.GONE);
            mLlAttendanceStatistics.setVisibility(View.GONE);
            mLlFuckXDescribe.setVisibility(View.VISIBLE);
            mLlAttendanceStatusChoose.setVisibility(View.VISIBLE);
			showLineChart(teacherAttendanceStatistics);
		}
	}

	/**
	 * Styles the chart for a white-on-dark look with touch, legend, right axis and description
	 * hidden, then sets the bar data and animates for one second on each axis.
	 */
	private void showBarChart(TeacherAttendanceStatistics teacherAttendanceStatistics,String totalPeople) {

		mBarChart.setDrawBarShadow(false);
		mBarChart.setTouchEnabled(false);
		mBarChart.setDrawValueAboveBar(true);
		mBarChart.setMaxVisibleValueCount(360);
		mBarChart.setDrawMarkerViews(false);
		mBarChart.setDrawGridBackground(false);

		//XY轴
		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(Color.WHITE);
		xAxis.setYOffset(4f);
		xAxis.setAxisLineColor(Color.WHITE);

		YAxis axisLeft = mBarChart.getAxisLeft();
		// Seven evenly spaced labels, forced, across the range that getBarData sets as the axis
		// maximum.
		axisLeft.setLabelCount(7, true);
		axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		axisLeft.setXOffset(8f);
		axisLeft.setDrawGridLines(false);
		axisLeft.setAxisLineColor(Color.WHITE);
		axisLeft.setTextColor(Color.WHITE);
		mBarChart.setDescriptionColor(Color.TRANSPARENT);
		mBarChart.getAxisRight().setEnabled(false);
		mBarChart.getLegend().setEnabled(false);

		// getBarData also sets the left axis maximum, so the axis style above must be applied on
		// the same chart before drawing.
		mBarChart.setData(getBarData(teacherAttendanceStatistics));

		mBarChart.animateXY(1000,1000);
	}

	/**
	 * Builds seven bars in the fixed order normal, outside, leave, late, early, unsigned and
	 * absenteeism, each counting a teacher once even if listed in both halves of the day.
	 */
	private BarData getBarData(TeacherAttendanceStatistics teacherAttendanceStatistics) {

		if (teacherAttendanceStatistics == null) {
			return null;
		}

		// Raw morning plus afternoon totals, collected only to size the y axis.
		List<Integer> maxLists = new ArrayList<>();
		int normalNum = teacherAttendanceStatistics.getNormal().size()+teacherAttendanceStatistics.getNormalPm().size();
		maxLists.add(normalNum);
		int outsideNum = teacherAttendanceStatistics.getOutside().size()+teacherAttendanceStatistics.getOutsidePm().size();
		maxLists.add(outsideNum);
		int leaveNum = teacherAttendanceStatistics.getLeave().size()+teacherAttendanceStatistics.getLeavePm().size();
		maxLists.add(leaveNum);
		int lateNum = teacherAttendanceStatistics.getLate().size()+teacherAttendanceStatistics.getLatePm().size();
		maxLists.add(lateNum);
		int earlyNum = teacherAttendanceStatistics.getEarly().size()+teacherAttendanceStatistics.getEarlyPm().size();
		maxLists.add(earlyNum);
		int unSignNum = teacherAttendanceStatistics.getUnsign().size()+teacherAttendanceStatistics.getUnsignPm().size();
		maxLists.add(unSignNum);
		int absenteeism = teacherAttendanceStatistics.getAbsenteeism().size()+teacherAttendanceStatistics.getAbsenteeismPm().size();
		maxLists.add(absenteeism);

		int max = Collections.max(maxLists);
		// Under 15 the axis tops at 30; otherwise it is 1.5 times the largest total in integer
		// math, so a total of 21 gives 21*3/2 = 31.
		mBarChart.getAxisLeft().setAxisMaxValue(max<15?30f:max*3/2);

		// x轴数据
		ArrayList<String> xValues = new ArrayList<>();
		for (int i = 0; i < attenStatus.length; i++) {
			xValues.add(attenStatus[i]);
		}
		// 为了柱状图中间对齐X轴刻度
		xValues.add("");

		//y轴数据，上午与下午重复的人只计一次
		List<BarEntry> yValues = new ArrayList<>();
		// One scratch list reused for every status; it must be cleared before each pair or earlier
		// names would leak into the next count.
		List<String> repeatList = new ArrayList<>();

		repeatList.clear();
		repeatList.addAll(teacherAttendanceStatistics.getNormal());
		// retainAll keeps the morning names also present in the afternoon list, for example
		// morning [A,B] and afternoon [B,C] leave [B], so the bar is 2+2-1 = 3.
		repeatList.retainAll(teacherAttendanceStatistics.getNormalPm());
		yValues.add(new BarEntry(normalNum-repeatList.size(), 0));

		repeatList.clear();
		repeatList.addAll(teacherAttendanceStatistics.getOutside());
		repeatList.retainAll(teacherAttendanceStatistics.getOutsidePm());
		yValues.add(new BarEntry(outsideNum-repeatList.size(), 1));

		repeatList.clear();
		repeatList.addAll(teacherAttendanceStatistics.getLeave());
		repeatList.retainAll(teacherAttendanceStatistics.getLeavePm());
		yValues.add(new BarEntry(leaveNum-repeatList.size(), 2));

		repeatList.clear();
		repeatList.addAll(teacherAttendanceStatistics.getLate());
		repeatList.retainAll(teacherAttendanceStatistics.getLatePm());
		yValues.add(new BarEntry(lateNum-repeatList.size(), 3));

		repeatList.clear();
		repeatList.addAll(teacherAttendanceStatistics.getEarly());
		repeatList.retainAll(teacherAttendanceStatistics.getEarlyPm());
		yValues.add(new BarEntry(earlyNum-repeatList.size(), 4));

		repeatList.clear();
		repeatList.addAll(teacherAttendanceStatistics.getUnsign());
		repeatList.retainAll(teacherAttendanceStatistics.getUnsignPm());
		yValues.add(new BarEntry(unSignNum-repeatList.size(), 5));

		repeatList.clear();
		repeatList.addAll(teacherAttendanceStatistics.getAbsenteeism());
		repeatList.retainAll(teacherAttendanceStatistics.getAbsenteeismPm());
		yValues.add(new BarEntry(absenteeism-repeatList.size(),6));

		BarDataSet barDataSet = new BarDataSet(yValues, "");
		barDataSet.setValueTextColor(Color.WHITE);
		barDataSet.setValueTextSize(12f);

		// Half of each slot is left as space between bars.
		barDataSet.setBarSpacePercent(50f);

		ArrayList<Integer> colorList = new ArrayList<>();

//		正常，因公外出，请假，迟到，早退，未签到，旷课
		colorList.add(getResources().getColor(R.color.white));
		colorList.add(getResources().getColor(R.color.leave_cv));
		colorList.add(getResources().getColor(R.color.sick_leave_cv));
		colorList.add(getResources().getColor(R.color.late_cv));
		colorList.add(getResources().getColor(R.color.leave_early_cv));
		colorList.add(getResources().getColor(R.color.absenteeism_cv));
		colorList.add(getResources().getColor(R.color.sevthclass));
		barDataSet.setColors(colorList);

		// BarData pairs the x labels by index with each entry's x index set above.
		return new BarData(xValues,barDataSet );
	}


	/**
	 * Styles the line chart to scroll and scale only horizontally, with highlighting, legend and
	 * right axis off, then loads data from getLineData and animates.
	 */
	private void showLineChart(TeacherAttendanceStatistics teacherAttendanceStatistics){
		mLineChart.setDrawGridBackground(false);
		mLineChart.setDescription("");
		mLineChart.setIsLineBar(true);
		mLineChart.setDrawYDescribe("人数",getResources().getColor(R.color.yellow_light),10f);
		//不显示图表边框，可以触摸
		mLineChart.setDrawBorders(false);
		mLineChart.setTouchEnabled(true);
		//是否可以拖拽
		mLineChart.setDragEnabled(true);
		mLineChart.setScaleXEnabled(true);
		mLineChart.setScaleYEnabled(false);
		//禁用双指缩放
		mLineChart.setPinchZoom(false);

		// 失能当前移动到的点的数值
		mLineChart.setHighlightPerDragEnabled(false);
		// 失能单击显示
		mLineChart.setHighlightPerTapEnabled(false);

		mLineChart.getLegend().setEnabled(false);
		mLineChart.getAxisRight().setEnabled(false);// 右边轴

		//设置x轴
		XAxis xAxis = mLineChart.getXAxis();
		xAxis.setAvoidFirstLastClipping(true);
		//设置x轴的显示位置
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		//设置是否绘制网格线
		xAxis.setDrawGridLines(false);
		//设置是否绘制坐标轴的线
		xAxis.setDrawAxisLine(true);
		//设置label字体颜色
		xAxis.setTextColor(Color.WHITE);
		xAxis.setTextSize(12f);
		//设置label距离图表的距离
		xAxis.setYOffset(4f);
		//设置轴线颜色
		xAxis.setAxisLineColor(Color.WHITE);

		YAxis leftAxis = mLineChart.getAxisLeft();
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setXOffset(8f);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisLineColor(Color.WHITE);
		leftAxis.setTextColor(Color.WHITE);

		// Clears the chart's touch tracking before new data replaces the old.
		mLineChart.resetTracking();

		mLineChart.setData(getLineData(teacherAttendanceStatistics));
		mLineChart.animateXY(1000,1000);
	}

	/**
	 * Turns the reply's y values into one white line without points or value labels, using the
	 * reply's x axis list as labels; a missing reply or axis list yields null data.
	 */
	private LineData getLineData(TeacherAttendanceStatistics teacherAttendanceStatistics) {
		if (teacherAttendanceStatistics  == null
				|| teacherAttendanceStatistics.getYaxis() == null
				|| teacherAttendanceStatistics.getXaxis() == null) {
			return null;
		}

		int maxNum;
		// Collections.max throws on an empty list, so an empty series takes 0 and the axis falls
		// back to 30.
		if (teacherAttendanceStatistics.getYaxis().size() == 0)
			maxNum = 0;
		else {
			maxNum = Collections.max(teacherAttendanceStatistics.getYaxis());
		}
		// Same sizing rule as the bar chart: below 15 the axis ends at 30, otherwise at 1.5 times
		// the peak in integer math.
		mLineChart.getAxisLeft().setAxisMaxValue(maxNum<15?30f:maxNum*3/2);

		List<Entry> entries = new ArrayList<Entry>();

		for (int i = 0; i < teacherAttendanceStatistics.getYaxis().size(); i++) {
			// Each value's list index is its x index, matching the label at the same index in
			// getXaxis.
			entries.add(new Entry((float) (teacherAttendanceStatistics.getYaxis().get(i)), i));
		}

		LineDataSet lineDataSet = new LineDataSet(entries,"");
		lineDataSet.setLineWidth(1f); // 线的宽度
		lineDataSet.setColor(Color.WHITE);
		lineDataSet.setDrawCircles(false);
		lineDataSet.setDrawValues(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<>();
		dataSets.add(lineDataSet);

		return new LineData(teacherAttendanceStatistics.getXaxis(), dataSets);
	}

	/**
	 * Joins a list into one string by serialising it to JSON and stripping quotes and brackets,
	 * turning ["a","b"] into a、b; quotes, brackets or commas inside elements are stripped or
	 * replaced too.
	 */
	private String listToString(List<String> list){
		String temp;
		Gson gson = new Gson();
		temp = gson.toJson(list);
		if (!TextUtils.isEmpty(temp)){
			temp = temp.replaceAll("\"", "");
			temp = temp.replaceAll("\\[", "");
			temp = temp.replaceAll("]", "");
			temp = temp.replaceAll(",", "、");
		}
		return  temp;
	}

	@Override
	public void onItemSelected(int position) {
		// The last item opens the date picker; the cached position is not changed until the picker
		// returns a result.
		if(position == mJmTimeSelect.getItemCount() - 1) {
			Intent intent = new Intent(getActivity(), DateTimePickActivity.class);
			intent.putExtra("check_now", true);
			intent.putExtra("check_calendar", true);
			startActivityForResult(intent, 12315);
		} else {
			mJmPositionCache = position;
			// Positions above 0 reset the filter to Normal; position 0 clears the status so the
			// one-day view gets every status.
			if(mJmPositionCache > 0) {
				changeCheckedStatus(STATUS_NORMAL);
			} else {
				mAttendanceStatus = "";
                requestData();
			}
		}
	}

	/**
	 * Opens the department picker at the current position; its result arrives in onActivityResult
	 * with code 12121.
	 */
	public void doSearch() {
		Intent intent = new Intent(getActivity(), TeacherRangePickActivity.class);
		intent.putExtra("depart_position", currentDepartPosition);
		startActivityForResult(intent, 12121);
	}

	/* 缓存时间段菜单的选中位置 */
	private int mJmPositionCache = 1;

	/**
	 * The custom range is always the last menu entry.
	 */
	private boolean isUserDefineTime() {
		return mJmPositionCache == mTimeItems.size() - 1;
	}

	/**
	 * True for menu position 0, or for the custom range when no dates were picked yet or both
	 * dates are equal.
	 */
	private boolean isOneDay(){
		if (mJmPositionCache == 0){
			return true;
		}else if (isUserDefineTime()){
			if (start_time == null && stop_time == null){
				return true;
			}else if (start_time != null && start_time.equals(stop_time)){
				return true;
			}else{
				return false;
			}
		}else {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with no data intent are ignored, except the range picker's: left with back, it
		// answers with no data and the menu still has to go back.
		if (data != null || requestCode == 12315){
			// A new department keeps the current view mode: one-day reloads with the current
			// status, other periods reset the filter to Normal.
			if (requestCode == 12121) {

				currentDepartmentsId = data.getStringExtra("departmentid");
				currentDepartmentsName = data.getStringExtra("departmentname");
				currentDepartPosition = data.getIntExtra("depart_position", 0);
				if (isOneDay()){
					requestData();
				}else {
//					改变高亮，点击事件在里面的changeCheckedStatus
					changeCheckedStatus(STATUS_NORMAL);
				}
			}else if(requestCode == 12315) {
				// Accepting a date range moves the cached position to the custom entry before the
				// times are read, so isOneDay and requestData see the new range.
				if (resultCode == Activity.RESULT_OK){
					mJmPositionCache = mTimeItems.size() - 1;
					start_time = data.getStringExtra("start_time");
					stop_time = data.getStringExtra("stop_time");
					// 改变状态值，默认全部情况
					if (isOneDay()){
						mAttendanceStatus = "";
						requestData();
					}else {
//					选择默认正常
						changeCheckedStatus(STATUS_NORMAL);
					}

				}else if (resultCode == Activity.RESULT_CANCELED){
					// On cancel the menu, which moved to the last item when tapped, is set back to
					// the cached position.
					mJmTimeSelect.setCurrentItem(mJmPositionCache);
				}
			}
		}
		// Always passed on to the base class, whichever branch ran.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * First line is the period: menu positions 0 to 3 use their label, others use the picked
	 * range, shown once when start equals stop; second line is the department, with an empty or
	 * "全部" name shown as "全校".
	 */
	private void setTitleText(){
		StringBuffer sb = new StringBuffer();
		if (mJmPositionCache < 4){
			sb.append(mTimeItems.get(mJmPositionCache));
		}else if (start_time != null && start_time.equals(stop_time)){
			sb.append(start_time);
		}else {
			sb.append(start_time);
			sb.append("至");
			sb.append(stop_time);
		}
		if (TextUtils.isEmpty(currentDepartmentsName) || "全部".equals(currentDepartmentsName)){
			currentDepartmentsName = "全校";
		}
		sb.append("\n").append(currentDepartmentsName).append(" 教师考勤统计情况");

		mTvTitle.setText(sb.toString());
	}

	/**
	 * Returns the indexes of the ASCII digits 0-9 in source, for example "a1b2" gives [1, 3], and
	 * prints each character to standard output on the way; null or empty input gives an empty
	 * list.
	 */
	private List<Integer> getIndexsWithNum(String source){
		List<Integer> indexs = new ArrayList<>();
		if (source != null && !"".equals(source)){
			Pattern pattern = Pattern.compile("[0-9]");
			for (int i = 0;i<source.length();i++){
				System.out.print("--"+source.substring(i,i+1));
				if (pattern.matcher(source.substring(i,i+1)).find()){
					indexs.add(i);
				}
			}
		}
		return indexs;
	}

	@Override
	public void fetchData() {
		if (isOneDay()){
//					默认全部
			mAttendanceStatus = "";
			requestData();
		}else {
//					改变高亮，点击事件在里面的changeCheckedStatus
			changeCheckedStatus(STATUS_NORMAL);
		}
	}

}
