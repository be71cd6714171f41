/*
 * Lets the user pick one class location from a grid filled by a server request, and returns the
 * choice to the caller. initBaseData wires the confirm button and grid taps first, then fetches
 * the list. A successful reply stores the bean and builds the adapter. Each tap updates
 * currentSelect and tells the adapter which cell to highlight. Confirm puts the item at
 * currentSelect into the result intent under "address" and finishes.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.CourseAddressAdapter;
import com.android.activity.SelectCourse.model.CourseAddressBean;
import com.android.http.reply.CourseAddressReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.io.Serializable;

/**
 * 申报选修课地点
 */
@ContentViewInject(ContentViewId = R.layout.activity_course_category)
public class CourseAddressActivity extends BaseActivity {
    private Activity mActivity;
    private EduBar bar;
    private TextView tvTitle;
    private GridView gridview;
    private CourseAddressAdapter adapter;
    /**
     * Index into the loaded result list. Because it starts at 0, confirming without any tap
     * returns the first location.
     */
    private int currentSelect=0;
    private CourseAddressBean bean;

    @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("申报选修课");
        bar.mComplete.setText("确定");
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("上课地点");
        gridview = (GridView) getView(R.id.gridview);
    }

    @Override
    public void initBaseData() {
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean stays null until the request succeeds, so confirm does nothing before data
                // has loaded.
                if(bean==null){
                    return;
                }
                Intent i=new Intent();
                // The Serializable cast selects that putExtra overload. The caller reads the
                // chosen item back under the key "address".
                i.putExtra("address",(Serializable)bean.getResult().get(currentSelect));
                setResult(Activity.RESULT_OK,i);
                finish();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the cell that is already selected is ignored, and only a change is
                // pushed to the adapter. Taps can only happen once the callback has set the
                // adapter, so adapter is non-null here.
                if(currentSelect!=position){
                    currentSelect=position;
                    adapter.setCurrentSelect(currentSelect);
                }
            }
        });
        // The request is started after both listeners are attached, so they are ready when the
        // grid fills.
        getData();
    }

    private void getData() {
        CourseAddressReq getReq=new CourseAddressReq();
        DoNetWork d=new DoNetWork(mActivity, mHttpConfig, CourseAddressBean.class, getReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {
                // On failure bean and adapter stay null, the grid stays empty and confirm stays
                // inert.
                if(success){
                    bean= (CourseAddressBean) msg;
                    adapter=new CourseAddressAdapter(mActivity,bean.getResult());
                    gridview.setAdapter(adapter);
                }
            }
        });
        // Sends the request with a loading message.
        d.request("正在加载中~");
    }
}
