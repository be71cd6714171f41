/*
 * Shows a paged, pull-to-refresh list of attendance records for one class, filtered by a status
 * string. initBaseView reads the status and a JSON-encoded class item from the fragment arguments,
 * then wires up the list, the adapter and the pull view. fetchData, a header pull or a footer pull
 * then calls requestData. The request callback replaces or extends mList, using currentPage and
 * maxPage, which the pull handlers also read and change.
 */
package com.android.activity.banpai.fragment;

import android.widget.ListView;
import android.widget.ScrollView;

import com.android.activity.banpai.adapter.BanpaiAttendanceDetailAdapter;
import com.android.activity.banpai.model.AttendanceDetail;
import com.android.activity.banpai.model.AttendanceDetailResultBean;
import com.android.activity.banpai.model.BanpaiAttendanceListItem;
import com.android.http.request.GetBanpaiAttendanceDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.LazyLoadFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 扶班-考勤信息 -- 班级考勤信息
 */

@ContentViewInject(ContentViewId = R.layout.fragment_banpai_attendance_detail)
public class AttendanceDetailFragment extends LazyLoadFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private AbPullToRefreshView mPullToRefreshView;
    private ListView mListView;
    /**
     * This list is final and is only cleared or appended in place, because this same instance is
     * handed to the adapter in initBaseView.
     */
    private final List<AttendanceDetail> mList = new ArrayList<>();

    private BanpaiAttendanceDetailAdapter mAdapter;

    /**
     * Class item decoded from the "data" argument; its school, grade and class ids select whose
     * attendance is requested.
     */
    private BanpaiAttendanceListItem mData;

    /**
     * Status filter from the "status" argument, passed unchanged into each request.
     */
    private String status;


    @Override
    protected void initBaseView() {
        super.initBaseView();
        status = getArguments().getString("status");
        final String dataStr = getArguments().getString("data");
        mData = new Gson().fromJson(dataStr, BanpaiAttendanceListItem.class);
        mListView = (ListView) getView(R.id.listview);
        mListView.setEmptyView(getView(R.id.empty_layout));
        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);
        mAdapter = new BanpaiAttendanceDetailAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);


        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scrollview));
    }

    private final int LIMIT_SIZE = 10;
    /**
     * One-based page number, sent unchanged as req.start together with a limit of LIMIT_SIZE.
     */
    private int currentPage = 1;

    /**
     * Page count from the last successful response. It stays 0 until one arrives, so a footer pull
     * before that only shows the all-loaded toast.
     */
    private int maxPage;


    private void requestData(boolean isShowProgressDlg) {
        GetBanpaiAttendanceDetailReq req = new GetBanpaiAttendanceDetailReq();
        if (mData != null) {
            req.userType = "3";
            req.schoolId = mData.getSchoolId();
            req.gradeId = mData.getGradeId();
            req.classId = mData.getClassId();
            req.start = currentPage;
            req.limit = LIMIT_SIZE;
            req.status = this.status;
        }
        new DoNetWork(getActivity(), mHttpConfig, AttendanceDetailResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isOk, Object bean) {
                // 成功
                if (isOk) {
                    // Any exception here, such as a failed cast, is only printed, so the adapter
                    // refresh and the indicator release below still run.
                    try {
                        AttendanceDetailResultBean resultBean = (AttendanceDetailResultBean) bean;
                        if (resultBean.getResult() != null) {
                            maxPage = resultBean.getResult().getPageCount();
                            // Page 1 replaces the list, as on first load or header refresh, while
                            // later pages append. For example, with pageCount 3, a footer pull at
                            // page 2 fetches page 3 and adds its rows under the earlier ones.
                            if (currentPage == 1) {
                                mList.clear();
                            }

                            if (resultBean.getResult().getData() != null) {
                                mList.addAll(resultBean.getResult().getData());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (currentPage > 1) {
                    // A failed page 1 keeps the rows already shown, since only a successful
                    // response clears them.
                    currentPage--;
                }
                // 刷新数据
                mAdapter.notifyDataSetChanged();
                // Both indicators are ended because the callback cannot tell whether a header or a
                // footer pull started the request.
                mPullToRefreshView.onHeaderRefreshFinish();
                mPullToRefreshView.onFooterLoadFinish();
            }
        }).request(isShowProgressDlg, "获取考勤信息");
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to page 1 makes the callback clear mList before adding the fresh rows.
        currentPage = 1;
        requestData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Page advances before the request; if that request fails, currentPage is rolled back in
        // the result callback, so the next pull asks for the same page.
        if (currentPage < maxPage) {
            currentPage++;
            requestData(false);
        } else {
            Tools.showToast("已加载全部数据", getActivity());
            // On the last page no request is sent, so the footer has to be ended here directly.
            mPullToRefreshView.onFooterLoadFinish();
        }
    }


    @Override
    public void fetchData() {
        // Loads the current page with a progress dialog, whereas header and footer pulls load
        // without one.
        requestData(true);
    }
}
