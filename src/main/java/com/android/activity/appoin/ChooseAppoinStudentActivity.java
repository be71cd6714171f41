/*
 * Screen for picking students for an appointment from an expandable list of classes and their
 * students, fetched from the server. Students arriving through the shared AppoinCache are copied
 * in before the cache is cleared, then handed to the adapter once the class list loads. A search
 * screen launched with request code 837 can return one student as JSON, which is located in the
 * list and selected. On confirm, the adapter's selection is written back to AppoinCache and the
 * screen finishes with RESULT_OK; the result intent itself carries no extras.
 */
package com.android.activity.appoin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.adapter.AppoinChooseStudentAdapter;
import com.android.activity.appoin.bean.AppoinClassResult;
import com.android.activity.appoin.model.AppoinClass;
import com.android.activity.appoin.model.AppoinStudent;
import com.android.activity.appoin.utils.AppoinCache;
import com.android.http.reply.GetAppoinStudentsReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:  选择预约学生
 */

public class ChooseAppoinStudentActivity extends BaseActivity implements AbsListView.OnScrollListener {

    public static final int RESULT_STUDENT = 0x221;

    private List<AppoinClass> mAppoinClasses = new ArrayList<>();
    /**
     * Students already chosen by the caller, read from AppoinCache in initData and passed to the
     * adapter after loading.
     */
    private List<AppoinStudent> mSelectStudent = new ArrayList<>();
    private EduBar mEduBar;
    private FrameLayout mHeaderView;
    private ExpandableListView mListView;
    private RelativeLayout mRlSearch;

    /**
     * Null until the fetch succeeds, which is why the confirm and scroll handlers check it.
     */
    private AppoinChooseStudentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoin_choose_student_activity);
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        mEduBar.setTitle("添加学生");
        initData();
        initView();
        initListener();
        getAppoinStudentsReq();
    }

    private void initData() {
        // The cache is cleared after copying, so these preselected students are read once; the
        // confirm handler writes the cache again.
        if (AppoinCache.getInstance().getStudentData() != null) {
            mSelectStudent.addAll(AppoinCache.getInstance().getStudentData());
            AppoinCache.getInstance().clear();
        }
    }

    private void initView() {
        mListView = findViewById(R.id.ex_appoin_choose_student);
        TextView tv = findViewById(R.id.appoin_nodata);
        mListView.setEmptyView(tv);
        mRlSearch = findViewById(R.id.rl_appoin_search);
        mHeaderView = findViewById(R.id.fl_appoin_header);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A group row layout is inflated into the header frame and hidden; the adapter receives
        // this frame and every scroll event from onScroll.
        inflater.inflate(R.layout.appoin_choose_student_group_item, mHeaderView, true);
        mHeaderView.setVisibility(View.GONE);
    }

    private void initListener() {
        mListView.setOnScrollListener(ChooseAppoinStudentActivity.this);
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Class data reaches the search screen through AppoinCache, not as an extra. It is
                // the current list, which stays empty until the fetch succeeds.
                AppoinCache.getInstance().setClassData(mAppoinClasses);
                Intent intent = new Intent(ChooseAppoinStudentActivity.this, AppoinStudentSearchActivity.class);
                startActivityForResult(intent, 837);
            }
        });

        mEduBar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseAppoinStudentActivity.this, SendAppoinActivity.class);
                // With no adapter yet, or a null selection, an empty list is cached, so the caller
                // always finds a non-null list.
                List<AppoinStudent> student = null;
                if (mAdapter != null) {
                    student = mAdapter.getSelectStudent();
                }
                if (student == null) {
                    student = new ArrayList<>();
                }
                AppoinCache.getInstance().setStudentData(student);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 获取可预约学生
     */
    private void getAppoinStudentsReq() {
        GetAppoinStudentsReq req = new GetAppoinStudentsReq();
        new DoNetWork(this, mHttpConfig, AppoinClassResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucc, Object result) {
                // On failure nothing is attached, and the list keeps showing its empty view.
                if (isSucc && null != result) {
                    AppoinClassResult classResult = (AppoinClassResult) result;
                    // A thrown exception keeps the previous list, and null becomes an empty list,
                    // so the adapter and findStudent can iterate it.
                    try {
                        mAppoinClasses = classResult.getResult();
                    } catch (Exception e) {
                    }
                    if (mAppoinClasses == null) {
                        mAppoinClasses = new ArrayList<>();
                    }
                    mAdapter = new AppoinChooseStudentAdapter(ChooseAppoinStudentActivity.this, mAppoinClasses);
                    mAdapter.setHeaderView(mHeaderView);
                    mAdapter.setSelectStudent(mSelectStudent);
                    mListView.setAdapter(mAdapter);
                }
            }
        }).request(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with data from request 837 is handled; the student extra is JSON
        // decoded by Gson.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 837) {
                String studentJson = data.getStringExtra("student");
                if (!TextUtils.isEmpty(studentJson)) {
                    Gson gson = new Gson();
                    AppoinStudent student = gson.fromJson(studentJson, AppoinStudent.class);
                    findStudent(student);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 定位学生
     *
     * @param appoinStudent 定位学生
     */
    private void findStudent(AppoinStudent appoinStudent) {
        // Groups are scanned in order, and the first student equal to the searched one by
        // AppoinStudent.equals is selected, its group expanded and the list moved to it. Any
        // exception, such as a class with no student list or a null adapter, ends the search
        // silently.
        if (appoinStudent != null) {
            try {
                for (int i = 0; i < mAppoinClasses.size(); i++) {
                    for (int j = 0; j < mAppoinClasses.get(i).getStus().size(); j++) {
                        if (appoinStudent.equals(mAppoinClasses.get(i).getStus().get(j))) {
                            mAdapter.selectChildPosition(i, j);
                            mListView.expandGroup(i);
                            mListView.setSelectedGroup(i);
                            mListView.setSelectedChild(i, j - 1, true);
                            return;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events that arrive before the adapter exists are dropped.
        if (mAdapter != null) {
            mAdapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
