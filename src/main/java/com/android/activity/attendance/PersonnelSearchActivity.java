/*
 * Searches either teachers or students for attendance, depending on the "isTeacherSearch" extra,
 * and returns the tapped person to the caller through setResult(RESULT_SEARCH) before finishing.
 * Teacher mode loads one list at startup: all teachers when departid is "0", otherwise that
 * department's users mapped to TeacherSearchInfo. That list is pinyin-sorted and filtered locally
 * by the adapter as the user types. Student mode sends a server fuzzy search on each non-empty
 * text change, scoped by the grade and class ids, and the results replace the adapter data.
 * mDetailsAdapter serves both modes and stays null until a first list arrives, so the text
 * listener checks it before use.
 */
package com.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.AttendanceDetailsAdapter;
import com.android.activity.attendance.model.DepartUserBean;
import com.android.activity.attendance.model.StudentSearchInfo;
import com.android.activity.attendance.model.TeacherSearchInfo;
import com.android.http.reply.GetDepartAllTeacherListReq;
import com.android.http.reply.GetDepartUsersReq;
import com.android.http.reply.StudentFuzzySearchReq;
import com.android.activity.outsideschooperformance.bean.StudentPinyinComparator;
import com.android.org.pingyin.TeacherPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 考勤模块 -- 教师查询、学生查询
 */
public class PersonnelSearchActivity extends BaseActivity {
    
    /**
     * Result code passed to setResult on a pick. Cancel finishes without a result, so the caller
     * can tell the two apart.
     */
    public static final int RESULT_SEARCH = 10086;
    
    private EditText mEtSearch;
    private TextView mTvCancel;
    private TextView mTvEmpty;
    private ListView mLvSearchResult;
    
    /** 是否是教师搜索 */
    private boolean isTeacherSearch = false;

    /** 教师列表 */
    private List<TeacherSearchInfo> mTeacherList = null;
    
    /** 学生列表 */
    private List<StudentSearchInfo> mStudentList = null;
    
    /** 搜索结果适配器 */
    private AttendanceDetailsAdapter mDetailsAdapter;
    
    /**
     * Defaults are "0". onCreate overwrites the fields for the chosen mode from extras, which
     * gives null when an extra is missing. requestStudentFuzzySearch turns empty ids back into
     * "0".
     */
    private String mGradeId = "0";
    private String mClassId = "0";
    private String mDepartId = "0";
    private String mDepartName = "";

    /** 为true时返回学生的id，否则返回userId */
    private boolean isFromAccess = false;

