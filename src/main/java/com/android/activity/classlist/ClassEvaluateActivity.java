/*
 * Lists timely evaluations for the logged-in user page by page, ten per request, in a
 * pull-to-refresh list. requestData sends the current page number and optional start and end
 * times. A page-1 response replaces the list, a later page appends to it, and the server's page
 * count limits load-more. Pull-down clears the time filter and restarts at page 1, while the
 * filter screen, started for a result, supplies new times and also restarts at page 1.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassEvalusteInfoAdapter;
import com.android.activity.classlist.model.ClassEvaluateInfoBean;
import com.android.activity.classlist.model.ClassEvaluateInfoResult;
import com.android.http.request.GetEvaluateInfoReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 及时评价
 */
@ContentViewInject(ContentViewId = R.layout.activity_class_evaluate)
public class ClassEvaluateActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
    private EduBar mEduBar;
    private ImageView mImgAdd;
    private UnScrollListView mListView;
    private ClassEvalusteInfoAdapter mAdapter;
    private AbPullToRefreshView mPullToRefreshView;
    public static final int REQUEST_SHCOOL_GUINNESS = 1;

    /**
     * The adapter is given this instance, so the list is only cleared and appended to, never
     * replaced.
     */
    private List<ClassEvaluateInfoBean.DataBean> mList = new ArrayList<ClassEvaluateInfoBean.DataBean>();

    private final int LIMIT_SIZE = 10;
    /**
     * 1-based page number. It is raised before a load-more request and stepped back when that
     * request fails.
     */
    private int currentPage=1;
    /**
     * Page count from the last successful response. It is 0 before any response, so a load-more at
     * that point shows the all-loaded toast.
     */
    private int maxPage;
    /**
     * Current filter times, empty when no filter is set, and reused by load-more.
     */
    private String mStartTime = "", mEndTime = "";

    @Override
    public void initBaseView() {
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
        mEduBar.setTitle("及时评价");
        mEduBar.mMassage.setText("筛选");
        mImgAdd = (ImageView) getView(R.id.img_school_guinness_add);
        mListView = (UnScrollListView) getView(R.id.view_school_guinness_list);
        mListView.setEmptyView(getView(R.id.empty_layout));
        mAdapter = new ClassEvalusteInfoAdapter(ClassEvaluateActivity.this,mList);
        mListView.setAdapter(mAdapter);
        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.view_school_guinness_pull);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);
        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.view_school_guinness_scroll));
        // The first load runs here with page 1 and no filter.
        requestData("","");
    }

    @Override
    public void initBaseData() {
        setListener();
    }

    public void setListener() {
        mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mEduBar.mMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ClassEvaluateActivity.this, ClassEvaluateFiltrateActivity.class),100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any RESULT_OK result is taken as a filter choice, whatever the request code.
        if(resultCode == RESULT_OK){
            mStartTime = data.getStringExtra("start_time");
            mEndTime = data.getStringExtra("end_time");
            // The filtered list starts again from page 1 and replaces the list.
            currentPage = 1;
            requestData(mStartTime,mEndTime);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData(String startTime,String endTime){


        GetEvaluateInfoReq req = new GetEvaluateInfoReq();
        req.userId = app.getLoginInfo().getUserId();
        // The page size is sent as the literal "10", and start carries the page number itself; for
        // example, the third page sends "3".
        req.limit = "10";
        req.start = currentPage+"";
        req.startTime = startTime;
        req.endTime = endTime;
        DoNetWork doNetWork = new DoNetWork(ClassEvaluateActivity.this, mHttpConfig, ClassEvaluateInfoResult.class,
                req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, final Object result) {
                if (isSuccess) {
                    try {
                        ClassEvaluateInfoBean bean =   ((ClassEvaluateInfoResult)result).getResult();
                        maxPage = bean.getPageCount();
                        // With currentPage 1 the old rows are cleared first, so a refresh or a new
                        // filter replaces the list; with currentPage 2 the new rows are appended.
                        if(currentPage == 1)
                            mList.clear();
                        if(null != bean.getData()){
                            mList.addAll(bean.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (currentPage > 1) {
                    currentPage--;
                }

                //请求结束，停止刷新动画
                mPullToRefreshView.onHeaderRefreshFinish();
                // Both animations are stopped on every response because the same callback serves
                // refresh and load-more.
                mPullToRefreshView.onFooterLoadFinish();
            }
        });
        doNetWork.request();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        currentPage=1;
        // Pull-down drops any active filter as well as restarting at page 1.
        mStartTime = mEndTime = "";
        requestData("","");
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With maxPage 3 and currentPage 3 no request is sent. The toast is shown, and the footer
        // animation is stopped here because no callback will stop it.
        if(currentPage < maxPage){
            currentPage++;
            // Load-more keeps the time filter.
            requestData(mStartTime,mEndTime);
        }else{

            Tools.showToast("已加载全部数据", getApplicationContext());

            //请求结束，停止刷新动画
            mPullToRefreshView.onFooterLoadFinish();
        }
    }
}
