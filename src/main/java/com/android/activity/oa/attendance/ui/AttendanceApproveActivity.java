/*
 * Shows a paged, pull-to-refresh list of attendance requests awaiting approval and lets the user
 * approve or reject each one. initBaseView binds the views, initBaseData builds the adapter and
 * hooks up the button, row, header and footer listeners, and onResume loads page 1. requestData
 * and the pull gestures share pageNo: page 1 replaces the list, later pages append to it, and each
 * successful response advances pageNo. attendance sends an approve or reject decision and then
 * reloads from page 1.
 */
package com.android.activity.oa.attendance.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.SignInBean;
import com.android.activity.oa.attendance.adapter.AttendanceApproveAdapter;
import com.android.activity.oa.attendance.bean.AttendanceApproveInfoBean;
import com.android.activity.oa.attendance.bean.AttendanceApproveListBean;
import com.android.http.reply.AttendanceApproveListReq;
import com.android.http.reply.AttendanceApproveReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EditTDialog;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤审批
 */
@ContentViewInject(ContentViewId = R.layout.base_layout)
public class AttendanceApproveActivity extends BaseActivity {
    private UnScrollListView listview;
    private AbPullToRefreshView refreshView;
    /**
     * Holds the rows the adapter shows; a page-1 response replaces this reference with the
     * server's list, so it is not always the instance created in initBaseData.
     */
    private List<AttendanceApproveInfoBean> list;
    private AttendanceApproveAdapter adapter;
    /**
     * 当前页数据
     */
    public int pageNo = 1;
    /**
     * 每页加载的数据
     */
    private int pageSize = PAGE_SIZE;
    private Activity mActivity;

    /**
     * listview and refreshView are set here and then used by initBaseData, so the views must be
     * bound before the data setup runs.
     */
    @Override
    public void initBaseView() {
        mActivity = this;
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("考勤审批");
        refreshView = (AbPullToRefreshView) getView(R.id.refresh_view);
        listview = (UnScrollListView) getView(R.id.listview);
        listview.setEmptyView(getView(R.id.tv_no_data));
    }

    @Override
    public void initBaseData() {
        list = new ArrayList<>();
        adapter = new AttendanceApproveAdapter(this, list);
        // Both adapter buttons lead here. tv_reject opens a reject dialog whose reason is
        // mandatory and sends status 3; any other button opens an approve dialog whose reason may
        // be blank and sends status 2.
        adapter.setOnButtonClickListener(new AttendanceApproveAdapter.onButtonClickListener() {
            @Override
            public void onButtonClickListener(View view, final AttendanceApproveInfoBean item) {
                if (view.getId() == R.id.tv_reject) {
                    final EditTDialog agreeDialog = new EditTDialog(mActivity, "驳回考勤审批");
                    agreeDialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            agreeDialog.dismiss();
                        }
                    });
                    agreeDialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty reason stops the request and keeps the dialog open;
                            // whitespace alone still passes because the text is not trimmed.
                            if (agreeDialog.et_content.getText().toString().isEmpty()) {
                                ToastUtils.showShortMes(mActivity, "请先填写驳回理由");
                                return;
                            }
                            attendance(item, "3", agreeDialog.et_content.getText().toString());
                            agreeDialog.dismiss();
                        }
                    });
                    agreeDialog.setMaxLengh(30);
                    agreeDialog.show();
                } else {
                    final EditTDialog dialog = new EditTDialog(mActivity, "同意考勤审批");
                    dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attendance(item, "2", dialog.et_content.getText().toString());
                            dialog.dismiss();
                        }
                    });
                    dialog.setMaxLengh(30);
                    dialog.show();
                }
            }
        });
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is checked with instanceof, so a click on anything that is not an
                // AttendanceApproveInfoBean row does nothing.
                Object obj = listview.getItemAtPosition(position);
                if (obj instanceof AttendanceApproveInfoBean) {
                    AttendanceApproveInfoBean bean = (AttendanceApproveInfoBean) obj;

                    Intent intent = new Intent(mActivity, AttendanceDetailActivity.class);
                    // AttendanceDetailActivity receives type 2, the recordId as id, and procInstId
                    // from this screen.
                    intent.putExtra("type", 2);
                    intent.putExtra("id", bean.getRecordId());
                    intent.putExtra("procInstId",bean.getProcInstId());
                    startActivity(intent);
                }

            }
        });
        refreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pull-down restarts from page 1 so that the response replaces the list; it passes
                // false, unlike the true used on resume.
                pageNo = 1;
                requestData(false);
            }
        });
        refreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Pull-up requests the page held in pageNo, which the last successful load has
                // already moved past the rows on screen.
                requestData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so returning from the detail screen shows fresh data.
        // pageNo is reset here, so a resume reloads the list from page 1 and replaces it.
        pageNo = 1;
        requestData(true);
    }

    private void attendance(AttendanceApproveInfoBean item, String status, String reason) {
        AttendanceApproveReq req = new AttendanceApproveReq();
        req.procInstId = item.getProcInstId();
        req.status = status;
        req.userId = item.getUserId();
        req.recordId = item.getRecordId() + "";
        req.reason = reason;

        new DoNetWork(mActivity, mHttpConfig, SignInBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                // Only on success is the server's message shown as a toast and the list reloaded
                // from page 1 with the visible flag; on failure nothing in this callback reacts.
                if (isSuccess) {
                    SignInBean signInBean = (SignInBean) response;
                    ToastUtils.showShortMes(mActivity, signInBean.getResult().getMsg());
                    pageNo = 1;
                    requestData(true);
                }
            }
        }).request();
    }

    public void requestData(boolean isVisible) {
        final AttendanceApproveListReq req = new AttendanceApproveListReq();
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        // Every list request from this screen sends pageType "1" together with the current pageNo
        // and pageSize.
        req.pageType = "1";
        new DoNetWork(mActivity, mHttpConfig, AttendanceApproveListBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    AttendanceApproveListBean bean = (AttendanceApproveListBean) response;
                    if (bean.getResult() != null) {
                        // Example: resume sets pageNo to 1, the returned rows replace list, and
                        // pageNo becomes 2; a pull-up then fetches page 2, appends its rows, and
                        // leaves pageNo at 3.
                        if (pageNo == 1) {
                            list = bean.getResult().getData();
                        } else {
                            list.addAll(bean.getResult().getData());
                        }
                        adapter.setItems(list);
                    }
                    // pageNo advances on every successful response, even when result is null; a
                    // failed call leaves it unchanged, so the next pull-up asks for the same page
                    // again.
                    pageNo++;
                }
                // Both finish calls run after every response, success or failure, because this
                // callback does not track whether a header or a footer gesture started it.
                refreshView.onHeaderRefreshFinish();
                refreshView.onFooterLoadFinish();
            }
        }).request(isVisible);
    }
}
