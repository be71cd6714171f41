/*
 * Shows one teacher's weekly timetable as two grids with seven day columns, beside a header column
 * of lesson names and times. On start it fetches the school's teachers once, takes the first as
 * the default, and requests that teacher's courses for the school's current week. A
 * CourseUpdateEvent received over EventBus changes either thisWeek or teacherId and repeats the
 * course request. Each reply goes through schoolSaveData, which works from three-digit cell codes
 * (day column, period, lesson number). It fills an upper grid with morning reading and morning
 * lessons and a lower grid with afternoon and evening lessons. The two scroll views are kept at
 * the same position through onScrollChanged.
 */
package com.android.activity.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.adapter.CourseTeacherAdapter;
import com.android.bean.CourseBean;
import com.android.bean.WeekDate;
import com.android.bean.event.CourseUpdateEvent;
import com.android.bean.newbean.AllTeacherBean;
import com.android.enumbutton.ValueNameDomain;
import com.android.expandview.adapter.WeekModel;
import com.android.expandview.view.ViewClass;
import com.android.expandview.view.ViewWeek;
import com.android.http.reply.GetSchoolTeacherReq;
import com.android.http.reply.TeacherCoursesReq;
import com.android.model.course.Course;
import com.android.model.course.CourseModel;
import com.android.model.course.LessonTime;
import com.android.model.course.Teacher;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.android.widget.CourseDialog;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.PopupWindowUtil;
import com.velsavo.jujianglibs.util.ScrollViewListener;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.velsavo.jujianglibs.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师课表
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class TeacherCourseActivity<T> extends BaseActivity implements ScrollViewListener{

    private TeacherCourseActivity activity;

    //左右滑动
    private ObservableScrollView scrollView1 = null;
    /**
     * scrollView4 is the one the user can drag; scrollView1 swallows every touch in init and only
     * moves when onScrollChanged copies scrollView4's position to it.
     */
    private ObservableScrollView scrollView4 = null;

    /**
     * schoolgridmon shows reading and morning rows, and schoolgridafter shows afternoon and
     * evening rows; each gets a new CourseTeacherAdapter on every reply.
     */
    private MyGridView schoolgridmon,schoolgridafter;
    private CourseModel schoolModel =new CourseModel();
    private ArrayList<Course> schoolCourseList = new ArrayList<>();
    /**
     * Rebuilt on each reply in schoolSaveData: the first 7 or 14 entries are reading placeholders
     * indexed by row and day, followed by shifted morning courses.
     */
    private ArrayList<Course> schoolCoursemonList = new ArrayList<>();
    /**
     * Rebuilt on each reply: afternoon courses copied as they are, then the evening entries from
     * commonList appended at the end.
     */
    private ArrayList<Course> schoolCourseafterList = new ArrayList<>();
    private Course schoolCourseMon;
    private Course schoolCourseafter;



    /**
     * Row counts copied from the reply's schedule; amNum and pmNum are then enlarged by chenNum
     * and nightNum so that 7 * count sizes each grid.
     */
    private int amNum,pmNum,nightNum,chenNum;
    private ArrayList<LessonTime> schoolTimes = new ArrayList<>();
    private ArrayList<WeekDate> weekDate = new ArrayList<>();


    private ArrayList<Teacher> teacherList;// 老师数据
    private ArrayList<View> mTeacherViewArray = new ArrayList<>();
    /**
     * thisWeek and teacherId are the two query keys sent by schoolCoursesReq; onCouserUpdate
     * changes one of them and reloads.
     */
    private int thisWeek; // 当前周次
    private String teacherId = ""; // 当前老师id

    private RelativeLayout rl_school_breahnoon;//教师端 课节
    private TextView mMonthText;   //月份

    //早读
    private LinearLayout rl_chen1,rl_chen2;
    private TextView tv_chen1,tv_chen2;
    private View line_chen1,line_chen2;

    //上午
    private LinearLayout rl_am_first,rl_am_second,rl_am_three,rl_am_four,rl_am_five;
    private TextView tv_am_first,tv_am_second,tv_am_three,tv_am_four,tv_am_five;
    private View line_am1,line_am2,line_am3,line_am4,line_am5;
    //下午
    private LinearLayout rl_pm_first,rl_pm_second,rl_pm_three,rl_pm_four,rl_pm_five;
    private TextView tv_pm_first,tv_pm_second,tv_pm_three,tv_pm_four,tv_pm_five;
    private View line_pm1,line_pm2,line_pm3,line_pm4,line_pm5;
    //晚上
    private LinearLayout rl_night1,rl_night2;
    private TextView tv_night1,tv_night2;
    private View line_night1,line_night2;

    private TextView tv_am_four_time, tv_pm_four_time, tv_pm_fire_time,tv_am_fire_time,
            tv_pm_first_time,tv_pm_second_time,tv_pm_three_time,
            tv_am_first_time,tv_am_second_time,tv_am_three_time;
    private TextView tv_chen1_time,tv_chen2_time,tv_night1_time,tv_night2_time;
    private PopupWindowUtil popupWindowUtil;
    private CheckBox cbClass, cbTeacher;
    private CourseDialog courseDialog;
    private ViewWeek viewWeek;
    private ViewClass viewSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_course_activity);
        init();
        // Must be set before reqSchoolTeacherData, because its success callback chains into
        // schoolCoursesReq, which sends thisWeek as the week number.
        thisWeek = app.getLoginInfo().getSchool().getNowWeek();
        reqSchoolTeacherData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of init, so the activity stops receiving
        // CourseUpdateEvent once destroyed.
        EventBus.getDefault().unregister(this);
    }


    private void init() {
        // Registered first so onCouserUpdate can be delivered on the main thread for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        // setView must run before any reply arrives, because setTimeData writes through
        // LessonTextView and LessonTimeTextView, which hold real views only after setView fills
        // them.
        setView();
        activity = this;
        rl_school_breahnoon = (RelativeLayout) findViewById(R.id.rl_teacher_breaknoon);
        mMonthText = (TextView) findViewById(R.id.tv_month);
        // 早读
        rl_chen1 = (LinearLayout) findViewById(R.id.rl_chen1);
        rl_chen2 = (LinearLayout) findViewById(R.id.rl_chen2);
        // 上午
        rl_am_first = (LinearLayout) findViewById(R.id.rl_am_first);
        rl_am_second = (LinearLayout) findViewById(R.id.rl_am_second);
        rl_am_three = (LinearLayout) findViewById(R.id.rl_am_three);
        rl_am_four = (LinearLayout) findViewById(R.id.rl_am_four);
        rl_am_five = (LinearLayout) findViewById(R.id.rl_am_five);
        // 下午
        rl_pm_first = (LinearLayout) findViewById(R.id.rl_pm_first);
        rl_pm_second = (LinearLayout) findViewById(R.id.rl_pm_second);
        rl_pm_three = (LinearLayout) findViewById(R.id.rl_pm_three);
        rl_pm_four = (LinearLayout) findViewById(R.id.rl_pm_four);
        rl_pm_five = (LinearLayout) findViewById(R.id.rl_pm_five);
        // 晚上
        rl_night1 = (LinearLayout) findViewById(R.id.rl_night1);
        rl_night2 = (LinearLayout) findViewById(R.id.rl_night2);
        // 早读
        line_chen1 = findViewById(R.id.line_chen1);
        line_chen2 = findViewById(R.id.line_chen2);

        // 上午
        line_am1 = findViewById(R.id.line_am1);
        line_am2 = findViewById(R.id.line_am2);
        line_am3 = findViewById(R.id.line_am3);
        line_am4 = findViewById(R.id.line_am4);
        line_am5 = findViewById(R.id.line_am5);

        // 下午
        line_pm1 = findViewById(R.id.line_pm1);
        line_pm2 = findViewById(R.id.line_pm2);
        line_pm3 = findViewById(R.id.line_pm3);
        line_pm4 = findViewById(R.id.line_pm4);
        line_pm5 = findViewById(R.id.line_pm5);
        // 晚上
        line_night1 = findViewById(R.id.line_night1);
        line_night2 = findViewById(R.id.line_night2);

        cbClass = (CheckBox) findViewById(R.id.cb_class);
        cbTeacher = (CheckBox) findViewById(R.id.cb_teacher);

        schoolgridmon = (MyGridView) findViewById(R.id.teachermon_gridview);
        schoolgridafter = (MyGridView) findViewById(R.id.teacherafter_gridview);


        scrollView1 = (ObservableScrollView) findViewById(R.id.scrollview1);
        scrollView1.setScrollViewListener(this);
        // Returning true consumes every touch, so the user cannot scroll this view directly; it
        // only follows scrollView4.
        scrollView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;// 不能滑动
            }
        });
        scrollView4 = (ObservableScrollView) findViewById(R.id.scrollview2);
        scrollView4.setScrollViewListener(this);

        // The week button starts labelled with the current week, for example "第5周" when the
        // school's now-week is 5; onCouserUpdate later replaces the text with the picked week's
        // name.
        StringBuffer buffer = new StringBuffer("第");
        buffer.append(app.getLoginInfo().getSchool().getNowWeek()).append("周");
        cbClass.setText(buffer.toString());
        cbTeacher.setText("教师");
        cbClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker in week mode with one entry per school week from getWeek.
                show(false, getWeek());
            }
        });
        cbTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker in teacher mode with the teacher list built by getTeacher; the
                // list is empty until the teacher request has succeeded.
                show(true, getTeacher());
            }
        });
    }

    private void setView() {
        // Fills all 14 header slots in array order: two reading rows, five morning, five afternoon
        // and two evening. The count must match the lengths of the id arrays below.
        for (int i = 0; i < 14; i++) {
            LessonTextView[i] = (TextView) findViewById(LessonId[i]);
            LessonTimeTextView[i] = (TextView) findViewById(LessonTimeId[i]);
        }

    }


    /**
     * Label ids in header order. The index used by setTimeData is 0–1 for reading, 2–6 for
     * morning, 7–11 for afternoon and 12–13 for evening.
     */
    private int[] LessonId = {R.id.tv_chen1, R.id.tv_chen2, R.id.tv_am_first,
            R.id.tv_am_second, R.id.tv_am_three, R.id.tv_am_four,
            R.id.tv_am_five, R.id.tv_pm_first, R.id.tv_pm_second,
            R.id.tv_pm_three, R.id.tv_pm_four, R.id.tv_pm_five,
            R.id.tv_night1, R.id.tv_night2};
    /**
     * Time-label ids in the same order as LessonId, so slot i of both arrays belongs to the same
     * header row.
     */
    private int[] LessonTimeId = {R.id.tv_chen1_time, R.id.tv_chen2_time,
            R.id.tv_am_first_time, R.id.tv_am_second_time,
            R.id.tv_am_three_time, R.id.tv_am_four_time,
            R.id.tv_am_five_time, R.id.tv_pm_first_time,
            R.id.tv_pm_second_time, R.id.tv_pm_three_time,
            R.id.tv_pm_four_time, R.id.tv_pm_five_time,
            R.id.tv_night1_time, R.id.tv_night2_time};
    /**
     * These initializers run while the tv_ fields are still null, so both arrays start out full of
     * nulls; setView overwrites each slot with the found view, and the tv_ fields themselves stay
     * null.
     */
    private TextView[] LessonTextView = {tv_chen1, tv_chen2, tv_am_first,
            tv_am_second, tv_am_three, tv_am_four, tv_am_five, tv_pm_first,
            tv_pm_second, tv_pm_three, tv_pm_four, tv_pm_five, tv_night1,
            tv_night2};
    private TextView[] LessonTimeTextView = {tv_chen1_time, tv_chen2_time,
            tv_am_first_time, tv_am_second_time, tv_am_three_time,
            tv_am_four_time, tv_am_fire_time, tv_pm_first_time,
            tv_pm_second_time, tv_pm_three_time, tv_pm_four_time,
            tv_pm_fire_time, tv_night1_time, tv_night2_time};

    /**
     * Day-header ids Monday to Sunday; setDataAndWeek indexes this with a WeekDate cell value
     * minus one, so cell "1" fills the Monday header.
     */
    private int[] dateId = {R.id.tv_mon_date, R.id.tv_tue_date,
            R.id.tv_wed_date, R.id.tv_thu_date, R.id.tv_fri_date,
            R.id.tv_sat_date, R.id.tv_sun_date};


    /**
     * 获取老师
     */
    private void reqSchoolTeacherData() {
        // The guard stops the teacher list from being fetched a second time once it has loaded.
        if (teacherList == null) {
            GetSchoolTeacherReq req = new GetSchoolTeacherReq();
            req.name = "";
            SignGetter.setSign(req);
            new DoNetWork(this, mHttpConfig, AllTeacherBean.class, req, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean isSuccess, Object result) {
                    if (isSuccess) {
                        AllTeacherBean data = (AllTeacherBean) result;
                        teacherList = data.getResult();
                        if (teacherList != null && !teacherList.isEmpty()) {
                            // The first teacher in the reply becomes the default selection. The
                            // course request is chained here, so no timetable loads when the
                            // request fails or returns no teachers.
                            teacherId = teacherList.get(0).getId();
                            schoolCoursesReq();
                        }
                    }
                }
            }).request(true);
        }
    }

    /**
     * 学校课表数据
     */
    private void schoolCoursesReq() {
        // Sends the current teacherId and thisWeek, so it reflects whichever one onCouserUpdate
        // last changed.
        TeacherCoursesReq req = new TeacherCoursesReq();
        req.teacherId = teacherId;
        req.weekNo = thisWeek;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, CourseBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    CourseBean coursesBean = (CourseBean) result;
                    schoolModel = coursesBean.getResult();
                    // A reply without a schedule cannot size the grids, so it only raises a notice
                    // and leaves the previous timetable on screen.
                    if (schoolModel != null && schoolModel.getSchedule() != null) {
                        schoolSaveData();
                    } else {
                        // The button's click handler is empty; the dialog is only acknowledged.
                        new AlertDialog(TeacherCourseActivity.this).builder().setMsg("暂时没有课程信息哦！").setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show();
                    }
                }
            }
        }).request(true);
    }


    //隐藏课节
    private void setGone() {
        // Hides every header row and its divider so that setTimeData, which only makes views
        // visible, leaves any row missing from the new reply hidden.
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
     * Turns the reply in schoolModel into the header column, day dates and both grid adapters. The
     * order matters: rows are hidden before setTimeData re-shows them, and reading placeholders
     * are added before morning courses. That keeps reading entries at list indexes 0–13 for the
     * position arithmetic below.
     */
    private void schoolSaveData() {
        setGone();
        schoolCoursemonList = new ArrayList<>();
        schoolCourseafterList = new ArrayList<>();

        // The period digit of each course cell decides where it goes: 1 reading, 2 morning, 3
        // afternoon, 4 evening.
        schoolCourseList = schoolModel.getCourses();

        schoolTimes = schoolModel.getTimes();
        weekDate = schoolModel.getWeekDate();
        // Both helpers run even when the reply has no courses, so times and dates still update
        // before the empty-course notice.
        setTimeData(schoolTimes);
        setDataAndWeek(weekDate);
        amNum = schoolModel.getSchedule().getAmNum();
        pmNum = schoolModel.getSchedule().getPmNum();
        chenNum = schoolModel.getSchedule().getMorningNum();
        nightNum = schoolModel.getSchedule().getNightNum();

        ArrayList<Course> commonList = new ArrayList<>();

        // Each reading row gets seven blank placeholders, one per day, with cells "d11" or "d12".
        // Day 1 of row 1 is at index 0 and day 7 of row 2 at index 13.
        if (chenNum != 0) {
            // The upper grid needs room for the reading rows as well as the morning rows. For
            // example, a morning count of 4 with 2 reading rows gives 6 rows, or 42 cells.
            amNum += chenNum;
            for (int i = 0; i < 7; i++) {
                Course common = new Course();
                common.setCell((i + 1) + "11");
                common.setMain(" ");
                common.setVice("  ");
                common.setColor("17");
                schoolCoursemonList.add(common);
            }
            // The second reading row is built only when the schedule reports exactly two reading
            // sessions.
            if (chenNum == 2) {
                for (int i = 0; i < 7; i++) {
                    Course common = new Course();
                    common.setCell((i + 1) + "12");
                    common.setMain(" ");
                    common.setVice("  ");
                    common.setColor("17");
                    schoolCoursemonList.add(common);
                }
            }
        }

        // Evening rows go below the afternoon in the lower grid. Their placeholders use the cells
        // just after the afternoon's lessons, x46 and x47 after five.
        if (nightNum != 0) {
            // The lower grid needs room for the evening rows; for example, an afternoon count of 5
            // with 2 evening rows gives 7 rows, or 49 cells.
            pmNum += nightNum;
            for (int i = 0; i < 7; i++) {
                Course common = new Course();
                common.setCell((i + 1) + "4" + (schoolModel.getSchedule().getPmNum() + 1));
                common.setMain("");
                common.setVice("  ");
                common.setColor("17");
                commonList.add(common);
            }
            if (nightNum == 2) {
                for (int i = 0; i < 7; i++) {
                    Course common = new Course();
                    common.setCell((i + 1) + "4" + (schoolModel.getSchedule().getPmNum() + 2));
                    common.setMain("");
                    common.setVice("  ");
                    common.setColor("17");
                    commonList.add(common);
                }
            }
        }

        // With no courses the grids are still built from placeholders alone, so the reading and
        // evening rows appear blank instead of missing.
        if (schoolCourseList == null || schoolCourseList.size() == 0) {
            new AlertDialog(this).builder().setMsg("暂时没有课程信息哦！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        } else {
            // Writes the real morning reading and evening courses into the placeholders, found by
            // row and day: a second-row course such as "312" or "342" goes to index 7 + day - 1.
            for (Course couser : schoolCourseList) {
                // A reading course overwrites the matching placeholder in place. This expects that
                // row to exist; a row-2 course when chenNum is 1 would fall outside the 7
                // placeholders.
                if (subString(couser.getCell(), 1) == 1) {
                    // Example: cell "512" (day 5, reading row 2) gives (2-1)*7 + 5-1 = 11.
                    int position = (subString(couser.getCell(), 2) - 1) * 7 + subString(couser.getCell(), 0) - 1;
                    Course schoolCommonmon = schoolCoursemonList.get(position);
                    schoolCommonmon.setCell(couser.getCell());
                    schoolCommonmon.setMain(couser.getMain());
                    schoolCommonmon.setVice(couser.getVice());
                    schoolCommonmon.setColor(couser.getColor());
                }
                // Evening courses use the same row-and-day index into commonList, which holds only
                // evening placeholders.
                if (subString(couser.getCell(), 1) == 4) {
                    // 晚上课节 x41/x42 排在下午课节之后
                    Course schoolCommonmon = commonList.get((subString(couser.getCell(), 2) - 1) * 7 + subString(couser.getCell(), 0) - 1);
                    // Adding the afternoon count moves the evening code into the grid position. For
                    // example, with five "241" becomes "246" and "242" becomes "247".
                    schoolCommonmon.setCell((Integer.parseInt(couser.getCell()) + schoolModel.getSchedule().getPmNum()) + "");
                    schoolCommonmon.setMain(couser.getMain());
                    schoolCommonmon.setVice(couser.getVice());
                    schoolCommonmon.setColor(couser.getColor());
                }
            }
            // Morning courses go to the upper list and afternoon courses to the lower one; the
            // reading and evening courses were already merged above.
            for (Course couser : schoolCourseList) {
                // Morning courses are appended after the reading placeholders; unlike reading and
                // evening, they get a new Course and no placeholder slot.
                if (subString(couser.getCell(), 1) == 2) {
                    schoolCourseMon = new Course();
                    // 上午课节按早读节数顺延
                    int cell = 0;
                    // The lesson digit moves down by the number of reading rows above it. For
                    // example, with two reading rows, "421" (day 4, first morning lesson) becomes
                    // 423.
                    if (chenNum == 0) {
                        cell = Integer.parseInt(couser.getCell());
                    } else if (chenNum == 1) {
                        cell = Integer.parseInt(couser.getCell()) + 1;
                    } else if (chenNum == 2) {
                        cell = Integer.parseInt(couser.getCell()) + 2;
                    }
                    schoolCourseMon.setCell(cell + "");
                    schoolCourseMon.setMain(couser.getMain());
                    schoolCourseMon.setVice(couser.getVice());
                    schoolCourseMon.setColor(couser.getColor());
                    schoolCoursemonList.add(schoolCourseMon);
                } else if (subString(couser.getCell(), 1) == 3) {
                    schoolCourseafter = new Course();
                    schoolCourseafter.setCell(couser.getCell());
                    schoolCourseafter.setMain(couser.getMain());
                    schoolCourseafter.setVice(couser.getVice());
                    schoolCourseafter.setColor(couser.getColor());
                    schoolCourseafterList.add(schoolCourseafter);
                }
            }
            // Evening entries are appended after every afternoon course, whether or not a real
            // evening course filled them.
            schoolCourseafterList.addAll(commonList);
        }
        // The third argument is the grid's cell count: 7 days times the row count, including the
        // added reading or evening rows.
        schoolgridmon.setAdapter(new CourseTeacherAdapter(this, schoolCoursemonList, 7 * amNum));
        schoolgridafter.setAdapter(new CourseTeacherAdapter(this, schoolCourseafterList, 7 * pmNum));
        rl_school_breahnoon.setVisibility(View.VISIBLE);
    }

    /**
     * Re-shows the header rows named in the reply's lesson times and writes each row's name and
     * start/end time. The period and lesson digits of the cell select one of the 14 slots; any
     * other combination is ignored.
     */
    private void setTimeData(ArrayList<LessonTime> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                LessonTime schoolTime = data.get(i);
                // 判断开始和结束时间为空的情况
                boolean isTime = !("".equals(schoolTime.getVice()));
                // The split runs before the check and expects a "start-end" value. The two halves
                // are shown on separate lines, and a value without a "-" has no second part for
                // timer[1].
                String[] timer = schoolTime.getVice().split("-");
                // Reading and evening names get a fixed prefix; morning and afternoon rows show
                // the name as it is.
                if (subString(schoolTime.getCell(), 1) == 1) {
                    if (subString(schoolTime.getCell(), 2) == 1) {
                        rl_chen1.setVisibility(View.VISIBLE);
                        line_chen1.setVisibility(View.VISIBLE);
                        LessonTextView[0].setText("晨读" + schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[0].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 2) {
                        rl_chen2.setVisibility(View.VISIBLE);
                        line_chen2.setVisibility(View.VISIBLE);
                        LessonTextView[1].setText("晨读" + schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[1].setText(timer[0] + "\n" + timer[1]);
                        }
                    }
                } else if (subString(schoolTime.getCell(), 1) == 2) {// 上午
                    if (subString(schoolTime.getCell(), 2) == 1) {
                        rl_am_first.setVisibility(View.VISIBLE);
                        line_am1.setVisibility(View.VISIBLE);
                        LessonTextView[2].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[2].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 2) {
                        rl_am_second.setVisibility(View.VISIBLE);
                        line_am2.setVisibility(View.VISIBLE);
                        LessonTextView[3].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[3].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 3) {
                        rl_am_three.setVisibility(View.VISIBLE);
                        line_am3.setVisibility(View.VISIBLE);
                        LessonTextView[4].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[4].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 4) {
                        rl_am_four.setVisibility(View.VISIBLE);
                        line_am4.setVisibility(View.VISIBLE);
                        LessonTextView[5].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[5].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 5) {
                        rl_am_five.setVisibility(View.VISIBLE);
                        line_am5.setVisibility(View.VISIBLE);
                        LessonTextView[6].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[6].setText(timer[0] + "\n" + timer[1]);
                        }
                    }
                } else if (subString(schoolTime.getCell(), 1) == 3) {// 下午
                    if (subString(schoolTime.getCell(), 2) == 1) {
                        rl_pm_first.setVisibility(View.VISIBLE);
                        line_pm1.setVisibility(View.VISIBLE);
                        LessonTextView[7].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[7].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 2) {
                        rl_pm_second.setVisibility(View.VISIBLE);
                        line_pm2.setVisibility(View.VISIBLE);
                        LessonTextView[8].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[8].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 3) {
                        rl_pm_three.setVisibility(View.VISIBLE);
                        line_pm3.setVisibility(View.VISIBLE);
                        LessonTextView[9].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[9].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 4) {
                        rl_pm_four.setVisibility(View.VISIBLE);
                        line_pm4.setVisibility(View.VISIBLE);
                        LessonTextView[10].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[10].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 5) {
                        rl_pm_five.setVisibility(View.VISIBLE);
                        line_pm5.setVisibility(View.VISIBLE);
                        LessonTextView[11].setText(schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[11].setText(timer[0] + "\n" + timer[1]);
                        }
                    }
                } else if (subString(schoolTime.getCell(), 1) == 4) {// 晚上
                    if (subString(schoolTime.getCell(), 2) == 1) {
                        rl_night1.setVisibility(View.VISIBLE);
                        line_night1.setVisibility(View.VISIBLE);
                        LessonTextView[12].setText("晚上" + schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[12].setText(timer[0] + "\n" + timer[1]);
                        }
                    } else if (subString(schoolTime.getCell(), 2) == 2) {
                        rl_night2.setVisibility(View.VISIBLE);
                        line_night2.setVisibility(View.VISIBLE);
                        LessonTextView[13].setText("晚上" + schoolTime.getMain());
                        if (isTime) {
                            LessonTimeTextView[13].setText(timer[0] + "\n" + timer[1]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one digit of a cell code as an int. Index 0 is the day column, 1 the period and 2
     * the lesson number; any other start returns 0. For example, "342" at index 1 gives 4. The
     * cell must have at least three leading digits, since each position is parsed with
     * Integer.parseInt.
     */
    private int subString(String cell, int start) {

        int a = 0;
        if (start == 0) {
            cell = cell.substring(0, 1);
            a = Integer.parseInt(cell);
        }
        if (start == 1) {
            cell = cell.substring(1, 2);
            a = Integer.parseInt(cell);
        }
        if (start == 2) {
            cell = cell.substring(2, 3);
            a = Integer.parseInt(cell);
        }
        return a;
    }

    /**
     * Writes each reply date into its day header; the WeekDate cell must be "1" to "7" to index
     * dateId.
     */
    private void setDataAndWeek(ArrayList<WeekDate> data) {
        for (int i = 0; i < data.size(); i++) {
            TextView date = (TextView) findViewById(dateId[Integer
                    .parseInt(data.get(i).getCell()) - 1]);
            date.setText(data.get(i).getValue());
        }
    }

    /**
     * Wraps each teacher as a ValueNameDomain, with the id as value and the operator name as name,
     * for the picker. The unchecked cast to T is what lets the same show method take either list.
     */
    private List<T> getTeacher() {
        ArrayList<T> arrayList = new ArrayList<>();
        if (teacherList != null && teacherList.size() > 0) {
            for (int i = 0; i < teacherList.size(); i++) {
                ValueNameDomain valueNameDomain = new ValueNameDomain();
                valueNameDomain.setValue(teacherList.get(i).getId());
                valueNameDomain.setName(teacherList.get(i).getOperName());
                // onCouserUpdate later reads this value back as the new teacherId.
                arrayList.add((T) valueNameDomain);
            }
        }
        return arrayList;
    }

    /**
     * Builds one WeekModel per school week from 1 to the total week count. Each id is the week
     * number as text, which onCouserUpdate parses back into thisWeek.
     */
    private List<T> getWeek() {
        List<T> arrayList = new ArrayList<>();
        Calendar.getInstance();
        int nowWeek = app.getLoginInfo().getSchool().getNowWeek();
        for (int i = 1; i <= app.getLoginInfo().getSchool().getTotalWeek(); i++) {
            WeekModel weekModel = new WeekModel();
            weekModel.setId(i + "");
            // Only the school's current week gets the "(本周)" suffix; for example, week 3 of 20
            // with now-week 3 is shown as "第3周(本周)".
            if (nowWeek == i) {
                weekModel.setName("第" + i + "周(本周)");
            } else {
                weekModel.setName("第" + i + "周");
            }
            arrayList.add((T) weekModel);
        }
        return arrayList;
    }

    // 用于数组里面取相对坐标
    private int getPositon(View v, ArrayList<View> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == v) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps both scroll views at the same offset; whichever view reports a scroll, the other is
     * moved to the same x and y.
     */
    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
        if (view == scrollView1) {
            scrollView4.scrollTo(x, y);
        } else if (view == scrollView4) {
            scrollView1.scrollTo(x, y);
        }
    }



    /**
     * Only one picker is kept: an open one is dismissed before the new one replaces courseDialog.
     * The overrides hand the mode and list to CourseDialog.
     */
    private void show(final boolean isTeacher, final List<T> list) {
        if (courseDialog != null && courseDialog.isShowing()) {
            courseDialog.dismiss();
        }
        courseDialog = new CourseDialog(this) {
            @Override
            public boolean isTeacher() {
                return isTeacher;
            }

            @Override
            public List getLists() {
                return list;
            }

        };
        courseDialog.show();
    }

    /**
     * Delivered on the main thread, so views and fields can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouserUpdate(CourseUpdateEvent event) {
        if (event != null) {
            if (event.isTeacher) {
                // A teacher pick keeps the current week; only the teacher and the teacher button's
                // label change.
                teacherId = event.valueNameDomain.getValue();
                cbTeacher.setChecked(false);
                cbTeacher.setText(event.valueNameDomain.getName());
            } else {
                // A week pick keeps the current teacher; the WeekModel id built by getWeek is the
                // week number.
                thisWeek = Integer.parseInt(event.weekModel.getId());
                cbClass.setChecked(false);
                cbClass.setText(event.weekModel.getName());
            }
            // Reloads with the updated key; the reply goes through schoolSaveData, which rebuilds
            // both grids.
            schoolCoursesReq();
        }
    }

    /**
     * While a picker is open, back closes it and toggles both check boxes instead of leaving the
     * screen; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (courseDialog != null && courseDialog.isShowing()) {
            courseDialog.dismiss();
            cbClass.toggle();
            cbTeacher.toggle();
        } else {
            finish();
        }
    }
}
