/*
 * Shows classroom attendance counts for students as six status figures and a bar chart, either for
 * the whole school, a grade or a class, or for one student. onCreateView builds the view once, and
 * initData loads a stored leader class and sends the first group request. After that, the time
 * menu, the date picker and the range picker change the shared selection fields (time type, dates,
 * grade, class and student ids) and call getData or a request method directly. Each successful
 * network reply fills the count labels, the chart and the title through setData or setDataSingle.
 * Tapping a status row opens a list or detail screen, with the same selection passed as extras.
 */
package com.android.activity.attendance.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.attendance.AttendaceDetailActivity;
import com.android.activity.attendance.AttendaceStatusListActivity;
import com.android.activity.attendance.DatePickDialogUtil;
import com.android.activity.attendance.DateTimePickActivity;
import com.android.activity.attendance.StudentRangePickActivity;
import com.android.activity.attendance.model.AttStatusInfo;
import com.android.activity.attendance.model.SingleStuAttBean;
import com.android.activity.attendance.model.StudentAttendanceInfo;
import com.android.http.reply.GetSingleStuAttReq;
import com.android.http.reply.StudentAttendanceReq;
import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.widget.JumpMenu;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The fragment is itself the listener of the time JumpMenu, so every pick arrives in
 * onItemSelected.
 */
@SuppressLint("SimpleDateFormat")
public class StudentStatisticsFrag extends AttendanceBaseFragment implements JumpMenu.onJumpMenuSelected {

	/**
	 * The view is inflated once and kept across view recreations, so the view fields below and the
	 * current selection survive a return to this fragment.
	 */
	private View statisticView;
	private RelativeLayout mNormalLayout, mLeaveLayout,
			mSickLeaveLayout, mLateLayout, mLeaveEarlyLayout, mAbsenteeismLayout;
	private TextView mStudentStatus,
			mNormalTV, mLeaveTV, mSickLeaveTV, mLateTV, mLeaveEarlyTV, mAbsenteeismTV;
	private TextView mTvTotalNum, mTvTotalNumText;

	/**
	 * These hold the counts from the last group reply; mTotalNum is also set from the
	 * single-student section total.
	 */
	private int mNormalNum = 0, mLeaveNum = 0, mSickLeaveNum = 0, mLateNum = 0,
			mLeaveEarlyNum = 0, mAbsentNum = 0, mTotalNum;

	/**
	 * Status labels for the chart's x axis, read in order from a resource array; getBarData reads
	 * its first six entries.
	 */
	private String[] attenStatus;

	private BarChart mChart;

	private JumpMenu mJmTimeSelect;
	/**
	 * Menu labels: the last entry opens the date range picker, and its index is compared with
	 * timeType to decide whether start and end dates are sent.
	 */
	private List<String> mTimeItems;
    // 请求的时间类型，4：时间段
	private int timeType = 0;
	/**
	 * Last menu position that was actually applied; it is restored when the date picker is
	 * cancelled, so the menu does not stay on the range item.
	 */
	private int mJmPositionCache = 0;

	/**
	 * Status codes passed as the status extra to the list and detail screens.
	 */
	public static final int STATUS_ABSENT = 4;
	public static final int STATUS_LATE = 2;
	public static final int STATUS_LEAVE_EARLY = 5;
	public static final int STATUS_LEAVE = 3;
	public static final int STATUS_NORMAL = 1;
	public static final int STATUS_SICK_LEAVE = 6;

	/**
	 * Today's date as yyyy-MM-dd, set in initView; it fills whichever end of a picked range comes
	 * back empty.
	 */
	private String initEndDateTime; // 初始化开始结束时间
	private String start_time; // 开始时间
	private String stop_time; // 结束时间

	// 当前显示 的学生数据
	private String currentStudentId = "0";
	/**
	 * The value "0" in each id means all; for example, grade "0" makes the title read 全校学生
	 * whatever the class id is.
	 */
	private String currentGradeId = "0";
	private String currentClassId = "0";
	private String currentGradeName = "";
	private String currentClassName = "";
	/**
	 * List positions reported by the range picker, sent back to it so it reopens on the last
	 * selection.
	 */
	private int currentGradePosition = 0;
	private int currentClassPosition = 0;
	private String currentStudentName = "";

