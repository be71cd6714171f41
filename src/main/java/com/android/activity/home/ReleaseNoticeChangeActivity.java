/*
 * Shows a teacher's published notices as a paged list that can be filtered by class, and opens the
 * publish screen from a button. Pages are fetched with getdata, appended to mlist and shown
 * through a NoticeRecordAdapter, whose page number, loading flag and over flag drive paging. The
 * class spinner is filled from a separate class request, and its current option decides which
 * class later page requests and reloads ask for. Picking a class or returning from a successful
 * publish clears the list and fetches page 1 again.
 */
package com.android.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SpinnerOption;
import com.android.adapter.NoticeRecordAdapter;
import com.android.adapter.ReleaseClassListAdapter;
import com.android.bean.ClassBean;
import com.android.bean.NoticeListBean;
import com.android.http.request.GetClassReq;
import com.android.http.request.NoticeListReq;
import com.android.model.ClassInfo;
import com.android.model.OtherClassInfo;
import com.android.model.PublishNoticeList;
import com.android.model.UserInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * <Pre>
 * 发布消息
 * </Pre>
 * 
 */
public class ReleaseNoticeChangeActivity extends BaseActivity {
	/**
	 * Request code for the publish screen; onActivityResult reloads only for results that carry
	 * this code.
	 */
	private static final int FABU_HOMEBOOK_RESULT_CODE = 123;

	public static final int msgZero = 1101;
	public AlertDialog dialog;
	/**
	 * Sent as the page size of each request and must match pageCount, which setdata uses to tell a
	 * short last page.
	 */
	private String pageSize = "20";
	private int pageCount = 20;
	private TextView btrelease;
	/**
	 * Total number of notices held in mlist after the latest append, used by setdata to detect a
	 * partial page.
	 */
	private int lastCount;

