/*
 * A filter screen for attendance access records lets the user pick a time, a grade and a class,
 * then opens the matching attendance screen with those choices. The time comes from a date picker,
 * from a list of recently used times of day, or from the current time. initBaseView reads the
 * start time, end time and grade id from the launching intent and binds the views. initBaseData
 * loads the time history, wires the grids and requests the grade list, and its callback fills both
 * adapters and sets gradeId and classesid. refreshClassLists rebuilds the classes when another
 * grade is tapped, while onClick handles completion, the time picker and reset, all sharing
 * gradeId, classesid, mGrades and mClassInfos.
 */
package com.android.activity.attendance;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.AccessHistorySearchAdapter;
import com.android.activity.attendance.adapter.ClassAdapter;
import com.android.activity.attendance.adapter.GradeAdapter;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.http.reply.GetGradeReq;
import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.TeacherActivityManagerUtils;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is given by this annotation; the class itself never calls setContentView.
 */
@ContentViewInject(ContentViewId = R.layout.activity_grade_student_access_search)
public class GradeStudentAccessSearchActivity extends BaseActivity implements View.OnClickListener {

    private UnScrollGridView gvHistory;
    /**
     * Times of day shown in the history grid, built from time_cache and cleared on reset.
     */
    private List<String> list;
    private AccessHistorySearchAdapter historySearchAdapterdapter;
    /**
     * time_cache is the comma-joined history stored under the "time_cache" preference key.
     * startTime and endTime come from the intent and bound the time accepted on completion.
     */
    private String time_cache, startTime, endTime;
    private ImageView selectTime;
    private TextView reset;
    private TextView tvSelectTime;

    private UnScrollGridView gvGrade;
    private UnScrollGridView gvClass;
    private GradeAdapter mGradeAdapter;
    private ClassAdapter mClassAdapter;
    /**
     * mGrades is replaced by the filtered grades from the request; mClassInfos holds the classes
     * of the selected grade and is what the class adapter shows.
     */
    private List<GradeClass> mGrades = new ArrayList<>();
    private List<ClassInfo> mClassInfos = new ArrayList<>();
    private Activity mActivity;
    /**
     * gradeId follows the selected grade, while oldGradeId keeps the intent's grade so
     * refreshClassLists can tell the original grade apart. classesid is the selected class id, or
     * null when the grade has no classes.
     */
    private String gradeId;
    private String oldGradeId;
    private String classesid;

    @Override
    public void initBaseView() {
        mActivity = this;
        list = new ArrayList<>();

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        gradeId = getIntent().getStringExtra("gradeId");
        // Both fields start from the same "gradeId" extra; only gradeId changes as grades are
        // picked.
        oldGradeId = getIntent().getStringExtra("gradeId");

        EduBar mBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, mActivity);
        mBar.setTitle("筛选");
        mBar.mComplete.setText("完成");
        // The complete button shares this activity's onClick with the time picker and reset views.
        mBar.mComplete.setOnClickListener(this);

        gvHistory = getView(R.id.gv_history);
        selectTime = getView(R.id.select_time);
        reset = getView(R.id.tv_reset);
        tvSelectTime = getView(R.id.tv_select_time);
        gvGrade = getView(R.id.gv_grade);
        gvClass = getView(R.id.gv_class);

