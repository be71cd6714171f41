/*
 * Shows a paged list of student leave requests for approval and sends agree or refuse decisions
 * back to the server. onCreateView inflates the layout once, reads the "isPrincipal" argument,
 * wires two pull-to-refresh views and loads page 1. getStudentLeaveList builds one of two request
 * types from the shared filter cache and the current page, and requestData writes the reply into
 * mLeaveInfo, which the adapter displays. The isHeaderRefresh and isFooterLoading flags are set by
 * the pull callbacks and cleared when a reply arrives. After a successful operation or a returned
 * filter result, the list reloads from page 1.
 */
package com.android.activity.oa.askforleave.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.activity.oa.askforleave.adapter.AskForLeaveMineListAdapter;
import com.android.activity.oa.askforleave.bean.MineLeaveListBean;
import com.android.activity.oa.askforleave.model.LeaveFilterCache;
import com.android.activity.oa.askforleave.model.LeaveOperaResult;
import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.http.reply.LeaveStudentApproveListReq;
import com.android.http.reply.LeaveStudentLeaveOperaReq;
import com.android.http.reply.PrincipalLeaveStudentListReq;
import com.android.http.request.BaseRequest;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 教职工和班主任申请 --学生申请
 */
public class LeaveStudentApproveListFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, AskForLeaveMineListAdapter.OnLeaveOperaListener {

	/**
	 * Cached across onCreateView calls, so the inflated layout and its list state are reused when
	 * the fragment's view is rebuilt.
	 */
	private View mRootView;

	private final int PAGE_SIZE = 15; // 每页请求15条数据

	/**
	 * One-based; onFooterLoad advances it before a request, and requestData rolls it back if that
	 * request fails.
	 */
	private int mCurrentPageNo = 1; // 当前页码

	/**
	 * Updated from each successful reply's page count and compared against in onFooterLoad.
	 */
	private int mPageCount = 1; // 总页数

	private AbPullToRefreshView mAbPullToRefreshView;

	/**
	 * Used as the ListView's empty view; it gets the same listeners so an empty list can still be
	 * pulled to reload.
	 */
	private AbPullToRefreshView mEmptyAbPullToRefreshView;

	private ListView mLvLeaveList;
	/**
	 * Shared with the adapter and changed in place, so the adapter sees every update after
	 * notifyDataSetChanged.
	 */
	private final List<MineLeaveInfo> mLeaveInfo = new ArrayList<MineLeaveInfo>(); // 请假数据集合
	private AskForLeaveMineListAdapter mAdapter;

