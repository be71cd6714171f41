/*
 * Shows the user's elective teaching classes as a paged, pull-to-refresh list that can be narrowed
 * by a teaching plan and a type name. initBaseView builds the header bar, list and adapter, and
 * wires the header refresh (back to page one) and the footer load (next page) to getData.
 * initBaseData adds the filter button and row clicks, then loads the first page. The filter screen
 * sends planId and typeName back through onActivityResult, which restarts paging. Every load
 * shares pageNo and the list: a reply for page one clears the list first, and each reply with a
 * result advances pageNo.
 */
package com.android.activity.SelectCourse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.MyDeclareAdapter;
import com.android.activity.SelectCourse.model.MySecInfoBean;
import com.android.activity.SelectCourse.model.MySecListBean;
import com.android.http.request.GetMySecListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.base_layout)
public class MyDeclareClassActivity extends BaseActivity {
    private Activity mActivity;
    private EduBar bar;
    private ListView listview;
    private AbPullToRefreshView refreshViewiew;

    /**
     * pageNo is the next page to request. It starts at 1 and only a reply with a result advances
     * it, so a failed footer load asks for the same page again.
     */
    private int pageNo = 1, pageSize = PAGE_SIZE;
    private MyDeclareAdapter adapter;
    private List<MySecInfoBean> list;
    /**
     * A planId of 0 or an empty typeName means no filter, and getData then leaves that request
     * field unset.
     */
    private int planId = 0; // 教学计划ID
    private String typeName = "";

    @Override
    public void initBaseView() {
        mActivity = this;
        bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
        bar.setTitle("我的选修教学班");
        bar.mComplete.setText("筛选");

        listview = (ListView) getView(R.id.listview);
        listview.setEmptyView(getView(R.id.tv_no_data));
        list = new ArrayList<MySecInfoBean>();
        refreshViewiew = (AbPullToRefreshView) getView(R.id.refresh_view);
        // The adapter is given the same list instance that getData clears and fills, and setItems
        // hands that list back after each change.
        adapter = new MyDeclareAdapter(mActivity, list);
        listview.setAdapter(adapter);
        refreshViewiew
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        getData();
                    }
                });
        refreshViewiew.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Resetting to 1 before loading makes the reply callback clear the list instead of
                // appending to it.
                pageNo = 1;
                getData();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled return, or one without data, keeps the current filters and rows. A missing
        // "typeName" extra comes back as null, which getData treats the same as an empty name.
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
                Intent intent = new Intent(mActivity, StudentApplySearchActivity.class);
                // onActivityResult does not check this request code, so any OK result that carries
                // data is taken as new filter values.
                startActivityForResult(intent, 100);

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                Object o = listview.getItemAtPosition(position);
                // Positions whose item is not a MySecInfoBean are ignored.
                if (o instanceof MySecInfoBean) {
                    MySecInfoBean bean = (MySecInfoBean) o;
                    Intent intent = new Intent(mActivity, MyDeclareClassApplyActivity.class);
                    // MyDeclareClassApplyActivity reads this value back from the same "id" key.
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }
            }
        });
        getData();
    }

    private void getData() {
        GetMySecListReq req = new GetMySecListReq();
        if (planId != 0) {
            // The id is sent as text; for example, planId 12 becomes "12".
            req.planId = "" + planId;
        }
        if (typeName != null && !typeName.isEmpty()) {
            req.typeName = typeName;
        }
        req.pageSize = pageSize;
        req.pageNo = pageNo;
        DoNetWork doNetWork = new DoNetWork(mActivity,
                mHttpConfig, MySecListBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean result, Object obj) {
                        // Both indicators are stopped on every reply, success or failure, so
                        // whichever gesture started the load stops spinning.
                        refreshViewiew.onFooterLoadFinish();
                        refreshViewiew.onHeaderRefreshFinish();
                        if (result) {
                            MySecListBean msg = (MySecListBean) obj;
                            // When the reply has no result, the page counter and the list are
                            // left as they are.
                            if (msg.getResult() != null) {
                                // Example: after a header refresh pageNo is 1, so the list is
                                // cleared, page one is appended and pageNo becomes 2. The next
                                // footer load then asks for page 2 and appends it.
                                if (pageNo == 1) {
                                    list.clear();
                                }
                                pageNo++;
                                list.addAll(msg.getResult().getData());
                                adapter.setItems(list);
                            }
                        }
                    }
                });
        doNetWork.request("正在加载中~");
    }
}
