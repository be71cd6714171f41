/*
 * Pages through visitor records in a pull-to-refresh list, with a count line above it and a search
 * screen for filters. requestData asks for PAGE_LENGTH records starting at mRecordStart and
 * appends them to mList behind a blank header item at index 0. It then moves mRecordStart to the
 * number of real records held. Pull down resets the offset and reloads; pull up loads the next
 * page; a search result resets the offset and stores the filters used by later requests. The count
 * line shows today's total unless a search with a start date is active, when it shows the range
 * and the matching total.
 */
package com.android.activity.oa.visitors;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.visitors.adapter.VisitRecordListAdapter;
import com.android.activity.oa.visitors.model.VisitRecordCountBean;
import com.android.activity.oa.visitors.model.VisitRecordItem;
import com.android.activity.oa.visitors.model.VisitRecordResultBean;
import com.android.http.request.GetVisitRecordListReq;
import com.android.http.request.GetVisitTodayRecordCountReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_visitors_record_list)
public class VisitorsRecordActivity extends BaseActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private AbPullToRefreshView mAbPullToRefreshView;
    private TextView mTvRecordCount;
    private UnScrollListView mListView;
    private EduBar mEdubar;
    /**
     * mRecordStart is the server offset of the next page and, after each reply, equals the records
     * held in mList without the header; mTotalCount is the server's total for the current filters.
     */
    private int mRecordStart, mTotalCount;
    /**
     * Last today's count received; it is kept when a later count request fails, and shown as "0"
     * when none was ever read.
     */
    private String mTodayCount;

    private final int REQUEST_SEARCH = 101;
    /**
     * Set by the first returned search and not cleared anywhere here, so from then on the count
     * line follows the search filters.
     */
    private boolean isSearch;
    private String mStartTime, mEndTime, mKeyWord;
    private final List<VisitRecordItem> mList = new ArrayList<VisitRecordItem>();
    private VisitRecordListAdapter mAdapter;
    /**
     * Page size, sent as a string because the request fields are strings.
     */
    private final String PAGE_LENGTH = "20";

    @Override
    public void initBaseView() {
        super.initBaseView();
        mEdubar = new EduBar(EduBar.HEADER_STYLE_TITLE_RIGHT_IMAGE, this);
        mEdubar.setTitle(getResources().getString(R.string.visitors_record));
        mEdubar.mSettingButton.setImageResource(R.drawable.icon_search_blue);

        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.refresh_view);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mTvRecordCount = (TextView) getView(R.id.tv_visitors_count);

        mListView = (UnScrollListView) getView(R.id.listview);
        mListView.setEmptyView(getView(R.id.empty_layout));
        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scroll_view));
    }

    @Override
    public void initBaseData() {
        super.initBaseData();

        setListener();

        mAdapter = new VisitRecordListAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        requestData(true);
    }

    private void setListener() {
        mEdubar.mSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current filters go to the search screen, which returns them under the same
                // three keys read in onActivityResult.
                Intent intent = new Intent(VisitorsRecordActivity.this, VisitorsSearchActivity.class);
                intent.putExtra("start_time", mStartTime);
                intent.putExtra("end_time", mEndTime);
                intent.putExtra("key_word", mKeyWord);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header, not a record, so it opens nothing.
                if (position == 0) return;
                // If the row cannot be read as a record, itemId stays null and the detail screen
                // is still opened with it.
                String itemId = null;
                try {
                    VisitRecordItem rcdItem = (VisitRecordItem) mListView.getItemAtPosition(position);
                    itemId = rcdItem.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(VisitorsRecordActivity.this, VisitorsDetailActivity.class);
                intent.putExtra(VisitorsDetailActivity.PARAM_ID, itemId);
                startActivity(intent);
            }
        });
    }

    private void requestData(boolean showDialog) {
        final GetVisitRecordListReq req = new GetVisitRecordListReq();
        req.start = String.valueOf(mRecordStart);
        req.length = PAGE_LENGTH;
        req.startTime = mStartTime;
        req.endTime = mEndTime;
        req.msg = mKeyWord;
        new DoNetWork(this, mHttpConfig, VisitRecordResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object msgObj) {
                if (success) {
                    // Offset 0 means a fresh load, so old rows are dropped and a blank
                    // VisitRecordItem is put back at index 0 as the header row.
                    if (mRecordStart == 0) {
                        mList.clear();
                        mList.add(new VisitRecordItem());
                    }

                    try {
                        VisitRecordResultBean bean = (VisitRecordResultBean) msgObj;

                        mTotalCount = bean.getResult().getRecordsTotal();
                        // With a search start date the count line shows start-end and the total,
                        // an empty end being replaced by today's yyyy-MM-dd date; without one it
                        // falls back to today's count.
                        if (isSearch) {
                            if (TextUtils.isEmpty(req.startTime)) {
                                requestTodayCount();
                            } else {
                                StringBuffer str = new StringBuffer();
                                str.append(req.startTime).append("-");
                                if (!TextUtils.isEmpty(req.endTime)) {
                                    str.append(req.endTime);
                                } else {
                                    str.append(DateUtil.format("yyyy-MM-dd", new Date()));
                                }
                                str.append(String.format(getResources().getString(R.string.visitors_record_count), String.valueOf(mTotalCount)));
                                mTvRecordCount.setText(str.toString());
                            }
                        }

                        List<VisitRecordItem> list = bean.getResult().getData();
                        for (VisitRecordItem item : list) {
                            if (item != null && !TextUtils.isEmpty(item.getVisitdate())) {
                                // Keeps only the text before the first space of the visit date,
                                // dropping any time part.
                                item.setVisitdate(item.getVisitdate().substring(0, item.getVisitdate().indexOf(" ")));
                            }
                            mList.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs whether or not the request succeeded. With records, the next offset is the
                // record count, e.g. a first page of 20 gives mList size 21 and start 20 for the
                // next request; with none, the offset resets to 0 and the count line and list are
                // hidden.
                if (mList.size() > 1) {
                    mRecordStart = mList.size() - 1;
                    mTvRecordCount.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mRecordStart = 0;
                    mTvRecordCount.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                // Both loading indicators are finished because this callback serves pull-down,
                // pull-up and the first load alike.
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        }).request(showDialog);

        // Outside search mode, today's count is fetched alongside every page request without
        // waiting for its reply; in search mode the list callback decides whether to fetch it.
        if (!isSearch) {
            requestTodayCount();
        }
    }

    private void requestTodayCount() {
        GetVisitTodayRecordCountReq todayReq = new GetVisitTodayRecordCountReq();
        new DoNetWork(this, mHttpConfig, VisitRecordCountBean.class, todayReq, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean success, Object msgObj) {
                if (success) {
                    try {
                        VisitRecordCountBean bean = (VisitRecordCountBean) msgObj;
                        mTodayCount = bean.getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (TextUtils.isEmpty(mTodayCount)) {
                    mTodayCount = "0";
                }
                StringBuffer str = new StringBuffer();
                // The text is the word for today followed by the count formatted into the
                // visitors_record_count string.
                str.append("本日").append(String.format(getResources().getString(R.string.visitors_record_count), mTodayCount));
                mTvRecordCount.setText(str.toString());
            }
        }).request(false);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting the offset first makes the callback clear mList and reload the first page.
        mRecordStart = 0;
        requestData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Uses the offset left by the last reply, so the next page follows the records already
        // shown.
        requestData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //搜索条件数据返回
        if (data != null && requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            // Returned filters replace the old ones, and the list reloads from offset 0 with
            // showDialog set to true.
            isSearch = true;
            mStartTime = data.getStringExtra("start_time");
            mEndTime = data.getStringExtra("end_time");
            mKeyWord = data.getStringExtra("key_word");
            mRecordStart = 0;
            requestData(true);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
