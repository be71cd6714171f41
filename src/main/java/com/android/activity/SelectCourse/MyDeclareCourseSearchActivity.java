/*
 * Filter screen for the declaration list: it loads the type and plan options from the server and
 * builds the status options locally. It records the chosen typeId, planId and status, where 0
 * means no filter, and hands them back to the caller through setResult when commit is tapped. The
 * "all types" choice is a separate text view that is highlighted whenever no type row is selected
 * (type selection -1). The plan grid gets an "all" entry with id 0 at its head, so position 0
 * means all. The adapters stay null until the load succeeds, which is why the reset and "all
 * types" handlers check them for null.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.PlanParamAdapter;
import com.android.activity.SelectCourse.adapter.PlanStatusAdapter;
import com.android.activity.SelectCourse.adapter.TypePlanAdapter;
import com.android.activity.SelectCourse.model.MyDeclareCourseSearchBean;
import com.android.activity.SelectCourse.model.PlanParamInfoBean;
import com.android.activity.SelectCourse.model.PlanStatusBean;
import com.android.activity.SelectCourse.model.TypeParamInfoBean;
import com.android.http.reply.GetDeclareCourseSearchReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申报列表查询条件
 */
@ContentViewInject(ContentViewId = R.layout.activity_declare_course_search)
public class MyDeclareCourseSearchActivity extends BaseActivity {

    private Activity mActivity;
    private UnScrollListView listview;
    private UnScrollGridView gvCategory;
    private TypePlanAdapter typeAdapter;
    private PlanParamAdapter planParamAdapter;
    private PlanStatusAdapter statusAdapter;
    private UnScrollGridView gvStatus;
    private TextView tvCommit;
    /**
     * Current filter values, each 0 when unfiltered; they are returned as the typeId, planId and
     * status extras.
     */
    private int typeId, planId, status;
    /**
     * Kept as a field because the reset listener is attached to its complete button later, in
     * initBaseData.
     */
    private EduBar bar;