    /**
     * Both comparators order the lists by pinyin before they are handed to the adapter.
     */
    private TeacherPinyinComparator mTeacherComparator = new TeacherPinyinComparator();
    private StudentPinyinComparator mStudentComparator = new StudentPinyinComparator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_search_activity);
        
        Intent intent = getIntent();
        // The mode is fixed at creation and decides which extras, hint, data source and result
        // fields are used.
        isTeacherSearch = intent.getBooleanExtra("isTeacherSearch", false);
        
        if (isTeacherSearch) {
            mDepartId = intent.getStringExtra("departid");
            mDepartName = intent.getStringExtra("departname");
        } else {
            mGradeId = intent.getStringExtra("gradeid");
            mClassId = intent.getStringExtra("classid");
        }
        // Affects only student picks, choosing whether the returned "stuid" is the record id or
        // the user id.
        isFromAccess = getIntent().getBooleanExtra("isFromAccess",false);
        
        initView();
        
        setListener();
        
        initData();

        // The keyboard is raised at start because the screen opens straight into typing. It is
        // released in onPause.
        showKeyboard(getApplicationContext(), mEtSearch);
    }
    
    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_personnel_search);
        mTvCancel = (TextView) findViewById(R.id.tv_search_cancel);
        mTvEmpty = (TextView) findViewById(R.id.lv_personnel_search_empty);
        mLvSearchResult = (ListView) findViewById(R.id.lv_personnel_search_listview);
        
        if (isTeacherSearch) {
            mEtSearch.setHint(R.string.attendance_search_tip_teacher);
        } else {
            mEtSearch.setHint(R.string.search_studentname_label);
        }
        
        mEtSearch.requestFocus();
    }
    
    private void setListener() {
        
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        mEtSearch.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In teacher mode, empty text hides the list. Other text filters the
                // already-loaded list and highlights the match. Before the list loads, the adapter
                // is null and typing only toggles visibility.
                if (isTeacherSearch) {
                    if (TextUtils.isEmpty(s)) {
                        mLvSearchResult.setVisibility(View.GONE);
                    } else {
                        mLvSearchResult.setVisibility(View.VISIBLE);
                        if (mDetailsAdapter != null) {
                            mDetailsAdapter.getFilter().filter(s);
                            mDetailsAdapter.showKeyWordsColor(s);
                        }
                    }
                } else {
                    //学生模块使用服务器模糊搜索
                    if (TextUtils.isEmpty(s)) {
                        // In student mode, clearing the text empties the shown results without a
                        // request. Each non-empty change sends a new server search.
                        if (mDetailsAdapter != null) {
                            mDetailsAdapter.clear();
                        }
                    } else {
                        requestStudentFuzzySearch(s.toString());
                    }
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        
        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                
                Intent intent = new Intent();
                
                // The extras returned depend on the mode. Teachers return id, name and department.
                // Students return id, name, grade and class ids and names.
                if (isTeacherSearch) {
                    TeacherSearchInfo item = (TeacherSearchInfo)mDetailsAdapter.getItem(position);
                    intent.putExtra("teacherid", item.getTeacherId());
                    intent.putExtra("teachername", item.getTeacherName());
                    intent.putExtra("departmentid", item.getDeptId());
                } else {
                    StudentSearchInfo item = (StudentSearchInfo) mDetailsAdapter.getItem(position);
                    // This picks getId() or getUserId() as "stuid", as set by the isFromAccess
                    // extra.
                    if(isFromAccess){
                        intent.putExtra("stuid", item.getId());
                    }else{
                        intent.putExtra("stuid", item.getUserId());
                    }
                    intent.putExtra("stuname", item.getStuName());
                    intent.putExtra("gradeid", item.getGradeId());
                    intent.putExtra("classid", item.getClassId());
                    intent.putExtra("gradename", item.getStuGrade());
                    intent.putExtra("classname", item.getStuClass());
                }
                
                // Sets the result before finish() so the caller receives the chosen person.
                setResult(RESULT_SEARCH, intent);
                PersonnelSearchActivity.this.finish();
            }
        });
    }
    
    private void initData() {
        
        // A null departid is not "0", so it goes to requestTeachers, which then leaves
        // req.departId unset.
        if (isTeacherSearch) {
            //默认显示所有教师
            if ("0".equals(mDepartId)) {
                requestDepartAllTeachers();
            } else {
                requestTeachers(mDepartId);
            }
        } else {
            // mStudentList is still null here, so initStudentData returns at once. The student
            // list first fills on the first search reply.
            initStudentData(mStudentList);
        }
    }
    
    /** 初始化教师搜索界面的listview */
    private void initTeacherData(List<TeacherSearchInfo> teacherList) {
        // A null list returns without creating an adapter. Otherwise each teacher gets pinyin
        // initials and the list is sorted before a new adapter is built, on every call.
        List<TeacherSearchInfo> list;
        if(teacherList == null){
            list = new ArrayList<>();
            return;
        }
        // 生成拼音简拼
        for (int i = 0; i < teacherList.size(); i++) {
            TeacherSearchInfo teacherInfo = teacherList.get(i);
            String simpleSpelling = PinYinTools.getSimpleChar(teacherInfo.getTeacherName());
            teacherInfo.setSimpleSpelling(simpleSpelling);
        }

        Collections.sort(teacherList, mTeacherComparator);
        // Both callers pass mTeacherList as teacherList, so the adapter receives the list just
        // sorted above.
        mDetailsAdapter = new AttendanceDetailsAdapter(getApplicationContext(), mTeacherList, TeacherSearchInfo.class);
        mLvSearchResult.setAdapter(mDetailsAdapter);
        // The list stays hidden after loading, even though requestTeachers just showed it.
        // onTextChanged shows it once text is typed.
        mLvSearchResult.setVisibility(View.GONE);
    }

    /** 初始化学生搜索界面的listview */
    private void initStudentData(List<StudentSearchInfo> pStuInfoList) {
        List<StudentSearchInfo> list;
        if(pStuInfoList == null){
            list = new ArrayList<>();
            return;
        }
        // 生成拼音简拼
        for (int i = 0; i < pStuInfoList.size(); i++) {
            StudentSearchInfo studentInfo = pStuInfoList.get(i);
            String simpleSpelling = PinYinTools.getSimpleChar(studentInfo.getStuName());
            studentInfo.setSimpleSpelling(simpleSpelling);
        }
        Collections.sort(pStuInfoList, mStudentComparator);
        if (mDetailsAdapter == null) {
            // The first creation uses mStudentList, which requestStudentFuzzySearch assigned to
            // the same list just before this call.
            mDetailsAdapter = new AttendanceDetailsAdapter(getApplicationContext(), mStudentList, StudentSearchInfo.class);
        }else{
            mDetailsAdapter.updateData(pStuInfoList, StudentSearchInfo.class);
        }
        mLvSearchResult.setAdapter(mDetailsAdapter);
    }

    /**
     * 返回学生模块服务器模糊搜索结果
     *
     * @param key 搜索的学生姓名
     */
    private void requestStudentFuzzySearch(CharSequence key) {
        StudentFuzzySearchReq req = new StudentFuzzySearchReq();
        // An empty id is stored back as "0", so this request and later ones send "0" for no grade
        // or class filter.
        if (TextUtils.isEmpty(mGradeId)) {
            mGradeId = "0";
        }
        req.gradeId = mGradeId;
        if (TextUtils.isEmpty(mClassId)) {
            mClassId = "0";
        }
        req.classId = mClassId;
        // stuName is set only for a non-empty key. onTextChanged already calls this method only
        // with non-empty text.
        if (!TextUtils.isEmpty(key.toString())) {
            req.stuName = key.toString();
        }
        req.schoolId = Common.SCHOOL_ID;
        DoNetWork doNetWork = new DoNetWork(PersonnelSearchActivity.this,
                mHttpConfig,
                new TypeToken<List<StudentSearchInfo>>() {
                }.getType(), req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isOk, Object data) {
                // A failed request changes nothing, so the previous results stay visible. A null
                // or empty reply shows the empty label and hides the list.
                if (isOk) {
                    List<StudentSearchInfo> list = new ArrayList<>();
                    if ((list = (List<StudentSearchInfo>) data) != null && list.size() != 0) {
                        mStudentList = list;
                        mTvEmpty.setVisibility(View.GONE);
                        mLvSearchResult.setVisibility(View.VISIBLE);
                        initStudentData(mStudentList);
                    } else {
                        mTvEmpty.setVisibility(View.VISIBLE);
                        mLvSearchResult.setVisibility(View.GONE);
                    }
                    if (mDetailsAdapter != null) {
                        // The key is highlighted even on an empty reply, so a later adapter
                        // refresh uses the latest search text.
                        mDetailsAdapter.showKeyWordsColor(key);
                    }
                }
            }
        });

        doNetWork.requestResult(false, "正在搜索，请稍候");
    }

    /**
     * 加载指定部门的教师名单
     */
    private void requestTeachers(final String departId) {
        GetDepartUsersReq req = new GetDepartUsersReq();
        // The department is sent only when it is neither empty nor "0". Otherwise the request goes
        // without a department filter.
        if (!TextUtils.isEmpty(departId) && !"0".equals(departId)) {
            req.departId = departId;
        }
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, new TypeToken<List<DepartUserBean>>() {
        }.getType(), req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isOk, Object obj) {
                if (isOk) {
                    List<DepartUserBean> departUsers = (List<DepartUserBean>) obj;
                    if (departUsers != null) {
                        List<TeacherSearchInfo> list = new ArrayList<>();
                        for (DepartUserBean departUser : departUsers) {
                            TeacherSearchInfo info = new TeacherSearchInfo();
                            // Each entry takes the department id and name from this screen's
                            // extras, not from the server item.
                            info.setDeptId(departId);
                            info.setDeptName(mDepartName);
                            info.setTeacherId(departUser.getId());
                            info.setTeacherName(departUser.getTeacherName());
                            list.add(info);
                        }
                        // A null reply changes nothing. An empty reply shows the empty label and
                        // skips the adapter.
                        if (list.size() != 0) {
                            mTeacherList = list;
                            mTvEmpty.setVisibility(View.GONE);
                            mLvSearchResult.setVisibility(View.VISIBLE);
                            initTeacherData(mTeacherList);
                        } else {
                            mTvEmpty.setVisibility(View.VISIBLE);
                            mLvSearchResult.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        doNetWork.requestResult(true, "正在加载教师列表");
    }
    
    /**
     * 获取机构所有教师列表
     */
    private void requestDepartAllTeachers() {
        // Unlike requestTeachers, this has no empty-label handling. A null reply reaches
        // initTeacherData, which returns without an adapter.
        GetDepartAllTeacherListReq req = new GetDepartAllTeacherListReq();
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,
                new TypeToken<List<TeacherSearchInfo>>() {
                }.getType(), req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isOk, Object data) {
                if (isOk) {
                    mTeacherList = (List<TeacherSearchInfo>)data;
                    initTeacherData(mTeacherList);
                }
            }
        });

        doNetWork.requestResult(true, "正在加载教师列表");
    }

    @Override
    public void onPause() {
        // The keyboard is dismissed before the pause is passed on to the base class.
        stopKeyboard();
        super.onPause();
    }
    
}
