/*
 * Shows one class's weekly timetable in two grids with row labels and times, and lets the user
 * change week and class from a two-tab filter. On create it binds the views, takes the school's
 * current week, then requests the grade list; that callback flattens every grade's classes, picks
 * the first class, requests its timetable, and builds the filter tabs once. Each timetable reply
 * goes through classSaveData. It hides all rows, shows the rows named in the lesson times and
 * fills the date header. It then sorts courses by the period digit of their three-digit cell code:
 * the upper grid gets morning reading and morning, the lower grid afternoon and evening. The two
 * grids sit in scroll views that are kept at the same offset.
 */
package com.android.activity.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.adapter.CourseTeacherAdapter;
import com.android.bean.CourseBean;
import com.android.bean.WeekDate;
import com.android.bean.newbean.AllClassBen;
import com.android.bean.newbean.AllClassInfo;
import com.android.enumbutton.ValueNameDomain;
import com.android.expandview.adapter.WeekModel;
import com.android.expandview.view.ExpandTabView;
import com.android.expandview.view.ViewClass;
import com.android.expandview.view.ViewWeek;
import com.android.http.reply.ClassCoursesReq;
import com.android.http.reply.GetGradeReq;
import com.android.model.course.Course;
import com.android.model.course.CourseModel;
import com.android.model.course.LessonTime;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ScrollViewListener;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.velsavo.jujianglibs.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 班级课程表
 */
@SuppressLint("ClickableViewAccessibility")
public class ClassCourseActivity extends BaseActivity implements ScrollViewListener {
	/**
	 * Holds the latest timetable reply; it is replaced on every successful classCoursesReq and
	 * then read by classSaveData.
	 */
	private CourseModel classModel = new CourseModel();
	private ArrayList<Course> classCourseList = new ArrayList<Course>(); // 课程表全部科目
	private ArrayList<Course> classCoursemonList = new ArrayList<Course>(); // 第一页
	private ArrayList<Course> classCourseafterList = new ArrayList<Course>(); // 第二页
	private Course classCourseMon, classCourseafter;
	private ArrayList<LessonTime> classTimes = new ArrayList<LessonTime>();// 上课时间
	private ArrayList<WeekDate> weekDate = new ArrayList<WeekDate>();
	/**
	 * After classSaveData runs, amNum also counts the morning reading rows and pmNum also counts
	 * the evening rows, because both are used as grid row counts.
	 */
	private int amNum; // 上午课程数
	private int pmNum;// 下午课程数
	private int chenNum;// 晨读数
	private int nightNum;// 晚上课程数
	/**
	 * Stays null until a grade reply arrives; reqGradeClassData only sends its request while this
	 * is null.
	 */
	private List<GradeClass> gradeBeans;
	/**
	 * Every grade's classes in reply order; the first entry becomes the default class and the
	 * order is kept in the class tab.
	 */
	private List<ClassInfo> classList = new ArrayList<ClassInfo>();

	private TextView mMonthText;

	private ExpandTabView classTabView; // 班级tab页
	private ArrayList<View> mClassViewArray = new ArrayList<View>(); // 存放班级tab页总item
	private ViewWeek viewWeek;
	private ViewClass viewClass;

	private View line_chen1;
	private View line_chen2;
	private View line_am1;
	private View line_am2;
	private View line_am3;
	private View line_am4;
	private View line_am5;
	private View line_pm1;
	private View line_pm2;
	private View line_pm3;
	private View line_pm4;
	private View line_pm5;
	private View line_night1;
	private View line_night2;

