/*
 * Shows the teacher's syllabus for one week as two grids, lets the user move between weeks and
 * tick lessons, and hands the ticked lessons back to the calling screen as JSON. onCreate restores
 * the earlier selection and the course id from the intent, then myCoursesReq asks the server for a
 * week. Its callback keeps the result, converts it with getCourseModel into a CourseModel of
 * cell-coded times, weekday headers and lessons, and passes that to showData. showData hides every
 * lesson row, lets setTimeData and setDataAndWeek reveal and label what the week uses, and builds
 * a morning grid and an afternoon grid whose adapters share mChooseList and report each tick
 * through onChooseChange. Every cell code is a three-digit string of day, period and order, read
 * digit by digit with subString, where period 1 to 4 means early morning, morning, afternoon and
 * evening.
 */
package com.android.activity.preparelessons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.activity.preparelessons.bean.PrepareSyllabusBean;
import com.android.activity.preparelessons.model.PrepareSyllabusCourse;
import com.android.activity.preparelessons.model.PrepareSyllabusHeader;
import com.android.activity.preparelessons.model.PrepareSyllabusResult;
import com.android.activity.preparelessons.model.PrepareSyllabusTimes;
import com.android.adapter.CourseTeacherAdapter;
import com.android.bean.WeekDate;
import com.android.http.reply.PrepareLessonsGetSyllabusReq;
import com.android.model.course.Course;
import com.android.model.course.CourseModel;
import com.android.model.course.CourseSchedule;
import com.android.model.course.CourseTag;
import com.android.model.course.LessonTime;
import com.android.util.Tools;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ScrollViewListener;
import com.velsavo.jujianglibs.widget.MyGridView;
import com.velsavo.jujianglibs.widget.ObservableScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * As ScrollViewListener it keeps the two grid scroll views in step, and as the adapter's
 * OnCourseChooseListener it receives each tick or untick from both grids.
 */
public class CourseChooseActivity extends BaseActivity implements ScrollViewListener, CourseTeacherAdapter.OnCourseChooseListener {


    /**
     * Date part of the first weekday header of the shown week, set by getCourseModel and sent as
     * the starting point when the previous week is requested.
     */
    private String mStartDate;

    /**
     * Date part of the last weekday header, sent as the starting point for the next week; when a
     * week has only one header this is not updated and keeps its earlier value.
     */
    private String mEndDate;

    private EduBar mEduBar;

    private Button mBtnWeekPrev;

    private Button mBtnWeekNext;

    private CourseTeacherAdapter mAmCourseAdapter;

    private CourseTeacherAdapter mPmCourseAdapter;

    /**
     * Most recent server result, replaced on each successful load.
     */
    private PrepareSyllabusResult mSyllabusResult;

    /**
     * Intent extra keys; COURSE_CHOOSE_LIST carries both the incoming selection and the returned
     * one, each a Gson JSON array of Course.
     */
    public static final String COURSE_ID = "course_id";
    public static final String COURSE_CHOOSE_LIST = "course_choose_list";
    /**
     * Course id read from the intent and copied into every syllabus request.
     */
    private String mCourseId;

    /**
     * Lessons ticked across all weeks viewed; the same list is handed to both adapters on every
     * load, so ticks survive week changes, and it is what the confirm button returns.
     */
    private final List<Course> mChooseList = new ArrayList<Course>();

