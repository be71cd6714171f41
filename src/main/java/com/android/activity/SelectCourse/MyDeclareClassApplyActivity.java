/*
 * Shows the applications for one class, picked by the "id" int extra, in a non-scrolling grid.
 * initBaseView reads the id and binds an adapter to an empty list. initBaseData then makes one
 * request, and a non-empty result is appended to that list and pushed to the adapter.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.CourseApplyAdapter;
import com.android.activity.SelectCourse.model.StudentApplyDetailInfoBean;
import com.android.activity.SelectCourse.model.StudentApplyDetailListBean;
import com.android.http.reply.GetApplyListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_my_declare_class_apply)
public class MyDeclareClassApplyActivity extends BaseActivity {

    private Activity mActivity;
    private CourseApplyAdapter adapter;
    private UnScrollGridView gradview;
    private List<StudentApplyDetailInfoBean> list;
    private AbPullToRefreshView pullRefresh;
    private int id;

    @Override
    public void initBaseView() {
        mActivity = this;
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, mActivity).setTitle("报名管理");
        // getData puts this id into its request, so it has to be read before initBaseData runs. It
        // is 0 when the extra is missing.
        id = getIntent().getIntExtra("id", 0);
        pullRefresh = (AbPullToRefreshView) getView(R.id.pull_refresh);
        gradview = (UnScrollGridView) getView(R.id.gradview);
        list = new ArrayList<StudentApplyDetailInfoBean>();
        // The adapter shares this list, and getData appends to it.
        adapter = new CourseApplyAdapter(mActivity, list);
        gradview.setAdapter(adapter);

    }

    @Override
    public void initBaseData() {
        getData();
    }

    private void getData() {
        GetApplyListReq req = new GetApplyListReq();
        req.id = id;
        DoNetWork doNetWork = new DoNetWork(mActivity, mHttpConfig, StudentApplyDetailListBean.class,
                req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    StudentApplyDetailListBean msg = (StudentApplyDetailListBean) obj;
                    // A null or empty result leaves the grid unchanged. Rows are appended rather
                    // than replaced, so each call to getData adds to what is already shown.
                    if (msg.getResult() != null && !msg.getResult().isEmpty()) {
                        list.addAll(msg.getResult());
                        adapter.setItems(list);
                    }
                }
            }
        });
        doNetWork.request("正在加载中");
    }
}
