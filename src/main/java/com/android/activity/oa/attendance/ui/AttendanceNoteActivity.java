/*
 * Lists attendance records for the logged-in user's school and calendar a page at a time, with
 * pull-to-refresh and load-more. The filters come from AttendanceSearchActivity and are stored in
 * fields that every request sends when they are non-empty. onResume resets to page 1 and reloads,
 * which applies new filters returned by the search screen and changes made on the detail screen.
 * Tapping a row opens AttendanceDetailActivity with an id and type chosen from the record's
 * status.
 */
package com.android.activity.oa.attendance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.attendance.adapter.AttendanceNoteAdapter;
import com.android.activity.oa.attendance.bean.AttendanceNoteBean;
import com.android.activity.oa.attendance.bean.AttendanceNoteInfoBean;
import com.android.http.reply.AttendanceNoteReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.base_layout)
public class AttendanceNoteActivity extends BaseActivity {
    private UnScrollListView listview;
    private AttendanceNoteAdapter adapter;
    private List<AttendanceNoteInfoBean> list;
    private AbPullToRefreshView refreshView;
    private Activity mActivity;
    /*
    请求参数
     */
    private int pageNum = 1;
    private int pageSize = PAGE_SIZE;
    private String departId = "";
    private String period = "";
    private String status = "";
    private String begin = "";
    private String end = "";
    private String userName = "";

    @Override
    public void initBaseView() {
        mActivity = this;
        EduBar mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEARCH, this);
        mEduBar.setTitle("考勤记录");
        mEduBar.mIbSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AttendanceSearchActivity.class);
                intent.putExtra("departId", departId);
                // The same key is read back in onActivityResult.
                intent.putExtra("peroid", period);
                intent.putExtra("status", status);
                intent.putExtra("begin", begin);
                intent.putExtra("end", end);
                // onActivityResult matches this request code 100.
                startActivityForResult(intent, 100);
            }
        });

        refreshView = (AbPullToRefreshView) getView(R.id.refresh_view);
        listview = (UnScrollListView) getView(R.id.listview);
        listview.setEmptyView(getView(R.id.tv_no_data));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return carrying data replaces every filter. A
        // missing key yields null, which TextUtils.isEmpty treats as empty, so that filter is
        // simply dropped from the next request.
        if (requestCode == 100 && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            departId = bundle.getString("departId");
            period = bundle.getString("peroid");
            status = bundle.getString("state");
            begin = bundle.getString("start");
            end = bundle.getString("end");
            // userName is read back here although the search button does not pass it to the search
            // screen.
            userName = bundle.getString("userName");

        }
    }

    @Override
    public void initBaseData() {
        list = new ArrayList<>();
        adapter = new AttendanceNoteAdapter(mActivity, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = listview.getItemAtPosition(position);
                // getItemAtPosition can return non-record items, so only record rows open the
                // detail screen.
                if (object instanceof AttendanceNoteInfoBean) {
                    AttendanceNoteInfoBean bean = (AttendanceNoteInfoBean) object;
                    Intent intent = new Intent(mActivity, AttendanceDetailActivity.class);
                    // Field records pass their record id with type 2, and other records pass their
                    // own id with type 1, which is the sign-in branch in AttendanceDetailActivity.
                    if (bean.getStatus() == 6) {//外勤记录
                        intent.putExtra("id", bean.getRecordId());
                        intent.putExtra("type", 2);
                    } else {// 正常考勤记录
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("period",bean.getPeriod());
                    startActivity(intent);
                }
            }
        });
        refreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down restarts from the first page without the loading dialog.
                pageNum = 1;
                requestData(false);
            }
        });
        refreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Load-more uses pageNum as it stands, because it was already advanced after the
                // last successful page.
                requestData(false);
            }
        });

    }

    /*
    每次从页面返回时都刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every return to this screen, including right after
        // onActivityResult has stored new filters.
        pageNum = 1;
        requestData(true);
    }

    private void requestData(boolean isShowDialog) {
        AttendanceNoteReq req = new AttendanceNoteReq();
        req.schoolId = app.getLoginInfo().getSchool().getId();
        req.calendarId = app.getLoginInfo().getSchool().getSchoolCalendar().getId();
        if (!TextUtils.isEmpty(departId)) {
            req.departId = departId;
        }
        if (!TextUtils.isEmpty(period)) {
            req.period = period;
        }
        if (!TextUtils.isEmpty(status)) {
            req.status = status;
        }
        if (!TextUtils.isEmpty(begin)) {
            req.begin = begin;
        }
        if (!TextUtils.isEmpty(end)) {
            req.end = end;
        }
        if (!TextUtils.isEmpty(userName)) {
            req.userName = userName;
        }
        // start carries the page number, not an item offset.
        req.start = pageNum;
        req.limit = pageSize;
        new DoNetWork(mActivity, mHttpConfig, AttendanceNoteBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucceed, Object obj) {
                if (isSucceed) {
                    AttendanceNoteBean bean = (AttendanceNoteBean) obj;
                    if (bean != null) {
                        if (pageNum == 1) {
                            // Page 1 replaces the list with the reply's own list, so the adapter
                            // is given the new list through setItems.
                            list = bean.getResult().getData();
                        } else {
                            list.addAll(bean.getResult().getData());
                        }
                        adapter.setItems(list);
                    }
                    // Advances only on a successful request, even if the reply is null. For
                    // example, after page 1 loads, pageNum is 2 and the next footer load fetches
                    // page 2.
                    pageNum++;
                }

                // Both indicators are stopped whatever the outcome, so a failed request does not
                // leave a spinner running.
                refreshView.onHeaderRefreshFinish();
                refreshView.onFooterLoadFinish();
            }
        }).request(isShowDialog);
    }
}
