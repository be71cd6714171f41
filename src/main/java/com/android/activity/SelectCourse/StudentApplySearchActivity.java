/*
 * Lets the user pick a course type and a teaching plan and returns them to the caller as the
 * "typeName" and "planId" extras. getData loads both option lists in one request and builds the
 * two adapters, putting a "全部" plan with id 0 first. Item clicks move the adapter selection and
 * copy the chosen value, the reset button returns both to the "all" state, and the commit view
 * finishes with RESULT_OK. The adapters exist only after the reply arrives, so the reset handler
 * checks them for null.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.PlanParamAdapter;
import com.android.activity.SelectCourse.adapter.TypePlanAdapter;
import com.android.activity.SelectCourse.model.MyDeclareCourseSearchBean;
import com.android.activity.SelectCourse.model.PlanParamInfoBean;
import com.android.http.reply.GetDeclareCourseSearchReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.List;

/**
 * 选修教学班、学生选课班级的筛选：按课程类型和教学计划，返回 typeName 与 planId（"" 与 0 表示全部）
 */
@ContentViewInject(ContentViewId = R.layout.activity_student_apply_search)
public class StudentApplySearchActivity extends BaseActivity {

    private Activity mActivity;
    private EduBar bar;
    private UnScrollListView listview;
    private UnScrollGridView gvCategory;
    private TextView tvCommit;
    private TypePlanAdapter typeAdapter;
    private PlanParamAdapter planParamAdapter;
    /**
     * "" means no type chosen and is sent back unchanged.
     */
    private String typeName = "";
    /**
     * Defaults to 0, the id of the "全部" plan entry, meaning all plans.
     */
    private int planId;

    @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("筛选");
        bar.mComplete.setText("重置");
        listview = (UnScrollListView) getView(R.id.listview);
        gvCategory = (UnScrollGridView) getView(R.id.gv_category);
        tvCommit = (TextView) getView(R.id.tv_commit);
    }

    @Override
    public void initBaseData() {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both extras are always set, so an untouched screen still returns "" and 0 to the
                // caller.
                Intent intent = new Intent();
                intent.putExtra("typeName", typeName);
                intent.putExtra("planId", planId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears both values and moves the selections: -1 to the type adapter and 0
                // to the plan adapter, the index of the "全部" entry.
                typeName = "";
                planId = 0;
                if (typeAdapter != null) {
                    typeAdapter.setSeclection(-1);
                }
                if (planParamAdapter != null) {
                    planParamAdapter.setSeclection(0);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes the type list directly, and typeName is read back
                // from the adapter after the selection moves.
                typeAdapter.setSeclection(i);
                typeName = typeAdapter.getCurrentSelect().getName();
            }
        });
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                planParamAdapter.setSeclection(i);
                // Position 0 is the inserted "全部" entry, whose id 0 means all plans.
                planId = planParamAdapter.getCurrentSelect().getId();
            }
        });
        getData();
    }

    private void getData() {
        new DoNetWork(mActivity, mHttpConfig, MyDeclareCourseSearchBean.class, new GetDeclareCourseSearchReq(),
                new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean b, Object object) {
                if (b && object != null && ((MyDeclareCourseSearchBean) object).getResult() != null) {
                    MyDeclareCourseSearchBean bean = (MyDeclareCourseSearchBean) object;
                    // Each option list is optional; a missing one leaves its view without an
                    // adapter and its value at the default.
                    if (bean.getResult().getTypeParam() != null) {
                        typeAdapter = new TypePlanAdapter(mActivity, bean.getResult().getTypeParam());
                        listview.setAdapter(typeAdapter);
                    }
                    if (bean.getResult().getPlanParam() != null) {
                        List<PlanParamInfoBean> infoBeans = bean.getResult().getPlanParam();
                        PlanParamInfoBean all = new PlanParamInfoBean();
                        all.setName("全部");
                        all.setId(0);
                        // Inserting at index 0 shifts every plan by one position, e.g. a reply [A
                        // (id 7)] becomes [全部 (0), A (7)], and tapping position 1 sets planId 7;
                        // the list is the one inside the reply, changed in place.
                        infoBeans.add(0, all);
                        planParamAdapter = new PlanParamAdapter(mActivity, infoBeans);
                        gvCategory.setAdapter(planParamAdapter);
                    }
                }
            }
        }).request("正在加载~");
    }
}