	private RelativeLayout rl_class_breahnoon; // 休息时间
	private LinearLayout rl_chen1;// 晨读第一节
	private LinearLayout rl_chen2;// 晨读第二节
	private LinearLayout rl_am_first; // 上午第一节
	private LinearLayout rl_am_second; // 上午第二节
	private LinearLayout rl_am_three; // 上午第三节
	private LinearLayout rl_am_four; // 上午第四节
	private LinearLayout rl_am_five; // 上午第五节
	private LinearLayout rl_pm_first; // 下午第一节
	private LinearLayout rl_pm_second; // 下午第二节
	private LinearLayout rl_pm_three; // 下午第三节
	private LinearLayout rl_pm_four; // 下午第四节
	private LinearLayout rl_pm_five; // 下午第五节
	private LinearLayout rl_night1; // 晚上第一节
	private LinearLayout rl_night2; // 晚上第二节
	private TextView tv_am_first; // 上午第一节
	private TextView tv_am_second; // 上午第二节
	private TextView tv_am_three; // 上午第三节
	private TextView tv_am_four; // 上午第四节
	private TextView tv_am_five; // 上午第五节
	private TextView tv_pm_first; // 下午第一节
	private TextView tv_pm_second; // 下午第二节
	private TextView tv_pm_three; // 下午第三节
	private TextView tv_pm_four; // 下午第四节
	private TextView tv_pm_five; // 下午第五节
	private TextView tv_night1; // 晚上第一节
	private TextView tv_night2; // 晚上第二节
	private TextView tv_chen1; // 晨读第一节
	private TextView tv_chen2; // 晨读第二节
	private TextView tv_chen1_time; // 晨读第一节时间
	private TextView tv_chen2_time; // 晨读第二节时间

	private TextView tv_am_first_time; // 上午第一节时间
	private TextView tv_am_second_time; // 上午第二节时间
	private TextView tv_am_three_time; // 上午第三节时间
	private TextView tv_am_four_time; // 上午第四节时间
	private TextView tv_am_fire_time; // 上午第五节时间
	private TextView tv_pm_first_time; // 下午第一节时间
	private TextView tv_pm_second_time; // 下午第二节时间
	private TextView tv_pm_three_time; // 下午第三节时间
	private TextView tv_pm_four_time; // 下午第四节时间
	private TextView tv_pm_fire_time;// 下午第五节时间
	private TextView tv_night1_time; // 晚上第一节时间
	private TextView tv_night2_time; // 晚上第二节时间

	private MyGridView classgridmon;// 班级第一页
	private MyGridView classgridafter;// 班级第二页
	private ObservableScrollView scrollView1 = null;// 第一页滚动view
	private ObservableScrollView scrollView3 = null;// 第二页滚动view
	/**
	 * The row views for each section are looked up by fixed index: 0-1 morning reading, 2-6
	 * morning, 7-11 afternoon, 12-13 evening. These id arrays must stay in that order and stay the
	 * same length as the TextView arrays.
	 */
	private int[] LessonId = { R.id.tv_chen1, R.id.tv_chen2, R.id.tv_am_first, R.id.tv_am_second, R.id.tv_am_three,
			R.id.tv_am_four, R.id.tv_am_five, R.id.tv_pm_first, R.id.tv_pm_second, R.id.tv_pm_three, R.id.tv_pm_four,
			R.id.tv_pm_five, R.id.tv_night1, R.id.tv_night2, };
	private int[] LessonTimeId = { R.id.tv_chen1_time, R.id.tv_chen2_time, R.id.tv_am_first_time,
			R.id.tv_am_second_time, R.id.tv_am_three_time, R.id.tv_am_four_time, R.id.tv_am_five_time,
			R.id.tv_pm_first_time, R.id.tv_pm_second_time, R.id.tv_pm_three_time, R.id.tv_pm_four_time,
			R.id.tv_pm_five_time, R.id.tv_night1_time, R.id.tv_night2_time, };
	/**
	 * Built from fields that are still null at construction, so every slot is null until setView
	 * replaces it with the bound view; the named fields themselves are not assigned there.
	 */
	private TextView[] LessonTextView = { tv_chen1, tv_chen2, tv_am_first, tv_am_second, tv_am_three, tv_am_four,
			tv_am_five, tv_pm_first, tv_pm_second, tv_pm_three, tv_pm_four, tv_pm_five, tv_night1, tv_night2 };// 课程表单元格
	private TextView[] LessonTimeTextView = { tv_chen1_time, tv_chen2_time, tv_am_first_time, tv_am_second_time,
			tv_am_three_time, tv_am_four_time, tv_am_fire_time, tv_pm_first_time, tv_pm_second_time, tv_pm_three_time,
			tv_pm_four_time, tv_pm_fire_time, tv_night1_time, tv_night2_time };// 课程表单元格时间
	/**
	 * Monday to Sunday; indexed by the weekday number from a WeekDate cell minus one.
	 */
	private int[] dateId = { R.id.tv_mon_date, R.id.tv_tue_date, R.id.tv_wed_date, R.id.tv_thu_date, R.id.tv_fri_date,
			R.id.tv_sat_date, R.id.tv_sun_date };

