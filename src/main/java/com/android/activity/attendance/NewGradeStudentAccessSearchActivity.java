/*
 * Search screen for attendance across grades: the user picks a date-time, a grade and possibly a
 * class, and commit opens the matching attendance screen rather than returning a result.
 * initBaseView takes the semester bounds and grade id from the intent; initBaseData loads the
 * time-of-day history from shared preferences, wires the three grids, sets the time to the current
 * minute and requests the grade list from the server. The network callback and refreshClassLists
 * both rebuild mClassInfos and set gradeId and classesid, which commit then uses to choose between
 * the school, grade and class attendance screens. Reset clears the history and puts the selections
 * back on the first grade.
 */
package com.android.activity.attendance;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.AccessHistorySearchAdapter;
import com.android.activity.attendance.adapter.AttendanceClassAdapter;
import com.android.activity.attendance.adapter.AttendanceGradeAdapter;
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
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_grade_student_access_search)
public class NewGradeStudentAccessSearchActivity extends BaseActivity implements View.OnClickListener {

    private String time_cache;
    private ImageView selectTime;
    private TextView tvSelectTime;
    private RelativeLayout rlytTime;
    private UnScrollGridView gvHistory;
    private AccessHistorySearchAdapter historySearchAdapterdapter;
    private TextView tvCommit;
    private List<String> list;
    private Activity mActivity;
    private String startTime;
    private String endTime;
    /**
     * Class id sent on commit; it is set to null whenever the rebuilt class grid is empty.
     */
    private String classesid;
    /**
     * Grade id from the launching intent, never reassigned; refreshClassLists compares a tapped
     * grade with it to decide which class list to show.
     */
    private String oldGradeId;
    /**
     * Current grade; starts equal to oldGradeId and then follows the server reply and grade taps.
     */
    private String gradeId;
    private UnScrollGridView gvGrade;
    private UnScrollGridView gvClass;
    private AttendanceGradeAdapter mGradeAdapter;
    private AttendanceClassAdapter mClassAdapter;

    /**
     * Grades shown in the grade grid; the server reply replaces this with a new list, and grade
     * positions index into it.
     */
    private List<GradeClass> mGrades = new ArrayList<>();

    /**
     * Classes of the selected grade; the class tap listener reads this field when tapped, so it
     * uses the list from the latest rebuild.
     */
    private List<ClassInfo> mClassInfos = new ArrayList<>();

    @Override
    public void initBaseView() {
        mActivity = this;
        list = new ArrayList<>();
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        gradeId = getIntent().getStringExtra("gradeId");
        oldGradeId = getIntent().getStringExtra("gradeId");
        ImageButton header_back = (ImageButton) this.getView(R.id.header_back);
        gvHistory = (UnScrollGridView) this.getView(R.id.gv_history);
        selectTime = (ImageView) this.getView(R.id.select_time);
        tvCommit = (TextView) this.getView(R.id.tv_commit);
        tvSelectTime = (TextView) this.getView(R.id.tv_select_time);
        rlytTime = (RelativeLayout) this.getView(R.id.rlyt_time);
        gvGrade = (UnScrollGridView) this.getView(R.id.gv_grade);
        gvClass = (UnScrollGridView) this.getView(R.id.gv_class);
        rlytTime.setOnClickListener(this);
        header_back.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        getView(R.id.tv_reset).setOnClickListener(this);

    }

