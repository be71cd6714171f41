/*
 * Shows one page of the teacher's comment bank, loaded in signed requests of 20 rows and filtered
 * by level. Every reply goes into mListBuffer, the unfiltered rows. filterDate then copies the
 * rows at the current level into mList, the list the adapter shows. Tapping a row either returns
 * its decoded text to the caller with result code 770 or opens AddCommentActivity for editing. The
 * host activity must be a CommentLibraryActivity, whose login info and mHttpConfig the request
 * uses.
 */
package com.android.activity.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.homeworkmanage.SubmitEvaluationActivity;
import com.android.activity.mine.AddCommentActivity;
import com.android.activity.mine.CommentLibraryActivity;
import com.android.activity.mine.adapter.MyJobCommentAdapter;
import com.android.activity.mine.bean.GetCommentBankPagesBean;
import com.android.activity.mine.model.CommentBankModel;
import com.android.http.reply.GetTeacherCommentPagesReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DataCatch;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;

public class JobEvaluationFragment extends Fragment {
	private View joEvalution;
	private AbPullToRefreshView mPullToRefreshView;
	private MyJobCommentAdapter mAdapter;
	private ArrayList<CommentBankModel> mList = new ArrayList<CommentBankModel>();
	/**
	 * Every row loaded so far at any level; mList holds only the filtered subset.
	 */
	private ArrayList<CommentBankModel> mListBuffer;
	/**
	 * Last level passed to filterDate; it is reapplied after each load so new rows obey the
	 * current filter.
	 */
	private int level;
	private ListView myListView;
	private boolean isFromEvaluation = false;
	private int getType=1;
	private int getCommentType=0;
	private int page = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			if(getArguments().containsKey("gettype")){
				getType = getArguments().getInt("gettype");
			}
			if(getArguments().containsKey("commenttype")){
				getCommentType = getArguments().getInt("commenttype");
			}
			if(getArguments().containsKey("from_evaluation")) {
				isFromEvaluation = getArguments().getBoolean("from_evaluation");
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept across onCreateView calls, so views are set up and the first page
		// loaded once per instance; a reused view is first detached from its old parent.
		if (joEvalution == null) {
			joEvalution = inflater.inflate(R.layout.mycomment_forgment, container,
					false);
			initView();
			onClick();
			loadDate(page,1);
		} else {
			ViewGroup parent = (ViewGroup) joEvalution.getParent();
			if (parent != null) {
				parent.removeView(joEvalution);
			}
		}
		return joEvalution;
	}

	private void initView() {
		myListView = (ListView) joEvalution.findViewById(R.id.lv_comment_myself);
		mPullToRefreshView = (AbPullToRefreshView) joEvalution.findViewById(R.id.mPullRefreshView);
		// mList is still empty here, so the buffer also starts empty.
		mListBuffer = new ArrayList<CommentBankModel>(mList);
		mAdapter = new MyJobCommentAdapter(getActivity(), mList,getCommentType);
		myListView.setAdapter(mAdapter);
		myListView.setOnItemClickListener(new ItemOnclick());
		TextView mTextView = (TextView)joEvalution.findViewById(R.id.lv_empty);
		// The empty text shows when the load or the level filter leaves no rows.
		myListView.setEmptyView(mTextView);
	}
	
	private void loadDate(final int page,final int actionType){
		GetTeacherCommentPagesReq mReq = new GetTeacherCommentPagesReq();
		mReq.teacherId=((CommentLibraryActivity)getActivity()).app.getLoginInfo().getTeacherId();
		mReq.type=String.valueOf(getType);
		mReq.subjectId=((CommentLibraryActivity)getActivity()).app.getLoginInfo().getUserCurrentSubjectInfo().getId();
		mReq.cflag=String.valueOf(getCommentType);
		mReq.pageNo=""+page;
		mReq.pageSize="20";
		SignGetter.setSign(mReq);
		new DoNetWork( getActivity(), ((CommentLibraryActivity)getActivity()).mHttpConfig, GetCommentBankPagesBean.class, mReq, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object msg) {
				if (isSuccess) {
					GetCommentBankPagesBean bean = (GetCommentBankPagesBean) msg;
					// Refresh (1) replaces the list; load-more (2) appends. Either way the page
					// goes into the unfiltered buffer and the level filter in force is applied.
					if(actionType==1){
							mListBuffer.clear();
					}
					if(bean.getResult().getPageCount()>0){
						mListBuffer.addAll(bean.getResult().getData());
					}
					// page changes only on success, so a failed load-more asks for the same page
					// again.
					JobEvaluationFragment.this.page=page;
					filterDate(level);
				}
			}
		}).request(false);
	}
	
	class ItemOnclick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the filtered mList, so it matches the row the user tapped.
			CommentBankModel info = mList.get(position);

			if(isFromEvaluation) {
				Intent intent = new Intent(getActivity(), SubmitEvaluationActivity.class);
				// The stored content is URL-decoded before it goes back to the caller.
				intent.putExtra("evaluation", StringUtil.urlDecode(info.getContent()));
				getActivity().setResult(770, intent);
				getActivity().finish();
			} else {
				// The tapped model goes to AddCommentActivity under the "updateComment" key rather
				// than in the intent.
				DataCatch.addCatch("updateComment", info);
				Intent intent = new Intent();
				intent.setClass(getActivity(), AddCommentActivity.class);
				intent.putExtra("getCommentType", getCommentType);
				getActivity().startActivityForResult(intent, 10000);
			}
		}
	}

	private void onClick() {
		mPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				loadDate(1,1);
				// The spinner is stopped right after the request starts, not when the reply
				// arrives.
				mPullToRefreshView.onHeaderRefreshFinish();
			}
		});
		mPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				loadDate(JobEvaluationFragment.this.page+1,2);
				mPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
	public  void refreshDate() {
		loadDate(1,1);
	}
	/**
	 * Level 0 copies every buffered row; any other value keeps rows whose getLevel() equals it as
	 * a string, so 3 keeps rows with level "3".
	 */
	public void filterDate(int position){
		level = position;
		mList.clear();
		String typeID = String.valueOf(position);
		if(typeID.equals("0")){
			mList.addAll(mListBuffer);
		}else {
			for(CommentBankModel model:mListBuffer){
				if(typeID.equals(model.getLevel())){
					mList.add(model);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
}
