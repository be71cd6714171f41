/*
 * Shows course categories for a plan in a grid and returns the one the user picks. The plan id and
 * teacher name come from the starting intent; after the listeners are set, a network request loads
 * the categories into bean and a new adapter. The confirm button returns the selected result item
 * under "territory" with RESULT_OK.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.CourseTerritoryAdapter;
import com.android.activity.SelectCourse.model.CourseTerritoryListBean;
import com.android.http.reply.GetHrsctByPidAndTnameReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.io.Serializable;

@ContentViewInject(ContentViewId = R.layout.activity_course_category)
public class CourseTerritoryActivity extends BaseActivity {

    private EduBar bar;
    private TextView tvTitle;
    private GridView gridview ;
    private CourseTerritoryAdapter adapter;
    private Activity mActivity;
    private CourseTerritoryListBean bean;
    /**
     * Index into bean.getResult(); it starts at 0, so confirming without tapping returns the first
     * category.
     */
    private int currentSelect = 0;   //当前选择
    private int planId;
    private String tName;
     @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("申报选修课");

        bar.mComplete.setText("确定");
        // Defaults to 0 when the caller sends no "id".
        planId = getIntent().getIntExtra("id",0);
        tName = getIntent().getStringExtra("tName");
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("课程类别");
        gridview = (GridView) getView(R.id.gridview);
    }

    @Override
    public void initBaseData() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no items until the adapter is set, so adapter is non-null here;
                // taps on the row already selected are ignored.
                if( currentSelect != position){
                    currentSelect = position;
                    adapter.setCurrentSelect(currentSelect);
                }
            }
        });

        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // bean is set only after a successful load; pressing confirm before that, or with
                // an empty result list, does nothing.
                if (bean == null || bean.getResult() == null || currentSelect >= bean.getResult().size()) {
                    return;
                }
                // The item is cast to Serializable at runtime; an element type that is not
                // Serializable would throw here.
                intent.putExtra("territory",(Serializable) bean.getResult().get(currentSelect));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        // Runs after both listeners are attached, so they are in place once data arrives.
        getData();

    }

    private void getData() {
         GetHrsctByPidAndTnameReq req = new GetHrsctByPidAndTnameReq();
         req.id = planId;
         req.tName = tName;
         DoNetWork net = new DoNetWork(mActivity,mHttpConfig,CourseTerritoryListBean.class,req,new DoNetWork.MsgCallback(){
            @Override
            public void onResult(boolean isSuccess,Object object){
                // On failure nothing changes: bean stays null and confirm does nothing.
                if(isSuccess){
                    bean = (CourseTerritoryListBean) object;
                    // currentSelect is not reset when the adapter is created, so the selection
                    // index still starts at 0.
                    adapter = new CourseTerritoryAdapter(mActivity,bean.getResult());
                    gridview.setAdapter(adapter);
                }
         }
        });
        // The string is the loading message passed in while the request runs.
        net.request("正在加载中~");
    }

}
