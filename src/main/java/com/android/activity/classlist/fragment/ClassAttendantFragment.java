/*
 * Shows a class's duty roster for one week as seven weekday groups, loaded by a single request and
 * refreshed by pulling down the header. initBaseView reads the week flag and class id from the
 * arguments and wires the list, adapter and refresh header. The lazy-load base calls fetchData,
 * and each header pull calls onHeaderRefresh; both end in requestData. Its callback rebuilds
 * mList, the same list the adapter was built on, and then notifies the adapter.
 */
package com.android.activity.classlist.fragment;

import android.widget.ScrollView;

import com.android.activity.classlist.adapter.ClassAttendantAdapter;
import com.android.activity.classlist.model.ClassAttendantInfo;
import com.android.activity.classlist.model.ClassAttendantInfoList;
import com.android.activity.classlist.model.ClassAttendantInfoResult;
import com.android.http.request.GetClassAttendantReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.LazyLoadFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Describe:值日生情况
 */
@ContentViewInject(ContentViewId = R.layout.fragment_class_attendant)
public class ClassAttendantFragment extends LazyLoadFragment implements AbPullToRefreshView.OnHeaderRefreshListener {

    /**
     * After a successful response with a non-null list this holds exactly seven groups, index 0
     * for weekNum 1 through index 6 for weekNum 7; the adapter reads this same instance, so it is
     * cleared and refilled, never replaced.
     */
    private final List<ClassAttendantInfoList> mList = new ArrayList<ClassAttendantInfoList>();

    private ClassAttendantAdapter mAdapter;
    /**
     * When true, only entries with status 1 are grouped; when false, only entries with status 0.
     */
    private boolean isThisWeek;
    public static final String IS_THIS_WEEK = "is_this_week";

    private UnScrollListView mListView;

    private AbPullToRefreshView mPullToRefreshView;

    private String mClassId;

    @Override
    protected void initBaseView() {
        super.initBaseView();
        // getArguments() must be non-null here; a missing flag falls back to false, and "class_id"
        // is read by a literal key with no constant.
        isThisWeek = getArguments().getBoolean(IS_THIS_WEEK, false);
        mClassId = getArguments().getString("class_id");

        mListView = getView(R.id.listview);
        // The empty layout shows when mList has no groups, as after a successful response whose
        // list is null.
        mListView.setEmptyView(getView(R.id.empty_layout));
        mAdapter = new ClassAttendantAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);

        mPullToRefreshView = getView(R.id.pull_refresh);
        mPullToRefreshView.setLoadMoreEnable(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scrollview));
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        setLisener();
    }

    private void setLisener() {

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Passes false, while the first lazy load in fetchData passes true to the same request
        // call.
        requestData(false);
    }

    private void requestData(boolean readCache) {
        GetClassAttendantReq req = new GetClassAttendantReq();
        req.classId = mClassId;
        new DoNetWork(getActivity(), mHttpConfig, ClassAttendantInfoResult.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    try {
                        ClassAttendantInfoResult result = (ClassAttendantInfoResult) obj;
                        // Cleared before the null check, so a successful response without a list
                        // empties the view.
                        mList.clear();
                        if (result.getResult() != null) {
                            // One pass per weekday 1 to 7; entries with another weekNum or a
                            // non-matching status are never grouped and are not shown.
                            for (int i = 1; i <= 7; i++) {
                                List<ClassAttendantInfo> infoList = new ArrayList<ClassAttendantInfo>();
                                // Matched entries are removed from the response list, so later
                                // passes skip them: with isThisWeek true, {weekNum 3, status 1}
                                // joins the third group on pass 3 and is gone for passes 4 to 7.
                                Iterator<ClassAttendantInfo> it = result.getResult().iterator();
                                while (it.hasNext()) {
                                    ClassAttendantInfo info = it.next();
                                    if (info != null) {
                                        if (isThisWeek) {
                                            if (info.getStatus() == 1) {
                                                if (info.getWeekNum() == i) {
                                                    infoList.add(info);
                                                    it.remove();
                                                }
                                            }
                                        } else {
                                            if (info.getStatus() == 0) {
                                                if (info.getWeekNum() == i) {
                                                    infoList.add(info);
                                                    it.remove();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Added even when infoList is empty, so every successful pass
                                // yields seven groups.
                                ClassAttendantInfoList listInfo = new ClassAttendantInfoList();
                                listInfo.setList(infoList);
                                mList.add(listInfo);
                            }
                        }
                        // Skipped if grouping throws, which leaves mList partly rebuilt and the
                        // adapter not notified.
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on failure too, so the refresh header always closes.
                mPullToRefreshView.onHeaderRefreshFinish();
            }
        }).request(readCache);
    }

    @Override
    public void fetchData() {
        requestData(true);
    }
}
