/*
 * Lets the user pick a time, an optional grade and an optional class, then opens one of three
 * attendance screens depending on how narrow the choice is. Recent clock times are kept as one
 * comma-joined shared-preference string under "time_cache". initBaseData reads that string into
 * the history grid, and the commit click appends the chosen clock time to it. Grades come from a
 * network request with an added "全部" entry at index 0. Picking a grade fills the class grid
 * through refreshClassLists, which sets gradeId and resets classesid, and onClick uses those two
 * ids to choose the next screen.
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

/**
 * 门禁考勤查询界面：选择时间、年级、班级
 */
@ContentViewInject(ContentViewId = R.layout.activity_new_student_access_search)
public class NewStudentAccessSearchActivity extends BaseActivity implements View.OnClickListener {
    private Activity mActivity;
    private RelativeLayout rlytTime;
    private ImageView selectTime;
    private TextView tvSelectTime;
    private TextView tvCommit;                  //确定按钮
    private UnScrollGridView gvHistory;         //历史选择

    /**
     * History entries for gvHistory, filled once in initBaseData from the cached clock times.
     */
    private List<String> list;
    private AccessHistorySearchAdapter historyAdapter;

    private UnScrollGridView gvClass;
    private UnScrollGridView gvGrade;
    private AttendanceGradeAdapter mGradeAdapter;
    /**
     * Replaced by the server list in getClassList. Index 0 is always the added "全部" entry, so
     * grade positions in refreshClassLists line up with the adapter.
     */
    private List<GradeClass> mGrades = new ArrayList<>();
    private AttendanceClassAdapter mClassAdapter;
    /**
     * Handed to mClassAdapter and later cleared and refilled in place by refreshClassLists.
     */
    private List<ClassInfo> mClassInfos = new ArrayList<>();
    /**
     * Null before any grade is chosen and "" after "全部" is chosen. Commit treats both as no grade
     * and goes to the school-wide screen.
     */
    private String gradeId;
    /**
     * Reset to "" on every grade change. Choosing the "全部" class sets it to null, because that
     * entry's classId is null. Either value sends commit to the grade screen.
     */
    private String classesid;
    /**
     * Both bounds come from intent extras and are only used in the commit range check.
     */
    private String endTime;
    private String startTime;
    /**
     * Raw cache value read once at startup. Commit appends to this snapshot rather than re-reading
     * the preference.
     */
    private String time_cache;

    @Override
    public void initBaseView() {
        mActivity = this;
        list = new ArrayList<>();
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        tvCommit = (TextView)getView(R.id.tv_commit);
        gvHistory = (UnScrollGridView)getView(R.id.gv_history);
        selectTime = (ImageView)getView(R.id.select_time);
        tvSelectTime = (TextView)getView(R.id.tv_select_time);
        rlytTime = (RelativeLayout)getView(R.id.rlyt_time);
        gvGrade = (UnScrollGridView)getView(R.id.gv_grade);
        gvClass = (UnScrollGridView)getView(R.id.gv_class);
        ImageButton btnHeaderBack = (ImageButton)getView(R.id.header_back);

        selectTime.setOnClickListener(this);
        rlytTime.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        btnHeaderBack.setOnClickListener(this);
    }

