/*
 * Lets the user pick who a course is for from a grid the server fills for a given plan, and
 * returns the choice. initBaseView reads the plan id from the "id" extra. initBaseData attaches
 * the confirm and tap listeners and then requests the list. The success callback keeps the bean
 * and builds the adapter. Confirm sends the item at currentSelect back under "obj".
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.CourseObjectAdapter;
import com.android.activity.SelectCourse.model.CourseObjectBean;
import com.android.http.reply.GetCourseApplyReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.io.Serializable;

/**
 * 申报选修课适用对象
 */
@ContentViewInject(ContentViewId = R.layout.activity_course_category)
public class CourseObjectActivity extends BaseActivity {
    private Activity mActivity;
    private EduBar bar;
    private TextView tvTitle;
    private GridView gridview;
    private CourseObjectAdapter adapter;
    /**
     * Position in bean's result list. At 0 by default, confirming with no tap returns the first
     * item.
     */
    private int currentSelect=0;
    private CourseObjectBean bean;
    /**
     * Plan id from the "id" extra, or 0 if none was passed, and sent as the request id.
     */
    private int planId;
    @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("申报选修课");
        bar.mComplete.setText("确定");
        planId=getIntent().getIntExtra("id",0);
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("适用对象");
        gridview = (GridView) getView(R.id.gridview);
    }

    @Override
    public void initBaseData() {
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded bean there is nothing to return, so confirm is a no-op.
                if(bean==null){
                    return;
                }
                Intent i=new Intent();
                // Cast to Serializable to use that putExtra overload. The caller reads the choice
                // back under the key "obj".
                i.putExtra("obj",(Serializable)bean.getResult().get(currentSelect));
                setResult(Activity.RESULT_OK,i);
                finish();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated taps on the same cell do nothing. A new position is stored and passed
                // to the adapter so it can redraw the highlight.
                if(currentSelect!=position){
                    currentSelect=position;
                    adapter.setCurrentSelect(currentSelect);
                }
            }
        });
        getData();
    }

    private void getData() {
        GetCourseApplyReq getReq=new GetCourseApplyReq();
        // Filled in before the request is sent, so the server returns the options for that plan.
        getReq.id=planId;
        DoNetWork d=new DoNetWork(mActivity, mHttpConfig, CourseObjectBean.class, getReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {
                // Only a successful reply replaces bean and sets the adapter. A failure leaves the
                // grid empty.
                if(success){
                    bean= (CourseObjectBean) msg;
                    adapter=new CourseObjectAdapter(mActivity,bean.getResult());
                    gridview.setAdapter(adapter);
                }
            }
        });
        d.request("正在加载中~");
    }


}
