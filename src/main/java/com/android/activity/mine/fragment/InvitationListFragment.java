/*
 * Shows a paged invitation list with pull-down refresh and pull-up load-more. Each load sends a
 * signed GetEduInvitesReq with the "gettype" argument (default 1) and a page number. A refresh
 * clears the list before adding rows; a load-more appends. The host activity must be a
 * BaseActivity, since its mHttpConfig is used for the request.
 */
package com.android.activity.mine.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.mine.bean.GetInvitationListBean;
import com.android.activity.mine.model.MineInvitationModel;
import com.android.adapter.MinInvitationAdapter;
import com.android.http.reply.GetEduInvitesReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;

public class InvitationListFragment extends Fragment {
	
	private ArrayList<MineInvitationModel> mList = new ArrayList<MineInvitationModel>();
	private MinInvitationAdapter mAdapter;
	private ListView mListView;
	private AbPullToRefreshView mAbPullToRefreshView;
	int getType=1;
	/**
	 * Last page that loaded with status 1; load-more asks for the one after it.
	 */
	int page = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(getArguments() != null && getArguments().containsKey("gettype")){
			getType = getArguments().getInt("gettype");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mininvitation_list_fragment, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initListener();
	}

	private void initView() {
		mListView = (ListView) getActivity().findViewById(R.id.lv_mine_mininvitation_list);
		mAdapter = new MinInvitationAdapter(getActivity(),mList);
		mListView.setAdapter(mAdapter);
		mAbPullToRefreshView = (AbPullToRefreshView) getActivity().findViewById(R.id.mPullRefreshView);
		
	}
	
	private void initListener(){
		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Action 1 means refresh from page 1, action 2 means append the next page.
				loadData(1,1);
			}
		});
		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// If page is 3, page 4 is asked for; page advances only on a good reply, so a
				// failed load-more retries the same page next time.
				loadData(page+1,2);
			}
		});
		// The first load starts once the listeners are in place.
		loadData(1, 1);
	}
	
	private void loadData(final int page, final int action){
		GetEduInvitesReq mReq = new GetEduInvitesReq();
		mReq.type=String.valueOf(getType);
		mReq.pageNo="" + page;
		SignGetter.setSign(mReq);
		
		new DoNetWork((BaseActivity)getActivity(), ((BaseActivity)getActivity()).mHttpConfig, GetInvitationListBean.class, mReq, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object msg) {
				if(isSuccess){
					GetInvitationListBean bean = (GetInvitationListBean) msg;
					if(bean.getStatus()==1){
						// The list is cleared only for a refresh with status 1, so a failed
						// refresh leaves the old rows showing.
						if(action == 1){
							mList.clear();
						}
						// A null or empty data list adds nothing, but the adapter is still
						// notified and page still updated.
						if(bean.getResult().getData()!=null&&bean.getResult().getData().size()>0){
							mList.addAll(bean.getResult().getData());
						}
						mAdapter.notifyDataSetChanged();
						// Sets the field, not the parameter of the same name.
						InvitationListFragment.this.page = page;
					}
				}
				// The refresh or load spinner is stopped whether or not the call succeeded.
				if(action == 1){
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}else{
					mAbPullToRefreshView.onFooterLoadFinish();
				}
			}

		}).request();
	}

}
