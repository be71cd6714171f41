/*
 * Fragment that fetches teacher attendance statistics for a period picked in a jump menu and draws
 * them either as a one-day bar chart with morning and afternoon counts, or as a multi-day line
 * chart filtered by one attendance status. Menu choices, status tabs, the custom date picker
 * result, pull-to-refresh and the lazy-load hook all end in requestData, which builds the request
 * from the shared fields mJmPositionCache, mAttendanceStatus, start_time and stop_time. The
 * network callback passes the result to showData, which uses isOneDay to choose the chart and
 * which layouts are visible. The custom range is only stored once the date picker returns
 * successfully.
 */
package com.android.activity.principal.ui;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.attendance.DateTimePickActivity;
import com.android.activity.attendance.model.TeacherAttendanceStatistics;
import com.android.activity.attendance.model.TeacherAttendanceStatisticsResult;
import com.android.http.reply.TeaceherAllAttReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.LazyLoadFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.JumpMenu;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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

public class TeacherAttendanceFragment extends LazyLoadFragment implements JumpMenu.onJumpMenuSelected,
		AbPullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Status codes sent as the request's status filter; each status tab maps to one of them
	 * through changeCheckedStatus.
	 */
	public static final String STATUS_NORMAL = "1";
	public static final String STATUS_LATER = "2";
	public static final String STATUS_LEAVE_EARLY = "3";
	public static final String STATUS_UNCHECKIN = "4";
	public static final String STATUS_ASK_FOR_LEAVE = "5";
	public static final String STATUS_OUT_SIDE = "6";
	public static final String STATUS_ABSENTEEISM = "7";

	private View           statisticView;
	/**
	 * Status names in resource order; getBarData uses them as x-axis labels in this order, so the
	 * array must list statuses in the same order as the bars built there.
	 */
	private String[]       attenStatus;
	private TextView       mTvNormal;
	private TextView       mTvOutside;
	private TextView       mTvAskForLeave;
	private TextView       mTvLeaveEarly;
	private TextView       mTvLater;
	private TextView       mTvUncheckin;
	private TextView       mTvTitle, tvShowDetail, tvNumber, tvDate, tvWeek, tvPmAttendanceTime, tvAmAttendanceTime;
	private TextView       tvAmAbsenteeismNum;
	private TextView       tvPmAbsenteeismNum;
	private TextView       tvAmNormalNum;
	private TextView       tvPmNormalNum;
	private TextView       tvAmLeaveNum;
	private TextView       tvPmLeaveNum;
	private TextView       tvPmLeaveEarlyNum;
	private TextView       tvAmLeaveEarlyNum;
	private TextView       tvPmLateNum;
	private TextView       tvAmLateNum;
	private TextView       tvPmNoSignNum;
	private TextView       tvAmNoSignNum;
	private TextView       tvPmLegworkNum;
	private TextView       tvAmLegworkNum;
	private TextView       tvAbsenteeism;
	private JumpMenu       mJmTimeSelect;
	private LineChart      mLineChart;
	private RelativeLayout mRlBarChart;
	private BarChart       mBarChart;
	/**
	 * Labels of the period menu; the index of an item is its period type, and the last item stands
	 * for the custom date range.
	 */
	private List<String>   mTimeItems;
	/**
	 * Index of the selected period in mTimeItems; the request type is this index plus one, so the
	 * default 1 sends type "2". It only becomes the last index after the date picker returns
	 * RESULT_OK.
	 */
	private int            mJmPositionCache       = 1;
	private String         currentDepartmentsId;
	private String         currentDepartmentsName;
	private int            currentDepartPosition;
	/**
	 * Status filter for the request; an empty string means no filter, because requestData only
	 * sets req.status when this is non-empty.
	 */
	private String         mAttendanceStatus      = STATUS_NORMAL;
	//两个时间性成一个时间文本
	private LinearLayout   llytPm;
	private LinearLayout   mLlAttendanceStatusChoose;
	private LinearLayout   mLlAttendanceStatistics;
	private LinearLayout   mLlFuckXDescribe;
	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * Custom range bounds, filled only from the DateTimePickActivity result; both stay null until
	 * then.
	 */
	private String start_time, stop_time;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arrays are read before initView because initView hands mTimeItems to the jump menu,
		// and setTitleText must run after initView has found mTvTitle.
		statisticView = inflater.inflate(R.layout.fragment_principal_teacher_attendance, container, false);
		attenStatus = getResources().getStringArray(R.array.attendance_teacher);
		mTimeItems = Arrays.asList(getResources().getStringArray(R.array.attendance_teacher_period_of_time));
		initView();
		setListener();
		setTitleText();
		return statisticView;
	}

	public void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) statisticView.findViewById(R.id.id_stickynavlayout_refreshview);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setLoadMoreEnable(false);
		mTvTitle = (TextView) statisticView.findViewById(R.id.tv_title);

		mLlAttendanceStatusChoose = (LinearLayout) statisticView.findViewById(R.id.ll_attendance_status_choose);
		mTvNormal = (TextView) statisticView.findViewById(R.id.tv_normal);
		mTvOutside = (TextView) statisticView.findViewById(R.id.tv_out_side);
		mTvAskForLeave = (TextView) statisticView.findViewById(R.id.tv_ask_for_leave);
		llytPm = (LinearLayout) statisticView.findViewById(R.id.llyt_pm);
		mLlAttendanceStatistics = (LinearLayout) statisticView.findViewById(R.id.ll_teacher_attendance_statistical);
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
		mBarChart = (BarChart) statisticView.findViewById(R.id.bar_chart);
		mBarChart.setNoDataText("暂无数据");
		mBarChart.setDrawXDescribe("状态");
		mBarChart.setDrawYDescribe("人数");
		mLineChart.setNoDataText("暂无数据");

		mJmTimeSelect = (JumpMenu) statisticView.findViewById(R.id.attendance_jm_date_select);
		mJmTimeSelect.addItems(mTimeItems, this);
		mJmTimeSelect.setInterpolator(1.5f);
		// Puts the menu on the cached position and highlights the Normal tab so the UI matches the
		// default field values.
		mJmTimeSelect.setCurrentItem(mJmPositionCache);
		mTvNormal.setSelected(true);

		Tools.disableAutoScrollToBottom((ScrollView) statisticView.findViewById(R.id.id_stickynavlayout_scrollview));
	}

	public void setListener() {
		// Every status tab goes through changeCheckedStatus, which both moves the highlight and
		// triggers a new request with that status.
		mTvNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
			public void onClick(View view) {
				changeCheckedStatus(STATUS_OUT_SIDE);
			}
		});


		mTvAskForLeave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeCheckedStatus(STATUS_ASK_FOR_LEAVE);
			}
		});


		mTvLeaveEarly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeCheckedStatus(STATUS_LEAVE_EARLY);
			}
		});


		mTvLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeCheckedStatus(STATUS_LATER);
			}
		});

		mTvUncheckin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeCheckedStatus(STATUS_UNCHECKIN);
			}
		});

		tvShowDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TeacherAttendanceListActivity.class);
				// When the custom range item is selected, the detail screen title is the range
				// joined with "至" instead of the menu label.
				if ("时间段".equals(mTimeItems.get(mJmPositionCache))) {
					intent.putExtra("title", start_time + "至" + stop_time);
				} else {
					intent.putExtra("title", mTimeItems.get(mJmPositionCache));
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * Clears all seven tab highlights first so only one tab stays selected. Any status not matched
	 * below highlights the Normal tab, but the given value is still stored as the filter. It
	 * always ends with a forced request.
	 */
	private void changeCheckedStatus(String status) {
		mTvNormal.setSelected(false);
		mTvOutside.setSelected(false);
		mTvAskForLeave.setSelected(false);
		mTvLeaveEarly.setSelected(false);
		mTvLater.setSelected(false);
		tvAbsenteeism.setSelected(false);
		mTvUncheckin.setSelected(false);
		if (STATUS_OUT_SIDE.equals(status)) {
			mTvOutside.setSelected(true);
		} else if (STATUS_ASK_FOR_LEAVE.equals(status)) {
			mTvAskForLeave.setSelected(true);
		} else if (STATUS_LATER.equals(status)) {
			mTvLater.setSelected(true);
		} else if (STATUS_LEAVE_EARLY.equals(status)) {
			mTvLeaveEarly.setSelected(true);
		} else if (STATUS_ABSENTEEISM.equals(status)) {
			tvAbsenteeism.setSelected(true);
		} else if (STATUS_UNCHECKIN.equals(status)) {
			mTvUncheckin.setSelected(true);
		} else {
			mTvNormal.setSelected(true);
		}
		mAttendanceStatus = status;
		requestData(true);
	}

	/**
	 * User actions call this with force true and pull-to-refresh calls it with false; the flag is
	 * passed straight to DoNetWork.request.
	 */
	private void requestData(boolean force) {
		TeaceherAllAttReq req = new TeaceherAllAttReq();
		req.schoolId = Common.SCHOOL_ID;
		req.calendarId = Common.CALENDAR_ID;
		// Converts the zero-based menu index into the one-based period type, for example index 0
		// becomes "1".
		req.type = String.valueOf(mJmPositionCache + 1);

		if (mAttendanceStatus != null && !mAttendanceStatus.isEmpty())
			req.status = mAttendanceStatus;

		//自定义时间段
		if (isUserDefineTime()) {
			req.begin = start_time;
			req.end = stop_time;
		}

		new DoNetWork(getActivity(), mHttpConfig, TeacherAttendanceStatisticsResult.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object msg) {
				if (isSuccess) {
					// A failed cast, a null result or any exception thrown while drawing in
					// showData shows the data error toast instead of crashing.
					try {
						TeacherAttendanceStatisticsResult teacherAttendanceStatisticsResult = (TeacherAttendanceStatisticsResult) msg;
						TeacherAttendanceStatistics statistics = teacherAttendanceStatisticsResult.getResult();
						showData(statistics);
					} catch (Exception e) {
						Tools.showToast(R.string.data_error, getActivity());
						e.printStackTrace();
					}
				}
				// Runs on success and failure alike so the pull-to-refresh header always stops
				// spinning.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		}).request(force);
	}

	/**
	 * Single-day periods get the bar chart plus the morning and afternoon count table and hide the
	 * status tabs; longer periods show the status tabs and a line chart for the chosen status and
	 * hide the table.
	 */
	private void showData(TeacherAttendanceStatistics teacherAttendanceStatistics) {
		setTitleText();
		if (isOneDay()) {
			tvNumber.setText(teacherAttendanceStatistics.getStatInfo());
			tvDate.setText(teacherAttendanceStatistics.getDate());
			tvWeek.setText(teacherAttendanceStatistics.getWeek());

			try {
				List<TeacherAttendanceStatistics.RulesBean> rules = teacherAttendanceStatistics.getRules();
				if (rules != null && !rules.isEmpty()) {
					// Rule 0 is read as the morning session and rule 1 as the afternoon; with only
					// one rule, get(1) throws and the catch leaves the time labels unchanged.
					String amStart = rules.get(0).getStartTime();
					String pmStart = rules.get(1).getStartTime();
					String amEnd = rules.get(0).getEndTime();
					String pmEnd = rules.get(1).getEndTime();
					// Keeps only the text after the first space, so a value like "date 08:00"
					// shows as "08:00"; with no space indexOf gives -1 and the whole string is
					// kept.
					tvAmAttendanceTime.setText("上午考勤时间段:" + amStart.substring(amStart.indexOf(" ") + 1, amStart.length()) + "-"
							+ amEnd.substring(amEnd.indexOf(" ") + 1, amEnd.length()));
					tvPmAttendanceTime.setText("下午考勤时间段:" + pmStart.substring(pmStart.indexOf(" ") + 1, pmStart.length()) + "-"
							+ pmEnd.substring(pmEnd.indexOf(" ") + 1, pmEnd.length()));

					//只有一个考勤时段时合并为一行显示
					if (teacherAttendanceStatistics.getTimes() < 2) {
						llytPm.setVisibility(View.GONE);
						tvAmAttendanceTime.setText("考勤时间段:" + amStart.substring(amStart.indexOf(" ") + 1, amStart.length()) + "-"
								+ pmEnd.substring(pmEnd.indexOf(" ") + 1, pmEnd.length()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			mRlBarChart.setVisibility(View.VISIBLE);
			mLlFuckXDescribe.setVisibility(View.GONE);
			mLlAttendanceStatusChoose.setVisibility(View.GONE);

			String sum = null;
			try {
				sum = String.valueOf(teacherAttendanceStatistics.getNormal().size() +
						teacherAttendanceStatistics.getLate().size() + teacherAttendanceStatistics.getEarly().size() +
						teacherAttendanceStatistics.getLeave().size() + teacherAttendanceStatistics.getOutside().size() +
						teacherAttendanceStatistics.getUnsign().size());
			} catch (Exception e) {
				e.printStackTrace();
			}
			showBarChart(teacherAttendanceStatistics, sum);

			// Each count is the size of the matching morning or afternoon name list, followed by
			// the unit "人".
			tvAmAbsenteeismNum.setText(teacherAttendanceStatistics.getAbsenteeism().size() + "人");
			tvPmAbsenteeismNum.setText(teacherAttendanceStatistics.getAbsenteeismPm().size() + "人");
			tvAmNormalNum.setText(teacherAttendanceStatistics.getNormal().size() + "人");

			tvPmNormalNum.setText(teacherAttendanceStatistics.getNormalPm().size() + "人");

			tvAmLeaveNum.setText(teacherAttendanceStatistics.getLeave().size() + "人");

			tvPmLeaveNum.setText(teacherAttendanceStatistics.getLeavePm().size() + "人");

			tvAmLeaveEarlyNum.setText(teacherAttendanceStatistics.getEarly().size() + "人");

			tvPmLeaveEarlyNum.setText(teacherAttendanceStatistics.getEarlyPm().size() + "人");

			tvAmLateNum.setText(teacherAttendanceStatistics.getLate().size() + "人");

			tvPmLateNum.setText(teacherAttendanceStatistics.getLatePm().size() + "人");

			tvAmNoSignNum.setText(teacherAttendanceStatistics.getUnsign().size() + "人");

			tvPmNoSignNum.setText(teacherAttendanceStatistics.getUnsignPm().size() + "人");

			tvAmLegworkNum.setText(teacherAttendanceStatistics.getOutside().size() + "人");

			tvPmLegworkNum.setText(teacherAttendanceStatistics.getOutsidePm().size() + "人");

			mLlAttendanceStatistics.setVisibility(View.VISIBLE);
		} else {
			mRlBarChart.setVisibility(View.GONE);
			mLlAttendanceStatistics.setVisibility(View.GONE);

			mLlFuckXDescribe.setVisibility(View.VISIBLE);
			mLlAttendanceStatusChoose.setVisibility(View.VISIBLE);
			showLineChart(teacherAttendanceStatistics);
		}
	}

	/**
	 * 设置柱状图样式
	 *
	 * @param teacherAttendanceStatistics
	 */
	private void showBarChart(TeacherAttendanceStatistics teacherAttendanceStatistics, String sum) {
		// Touch is turned off so the one-day bar chart is static; the right axis, legend and
		// description are hidden below.
		mBarChart.setDrawBarShadow(false);
		mBarChart.setTouchEnabled(false);    // 不可以点

		mBarChart.setDrawValueAboveBar(true);
		mBarChart.setMaxVisibleValueCount(360);
		mBarChart.setDrawMarkerViews(false);
		mBarChart.setDrawGridBackground(false);


		//X轴
		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(Color.WHITE);
		xAxis.setYOffset(4f);
		xAxis.setAxisLineColor(Color.WHITE);

		//Y轴
		YAxis yAxis = mBarChart.getAxisLeft();
		// Forces exactly seven evenly spaced labels on the left axis, from zero up to the maximum
		// set in getBarData.
		yAxis.setLabelCount(7, true);
		yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		yAxis.setXOffset(8f);
		yAxis.setDrawGridLines(false);
		yAxis.setAxisLineColor(Color.WHITE);
		yAxis.setTextColor(Color.WHITE);

		//去掉描述
		mBarChart.setDescriptionColor(Color.TRANSPARENT);
		//去除右边y轴
		mBarChart.getAxisRight().setEnabled(false);
		//去除legend
		mBarChart.getLegend().setEnabled(false);

		//添加数据
		BarData barData = getBarData(teacherAttendanceStatistics);
		mBarChart.setData(barData);
		mBarChart.animateXY(1000, 1000);
	}

	/**
	 * Builds seven bars in fixed order: normal, outside, leave, late, early, not signed in,
	 * absent. Each bar uses the morning plus afternoon total, with people found in both lists
	 * counted once. It returns null for a null input.
	 */
	private BarData getBarData(TeacherAttendanceStatistics teacherAttendanceStatistics) {
		if (teacherAttendanceStatistics == null) return null;

		List<Integer> integers = new ArrayList<>();
		int normalCount = teacherAttendanceStatistics.getNormal().size() + teacherAttendanceStatistics.getNormalPm().size();
		integers.add(normalCount);
		int outsideCount = teacherAttendanceStatistics.getOutside().size() + teacherAttendanceStatistics.getOutsidePm().size();
		integers.add(outsideCount);
		int leaveCount = teacherAttendanceStatistics.getLeave().size() + teacherAttendanceStatistics.getLeavePm().size();
		integers.add(leaveCount);
		int lateCount = teacherAttendanceStatistics.getLate().size() + teacherAttendanceStatistics.getLatePm().size();
		integers.add(lateCount);
		int earlyCount = teacherAttendanceStatistics.getEarly().size() + teacherAttendanceStatistics.getEarlyPm().size();
		integers.add(earlyCount);
		int unsignCount = teacherAttendanceStatistics.getUnsign().size() + teacherAttendanceStatistics.getUnsignPm().size();
		integers.add(unsignCount);
		int absenteeismCount = teacherAttendanceStatistics.getAbsenteeism().size() + teacherAttendanceStatistics.getAbsenteeismPm().size();
		integers.add(absenteeismCount);
		// The largest total sets the y-axis top: below 15 it is 30, otherwise one and a half times
		// the maximum with integer division, so 21 gives 31.
		int max = Collections.max(integers);

		mBarChart.getAxisLeft().setAxisMaxValue(max < 15 ? 30 : (max * 3) / 2);

		/**
		 * X轴显示的数据
		 */
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < attenStatus.length; i++) {
			// x轴显示考勤状态名称
			xValues.add(attenStatus[i]);
		}
		// An empty label after the status names gives the x axis one more slot than there are
		// bars.
		xValues.add("");
		/**
		 * Y轴的数据：y轴的数据是封装在BarEntry这个对象里面了
		 * Y值显示的数据
		 */
		List<BarEntry> yValues = new ArrayList<>();
		// One scratch list is reused for every status and cleared before each use so earlier names
		// do not carry over.
		List<String> tempList = new ArrayList<>();
		//正常
		tempList.clear();
		tempList.addAll(teacherAttendanceStatistics.getNormal());
		// retainAll leaves the names present in both the morning and afternoon lists; for morning
		// [A, B] and afternoon [B, C] the total 4 minus the overlap 1 gives a bar of 3.
		tempList.retainAll(teacherAttendanceStatistics.getNormalPm());
		BarEntry barEntry0 = new BarEntry(normalCount - tempList.size(), 0);
		yValues.add(barEntry0);
		//外勤
		tempList.clear();
		tempList.addAll(teacherAttendanceStatistics.getOutside());
		tempList.retainAll(teacherAttendanceStatistics.getOutsidePm());
		BarEntry barEntry1 = new BarEntry(outsideCount - tempList.size(), 1);
		yValues.add(barEntry1);
		//请假
		tempList.clear();
		tempList.addAll(teacherAttendanceStatistics.getLeave());
		tempList.retainAll(teacherAttendanceStatistics.getLeavePm());
		BarEntry barEntry2 = new BarEntry(leaveCount - tempList.size(), 2);
		yValues.add(barEntry2);
		//迟到
		tempList.clear();
		tempList.addAll(teacherAttendanceStatistics.getLate());
		tempList.retainAll(teacherAttendanceStatistics.getLatePm());
		BarEntry barEntry3 = new BarEntry(lateCount - tempList.size(), 3);
		yValues.add(barEntry3);
		//早退
		tempList.clear();
		tempList.addAll(teacherAttendanceStatistics.getEarly());
		tempList.retainAll(teacherAttendanceStatistics.getEarlyPm());
		BarEntry barEntry4 = new BarEntry(earlyCount - tempList.size(), 4);
		yValues.add(barEntry4);
		//未签到
		tempList.clear();
		tempList.addAll(teacherAttendanceStatistics.getUnsign());
		tempList.retainAll(teacherAttendanceStatistics.getUnsignPm());
		BarEntry barEntry5 = new BarEntry(unsignCount - tempList.size(), 5);
		yValues.add(barEntry5);
		//缺勤
		tempList.clear();
		tempList.addAll(teacherAttendanceStatistics.getAbsenteeism());
		tempList.retainAll(teacherAttendanceStatistics.getAbsenteeismPm());
		BarEntry barEntry6 = new BarEntry(absenteeismCount - tempList.size(), 6);
		yValues.add(barEntry6);

		BarDataSet dataSet = new BarDataSet(yValues, "");

		dataSet.setValueTextColor(Color.WHITE);  //柱状数字颜色
		dataSet.setValueTextSize(12f);  //柱形数字大小

		dataSet.setBarSpacePercent(50f);

		// Seven colors are applied by position, one per bar in the order the entries were added.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(getResources().getColor(R.color.white));
		colors.add(getResources().getColor(R.color.leave_cv));
		colors.add(getResources().getColor(R.color.sick_leave_cv));
		colors.add(getResources().getColor(R.color.late_cv));
		colors.add(getResources().getColor(R.color.leave_early_cv));
		colors.add(getResources().getColor(R.color.absenteeism_cv));
		colors.add(getResources().getColor(R.color.sevthclass));
		dataSet.setColors(colors);

		return new BarData(xValues, dataSet);
	}

	/**
	 * 设置折线图样式
	 *
	 * @param teacherAttendanceStatistics
	 */
	private void showLineChart(TeacherAttendanceStatistics teacherAttendanceStatistics) {
		// 是否显示表格颜色
		mLineChart.setDrawGridBackground(false);
		// 表的名字
		mLineChart.setDescription("");

		mLineChart.setIsLineBar(true);  //类似柱形的线条
		mLineChart.setDrawYDescribe("人数", getResources().getColor(R.color.yellow_light), 10f);
		// 表格的的边框
		mLineChart.setDrawBorders(false);

		//是否设置点点击事件
		mLineChart.setTouchEnabled(true);
		//是否能够拖拽
		mLineChart.setDragEnabled(true);
		//X轴是否可缩放
		mLineChart.setScaleXEnabled(true);
		//y轴是否可缩放
		mLineChart.setScaleYEnabled(false);
		//两等停止为一体进行缩放
		mLineChart.setPinchZoom(false);
		//拖动时不高亮
		mLineChart.setHighlightPerDragEnabled(false);
		//点击时不高亮
		mLineChart.setHighlightPerTapEnabled(false);

        /*  图例  */
		Legend mLegend = mLineChart.getLegend();
		mLegend.setEnabled(false);

		// 不显示y轴右边的值
		YAxis rightYAxis = mLineChart.getAxisRight();
		rightYAxis.setEnabled(false);

		// 设置x轴在底部
		XAxis xAxis = mLineChart.getXAxis();
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		//不显示网格
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setTextColor(Color.WHITE);
		xAxis.setTextSize(12f);
		xAxis.setYOffset(4f);
		xAxis.setAxisLineColor(Color.WHITE);

        /*  XY轴的设置  */
		YAxis leftYAxis = mLineChart.getAxisLeft();
		// 设置y轴在外侧
		leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftYAxis.setXOffset(8f);
		// 显示y轴的线
		leftYAxis.setDrawAxisLine(true);
		//不显示网格
		leftYAxis.setDrawGridLines(false);
		leftYAxis.setAxisLineColor(Color.WHITE);
		leftYAxis.setTextColor(Color.WHITE);

		// 重置触摸跟踪
		mLineChart.resetTracking();
		mLineChart.setData(getLineData(teacherAttendanceStatistics));
		mLineChart.animateXY(1000, 1000);
	}

	/**
	 * Returns null when the statistics or either axis list is null. Point i takes the y value at
	 * index i and the x label at the same index in getXaxis.
	 */
	private LineData getLineData(TeacherAttendanceStatistics teacherAttendanceStatistics) {
		if (teacherAttendanceStatistics == null || teacherAttendanceStatistics.getYaxis() == null || teacherAttendanceStatistics.getXaxis() == null)
			return null;

		int max = 0;
		// An empty y list keeps max at 0, so the axis top falls back to 30; a max of 40 gives a
		// top of 60.
		if (teacherAttendanceStatistics.getYaxis().size() != 0) {
			max = Collections.max(teacherAttendanceStatistics.getYaxis());
		}

		mLineChart.getAxisLeft().setAxisMaxValue(max < 15 ? 30 : (max * 3) / 2);

        /* Y轴的显示  */
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		for (int i = 0; i < teacherAttendanceStatistics.getYaxis().size(); i++) {
			// 坐标
			Entry entry = new Entry(teacherAttendanceStatistics.getYaxis().get(i), i);
			yValues.add(entry);
		}

		/*  设置折线  */
		LineDataSet lineDataSet = new LineDataSet(yValues, "");
		lineDataSet.setLineWidth(1f);
		lineDataSet.setColor(Color.WHITE);
		// 不显示折线的点
		lineDataSet.setDrawCircles(false);
		//不显示值
		lineDataSet.setDrawValues(false);

        /* 封装进数组*/
		ArrayList<LineDataSet> lineDataSetList = new ArrayList<LineDataSet>();
		lineDataSetList.add(lineDataSet);
		return new LineData(teacherAttendanceStatistics.getXaxis(), lineDataSetList);
	}

	/**
	 * Serialises the list with Gson and strips quotes and brackets, turning commas into "、", so
	 * ["A","B"] becomes A、B; commas or quotes inside a name are changed the same way.
	 */
	private String listToString(List<String> rtList) {
		String s = new Gson().toJson(rtList);
		if (!TextUtils.isEmpty(s)) {
			s = s.replaceAll("\"", "").replaceAll("\\[", "").replaceAll("]", "").replaceAll(",", "、");
		}
		return s;
	}

	@Override
	public void onItemSelected(int position) {
		// The last item opens the date picker instead of changing mJmPositionCache; the cache is
		// only updated when the picker returns RESULT_OK in onActivityResult.
		if (position == mJmTimeSelect.getItemCount() - 1) { //自定义
			Intent intent = new Intent(getActivity(), DateTimePickActivity.class);
			intent.putExtra("check_now", true);
			intent.putExtra("check_calendar", true);
			startActivityForResult(intent, 12315);
		} else {
			mJmPositionCache = position;

			// Position 0 is always treated as a single day by isOneDay, so its filter is cleared;
			// other presets go back to the Normal filter for the line chart.
			if (mJmPositionCache > 0) {
				changeCheckedStatus(STATUS_NORMAL);
			} else {
				mAttendanceStatus = "";
				requestData(true);
			}
	}
	}

	/**
	 * 时间段
	 *
	 * @return
	 */
	private boolean isUserDefineTime() {
		// True only when the cached index is the last menu item, the custom range entry.
		return mJmPositionCache == mTimeItems.size() - 1;
		}

	/**
	 * 是否是同一天
	 *
	 * @return
	 */
	private boolean isOneDay() {
		// Position 0 counts as one day. A custom range counts as one day when both bounds are null
		// or the start equals the stop. Every other preset is treated as multi-day.
		if (mJmPositionCache != 0) {
			if (isUserDefineTime()) {
				//自定义时间段
				if ((start_time == null && stop_time == null) || (start_time != null && start_time.equals(stop_time))) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
		}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel (back, with no intent) puts the menu back on the cached position.
		if (requestCode == 12315) {
			if (resultCode == Activity.RESULT_OK) {
				// Assumes a non-null result intent when the result is OK. The cache moves to the
				// custom item before isOneDay runs, so that check sees the new range.
				mJmPositionCache = mTimeItems.size() - 1;
				start_time = data.getStringExtra("start_time");
				stop_time = data.getStringExtra("stop_time");

				// Mirrors onItemSelected: a one-day range is fetched with no status filter, a
				// longer one with the Normal filter.
				if (isOneDay()) {
					mAttendanceStatus = "";
					requestData(true);
				} else {
					changeCheckedStatus(STATUS_NORMAL);
				}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				mJmTimeSelect.setCurrentItem(mJmPositionCache);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置标题
	 */
	private void setTitleText() {
		StringBuffer sb = new StringBuffer();

		// Positions below 4 use the menu label as the first title line; higher positions show the
		// custom range, as a single date when start equals stop, otherwise as "start至stop".
		if (mJmPositionCache < 4) {
			sb.append(mTimeItems.get(mJmPositionCache));
		} else {
			if (start_time != null && start_time.equals(stop_time)) {
				sb.append(start_time);
			} else {
				sb.append(start_time);
				sb.append("至");
				sb.append(stop_time);
			}
		}

		sb.append("\n");
		// An empty name or "全部" becomes "全校" and is stored back in the field, so later calls keep
		// it.
		if(TextUtils.isEmpty(currentDepartmentsName) || "全部".equals(currentDepartmentsName)){
			currentDepartmentsName = "全校";
			}
		sb.append(currentDepartmentsName).append(" 教师考勤统计情况");
		mTvTitle.setText(sb.toString());
	}

	/**
	 * 返回字符串中数字字符的下标
	 *
	 * @param s
	 * @return
	 */
	private List<Integer> getIndexsWithNum(String s) {
		// Collects the index of every ASCII digit, so "a1b22" gives [1, 3, 4]; null or empty input
		// gives an empty list. Each character is also printed to standard output.
		List<Integer> indexList = new ArrayList<>();
		if (s != null && !"".equals(s)) {
			Pattern pattern = Pattern.compile("[0-9]");
			int i = 0;
			while (i < s.length()) {
				System.out.print("--" + s.substring(i, i + 1));
				if (pattern.matcher(s.substring(i, i + 1)).find()) {
					indexList.add(i);
				}

				i += 1;
			}
		}

		return indexList;
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pull-to-refresh passes force false, unlike the user-driven requests, and reuses the
		// current period and status.
		requestData(false);
		}

	@Override
	public void fetchData() {
		// Lazy-load entry point; it picks the status filter with the same one-day rule as
		// onActivityResult before the first request.
		if (isOneDay()) {
			mAttendanceStatus = "";
			requestData(true);
		}else{
			changeCheckedStatus(STATUS_NORMAL);
		}
	}
}
