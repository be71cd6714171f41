package com.android.activity.oa.askforleave;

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
import com.android.http.reply.PrincipalTeacherLeaveListReq;
import com.android.http.request.BaseRequest;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

public class AskForLeaveApproveTeacherActivity extends BaseActivity
		implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,
		AskForLeaveMineListAdapter.OnLeaveOperaListener {
	
	private final int PAGE_SIZE = 15;
	
	private ImageButton mIbSearch;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ListView mLvLeaveList;
	private AbPullToRefreshView mEmptyAbPullToRefreshView;
	private AskForLeaveMineListAdapter mAdapter;
	
	private int mCurrentPageNo = 1;
	private int mPageCount = 1;
	private final List<MineLeaveInfo> mLeaveInfo = new ArrayList<MineLeaveInfo>(); 
	
	//是否为审批者，决定使用哪种请假列表请求
	private boolean isPrincipal = false;

	private boolean isHeaderRefresh = false;
	private boolean isFooterLoading = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_ask_for_leave_approve_teacher_activity);
        AskForLeaveUtils.clearLeaveFilterCache();

       isPrincipal = getIntent().getBooleanExtra("isPrincipal", false);
        
        initView();
		initData();
		initListener();
    }
	
	private void initListener() {
	    mIbSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AskForLeaveApproveTeacherActivity.this, AskForLeaveSearchActivity.class);
                intent.putExtra("search_model", AskForLeaveSearchActivity.SEARCH_LEAVE_LIST);
                intent.putExtra("is_department", true);
                startActivityForResult(intent, 10001);
            }
        });
    }
	    
    private void initView() {
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEARCH, this);
        bar.setTitle(getResources().getString(R.string.oa_ask_for_leave_teacher)); 
        
        mIbSearch = (ImageButton) findViewById(R.id.header_search);
        mLvLeaveList = (ListView) findViewById(R.id.lv_ask_for_leave_teacher_list);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mine_leave_refreshview);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        // 加载空布局
        mEmptyAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mine_leave_empty_pullview);
        mEmptyAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mEmptyAbPullToRefreshView.setOnFooterLoadListener(this);
        mEmptyAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mEmptyAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mLvLeaveList.setEmptyView(mEmptyAbPullToRefreshView);
    }
    
    private void initData() {
        mAdapter = new AskForLeaveMineListAdapter(AskForLeaveApproveTeacherActivity.this, mLeaveInfo, true, false);
        mAdapter.setOnLeaveOperaListener(this);
        mLvLeaveList.setAdapter(mAdapter);
        getTeacherLeaveList(true);
    }
	
	private void getTeacherLeaveList(boolean isAnim) {
		if (isPrincipal) {
			PrincipalTeacherLeaveListReq request = new PrincipalTeacherLeaveListReq();
			request.pageType = "2";
            LeaveFilterCache cache = AskForLeaveUtils.getLeaveFilterCache();
			request.begin = cache.getStartTime();
			request.end = cache.getEndTime();
			request.departId = cache.getDepartId();
			request.teacherName = cache.getContain();
			request.vacationStatus = cache.getLeaveStatus();
			request.pageNo = mCurrentPageNo;
			request.pageSize = PAGE_SIZE;
			requestData(isAnim, request);
		} else {
			LeaveTeacherLeaveListReq request = new LeaveTeacherLeaveListReq();
			request.pageType = "2";
            LeaveFilterCache cache = AskForLeaveUtils.getLeaveFilterCache();
			request.begin = cache.getStartTime();
			request.end = cache.getEndTime();
			request.departId = cache.getDepartId();
			request.teacherName = cache.getContain();
			request.vacationStatus = cache.getLeaveStatus();
			request.pageNo = mCurrentPageNo;
			request.pageSize = PAGE_SIZE;
			requestData(isAnim, request);
		}
	}
	
	private void requestData(boolean isAnim, BaseRequest request) {
		new DoNetWork(this, mHttpConfig, MineLeaveListBean.class, request, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				if (success & result != null) {
					List<MineLeaveInfo> leaves = null;
					try {
					    MineLeaveListBean bean = (MineLeaveListBean) result;
						leaves = bean.getResult().getData();
						mPageCount = bean.getResult().getPageCount();
					} catch (Exception e) {
					}

					if (leaves == null) {
						leaves = new ArrayList<MineLeaveInfo>();
					}
					
					if (mCurrentPageNo > 1) {
						mLeaveInfo.addAll(leaves);
					} else {
						mLeaveInfo.clear();
						mLeaveInfo.addAll(leaves);
					}
					mAdapter.notifyDataSetChanged();
				} else if (isFooterLoading && mCurrentPageNo > 1) {
					mCurrentPageNo--;
				}
				isHeaderRefresh = false;
				isFooterLoading = false;
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish(); 
				mEmptyAbPullToRefreshView.onHeaderRefreshFinish();
				mEmptyAbPullToRefreshView.onFooterLoadFinish(); 
			}
		}).request(isAnim);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK
                && data != null
                && (requestCode == AskForLeaveMineListAdapter.LEAVE_DETAIL_REQUEST 
                || requestCode == 369 
                || requestCode == 10001)) {
            refreshDataByFilter();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	//根据筛选条件刷新数据
    private void refreshDataByFilter() {
        if (isHeaderRefresh || isFooterLoading) {
           Tools.showToast(R.string.oa_ask_for_leave_isloading_prompt, getApplicationContext());
        } else {
            mCurrentPageNo = 1;
            getTeacherLeaveList(true);
        }
    }

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		if (isHeaderRefresh) {
			return;
		}
		mCurrentPageNo = 1;
        isHeaderRefresh = true;
		getTeacherLeaveList(false);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (isFooterLoading) {
			return;
		}
		if (!(mCurrentPageNo + 1 > mPageCount)) {
			mCurrentPageNo++;
			isFooterLoading = true;
			getTeacherLeaveList(false);
		} else {
			Tools.showToast(R.string.attdance_access_data_end, getApplicationContext());
			mAbPullToRefreshView.onFooterLoadFinish();
		    mEmptyAbPullToRefreshView.onFooterLoadFinish();
		}
	}

    @Override
    public void onLeaveAgree(MineLeaveInfo info, String approveDesc) {
        doLeaveOpera("2", info, approveDesc);
    }

    @Override
    public void onLeaveRefuse(MineLeaveInfo info, String approveDesc) {
        doLeaveOpera("3", info, approveDesc);
    }

    @Override
    public void onLeaveCancel(MineLeaveInfo info) {
        doLeaveOpera("4", info, "已撤销");
    }

    private void doLeaveOpera(String leaveStatus, MineLeaveInfo info, String approveDesc) {
        if (info == null) {
            return;
        }
        LeaveTeacherLeaveOperaReq request = new LeaveTeacherLeaveOperaReq();
        request.id = info.getId();
        request.procInstId = info.getProcInstId();
        request.vacationStatus = leaveStatus;
        request.reason = approveDesc;
        new DoNetWork(this, mHttpConfig, LeaveOperaResult.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success && result != null) {
                    LeaveOperaResult r = (LeaveOperaResult) result;
                    if (r != null && r.getResult() != null) {
                        // 操作成功后按筛选条件重新刷新数据
                        if (1 == r.getResult().getStatus()) {
                            refreshDataByFilter();
                        }
                        Tools.showToast(r.getResult().getMsg(), getApplicationContext());
                    }
                }
            }
        }).request("正在执行，请稍后");
    }

    @Override
    public void onUpdate() {
    }
    
    @Override
    public void onDestroy() {
        AskForLeaveUtils.clearLeaveFilterCache();
        super.onDestroy();
    }
}