    public static final int CHOOSE_COURSE = 23;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepare_lessons_choose_course_activity);
        mCourseId = getIntent().getStringExtra(COURSE_ID);
        String listString = getIntent().getStringExtra(COURSE_CHOOSE_LIST);
        // The extra is expected to hold a JSON array of Course; its entries seed the selection
        // before any week loads, so lessons ticked on an earlier visit appear ticked.
        List<Course> list = new Gson().fromJson(listString, new TypeToken<List<Course>>() {
        }.getType());
        mChooseList.addAll(list);
        initView();
        initListener();
        // The first load sends no start date and the direction "next".
        myCoursesReq(null, false);
    }

    private MyGridView mGvAmCourse;
    private MyGridView mGvPmCourse;

    private TextView mMonthText;

    private ObservableScrollView mAmScrollView = null;
    private ObservableScrollView mPmScrollView = null;

    private void initView() {
        // The header's send button is shown and relabelled as the confirm button; initListener
        // attaches the return action to it.
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle(getResources().getString(R.string.prepare_lessons_syllabus));
        mEduBar.mSend.setVisibility(View.VISIBLE);
        mEduBar.mSend.setText(getResources().getString(R.string.btn_ok));
        mBtnWeekPrev = ((Button) findViewById(R.id.btn_week_prev));
        mBtnWeekNext = ((Button) findViewById(R.id.btn_week_next));
        // The 14 slots follow the order of LessonId and LessonTimeId: 0–1 early morning, 2–6
        // morning, 7–11 afternoon, 12–13 evening; setTimeData writes by these indices, so the id
        // arrays and this loop must stay in that order.
        for (int i = 0; i < 14; i++) {
            LessonTextView[i] = ((TextView) findViewById(LessonId[i]));
            LessonTimeTextView[i] = ((TextView) findViewById(LessonTimeId[i]));
        }
        mMonthText = ((TextView) findViewById(R.id.tv_month));
        // The month label is hidden here and nothing in this class shows it again.
        mMonthText.setVisibility(View.INVISIBLE);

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

        mGvAmCourse = (MyGridView) findViewById(R.id.teachermon_gridview);
        mGvPmCourse = (MyGridView) findViewById(R.id.teacherafter_gridview);

        mAmScrollView = (ObservableScrollView) findViewById(R.id.scrollview1);
        mAmScrollView.setScrollViewListener(this);

        // The morning scroll view consumes every touch, so it cannot be dragged directly; it moves
        // only when onScrollChanged copies the afternoon view's offset onto it.
        mAmScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mPmScrollView = (ObservableScrollView) findViewById(R.id.scrollview2);

        mPmScrollView.setScrollViewListener(this);
    }

    private void initListener() {
        mBtnWeekPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous week: the current first date with the direction "prev".
                myCoursesReq(mStartDate, true);
            }
        });
        mBtnWeekNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Next week: the current last date with the direction "next".
                myCoursesReq(mEndDate, false);
            }
        });

        mEduBar.mSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With nothing ticked the screen stays open and shows a toast instead of
                // returning.
                if (mChooseList.size() == 0) {
                    Tools.showToast(R.string.prepare_lessons_syllabus_choose_empty, getApplicationContext());
                    return;
                }
                Intent intent = new Intent(CourseChooseActivity.this,
                        PublishPrepareLessonsActivity.class);
                // setResult delivers this intent only as result data to the caller; the list is
                // serialized with Gson the same way onCreate read it, so the caller can pass it
                // straight back on the next visit.
                intent.putExtra(COURSE_CHOOSE_LIST, new Gson().toJson(mChooseList));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void myCoursesReq(final String direction, boolean isPreWeek) {

        PrepareLessonsGetSyllabusReq req = new PrepareLessonsGetSyllabusReq();
        // If any step of the login-info chain throws, the stack trace is printed and the request
        // still goes out with whichever of teacherId and calendarId was assigned before the
        // failure.
        try {
            req.teacherId = app.getLoginInfo().getTeacherId();
            req.calendarId = app.getLoginInfo().getSchool().getSchoolCalendar().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // begin is null on the first load, otherwise the date kept from the shown week.
        req.begin = direction;
        req.courseId = mCourseId;
        req.direction = (isPreWeek) ? "prev" : "next";
        new DoNetWork(CourseChooseActivity.this, mHttpConfig, PrepareSyllabusBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean success, Object msg) {
                        // On failure the callback does nothing, so the previous week stays on
                        // screen and mStartDate and mEndDate keep their values.
                        if (success) {
                            PrepareSyllabusBean bean = (PrepareSyllabusBean) msg;
                            mSyllabusResult = bean.getResult();
                            // Only the previous button follows the server's flag; the next button
                            // is never disabled here.
                            mBtnWeekPrev.setEnabled(mSyllabusResult.isHasPrev());
                            showData(getCourseModel(mSyllabusResult));
                        }
                    }
                }).request(true);
    }

    /**
     * Converts the server result into the CourseModel that showData reads; a null result yields an
     * empty model without a schedule or lists.
     */
    private CourseModel getCourseModel(PrepareSyllabusResult result) {
        CourseModel model = new CourseModel();
        if (result != null) {

            ArrayList<LessonTime> list = new ArrayList<LessonTime>();
            int morningSize = 0, amSize = 0, pmSize = 0, nightSize = 0;
            if (result.getTimeList() != null) {
                for (PrepareSyllabusTimes times : result.getTimeList()) {
                    if (times != null) {
                        LessonTime time = new LessonTime();
                        time.setCell(times.getCell());
                        time.setVice(times.getVice());
                        time.setMain(times.getMain());
                        list.add(time);
                        // The period digit of a time's cell picks the counter, so a cell whose
                        // second digit is 3 counts as an afternoon row; a digit outside 1–4 still
                        // adds the time to the list but to no count.
                        if (subString(times.getCell(), 1) == 1) {
                            morningSize++;
                        }
                        else if (subString(times.getCell(), 1) == 2) {
                            amSize++;
                        }
                        else if (subString(times.getCell(), 1) == 3) {
                            pmSize++;
                        }
                        else if (subString(times.getCell(), 1) == 4) {
                            nightSize++;
                        }

                    }
                }
            }

            // These counts come from time entries, not lessons, so showData builds rows for every
            // scheduled period even when no lesson falls in it.
            CourseSchedule schedule = new CourseSchedule();
            schedule.setAmNum(amSize);
            schedule.setMorningNum(morningSize);
            schedule.setNightNum(nightSize);
            schedule.setPmNum(pmSize);
            model.setSchedule(schedule);
            model.setTimes(list);
            ArrayList<WeekDate> weeks = new ArrayList<WeekDate>();
            if (result.getHeaders() != null) {
                for (int i = 0; i < result.getHeaders().size(); i++) {
                    PrepareSyllabusHeader s = result.getHeaders().get(i);
                    if (s != null) {
                        WeekDate date = new WeekDate();
                        date.setWeek(s.getWeekShow());
                        date.setValue(s.getDateShow());
                        // Header cells are 1-based positions among non-null headers;
                        // setDataAndWeek uses them to choose among the seven date and weekday
                        // label views, and lesson cells use the same numbering for their day
                        // digit.
                        date.setCell(String.valueOf(weeks.size() + 1));
                        weeks.add(date);
                        // The first header sets mStartDate and the last sets mEndDate; with a
                        // single header only the first branch runs.
                        if (i == 0) {
                            mStartDate = getCourseDate(s.getDate());
                        } else if (i == result.getHeaders().size() - 1) {
                            mEndDate = getCourseDate(s.getDate());
                        }
                    }
                }
            }
            model.setWeekDate(weeks);

            ArrayList<Course> courses = new ArrayList<Course>();
            if (result.getClassDatas() != null) {
                for (PrepareSyllabusCourse c : result.getClassDatas()) {
                    if (c != null) {
                        Course cc = new Course();

                        // Lesson cell is the matching header position, then period, then order
                        // index; a lesson on the third header in period 2 at order 4 gives "324".
                        cc.setCell(new StringBuffer().append(getRowNumber(weeks, c.getDateShow())).append(c.getPeriod()).append(c.getOrderIndex()).toString());
                        cc.setMain(c.getCourseName());
                        cc.setVice(c.getClassName());
                        CourseTag tag = new CourseTag();
                        // The tag keeps the date without its time part and the schedule detail id
                        // of the lesson.
                        tag.setDate(getCourseDate(c.getDate()));
                        tag.setSchedule_detail_id(c.getId());
                        cc.setCourseTag(tag);

                        courses.add(cc);
                    }
                }
            }
            model.setCourses(courses);
        }
        return model;
    }

    /**
     * Returns the 1-based position of the first header whose display value equals show, or 0 when
     * none matches.
     */
    private int getRowNumber(ArrayList<WeekDate> weeks, String show) {
        int index = 0;
        for (int i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).getValue().equals(show)) {
                index = i + 1;
                break;
            }
        }

        return index;
    }

    /**
     * Keeps the text before the first space, so "D T" gives "D"; with no space indexOf returns -1,
     * substring throws, the exception is swallowed and the whole string comes back unchanged, and
     * a null date also comes back as null.
     */
    private String getCourseDate(String date) {
        try {
            date = date.substring(0, date.indexOf(" "));
        }
        catch (Exception e) {
        }
        return date;
    }

    /**
     * Hides all 14 rows and their separators so that only rows the new week has, shown again by
     * setTimeData, remain visible; without this, rows from a previously shown week would stay on
     * screen.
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

    private LinearLayout rl_chen2, rl_am_second, rl_am_three, rl_am_four, rl_am_five, rl_pm_second,
            rl_pm_three, rl_pm_four, rl_pm_five;
    private LinearLayout rl_night1;
    private LinearLayout rl_night2;
    private LinearLayout rl_am_first;
    private LinearLayout rl_pm_first;
    private LinearLayout rl_chen1;

    private View line_chen1, line_chen2, line_am1, line_am2, line_am3, line_am4, line_am5;
    private View line_pm1, line_pm2, line_pm3, line_pm4, line_pm5, line_night1, line_night2;
    private TextView tv_am_fire_time;
    private TextView tv_pm_fire_time;
    private TextView tv_pm_first_time;
    private TextView tv_chen1, tv_chen2, tv_am_first, tv_am_second, tv_am_three, tv_am_four, tv_am_five;
    private TextView tv_pm_first, tv_pm_second, tv_pm_three, tv_pm_four, tv_pm_five, tv_night1, tv_night2;
    private TextView tv_chen1_time, tv_chen2_time, tv_am_first_time, tv_am_second_time, tv_am_three_time,
            tv_am_four_time;
    private TextView tv_pm_second_time, tv_pm_three_time, tv_pm_four_time, tv_night1_time, tv_night2_time;
    /**
     * View ids of the 14 lesson name labels, in the same slot order as LessonTextView.
     */
    private int[] LessonId = {
            R.id.tv_chen1, R.id.tv_chen2, R.id.tv_am_first, R.id.tv_am_second,
            R.id.tv_am_three, R.id.tv_am_four, R.id.tv_am_five, R.id.tv_pm_first, R.id.tv_pm_second,
            R.id.tv_pm_three, R.id.tv_pm_four, R.id.tv_pm_five, R.id.tv_night1, R.id.tv_night2
    };

    private int[] LessonTimeId = {
            R.id.tv_chen1_time, R.id.tv_chen2_time, R.id.tv_am_first_time, R.id.tv_am_second_time,
            R.id.tv_am_three_time, R.id.tv_am_four_time, R.id.tv_am_five_time,
            R.id.tv_pm_first_time, R.id.tv_pm_second_time, R.id.tv_pm_three_time,
            R.id.tv_pm_four_time, R.id.tv_pm_five_time, R.id.tv_night1_time, R.id.tv_night2_time
    };

    /**
     * Array initializers run while the fields they name are still null, so both arrays start with
     * 14 null slots; initView fills each slot by index from the id arrays.
     */
    private TextView[] LessonTextView = {
            tv_chen1, tv_chen2, tv_am_first, tv_am_second, tv_am_three, tv_am_four, tv_am_five,
            tv_pm_first, tv_pm_second, tv_pm_three, tv_pm_four, tv_pm_five, tv_night1, tv_night2
    };

    private TextView[] LessonTimeTextView = {
            tv_chen1_time, tv_chen2_time, tv_am_first_time, tv_am_second_time, tv_am_three_time,
            tv_am_four_time, tv_am_fire_time, tv_pm_first_time, tv_pm_second_time, tv_pm_three_time,
            tv_pm_four_time, tv_pm_fire_time, tv_night1_time, tv_night2_time
    };

    /**
     * Date and weekday label ids for header positions 1 to 7; setDataAndWeek indexes them with a
     * header cell minus one.
     */
    private int[] dateId = {
            R.id.tv_mon_date, R.id.tv_tue_date, R.id.tv_wed_date, R.id.tv_thu_date, R.id.tv_fri_date,
            R.id.tv_sat_date, R.id.tv_sun_date
    };

    private int[] weekId = {
            R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_thu, R.id.tv_fri, R.id.tv_sat,
            R.id.tv_sun
    };


    /**
     * Builds both grids for one week: placeholder cells for early-morning and evening rows first,
     * then the server's lessons placed into or appended to them, then fresh adapters.
     */
    private void showData(CourseModel courseModel) {

        if (courseModel == null) {
            Tools.showToast(R.string.data_error, getApplicationContext());
            return;
        }

        // Visibility is reset before setTimeData so the row set always matches the week just
        // loaded.
        setGone();

        setTimeData(courseModel.getTimes());

        setDataAndWeek(courseModel.getWeekDate());
        ArrayList<Course> allListAm = new ArrayList<Course>();
        ArrayList<Course> allListPm = new ArrayList<Course>();
        int am = courseModel.getSchedule().getAmNum();
        int pm = courseModel.getSchedule().getPmNum();
        int chen = courseModel.getSchedule().getMorningNum();
        int night = courseModel.getSchedule().getNightNum();


        // Early-morning placeholders form the top of the morning grid, seven per row in
        // order-then-day sequence, each with the cell day, "1", order; k=1 and j=2 give "312". am
        // is raised so the adapter sizes the grid for these rows as well.
        if (chen != 0) {
            am += chen;
            for (int k = 0; k < chen; k++) {
                for (int j = 0; j < 7; j++) {
                    Course course = new Course();
                    course.setCell("" + (j + 1) + (k + 11));
                    course.setMain(" ");
                    course.setVice("  ");
                    course.setColor("17");
                    allListAm.add(course);
                }
            }
        }

        // Evening rows are placeholders in the afternoon grid, with the lesson numbers after the
        // school's afternoon lessons. For example, day 2 gives "246" and "247" after five
        // afternoon lessons, "244" and "245" after three.
        if (night != 0) {
            // The afternoon grid likewise grows by the evening rows.
            pm += night;
            for (int m = 0; m < night; m++) {
                for (int n = 0; n < 7; n++) {
                    Course course = new Course();
                    course.setCell("" + (n + 1) + "4" + (courseModel.getSchedule().getPmNum() + m + 1));
                    course.setMain("");
                    course.setVice("  ");
                    course.setColor("17");
                    allListPm.add(course);
                }
            }
        }

        if (courseModel.getCourses() != null && courseModel.getCourses().size() != 0) {
            for (Course C : courseModel.getCourses()) {
                // An early-morning lesson replaces the placeholder of its row and day, at index
                // (order−1)×7 + day−1; evening lessons likewise.
                if (subString(C.getCell(), 1) == 1) {
                    // For "312" this gives (2−1)×7 + 3−1 = 9, the slot filled by the placeholder
                    // built with k=1 and j=2.
                    int j = (subString(C.getCell(), 2) - 1) * 7 + subString(C.getCell(), 0) - 1;
                    Course course = new Course();
                    course.setCell(C.getCell());
                    course.setMain(C.getMain());
                    course.setVice(C.getVice());
                    course.setColor(C.getColor());
                    course.setCourseTag(C.getCourseTag());
                    course.setInfo(getCourseInfo(courseModel.getWeekDate(), course));
                    allListAm.set(j, course);
                }
                if (subString(C.getCell(), 1) == 4) {
                    // The slot index uses the unshifted order digit, so "241" goes to slot 1, the
                    // day-2 placeholder of the first evening row.
                    int j = (subString(C.getCell(), 2) - 1) * 7 + subString(C.getCell(), 0) - 1;
                    Course course = new Course();
                    // An evening cell is shifted by the afternoon count to match the placeholder
                    // numbering. For example, with five "241" becomes "246".
                    course.setCell("" + (Integer.parseInt(C.getCell()) + courseModel.getSchedule().getPmNum()));
                    course.setMain(C.getMain());
                    course.setVice(C.getVice());
                    course.setColor(C.getColor());
                    course.setCourseTag(C.getCourseTag());
                    // Info is built from the server's unshifted cell, so the lesson label uses the
                    // evening order rather than the afternoon-offset number.
                    course.setInfo(getCourseInfo(courseModel.getWeekDate(), C));
                    allListPm.set(j, course);
                }
            }


            // A second pass appends morning and afternoon lessons after the placeholders in the
            // order the server sent them; no slot index is computed for them here.
            for (Course C : courseModel.getCourses()) {
                if (subString(C.getCell(), 1) == 2) {
                    Course m = new Course();
                    // Morning cells move down by the number of early-morning rows, so "223"
                    // becomes "224" with one such row and "225" with two; any larger count sets
                    // the cell to "0", and with none the cell is reparsed unchanged.
                    if (chen != 0) {
                        if (chen == 1) {
                            m.setCell("" + (Integer.parseInt(C.getCell()) + 1));
                        } else if (chen == 2) {
                            m.setCell("" + (Integer.parseInt(C.getCell()) + 2));
                        } else {
                            m.setCell("" + 0);
                        }
                    } else {
                        m.setCell("" + Integer.parseInt(C.getCell()));
                    }
                    m.setMain(C.getMain());
                    m.setVice(C.getVice());
                    m.setColor(C.getColor());
                    m.setCourseTag(C.getCourseTag());
                    // The info text uses the original cell, so its lesson label is not affected by
                    // the shift.
                    m.setInfo(getCourseInfo(courseModel.getWeekDate(), C));
                    allListAm.add(m);

                } else if (subString(C.getCell(), 1) == 3) {
                    Course m = new Course();
                    // Afternoon lessons keep their cell and info unchanged, since evening rows
                    // come after them in the afternoon grid.
                    m.setCell(C.getCell());
                    m.setMain(C.getMain());
                    m.setVice(C.getVice());
                    m.setColor(C.getColor());
                    m.setCourseTag(C.getCourseTag());
                    m.setInfo(getCourseInfo(courseModel.getWeekDate(), m));
                    allListPm.add(m);
                }
            }

        } else {
            // When the week has no lessons a dialog tells the user so, and its button listener
            // does nothing itself; the grids are still built below, holding only placeholders.
            AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setMsg("暂时没有课程信息哦！").setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }

        // New adapters are made on every load; the cell count is rows times seven days, with
        // early-morning and evening rows included through am and pm.
        mAmCourseAdapter = new CourseTeacherAdapter(this, allListAm, am * 7, true);
        mPmCourseAdapter = new CourseTeacherAdapter(this, allListPm, pm * 7, true);

        // Both adapters get the same mChooseList, so a lesson ticked in an earlier week shows
        // ticked when it appears again.
        mAmCourseAdapter.setChooseCourses(mChooseList);
        mPmCourseAdapter.setChooseCourses(mChooseList);
        mAmCourseAdapter.setOnCourseChooseListener(this);
        mPmCourseAdapter.setOnCourseChooseListener(this);

        mGvAmCourse.setAdapter(mAmCourseAdapter);
        mGvPmCourse.setAdapter(mPmCourseAdapter);
        // This section is made visible after each successful load.
        findViewById(R.id.rl_teacher_breaknoon).setVisibility(View.VISIBLE);
    }

    /**
     * Builds a one-line description of a lesson: its vice text (the class name from
     * getCourseModel), the display date and weekday of its day, and the lesson label
     * AskForLeaveUtils gives for its period and order; cell "324" reads the third header and asks
     * for period 2, order 4.
     */
    private String getCourseInfo(List<WeekDate> weekDate, Course course) {
        StringBuffer buffer = new StringBuffer();
        if (course != null) {
            // The day digit is 1-based, so one is subtracted to index the header list.
            int time = Integer.parseInt(course.getCell().substring(0, 1));
            time = time - 1;
            buffer.append(course.getVice()).append(" ");

            WeekDate d = weekDate.get(time);
            if (d != null) {
                buffer.append(d.getValue()).append(" ").append(d.getWeek()).append(" ");
            }
            buffer.append(
                    AskForLeaveUtils.getLessons(subString(course.getCell(), 1), subString(course.getCell(), 2)));
        }
        return buffer.toString();
    }

    private void setTimeData(ArrayList<LessonTime> times) {
        /**
         1 --> 早上
         2 --> 上午
         3 --> 下午
         4 --> 晚上
         */
        if (times != null) {

            for (int i = 0; i < times.size(); i++) {
                LessonTime dd = times.get(i);
                // An empty vice means no time range is given, and the time label is then not
                // written.
                boolean isTime = "".equals(dd.getVice()) ? false : true;
                // The range is split on "-" and shown on two lines, so "A-B" appears as "A" above
                // "B".
                String time[] = dd.getVice().split("-");
                // Period picks the row group and order picks the row; orders above 2 for early
                // morning or evening, or above 5 for morning or afternoon, reveal no row.
                // Early-morning and evening names get a fixed prefix before the name.
                if (subString(dd.getCell(), 1) == 1) {
                    if (subString(dd.getCell(), 2) == 1) {
                        rl_chen1.setVisibility(View.VISIBLE);
                        line_chen1.setVisibility(View.VISIBLE);
                        LessonTextView[0].setText("晨读" + dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[0].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 2) {
                        rl_chen2.setVisibility(View.VISIBLE);
                        line_chen2.setVisibility(View.VISIBLE);
                        LessonTextView[1].setText("晨读" + dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[1].setText(time[0] + "\n" + time[1]);
                        }
                    }
                } else if (subString(dd.getCell(), 1) == 2) {
                    if (subString(dd.getCell(), 2) == 1) {
                        rl_am_first.setVisibility(View.VISIBLE);
                        line_am1.setVisibility(View.VISIBLE);
                        LessonTextView[2].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[2].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 2) {
                        rl_am_second.setVisibility(View.VISIBLE);
                        line_am2.setVisibility(View.VISIBLE);
                        LessonTextView[3].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[3].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 3) {
                        rl_am_three.setVisibility(View.VISIBLE);
                        line_am3.setVisibility(View.VISIBLE);
                        LessonTextView[4].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[4].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 4) {
                        rl_am_four.setVisibility(View.VISIBLE);
                        line_am4.setVisibility(View.VISIBLE);
                        LessonTextView[5].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[5].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 5) {
                        rl_am_five.setVisibility(View.VISIBLE);
                        line_am5.setVisibility(View.VISIBLE);
                        LessonTextView[6].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[6].setText(time[0] + "\n" + time[1]);
                        }
                    }
                } else if (subString(dd.getCell(), 1) == 3) {
                    if (subString(dd.getCell(), 2) == 1) {
                        rl_pm_first.setVisibility(View.VISIBLE);
                        line_pm1.setVisibility(View.VISIBLE);
                        LessonTextView[7].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[7].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 2) {
                        rl_pm_second.setVisibility(View.VISIBLE);
                        line_pm2.setVisibility(View.VISIBLE);
                        LessonTextView[8].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[8].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 3) {
                        rl_pm_three.setVisibility(View.VISIBLE);
                        line_pm3.setVisibility(View.VISIBLE);
                        LessonTextView[9].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[9].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 4) {
                        rl_pm_four.setVisibility(View.VISIBLE);
                        line_pm4.setVisibility(View.VISIBLE);
                        LessonTextView[10].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[10].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 5) {
                        rl_pm_five.setVisibility(View.VISIBLE);
                        line_pm5.setVisibility(View.VISIBLE);
                        LessonTextView[11].setText(dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[11].setText(time[0] + "\n" + time[1]);
                        }
                    }
                } else if (subString(dd.getCell(), 1) == 4) {
                    if (subString(dd.getCell(), 2) == 1) {
                        rl_night1.setVisibility(View.VISIBLE);
                        line_night1.setVisibility(View.VISIBLE);
                        LessonTextView[12].setText("晚上" + dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[12].setText(time[0] + "\n" + time[1]);
                        }
                    } else if (subString(dd.getCell(), 2) == 2) {
                        rl_night2.setVisibility(View.VISIBLE);
                        line_night2.setVisibility(View.VISIBLE);
                        LessonTextView[13].setText("晚上" + dd.getMain());
                        if (isTime) {
                            LessonTimeTextView[13].setText(time[0] + "\n" + time[1]);
                        }
                    }
                }
            }
        }
    }

    // Returns the digit at position i (0 = day, 1 = period, 2 = order) of a cell code
    private int subString(String cell, int i) {
        // Any i other than 0, 1 or 2 returns 0; a cell too short for that position or with a
        // non-digit there throws.
        int j = 0;

        if (i == 0) {
            cell = cell.substring(0, 1);
            j = Integer.parseInt(cell);
        }

        if (i == 1) {
            cell = cell.substring(1, 2);
            j = Integer.parseInt(cell);
        }

        if (i == 2) {
            cell = cell.substring(2, 3);
            j = Integer.parseInt(cell);
        }
        return j;
    }

    private void setDataAndWeek(List<WeekDate> list) {

        // For each header the date text is written at its cell position, and the weekday text only
        // when non-empty, so an empty weekday leaves the label as it was.
        for (int i = 0; i < list.size(); i++) {
            TextView textView = ((TextView) findViewById(dateId[Integer.parseInt(list.get(i).getCell()) - 1]));
            textView.setText(list.get(i).getValue());
            TextView weektextView = ((TextView) findViewById(weekId[Integer.parseInt(list.get(i).getCell()) - 1]));
            if (!TextUtils.isEmpty(list.get(i).getWeek())) {
                weektextView.setText(list.get(i).getWeek());
            }
        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Copies the offset to the other view; when the mirrored view reports back, the origin is
        // already at that offset, so the second scrollTo changes nothing and the exchange stops.
        if (scrollView == mAmScrollView) {
            mPmScrollView.scrollTo(x, y);
        } else if (scrollView == mPmScrollView) {
            mAmScrollView.scrollTo(x, y);
        }
    }

    @Override
    public void onChooseChange(boolean choose, Course course) {
        // contains and remove both go through Course.equals, so whether a course from a newly
        // loaded week matches one restored from the intent depends on that method; the contains
        // check keeps repeated ticks from adding duplicates.
        if (choose) {
            if (!mChooseList.contains(course)) {
                mChooseList.add(course);
            }
        } else {
            mChooseList.remove(course);
        }
    }
}
