/*
 * Shows the user's shared homework in a pull-to-refresh list and loads it from the server ten
 * items at a time. initBaseView builds the views, wires the search button and starts the first
 * request. Header pulls restart at page one and footer pulls ask for the next page; both go
 * through requestData, which shares pageNo and mShareList with the adapter. The search button
 * opens a filter screen, and its result replaces the name and date filters and reloads from page
 * one.
 */
package com.android.activity.homeworkmanage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.adapter.ShareHomeworkAdapter;
import com.android.activity.homeworkmanage.model.HomeWorkShareBean;
import com.android.activity.homeworkmanage.model.HomeWorkShareInfo;
import com.android.activity.homeworkmanage.model.HomeWorkShareResult;
import com.android.activity.outsideschooperformance.FilterTimeActivity;
import com.android.http.reply.HomeWorkShareListReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.AutoHeightListView;

import java.util.ArrayList;

/**
 * 我的作业分享列表.
 */
@ContentViewInject(ContentViewId = R.layout.activity_homework_my_share_list)
public class MyShareHomeWorkListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

    /**
     * Request code for the filter screen; onActivityResult checks only the result code and the
     * data, not this value.
     */
    public static final int REQUESTCODE = 100;
    private EduBar eb;
    private ShareHomeworkAdapter mAdapter;
    private AbPullToRefreshView myAbPullToRefreshView;
    private AutoHeightListView listView;
    /**
     * 1-based number of the next page to request. It grows only after a response that carries data
     * and is reset to 1 before each fresh load: the first load asks for 1 and leaves 2, so the
     * next footer pull asks for 2.
     */
    private int pageNo = 1;
    private final String pageLimit = "10";
    /**
     * The adapter gets this list once and it is refilled in place, so the adapter and the activity
     * always hold the same instance.
     */
    private final ArrayList<HomeWorkShareInfo> mShareList = new ArrayList<HomeWorkShareInfo>();
    /**
     * Filters returned by the filter screen; they stay null until the first result and are sent
     * with every request.
     */
    private String startDate;
    private String endDate;
    private String studentName;

    @Override
    public void initBaseView() {
        initView();
        setListener();
        // Only the first load passes true to show the request's progress display; loads started by
        // a pull pass false.
        requestData(true);
    }

    @Override
    public void initBaseData() {

    }

    private void initView() {
        eb = new EduBar(EduBar.HEADER_STYLE_TITLE_RIGHT_IMAGE, this);
        eb.setTitle(getString(R.string.my_share_homework_title));
        eb.mSettingButton.setImageResource(R.drawable.icon_search_blue);

        myAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.homework_share_view);
        myAbPullToRefreshView.setOnHeaderRefreshListener(this);
        myAbPullToRefreshView.setOnFooterLoadListener(this);

        listView = (AutoHeightListView) findViewById(R.id.lv_homework_share);
        mAdapter = new ShareHomeworkAdapter(this, mShareList);
        listView.setAdapter(mAdapter);
        listView.setEmptyView(findViewById(R.id.empty_view));
        Tools.disableAutoScrollToBottom((ScrollView) findViewById(R.id.scrollview));
    }

    private void setListener() {
        eb.mSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyShareHomeWorkListActivity.this, FilterTimeActivity.class);
                // Dates are forwarded only when a start date is set, and endDate goes along with
                // it, so on first use the filter screen opens without dates.
                if (!TextUtils.isEmpty(startDate)) {
                    intent.putExtra("start_time", startDate);
                    intent.putExtra("stop_time", endDate);
                }
                if (!TextUtils.isEmpty(studentName)) intent.putExtra("studentName", studentName);
                // Asks the filter screen to offer a student-name search as well as the dates.
                intent.putExtra("need_to_search_stuname", true);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
    }

    private void requestData(boolean isShow) {
        HomeWorkShareListReq req = new HomeWorkShareListReq();
        req.begin = startDate;
        req.end = endDate;
        req.calendarId = Common.CALENDAR_ID;
        // The page number itself goes into start as a string, and limit stays at "10".
        req.start = String.valueOf(pageNo);
        req.limit = pageLimit;
        req.stuName = studentName;
        new DoNetWork(this, mHttpConfig, HomeWorkShareBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isOk, Object object) {
                if (isOk) {
                    try {
                        HomeWorkShareBean Bean = (HomeWorkShareBean) object;
                        HomeWorkShareResult dataBean = Bean.getResult();
                        // A page-one response replaces the list, so a refresh or a new filter
                        // drops the old rows; later pages append.
                        if (pageNo == 1) mShareList.clear();
                        // When data is null, pageNo is not advanced, so the next footer pull asks
                        // for the same page again.
                        if (dataBean.getData() != null) {
                            pageNo++;
                            mShareList.addAll(dataBean.getData());
                        }
                    } catch (Exception e) {
                        // A failed cast or a null result is logged here, and the adapter is still
                        // given the current list.
                        e.printStackTrace();
                    }
                    mAdapter.setItems(mShareList);
                }
                // Both pull indicators are stopped whether or not the request succeeded, so a
                // failed load does not leave them spinning.
                myAbPullToRefreshView.onHeaderRefreshFinish();
                myAbPullToRefreshView.onFooterLoadFinish();
            }
        }).request(isShow);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the response clear the list before adding the new rows.
        pageNo = 1;
        requestData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Asks for whatever page the last successful response left in pageNo.
        requestData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 with data applies new filters; anything else keeps the current
        // ones.
        if (null != data && resultCode == 1002) {
            studentName = data.getStringExtra("studentName");
            startDate = data.getStringExtra("start_time");
            endDate = data.getStringExtra("stop_time");
            // Starting again from page one makes the filtered results replace the old list.
            pageNo = 1;
            requestData(true);
        }
    }
}
