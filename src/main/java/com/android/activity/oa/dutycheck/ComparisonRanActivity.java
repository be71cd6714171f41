/*
 * Shows a class ranking list filtered by week and grade. initBaseView wires the recycler view, the
 * pull-to-refresh header with load-more off, and the two picker rows. initBaseData binds
 * RankListAdapter to mList, presets the week label from the school's current week and loads once
 * with a progress dialog. The picker rows open ChooseWeekActivity and ChooseGradeActivity for a
 * result; onActivityResult stores the choice and reloads. Every load, including a pull-down
 * refresh without a dialog, sends the current mWeekName and mGradeId and replaces mList on
 * success.
 */
package com.android.activity.oa.dutycheck;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.dutycheck.adapter.RankListAdapter;
import com.android.activity.oa.dutycheck.model.ClassRank;
import com.android.activity.oa.dutycheck.model.ClassRankResultBean;
import com.android.http.request.DutyCheckClassRankReq;
import com.android.model.login.LoginInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ChineseChangeToNumber;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.ac_comparison_rank)
public class ComparisonRanActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener {

    private EduBar eduBar;
    private RecyclerView recyclerView;
    private RankListAdapter adapter;
    private AbPullToRefreshView mPullToRefreshView;
    private View emptyView;

    private LinearLayout mLlChooseWeek,mLlChooseGrade;
    private TextView mTvChooseWeek,mTvChooseGrade;


    /**
     * Request codes that tell onActivityResult which picker answered.
     */
    private final int REQUEST_CHOOSE_WEEK = 123;
    private final int REQUEST_CHOOSE_GRADE = 124;

    private List<ClassRank> mList = new ArrayList<>();
    /**
     * The current filters, sent as they stand with every request. They are null until something is
     * chosen, and picking the all-grades row sets mGradeId back to null.
     */
    private String mWeekName,mGradeName,mGradeId;


    @Override
    public void initBaseView() {
        super.initBaseView();
        eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
        eduBar.setTitle("评比排名");

        recyclerView = (RecyclerView) getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setLoadMoreEnable(false);

        emptyView = getView(R.id.empty_view);

        mLlChooseWeek = (LinearLayout) getView(R.id.ll_choose_week);
        mLlChooseGrade = (LinearLayout) getView(R.id.ll_choose_grade);

        mTvChooseWeek = (TextView) getView(R.id.tv_choose_week);
        mTvChooseGrade = (TextView) getView(R.id.tv_choose_grade);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();

        adapter = new RankListAdapter(this,mList);
        recyclerView.setAdapter(adapter);

        setListener();

        LoginInfo loginInfo = app.getLoginInfo();
        // A current week of 0 or missing school data leaves mWeekName null, so the first request
        // carries no week and the label keeps its layout text. Otherwise the label is built the
        // same way as in ChooseWeekActivity, so a preset week and a picked week have the same
        // form.
        if(loginInfo != null && loginInfo.getSchool() != null &&
                loginInfo.getSchool().getNowWeek() !=0){

            mWeekName = new StringBuffer().append("第").append(ChineseChangeToNumber.getInstance().numberToChinese(loginInfo.getSchool().getNowWeek()))
                    .append("周").toString();
            mTvChooseWeek.setText(mWeekName);
        }

        requestData(true);
    }

    private void setListener() {
        mLlChooseWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ComparisonRanActivity.this,ChooseWeekActivity.class);
                startActivityForResult(intent,REQUEST_CHOOSE_WEEK);
            }
        });

        mLlChooseGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ComparisonRanActivity.this,ChooseGradeActivity.class);
                startActivityForResult(intent,REQUEST_CHOOSE_GRADE);
            }
        });
    }


    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        requestData(false);
    }

    private void requestData(boolean showDialog) {
        DutyCheckClassRankReq req = new DutyCheckClassRankReq();
        req.week = mWeekName;
        req.gradeId = mGradeId;
        new DoNetWork(this, mHttpConfig, ClassRankResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                if(result){
                    try{
                        ClassRankResultBean resultBean = (ClassRankResultBean) obj;
                        // The cast comes before clear, so a reply of the wrong type keeps the old
                        // rows. If getResult or getData then throws, the list has already been
                        // emptied.
                        mList.clear();
                        mList.addAll(resultBean.getResult().getData());
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // The finally block refreshes the adapter whether or not parsing threw, so
                        // the view matches mList after a partial failure.
                        adapter.notifyDataSetChanged();
                    }

                }

                // Runs on failure too: a failed request keeps the previous rows, sets the empty
                // view from the current count and still ends the header refresh.
                emptyView.setVisibility(adapter.getItemCount()==0?View.VISIBLE:View.GONE);
                mPullToRefreshView.onHeaderRefreshFinish();

            }}
        ).request(showDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, such as the back key, comes back without RESULT_OK. It changes no
        // filter and triggers no reload.
        if(data !=null && resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CHOOSE_WEEK:
                    mWeekName = data.getStringExtra("week_name");
                    if(TextUtils.isEmpty(mWeekName)){
                        mTvChooseWeek.setText("选择周次");
                    }else{
                        mTvChooseWeek.setText(mWeekName);
                    }
                    requestData(true);
                    break;
                case REQUEST_CHOOSE_GRADE:
                    // The all-grades row returns the intent without grade extras. Both fields
                    // become null, the label resets to its prompt and the reload sends no grade
                    // id.
                    mGradeId = data.getStringExtra("grade_id");
                    mGradeName = data.getStringExtra("grade_name");
                    if(TextUtils.isEmpty(mGradeName)){
                        mTvChooseGrade.setText("选择年级");
                    }else{
                        mTvChooseGrade.setText(mGradeName);
                    }
                    requestData(true);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
