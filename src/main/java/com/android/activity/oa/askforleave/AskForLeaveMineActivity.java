package com.android.activity.oa.askforleave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.adapter.AskForLeaveMineListAdapter;
import com.android.activity.oa.askforleave.bean.MineLeaveListBean;
import com.android.activity.oa.askforleave.model.LeaveOperaResult;
import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.http.reply.LeaveMineLeaveListReq;
import com.android.http.reply.LeaveTeacherLeaveOperaReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的请假：分页列出自己的请假，可申请新的请假、撤销待审批的请假，点击查看详情
 */
public class AskForLeaveMineActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, AskForLeaveMineListAdapter.OnLeaveOperaListener {
	private final int PAGE_SIZE = 15;
	private int mCurrentPageNo = 1;
	private int mPageCount = 1;
	private AbPullToRefreshView mAbPullToRefreshView;
	private final List<MineLeaveInfo> mLeaveInfo = new ArrayList<MineLeaveInfo>();
	private AskForLeaveMineListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_ask_for_leave_mine_activity);
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		bar.setTitle("我的请假");
		bar.mComplete.setText(getResources().getString(R.string.oa_ask_for_leave_apply_title));
		bar.mComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(AskForLeaveMineActivity.this, ApplyAskForLeaveActivity.class),
						ApplyAskForLeaveActivity.LEAVE_APPLY_RESULT);
			}
		});
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mine_leave_refreshview);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		ListView listView = (ListView) findViewById(R.id.lv_mine_leave_list);
		listView.setEmptyView(findViewById(R.id.tv_mine_leave_empty));
		mAdapter = new AskForLeaveMineListAdapter(this, mLeaveInfo, false, false);
		mAdapter.setOnLeaveOperaListener(this);
		listView.setAdapter(mAdapter);
		getMineLeaveList(true);
	}

	private void getMineLeaveList(boolean isLoading) {
		LeaveMineLeaveListReq req = new LeaveMineLeaveListReq();
		req.pageType = AskForLeaveUtils.LEAVE_TYPE_LEAVE_MINE_LIST;
		req.pageNo = mCurrentPageNo;
		req.pageSize = PAGE_SIZE;
		new DoNetWork(this, mHttpConfig, MineLeaveListBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object data) {
				if (success && data != null) {
					MineLeaveListBean bean = (MineLeaveListBean) data;
					if (mCurrentPageNo == 1) {
						mLeaveInfo.clear();
					}
					if (bean.getResult() != null) {
						mPageCount = bean.getResult().getPageCount();
						if (bean.getResult().getData() != null) {
							mLeaveInfo.addAll(bean.getResult().getData());
						}
					}
					mAdapter.notifyDataSetChanged();
				} else if (mCurrentPageNo > 1) {
					mCurrentPageNo -= 1;
				}
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		}).request(isLoading);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPageNo = 1;
		getMineLeaveList(false);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (mCurrentPageNo + 1 > mPageCount) {
			Tools.showToast(R.string.attdance_access_data_end, getApplicationContext());
			mAbPullToRefreshView.onFooterLoadFinish();
		} else {
			mCurrentPageNo += 1;
			getMineLeaveList(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && (requestCode == AskForLeaveMineListAdapter.LEAVE_DETAIL_REQUEST
				|| requestCode == ApplyAskForLeaveActivity.LEAVE_APPLY_RESULT)) {
			onUpdate();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onUpdate() {
		mCurrentPageNo = 1;
		getMineLeaveList(true);
	}

	@Override
	public void onLeaveAgree(MineLeaveInfo info, String reason) {
	}

	@Override
	public void onLeaveRefuse(MineLeaveInfo info, String reason) {
	}

	@Override
	public void onLeaveCancel(MineLeaveInfo info) {
		LeaveTeacherLeaveOperaReq req = new LeaveTeacherLeaveOperaReq();
		req.id = info.getId();
		req.procInstId = info.getProcInstId();
		req.vacationStatus = AskForLeaveUtils.LEAVE_OPERA_TYPE_CANCEL;
		req.reason = "已撤销";
		new DoNetWork(this, mHttpConfig, LeaveOperaResult.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object object) {
				if (success && object != null) {
					LeaveOperaResult result = (LeaveOperaResult) object;
					if (result.getResult() != null) {
						if (1 == result.getResult().getStatus()) {
							onUpdate();
						}
						Tools.showToast(result.getResult().getMsg(), getApplicationContext());
					}
				}
			}
		}).request("正在执行，请稍后");
	}
}
