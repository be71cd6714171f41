/*
 * Shows the course plan screen with a back-and-title header and a list view, and requests the
 * course plan list as soon as the screen's data setup runs.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.http.reply.getCoursePlanListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 申报选修课计划列表
 */
@ContentViewInject(ContentViewId = R.layout.activity_course_plan)
public class CoursePlanActivity extends BaseActivity {
    private Activity mActivity;
    private ListView listview;

    @Override
    public void initBaseView() {
        mActivity = this;
        // This header style has no complete button, unlike the picker screens, so the bar offers
        // back and a title only.
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle("课程计划");
        listview = (ListView) getView(R.id.listview);

    }

    @Override
    public void initBaseData() {
        getData();
    }

    private void getData() {
        getCoursePlanListReq getReq=new getCoursePlanListReq();
        // The reply is parsed as EmptyBean, and the list view is given no adapter here.
        DoNetWork d=new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, getReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {

            }
        });
        // Called from initBaseData, so the request is sent each time this screen sets up its data,
        // with a wait message.
        d.request("请稍后~");
    }

}
