/*
 * Shows ten comment models built in place, with no network load, in a list whose view is inflated
 * once and reused on later onCreateView calls. The adapter gets the activity passed to the
 * one-argument constructor, or getActivity() when none was given.
 */
package com.android.activity.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.activity.mine.adapter.MyJobCommentAdapter;
import com.android.activity.mine.model.CommentBankModel;
import com.velsavo.android.R;

import java.util.ArrayList;

public class PerformanceEvaluationFragment extends Fragment {
	private View PerEvalution;
	private Activity context;
	private MyJobCommentAdapter mAdapter;
	private ArrayList<CommentBankModel> mList;
	private ListView myListView;
	private CommentBankModel info;
	
	/**
	 * The framework recreates this fragment with its no-argument constructor.
	 */
	public PerformanceEvaluationFragment() {
	}

	public PerformanceEvaluationFragment(Activity activity) {
		context = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (PerEvalution == null) {
			PerEvalution = inflater.inflate(R.layout.mycomment_forgment2,
					container, false);
			initView();
			onClick();
		} else {
			if (PerEvalution.getParent() != null) {
				((ViewGroup) PerEvalution.getParent()).removeView(PerEvalution);
			}
		}
		return PerEvalution;
	}

	private void initView() {
		myListView = (ListView) PerEvalution.findViewById(R.id.lv_comment_per);
		mList = new ArrayList<CommentBankModel>();
		// Each model's content is the fixed text followed by i*10, so the rows end in 0, 10, up to
		// 90.
		for(int i = 0;i<10;i++){
			info = new CommentBankModel();
			info.setContent("啦啦啦啦~我是卖报的小黄家"+i*10);
			mList.add(info);
		}
		// getActivity() is used when the no-argument constructor created this fragment.
		mAdapter = new MyJobCommentAdapter(context != null ? context : getActivity(), mList);
		myListView.setAdapter(mAdapter);
	}

	private void onClick() {
	}
}
