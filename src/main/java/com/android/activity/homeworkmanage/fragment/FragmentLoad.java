/*
 * Builds one of four list screens, chosen by which constructor ran and the flag it stored: a
 * homework book list, a homework status list for flags "1-1" to "1-4", a class picker or a
 * department picker. onCreateContentView inflates the matching layout into the shared view field.
 * It then wires item clicks and the base class's load listener, which reveals the content after a
 * fixed delay. Selections made by tapping rows go into the shared pos list. In class mode the
 * picked ClassListInfo items also go into mBackClassList, which getClassList hands out.
 */
package com.android.activity.homeworkmanage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.BookManageActivity;
import com.android.activity.homeworkmanage.StudentWorkDetailsActivity;
import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.android.adapter.ArticleListAdapter;
import com.android.adapter.ChooseDepmanAdapter;
import com.android.adapter.HomeWorkChooseClassAdapter;
import com.android.adapter.HomeWrokIslookAdapter;
import com.android.fragments.AbFragment;
import com.android.model.ChooseDepManInfo;
import com.android.model.HomeWorkIsLookInfo;
import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.view.AbSlidingTabView;
import com.velsavo.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
  * 描述: 下拉定制化
 */
@SuppressLint("NewApi")
public class FragmentLoad<E> extends AbFragment {
	
    private Activity mActivity = null;
    private View view;
    private List<EduHomeBookInfo> mList = null;
    private List<HomeWorkIsLookInfo> mLookList = null;
    private List<ClassListInfo> mClassList = null;
    /**
     * Holds the ClassListInfo items picked in class mode, kept in click order; it starts empty and
     * is never null.
     */
    private List<ClassListInfo> mBackClassList = new ArrayList<ClassListInfo>();
    private List<ChooseDepManInfo> mDeparList = null;
    private EduHomeBookInfo info;
    private ListView mListView = null;
    private ListView mIsLookListView = null;
    private ListView mclassList = null;
    private ListView mDeparmentList = null;
    private int currentPage = 1;
    private ArticleListAdapter myListViewAdapter = null;
    private HomeWrokIslookAdapter myHomeWrokIslookAdapter = null;
    private HomeWorkChooseClassAdapter myHomeWorkChooseClassAdapter = null;
    private ChooseDepmanAdapter myChooseDepAdapter = null;
    private int total = 50;
    private int pageSize= 5;
    private String flags;
    private RadioButton rrChooseAll;
	private RadioButton depRbchoose;
    private RelativeLayout rlChooseAll;
    private RelativeLayout rlchooseall;
    private AbSlidingTabView mAbSlidingTabView;
    
    
    private TextView tvNum;
    /**
     * Row positions currently selected by tapping, in the order they were tapped; each click adds
     * or removes one position, so it holds no duplicates.
     */
    private ArrayList<Integer> pos = new ArrayList<Integer>();    //选中节点的pos;

	
	public FragmentLoad() {
	}
	public FragmentLoad(List<EduHomeBookInfo> mList) {
		this.mList = mList;
	}
	/**
	 * The flag decides which list field gets the unchecked cast: "1-1" to "1-4" all fill
	 * mLookList, "class" fills mClassList and "department" fills mDeparList. Any other flag leaves
	 * every list null, so onCreateContentView inflates nothing and returns the still-null view.
	 */
	public FragmentLoad(List<E> mList, String flag) {
		if (flag == "1-1") {
			this.mLookList = (List<HomeWorkIsLookInfo>) mList;
		} else if (flag == "1-2") {
			this.mLookList = (List<HomeWorkIsLookInfo>) mList;
		} else if (flag == "1-3") {
			this.mLookList = (List<HomeWorkIsLookInfo>) mList;
		} else if (flag == "1-4") {
			this.mLookList = (List<HomeWorkIsLookInfo>) mList;
		} else if (flag == "class") {
			this.mClassList = (List<ClassListInfo>) mList;
		} else if (flag == "department") {
			this.mDeparList = (List<ChooseDepManInfo>)mList;
		}
		this.flags = flag;
	}
	
