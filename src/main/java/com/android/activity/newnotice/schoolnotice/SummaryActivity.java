/*
 * Lists notice summaries a page at a time, filtered by a keyword, date range, grade and class held
 * in a shared filter cache that a separate search screen fills. The cache is cleared on create and
 * on destroy, so each visit starts unfiltered. noticeReq reads the cache on every call, so a
 * RESULT_OK return from the search screen only needs to reset pageNo to 1 and reload. Page 1
 * replaces the list, later pages append to it, and pageNo advances only after a successful reply.
 */
package com.android.activity.newnotice.schoolnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.bean.GetSendNoticeBean;
import com.android.activity.newnotice.classnotice.model.GetSendNoticeInfo;
import com.android.activity.newnotice.schoolnotice.adapter.SummaryNoticeAdapter;
import com.android.activity.oa.askforleave.AskForLeaveSearchActivity;
import com.android.activity.oa.askforleave.model.LeaveFilterCache;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.http.reply.NoticeSummaryReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;

public class SummaryActivity extends BaseActivity implements  AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener{

	private EduBar eb;
	
	private EditText etSearch;
	private RelativeLayout rlSearhFirst;
	private ListView myListView;
	private AbPullToRefreshView myAbPullToReView;//是指可添加头部和尾部并实现监听，可下拉上拉加载更多
	private SummaryNoticeAdapter myAdapter;
	private TextView tvNodata;
	
	/**
	 * The next page to request; it starts at 1 and is reset to 1 by refresh and by a return from
	 * search.
	 */
	private int pageNo = 1;
	private int pageSize = 20;//每页展示数量
	/**
	 * Total pages from the last successful reply; 0 until then.
	 */
	private int pageCount;
	
	private ArrayList<GetSendNoticeInfo> myDataList = new ArrayList<GetSendNoticeInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_summary_activity);
		// 清除筛选缓存
		AskForLeaveUtils.clearLeaveFilterCache();
		// Builds the header with a back button and title.
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getResources().getString(R.string.notice_summary));
		eb.showGrayLine();
		initView();
		setListener();
		noticeReq();
	}
	
	private void initView(){
		etSearch = (EditText)this.findViewById(R.id.et_summary_search);
		myListView = (ListView) this.findViewById(R.id.lv_summary);
		tvNodata = (TextView) this.findViewById(R.id.tv_summary_nodata);
		rlSearhFirst = (RelativeLayout) findViewById(R.id.rl_seacherfirst);
		myAbPullToReView = (AbPullToRefreshView) this.findViewById(R.id.summary_pullrefresh);
		myAbPullToReView.setOnHeaderRefreshListener(this);
		myAbPullToReView.setOnFooterLoadListener(this);
        myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        myAbPullToReView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        myAdapter = new SummaryNoticeAdapter(SummaryActivity.this);
		myListView.setAdapter(myAdapter);
	}
	
	private void setListener(){
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The tapped row's id is passed as "id"; the detail screen is started without a
				// request code, so returning from it does not reload.
				String senid = myDataList.get(position).getId();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), SummaryDetailActivity.class);
				intent.putExtra("id", senid);
				startActivity(intent);
			}
		});
		rlSearhFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the shared search screen in mode 2; the request code 10001 is matched in
				// onActivityResult.
				Intent intent = new Intent(SummaryActivity.this, AskForLeaveSearchActivity.class);
				intent.putExtra("search_model", 2);// 这里是搜索模式2
				startActivityForResult(intent, 10001);
			}
		});
	}
	
	private void noticeReq() {
		NoticeSummaryReq req = new NoticeSummaryReq();
		// Fresh on each call, so filters chosen on the search screen apply to the next page or
		// reload.
		LeaveFilterCache cache =  AskForLeaveUtils.getLeaveFilterCache();
		// An emoji keyword stops the request entirely; the refresh and load-more indicators are
		// finished here.
		if (StringUtil.containsEmoji(cache.getContain())) {
            Tools.showToast("不支持表情字符",this);
            myAbPullToReView.onHeaderRefreshFinish();
            myAbPullToReView.onFooterLoadFinish();
        } else{
        	// Every filter value from the cache is sent as is, together with the paging fields.
        	req.keyword = cache.getContain();
        	req.startDate = cache.getStartTime();
        	req.endDate = cache.getEndTime();
        	req.gradeId = cache.getGradeId();
        	req.classId = cache.getClassId();
        	req.pageNo = pageNo;
        	req.pageSize = pageSize;
        	new DoNetWork(this, mHttpConfig, GetSendNoticeBean.class, req,
        				new DoNetWork.MsgCallback() {
        					@Override
        					public void onResult(boolean isSuccess, Object result) {
        						if(isSuccess) {
        							GetSendNoticeBean info = (GetSendNoticeBean) result;
        							pageCount = info.getResult().getPageCount();
        							if(info.getResult().getData() != null && info.getResult().getData().size() > 0){
        								tvNodata.setVisibility(View.GONE);
        								if(pageNo == 1){
        									myDataList.clear();
        									// On page 1 the field is rebound to the server's list,
        									// and later pages append into it. The empty path keeps
        									// the field non-null and clears it only on page 1.
        									myDataList = info.getResult().getData();
        									myAdapter.setList(myDataList);
        								} else {
        									myDataList.addAll(info.getResult().getData());
        									myAdapter.setList(myDataList);
        								}
        							}else{
        								// An empty reply clears the list only on page 1; on a
        								// later page the loaded rows stay and the empty message
        								// shows only if there are none.
        								if(pageNo == 1) myDataList.clear();
        								if(myDataList.size() == 0) tvNodata.setVisibility(View.VISIBLE);
        								myAdapter.setList(myDataList);
        							}
        						}else{
        							// A failed request keeps the loaded rows and shows the empty
        							// message only if there are none.
        							if(myDataList.size() == 0){
        								tvNodata.setVisibility(View.VISIBLE);
        							}
        							myAdapter.setList(myDataList);
        						}
        				     // pageNo advances only on success. Once it reaches pageCount, for
        				     // example page 3 of 3, loading more is switched off.
        				     if(pageNo >= pageCount){
        				    	myAbPullToReView.setLoadMoreEnable(false);//取消掉加载更多	  
        				    	myAbPullToReView.getFooterView().hide();
        				     } else {
        				    	myAbPullToReView.setLoadMoreEnable(true);
        				     }
        					 if(isSuccess) pageNo++;//当前页加一
        			         myAbPullToReView.onHeaderRefreshFinish();//刷新完成
        			         myAbPullToReView.onFooterLoadFinish();//载入更多完成				 		 
        					}
        			}).request(true);	
        }
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Load-more reuses pageNo as the last success left it, which is already the next page.
		noticeReq();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Reset before the request so the reply replaces the list.
		pageNo = 1;
		noticeReq();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    //resultCode为回传的标记，这里只用了RESULT_OK，我们通过判断可以知道是通过哪里回传回来的
	    switch (resultCode) {
		case RESULT_OK:
			// Only the search screen's request code triggers a reload from page 1; the new filters
			// are already in the cache.
			if(requestCode == 10001){
				pageNo = 1;
				noticeReq();
			}
			break;
	    }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		// Clears the shared filters before super.onDestroy so the next screen that uses the cache
		// starts empty.
		AskForLeaveUtils.clearLeaveFilterCache();
		super.onDestroy();
	}
}
