/*
 * Fragment that lists the articles passed in through its constructor and opens BookManageActivity
 * in edit mode for a tapped article. The list survives recreation: it is copied into the saved
 * state, and onCreateContentView reads it back when mList is null. The load listener it registers
 * with the base fragment calls refreshTask, which shows the content view again after a fixed delay
 * instead of fetching data.
 */
package com.android.activity.homeworkmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.adapter.ArticleListAdapter;
import com.android.fragments.AbFragment;
import com.android.model.Article;
import com.velsavo.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentLoad extends AbFragment{

	private Article info;

	private Activity mActivity = null;
	
	
	//填充数据的List
	private List<Article> mList = null;
	//List视图
	private ListView mListView = null;
	//页数
	private int currentPage = 1;
	
	private ArticleListAdapter myListViewAdapter = null;
	
	// 总的页数
	private int total = 50;
	
	private int pageSize = 5;
	
	
	/**
	 * The no-argument constructor leaves mList null; when the system recreates the fragment the
	 * list is restored from the saved instance state.
	 */
	public FragmentLoad(){

	}

	public  FragmentLoad(List<Article> mList){
		super();
		this.mList = mList;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Copied into an ArrayList because putSerializable needs a Serializable and the List
		// interface is not one; a missing list is stored as null.
		outState.putSerializable("mList", mList == null ? null : new ArrayList<Article>(mList));
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = this.getActivity();
		if (mList == null && savedInstanceState != null) {
			mList = (List<Article>) savedInstanceState.getSerializable("mList");
		}
		View view = inflater.inflate(R.layout.pull_to_refresh_list, null);
		mListView = (ListView)view.findViewById(R.id.mListView);
		// The adapter is built over the same list object, so it shows whatever mList holds at this
		// point.
		myListViewAdapter = new ArticleListAdapter(mActivity, mList);
		mListView.setAdapter(myListViewAdapter);
		myListViewAdapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override	
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity, BookManageActivity.class);
				// BookManageActivity receives the "edit" flag and the tapped article under
				// "result"; the cast needs Article to be Serializable, or it throws
				// ClassCastException.
				intent.putExtra("flag", "edit");
				Bundle bundle = new  Bundle();  
				bundle.putSerializable("result", (Serializable) mList.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		//设置加载监听器
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {

			@Override
			public void onLoad() {
	
				refreshTask();
			}

		});

		return view;
	}

	@Override
	public void setResource() {

		//自定义加载图片
		setLoadDrawable(R.drawable.ic_load);
		//自定义加载文字
		setLoadMessage("正在查询,请稍候");
		//自定义刷新图片
		setRefreshDrawable(R.drawable.ic_refresh);
		//自定义刷新文字
		setRefreshMessage("请求出错，请重试");

	}
	
	private void refreshTask(){
		//测试请求后返回成功
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
					//在刷新的操作里必须调用一次
					showContentView();
			}
		}, 3000);
	}

}