    @Override
    public void initBaseData() {
        time_cache = SharedPreUtil.getStringShared("time_cache", mActivity);
        if (time_cache != null && !time_cache.isEmpty()) {
            if (time_cache.contains(",")) {
                String[] split = time_cache.split(",");
                // show at most the last 8 cached times, the newest
                int i = split.length > 8 ? 8 : split.length;
                // With 10 cached entries i is 8 and j runs from 2 to 9; with 5 entries j runs from
                // 0 to 4 and all are shown.
                for (int j = split.length - i; j < split.length; j++) {
                    list.add(split[j]);
                }
            } else {
                list.add(time_cache);
            }
        }

        // Both adapters start on the empty lists; the grade and class grids fill only once the
        // reply in getClassList arrives.
        mGradeAdapter = new AttendanceGradeAdapter(mActivity, mGrades);
        mClassAdapter = new AttendanceClassAdapter(mActivity, mClassInfos);
        gvGrade.setAdapter(mGradeAdapter);
        gvClass.setAdapter(mClassAdapter);
        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the selected class is ignored.
                if (mClassAdapter.getSeclection() != position) {
                    classesid = mClassInfos.get(position).getClassId();
                    mClassAdapter.setSeclection(position);
                }
            }
        });

        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A different grade selects itself and rebuilds the class grid; re-tapping the
                // selected grade keeps the current class choice.
                if (mGradeAdapter.getSeclection() != position) {
                    mGradeAdapter.setSeclection(position);
                    refreshClassLists(position);
                }
            }
        });
        historySearchAdapterdapter = new AccessHistorySearchAdapter(mActivity, list);
        gvHistory.setAdapter(historySearchAdapterdapter);
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Object itemAtPosition = gvHistory.getItemAtPosition(position);
                if (itemAtPosition instanceof String) {
                    String s = (String) itemAtPosition;
                    // A history item is only a time of day, so today's date is prefixed to form
                    // the yyyy-MM-dd HH:mm text that commit splits on the space.
                    String format = DateUtil.getCurrentDate("yyyy-MM-dd") + " " + s;
                    tvSelectTime.setText(format);
                }
            }
        });
        String format = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm");
        tvSelectTime.setText(format);
        getClassList();
    }

    /**
     * Rebuilds the class grid for the tapped grade and selects its first class. When the grid
     * ends up empty, classesid is cleared.
     */
    private void refreshClassLists(int position) {
        // The server's class list for the tapped grade, which may be null.
        List<ClassInfo> classList = mGrades.get(position).getClassList();
        mClassInfos.clear();
        // The grade the screen was opened with shows the classes the server sent for it.
        if (oldGradeId.equals(mGrades.get(position).getGradeId())) {
            gradeId = mGrades.get(position).getGradeId();
            if (classList != null) {
                mClassInfos.addAll(classList);
            }
        } else {
            // other grades only list the classes the user leads
            ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();
            gradeId = mGrades.get(position).getGradeId();
            // Led classes come from the login info without a grade check, so the same set appears
            // under every grade other than the intent's.
            for (int i = 0; i < classes.size(); i++) {
                ClassListInfo classListInfo = classes.get(i);
                if (classListInfo.getRole().getLeader() == 1) {
                    ClassInfo info = new ClassInfo();
                    info.setClassId(classListInfo.getId());
                    info.setClassName(classListInfo.getName());
                    mClassInfos.add(info);
                }
            }
        }
        classesid = mClassInfos.isEmpty() ? null : mClassInfos.get(0).getClassId();
        // Selecting position 0 highlights the class whose id was just stored in classesid.
        mClassAdapter.setExpandeEnable(true);
        mClassAdapter.refreshData(mClassInfos);
        mClassAdapter.setSeclection(0);
        gvClass.setVisibility(View.VISIBLE);
    }

    private void getClassList() {
        GetGradeReq req = new GetGradeReq();
        // On failure, or when the reply has no grade list, the callback changes nothing and both
        // grids stay empty.
        new DoNetWork(mActivity, mHttpConfig, GradeResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object clazz) {
                if (success) {
                    GradeResult result = (GradeResult) clazz;
                    if (result.getResult() != null && result.getResult().getGradeList() != null) {
                        List<GradeClass> list = new ArrayList<>();
                        for (GradeClass gradeClass : result.getResult().getGradeList()) {
                            // The intent's grade is kept; for a class master another grade is
                            // added once for each led class whose grade number, turned to text,
                            // equals that grade's id.
                            if (gradeId.equals(gradeClass.getGradeId())) {
                                list.add(gradeClass);
                            } else if (app.isClassMaster()) {
                                ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();
                                for (int i =  0; i < classes.size(); i++) {
                                    ClassListInfo classListInfo = classes.get(i);
                                    if (classListInfo.getRole().getLeader() == 1 && (classListInfo.getGrade() + "").equals(gradeClass.getGradeId())) {
                                        list.add(gradeClass);
                                    }
                                }
                            }
                        }
                        mClassInfos.clear();
                        // mGrades now refers to a new list, which reaches the grade adapter
                        // through setItems below.
                        mGrades = list;
                        // With no grades both grids are emptied and gradeId and classesid keep
                        // their previous values.
                        if (mGrades.isEmpty()) {
                            mClassAdapter.refreshData(mClassInfos);
                            mGradeAdapter.setItems(mGrades);
                            return;
                        }
                        // When the intent's grade comes first, a copy of its server class list is
                        // used; otherwise gradeId moves to the first grade and the led classes are
                        // listed, as refreshClassLists does for other grades.
                        if (gradeId.equals(mGrades.get(0).getGradeId())) {
                            List<ClassInfo> classList = mGrades.get(0).getClassList();
                            mClassInfos = classList != null ? new ArrayList<ClassInfo>(classList) : new ArrayList<ClassInfo>();
                        } else {
                            gradeId = mGrades.get(0).getGradeId();
                            ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();
                            for (int i = 0; i < classes.size(); i++) {
                                ClassListInfo classListInfo = classes.get(i);
                                if (classListInfo.getRole().getLeader() == 1) {
                                    ClassInfo info = new ClassInfo();
                                    info.setClassId(classListInfo.getId());
                                    info.setClassName(classListInfo.getName());
                                    mClassInfos.add(info);
                                }
                            }
                        }
                        // The first class, if any, is preselected, so a commit without tapping a
                        // class still sends a class id.
                        classesid = mClassInfos.isEmpty() ? null : mClassInfos.get(0).getClassId();
                        mClassAdapter.refreshData(mClassInfos);
                        mGradeAdapter.setItems(mGrades);
                        // Both grids start on their first item, matching the gradeId and classesid
                        // chosen above.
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
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.rlyt_time:
                DatePick datePick = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String time) {
                        Logger.e("time = " + time);
                        // The picker's own pattern is turned into yyyy-MM-dd HH:mm so commit and
                        // reduceTime can parse the text.
                        tvSelectTime.setText(DateUtil.changeDateFormat(time, "yyyy年MM月dd日HH时mm分", "yyyy-MM-dd HH:mm"));
                    }
                });
                datePick.setTimeEnable(true);
                datePick.setSecondEnable(false);
                datePick.show(selectTime);
                // The picker opens at the text already shown, or at the present minute when that
                // text is empty.
                if (!TextUtils.isEmpty(tvSelectTime.getText().toString())) {
                    datePick.setDateTime(tvSelectTime.getText().toString(), "yyyy-MM-dd HH:mm");
                } else {
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
                break;
            case R.id.tv_commit:
                String trim = tvSelectTime.getText().toString();
                // The text yyyy-MM-dd HH:mm splits into the date at index 0 and the time of day at
                // index 1; index 1 is what the history cache stores.
                String[] split = trim.split(" ");
                if (split != null) {
                    // remember the chosen time of day in the history cache
                    SharedPreUtil.setStringShared("time_cache", time_cache.isEmpty() ? split[1] : time_cache + "," + split[1], mActivity);

                    String time = tvSelectTime.getText().toString();
                    // Both checks, against the intent's startTime and endTime, must return true to
                    // navigate; otherwise a short toast is shown, though the cache write above has
                    // already happened.
                    boolean b = Tools.reduceTime(startTime, time, "yyyy-MM-dd HH:mm");
                    boolean c = Tools.reduceTime(time, endTime, "yyyy-MM-dd HH:mm");
                    if (b && c) {
                        // The target depends on what is chosen: with no grade id a headmaster goes
                        // to the school view and others to the grade view; with a grade but no
                        // class it opens the grade view; with both it opens the class access view.
                        if (gradeId == null || gradeId.isEmpty()) {
                            if (app.isHeadmaster()) {
                                try {
                                    // Any instance of the target already open is finished first,
                                    // and an exception there is only printed so the new screen
                                    // still starts.
                                    TeacherActivityManagerUtils.getInstance().finishActivity(NewSchoolAttendanceActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent();
                                intent.setClass(app, NewSchoolAttendanceActivity.class);
                                intent.putExtra("time", tvSelectTime.getText().toString());
                                startActivity(intent);
                            } else {
                                try {
                                    TeacherActivityManagerUtils.getInstance().finishActivity(NewGradeAttendanceActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(mActivity, NewGradeAttendanceActivity.class);
                                intent.putExtra("time", tvSelectTime.getText().toString());
                                // gradeId is empty here, so the first loaded grade's id is sent
                                // instead, which requires mGrades to hold at least one grade.
                                intent.putExtra("gradeId", mGrades.get(0).getGradeId());
                                startActivity(intent);
                            }
                        } else {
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
                        }
                        // The search screen closes after any of the three navigations, but stays
                        // open when the time check fails.
                        finish();
                    } else {
                        ToastUtils.showShortMes(mActivity, "您选择的时间不在本学期内");
                    }
                }
                break;
            case R.id.tv_reset:
                // Reset empties the stored history and the grid, selects the first grade, rebuilds
                // its classes with the first one selected, and restores the current time.
                time_cache = "";
                // Both the field and the stored value are emptied, so the next commit writes just
                // the new time with no leading comma.
                SharedPreUtil.setStringShared("time_cache", "", mActivity);
                list.clear();
                historySearchAdapterdapter.setItems(list);
                // refreshClassLists reads mGrades at position 0, so it runs only when grades were
                // loaded.
                if (!mGrades.isEmpty()) {
                    mGradeAdapter.setSeclection(0);
                    refreshClassLists(0);
                }
                // The time text returns to the current minute, as on first load.
                tvSelectTime.setText(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
                break;
            default:
                break;
        }
    }
}
