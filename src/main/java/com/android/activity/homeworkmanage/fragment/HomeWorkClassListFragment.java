/*
 * Shows the classes passed in at construction as a tappable list, where each tap adds a class to a
 * chosen set or takes it out. The chosen count appears on the current tab of a shared sliding tab
 * view and in a count label. The class list travels through the fragment arguments and is copied
 * into mClassList in onCreate. The tab view and label come from the setters or, when still null at
 * view creation, from the hosting activity. getClassList hands the chosen classes to the caller,
 * and switching pages puts that page's stored count back in the label.
 */
package com.android.activity.homeworkmanage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.HomeWorkChooseClassAdapter;
import com.android.fragments.AbFragment;
import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.view.AbSlidingTabView;

import java.util.ArrayList;
import java.util.List;

/**
 *	 文 件 名:	HomeWorkClassListFragment.java 
 *
 *	 功    能:	在布置作业的过程中选择班级之间传值界面
 */
@SuppressLint("NewApi")
public class HomeWorkClassListFragment extends AbFragment {
	
	private View mRootView;
	/**
	 * Filled once in onCreate from the arguments; clicked positions index straight into it, so the
	 * adapter is given this same list.
	 */
	private final List<ClassListInfo> mClassList = new ArrayList<ClassListInfo>();
	/**
	 * Chosen subset of mClassList in tap order; membership is tested with equals, so a class
	 * appears here at most once.
	 */
	private final List<ClassListInfo> mChooseClassList = new ArrayList<ClassListInfo>();
	private TextView tvNum;
	private ListView mclassList=null;
	private HomeWorkChooseClassAdapter myHomeWorkChooseClassAdapter = null;
	private AbSlidingTabView mAbSlidingTabView;
	
	public HomeWorkClassListFragment(){
	}

	/**
	 * The classes are kept in the arguments, which the system hands back when it recreates the
	 * fragment.
	 */
	public HomeWorkClassListFragment(List<ClassListInfo> bean){
		Bundle args = new Bundle();
		// Wrapping in an ArrayList gives putSerializable a Serializable list whatever List type
		// the caller passed.
		args.putSerializable("classList", new ArrayList<ClassListInfo>(bean));
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments holding "classList", as the list constructor sets them; the cast
		// matches the ArrayList stored there.
		mClassList.addAll((List<ClassListInfo>) getArguments().getSerializable("classList"));
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// The inflated view is kept across view recreations, and on reuse it is first detached
		// from its previous parent, since a view can have only one parent.
		if (mRootView == null) {
			if (mAbSlidingTabView == null) {
				// recreated by the system, which sets neither: they are the activity's class panel
				mAbSlidingTabView = (AbSlidingTabView) getActivity().findViewById(R.id.mClassAbSlidingTabView);
				tvNum = (TextView) getActivity().findViewById(R.id.tv_num);
			}
			mRootView = inflater.inflate(R.layout.hbchooseclassname_list, container, false);
			initView();
		} else {
			((ViewGroup) mRootView.getParent()).removeView(mRootView);
		}
		return mRootView;
	}
	
	public TextView getTvNum() {
		return tvNum;
	}

	public void setTvNum(TextView tvNum) {
		this.tvNum = tvNum;
	}
	
	
	public AbSlidingTabView getmAbSlidingTabView() {
		return mAbSlidingTabView;
	}

	public void setmAbSlidingTabView(AbSlidingTabView mAbSlidingTabView) {
		this.mAbSlidingTabView = mAbSlidingTabView;
	}

	private void initView() {

		mclassList = (ListView)mRootView.findViewById(R.id.mChooseListView);
		TextView tvEmpty = (TextView)mRootView.findViewById(R.id.tv_class_empty);
		mclassList.setEmptyView(tvEmpty);
		myHomeWorkChooseClassAdapter = new HomeWorkChooseClassAdapter(getActivity(),mClassList,-1);
		mclassList.setAdapter(myHomeWorkChooseClassAdapter);
		myHomeWorkChooseClassAdapter.notifyDataSetChanged();
		mclassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Tapping the same position twice adds and then removes that class, so the count
				// goes from, say, 2 to 3 and back to 2.
				if(mChooseClassList.contains(mClassList.get(position))){
					mChooseClassList.remove(mClassList.get(position));
				}else{
					mChooseClassList.add(mClassList.get(position));
				}
				String num = String.valueOf(mChooseClassList.size());
				// The count is written to the tab at the tab view's current page index, so each
				// page keeps its own total for onPageSelected to read back.
				mAbSlidingTabView.changeNums(mAbSlidingTabView.pageindenx, num);
                tvNum.setText(num);
                myHomeWorkChooseClassAdapter.setPosition(position);
			}
		});
		
		mAbSlidingTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// A page whose count was never set reads null and shows 0.
				tvNum.setText(mAbSlidingTabView.Number.get(position)==null?
						"0" : mAbSlidingTabView.Number.get(position));
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				showContentView();
			}
		});
	}

	/**
	 * Returns the live chosen list, not a copy, so later taps keep changing what the caller holds.
	 */
	public List<ClassListInfo> getClassList() {
		return mChooseClassList;
	}

	@Override
	public void setResource() {
		
		setLoadDrawable(R.drawable.ic_load);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");
	}
}
