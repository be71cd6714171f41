package com.android.activity.oa.askforleave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.bean.WaitApproveCountBean;
import com.android.http.reply.LeaveWaitApproveCountReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

public class AskForLeaveApproveManageActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener{
	//待审批
	private LinearLayout mLlApproveWait;
	//老师请假
	private LinearLayout mLlApproveTeacher;
	//课程请假
	private LinearLayout mLlApproveCourseArrange;
	private AbPullToRefreshView mAbPullToRefreshView;
	
	//待审批人数统计
	private TextView mTvWaitApproveCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_ask_for_leave_approve_activity);
		initView();
		initLinstener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadWaitApproveCountNum();
	}
	
	private void initView() {
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle(getResources().getString(R.string.oa_ask_for_leave_approve)); 
		mLlApproveWait = (LinearLayout) findViewById(R.id.ll_oa_ask_for_leave_wait_approve);
		mLlApproveTeacher = (LinearLayout) findViewById(R.id.ll_oa_ask_for_leave_course_teacher);
		mLlApproveCourseArrange = (LinearLayout) findViewById(R.id.ll_oa_ask_for_leave_course);
		
		mTvWaitApproveCount = (TextView) findViewById(R.id.tv_oa_ask_for_leave_approve_count);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.aprw_oa_leave_approve_manege);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		if (!check.contrastAuth(19021)) {
			findViewById(R.id.line_leave_wait_approve).setVisibility(View.GONE);
			mLlApproveWait.setVisibility(View.GONE);
		}
		if (!check.contrastAuth(19022)) {
			findViewById(R.id.line_leave_course_teacher).setVisibility(View.GONE);
			mLlApproveTeacher.setVisibility(View.GONE);
		}
		if (!check.contrastAuth(19023)) {
			findViewById(R.id.line_leave_course).setVisibility(View.GONE);
			mLlApproveCourseArrange.setVisibility(View.GONE);
		}
	}

	private void initLinstener() {
		mLlApproveWait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(AskForLeaveApproveManageActivity.this, AskForLeaveWaitApproveActivity.class);
				startActivity(it);
			}
		});
		mLlApproveTeacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(AskForLeaveApproveManageActivity.this, AskForLeaveApproveTeacherActivity.class);
				startActivity(it);
			}
		});
		mLlApproveCourseArrange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(AskForLeaveApproveManageActivity.this, AskForLeaveCourseAdjustListActivity.class);
				startActivity(it);
			}
		});
	}
	
	private void loadWaitApproveCountNum() {
		LeaveWaitApproveCountReq req = new LeaveWaitApproveCountReq();
		new DoNetWork(this,mHttpConfig, WaitApproveCountBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				int count = 0;
				if (success && (result != null)) {
					try {					
						WaitApproveCountBean bean = (WaitApproveCountBean) result;
						count = bean.getResult().getResult();
						if (count > 0) {
							if (count > 99) {
								mTvWaitApproveCount.setText("99+");
							} else {
								mTvWaitApproveCount.setText(String.valueOf(count));
							}
							mTvWaitApproveCount.setVisibility(View.VISIBLE);
						} else {
							mTvWaitApproveCount.setVisibility(View.GONE);
						}
					} catch (Exception e) {
					}
				}
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		}).request();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		loadWaitApproveCountNum();
	}
}
