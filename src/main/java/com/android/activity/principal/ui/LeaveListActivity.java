/*
 * Shows a paged list of one teacher's leave records for a department and date range taken from the
 * launching Intent, with a popup that filters by approval state. initBaseView binds the views and
 * hands the adapter the shared mLeaveInfo list, and initBaseData builds the popup before the first
 * getData call. getData sends the page, range and optional status filter, and its callback
 * replaces or extends mLeaveInfo depending on page. Pull-down, pull-up and every filter choice all
 * funnel into getData after adjusting page and leaveType.
 */
package com.android.activity.principal.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.adapter.AskForLeaveMineListAdapter;
import com.android.activity.oa.askforleave.bean.MineLeaveListBean;
import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.android.http.reply.LeaveTeacherLeaveListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_leave_list)
public class LeaveListActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private Activity mActivity;
    private TextView back, title, type;
    private UnScrollListView listview;
    private AbPullToRefreshView pull_refresh;
    private PopupWindow pw;
    private TextView tvAll;
    private TextView tvApprovaling;
    private TextView tvWaitApproval;
    private TextView tvUndone;
    private TextView tvComplete;
    /**
     * Department id from the Intent, 0 when the extra is missing; it is sent as text, so 12
     * becomes "12".
     */
    private int deptId;
    private String username;
    private String beginTime;
    private String endTime;
    /**
     * One-based page number; when it is 1 the next response replaces the list, and higher values
     * append to it.
     */
    private int page = 1;
    private AskForLeaveMineListAdapter mAdapter;
    /**
     * The one list the adapter shows; it is only cleared and refilled in place and, being final,
     * never reassigned, so the adapter always sees the current rows.
     */
    private final List<MineLeaveInfo> mLeaveInfo = new ArrayList<>();
    /**
     * Status filter code for the request; null or empty means no filter is sent.
     */
    private String leaveType;


    @Override
    public void initBaseView() {
        mActivity = this;
        deptId = getIntent().getIntExtra("deptId", 0);
        username = getIntent().getStringExtra("username");
        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");
        back = (TextView) getView(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaveListActivity.this.finish();
            }
        });
        title = (TextView) getView(R.id.tv_title);
        type = (TextView) getView(R.id.tv_type);
        title.setText(username);
        type.setOnClickListener(this);
        pull_refresh = (AbPullToRefreshView) getView(R.id.refresh_view);
        listview = (UnScrollListView) getView(R.id.listview);
        pull_refresh.setOnHeaderRefreshListener(this);
        pull_refresh.setOnFooterLoadListener(this);
        // The adapter is given mLeaveInfo itself, so getData only has to change that list and call
        // notifyDataSetChanged.
        mAdapter = new AskForLeaveMineListAdapter(mActivity, mLeaveInfo, true, false);
        listview.setAdapter(mAdapter);
        // tv_no_data is shown whenever the adapter is empty, including when a filter returns
        // nothing.
        listview.setEmptyView(getView(R.id.tv_no_data));
    }

    @Override
    public void initBaseData() {
        initPopupwindow();

        getData(true);

    }

    private void getData(boolean isLoading) {
        LeaveTeacherLeaveListReq req = new LeaveTeacherLeaveListReq();
        // pageType is always "2" here; the remaining fields narrow the records to this teacher,
        // department and date range.
        req.pageType = "2";
        req.begin = beginTime;
        req.end = endTime;
        req.departId = deptId + "";
        req.teacherName = username;

        // The All option stores an empty string, so it is treated the same as the initial null and
        // sends no vacationStatus.
        if(leaveType != null && !leaveType.isEmpty()) {
            req.vacationStatus = leaveType;

        }

        req.pageNo = page;
        req.pageSize = PAGE_SIZE;
        new DoNetWork(mActivity, mHttpConfig, MineLeaveListBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean isSuccess, Object response) {
                // Both conditions are evaluated; a failed call or a null response skips the list
                // update entirely.
                if (isSuccess & response != null) {
                    MineLeaveListBean bean = (MineLeaveListBean) response;

                    List<MineLeaveInfo> data;
                    // Any exception while reaching into the result, such as a null result, counts
                    // as no data.
                    try {

                        data = bean.getResult().getData();
                    } catch (Exception e) {
                        data = null;
                    }
                    // An empty reply on page 1 clears the list, while on a later page it simply
                    // appends nothing.
                    if (data == null) data = new ArrayList<>();
                    if (page > 1) {
                        mLeaveInfo.addAll(data);
                    } else {
                        mLeaveInfo.clear();
                        mLeaveInfo.addAll(data);
                    }


                    mAdapter.notifyDataSetChanged();

                } else if (page > 1) {
                    // A failed request for page 3 leaves page at 2, so the next pull-up retries
                    // page 3; a failure on page 1 keeps page at 1.
                    page--;
                }
                // Both indicators are stopped on every outcome, because this one callback serves
                // pull-down, pull-up and filter requests alike.
                pull_refresh.onHeaderRefreshFinish();
                pull_refresh.onFooterLoadFinish();
            }
        }).request(isLoading);
    }

    private void initPopupwindow() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pw_leave, null);
        pw = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        tvAll = (TextView) view.findViewById(R.id.tv_all);
        tvApprovaling = (TextView) view.findViewById(R.id.tv_approvaling);
        tvWaitApproval = (TextView) view.findViewById(R.id.tv_wait_approval);
        tvUndone = (TextView) view.findViewById(R.id.tv_undone);
        tvComplete = (TextView) view.findViewById(R.id.tv_complete);
        tvAll.setOnClickListener(this);
        tvApprovaling.setOnClickListener(this);
        tvWaitApproval.setOnClickListener(this);
        tvUndone.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        // Focusable together with a background drawable and outside touch lets the popup close on
        // a tap outside it or on the back key.
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);

    }

    private void showPop() {
        // Builds the popup on demand if it does not exist yet; it then opens 20 pixels below the
        // type label.
        if (pw == null) initPopupwindow();
        pw.showAsDropDown(type, 0, 20);
    }

    private void seleceView(TextView view) {

        // All five options are cleared before the chosen one is marked, so exactly one appears
        // selected, and its label is copied into the type header.
        tvAll.setSelected(false);
        tvApprovaling.setSelected(false);
        tvWaitApproval.setSelected(false);
        tvUndone.setSelected(false);
        tvComplete.setSelected(false);
        view.setSelected(true);
        type.setText(view.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                seleceView(tvAll);
                pw.dismiss();
                // Each option resets page to 1 so the response replaces the list rather than
                // appending to it; the status code sent is the literal assigned in that case.
                leaveType = "";
                page = 1;
                getData(true);
                break;
            case R.id.tv_approvaling:
                seleceView(tvApprovaling);
                pw.dismiss();
                leaveType = "1";
                page = 1;
                getData(true);
                break;
            case R.id.tv_complete:
                seleceView(tvComplete);
                pw.dismiss();
                leaveType = "2";
                page = 1;
                getData(true);
                break;
            case R.id.tv_type:
                showPop();
                break;
            case R.id.tv_undone:
                seleceView(tvUndone);
                pw.dismiss();
                page = 1;
                leaveType = "4";
                getData(true);
                break;
            case R.id.tv_wait_approval:
                seleceView(tvWaitApproval);
                pw.dismiss();
                leaveType = "0";
                page = 1;
                getData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        page = 1;
        // A pull-down restarts at page 1 and passes false, unlike the first load and filter
        // changes, which pass true.
        getData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // page is advanced before the request and is rolled back if it fails.
        page++;
        getData(false);
    }

}
