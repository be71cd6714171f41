/*
 * Shows a paged list of notices from the server and opens detail or publish screens from it.
 * Pull-down refresh resets to page 1 and pull-up loading advances the page, and both go through
 * requestData, whose callback edits the shared list backing the adapter. Each returned item has
 * its publish time cut to the text before the first space and gets a list of audience names built
 * from its scope code. When a child screen returns RESULT_OK with data, the list reloads from page
 * 1.
 */
package com.android.activity.banpai;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.android.activity.BaseActivity;
import com.android.activity.banpai.adapter.BanpaiNoticeAdapter;
import com.android.activity.banpai.model.BanPaiNoticeInfo;
import com.android.activity.banpai.model.BanPaiNoticeInfoBean;
import com.android.activity.banpai.model.BanPaiNoticeInfoResult;
import com.android.activity.banpai.model.BanPaiNoticeTo;
import com.android.app.EbmApplication;
import com.android.http.request.GetBanpaiNoticeListReq;
import com.android.model.login.LoginInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from the annotation, and the activity handles both pull gestures itself, so a
 * single view drives refresh and paging.
 */
@ContentViewInject(ContentViewId = R.layout.activity_banpai_notice)
public class BanpaiNoticeActivity extends BaseActivity
        implements
        AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private EduBar mEduBar;

    /**
     * This is the same list instance the adapter reads. It is only changed in place (clear,
     * addAll) and then followed by notifyDataSetChanged, so it must never be reassigned.
     */
    private final List<BanPaiNoticeInfo> mList = new ArrayList<>();

    private UnScrollListView mListView;

    private BanpaiNoticeAdapter mAdapter;

    private AbPullToRefreshView mPullToRefreshView;

    private ImageView mIvAdd;

    /**
     * Both request codes get the same handling in onActivityResult: a reload from page 1.
     */
    private static final int REQUEST_ADD_NOTICE = 110;
    private static final int REQUEST_NOTICE_INFO = 113;

    @Override
    public void initBaseView() {
        super.initBaseView();
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle(getResources().getString(R.string.send_banpai_notice_list));
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.hideGrayLine();
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));

        mListView = (UnScrollListView) getView(R.id.listview);
        // The list shows this layout whenever the adapter holds no items, for example after a
        // refresh that returns no data.
        mListView.setEmptyView(getView(R.id.empty_layout));
        mIvAdd = (ImageView) getView(R.id.iv_add);

        mAdapter = new BanpaiNoticeAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);
        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scrollview));
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // The first load shows the loading indicator, while later pulls pass false because the
        // pull view shows its own progress.
        requestData(true);
        setLisener();
    }

    private void setLisener()
    {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any failure while building the intent, such as a null item, is caught and
                    // reported with a toast instead of opening the detail screen.
                    BanPaiNoticeInfo bean = (BanPaiNoticeInfo) mListView.getItemAtPosition(position);
                    Intent intent = new Intent(BanpaiNoticeActivity.this, BanpaiNoticeDetailActivity.class);
                    intent.putExtra(BanpaiNoticeDetailActivity.PARAM_NOTICE_ID, bean.getId());
                    // The audience names travel as a JSON array because the detail screen parses
                    // this extra back as a List<String>. A null list is written as "null", which
                    // parses back to null, so the detail screen then sets no tags.
                    intent.putExtra(BanpaiNoticeDetailActivity.PARAM_FROM, new Gson().toJson(bean.getNoticeObject()));
                    startActivityForResult(intent, REQUEST_NOTICE_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showToast("查看详情失败", getApplicationContext());
                }
            }
        });


        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BanpaiNoticeActivity.this, BanpaiNoticePublishActivity.class);
                startActivityForResult(intent, REQUEST_ADD_NOTICE);
            }
        });
    }

    /**
     * This is the page size. The request's start field is set to the page number, not to an item
     * offset.
     */
    private final int LIMIT_SIZE = 10;
    private int currentPage = 1;
    /**
     * Stays 0 until the first successful response, so a footer pull before then falls into the
     * "all loaded" branch (1 < 0 is false).
     */
    private int maxPage;

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // With the page back at 1, the result callback clears the list before it adds the fresh
        // items.
        currentPage = 1;
        requestData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // currentPage is raised before the request returns. If that request fails, the counter is
        // rolled back in the result callback, so the same page is requested on the next pull.
        if (currentPage < maxPage) {
            currentPage++;
            requestData(false);
        } else {
            Tools.showToast("已加载全部数据", getApplicationContext());
            mPullToRefreshView.onFooterLoadFinish();
        }
    }

    private void requestData(boolean showLoading) {
        GetBanpaiNoticeListReq req = new GetBanpaiNoticeListReq();

        // Without login info the request goes out with no user, school or calendar ids.
        LoginInfo mLoginInfo = EbmApplication.getInstance().getLoginInfo();
        if (mLoginInfo != null) {
            req.userId = mLoginInfo.getUserId();
            if (mLoginInfo != null && mLoginInfo.getSchool() != null) {
                req.schoolId = mLoginInfo.getSchool().getId();
                if (mLoginInfo.getSchool().getSchoolCalendar() != null)
                    req.calendarId = mLoginInfo.getSchool().getSchoolCalendar().getId();
            }
            req.userId = mLoginInfo.getUserId();
        }
        req.limit = LIMIT_SIZE;
        req.start = currentPage;

        new DoNetWork(this, mHttpConfig,
                BanPaiNoticeInfoResult.class,
                req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean update, Object obj) {
                // A failed request leaves the list unchanged and only rolls back a page that was
                // already advanced.
                if (update) {
                    try {
                        BanPaiNoticeInfoResult ahb = (BanPaiNoticeInfoResult) obj;
                        BanPaiNoticeInfoBean chb = ahb.getResult();
                        // The page count is refreshed on every successful response, so the footer
                        // limit follows the server's latest total.
                        maxPage = chb.getPageCount();
                        List<BanPaiNoticeInfo> result = chb.getData();
                        // Only page 1 replaces the contents. Later pages append, so after a second
                        // page of 10 items the list grows from 10 to 20.
                        if (currentPage == 1) {
                            mList.clear();
                        }
                        if(result!=null){
                            for(BanPaiNoticeInfo info:result){
                                List<String> noticeObject=new ArrayList<String>();
                                if(info!=null){
                                    info.setPublishTime(getFormatTime(info.getPublishTime()));
                                    // Scope 1 gives a single whole-school label, scope 2 collects
                                    // grade names and scope 3 collects class names from the
                                    // details. Entries that are null or have empty names are
                                    // skipped. Any other scope leaves the item's audience list
                                    // untouched.
                                    if(info.getScope()==1){
                                        noticeObject.add("全校");
                                        info.setNoticeObject(noticeObject);
                                    }else if(info.getScope()==2){
                                        StringBuffer sbFrom = new StringBuffer();
                                        if (info.getDetails() != null) {
                                            for (BanPaiNoticeTo bean : info.getDetails()) {
                                                if(bean!=null&&!TextUtils.isEmpty(bean.getGradeName()))
                                                    noticeObject.add(bean.getGradeName());
                                            }
                                        }
                                        info.setNoticeObject(noticeObject);
                                    }else if(info.getScope()==3){
                                        StringBuffer sbFrom = new StringBuffer();
                                        if (info.getDetails() != null) {
                                            for (BanPaiNoticeTo bean : info.getDetails()) {
                                                if(bean!=null&&!TextUtils.isEmpty(bean.getClassName()))
                                                    noticeObject.add(bean.getClassName());
                                            }
                                        }
                                        info.setNoticeObject(noticeObject);
                                    }
                                }
                            }
                            // The whole result is appended, including any null entries, which the
                            // loop above skipped without filling.
                            mList.addAll(result);
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // A parse error skips the adapter notification but still falls through to
                        // stop both pull indicators below.
                        e.printStackTrace();
                    }
                } else if (currentPage > 1) {
                    currentPage--;
                }

                // Both finish calls run after every response, success or failure, so whichever
                // indicator is active always stops.
                mPullToRefreshView.onHeaderRefreshFinish();
                mPullToRefreshView.onFooterLoadFinish();
            }

        }).request(showLoading);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload needs both RESULT_OK and a non-null intent. The detail screen meets this
        // after a delete by returning its own intent.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_NOTICE || requestCode == REQUEST_NOTICE_INFO) {
                currentPage = 1;
                requestData(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getFormatTime(String time) {
        try {
            // Keeps the text before the first space, so "day time" becomes "day". With no space,
            // indexOf gives -1 and substring throws, and with null a NullPointerException is
            // thrown. Both are caught and the input is returned unchanged.
            return time.substring(0, time.indexOf(" "));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