	// 班级数据
	private ClassListInfo mLeaderClass;
	/**
	 * Read from the fragment arguments; without this flag or a leader class, doSearch refuses to
	 * open the range picker.
	 */
	private boolean isAllStudentPermission;
	private SingleStuAttBean mSingleBean;
	private StudentAttendanceInfo mStudentAttendanceInfo;
	/**
	 * First line of the chart title (the time text), set in setChartTitleText and forwarded as the
	 * attendance_time extra.
	 */
	private String mAttendanceTime = "";

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only once; on later calls the cached view is first detached from its
		// old parent, because a view can have only one parent.
		if (statisticView == null) {
			statisticView = inflater.inflate(R.layout.attendance_student_statistic_frag, container, false);
			attenStatus = getResources()
					.getStringArray(R.array.attendance_classroom);
			// Both arrays must be loaded before initView and initData run, since the menu, the
			// title and the chart labels all read them.
			mTimeItems = Arrays.asList(getResources().getStringArray(
					R.array.attendance_period_of_time));
			// initView must run first: setListener attaches clicks to the layouts it finds, and
			// initData writes the title and reply data into its views.
			initView();
			setListener();
			initData();
		} else {
			ViewGroup p = (ViewGroup) statisticView.getParent();
			p.removeView(statisticView);
		}
		return statisticView;

	}

	@Override 
	public void setFragment() {

	}

	public void initView() {
		mNormalTV = (TextView) statisticView.findViewById(R.id.tv_normalnum);
		mLeaveTV = (TextView) statisticView.findViewById(R.id.tv_leavenum);
		mSickLeaveTV = (TextView) statisticView.findViewById(R.id.tv_sick_leavenum);
		mLeaveEarlyTV = (TextView) statisticView.findViewById(R.id.tv_leave_earlynum);
		mLateTV = (TextView) statisticView.findViewById(R.id.tv_latenum);
		mAbsenteeismTV = (TextView) statisticView.findViewById(R.id.tv_absenteeismnum);

		mStudentStatus = (TextView) statisticView.findViewById(R.id.tv_status);
		mNormalLayout = (RelativeLayout) statisticView.findViewById(R.id.rl_normal);
		mLeaveLayout = (RelativeLayout) statisticView.findViewById(R.id.rl_leave);
		mSickLeaveLayout = (RelativeLayout) statisticView.findViewById(R.id.rl_sick_leave);
		mLeaveEarlyLayout = (RelativeLayout) statisticView.findViewById(R.id.rl_leave_early);
		mLateLayout = (RelativeLayout) statisticView.findViewById(R.id.rl_late);
		mAbsenteeismLayout = (RelativeLayout) statisticView.findViewById(R.id.rl_absenteeism);

		mTvTotalNum = (TextView) statisticView.findViewById(R.id.tv_sumnum);
		mTvTotalNumText = (TextView) statisticView.findViewById(R.id.tv_sumname);
		mChart = (BarChart) statisticView.findViewById(R.id.pie_chart);
		// An empty no-data text keeps the chart blank until the first reply arrives.
		mChart.setNoDataText("");
		mChart.setDrawXDescribe("状态");
		mChart.setDrawYDescribe("人数");

		initEndDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); // 初始结束时间为当前时间
		mJmTimeSelect = (JumpMenu) statisticView.findViewById(R.id.attendance_jm_date_select);
		// Registering this fragment as the item listener routes every menu pick to onItemSelected.
		mJmTimeSelect.addItems(mTimeItems, this);
		mJmTimeSelect.setCurrentItem(0);
		mJmTimeSelect.setInterpolator(1.5f);
		currentGradeName = getString(R.string.attendance_all_grade);
		currentClassName = getString(R.string.attendance_all_class);
		// The student name defaults to the all-grade label, which the title and the detail screens
		// use until a student is picked.
		currentStudentName = getString(R.string.attendance_all_grade);
	}

	public void setListener() {
		// Each status row opens the screen for its status code; intentToActivity chooses the list
		// or the detail screen from the current selection.
		mNormalLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

	private void initData() {
		// The permission flag stays false when the fragment has no arguments.
		Bundle bundle = getArguments();
		if (bundle != null) {
			isAllStudentPermission = bundle.getBoolean("isAllStudentPermission", false);
		}
		setChartTitleText();

		// The leader class is stored as JSON; any exception is swallowed and leaves mLeaderClass
		// null, which keeps the whole-school selection.
		try {
			String leaderClassStr = SharedPreUtil.getStringShared(
					"leader_class_info_db", getActivity());
			mLeaderClass = new Gson().fromJson(leaderClassStr,
					ClassListInfo.class);
		} catch (Exception e) {
		}
		// When present, the leader class becomes the starting selection; its numeric grade is
		// turned into the grade id string.
		if (mLeaderClass != null) {
			currentClassId = mLeaderClass.getId();
			currentClassName = mLeaderClass.getName();
			currentGradeId = String.valueOf(mLeaderClass.getGrade());
			currentGradeName = mLeaderClass.getGradeName();
		}
		// The first request is always for a group, because currentStudentId starts at "0".
		requestStudentAttendance(currentClassId, currentClassName,
				currentGradeId, currentGradeName);
	}

	private void showChart(BarChart chart, BarData barData, String totalNumText) {
		// Styles the chart for a dark background with white axes and labels, hides the right axis
		// and the legend, and disables touch before setting the data and running a one-second
		// animation on both axes.
		chart.setDrawBarShadow(false);
		chart.setTouchEnabled(false);
		chart.setDrawValueAboveBar(true);
		chart.setMaxVisibleValueCount(360);
		chart.setDrawMarkerViews(false);
		chart.setDrawGridBackground(false);
		XAxis xl = chart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);	
		xl.setTextColor(Color.WHITE);
		xl.setYOffset(4f);	
		xl.setAxisLineColor(Color.WHITE);

		YAxis leftAxis = chart.getAxisLeft();
		// Forcing seven labels spreads them evenly up to the axis maximum that getBarData set.
		leftAxis.setLabelCount(7, true);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setXOffset(8f);	
		leftAxis.setDrawGridLines(false);	
		leftAxis.setAxisLineColor(Color.WHITE);
		leftAxis.setTextColor(Color.WHITE);
		
		chart.setDescriptionColor(Color.TRANSPARENT);
		
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);

		Legend legend = chart.getLegend();
		legend.setEnabled(false);

		chart.setData(barData);
		chart.animateXY(1000, 1000);
	}

	/**
	 * 柱状图数据设置
	 * 
	 * @param count 横轴状态名称的数量
	 * @return
	 */
	private BarData getBarData(int count, int totalnum, int normal, int leave,
			int sick_leave, int late, int leave_early, int absentee) {
		// The axis top comes from getMaxInteger, which leaves headroom above the tallest bar.
		mChart.getAxisLeft().setAxisMaxValue(getMaxInteger(normal, leave, sick_leave, late, leave_early, absentee));
		ArrayList<String> xVals = new ArrayList<String>();
		// The count labels from the status array are followed by one empty label, giving count + 1
		// x values; with 6 that makes seven slots for six bars.
		for (int i = 0; i < count; i++) {
			xVals.add(attenStatus[i]);
		}
		xVals.add("");

		List<BarEntry> yVals1 = new ArrayList<BarEntry>();
		// Six entries are always added at x indices 0 to 5, in the same order as the colors below,
		// so count must be 6 for each bar to have its label.
		yVals1.add(new BarEntry(normal, 0));
		yVals1.add(new BarEntry(leave, 1));	
		yVals1.add(new BarEntry(sick_leave, 2));
		yVals1.add(new BarEntry(late, 3));
		yVals1.add(new BarEntry(leave_early, 4));
		yVals1.add(new BarEntry(absentee, 5));

		// An empty data set label is enough because showChart hides the legend.
		BarDataSet barDataSet = new BarDataSet(yVals1, "");
		barDataSet.setValueTextColor(Color.WHITE);
		barDataSet.setValueTextSize(12f);
		barDataSet.setBarSpacePercent(42f); 
		// Colors are applied in entry order, so the first bar (normal) is white, followed by
		// leave, sick leave, late, leave early and absent.
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(getResources().getColor(R.color.white));
		colors.add(getResources().getColor(R.color.leave_cv));
		colors.add(getResources().getColor(R.color.sick_leave_cv));
		colors.add(getResources().getColor(R.color.late_cv));
		colors.add(getResources().getColor(R.color.leave_early_cv));
		colors.add(getResources().getColor(R.color.absenteeism_cv));
		barDataSet.setColors(colors); 

		return new BarData(xVals, barDataSet);

	}

	/**
	 * Returns the left axis maximum: 30 when the largest count is below 15, otherwise one and a
	 * half times the largest count using integer division. For example, a largest count of 14
	 * gives 30, 15 gives 22, and 40 gives 60.
	 */
	private int getMaxInteger(int normal, int leave, int sick_leave, int late,
			int leave_early, int absentee) {
		List<Integer> tempList = new ArrayList<Integer>();
		tempList.add(normal);
		tempList.add(leave);
		tempList.add(sick_leave);
		tempList.add(late);
		tempList.add(leave_early);
		tempList.add(absentee);
		int maxValue = Collections.max(tempList);
		if (maxValue < 15) {
			return 15 * 2;
		} else {
			return maxValue * 3 / 2;
		}
	}

	/**
	 * The id "0" stands for all students; any other value selects a single student.
	 */
	private boolean isAllStudentSelected() {
		if ("0".equals(currentStudentId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Grade and class follow the same "0" means all convention.
	 */
	private boolean isAllGradeSelected() {
		if ("0".equals(currentGradeId)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isAllClassSelected() {
		if ("0".equals(currentClassId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With one student selected, the detail screen opens keyed by student id and name; otherwise
	 * the status list opens for the current class and grade. Both screens get the shared extras
	 * from putExtra.
	 */
	private void intentToActivity(int status) {
		if (!isAllStudentSelected()) {
			Intent intent = new Intent(getActivity(), AttendaceDetailActivity.class);
			intent.putExtra("name", currentStudentName);
			putExtra(intent, status);
			intent.putExtra("stuId", currentStudentId);
			startActivity(intent);
		}else{
			Intent intent = new Intent(getActivity(), AttendaceStatusListActivity.class);
			putExtra(intent, status);
			intent.putExtra("className", currentClassName);
			intent.putExtra("gradeId", currentGradeId);
			intent.putExtra("gradeName", currentGradeName);
			startActivity(intent);
		}
	}

	/**
	 * These extras are common to both screens; start_time and stop_time stay null until a date
	 * range has been picked.
	 */
	private void putExtra(Intent intent, int status) {
		intent.putExtra("isTeacher", false);
		intent.putExtra("status", status);
		intent.putExtra("start_time", start_time);
		intent.putExtra("stop_time", stop_time);
		intent.putExtra("attendance_time", mAttendanceTime);
		intent.putExtra("classId", currentClassId);
		intent.putExtra("time_type", timeType);
	}

	/**
	 *  设置开始结束日期
	 * @param start_time  开始日期， 为空时取当前日期
	 * @param stop_time   结束日期， 为空时取当前日期
	 */
	private void setStartEndDate(String start_time, String stop_time) {
		// Each empty end falls back to today, so a pick with only a stop date gives a range from
		// today to that date.
		if (TextUtils.isEmpty(start_time)) {
			this.start_time = initEndDateTime;
		} else {
			this.start_time = start_time;
		}
		if (TextUtils.isEmpty(stop_time)) {
			this.stop_time = initEndDateTime;
		} else {
			this.stop_time = stop_time;
		}
		DatePickDialogUtil.timeComp(start_time, stop_time);
	}

	/**
	 * Chooses the request from the student selection and tells the chart whether it draws one
	 * student or a group before the reply arrives.
	 */
	private void getData() {
		if (isAllStudentSelected()) {
			mChart.setIsSingle(false);
			requestStudentAttendance(currentClassId,
					currentClassName, currentGradeId, currentGradeName);
		} else {
			mChart.setIsSingle(true);
			requestSingleStuAtt();
		}
	}

	private void requestStudentAttendance(final String classId,
			final String className, final String gradeId, final String gradeName) {

		StudentAttendanceReq req = new StudentAttendanceReq();
		req.type = timeType;
		// Start and end dates are attached only when timeType equals the last menu index;
		// onActivityResult sets timeType to 4 for a range, so the two match only when the menu has
		// five items.
		if (timeType == (mTimeItems.size() - 1)) { // 时间段类型需带上开始结束日期
			req.startTime = start_time;
			req.endTime = stop_time;
		}
		req.classId = classId;
		req.className = className;
		req.gradeId = gradeId;
		req.gradeName = gradeName;
		req.status = 1;
		DoNetWork doNetWork = new DoNetWork(getActivity(),
				mHttpConfig, StudentAttendanceInfo.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean success, Object o) {
						// A failed request changes nothing, so the previous figures stay on
						// screen.
						if (success) {
							mStudentAttendanceInfo = (StudentAttendanceInfo) o;
							// Title name: a chosen grade and class give the class name, a grade
							// with all classes gives the grade name, and an all-grade selection
							// gives 全校学生 whatever the class id is.
							String gradeAndClass = "";
							if (!isAllGradeSelected()) {
								if (!isAllClassSelected()) {
									gradeAndClass = currentClassName;
								} else {
									gradeAndClass = currentGradeName;
								}
							} else {
								gradeAndClass = "全校学生";
							}
							setData(gradeAndClass);
						}
					}

				});
		doNetWork.requestResult(true, getString(R.string.attendance_loading_text));
	}

	private void requestSingleStuAtt() {
		requestSingleStuAtt(currentClassId);
	}

	private void requestSingleStuAtt(final String classId) {
		GetSingleStuAttReq req = new GetSingleStuAttReq();
		// The name is captured now, so the title shows the student this request was for even if
		// the selection changes before the reply comes back.
		final String stuName = currentStudentName;
		// Unlike the group request, this request sends the type as a string.
		req.type = String.valueOf(timeType);
		if (timeType == (mTimeItems.size() - 1)) { // 时间段类型需带上开始结束日期
			req.startTime = start_time;
			req.endTime = stop_time;
		}
		// The user and class ids are left unset when they are empty or "0".
		if (!TextUtils.isEmpty(currentStudentId)
				&& !"0".equals(currentStudentId)) {
			req.userId = currentStudentId;
		}
		if (!TextUtils.isEmpty(currentClassId) && !"0".equals(currentClassId)) {
			req.classId = currentClassId;
		}
		DoNetWork doNetWork = new DoNetWork(getActivity(),
				mHttpConfig, SingleStuAttBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean success, Object o) {
						if (success) {
							// The reply is stored for setDataSingle; the chart is redrawn only on
							// success.
							mSingleBean = (SingleStuAttBean) o;
							setDataSingle(stuName);

						}
					}

				});
		doNetWork.requestResult(true, getString(R.string.attendance_loading_text));
	}
 
	/**
	 * Fills the six counts from the group reply, then writes the labels in 人, the chart and the
	 * title. It also resets the y description to 人数, because single mode changes it to 次数.
	 */
	private void setData(String gradeAndClassName) {
		try {
			mTotalNum = mStudentAttendanceInfo.getTotalNum();
			List<AttStatusInfo> attList = mStudentAttendanceInfo.getAttendanceList();
			// Statuses are matched by their localized display strings, not by the STATUS_ codes. A
			// status missing from the list counts 0.
			mNormalNum = mLeaveNum = mSickLeaveNum = mLateNum = mLeaveEarlyNum = mAbsentNum = 0;
			for (AttStatusInfo attStatusInfo : attList) {
				if (getString(R.string.attendance_status_normal).equals(
						attStatusInfo.getAttendanceStatus())) {
					mNormalNum = attStatusInfo.getNum();
				} else if (getString(R.string.attendance_status_leave).equals(
						attStatusInfo.getAttendanceStatus())) {
					mLeaveNum = attStatusInfo.getNum();
				} else if (getString(R.string.attendance_status_sick_leave).equals(
						attStatusInfo.getAttendanceStatus())) {
					mSickLeaveNum = attStatusInfo.getNum();
				} else if (getString(R.string.attendance_status_late).equals(
						attStatusInfo.getAttendanceStatus())) {
					mLateNum = attStatusInfo.getNum();
				} else if (getString(R.string.attendance_status_leave_early).equals(
						attStatusInfo.getAttendanceStatus())) {
					mLeaveEarlyNum = attStatusInfo.getNum();
				} else if (getString(R.string.attendance_status_absent).equals(
						attStatusInfo.getAttendanceStatus())) {
					mAbsentNum = attStatusInfo.getNum();
				}
			}
		} catch (Exception e) {
		}
		
		// The bar data is built after the loop so that its axis maximum uses the new counts.
		BarData barData = getBarData(6, mStudentAttendanceInfo.getTotalNum(), mNormalNum, mLeaveNum, mSickLeaveNum, mLateNum, mLeaveEarlyNum,
				mAbsentNum);
		mNormalTV.setText(mNormalNum + "人");
		mLeaveTV.setText(mLeaveNum + "人");
		mSickLeaveTV.setText(mSickLeaveNum + "人");
		mLeaveEarlyTV.setText(mLeaveEarlyNum + "人");
		mLateTV.setText(mLateNum + "人");
		mAbsenteeismTV.setText(mAbsentNum + "人");
		mTvTotalNum.setText(String.valueOf(mTotalNum));
		mChart.setDrawYDescribe("人数");
		mTvTotalNumText.setText("总人数:");
		setChartTitleText(mStudentAttendanceInfo.getAttendanceTime(),
				gradeAndClassName);
		showChart(mChart, barData, String.valueOf(mTotalNum));

	}

	private void setDataSingle(String stuName) {
		// The total shown is the reply's section total, not the sum of the six list sizes. The y
		// description and total label switch to 次数 and 总次数.
		mTotalNum = mSingleBean.getTotalSection();
		// Single-student mode labels the six statuses and shows counts of occurrences (次). Each
		// count is the size of that status's list.
		BarData barData = getBarData(
				6,
				mSingleBean.getTotalSection(),
				mSingleBean.getNormalList().size(),
				mSingleBean.getLeaveList().size(),
				mSingleBean.getSickLeaveList().size(),
				mSingleBean.getLateList().size(),
				mSingleBean.getEarlyList().size(),
				mSingleBean.getAbsentList().size());
		mNormalTV.setText(mSingleBean.getNormalList().size() + "次");
		mLeaveTV.setText(mSingleBean.getLeaveList().size() + "次");
		mSickLeaveTV.setText(mSingleBean.getSickLeaveList().size() + "次");
		mLeaveEarlyTV.setText(mSingleBean.getEarlyList().size() + "次");
		mLateTV.setText(mSingleBean.getLateList().size() + "次");
		mAbsenteeismTV.setText(mSingleBean.getAbsentList().size() + "次");
		mTvTotalNum.setText(mSingleBean.getTotalSection() + "");
		mChart.setDrawYDescribe("次数");
		mTvTotalNumText.setText("总次数:");
		// The title uses the name that was captured when the request was sent.
		setChartTitleText(mSingleBean.getAttendanceTime(), stuName);
		showChart(mChart, barData, String.valueOf(mTotalNum));
	}

	@Override
	public void onItemSelected(final int position) {
		// 点击jumpMenu时保存上一次的位置 ,position 为当前点击
		if (position == (mTimeItems.size() - 1)) {
			Intent intent = new Intent(getActivity(),
					DateTimePickActivity.class);
			intent.putExtra("check_now", true);
			intent.putExtra("check_calendar", true);
			startActivityForResult(intent, 12315);
		} else {
			mJmPositionCache = position;
			timeType = position;
			// setChartTitleText swaps the same pair back to find the label, so both swaps must
			// stay in step.
			if(timeType==1){
				timeType=2;
			}else if(timeType==2){
				timeType=1;
			}
			getData();
		}
	}

	@Override
	public void deleBean(int position) {

	}

	@Override
	public void doSearch() {
		// Filtering needs either a stored leader class or the all-students permission flag.
		if (mLeaderClass == null && !isAllStudentPermission) {
			Toast.makeText(getActivity(), "当前用户未开启学生筛选数据权限！",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(getActivity(),
				StudentRangePickActivity.class);
			// The previous positions let the picker start from the last selection; the leader
			// class goes along as JSON when present.
			intent.putExtra("grade_position", currentGradePosition);
			intent.putExtra("class_position", currentClassPosition);
			if (mLeaderClass != null) {
				intent.putExtra("leader_class",
						new Gson().toJson(mLeaderClass));
			} 
			startActivityForResult(intent, 12306);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A range picker left with back answers with no data, and still has to reset the menu.
		if (data != null || requestCode == 12315) {
			switch (requestCode) {
			case 12306:
				// The range picker answers with result code 12306; any other code leaves the
				// selection unchanged.
				if (resultCode == 12306) {
					String gradeId = data.getStringExtra("gradeid");
					String classId = data.getStringExtra("classid");
					String gradeName = data.getStringExtra("gradename");
					String className = data.getStringExtra("classname");
					String stuId = data.getStringExtra("stuid");
					String stuName = data.getStringExtra("stuname");
					currentGradePosition = data.getIntExtra("grade_position", 0);
					currentClassPosition = data.getIntExtra("class_position", 0);

					// Empty extras fall back to "0" ids and the all labels; for example, a grade
					// with no class gives class id "0" and the all-class name.
					currentGradeId = TextUtils.isEmpty(gradeId) ? "0" : gradeId;
					currentClassId = TextUtils.isEmpty(classId) ? "0" : classId;
					currentGradeName = TextUtils.isEmpty(gradeName) ? getString(R.string.attendance_all_grade) : gradeName;
					currentClassName = TextUtils.isEmpty(className) ? getString(R.string.attendance_all_class) : className;
					currentStudentId = TextUtils.isEmpty(stuId) ? "0" : stuId;
					currentStudentName = TextUtils.isEmpty(stuName) ? getString(R.string.attendance_all_grade) : stuName;

					// An empty student id means a group view; otherwise the single-student request
					// is sent for the current class id.
					if (TextUtils.isEmpty(stuId)) {
						mChart.setIsSingle(false);
						requestStudentAttendance(currentClassId, currentClassName, currentGradeId, currentGradeName);
					} else {
						mChart.setIsSingle(true);
						requestSingleStuAtt(currentClassId);
					}
				}
				break;
			case 12315:
				// On RESULT_OK, the range item becomes the cached position and the type becomes 4,
				// the range code that the requests compare with the last menu index.
				if (resultCode == -1) {
					mJmPositionCache = mTimeItems.size() - 1;
					timeType = 4;
					String start_time = data.getStringExtra("start_time");
					String stop_time = data.getStringExtra("stop_time");

					setStartEndDate(start_time, stop_time);
					getData();
				} else if (resultCode == 0) {
					mJmTimeSelect.setCurrentItem(mJmPositionCache);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 设置图表标题显示的信息
	private void setChartTitleText() {
		setChartTitleText(null, null);
	}

	// 设置图表标题显示的信息
	private void setChartTitleText(String attendanceTime, String gradeAndClassName) {
		// Builds two lines: the time text, then the group or student name with a fixed suffix. The
		// time text is the menu label for timeType, with 1 and 2 swapped back to menu positions,
		// and the 时间段 label is replaced by the date range. A type at or beyond the menu size
		// leaves the first line empty.
		StringBuffer buf = new StringBuffer();
		if (timeType < mTimeItems.size()) {
			int index = timeType;
			if (index == 1) {
				index = 2;
			} else if (index == 2) {
				index = 1;
			}
			if (mTimeItems.get(index).equals("时间段")) {
				buf.append(start_time + " 至 " + stop_time);
			} else {
				buf.append(mTimeItems.get(index));
			}
		}
		// Only the time line is kept for the attendance_time extra, captured before the name is
		// appended.
		mAttendanceTime = buf.toString();
		buf.append("\n")
				.append(TextUtils.isEmpty(gradeAndClassName) ? "全校学生"
						: gradeAndClassName).append(" 课堂考勤统计情况");
		mStudentStatus.setText(buf.toString());
	}

}