	private ListView myListView;
	private NoticeRecordAdapter adapter;// 通知列表adapter
	private ReleaseClassListAdapter classadpter;//班级列表adapter
	private ArrayList<PublishNoticeList> mlist;// 通知数据源
	private ArrayList<ClassInfo> mClassInfoList = new ArrayList<ClassInfo>();
	public View footView;// 加载更多
	private TextView releasenotdata;// 无通知数据
	private ListView releaseclasslist;//发布消息班级列表
	public ArrayList<SpinnerOption> addclassItem;//发布消息选择班级Spinner
	/**
	 * Current spinner option; its class id, null for the "all classes" entry, is passed on every
	 * page fetch and reload.
	 */
	public SpinnerOption spclassId; //选择班级id
	private Spinner relechooseclass;
	public ArrayList<SpinnerOption> addTimeitem;//选择时间段Spinner
	public View view;
	private UserInfo userInfo = new UserInfo();
	private int istype = -1;// 判断是否是编辑
	/**
	 * Classes returned by the teacher class request; spinnerAddData turns them into spinner
	 * options.
	 */
	private ArrayList<OtherClassInfo> result = new ArrayList<OtherClassInfo>();

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_notice_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.notice_manage));
		initView();
		onclick();
		doNetWorkWithClass();
	}

	private void initView() {
		userInfo = app.getUserInfo();
		mClassInfoList = userInfo.getClassList();
		// Page 1 is requested with no class filter.
		getdata("1",null);
		btrelease = (TextView) findViewById(R.id.btrelease);
		relechooseclass = (Spinner)findViewById(R.id.relechooseclass);
		myListView = (ListView)findViewById(R.id.releaseclass_list);
		footView = getLayoutInflater().inflate(R.layout.listviewfoot, null);
		// The footer shows while more pages may follow; the response handlers remove it once
		// paging ends or fails.
		myListView.addFooterView(footView);
		myListView.setOnScrollListener(new ListViewScrollListener());
		releasenotdata = (TextView) findViewById(R.id.releasenotdata);
	}

	private void onclick() {
		btrelease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ReleaseNoticeChangeActivity.this,ReleaseNoticeActivity.class);
				startActivityForResult(intent, FABU_HOMEBOOK_RESULT_CODE);
			}
		});
		
		//通知列表点击详情
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ReleaseNoticeChangeActivity.this,NoticeDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Clicks on the footer row have a position past the end of mlist, so they are
				// ignored here.
				if (mlist == null || position >= mlist.size()) {
					return;
				}
				bundle.putSerializable("result",(Serializable) mlist.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		//选择班级监听事件
		relechooseclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// parent.getSelectedItem() is the same option at this position, so spclassId
				// follows the spinner.
				spclassId = (SpinnerOption) parent.getSelectedItem();
				
				// Nothing is reloaded until a first non-empty page has created mlist.
				if(mlist!=null){
					mlist.clear();
					// Page number 0 makes setdata's increment yield 1 for the reloaded first page.
					adapter.setPageNum(0);
					adapter.setOver(false);
					// The footer may have been removed when the previous filter reached its end,
					// so it is put back before paging restarts.
					if (myListView.getFooterViewsCount() == 0) {
						myListView.addFooterView(footView);
					}
					getdata("1",spclassId.getClassId());
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	/**
	 * 获取发布通知数据
	 * @param pageNo 从1开始
	 */
	public void getdata(String pageNo,String classId) {
		// Both branches set req.classId to the given value; null leaves the list unfiltered.
		NoticeListReq req = new NoticeListReq();
		if (classId == null) {
			req.classId = null;
		} else {
			req.classId = classId;
		}
		req.pageSize = pageSize;
		req.pageNo = pageNo;
		new DoNetWork<NoticeListReq>(this, mHttpConfig, NoticeListBean.class,
				req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							NoticeListBean bean = (NoticeListBean) obj;
							// An empty page while a scroll load is pending means the previous page
							// was exactly full; the list is kept and paging just ends.
							if (bean.getResult().getPublishNoticeList().size() == 0  && adapter != null && !adapter.isOver()
									&& adapter.isLoading()) {
									endLoading();		
							}else if (bean != null) {
								// A non-empty page is appended, and lastCount becomes the running
								// total, not this page's size.
								if (bean.getResult().getPublishNoticeList() != null && bean.getResult().getPublishNoticeList().size() != 0) {
									if (mlist == null) {
										mlist = new ArrayList<PublishNoticeList>();
									}
									mlist.addAll(bean.getResult().getPublishNoticeList());
									lastCount = mlist.size();
									releasenotdata.setVisibility(View.GONE);
									setdata();
									adapter.notifyDataSetChanged();
								}else {
									// An empty result outside a scroll load shows the no-data text
									// and ends paging.
									if (mlist != null) {
										mlist.clear();
									}
									if (adapter != null) {
										adapter.setOver(true);
									}
									myListView.removeFooterView(footView);
									releasenotdata.setVisibility(View.VISIBLE);
								}
							}
							
						} else {
							// On a failed request the footer is removed and any shown notices are
							// cleared.
							myListView.removeFooterView(footView);
							if (mlist != null) {
								mlist.clear();
								adapter.notifyDataSetChanged();
							}
						}
					}
				}).request("加载中，请稍等...");
	}
	
	/**老师班级服务*/
	private void doNetWorkWithClass() {
		GetClassReq req = new GetClassReq();
		// The teacher's operator code picks whose classes are fetched; key and auth stay null.
		req.teacher = app.getUserInfo()
				.getOperCode();
		req.key = null;
		req.auth = null;
		DoNetWork dn = new DoNetWork(ReleaseNoticeChangeActivity.this, mHttpConfig,
				ClassBean.class, req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean logic, Object obj) {
						// Only a successful response fills the spinner; on failure it stays
						// without options.
						if (logic) {
							ClassBean bean = (ClassBean) obj;
							result = bean.getResult();
							spinnerAddData(relechooseclass);
						}
					}
				});
		dn.request();
	}
	
	/**
	 * 设置通知列表数据
	 */
	private void setdata() {
		// The first filled page creates the adapter at page 1; later pages add 1 to its page
		// number.
		if (adapter == null) {
			adapter = new NoticeRecordAdapter(this, mlist,mHttpConfig);
			adapter.setPageNum(1);
			myListView.setAdapter(adapter);
		} else {
			// 更新数据
			adapter.notifyDataSetChanged();
			adapter.setPageNum(adapter.getPageNum() + 1);

		}
		// 不足一页时视为加载完成
		if (pageCount == 0 || lastCount % pageCount > 0) {
			// Example: pages of 20, 20 and 5 give lastCount 45 and 45 % 20 = 5, so paging ends. At
			// exactly 40 it goes on and the next empty page reaches endLoading through getdata.
			// The pageCount check avoids division by zero.
			adapter.setOver(true);
			myListView.removeFooterView(footView);
			//加载完成提示
			if (adapter.getPageNum() > 2) {
				Tools.showToast("加载完成", ReleaseNoticeChangeActivity.this);
			}
		}
		// Clearing the loading flag lets onScroll request the next page again.
		adapter.setLoading(false);

	}

	private void spinnerAddData(Spinner classSprings) {
		addclassItem = new ArrayList<SpinnerOption>();
		// The first option has a null id and stands for every class.
		SpinnerOption choseItem = new SpinnerOption(null, "所有班级");
		addclassItem.add(choseItem);
		for (int i = 0; i < result.size(); i++) {
				SpinnerOption classItem = new SpinnerOption(result
						.get(i).getClassId(), result.get(i)
						.getClassName());
			addclassItem.add(classItem);
		}
		ArrayAdapter<SpinnerOption> townAdapter = new ArrayAdapter<SpinnerOption>(
				this, android.R.layout.simple_spinner_item, addclassItem);
		townAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		classSprings.setAdapter(townAdapter);
		// Reads the option the spinner now shows, which is the "all classes" entry at the top.
		spclassId = (SpinnerOption) classSprings.getSelectedItem();
	}
	/**
	 * 监听滚动
	 * 
	 */
	class ListViewScrollListener implements AbsListView.OnScrollListener {
		/**
		 * Runs on each scroll and asks for the next page once the last row, the footer included,
		 * is visible.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			try {
				// The list's adapter is expected to wrap NoticeRecordAdapter; any exception from
				// this lookup or cast is printed and the scroll is ignored.
				HeaderViewListAdapter fatherAdapter = (HeaderViewListAdapter) myListView
						.getAdapter();
				if (fatherAdapter != null) {

					NoticeRecordAdapter adapter = (NoticeRecordAdapter) fatherAdapter
							.getWrappedAdapter();
					// The loading and over flags stop repeated scroll events from asking for the
					// same page twice or past the end.
					if (!adapter.isLoading() && firstVisibleItem + visibleItemCount == totalItemCount
							&& view.getCount() != 0 && !adapter.isOver()) {
							// 翻页时保持当前选择的班级
							getdata(String.valueOf(adapter.getPageNum() + 1),
									spclassId == null ? null : spclassId.getClassId());
							// Set right after the request so later scroll events wait until
							// setdata or endLoading resolves this page.
							adapter.setLoading(true);
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

	}
	/**
	 * 加载失败处理
	 */
	public void loadFaliure() {
		// Shows a failure message and clears the loading flag so that paging can be retried.
		Tools.showToast("加载失败", ReleaseNoticeChangeActivity.this);
		if (adapter != null) {
			adapter.setLoading(false);
			myListView.removeFooterView(footView);
		}
	}

	/**
	 * 已经加载完成，则移除底部加载更多
	 */
	public void endLoading() {
		// Marks paging finished and drops the footer.
		adapter.setOver(true);
		myListView.removeFooterView(footView);
		// The "loading finished" message only appears when earlier pages are shown and more than
		// the first page was loaded.
		if (mlist.size() != 0 && adapter.getPageNum() > 1) {
			Tools.showToast("加载完成", ReleaseNoticeChangeActivity.this);
		}
	}
	
	/**
	 * 从发布通知页面返回的回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断是否成功返回
		if (resultCode == -1) { 
			switch (requestCode) {
			case FABU_HOMEBOOK_RESULT_CODE:
				 // The publish screen reports success through the "flag" extra; any other value
				 // leaves the list as it is.
				 String flag = data.getStringExtra("flag");
				 if("success".equals(flag)){
					 // After a notice is published the list is emptied and page 1 is reloaded
					 // with the class the spinner shows.
					 if (mlist != null) {
						 mlist.clear();
					 }
					 if (adapter != null) {
						 adapter.setPageNum(0);
						 adapter.notifyDataSetChanged();
					 }
					 getdata("1", spclassId == null ? null : spclassId.getClassId());
				 }
				break;
			}
		}
	}
}
