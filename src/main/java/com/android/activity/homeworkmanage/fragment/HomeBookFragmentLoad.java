/*
 * Shows a paged textbook list for the current subject and the grade passed in, inside a
 * pull-to-refresh view. Pulling the header reloads page 1 and replaces the list, and pulling the
 * footer appends the next page. pageNo and pageCount are shared between the two loaders and gate
 * the footer. The constructors pack gradeNo, the class list and the optional type and index into
 * the arguments, and onCreate unpacks them before the view is built. The type decides what a row
 * tap does: return the chosen book by broadcast, or open it for editing.
 */
package com.android.activity.homeworkmanage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.android.activity.homeworkmanage.BookManageActivity;
import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.android.activity.homeworkmanage.model.GetHomeWorkInfo;
import com.android.adapter.ArticleListAdapter;
import com.android.app.EbmApplication;
import com.android.bean.GetHomeWorkBean;
import com.android.fragments.AbFragment;
import com.android.http.reply.GetHomebooksReq;
import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.tools.component.httpclient.HttpConfig;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class HomeBookFragmentLoad extends AbFragment {

	private Activity mActivity = null;
	private View view;
	private ListView mListView = null;
	private int currentPage = 1;
	private ArticleListAdapter myListViewAdapter = null;
	private int total = 50;
	private int pageSize = 20;
	private RadioButton rrChooseAll;
	private RelativeLayout rlChooseAll;
	private GetHomeWorkInfo homeBookInfo = new GetHomeWorkInfo();
	/**
	 * Page count reported by the latest successful response; it stays 0 until one arrives.
	 */
	private int pageCount = 0;
	/**
	 * Number of the next page to request; each successful load bumps it by one.
	 */
	private int pageNo = 1;
	private ArrayList<EduHomeBookInfo> eduHomeBookInfoList = new ArrayList<EduHomeBookInfo>();
	private AbPullToRefreshView  mAbPullToRefreshView;
	/**
	 * Request code for the edit screen, passed to the activity's startActivityForResult, so the
	 * result reaches the activity rather than this fragment.
	 */
	private static final int FABU_HOMEBOOK_RESULT_CODE = 0x7B;
	HttpConfig mHttpConfig;
	EbmApplication app;
	int gradeNo;
	private String type;
	private int result;
	private int index;
	ArrayList<ClassListInfo> classInfoList = new ArrayList<ClassListInfo>();
	public HomeBookFragmentLoad() {
	}
	/**
	 * Without a type, items open for editing; with one, a click picks the book and returns it.
	 * The values are kept in the arguments, which the system hands back when it recreates the
	 * fragment; the application is taken from the activity.
	 */
	public HomeBookFragmentLoad(HttpConfig mHttpConfig,EbmApplication app,int gradeNo,ArrayList<ClassListInfo> classInfoLists) {
		this.mHttpConfig = mHttpConfig;
		Bundle args = new Bundle();
		args.putInt("gradeNo", gradeNo);
		args.putSerializable("classInfoList", classInfoLists);
		setArguments(args);
	}
	/**
	 * A non-null type switches rows into choose mode, and index is echoed back in the broadcast
	 * that returns the chosen book.
	 */
	public HomeBookFragmentLoad(HttpConfig mHttpConfig,EbmApplication app,int gradeNo,ArrayList<ClassListInfo> classInfoLists,String type,int result,int index) {
		this.mHttpConfig = mHttpConfig;
		Bundle args = new Bundle();
		args.putInt("gradeNo", gradeNo);
		args.putSerializable("classInfoList", classInfoLists);
		args.putString("type", type);
		args.putInt("result", result);
		args.putInt("index", index);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = (EbmApplication) getActivity().getApplication();
		// Bundle.getInt gives 0 for a missing key and getString gives null, so an instance built
		// with the four-argument constructor has a null type and falls into edit mode.
		this.gradeNo = getArguments().getInt("gradeNo");
		this.classInfoList = (ArrayList<ClassListInfo>) getArguments().getSerializable("classInfoList");
		this.type = getArguments().getString("type");
		this.result = getArguments().getInt("result");
		this.index = getArguments().getInt("index");
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = this.getActivity();
		view = inflater.inflate(R.layout.pull_to_refresh_list, null);
		mListView = (ListView) view.findViewById(R.id.mListView);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.homebook_forgment);
		myListViewAdapter = new ArticleListAdapter(mActivity, eduHomeBookInfoList);
		mListView.setAdapter(myListViewAdapter);
		myListViewAdapter.notifyDataSetChanged();
		if(type!=null){
			chooseBook();
		}else{
			changeBook();
		}
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			@Override
			public void onLoad() {
				refreshTask();
			}
		});
		// The header reloads from page 1, while the footer requests whatever pageNo the last
		// success left behind.
		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				getHomeBookData();
			}
		});
		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				getMoreHomeBookData();
			}
		});
		return view;
	}

	/*
	 *  选择教材
	 */
	private void chooseBook(){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends the chosen book as Gson JSON, with flag "success" and the index from the
				// arguments, in a broadcast on this action, then finishes the hosting activity.
				Intent intent=new Intent("com.emb.android.choosebook");
				intent.putExtra("flag","success");
				Gson gson = new Gson();  
				String stringObj = gson.toJson(eduHomeBookInfoList.get(position));  
				intent.putExtra("index", index);
				intent.putExtra("stringObj", stringObj);
				mActivity.sendBroadcast(intent);
				mActivity.finish();
			}
		});
	}
	
	/*
	 * 修改教材
	 */
	private void changeBook(){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity, BookManageActivity.class);
				intent.putExtra("flag", "edit");
				Bundle bundle = new Bundle();
				bundle.putSerializable("result", (Serializable) eduHomeBookInfoList.get(position));
				Gson gson = new Gson();  
				// The class list travels as JSON in "results", while the book itself goes as a
				// Serializable in the bundle.
				String stringObj = gson.toJson(classInfoList);  
				intent.putExtras(bundle);
				intent.putExtra("results", stringObj);
				mActivity.startActivityForResult(intent, FABU_HOMEBOOK_RESULT_CODE);
			}
		});
	}
	
	/*
	 * 获取教材列表信息
	 */
	private void getHomeBookData() {
		GetHomebooksReq req = new GetHomebooksReq();
		// Integer.parseInt throws NumberFormatException if the current subject's id is not a
		// decimal integer.
		req.courseId = Integer.parseInt(app.getLoginInfo().getUserCurrentSubjectInfo().getId());
		req.gradeNo = gradeNo;
		req.pageNo = 1;
		req.pageSize = pageSize;
        // The sign source is each key followed by its value in a fixed order; courseId 7, grade 3,
        // page 1 and size 20 give "courseId7gradeNo3pageNo1pageSize20".
        req.setSign("courseId"+req.courseId+"gradeNo"+req.gradeNo+"pageNo"+ req.pageNo+"pageSize"+req.pageSize);
		DoNetWork doNetWork = new DoNetWork(mActivity,mHttpConfig, GetHomeWorkBean.class,req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if(isSuc){
					// Clearing happens only on success, so a failed refresh keeps the rows already
					// shown.
					eduHomeBookInfoList.clear();
					myListViewAdapter.notifyDataSetChanged();
					// the list now holds page 1 only
					pageNo = 1;
					GetHomeWorkBean bean = (GetHomeWorkBean)obj;
					homeBookInfo = bean.getResult();
					pageCount = homeBookInfo.getPageCount();
					ArrayList<EduHomeBookInfo>eduHomeBookInfoLists = new ArrayList<EduHomeBookInfo>();
					eduHomeBookInfoLists = homeBookInfo.getData();
					// A null or empty data list leaves the list empty; addAll has already copied
					// the item references before the response's own list is cleared.
					if(eduHomeBookInfoLists!=null && eduHomeBookInfoLists.size() > 0){
						eduHomeBookInfoList.addAll(eduHomeBookInfoLists);
				        myListViewAdapter.notifyDataSetChanged();
				        eduHomeBookInfoLists.clear();
					}
				}
				// This runs on failure too, using the previous counts. After a success with
				// pageCount 3, pageNo is 1, below 3, so load-more is enabled; pageNo then becomes
				// 2.
				if(pageNo >= pageCount){
					mAbPullToRefreshView.setLoadMoreEnable(false);
					mAbPullToRefreshView.getFooterView().hide();
				} else {
					mAbPullToRefreshView.setLoadMoreEnable(true);
					mAbPullToRefreshView.getFooterView().show();
				}
				if(isSuc){
					// Incrementing after the footer check makes pageNo name the next page the
					// footer should fetch.
					pageNo+=1;
				}
		        mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
		doNetWork.request();
	}
	
	private void getMoreHomeBookData() {
		GetHomebooksReq req = new GetHomebooksReq();
		req.courseId = Integer.parseInt(app.getLoginInfo().getUserCurrentSubjectInfo().getId());
		req.gradeNo = gradeNo;
		// Uses the page number the last success advanced to; on failure pageNo stays put, so the
		// next footer pull retries the same page.
		req.pageNo = pageNo;
		req.pageSize = pageSize;
        req.setSign("courseId"+req.courseId+"gradeNo"+req.gradeNo+"pageNo"+ req.pageNo+"pageSize"+req.pageSize);
		DoNetWork doNetWork = new DoNetWork(mActivity,mHttpConfig, GetHomeWorkBean.class,req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if(isSuc){
					GetHomeWorkBean bean = (GetHomeWorkBean)obj;
					homeBookInfo = bean.getResult();
					pageCount = homeBookInfo.getPageCount();
					ArrayList<EduHomeBookInfo>eduHomeBookInfoLists = new ArrayList<EduHomeBookInfo>();
					eduHomeBookInfoLists = homeBookInfo.getData();
					if(eduHomeBookInfoLists!=null && eduHomeBookInfoLists.size() > 0){
						eduHomeBookInfoList.addAll(eduHomeBookInfoLists);
				        myListViewAdapter.notifyDataSetChanged();
				        eduHomeBookInfoLists.clear();
					}
				}
				// With pageCount 3, the first footer load fetches page 2 (2 < 3, still enabled,
				// pageNo becomes 3). The next fetches page 3 (3 >= 3, disabled, pageNo becomes 4).
				// A failure disables nothing.
				if(isSuc && pageNo >= pageCount){
					mAbPullToRefreshView.setLoadMoreEnable(false);
				}
				if(isSuc){
					pageNo+=1;
				}
		        mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
		doNetWork.request();
	}

	private void homeWorkInformationClick() {
		// Each tap on the row flips the radio button's checked state.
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

	@Override
	public void setResource() {
		setLoadDrawable(R.drawable.ic_load);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");
	}

	private void refreshTask() {
		// The load listener fetches page 1 after 300 ms, then shows the content 300 ms after
		// request() returns, without waiting for the response callback.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getHomeBookData();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showContentView();
					}
				}, 300);
			}
		}, 300);
	}

}
