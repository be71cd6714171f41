/*
 * Shows a paged, pull-to-refresh list of elective course application summaries that can be
 * filtered by teaching plan and course type through StudentApplySearchActivity. initBaseView
 * builds the bar, the list and its adapter, and wires header refresh (which resets to page 1) and
 * footer load. initBaseData wires the filter button and row clicks, then loads the first page.
 * getData sends the current planId, typeName, pageNo and pageSize; on a usable reply, page 1
 * clears the shared list, pageNo advances and the rows are appended. A filter result from the
 * search screen resets to page 1 and reloads.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.StudentApplyManagerAdapter;
import com.android.activity.SelectCourse.model.StudentApplyInfoBean;
import com.android.http.reply.GetStudentApplyListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生选课班级：各选修课的报名人数（已确认、未确认），点开看报名学生
 */
@ContentViewInject(ContentViewId = R.layout.base_layout)
public class StudentApplyManagerActivity extends BaseActivity {
    private Activity mActivity;
    private EduBar bar;
    private ListView listview;
    private AbPullToRefreshView refreshView;
    /**
     * pageNo is the next page to request; it starts at 1 and is incremented only after a usable
     * reply, so a failed load asks for the same page again.
     */
    private int pageNo = 1, pageSize = PAGE_SIZE;
    private StudentApplyManagerAdapter adapter;
    private List<StudentApplyInfoBean> list;
    /**
     * 0 means no plan filter; getData then leaves req.planId unset.
     */
    private int planId = 0;
    /**
     * Empty means no type filter; getData also treats null as no filter, which covers a result
     * intent without the extra.
     */
    private String typeName = "";

    @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("学生选课班级");
        bar.mComplete.setText("筛选");
        listview = (ListView) getView(R.id.listview);
        listview.setEmptyView(getView(R.id.tv_no_data));
        // This one list instance is handed to the adapter and later cleared and appended in
        // getData, so the adapter and the activity share it.
        list = new ArrayList<StudentApplyInfoBean>();
        refreshView = (AbPullToRefreshView) getView(R.id.refresh_view);
        adapter = new StudentApplyManagerAdapter(mActivity, list);
        listview.setAdapter(adapter);
        refreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                getData();
            }
        });
        refreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Restarting at page 1 makes getData clear the list before adding the reply, so a
                // refresh replaces rows instead of appending duplicates.
                pageNo = 1;
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result carrying data is applied whatever the request code; the search screen
        // returns "" and 0 for "all", which clear both filters here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            typeName = data.getStringExtra("typeName");
            planId = data.getIntExtra("planId", 0);
            pageNo = 1;
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initBaseData() {
        bar.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is not checked when the result comes back.
                startActivityForResult(new Intent(mActivity, StudentApplySearchActivity.class), 100);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only StudentApplyInfoBean rows open the detail screen, passing that row's id
                // under "id".
                Object o = listview.getItemAtPosition(position);
                if (o instanceof StudentApplyInfoBean) {
                    Intent intent = new Intent(mActivity, MyDeclareClassApplyActivity.class);
                    intent.putExtra("id", ((StudentApplyInfoBean) o).getId());
                    startActivity(intent);
                }
            }
        });
        getData();
    }

    private void getData() {
        GetStudentApplyListReq req = new GetStudentApplyListReq();
        // Example: planId 5 and typeName "" send planId "5" and no typeName; planId 0 and typeName
        // "A" send only typeName "A".
        if (planId != 0) {
            req.planId = "" + planId;
        }
        if (typeName != null && !typeName.isEmpty()) {
            req.typeName = typeName;
        }
        req.pageSize = pageSize;
        req.pageNo = pageNo;
        new DoNetWork(mActivity, mHttpConfig, StudentApplyListBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                // Both pull indicators are finished on every reply, success or failure, so neither
                // stays spinning.
                refreshView.onFooterLoadFinish();
                refreshView.onHeaderRefreshFinish();
                StudentApplyListBean msg = (StudentApplyListBean) obj;
                if (result && msg != null && msg.result != null && msg.result.data != null) {
                    // Example: after a refresh pageNo is 1, so the list is cleared, page 1 is
                    // appended and pageNo becomes 2; the next footer load then requests page 2 and
                    // appends to it.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    pageNo++;
                    list.addAll(msg.result.data);
                    adapter.setItems(list);
                }
            }
        }).request("正在加载中~");
    }

    /** 学生选课班级列表（分页）的返回 */
    public static class StudentApplyListBean extends EmptyBean {
        /**
         * Page wrapper of the reply; data holds the rows of the requested page.
         */
        public Page result;

        public static class Page {
            public int pageCount;
            public List<StudentApplyInfoBean> data;
        }
    }
}
