/*
 * Lists the current teacher's comment-bank entries for the current subject, 20 per page, and
 * returns the chosen one to the caller. loadDate builds the request from the "gettype" and "level"
 * extras. It replaces the list when actionType is 1 and appends when it is 2, then rebuilds the
 * adapter. Pull-down reloads page 1, pull-up asks for page + 1, and tapping a row returns its
 * URL-decoded text as EVALUATION_RESULT and finishes.
 */
package com.android.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.SubmitEvaluationActivity;
import com.android.activity.mine.adapter.ChooseCommomAdapter;
import com.android.activity.mine.bean.GetCommentBankPagesBean;
import com.android.activity.mine.model.CommentBankModel;
import com.android.http.reply.GetTeacherCommentPagesReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;

/**
 * 批改作业中提交评语的界面
 */
public class ChooseCommonListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private EduBar titleBar;
    private ChooseCommomAdapter adapter;
    private ListView lv;                    //评语列表
    private ArrayList<CommentBankModel> mList = new ArrayList<CommentBankModel>();
    private TextView noData;
    private Context mContext;
    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Sent as the request type. It defaults to 1 when the "gettype" extra is absent.
     */
    private int getType = 1;    //默认显示系统评语
    /**
     * Sent as cflag; nothing in this class changes it from 0.
     */
    private int getCommentType = 0;
    /**
     * The page index of the last successful load, used to compute the next footer page.
     */
    private int page = 1;
    /**
     * Difficulty filter from the "level" extra, which defaults to 1.
     */
    private int level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_my_common_layout);
        mContext = this;
        initViews();
        loadDate(page, 1);
    }

    private void initViews() {
        if (getIntent() != null) {
            getType = getIntent().getIntExtra("gettype", 1);  //进来根据值的type显示item
            level = getIntent().getIntExtra("level", 1); //难度等级筛选
        }

        titleBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        titleBar.setTitle("我的评语");
        lv = (ListView) findViewById(R.id.lv_choose_commom);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pull_choose_commom);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        noData = (TextView) findViewById(R.id.tv_nodata);
        lv.setEmptyView(noData);
        lv.setOnItemClickListener(new ItemOnclick());
    }

    /**
     * actionType 1 clears the list before adding results (refresh); any other value appends (load
     * more).
     */
    private void loadDate(final int pageIndex, final int actionType) {
        GetTeacherCommentPagesReq req = new GetTeacherCommentPagesReq();
        req.teacherId = app.getLoginInfo().getTeacherId();
        req.type = getType + "";
        req.subjectId = app.getLoginInfo().getUserCurrentSubjectInfo().getId();
        req.cflag = getCommentType + "";
        req.pageNo = pageIndex + "";
        req.pageSize = "20";
        req.level = level + "";
        SignGetter.setSign(req);
        DoNetWork work = new DoNetWork(this, mHttpConfig, GetCommentBankPagesBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    GetCommentBankPagesBean bean = (GetCommentBankPagesBean) obj;
                    if (actionType == 1) {
                        mList.clear();
                    }
                    // Rows are added only when the reply reports at least one page. The page
                    // counter still moves to pageIndex, so an empty page 3 leaves the list as it
                    // was with page set to 3.
                    if (bean.getResult().getPageCount() > 0) {
                        mList.addAll(bean.getResult().getData());
                    }
                    page = pageIndex;
                    // A new adapter is built over the shared mList after each successful load.
                    adapter = new ChooseCommomAdapter(ChooseCommonListActivity.this, mList);
                    lv.setAdapter(adapter);
                }
                // Both indicators are stopped whether or not the load succeeded, so a failed
                // request does not leave a spinner running.
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        work.request(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        loadDate(page + 1, 2);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        loadDate(1, 1);
    }

    class ItemOnclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position maps straight into mList because the list has no header views.
            CommentBankModel model = mList.get(position);
            Intent it = new Intent(mContext, SubmitEvaluationActivity.class);
            it.putExtra("evaluation", StringUtil.urlDecode(model.getContent()));
            // The caller recognises the pick by CommentLibraryActivity.EVALUATION_RESULT (770).
            // The intent carries the decoded text under "evaluation".
            setResult(CommentLibraryActivity.EVALUATION_RESULT, it);
            finish();
        }
    }

}