	/**
	 * Selects which request class getStudentLeaveList sends.
	 */
	private boolean isPrincipal = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.oa_ask_for_leave_stu_approve_leave_frag, container, false);

			// Requires the fragment to be created with an arguments bundle; a missing flag
			// defaults to false.
			isPrincipal = getArguments().getBoolean("isPrincipal", false);

			initView();
			initData();
		} else {
			// A view can have only one parent, so the reused root is detached from its old
			// container before being returned again.
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}

		return mRootView;
	}

	public void initView() {
		mLvLeaveList = (ListView) mRootView.findViewById(R.id.lv_leave_stu_approve_list);
		mAbPullToRefreshView = (AbPullToRefreshView) mRootView.findViewById(R.id.leave_stu_approve_refreshview);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mEmptyAbPullToRefreshView = (AbPullToRefreshView) mRootView
				.findViewById(R.id.leave_stu_approve_empty_pullview);
		mEmptyAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mEmptyAbPullToRefreshView.setOnFooterLoadListener(this);
		mEmptyAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mEmptyAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		// When the adapter has no items, the ListView hides itself and shows this pull view
		// instead.
		mLvLeaveList.setEmptyView(mEmptyAbPullToRefreshView);
	}

	private void initData() {
		mAdapter = new AskForLeaveMineListAdapter(getActivity(), mLeaveInfo, true, true);
		// Routes the adapter's agree and refuse actions to onLeaveAgree and onLeaveRefuse.
		mAdapter.setOnLeaveOperaListener(this);
		mLvLeaveList.setAdapter(mAdapter);

		// 数据加载
		getStudentLeaveList(true);
	}

	/**
	 * 
	 * 获取学生请假申请列表
	 * 
	 * @param isShowProgress
	 */
	private void getStudentLeaveList(boolean isShowProgress) {

		// Both branches fill identical fields from the same cache; only the request class differs.
		if (isPrincipal) { // 校长，主任的学生请假列表
			PrincipalLeaveStudentListReq req = new PrincipalLeaveStudentListReq();
			req.pageType = Integer.parseInt("2");
			// The filter cache is read on every call, so changed filters apply to the next load.
			LeaveFilterCache cache = AskForLeaveUtils.getLeaveFilterCache();
			req.startDate = cache.getStartTime();
			req.endDate = cache.getEndTime();
			req.vacationStatus = cache.getLeaveStatus();
			req.gradeId = cache.getGradeId();
			req.classId = cache.getClassId();
			req.stuName = cache.getContain();
			req.pageNo = mCurrentPageNo;
			req.pageSize = PAGE_SIZE;

			requestData(isShowProgress, req);
		} else {
			LeaveStudentApproveListReq req = new LeaveStudentApproveListReq();
			req.pageType = Integer.parseInt("2");
			LeaveFilterCache cache = AskForLeaveUtils.getLeaveFilterCache();
			req.startDate = cache.getStartTime();
			req.endDate = cache.getEndTime();
			req.vacationStatus = cache.getLeaveStatus();
			req.gradeId = cache.getGradeId();
			req.classId = cache.getClassId();
			req.stuName = cache.getContain();
			req.pageNo = mCurrentPageNo;
			req.pageSize = PAGE_SIZE;

			requestData(isShowProgress, req);
		}

	}

	/**
	 * 请求数据
	 * 
	 * @param isShowProgress
	 * @param req
	 */
	private void requestData(boolean isShowProgress, BaseRequest req) {
		DoNetWork task = new DoNetWork(getActivity(), AskForLeaveUtils.mHttpConfig, MineLeaveListBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean result, Object obj) {
						if (result & null != obj) {
							MineLeaveListBean data;
							List<MineLeaveInfo> requestData = null;
							// Any exception while casting or reading the reply leaves requestData
							// null, and it is then treated as an empty page.
							try {
								data = (MineLeaveListBean) obj;
								requestData = data.getResult().getData(); // 请求回来的数据
								mPageCount = data.getResult().getPageCount(); // 接口返回的总页数
							} catch (Exception e) {
							}
							if (requestData == null) { // 返回数据为空时使用空列表
								requestData = new ArrayList<MineLeaveInfo>();
							}

							// Later pages are appended and page 1 replaces the list; for example,
							// a 15-item page 2 reply after 15 existing items gives 30.
							if (mCurrentPageNo > 1) {
								mLeaveInfo.addAll(requestData);
							} else { // 当前页码为第一页时，清除Adapter原有数据
								mLeaveInfo.clear();
								mLeaveInfo.addAll(requestData);
							}
							mAdapter.notifyDataSetChanged();
						} else if (isFooterLoading && mCurrentPageNo > 1) {
							mCurrentPageNo--;
						}

						// The flags are cleared and both views are finished whatever the outcome,
						// because either view may have started the request.
						isHeaderRefresh = false;
						isFooterLoading = false;
						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
						mEmptyAbPullToRefreshView.onHeaderRefreshFinish();
						mEmptyAbPullToRefreshView.onFooterLoadFinish();
					}
				});

		task.request(isShowProgress);
	}

	/**
	 * 通过跳转搜索界面后，返回重新刷新数据
	 */
	private void refreshDataByFilter() {
		// A reload is refused while a pull request is outstanding, so two replies can't change the
		// page number and list at once.
		if (isHeaderRefresh || isFooterLoading) {
			Tools.showToast(R.string.oa_ask_for_leave_isloading_prompt, getActivity());
		} else {
			mCurrentPageNo = 1;
			getStudentLeaveList(true);
		}
	}

	/**
	 * Requests started by refreshDataByFilter or doSerach leave these flags unset.
	 */
	private boolean isHeaderRefresh = false; // 下拉刷新正在刷新
	private boolean isFooterLoading = false; // 上拉刷新正在刷新

	/*****************
	 * * * 刷新回调
	 *****************/
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Repeated header pulls are ignored until the current reply arrives.
		if (isHeaderRefresh) {
			return;
		}
		mCurrentPageNo = 1;
		isHeaderRefresh = true;

		getStudentLeaveList(false);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (isFooterLoading) {
			return;
		}
		// With mPageCount 3 and the current page 3, 4 <= 3 is false, so no request is sent and the
		// end-of-data toast is shown.
		if (mCurrentPageNo + 1 <= mPageCount) {
			mCurrentPageNo += 1;
			isFooterLoading = true;

			getStudentLeaveList(false);
		} else { // 无数据可加载时，结束刷新状态
			Tools.showToast(R.string.attdance_access_data_end, getActivity());
			// No request will finish the footer animation here, so both views are finished
			// directly.
			mAbPullToRefreshView.onFooterLoadFinish();
			mEmptyAbPullToRefreshView.onFooterLoadFinish();
		}

	}

	/*****************
	 * * * *请假操作 *
	 *****************/

	private void doLeaveOpera(String operaStatus, MineLeaveInfo info, String reason) {
		// A null info sends no request.
		if (info == null) {
			return;
		}
		LeaveStudentLeaveOperaReq req = new LeaveStudentLeaveOperaReq();
		req.id = info.getId();
		req.procInstId = info.getProcInstId();
		req.vacationStatus = operaStatus;
		req.reason = reason;

		DoNetWork task = new DoNetWork(getActivity(), AskForLeaveUtils.mHttpConfig, LeaveOperaResult.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean result, Object obj) {
						// Status 1 triggers a reload from page 1; the server's message is shown
						// whether or not it was 1.
						if (result && null != obj) {
							LeaveOperaResult data = (LeaveOperaResult) obj;
							if (data == null || data.getResult() == null) {
								return;
							}
							int status = data.getResult().getStatus();
							if (1 == status) { // 如果失败，则不刷新数据
								refreshDataByFilter(); // 操作成功后，重新刷新数据
							}
							Tools.showToast(data.getResult().getMsg(), getActivity());
						}
					}
				});
		// This overload shows the given text while the operation runs.
		task.request("正在执行，请稍后");
	}

	/*****************
	 * * * 过滤数据回调
	 *****************/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// Only request code 148 with RESULT_OK and non-null data triggers a reload.
			if (requestCode == 148) {
				refreshDataByFilter();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***************************************************************************************** 请假申请列表点击回调 ******/
	@Override
	public void onUpdate() {
		// 不做处理
	}

	@Override
	public void onLeaveAgree(MineLeaveInfo info, String reason) {
		// Sends vacationStatus "2" for an agree action; refuse sends "3".
		doLeaveOpera("2", info, reason);
	}

	@Override
	public void onLeaveRefuse(MineLeaveInfo info, String reason) {
		doLeaveOpera("3", info, reason);
	}

	@Override
	public void onLeaveCancel(MineLeaveInfo info) {
		// 不做处理
	}

	/**
	 * Public reload from page 1 with progress; unlike refreshDataByFilter, it does not check the
	 * busy flags.
	 */
	public void doSerach() {
		mCurrentPageNo = 1;
		getStudentLeaveList(true);
	}

}