	/**
	 * Week number sent with each timetable request; it starts at the school's current week and is
	 * changed by the week tab.
	 */
	private int thisWeek;
	/**
	 * Empty until the grade reply supplies a class; later set from the class tab.
	 */
	private String classId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init must run before reqGradeClassData, since the network callbacks write into the views
		// bound there.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_course_activity);
		init();
		thisWeek = app.getLoginInfo().getSchool().getNowWeek();
		reqGradeClassData();
	}

	/**
	 * 初始化
	 */
	private void init() {
		setView();
		rl_class_breahnoon = (RelativeLayout) findViewById(R.id.rl_teacher_breaknoon);
		mMonthText = (TextView) findViewById(R.id.tv_month);
		rl_chen1 = (LinearLayout) findViewById(R.id.rl_chen1);
		rl_chen2 = (LinearLayout) findViewById(R.id.rl_chen2);
		rl_am_first = (LinearLayout) findViewById(R.id.rl_am_first);
		rl_am_second = (LinearLayout) findViewById(R.id.rl_am_second);
		rl_am_three = (LinearLayout) findViewById(R.id.rl_am_three);
		rl_am_four = (LinearLayout) findViewById(R.id.rl_am_four);
		rl_am_five = (LinearLayout) findViewById(R.id.rl_am_five);
		rl_pm_first = (LinearLayout) findViewById(R.id.rl_pm_first);
		rl_pm_second = (LinearLayout) findViewById(R.id.rl_pm_second);
		rl_pm_three = (LinearLayout) findViewById(R.id.rl_pm_three);
		rl_pm_four = (LinearLayout) findViewById(R.id.rl_pm_four);
		rl_pm_five = (LinearLayout) findViewById(R.id.rl_pm_five);
		rl_night1 = (LinearLayout) findViewById(R.id.rl_night1);
		rl_night2 = (LinearLayout) findViewById(R.id.rl_night2);
		line_chen1 = findViewById(R.id.line_chen1);
		line_chen2 = findViewById(R.id.line_chen2);
		line_am1 = findViewById(R.id.line_am1);
		line_am2 = findViewById(R.id.line_am2);
		line_am3 = findViewById(R.id.line_am3);
		line_am4 = findViewById(R.id.line_am4);
		line_am5 = findViewById(R.id.line_am5);
		line_pm1 = findViewById(R.id.line_pm1);
		line_pm2 = findViewById(R.id.line_pm2);
		line_pm3 = findViewById(R.id.line_pm3);
		line_pm4 = findViewById(R.id.line_pm4);
		line_pm5 = findViewById(R.id.line_pm5);
		line_night1 = findViewById(R.id.line_night1);
		line_night2 = findViewById(R.id.line_night2);

		classgridmon = (MyGridView) findViewById(R.id.teachermon_gridview);
		classgridafter = (MyGridView) findViewById(R.id.teacherafter_gridview);
		scrollView1 = (ObservableScrollView) findViewById(R.id.scrollview1);
		scrollView1.setScrollViewListener(this);
		// Consuming every touch stops the user from dragging this view; it only moves when
		// onScrollChanged mirrors the other scroll view.
		scrollView1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		scrollView3 = (ObservableScrollView) findViewById(R.id.scrollview2);
		scrollView3.setScrollViewListener(this);
	}

	/**
	 * 绑定各节次的课程文本和时间文本控件
	 */
	private void setView() {
		// All four lesson arrays have 14 entries, so one index binds both the label and the time
		// view of the same row.
		for (int i = 0; i < LessonTextView.length; i++) {
			LessonTextView[i] = (TextView) findViewById(LessonId[i]);
			LessonTimeTextView[i] = (TextView) findViewById(LessonTimeId[i]);
		}
	}

	/**
	 * 获得年级班级请求接口
	 */
	private void reqGradeClassData() {
		// Repeat calls do nothing once the grade list has been received.
		if (gradeBeans == null) {
			GetGradeReq req = new GetGradeReq();
			SignGetter.setSign(req);
			new DoNetWork(this, mHttpConfig, AllClassBen.class, req, new DoNetWork.MsgCallback() {
				@Override
				public void onResult(boolean isSuccess, Object obj) {
					if (isSuccess) {
						AllClassBen responseResult = (AllClassBen) obj;
						AllClassInfo info = new AllClassInfo();
						info = responseResult.getResult();
						gradeBeans = info.getGradeList();
						// A null grade list leaves classList empty, so no timetable is requested,
						// but the tabs below are still built.
						if (gradeBeans != null) {
							for (int i = 0; i < gradeBeans.size(); i++) {
								classList.addAll(gradeBeans.get(i).getClassList());
							}
						}
						if (!classList.isEmpty()) {
							classId = classList.get(0).getClassId();
							classCoursesReq();
						}
					}
					// The tabs are built after both success and failure, and only once; on failure
					// the class tab starts with an empty list.
					if (classTabView == null) {
						ClassExpandTab();
					}
				}
			}).request(true);
		}
	}

	/**
	 * 课程表接口请求
	 */
	private void classCoursesReq() {
		// Sends the current classId and thisWeek. It is called from the grade callback and from
		// both tab listeners, so those fields must be set before each call.
		ClassCoursesReq req = new ClassCoursesReq();
		req.classId = classId;
		req.weekNo = thisWeek;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, CourseBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object obj) {
				if (isSuccess) {
					CourseBean responseResult = (CourseBean) obj;
					classModel = responseResult.getResult();
					// A reply with no model or no schedule only shows the dialog, so the grids
					// keep whatever they showed before.
					if (classModel != null && classModel.getSchedule() != null) {
						classSaveData();
					} else {
						new AlertDialog(ClassCourseActivity.this).builder().setMsg("暂时没有课程信息哦！")
								.setNegativeButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show();
					}
				}
			}
		}).request(true);
	}

	/**
	 * Hides all 14 rows and their separators so that rows from an earlier reply disappear;
	 * setTimeData then shows only the rows present in the new times.
	 */
	private void setGone() {
		rl_chen1.setVisibility(View.GONE);
		rl_chen2.setVisibility(View.GONE);
		rl_am_first.setVisibility(View.GONE);
		rl_am_second.setVisibility(View.GONE);
		rl_am_three.setVisibility(View.GONE);
		rl_am_four.setVisibility(View.GONE);
		rl_am_five.setVisibility(View.GONE);
		rl_pm_first.setVisibility(View.GONE);
		rl_pm_second.setVisibility(View.GONE);
		rl_pm_three.setVisibility(View.GONE);
		rl_pm_four.setVisibility(View.GONE);
		rl_pm_five.setVisibility(View.GONE);
		rl_night1.setVisibility(View.GONE);
		rl_night2.setVisibility(View.GONE);
		line_chen1.setVisibility(View.GONE);
		line_chen2.setVisibility(View.GONE);
		line_am1.setVisibility(View.GONE);
		line_am2.setVisibility(View.GONE);
		line_am3.setVisibility(View.GONE);
		line_am4.setVisibility(View.GONE);
		line_am5.setVisibility(View.GONE);
		line_pm1.setVisibility(View.GONE);
		line_pm2.setVisibility(View.GONE);
		line_pm3.setVisibility(View.GONE);
		line_pm4.setVisibility(View.GONE);
		line_pm5.setVisibility(View.GONE);
		line_night1.setVisibility(View.GONE);
		line_night2.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds both grids from classModel. Morning reading and evening cells start as blank
	 * placeholders that real courses then overwrite, and morning lesson numbers are shifted past
	 * the reading rows. Each adapter is given its row count times seven.
	 */
	private void classSaveData() {
		setGone();
		// Fresh lists for each reply, so placements from a previous week or class do not pile up.
		classCoursemonList = new ArrayList<Course>();
		classCourseafterList = new ArrayList<Course>();
		classCourseList = classModel.getCourses();
		classTimes = classModel.getTimes();
		weekDate = classModel.getWeekDate();

		setTimeData(classTimes);
		setDataAndWeek(weekDate);

		// Taken before the additions below, so these start as the raw per-section counts from the
		// schedule.
		amNum = classModel.getSchedule().getAmNum();
		pmNum = classModel.getSchedule().getPmNum();
		chenNum = classModel.getSchedule().getMorningNum();
		nightNum = classModel.getSchedule().getNightNum();

		// 补充晚上课程
		ArrayList<Course> nightList = new ArrayList<Course>();

		if (chenNum != 0) {
			// The reading rows sit at the top of the upper grid, so they are added to its row
			// count.
			amNum = amNum + chenNum;

			// 晨读课程为暂无课的占位
			for (int i = 0; i < 7; i++) {
				Course classCourseMon = new Course();
				classCourseMon.setCell((i + 1) + "" + 11);
				classCourseMon.setMain(" ");
				classCourseMon.setVice("  ");
				classCourseMon.setColor("17");
				classCoursemonList.add(classCourseMon);
			}
			// Only 1 and 2 reading rows are handled; a second row adds codes ending in "12" at
			// indexes 7-13.
			if (chenNum == 2) {
				for (int i = 0; i < 7; i++) {
					Course classCourseMon = new Course();
					classCourseMon.setCell((i + 1) + "" + 12);
					classCourseMon.setMain(" ");
					classCourseMon.setVice("  ");
					classCourseMon.setColor("17");
					classCoursemonList.add(classCourseMon);
				}
			}

		}

		if (nightNum != 0) {
			// The evening rows are appended below the afternoon in the lower grid, so they add to
			// its row count.
			pmNum = pmNum + nightNum;

			for (int i = 0; i < 7; i++) {
				Course nightCourse = new Course();
				// Evening placeholders use the lesson numbers after the afternoon's pmNum, and the
				// real evening lesson is stored as its code plus pmNum, for example with five
				// "741" becomes "746"; both therefore follow the afternoon codes "x3y".
				nightCourse.setCell((i + 1) + "4" + (classModel.getSchedule().getPmNum() + 1));
				nightCourse.setMain("");
				nightCourse.setVice("  ");
				nightCourse.setColor("17");
				nightList.add(nightCourse);
			}
			if (nightNum == 2) {
				for (int i = 0; i < 7; i++) {
					Course nightCourse = new Course();
					nightCourse.setCell((i + 1) + "4" + (classModel.getSchedule().getPmNum() + 2));
					nightCourse.setMain("");
					nightCourse.setVice("  ");
					nightCourse.setColor("17");
					nightList.add(nightCourse);
				}
			}
		}

		if (classCourseList != null && classCourseList.size() != 0) {

			// 用早上、晚上的课程填充对应的占位
			for (Course course : classCourseList) {
				// Placeholders are found by row and weekday: the first morning reading row holds
				// list indexes 0-6, the second 7-13.
				if ((subString(course.getCell(), 1) == 1)) {
					// For cell "512" the index is (2-1)*7 + 5-1 = 11, the Friday slot of the
					// second reading row.
					Course classCourseMon = classCoursemonList.get((subString(course.getCell(), 2) - 1) * 7 + subString(course.getCell(), 0) - 1);
					classCourseMon.setCell(course.getCell());
					classCourseMon.setMain(course.getMain());
					classCourseMon.setVice(course.getVice());
					classCourseMon.setColor(course.getColor());
				}

				if ((subString(course.getCell(), 1) == 4)) {
					// As with morning reading, the lookup uses the row and the weekday.
					Course nightCourse = nightList.get((subString(course.getCell(), 2) - 1) * 7 + subString(course.getCell(), 0) - 1);
					// With an afternoon count of 4, course "721" becomes "725", matching the
					// placeholder code it replaces.
					nightCourse.setCell((Integer.parseInt(course.getCell()) + classModel.getSchedule().getPmNum()) + "");
					nightCourse.setMain(course.getMain());
					nightCourse.setVice(course.getVice());
					nightCourse.setColor(course.getColor());
				}

			}

			// Runs after the placeholders are filled, so morning courses are appended after the
			// reading rows in the upper list.
			for (Course course : classCourseList) {
				if ((subString(course.getCell(), 1) == 2)) {

					classCourseMon = new Course();
					int cell = 0;
					if (chenNum != 0) {
						if (chenNum == 1) {
							// Shifts the lesson number past the reading rows; with two reading
							// rows, "232" becomes 234.
							cell = Integer.parseInt(course.getCell()) + 1;
						} else if (chenNum == 2) {
							cell = Integer.parseInt(course.getCell()) + 2;
						}
					} else {
						cell = Integer.parseInt(course.getCell());
					}
					classCourseMon.setCell(cell + "");
					classCourseMon.setMain(course.getMain());
					classCourseMon.setVice(course.getVice());
					classCourseMon.setColor(course.getColor());
					classCoursemonList.add(classCourseMon);
				}
				if ((subString(course.getCell(), 1) == 3)) {
					classCourseafter = new Course();
					// Afternoon codes are kept unchanged because nothing precedes the afternoon in
					// the lower grid.
					classCourseafter.setCell(course.getCell());
					classCourseafter.setMain(course.getMain());
					classCourseafter.setVice(course.getVice());
					classCourseafter.setColor(course.getColor());
					classCourseafterList.add(classCourseafter);
				}
			}

			// Evening entries, real or blank, are appended after the afternoon courses.
			classCourseafterList.addAll(nightList);

		} else {
			// Adapters are still set below, so with an empty course list the grids show only the
			// blank placeholder rows.
			new AlertDialog(ClassCourseActivity.this).builder().setMsg("暂时没有课程信息哦！")
					.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).show();
		}

		// For example, four morning lessons and one reading row give amNum 5, so 35 cells.
		classgridmon.setAdapter(new CourseTeacherAdapter(ClassCourseActivity.this, classCoursemonList, amNum * 7));
		classgridafter
				.setAdapter(new CourseTeacherAdapter(ClassCourseActivity.this, classCourseafterList, pmNum * 7));

		// Shown only after a schedule has been processed.
		rl_class_breahnoon.setVisibility(View.VISIBLE);

	}

	/**
	 * 上课时间设置文本标题
	 * 
	 * @param classTimes
	 */
	private void setTimeData(ArrayList<LessonTime> classTimes) {
		// Each LessonTime's cell picks one row: the second digit selects the section and the third
		// selects the lesson within it. The row and its separator are shown, the label is written,
		// and the time is written when present. Lesson digits above 5, or above 2 for reading and
		// evening, match no branch and are ignored.
		if (classTimes != null) {
			for (int i = 0; i < classTimes.size(); i++) {
				LessonTime lessonTime = classTimes.get(i);
				boolean isTime = false;
				// An empty time text leaves the row's time view as it was.
				if (!"".equals(lessonTime.getVice())) {
					isTime = true;
				}
				// A value such as "08:00-08:45" is shown as start and end on two lines.
				String[] time = lessonTime.getVice().split("-");
				if (subString(lessonTime.getCell(), 1) == 1) {
					if (subString(lessonTime.getCell(), 2) == 1) {
						rl_chen1.setVisibility(View.VISIBLE);
						line_chen1.setVisibility(View.VISIBLE);
						// Reading and evening labels get a section prefix; morning and afternoon
						// labels show the reply text as is.
						LessonTextView[0].setText("晨读" + lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[0].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 2) {
						rl_chen2.setVisibility(View.VISIBLE);
						line_chen2.setVisibility(View.VISIBLE);
						LessonTextView[1].setText("晨读" + lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[1].setText(time[0] + "\n" + time[1]);
						}
					}
				} else if (subString(lessonTime.getCell(), 1) == 2) {
					if (subString(lessonTime.getCell(), 2) == 1) {
						rl_am_first.setVisibility(View.VISIBLE);
						line_am1.setVisibility(View.VISIBLE);
						LessonTextView[2].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[2].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 2) {
						rl_am_second.setVisibility(View.VISIBLE);
						line_am2.setVisibility(View.VISIBLE);
						LessonTextView[3].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[3].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 3) {
						rl_am_three.setVisibility(View.VISIBLE);
						line_am3.setVisibility(View.VISIBLE);
						LessonTextView[4].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[4].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 4) {
						rl_am_four.setVisibility(View.VISIBLE);
						line_am4.setVisibility(View.VISIBLE);
						LessonTextView[5].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[5].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 5) {
						rl_am_five.setVisibility(View.VISIBLE);
						line_am5.setVisibility(View.VISIBLE);
						LessonTextView[6].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[6].setText(time[0] + "\n" + time[1]);
						}
					}

				} else if (subString(lessonTime.getCell(), 1) == 3) {
					if (subString(lessonTime.getCell(), 2) == 1) {
						rl_pm_first.setVisibility(View.VISIBLE);
						line_pm1.setVisibility(View.VISIBLE);
						LessonTextView[7].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[7].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 2) {
						rl_pm_second.setVisibility(View.VISIBLE);
						line_pm2.setVisibility(View.VISIBLE);
						LessonTextView[8].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[8].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 3) {
						rl_pm_three.setVisibility(View.VISIBLE);
						line_pm3.setVisibility(View.VISIBLE);
						LessonTextView[9].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[9].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 4) {
						rl_pm_four.setVisibility(View.VISIBLE);
						line_pm4.setVisibility(View.VISIBLE);
						LessonTextView[10].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[10].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 5) {
						rl_pm_five.setVisibility(View.VISIBLE);
						line_pm5.setVisibility(View.VISIBLE);
						LessonTextView[11].setText(lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[11].setText(time[0] + "\n" + time[1]);
						}
					}
				} else if (subString(lessonTime.getCell(), 1) == 4) {
					if (subString(lessonTime.getCell(), 2) == 1) {
						rl_night1.setVisibility(View.VISIBLE);
						line_night1.setVisibility(View.VISIBLE);
						LessonTextView[12].setText("晚上" + lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[12].setText(time[0] + "\n" + time[1]);
						}
					} else if (subString(lessonTime.getCell(), 2) == 2) {
						rl_night2.setVisibility(View.VISIBLE);
						line_night2.setVisibility(View.VISIBLE);
						LessonTextView[13].setText("晚上" + lessonTime.getMain());
						if (isTime) {
							LessonTimeTextView[13].setText(time[0] + "\n" + time[1]);
						}
					}
				}
			}
		}
	}

	/**
	 * 取编码中第 i 位数字
	 */
	private int subString(String code, int i) {
		int code_int = 0;
		if (i == 0) {
			code = code.substring(0, 1);
			code_int = Integer.parseInt(code);
		}
		if (i == 1) {
			code = code.substring(1, 2);
			code_int = Integer.parseInt(code);
		}
		if (i == 2) {
			code = code.substring(2, 3);
			code_int = Integer.parseInt(code);
		}
		return code_int;
	}

	/**
	 * 周一到周日的文本日期赋值
	 * 
	 * @param weekDate
	 */
	private void setDataAndWeek(ArrayList<WeekDate> weekDate) {

		// Each WeekDate cell is a weekday number; "3" selects dateId[2], the Wednesday date view.
		for (int i = 0; i < weekDate.size(); i++) {
			TextView tv = (TextView) findViewById(dateId[Integer.parseInt(weekDate.get(i).getCell()) - 1]);
			tv.setText(weekDate.get(i).getValue());
		}
	}

	/**
	 * 课程周次、班级筛选tab
	 */
	private void ClassExpandTab() {
		// Builds the week tab and the class tab once. Selecting a week or class changes thisWeek
		// or classId and requests the timetable again.
		classTabView = (ExpandTabView) findViewById(R.id.expandtab_class_choose_class);
		viewWeek = new ViewWeek(this);
		viewWeek.setWeeklist(getWeek());
		viewWeek.init();
		viewClass = new ViewClass(this);
		viewClass.setClassList(getOtherClass());
		viewClass.init();
		mClassViewArray.add(viewWeek);
		mClassViewArray.add(viewClass);
		ArrayList<String> mClassTextArray = new ArrayList<String>();
		// The initial week title uses the school's current week, not thisWeek.
		mClassTextArray.add("第" + app.getLoginInfo().getSchool().getNowWeek() + "周");
		mClassTextArray.add("班级");
		classTabView.setValue(mClassTextArray, mClassViewArray, false);
		viewWeek.setOnSelectListener(new ViewWeek.OnSelectListener() {
			@Override
			public void getValue(String showText, String name) {
				// Collapses the open tab panel before anything else.
				classTabView.onPressBack();
				int position = getPositon(viewWeek, mClassViewArray);
				// A reload happens only when the chosen week's name differs from the tab's current
				// title.
				if (position >= 0 && !classTabView.getTitle(position).equals(name)) {
					classTabView.setTitle(name, position);
					// 点击重新请求课程表数据
					thisWeek = Integer.parseInt(showText) + 1;
					classCoursesReq();
				}
			}
		});

		viewClass.setOnSelectListener(new ViewClass.OnSelectListener() {
			@Override
			public void getValue(String showText, String name) {
				classTabView.onPressBack();
				int position = getPositon(viewClass, mClassViewArray);
				// Only the title update depends on the name changing; the request below runs on
				// every selection, even for the same class.
				if (position >= 0 && !classTabView.getTitle(position).equals(name)) {
					classTabView.setTitle(name, position);
				}
				// 点击重新请求课程表数据
				classId = showText;
				classCoursesReq();
			}
		});
	}

	/**
	 * 获得其他班级数据集合
	 */
	private ArrayList<ValueNameDomain> getOtherClass() {
		// Each entry carries the class id as its value and the class name as its name. The list is
		// empty when no classes were loaded.
		ArrayList<ValueNameDomain> mGridClass = new ArrayList<ValueNameDomain>();

		if (classList != null && classList.size() > 0) {
			for (int i = 0; i < classList.size(); i++) {
				ValueNameDomain nameDomain = new ValueNameDomain();
				nameDomain.setValue(classList.get(i).getClassId());
				nameDomain.setName(classList.get(i).getClassName());
				mGridClass.add(nameDomain);
			}
		}
		return mGridClass;
	}

	private ArrayList<WeekModel> getWeek() {
		// Gives one entry per week from 1 to the school's total, with ids "1", "2" and so on. The
		// current week's name is marked, and a total below 1 gives an empty list.
		ArrayList<WeekModel> mWeek = new ArrayList<WeekModel>();
		Calendar instance = Calendar.getInstance();
		int thiseWeek = app.getLoginInfo().getSchool().getNowWeek();
		for (int i = 1; i <= app.getLoginInfo().getSchool().getTotalWeek(); i++) {
			WeekModel week = new WeekModel();
			week.setId(i + "");
			if (thiseWeek == i) {
				week.setName("第" + i + "周(本周)");
			} else {
				week.setName("第" + i + "周");
			}

			mWeek.add(week);
		}
		return mWeek;

	}

	/**
	 * 获取点击的Tab的位置
	 */
	private int getPositon(View tab, ArrayList<View> alltabs) {
		// Compares by identity, so only the exact view instance added to the tab list matches;
		// otherwise it returns -1.
		for (int i = 0; i < alltabs.size(); i++) {
			if (alltabs.get(i) == tab) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Mirrors each scroll onto the other view so the two stay aligned. Scrolling to a position
		// already reached does not report another change, so the echo ends there.
		if (scrollView == scrollView1) {
			scrollView3.scrollTo(x, y);
		} else if (scrollView == scrollView3) {
			scrollView1.scrollTo(x, y);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Collapses any open tab panel when the screen is left; the tab view does not exist before
		// the grade callback.
		if (classTabView != null) {
			classTabView.onPressBack();
		}
	}
}