    @Override
    public void initBaseData() {
        // A cache with a comma is split and only its last 8 entries are shown. With
        // "08:00,09:30", the history shows two chips; with no comma, the whole value is one chip.
        time_cache = SharedPreUtil.getStringShared("time_cache", mActivity);
        // A null or empty cache leaves the history grid empty.
        if (time_cache != null && !time_cache.isEmpty()){
            if (time_cache.contains(",")){
                String[] time = time_cache.split(",");
                // Caps the history at 8 items. Because commit appends at the end, the last 8 are
                // the newest.
                int count = time.length > 8? 8 : time.length;
                for (int i = time.length - count; i < time.length ; i++) {
                    list.add(time[i]);
                }
            }else{
                list.add(time_cache);
            }
        }

        mGradeAdapter = new AttendanceGradeAdapter(mActivity, mGrades);
        mClassAdapter = new AttendanceClassAdapter(mActivity, mClassInfos);

        gvGrade.setAdapter(mGradeAdapter);       //设置年级适配器
        gvClass.setAdapter(mClassAdapter);       //设置班级适配器

        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the class that is already selected does nothing.
                if (mClassAdapter.getSeclection() != position) {
                    classesid = mClassInfos.get(position).getClassId();                   //获取班级id
                    mClassAdapter.setSeclection(position);                          //设置选中项
                }
            }
        });

        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-selecting the current grade is ignored, so the class grid is not rebuilt or
                // reset.
                if (mGradeAdapter.getSeclection() != position) {
                    mGradeAdapter.setSeclection(position);
                    refreshClassLists(position);
                }
            }
        });
        historyAdapter = new AccessHistorySearchAdapter(mActivity, list);
        gvHistory.setAdapter(historyAdapter);
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History entries hold only the clock part that commit stores. Today's date is
                // prefixed so the text matches "yyyy-MM-dd HH:mm", so "09:30" becomes today's date
                // followed by " 09:30".
                Object item = gvHistory.getItemAtPosition(position);
                if (item instanceof String){
                    String time = (String) item;
                    String format = DateUtil.getCurrentDate("yyyy-MM-dd");
                    time = format + " " + time;
                    tvSelectTime.setText(time);
                }
            }
        });

        // The default is the current minute, in the same format that commit splits and checks.
        String format = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm");
        tvSelectTime.setText(format);
        getClassList();
    }

    /**
     * 获取班级列表 ，刷新
     */
    private void refreshClassLists(int position) {
        // Any grade change drops the previous class choice first, so a stale class id is never
        // sent with a new grade.
        classesid = "";
        // Position 0 is the "全部" grade. That choice, or a position past the loaded list, hides the
        // class grid and clears the grade filter.
        if (position == 0 || position >= mGrades.size()) {
            gvClass.setVisibility(View.GONE);
            gradeId = "";
        } else {
            List<ClassInfo> classList = mGrades.get(position)
                    .getClassList();

            gradeId = mGrades.get(position).getGradeId();

            // The list is cleared and refilled in place because the adapter was built on this same
            // list object.
            mClassInfos.clear();
            if (null != classList) {
                mClassInfos.addAll(classList);
            }
            // An empty class list gets no "全部" entry, so the grid is shown empty. A list that
            // already starts with "全部" is not given a second one.
            if (mClassInfos.size()>0){
                if (!mClassInfos.get(0).getClassName().equals("全部")){
                    ClassInfo classInfo = new ClassInfo();
                    classInfo.setClassName("全部");
                    classInfo.setClassId(null);
                    mClassInfos.add(0,classInfo);
                }
            }
            mClassAdapter.setExpandeEnable(true);
            mClassAdapter.refreshData(mClassInfos);
            // Selecting index 0 matches classesid being reset above, because the grid starts on
            // "全部" or the first class.
            mClassAdapter.setSeclection(0);
            gvClass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        // Only a successful reply with a non-null result and grade list updates the grid.
        // Otherwise the grade grid stays empty and gradeId stays null.
        GetGradeReq req = new GetGradeReq();
        DoNetWork doNetWork = new DoNetWork(mActivity, mHttpConfig, GradeResult.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess){
                    GradeResult result = (GradeResult) data;
                    if(result.getResult() != null && result.getResult().getGradeList() != null) {
                        List<GradeClass> gradeList = result.getResult().getGradeList();
                        GradeClass gradeClass = new GradeClass();
                        gradeClass.setGradeName("全部");
                        gradeClass.setGradeId(null);
                        // The added entry has a null id, and refreshClassLists treats its position
                        // 0 as "no grade".
                        gradeList.add(0, gradeClass);
                        // The field is reassigned so refreshClassLists indexes the same list the
                        // adapter shows.
                        mGrades = gradeList;
                        mGradeAdapter.setItems(mGrades);
                        mGradeAdapter.setSeclection(0);
                        mGradeAdapter.setExpandeEnable(true);
                    }
                }
            }
        });
        doNetWork.request("获取班级列表");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.rlyt_time:
                DatePick datePick = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String time) {
                        Logger.e("time = " + time);
                        // DatePick returns its own Chinese-formatted text, which is converted to
                        // the "yyyy-MM-dd HH:mm" form that the rest of the screen uses.
                        tvSelectTime.setText(DateUtil.changeDateFormat(time, "yyyy年MM月dd日HH时mm分", "yyyy-MM-dd HH:mm"));
                    }
                });
                datePick.setTimeEnable(true);
                datePick.setSecondEnable(false);
                datePick.show(selectTime);
                // Seeds the picker with the current text, or with the current time when the text
                // is empty. This runs after show().
                if (!TextUtils.isEmpty(tvSelectTime.getText().toString())){
                    datePick.setDateTime(tvSelectTime.getText().toString(),"yyyy-MM-dd HH:mm");
                }else{
                    String str = DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                    datePick.setDateTime(str,null);
                }
                break;
            case R.id.tv_commit:
                // "yyyy-MM-dd HH:mm" splits on the space into date and clock, and split[1] is the
                // clock part kept in history.
                String[] split = tvSelectTime.getText().toString().split(" ");
                if (split == null) break;
                // The cache is written before the range check, so a time outside the range is
                // still added to the history.
                SharedPreUtil.setStringShared("time_cache", (TextUtils.isEmpty(time_cache) ? split[1] : (time_cache + ","+ split[1])), mActivity);
                String pickTime = tvSelectTime.getText().toString();
                boolean startLessPick = Tools.reduceTime(startTime, pickTime, "yyyy-MM-dd HH:mm");
                // Evaluation stops early: the end bound is checked only when the start check
                // passed.
                boolean pickLessEnd = startLessPick && Tools.reduceTime(pickTime, endTime, "yyyy-MM-dd HH:mm");
                if (startLessPick && pickLessEnd){
                    if (gradeId == null || gradeId.isEmpty() || gradeId == null & gradeId.isEmpty()) {
                        try {
                            // Closes any open instance of the target screen that
                            // TeacherActivityManagerUtils tracks before starting a new one.
                            // Exceptions are printed and otherwise ignored.
                            TeacherActivityManagerUtils.getInstance().finishActivity(NewSchoolAttendanceActivity.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.setClass(app, NewSchoolAttendanceActivity.class);
                        intent.putExtra("time", tvSelectTime.getText().toString());
                        startActivity(intent);
                    }else if((classesid == null || classesid.isEmpty())){
                        try {
                            TeacherActivityManagerUtils.getInstance().finishActivity(NewGradeAttendanceActivity.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Intent intent = new Intent(mActivity,NewGradeAttendanceActivity.class);
                        intent.putExtra("time",tvSelectTime.getText().toString());
                        intent.putExtra("gradeId",gradeId);
                        startActivity(intent);
                    }else{
                        try {
                            TeacherActivityManagerUtils.getInstance().finishActivity(ClassesStudentSchoolAccessActivity.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Intent intent = new Intent(mActivity,ClassesStudentSchoolAccessActivity.class);
                        intent.putExtra("time",tvSelectTime.getText().toString());
                        intent.putExtra("gradeId",gradeId);
                        intent.putExtra("classId",classesid);
                        startActivity(intent);
                    }
                    // The search screen closes after whichever target screen is started.
                    finish();
                }else{
                    ToastUtils.showShortMes(mActivity,"您选择的时间不在本学期内");
                }
                break;
        }
    }
}
