/*
 * Shows the students of a class as a checkable list and returns the checked ones. requestData
 * loads the students for the class_id extra into mList, which the adapter shares. Each tap flips a
 * student's checked flag in place. Confirm returns the checked students as a JSON array under
 * SELECT_STUDENTS with RESULT_OK, and cancel closes without setting a result.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassStudentChooseAdapter;
import com.android.activity.classlist.model.ClassStudentInfoBean;
import com.android.activity.classlist.model.ClassStudentInfoResult;
import com.android.http.request.GetClassStudentReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级人员选择页面
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_student_choose)
public class ClassStudentChooseActivity extends BaseActivity {
    public static final String SELECT_STUDENTS = "select_students";
    private TextView mTvConfirm;
    private TextView mTvConcel;
    private ListView mListView;
    private ClassStudentChooseAdapter mAdapter;
    /**
     * Shared with the adapter, so adding entries or toggling them only needs notifyDataSetChanged.
     */
    private List<ClassStudentInfoBean.StuListBean> mList = new ArrayList<>();

    @Override
    public void initBaseView() {
        this.mTvConfirm = (TextView) getView(R.id.tv_class_student_confirm);
        this.mTvConcel = (TextView) getView(R.id.tv_class_student_cancel);
        this.mListView = (ListView) getView(R.id.view_class_student_choose);
    }

    @Override
    public void initBaseData() {
        this.mAdapter = new ClassStudentChooseAdapter(this, mList);
        // The empty layout shows while mList has no entries, including before the load returns.
        this.mListView.setEmptyView(getView(R.id.empty_layout));
        this.mListView.setAdapter(mAdapter);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes mList directly because the adapter is built on that same
                    // list.
                    ClassStudentInfoBean.StuListBean value = mList.get(position);
                    value.setChecked(!value.getChecked());
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.mTvConcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The selection is taken at confirm time from the checked flags, so toggling a
                // student twice leaves them out.
                intent.putExtra(SELECT_STUDENTS, new Gson().toJson(getSelectStudent()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The request is made last, after the adapter exists, so the callback can refresh it.
        requestData();
    }

    /**
     * 获取选择的学生信息
     */
    private List<ClassStudentInfoBean.StuListBean> getSelectStudent() {
        List<ClassStudentInfoBean.StuListBean> selectStudent = new ArrayList<>();
        // Keeps the order of mList and skips null entries.
        for (ClassStudentInfoBean.StuListBean value : mList) {
            if (value != null && value.getChecked()) {
                selectStudent.add(value);
            }
        }
        return selectStudent;
    }

    /**
     * 获取班级学生信息
     */
    private void requestData() {
        GetClassStudentReq request = new GetClassStudentReq();
        request.classId = getIntent().getStringExtra("class_id");
        new DoNetWork(this, mHttpConfig, ClassStudentInfoResult.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    try {
                        ClassStudentInfoResult value = (ClassStudentInfoResult) result;
                        // A response without a result leaves the list empty; any exception while
                        // reading it is printed, and students already added stay.
                        if (value.getResult() != null) {
                            mList.addAll(value.getResult().getStuList());
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).request();
    }
}
