/*
 * Hosts two comment-bank pages in a pager and lets the user switch pages and filter them by level
 * through two drop-down popups. The "type" argument decides whether the add button shows and is
 * passed to both pages as "commenttype". "from_evaluation" is passed to both pages unchanged.
 * positonType and positonLevel hold the current choices and are shared by both popups and
 * refreshData. Views are looked up on the activity, so onActivityCreated must run initView before
 * onClick and InitViewPager.
 */
package com.android.activity.mine.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.adapter.EvaluationTypeAdapter;
import com.android.activity.mine.AddCommentActivity;
import com.android.activity.mine.adapter.MyPagerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends Fragment {

	private ImageView ivAddComment;
	private MyViewPager mPager;
	private ArrayList<Fragment> listViews;
	private RelativeLayout mRlEvaluationType;
	private RelativeLayout mRlEvaluationLevel;
	private TextView mTvEvaluationType;
	private TextView mTvEvaluationLevel;
	private View mViewTypeArrow;
	private View mViewLevelArrow;
	private EvaluationTypeAdapter mTypeAdapter;
	private EvaluationTypeAdapter mLevelAdapter;
	private List<String> mTypeList;
	private List<String> mLevelList;
	/**
	 * Index of the chosen page, which is also its row in mTypeList: 0 is the homework page, 1 the
	 * performance page.
	 */
	private int positonType;
	/**
	 * Index into mLevelList; 0 means all levels, and 1 to 4 are passed to filterDate as the level
	 * to keep.
	 */
	private int positonLevel;
	/**
	 * 0取评语  1获取评价
	 * */
	private int getType=0;
	/**
	 * Forwarded to each page, where it makes a row tap return the comment text to the caller
	 * instead of opening the editor.
	 */
	private boolean isFromEvaluation = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the arguments or their keys are absent, getType stays 0 and isFromEvaluation stays
		// false.
		if(getArguments() != null){
			if(getArguments().containsKey("type")){
				getType = getArguments().getInt("type");
			}
			if(getArguments().containsKey("from_evaluation")) {
				isFromEvaluation = getArguments().getBoolean("from_evaluation");
			}
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.comment_list_fragment, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		onClick();
		InitViewPager(); 
		// The lists are built after the listeners are attached; this works because the popups that
		// read them open only on a later tap.
		mTypeList = new ArrayList<String>();
		mTypeList.add(getString(R.string.evaluation_homework));
		mTypeList.add(getString(R.string.evaluation_performance));
		mLevelList = new ArrayList<String>();
		// Row order matters: filterDate compares the row index as a string with each model's
		// level, so choosing "良" (index 2) keeps models whose level is "2".
		mLevelList.add("全部");
		mLevelList.add("优");
		mLevelList.add("良");
		mLevelList.add("一般");
		mLevelList.add("差");
	}
	private void initView() {
		mRlEvaluationType = (RelativeLayout) getActivity().findViewById(R.id.rl_evaluation_type);
		mRlEvaluationLevel = (RelativeLayout) getActivity().findViewById(R.id.rl_evaluation_level);
		mTvEvaluationType = (TextView) getActivity().findViewById(R.id.tv_view_evaluation_type);
		mTvEvaluationLevel = (TextView) getActivity().findViewById(R.id.tv_evaluation_level);
		mViewTypeArrow = getActivity().findViewById(R.id.view_evaluation_type);
		mViewLevelArrow = getActivity().findViewById(R.id.view_evaluation_level);

		ivAddComment = (ImageView) getActivity().findViewById(R.id.iv_mycomment_add);
		// When getType is 1, the add button is hidden.
		if (getType==1) {
			ivAddComment.setVisibility(View.GONE);
		}else {
			ivAddComment.setVisibility(View.VISIBLE);
		}
	}
	
	private void InitViewPager() {
		mPager = (MyViewPager) getActivity().findViewById(R.id.vPager_comment);
		listViews = new ArrayList<Fragment>();
		
		// Both pages are the same class; "gettype" 1 or 2 makes each one request a different
		// comment category.
		Fragment jobEvaluationFragment = new JobEvaluationFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("gettype", 1);
		bundle.putInt("commenttype", getType);
		bundle.putBoolean("from_evaluation", isFromEvaluation);
		jobEvaluationFragment.setArguments(bundle);
		
		Fragment performanceEvaluationFragment = new JobEvaluationFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("gettype", 2);
		bundle2.putInt("commenttype", getType);
		bundle2.putBoolean("from_evaluation", isFromEvaluation);
		performanceEvaluationFragment.setArguments(bundle2);
		listViews.add(jobEvaluationFragment);
		listViews.add(performanceEvaluationFragment);
		mPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), listViews));
		// Pages are changed by the type popup's setCurrentItem call, not by a swipe handled here.
		mPager.setScrollble(false);
		mPager.setCurrentItem(0);
	}
	
	
	private void onClick() {
		ivAddComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AddCommentActivity.class);
				// Started on the activity, so the result for request code 10000 goes to the
				// activity's onActivityResult, not this fragment's.
				getActivity().startActivityForResult(intent, 10000);
			}
		});
		mRlEvaluationType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopuType();
			}
		});
		mRlEvaluationLevel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopuLevel();
			}
		});
	}
	
	private void showPopuType() {
		// While the popup is open the label turns blue with an up arrow; the dismiss listener
		// restores gray and the down arrow.
		mTvEvaluationType.setTextColor(getResources().getColor(R.color.normal_blue));
		mViewTypeArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.work_state_list, null);    //listview就是popu的布局 
		ListView listView=(ListView)view.findViewById(R.id.work_state_list);
		// A new adapter is made on every opening; setPosition below marks the current choice in
		// it.
		mTypeAdapter = new EvaluationTypeAdapter(getActivity(), 0);
		mTypeAdapter.setList(mTypeList);
		listView.setAdapter(mTypeAdapter);
		final PopupWindow popu=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);  
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		// A background is set so that outside touches can dismiss the focusable popup.
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.showAsDropDown(mRlEvaluationType, Gravity.CENTER, 0);
		mTypeAdapter.setPosition(positonType);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
				// Saving the index lets the next opening of the popup and refreshData use the same
				// page.
				positonType = position;
				mTypeAdapter.setPosition(position);

				// The label shows the text of the chosen row.
				mTvEvaluationType.setText(mTypeAdapter.getItem(position));
				// Shows the chosen page with the level filter that its label shows.
				mPager.setCurrentItem(position);
				((JobEvaluationFragment)listViews.get(position)).filterDate(positonLevel);
				// Dismissing runs the dismiss listener, which resets the label colour and arrow.
				popu.dismiss();
			}
		});
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mTvEvaluationType.setTextColor(getResources().getColor(R.color.normal_gray));
				mViewTypeArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablue));
			}
		});
	}

	private void showPopuLevel(){
		mTvEvaluationLevel.setTextColor(getResources().getColor(R.color.normal_blue));
		mViewLevelArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.work_state_list, null);    //listview就是popu的布局
		ListView listView=(ListView)view.findViewById(R.id.work_state_list);
		mLevelAdapter = new EvaluationTypeAdapter(getActivity(), 0);
		mLevelAdapter.setList(mLevelList);
		listView.setAdapter(mLevelAdapter);
		final PopupWindow popu=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.showAsDropDown(mRlEvaluationLevel, Gravity.CENTER, 0);
		// Marks the level chosen last time as selected in the new list.
		mLevelAdapter.setPosition(positonLevel);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
				// The level is applied only to the page now shown; the other page is refiltered
				// with positonLevel when the type popup next switches to it.
				positonLevel = position;
				mLevelAdapter.setPosition(position);
				mTvEvaluationLevel.setText(mLevelAdapter.getItem(position));
				((JobEvaluationFragment)listViews.get(positonType)).filterDate(position);
				popu.dismiss();
			}
		});

		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mTvEvaluationLevel.setTextColor(getResources().getColor(R.color.normal_gray));
				mViewLevelArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablue));
			}
		});
	}

	/**
	 * Reloads page 1 of only the page now shown; before onActivityCreated, listViews is null and
	 * the call does nothing.
	 */
	public  void refreshData() {
		if (listViews != null) {
			JobEvaluationFragment fragment=(JobEvaluationFragment)listViews.get(positonType);
			fragment.refreshDate();
		}
	};
}