        selectTime.setOnClickListener(this);
        reset.setOnClickListener(this);
    }

    @Override
    public void initBaseData() {
        time_cache = SharedPreUtil.getStringShared("time_cache", mActivity);
        // A missing or empty preference leaves the history empty, and a value with no comma is a
        // single time.
        if (time_cache != null && !time_cache.isEmpty()) {
            if (time_cache.contains(",")) {
                String[] times = time_cache.split(",");
                // Only the last 8 cached times, the newest, are shown. With 10 cached entries,
                // entries 1 and 2 are dropped from the view but stay in the preference.
                int size = times.length > 8 ? 8 : times.length;
                for (int i = times.length - size; i < times.length; i++) {
                    list.add(times[i]);
                }
            } else {
                list.add(time_cache);
            }
        }

        mGradeAdapter = new GradeAdapter(mActivity, mGrades);
        mClassAdapter = new ClassAdapter(mActivity, mClassInfos);

        gvGrade.setAdapter(mGradeAdapter);
        gvClass.setAdapter(mClassAdapter);
        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Re-tapping the selected class does nothing; otherwise classesid follows the
                // tapped item so it matches the highlight.
                if (mClassAdapter.getSeclection() != index) {
                    classesid = mClassInfos.get(index).getClassId();
                    mClassAdapter.setSeclection(index);
                }
            }
        });
        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Only a change of grade rebuilds the class list, so re-tapping the same grade
                // keeps the current class.
                if (mGradeAdapter.getSeclection() != index) {
                    mGradeAdapter.setSeclection(index);
                    refreshClassLists(index);
                }
            }
        });

        historySearchAdapterdapter = new AccessHistorySearchAdapter(mActivity, list);
        gvHistory.setAdapter(historySearchAdapterdapter);
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // History entries hold only a time of day, so today's date and a space are put in
                // front. For example, "08:30" becomes today's yyyy-MM-dd followed by " 08:30", the
                // same form the picker path produces.
                Object object = gvHistory.getItemAtPosition(i);
                if (object instanceof String) {
                    String temp = (String) object;
                    String d = DateUtil.getCurrentDate("yyyy-MM-dd") + " " + temp;
                    tvSelectTime.setText(d);
                }
            }
        });

        // The time defaults to now, in the yyyy-MM-dd HH:mm form that onClick splits and compares.
        String d = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm");
        tvSelectTime.setText(d);

        // The request runs last, after both adapters exist, because its callback fills them.
        getClassList();
    }

    /**
     * 根据年级设置刷新班级数据
     */
    private void refreshClassLists(int index) {
        // The intent's own grade shows its classes from the server result. Any other grade shows
        // every class in the login info whose leader flag is 1, without filtering those classes by
        // grade.
        List<ClassInfo> classinfo = mGrades.get(index).getClassList();
        mClassInfos.clear();
        if (oldGradeId.equals(mGrades.get(index).getGradeId())) {
            gradeId = mGrades.get(index).getGradeId();
            if (classinfo != null) {
                mClassInfos.addAll(classinfo);
            }
        } else {
            ArrayList<ClassListInfo> mClassListInfos = app.getLoginInfo().getClasses();
            gradeId = mGrades.get(index).getGradeId();
            for (int i = 0; i < mClassListInfos.size(); i++) {
                ClassListInfo infoClass = mClassListInfos.get(i);
                if (infoClass.getRole().getLeader() == 1) {
                    ClassInfo info = new ClassInfo();
                    info.setClassId(infoClass.getId());
                    info.setClassName(infoClass.getName());
                    mClassInfos.add(info);
                }
            }
        }
        // The first class, if any, becomes the selection so that classesid always matches the
        // highlighted item.
        classesid = mClassInfos.isEmpty() ? null : mClassInfos.get(0).getClassId();
        mClassAdapter.setExpandeEnable(true);

        // The adapter receives the rebuilt list before selection goes back to index 0, matching
        // classesid.
        mClassAdapter.refreshData(mClassInfos);
        mClassAdapter.setSeclection(0);
        gvClass.setVisibility(View.VISIBLE);
    }

    /**
     * 获取班级列表数据（包含年级分类）
     */
    private void getClassList() {
        // GetGradeReq is sent through DoNetWork with GradeResult as the reply type. A failed
        // request, or a result with no grade list, leaves the screen as it was.
        GetGradeReq req = new GetGradeReq();
        new DoNetWork(mActivity, mHttpConfig, GradeResult.class,
                req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object resObj) {
                if (success) {
                    GradeResult result = (GradeResult) resObj;
                    if (result.getResult() != null && result.getResult().getGradeList() != null) {
                        List<GradeClass> grades = new ArrayList<>();
                        // A grade is kept when it is the current gradeId. For a class master, any
                        // other grade is also kept once for each led class whose grade number,
                        // turned into a string, equals that grade's id.
                        for (GradeClass grade : result.getResult().getGradeList()) {
                            if (gradeId.equals(grade.getGradeId())) {
                                grades.add(grade);
                            } else {
                                if (app.isClassMaster()) {
                                    ArrayList<ClassListInfo> mClassListInfos = app.getLoginInfo().getClasses();
                                    for (int i = 0; i < mClassListInfos.size(); i++) {
                                        ClassListInfo info = mClassListInfos.get(i);
                                        if (info.getRole().getLeader() == 1) {
                                            if (("" + info.getGrade()).equals(grade.getGradeId())) {
                                                grades.add(grade);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Old classes are cleared before mGrades is replaced. With no grades, both
                        // adapters are emptied and nothing is selected.
                        mClassInfos.clear();
                        mGrades = grades;
                        if (mGrades.isEmpty()) {
                            mClassAdapter.refreshData(mClassInfos);
                            mGradeAdapter.setItems(mGrades);
                            return;
                        }
                        // If the first kept grade is the current one, its server classes are used.
                        // Otherwise gradeId moves to that first grade and the led classes from the
                        // login info are listed.
                        if (gradeId.equals(mGrades.get(0).getGradeId())) {
                            // A new list is made from the grade's classes, so later clear() calls
                            // do not empty the grade's own list. The class adapter then receives
                            // it through refreshData.
                            List<ClassInfo> classinfo = mGrades.get(0).getClassList();
                            mClassInfos = classinfo != null ? new ArrayList<ClassInfo>(classinfo) : new ArrayList<ClassInfo>();
                        } else {
                            gradeId = mGrades.get(0).getGradeId();
                            ArrayList<ClassListInfo> mClassListInfos = app.getLoginInfo().getClasses();
                            for (ClassListInfo mClassListInfo : mClassListInfos) {
                                if (mClassListInfo.getRole().getLeader() == 1) {
                                    ClassInfo info = new ClassInfo();
                                    info.setClassId(mClassListInfo.getId());
                                    info.setClassName(mClassListInfo.getName());
                                    mClassInfos.add(info);
                                }
                            }
                        }

                        // classesid and both selections point at index 0, so the highlighted items
                        // match the ids sent on completion.
                        classesid = mClassInfos.isEmpty() ? null : mClassInfos.get(0).getClassId();
                        mClassAdapter.refreshData(mClassInfos);
                        mGradeAdapter.setItems(mGrades);
                        mGradeAdapter.setSeclection(0);
                        mClassAdapter.setSeclection(0);
                        mGradeAdapter.setExpandeEnable(true);
                        mClassAdapter.setExpandeEnable(true);
                    }
                }
            }
        }).request("获取班级列表");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_to_complete://完成
                // The shown text is "yyyy-MM-dd HH:mm", so splitting on the space puts the date in
                // temp[0] and the time of day in temp[1]; only temp[1] goes into the history.
                String time = tvSelectTime.getText().toString();
                String[] temp = time.split(" ");
                if (temp != null) {
                    // The chosen time of day is appended, so the cache grows oldest first, and
                    // only its last 8 entries are listed. Reset stores an empty string, which
                    // makes the next save start a fresh list.
                    SharedPreUtil.setStringShared("time_cache", time_cache.isEmpty() ? temp[1] : time_cache + "," + temp[1], mActivity);
                    String temp_time = tvSelectTime.getText().toString();
                    // Tools.reduceTime is checked twice, once with the start time and the chosen
                    // time and once with the chosen time and the end time. Only when both pass
                    // does navigation happen; otherwise a toast says the time is not within this
                    // term.
                    if (Tools.reduceTime(startTime, temp_time, "yyyy-MM-dd HH:mm") &&
                            Tools.reduceTime(temp_time, endTime, "yyyy-MM-dd HH:mm")) {
                        // With no grade, a headmaster goes to AttendanceFragActivity with action
                        // "access", and anyone else goes to NewGradeAttendanceActivity for the
                        // first listed grade.
                        if (gradeId == null || gradeId.isEmpty()) {
                            if (app.isHeadmaster()) {
                                // Any open instance of the target screen is finished first. An
                                // exception there is only printed, so the new screen still starts.
                                try {
                                    TeacherActivityManagerUtils.getInstance().finishActivity(AttendanceFragActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent mIntent = new Intent();
                                mIntent.setClass(app, AttendanceFragActivity.class);
                                mIntent.putExtra("action", "access");
                                mIntent.putExtra("time", tvSelectTime.getText().toString());
                                startActivity(mIntent);
                            } else {
                                try {
                                    TeacherActivityManagerUtils.getInstance().finishActivity(NewGradeAttendanceActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(mActivity, NewGradeAttendanceActivity.class);
                                intent.putExtra("time", tvSelectTime.getText().toString());
                                intent.putExtra("gradeId", mGrades.get(0).getGradeId());
                                startActivity(intent);
                            }
                        } else {
                            if (gradeId != null || !gradeId.isEmpty()) {
                                // With a grade but no class, the grade-level screen opens. With a
                                // class, ClassesStudentSchoolAccessActivity receives both the
                                // class id and the grade id.
                                if (classesid == null || classesid.isEmpty()) {
                                    try {
                                        TeacherActivityManagerUtils.getInstance().finishActivity(NewGradeAttendanceActivity.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(mActivity, NewGradeAttendanceActivity.class);
                                    intent.putExtra("time", tvSelectTime.getText().toString());
                                    intent.putExtra("gradeId", gradeId);
                                    startActivity(intent);
                                } else {
                                    try {
                                        TeacherActivityManagerUtils.getInstance().finishActivity(ClassesStudentSchoolAccessActivity.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(mActivity, ClassesStudentSchoolAccessActivity.class);
                                    intent.putExtra("time", tvSelectTime.getText().toString());
                                    intent.putExtra("classId", classesid);
                                    intent.putExtra("gradeId", gradeId);
                                    startActivity(intent);
                                }
                            } else {
                                try {
                                    TeacherActivityManagerUtils.getInstance().finishActivity(ClassesStudentSchoolAccessActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(mActivity, ClassesStudentSchoolAccessActivity.class);
                                intent.putExtra("time", tvSelectTime.getText().toString());
                                intent.putExtra("classId", classesid);
                                intent.putExtra("gradeId", gradeId);
                                startActivity(intent);
                            }
                        }
                        // The filter screen closes after any navigation but stays open when the
                        // time is rejected.
                        finish();
                    } else {
                        ToastUtils.showShortMes(mActivity, "您选择的时间不在本学期内");
                    }
                }
                break;
            case R.id.select_time://时间选择
                // The picker returns its own Chinese year-month-day-hour-minute pattern, which is
                // converted to the yyyy-MM-dd HH:mm form used everywhere else.
                DatePick datePick = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String time) {
                        Logger.e("time = " + time);
                        tvSelectTime.setText(DateUtil.changeDateFormat(time, "yyyy年MM月dd日HH时mm分", "yyyy-MM-dd HH:mm"));
                    }
                });
                // Time of day is on and seconds are off, matching the minute-level format that is
                // compared and stored.
                datePick.setTimeEnable(true);
                datePick.setSecondEnable(false);
                datePick.show(selectTime);
                // The picker opens on the currently shown time, or on now when the text is empty.
                if (!TextUtils.isEmpty(tvSelectTime.getText().toString())) {
                    datePick.setDateTime(tvSelectTime.getText().toString(), "yyyy-MM-dd HH:mm");
                } else {
                    String currentDate = DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                    datePick.setDateTime(currentDate, null);
                }
                break;
            case R.id.tv_reset://重置
                // Clears the stored history as well as the visible list. It then returns the
                // selection to the first grade, rebuilds that grade's classes with the first one
                // selected, and sets the time to now.
                time_cache = "";
                SharedPreUtil.setStringShared("time_cache", "", mActivity);
                list.clear();
                historySearchAdapterdapter.setItems(list);
                if (!mGrades.isEmpty()) {
                    mGradeAdapter.setSeclection(0);
                    refreshClassLists(0);
                }
                tvSelectTime.setText(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
                break;
        }
    }
}
