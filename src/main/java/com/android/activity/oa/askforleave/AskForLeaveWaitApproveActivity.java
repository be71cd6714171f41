package com.android.activity.oa.askforleave;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.adapter.AskForLeaveMineListAdapter;
import com.android.activity.oa.askforleave.bean.MineLeaveListBean;
import com.android.activity.oa.askforleave.model.LeaveFilterCache;
import com.android.activity.oa.askforleave.model.LeaveOperaResult;
import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.http.reply.LeaveTeacherLeaveListReq;
import com.android.http.reply.LeaveTeacherLeaveOperaReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Pending-approval leave list for a supervisor, paged by PAGE_SIZE and reloaded on pull, on search
 * result and after a successful approve, refuse or cancel.
 */
public class AskForLeaveWaitApproveActivity extends BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
		AskForLeaveMineListAdapter.OnLeaveOperaListener {
	
	/**待审批列表*/
	private ListView mLvLeaveList;
	/**搜索*/
	private ImageButton mIbSearch;

	/**一页展示的个数*/
	private final int PAGE_SIZE = 15;
	/**当前页码*/
	private int mCurrentPageNo = 1;
	/**总页数*/
	private int mPageCount = 1;
	/**刷新控件*/
	private AbPullToRefreshView mAbPullToRefreshView;
	/**刷新控件（空列表）*/
	private AbPullToRefreshView mEmptyAbPullToRefreshView;
	/**列表数据源*/
	private final List<MineLeaveInfo> mLeaveInfo = new ArrayList<MineLeaveInfo>();
	/**列表适配器*/
	private AskForLeaveMineListAdapter mAdapter;
	/**是否是刷新操作中*/
	private boolean isHeaderRefresh = false;
	/**是否是加载中*/
	private boolean isFooterLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_ask_for_leave_wait_approve_activity);
		
		//初始化筛选
		AskForLeaveUtils.clearLeaveFilterCache();
		
		initView();
		initData();
		initListener();
		
	}

	private void initListener() {
		mIbSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AskForLeaveWaitApproveActivity.this, AskForLeaveSearchActivity.class);
				//0是待审批搜索
				intent.putExtra("search_model", AskForLeaveSearchActivity.SEARCH_WAIT_APPROVE);
				//是否是主管搜索
				intent.putExtra("is_department", true);
				startActivityForResult(intent, 10001);
			}
		});
	}

	private void initView() {
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEARCH, this).
			setTitle(getResources().getString(R.string.oa_ask_for_leave_wait_approve));
		mIbSearch = (ImageButton) findViewById(R.id.header_search);
		mLvLeaveList = (ListView) findViewById(R.id.lv_leave_wait_approve_list);
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mine_leave_refreshview);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		
		
		mEmptyAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mine_leave_empty_pullview);
		mEmptyAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mEmptyAbPullToRefreshView.setOnFooterLoadListener(this);
		mEmptyAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mEmptyAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		// When the list has no rows the second refresh view stands in for it, so both refresh
		// views share the same listeners and must both be finished after each request.
		mLvLeaveList.setEmptyView(mEmptyAbPullToRefreshView);
	}
	
	private void initData(){
		//初始化适配器
		mAdapter = new AskForLeaveMineListAdapter(
				AskForLeaveWaitApproveActivity.this, mLeaveInfo, true ,false);
		mLvLeaveList.setAdapter(mAdapter);
		mAdapter.setOnLeaveOperaListener(this);
		//初始化列表数据
		getTeacherApproveList(true);
		
	}
	
	/**
	 * Sends a request for page mCurrentPageNo using the current wait-approve filter. Page 1
	 * replaces the list and any later page appends to it. isLoading is passed straight to
	 * request().
	 */
	private void getTeacherApproveList(boolean isLoading){
		LeaveTeacherLeaveListReq reqinfo = new LeaveTeacherLeaveListReq();
		// The list type is always "1" for this screen.
		reqinfo.pageType = "1";
		LeaveFilterCache filterCache = AskForLeaveUtils.getWaitApproveFilterCache();
		reqinfo.begin = filterCache.getStartTime();
		reqinfo.end = filterCache.getEndTime();
		reqinfo.departId = filterCache.getDepartId();
		reqinfo.teacherName = filterCache.getContain();
		
		reqinfo.pageNo = mCurrentPageNo;
		reqinfo.pageSize = PAGE_SIZE;
		new DoNetWork(this, mHttpConfig, MineLeaveListBean.class, reqinfo, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean dataCorrect, Object data){
				// A non-short-circuit &, but both sides are plain booleans, so the result matches
				// &&.
				if (dataCorrect & data != null) {
					List<MineLeaveInfo> info = null;
					try {
						MineLeaveListBean bean = (MineLeaveListBean) data;
						info = bean.getResult().getData();
						mPageCount = bean.getResult().getPageCount();
					} catch (Exception e) {}
					
					if (info == null) {
						info = new ArrayList<MineLeaveInfo>();
					}
					
					// Only page 1 clears the list. A failed page-1 response leaves the old rows
					// shown.
					if (mCurrentPageNo > 1) {
						mLeaveInfo.addAll(info);
					}else{
						mLeaveInfo.clear();
						mLeaveInfo.addAll(info);
					}
					mAdapter.notifyDataSetChanged();
				} else if (isFooterLoading && mCurrentPageNo > 1) {
					mCurrentPageNo--;
				}
				
				// Runs whether or not the data was correct, so the busy flags and both spinners
				// are always released.
				isHeaderRefresh = false;
				isFooterLoading = false;
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
				mEmptyAbPullToRefreshView.onHeaderRefreshFinish();
				mEmptyAbPullToRefreshView.onFooterLoadFinish();
			}
		}).request(isLoading);;
	}
	
	
	/**
	 * Reloads from page 1 unless a pull request is in flight. In that case the user only gets a
	 * toast, and the pending request still completes normally.
	 */
	private void refreshData() {
		if (isHeaderRefresh || isFooterLoading) {
			Tools.showToast(R.string.oa_ask_for_leave_isloading_prompt,
					getApplicationContext());
		} else {
			mCurrentPageNo = 1;
			getTeacherApproveList(true);
		}
	}
	
	/**
	 * 响应请假详情activity返回结果，如果回传true，则刷新本activity，
	 * 或者筛选页面返回也刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// LEAVE_DETAIL_REQUEST comes back from the leave detail screen and 10001 from the search screen started in
		// initListener. Both need RESULT_OK and a non-null Intent.
		if (resultCode == Activity.RESULT_OK && data != null
				&&( requestCode ==  AskForLeaveMineListAdapter.LEAVE_DETAIL_REQUEST ||
				requestCode == 10001)) {
			refreshData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (isFooterLoading ) {
			return;
		}
		
		// With mPageCount 3 and mCurrentPageNo 3, 4 > 3 shows the end-of-data toast and no request
		// is sent. The page number only advances when a request is actually made.
		if (mCurrentPageNo + 1 > mPageCount) {
			Tools.showToast(R.string.attdance_access_data_end, getApplicationContext());
			mAbPullToRefreshView.onFooterLoadFinish();
			mEmptyAbPullToRefreshView.onFooterLoadFinish();
		}else {
			mCurrentPageNo += 1;
			isFooterLoading = true;
			getTeacherApproveList(false);
		}
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		if (isHeaderRefresh) {
			return;
		}
		mCurrentPageNo = 1;
		isHeaderRefresh = true;
		// The pull view shows its own header, so no loading dialog is requested.
		getTeacherApproveList(false);
	}
	
	@Override
	public void onDestroy(){
		AskForLeaveUtils.clearLeaveFilterCache();
		super.onDestroy();
	}

	@Override
	public void onUpdate() {
	}
	
	/**
	 * The operation code is sent as vacationStatus: "2" approves, "3" refuses, "4" cancels. The
	 * list reloads only when the returned status is 1, but the server message is toasted in every
	 * case.
	 */
	private void doLeaveOpera(String operaType, MineLeaveInfo info, String reason){
		if (info == null) return;
		LeaveTeacherLeaveOperaReq reqInfo = new LeaveTeacherLeaveOperaReq();
		reqInfo.id = info.getId();
		reqInfo.procInstId = info.getProcInstId();
		reqInfo.vacationStatus = operaType;
		reqInfo.reason = reason;
		new DoNetWork(this, mHttpConfig, LeaveOperaResult.class, reqInfo, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean dataCorrect, Object object) {
				if(dataCorrect && object != null){
					LeaveOperaResult result = (LeaveOperaResult) object;
					if(result != null && result.getResult() != null){
						if(1 == result.getResult().getStatus()){
							refreshData();
						}
						Tools.showToast(result.getResult().getMsg(), getApplicationContext());
					}
				}
			}
		}).request("正在执行，请稍后");
	}

	@Override
	public void onLeaveAgree(MineLeaveInfo info, String reason) {
		doLeaveOpera("2", info, reason);
	}

	@Override
	public void onLeaveRefuse(MineLeaveInfo info, String reason) {
		doLeaveOpera("3", info, reason);
	}

	@Override
	public void onLeaveCancel(MineLeaveInfo info) {
		// A cancel always sends the fixed reason text "已撤销".
		doLeaveOpera("4", info, "已撤销");
	}
}
