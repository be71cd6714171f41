/*
 * Shows a paged list of the user's feedback records, fetched with a GetProblemsListReq of type
 * "0", with pull-down refresh and pull-up loading of further pages. onCreate builds the views and
 * asks for the first page. onHeaderRefresh first resets currentPage to 1, onFooterLoad reuses it,
 * and both then call getIssueRcord. That method's callback updates dataList, the empty-state text,
 * the pull view's finish state and its load-more switch, and then advances currentPage. dataList
 * is the list handed to the adapter, so it is only cleared and appended, never replaced.
 */
package com.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.bean.FeedbackClassResult;
import com.android.activity.appoin.model.EduFeedback;
import com.android.adapter.IssueRecordAdapter;
import com.android.http.reply.GetProblemsListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题记录
 */
public class IssueRecordActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    private IssueRecordAdapter issueRecordAdapter;
    private List<EduFeedback> dataList = new ArrayList<>();
    private ListView mListView;
    /**
     * Page count from the last successful response. It stays 0 until one arrives, so a failed
     * first load leaves load-more disabled.
     */
    private int totalPage;
    /**
     * One-based index of the next page to request. Each loaded page advances it, so after a load it
     * points one past the page just shown.
     */
    private int currentPage = 1;
    private AbPullToRefreshView myAbPullToReView;
    private TextView question_record_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_record_activity);
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.ques_record));
        initView();
        // Passes true so that the first load shows the loading text; the pull gestures pass false.
        getIssueRcord(true);
    }

    /**
     * 获取问题记录列表
     *
     */
    private void getIssueRcord(boolean isShow) {
        GetProblemsListReq mProblemsListReq = new GetProblemsListReq();
        mProblemsListReq.type = "0";
        mProblemsListReq.title = null;
        // The callback reads currentPage again before advancing it, so its page-1 checks refer to
        // the page this request asked for.
        mProblemsListReq.pageNo = currentPage;
        mProblemsListReq.pageSize = PAGE_SIZE;
        DoNetWork mDoNetWork = new DoNetWork(this, mHttpConfig, FeedbackClassResult.class, mProblemsListReq,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean result, Object object) {
                        if (result) {
                            FeedbackClassResult getProblemsListReq = (FeedbackClassResult) object;
                            totalPage = getProblemsListReq.getResult().getPageCount();
                            if (getProblemsListReq.getResult().getData() != null && getProblemsListReq.getResult().getData().size() > 0) {
                                question_record_empty.setVisibility(View.GONE);
                                // Page 1 replaces the list, so a pull-down refresh drops the
                                // earlier pages; later pages are appended.
                                if (currentPage == 1) {
                                    dataList.clear();
                                }
                                dataList.addAll(getProblemsListReq.getResult().getData());
                                issueRecordAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears stale rows. An empty later page keeps
                                // the rows already shown, but the empty text is still made
                                // visible.
                                if (currentPage == 1) {
                                    dataList.clear();
                                    issueRecordAdapter.notifyDataSetChanged();
                                }
                                question_record_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            question_record_empty.setVisibility(View.VISIBLE);
                        }
                        // Ends whichever gesture started this request: page 1 comes from onCreate
                        // or a pull-down, and later pages come from a pull-up.
                        if (currentPage == 1) {
                            myAbPullToReView.onHeaderRefreshFinish();
                        } else {
                            myAbPullToReView.onFooterLoadFinish();
                        }

                        // Example: with totalPage 3, after page 2 loads, 2 < 3 keeps the footer;
                        // after page 3, 3 >= 3 hides it and turns loading off. This also runs on
                        // failure, with currentPage unchanged.
                        if (currentPage >= totalPage) {
                            myAbPullToReView.setLoadMoreEnable(false);
                            myAbPullToReView.getFooterView().hide();
                        } else {
                            myAbPullToReView.setLoadMoreEnable(true);
                            myAbPullToReView.getFooterView().show();
                        }
                        // Advances only after a page has loaded, so a failed page is asked for again.
                        if (result) {
                            currentPage++;
                        }
                    }
                });
        // With isShow the request carries the loading text; the pull-to-refresh paths use
        // request(false) instead.
        if (isShow) {
            mDoNetWork.request("正在加载...");
        } else {
            mDoNetWork.request(false);
        }
    }

    /**
     * 初始化控件
     *
     */
    private void initView() {
        // The adapter is given dataList, and the callback clears and fills that same list before
        // notifying the adapter.
        issueRecordAdapter = new IssueRecordAdapter(IssueRecordActivity.this, dataList);
        mListView = (ListView) findViewById(R.id.lv_question);
        question_record_empty = (TextView) findViewById(R.id.question_record_empty);
        myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.question_record_view);
        // 设置进度条的样式
        myAbPullToReView.getHeaderView()
                .setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        myAbPullToReView.getFooterView()
                .setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        initData();
    }

    /**
     * 初始化数据
     *
     */
    private void initData() {
        mListView.setDividerHeight(0);
        mListView.setAdapter(issueRecordAdapter);
        myAbPullToReView.setOnHeaderRefreshListener(this);
        myAbPullToReView.setOnFooterLoadListener(this);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Leaves currentPage as it is, because after a load it already points one past the last
        // page loaded.
        getIssueRcord(false);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the callback clear the old rows and finish the header instead of
        // the footer.
        currentPage = 1;
        getIssueRcord(false);
    }
}