    @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("申报列表");
        bar.mComplete.setText("重置");
        tvPlanAll = (TextView) getView(R.id.tv_plan_all);
        listview = (UnScrollListView) getView(R.id.listview);
        gvCategory = (UnScrollGridView) getView(R.id.gv_category);
        gvStatus = (UnScrollGridView) getView(R.id.gv_status);
        tvCommit = (TextView) getView(R.id.tv_commit);
        // Starts highlighted because typeId starts at 0, meaning all types.
        tvPlanAll.setTextColor(Color.WHITE);
        tvPlanAll.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
    }

    @Override
    public void initBaseData() {
        // Returns the current filter to the caller, which receives the values in onActivityResult
        // with RESULT_OK.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("typeId", typeId);
                intent.putExtra("planId", planId);
                intent.putExtra("status", status);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Resets every filter to 0: the type list drops its highlight, and the plan and status
        // grids go back to position 0, which in both is the "全部" entry with value 0.
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeAdapter != null) {
                    typeAdapter.setSeclection(-1);
                }
                tvPlanAll.setTextColor(Color.WHITE);
                tvPlanAll.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
                typeId = 0;
                planId = 0;
                status = 0;
                if (planParamAdapter != null) {
                    planParamAdapter.setSeclection(0);
                }
                if (statusAdapter != null) {
                    statusAdapter.setSeclection(0);
                }
            }
        });
        // Choosing all types clears the list highlight and re-highlights this view; plan and
        // status are left as they are.
        tvPlanAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeAdapter != null) {
                    typeAdapter.setSeclection(-1);
                }
                tvPlanAll.setTextColor(Color.WHITE);
                tvPlanAll.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
                typeId = 0;
            }
        });
        // Rows exist only after the adapter is set, so typeAdapter is non-null when a row can be
        // tapped.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the row that is already selected changes nothing.
                if (typeAdapter.getSeclection() != i) {
                    // Removes the "all" highlight by switching this view to the normal selector
                    // colours and background.
                    tvPlanAll.setTextColor(getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
                    tvPlanAll.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
                    typeAdapter.setSeclection(i);
                    TypeParamInfoBean infoBean = typeAdapter.getCurrentSelect();
                    typeId = infoBean.getId();
                }
            }
        });
        // This grid holds the plan options; the tapped position maps straight to the list that has
        // "全部" prepended.
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A repeat tap on the selected cell is ignored; tapping position 0 sets planId to
                // 0.
                if (planParamAdapter.getSeclection() != i) {
                    PlanParamInfoBean planParamInfoBean = planParamAdapter.getItem(i);
                    planId = planParamInfoBean.getId();
                    planParamAdapter.setSeclection(i);
                }
            }
        });
        // Status cells are the four locally built options, so the tapped position gives their
        // status value directly.
        gvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (statusAdapter.getSeclection() != i) {
                    statusAdapter.setSeclection(i);
                    PlanStatusBean statusBean = statusAdapter.getItem(i);
                    status = statusBean.getStatus();
                }
            }
        });

        // Loads the options after the listeners are attached; taps before the load finishes reach
        // empty views.
        getData();
    }

    /**
     * The request carries no parameters. An empty or missing type or plan list leaves that adapter
     * null and its view without an adapter.
     */
    private void getData() {
        GetDeclareCourseSearchReq codeReq = new GetDeclareCourseSearchReq();
        DoNetWork doNetWork = new DoNetWork(mActivity, mHttpConfig, MyDeclareCourseSearchBean.class, codeReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean b, Object object) {
                if (b) {
                    MyDeclareCourseSearchBean bean = (MyDeclareCourseSearchBean) object;
                    if (bean.getResult().getTypeParam() != null && !bean.getResult().getTypeParam().isEmpty()) {
                        typeAdapter = new TypePlanAdapter(mActivity, bean.getResult().getTypeParam());
                        listview.setAdapter(typeAdapter);
                    }
                    if (bean.getResult().getPlanParam() != null && !bean.getResult().getPlanParam().isEmpty()) {
                        List<PlanParamInfoBean> infoBeans = bean.getResult().getPlanParam();
                        PlanParamInfoBean infoBean = new PlanParamInfoBean();
                        infoBean.setName("全部");
                        infoBean.setId(0);
                        // Adds "全部" with id 0 at the head of the returned list; for example, two
                        // plans from the server give three cells, with position 0 meaning all.
                        infoBeans.add(0, infoBean);
                        planParamAdapter = new PlanParamAdapter(mActivity, infoBeans);
                        gvCategory.setAdapter(planParamAdapter);
                    }

                    // Status options are built here, not fetched. Their values are sent as the
                    // status filter: 2 is the same refused value the detail screen checks, and 3
                    // the under-review value a new declaration is submitted with.
                    List<PlanStatusBean> detailBeans = new ArrayList<>();
                    // Rebuilt on each successful load, in the order all, passed, refused, under
                    // review, with values 0 to 3.
                    PlanStatusBean infoBean = new PlanStatusBean();
                    infoBean.setStatus(0);
                    infoBean.setName("全部");
                    detailBeans.add(infoBean);

                    PlanStatusBean infoBean2 = new PlanStatusBean();
                    infoBean2.setStatus(1);
                    infoBean2.setName("通过");
                    detailBeans.add(infoBean2);

                    PlanStatusBean infoBean3 = new PlanStatusBean();
                    infoBean3.setStatus(2);
                    infoBean3.setName("拒绝");
                    detailBeans.add(infoBean3);

                    PlanStatusBean infoBean4 = new PlanStatusBean();
                    infoBean4.setStatus(3);
                    infoBean4.setName("审核中");
                    detailBeans.add(infoBean4);

                    statusAdapter = new PlanStatusAdapter(mActivity, detailBeans);
                    gvStatus.setAdapter(statusAdapter);
                }
            }
        });
        // Sends the request with a loading message; the option views fill in the callback.
        doNetWork.request("正在加载~");
    }

    /**
     * Declared here but assigned in initBaseView before any listener uses it.
     */
    private TextView tvPlanAll;
}
