/*
 * Lists the user's shared performance records page by page, with pull-down refresh, pull-up
 * loading and a filter screen. Every load goes through requestData, which sends the shared pageNo,
 * the page size and the current date and student filters. On success the callback clears the rows
 * for a first page, appends the new rows and advances pageNo; on every outcome it ends both pull
 * indicators. A header refresh or a filter result resets pageNo to 1 before requesting, while a
 * footer load keeps the current page. Tapping a row opens the detail screen with that record under
 * "data".
 */
package com.android.activity.outsideschooperformance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.android.activity.BaseActivity;
import com.android.activity.outsideschooperformance.adapter.OutsideSchoolListAdapter;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformance;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformanceBean;
import com.android.activity.outsideschooperformance.bean.OutsideSchoolPerformanceList;
import com.android.http.request.ShareListOutsidePerfermanceReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.AutoHeightListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享绩效列表
 *
 */
public class ShareOutsideListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener{
	/**
	 * Request code for the filter screen. onActivityResult tests result code 1002 and non-null
	 * data, not this code.
	 */
	public static final int REQUESTCODE = 100;
	private EduBar eb;
	private Context mContext;
	private AutoHeightListView listView;
	/**
	 * Backing list shared with the adapter. It is changed in place, so the adapter keeps its
	 * reference.
	 */
	private List<OutsideSchoolPerformance> datas = new ArrayList<OutsideSchoolPerformance>();
	private OutsideSchoolListAdapter adapter;
	/**
	 * Next page to request. It starts at 1 and increases by one after each response that parses.
	 */
	private int pageNo = 1;
	private int pageSize = PAGE_SIZE;
	/**
	 * Filter values, all null until the filter screen returns. Null values are sent in the request
	 * as they are.
	 */
	private String endDate, startDate, studentId, studentName;
	private AbPullToRefreshView myAbPullToRefreshView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_outside_share_list);
		eb = new EduBar(EduBar.HEADER_STYLE_TITLE_RIGHT_IMAGE, this);
		eb.setTitle(getString(R.string.my_share_label));
		eb.mSettingButton.setImageResource(R.drawable.icon_search_blue);
		eb.showGrayLine();
		initView();
		requestData(true);
		setListener();
	}
	private void initView() {
		myAbPullToRefreshView=(AbPullToRefreshView)findViewById(R.id.pull_outside_performance_layout);
		myAbPullToRefreshView.setOnHeaderRefreshListener(this);
		myAbPullToRefreshView.setOnFooterLoadListener(this);
		myAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable( this.getResources().getDrawable(R.drawable.progress_circular));
		myAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		listView = (AutoHeightListView) findViewById(R.id.lv_outside_school_share_list);
		// The adapter holds datas itself, so adding to or clearing datas followed by
		// notifyDataSetChanged is enough to update the rows.
		adapter = new OutsideSchoolListAdapter(mContext, datas, 3);
		listView.setAdapter(adapter);
		listView.setEmptyView(findViewById(R.id.empty_view));
		Tools.disableAutoScrollToBottom((ScrollView) findViewById(R.id.scrollview));
	}
	
	private void setListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ShareOutsideDetailActivity.class);
				// The record is sent as Serializable, and the detail screen reads it back under
				// the same "data" key.
				intent.putExtra("data", (Serializable)datas.get(position));
				startActivity(intent);
			}
		});
		eb.mSettingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,FilterTimeActivity.class);
				// The current filters are passed on only when they are set. The date pair is gated
				// on the start date alone, and the student pair on the name alone.
				if (!TextUtils.isEmpty(startDate)) {
					intent.putExtra("start_time", startDate);
					intent.putExtra("stop_time", endDate);
				}
				if (!TextUtils.isEmpty(studentName)) {
					intent.putExtra("studentName", studentName);
					intent.putExtra("studentId", studentId);
				}
				intent.putExtra("need_to_search_stuname", true);
				startActivityForResult(intent, REQUESTCODE);
			}
		});
	}
	
	/**
	 * showload chooses whether the blocking loading dialog appears: true for the first load and
	 * for filtered loads, false for pull gestures, which have their own indicators.
	 */
	private void requestData(boolean showload) {
		ShareListOutsidePerfermanceReq req = new ShareListOutsidePerfermanceReq();
		req.endDate = endDate;
		req.startDate = startDate;
		req.studentId = studentId;
		req.pageNo = pageNo;
		req.pageSize = pageSize;
		SignGetter.setSign(req);
		new DoNetWork(mContext, mHttpConfig, OutsideSchoolPerformanceBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object data) {
				if (isSuccess) {
					try {
						OutsideSchoolPerformanceList outsideSchoolList = ((OutsideSchoolPerformanceBean) data).getResult();
						// A first-page response replaces the old rows so a refresh or a new
						// filter does not pile onto stale data; one without its result keeps them.
						if (pageNo == 1 && outsideSchoolList != null) {
							datas.clear();
							adapter.notifyDataSetChanged();
						}
						if (outsideSchoolList.getData() != null) {
							datas.addAll(outsideSchoolList.getData());
							adapter.notifyDataSetChanged();
						}
						// The page advances after any page that was read, even one with no rows;
						// one that failed to parse is asked for again.
						pageNo++;
					} catch (Exception e) {
					}
				}
				// Both indicators are finished on success and on failure, because either gesture
				// may have started this request.
				myAbPullToRefreshView.onHeaderRefreshFinish();
				myAbPullToRefreshView.onFooterLoadFinish();
			}
		}).request(showload, getString(R.string.loading));
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		requestData(false);
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to page 1 makes the callback clear the old rows before it adds the fresh first
		// page.
		pageNo = 1;
		requestData(false);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1002 with data applies new filters. Any other return leaves the
		// filters, page and list as they were.
		if (data!=null&&resultCode==1002) {
			pageNo=1;
			studentId=data.getStringExtra("studentId");
			studentName=data.getStringExtra("studentName");
			startDate=data.getStringExtra("start_time");
			// All four filter values are overwritten, so a value the filter screen does not return
			// becomes null and is no longer applied.
			endDate=data.getStringExtra("stop_time");
			requestData(true);
		}
	}
}
