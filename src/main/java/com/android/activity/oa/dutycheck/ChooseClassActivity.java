/*
 * Lets the user pick a class from a grade-grouped list loaded from the server and returns the
 * choice to the caller. The adapter is built over gradeClasses, the same list the network callback
 * fills, so adding to it and calling notifyDataSetChanged is what makes the rows appear. A class
 * tap comes back through setOnClickImp, which finishes with RESULT_OK and the chosen id and name.
 * The optional "all" button also finishes with RESULT_OK but adds neither extra.
 */
package com.android.activity.oa.dutycheck;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.activity.oa.dutycheck.adapter.ChooseClassAdapter;
import com.android.http.reply.GetGradeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollExpandableListView;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.ac_choose_class)
public class ChooseClassActivity extends BaseActivity implements ChooseClassAdapter.ChildOnClickImp {
    private UnScrollExpandableListView myListView;
    private EduBar eduBar;
    private ChooseClassAdapter adapter;
    /**
     * Shared with the adapter, so it must stay the same instance; the adapter only sees items
     * added to this object.
     */
    private List<GradeClass> gradeClasses = new ArrayList<>();
    private TextView tvSelectAll;
    /**
     * A missing extra reads as false, so the "all" option stays hidden unless the caller asks for
     * it.
     */
    public static final String PARAM_SELECT_ALL_ENABLE = "select_all";//是否启用“全部”选项
    @Override
    public void initBaseView() {
        super.initBaseView();
        eduBar=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
        eduBar.setTitle("选择班级");
        myListView=(UnScrollExpandableListView)getView(R.id.exlv_choosegrade);
        tvSelectAll = (TextView) getView(R.id.tv_all);
        myListView.setGroupIndicator(null);
        // The empty view shows while gradeClasses has no items, for example before the reply
        // arrives or after a failed request.
        myListView.setEmptyView(getView(R.id.empty_view));
        adapter = new ChooseClassAdapter(this, gradeClasses);
        adapter.setChildOnClickImp(this);
        myListView.setAdapter(adapter);
        tvSelectAll.setVisibility(getIntent().getBooleanExtra(PARAM_SELECT_ALL_ENABLE, false) ? View.VISIBLE : View.GONE);
        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scroll_view));
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        getGradeClassData();
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the launching intent unchanged, so the caller gets its own extras but
                // no classId or className.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    private void getGradeClassData() {
        GetGradeReq getGradeReq = new GetGradeReq();
        new DoNetWork(this, mHttpConfig, GradeResult.class, getGradeReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msg) {
                if (success) {
                    try {
                        GradeResult result = (GradeResult) msg;
                        // Each successful reply appends, and the list is not cleared first. If the
                        // result is malformed, the exception is only logged, the list stays as it
                        // was, and the adapter is still refreshed.
                        gradeClasses.addAll(result.getResult().getGradeList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }).request(true);
    }

    @Override
    public void setOnClickImp(String id, String ed) {
        // Reuses getIntent(), so any extras the caller sent come back alongside classId and
        // className.
        Intent intent = getIntent();
        intent.putExtra("classId", id);
        intent.putExtra("className", ed);
        setResult(RESULT_OK, intent);
        finish();
    }
}