	public TextView getTvNum() {
		return tvNum;
	}

	/**
	 * setTvNum and setmAbSlidingTabView must both be called before the class screen is built,
	 * because setClassChoose uses the text view and the tab view directly when wiring its
	 * listeners.
	 */
	public void setTvNum(TextView tvNum) {
		this.tvNum = tvNum;
	}

	public AbSlidingTabView getmAbSlidingTabView() {
		return mAbSlidingTabView;
	}
	public void setmAbSlidingTabView(AbSlidingTabView mAbSlidingTabView) {
		this.mAbSlidingTabView = mAbSlidingTabView;
	}
	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mActivity = this.getActivity();
		// A non-null mList wins over any flag; only the one-argument constructor sets it, and the
		// flag constructor leaves it null.
		if (mList != null) {
			setHomeWork(inflater);
		} else if (flags == "1-1") {
			setHomeWorkInformation(inflater);
		} else if (flags == "1-2") {
			setHomeWorkInformation(inflater);
		} else if (flags == "1-3") {
			setHomeWorkInformation(inflater);
		} else if (flags == "1-4") {
			setHomeWorkInformation(inflater);
		} else if (flags == "class") {
			setClassChoose(inflater);
		} else if (flags == "department") {
			setDepartment(inflater);
		}
		return view;
	}
	/*
	 * 通讯录数据
	 */
	private void setDepartment(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.choose_depman_list, null);
		mDeparmentList = (ListView) view.findViewById(R.id.mChooseDeparListView);
		rlchooseall = (RelativeLayout) view.findViewById(R.id.rl_choose_all);
		depRbchoose = (RadioButton) view.findViewById(R.id.rb_choosedep_check);
		myChooseDepAdapter = new ChooseDepmanAdapter(mActivity, mDeparList, -1);
		mDeparmentList.setAdapter(myChooseDepAdapter);
		myChooseDepAdapter.notifyDataSetChanged();
		// Select-all only flips the radio button and asks the adapter to check or clear every row;
		// it leaves pos untouched, so pos reflects single-row taps only.
		rlchooseall.setOnClickListener(new View.OnClickListener() {                                //点击全选时
			@Override
			public void onClick(View arg0) {
				if (depRbchoose.isChecked()) {
					depRbchoose.setChecked(false);
					if(!"-1".equals("0")){
						myChooseDepAdapter.cancelAll();
					}
				} else {
					depRbchoose.setChecked(true);
					if(!"-1".equals("0")){
						myChooseDepAdapter.checkAll();
					}
				}
			}
		});
		mDeparmentList.setOnItemClickListener(new AdapterView.OnItemClickListener () {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				//判断选中几条 并且记住选中的用户信息
				if(pos.contains(position)){
					// Integer.valueOf makes this remove(Object), not remove(int index): with pos
					// [3, 0], tapping row 0 removes the value 0, where remove(0) would drop the 3
					// stored at index 0.
					pos.remove(Integer.valueOf(position));
				}else{
					pos.add(position);
				}
				myChooseDepAdapter.setPosition(position); 
			}
		});
		// Pulling to load only schedules refreshTask, which shows the content again after a delay
		// and fetches no new data.
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				refreshTask();
			}
		});
	}
	/*
	 * 选择班级数据
	 */
	private void setClassChoose(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.hbchooseclassname_list, null);
		mclassList = (ListView) view.findViewById(R.id.mChooseListView);
		myHomeWorkChooseClassAdapter = new HomeWorkChooseClassAdapter(mActivity, mClassList, -1);
		mclassList.setAdapter(myHomeWorkChooseClassAdapter);
		myHomeWorkChooseClassAdapter.notifyDataSetChanged();
		mclassList.setOnItemClickListener(new AdapterView.OnItemClickListener () {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				//判断选中几条 并且记住选中的用户信息
				if(pos.contains(position)){
					pos.remove(Integer.valueOf(position));
					// List.remove drops the first element equal to the item at this row, so
					// mBackClassList stays in step with pos as rows are toggled.
					mBackClassList.remove(mClassList.get(position));
				}else{
					pos.add(position);
					mBackClassList.add(mClassList.get(position));
				}
				// The count shown on the current tab and in tvNum is the number of selected rows,
				// so tapping three distinct classes shows "3".
				mAbSlidingTabView.changeNums(mAbSlidingTabView.pageindenx, 
						String.valueOf(pos.size()));
				tvNum.setText(String.valueOf(pos.size()));
				myHomeWorkChooseClassAdapter.setPosition(position); 
			}
		});
		mAbSlidingTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			@Override
			public void onPageSelected(int position) {
				// On a tab switch tvNum shows the count stored for that page, or "0" when no count
				// has been stored for it yet.
				tvNum.setText(mAbSlidingTabView.Number.get(position)==null?"0":mAbSlidingTabView.Number.get(position));
			}
		});
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				refreshTask();
			}
		});
	}

	/*
	 * 作业信息详情
	 */
	private void setHomeWorkInformation(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.homeworkislook_list, null);
		mIsLookListView = (ListView) view.findViewById(R.id.mIslookListView);
		mIsLookListView.setAdapter(myHomeWrokIslookAdapter);
		myHomeWrokIslookAdapter.notifyDataSetChanged();
		// These two views are looked up in the hosting activity's layout, not in the inflated
		// list, so that activity must contain both ids.
		rrChooseAll = (RadioButton)mActivity.findViewById(R.id.homebook_check);
		rlChooseAll = (RelativeLayout)mActivity. findViewById(R.id.rl_chooseall);
		homeWorkInformationClick();
		// Flags "1-1", "1-3" and "1-4" open the student work details screen with no extras, while
		// "1-2" turns row taps into a multi-select toggle.
		if( "1-1".equals(flags) || "1-3".equals(flags)|| "1-4".equals(flags) ){
			mIsLookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.setClass(mActivity, StudentWorkDetailsActivity.class);
					startActivity(intent);
				}
			});
		}else if("1-2".equals(flags)){
			mIsLookListView.setOnItemClickListener(new AdapterView.OnItemClickListener () {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					//判断选中几条 并且记住选中的用户信息
					if(pos.contains(position)){
						pos.remove(Integer.valueOf(position));
					}else{
						pos.add(position);
					}
					myHomeWrokIslookAdapter.setPosition(position); 
				}
			});
		}
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				refreshTask();
			}
		});
	}

	/*
	 * 作业信息列表 
	 */
	private void setHomeWork(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.pull_to_refresh_list, null);
		mListView = (ListView) view.findViewById(R.id.mListView);
		myListViewAdapter = new ArticleListAdapter(mActivity, mList);
		mListView.setAdapter(myListViewAdapter);
		myListViewAdapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity, BookManageActivity.class);
				intent.putExtra("flag", "edit");
				Bundle bundle = new Bundle();
				// The clicked book is passed as the Serializable "result" extra, together with
				// flag "edit", so the management screen opens it for editing.
				bundle.putSerializable("result", (Serializable) mList.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				refreshTask();
			}
		});
	}
	
	private void homeWorkInformationClick() {
		// Each tap on the row flips the radio button's checked state and changes no list data.
		rlChooseAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (rrChooseAll.isChecked()) {
					rrChooseAll.setChecked(false);
				} else {
					rrChooseAll.setChecked(true);
				}
			}
		});
	}
	/**
	 * Returns the field itself rather than a copy, so the caller sees later taps.
	 */
	public List<ClassListInfo> getClassList(){
		return mBackClassList;
	}
	@Override
	public void setResource() {
		setLoadDrawable(R.drawable.ic_load);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");
	}


	private void refreshTask() {
		// The Handler is bound to the calling thread's looper, and showContentView runs 3000 ms
		// after a load is triggered.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showContentView();
			}
		}, 3000);

	}
}
