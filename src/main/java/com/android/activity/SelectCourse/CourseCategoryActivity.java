/*
 * Lets the user pick one course category from a grid loaded from the server for a given plan, and
 * returns the choice to the caller. The plan id comes from the "id" intent extra and is sent in
 * the request. The callback stores the reply and builds the adapter. Grid taps update
 * currentSelect and the adapter's highlight. Confirm returns the item at currentSelect under the
 * key "category" and finishes.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.CourseCategoryAdapter;
import com.android.activity.SelectCourse.model.CourseCategoryBean;
import com.android.http.reply.GetCourseTypeByIdReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 申报选修课类别
 */
@ContentViewInject(ContentViewId = R.layout.activity_course_category)
public class CourseCategoryActivity extends BaseActivity {
    private Activity mActivity;
    private EduBar bar;
    private TextView tvTitle;
    private GridView gridview;
    private CourseCategoryAdapter adapter;
    /**
     * Index of the highlighted category. It starts at 0, so confirming without a tap returns the
     * first entry.
     */
    private int currentSelect=0;
    /**
     * Read from the "id" extra, defaulting to 0 when it is absent. It becomes the request id, so
     * the categories listed depend on the plan the caller passed.
     */
    private int planId;
    private CourseCategoryBean bean;

    @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("申报选修课");
        bar.mComplete.setText("确定");
        planId=getIntent().getIntExtra("id",0);
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("课程类别");
        gridview = (GridView) getView(R.id.gridview);
    }

    @Override
    public void initBaseData() {
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a successful reply bean is null, and returning here keeps confirm from
                // reading a list that does not exist.
                if(bean==null){
                    return;
                }
                Intent i=new Intent();
                // There is no cast here, so the element type itself must fit one of Intent's
                // putExtra overloads for this to compile.
                i.putExtra("category",bean.getResult().get(currentSelect));
                setResult(Activity.RESULT_OK,i);

                finish();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a different position triggers an update. The adapter exists by now, because
                // the grid shows no cells before the callback sets it.
                if(position!=currentSelect){
                    currentSelect=position;
                    adapter.setCurrentSelect(currentSelect);
                }
            }
        });
        getData();
    }

    private void getData() {
        GetCourseTypeByIdReq getReq=new GetCourseTypeByIdReq();
        // The plan id must be set before request is called, since the request object is handed to
        // DoNetWork as it stands.
        getReq.id=planId;
        DoNetWork d=new DoNetWork(mActivity, mHttpConfig, CourseCategoryBean.class, getReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {
                // When the request fails, nothing is stored and the screen keeps an empty grid.
                if(success){
                    bean= (CourseCategoryBean) msg;
                    adapter=new CourseCategoryAdapter(mActivity,bean.getResult());
                    gridview.setAdapter(adapter);
                }
            }
        });
        d.request("正在加载中~");
    }


}
