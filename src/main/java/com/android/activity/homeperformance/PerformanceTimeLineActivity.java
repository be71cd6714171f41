/*
 * Shows one paged timeline of performance entries, loaded by getPersonPerformance from onCreate,
 * pull-to-refresh and pull-up. pageSingleNum is the page to request: a refresh resets it to 1, and
 * a successful reply advances it. Replies are appended to data, which PerformanceLineAdapter
 * renders, and page one replaces the earlier rows. The optional date range comes from two text
 * fields and is checked by convertString before it is sent.
 */
package com.android.activity.homeperformance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.http.request.SinglePerformanceReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PerformanceTimeLineActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
AbPullToRefreshView.OnFooterLoadListener,View.OnClickListener{
	private ListView timeLine;
	/**
	 * Backing list shared with timeLineAdapter; it is changed only inside the request callback.
	 */
	private List<PerformanceLineInfo> data=new ArrayList<PerformanceLineInfo>();
	private PerformanceLineAdapter timeLineAdapter;
	/**
	 * Next page to fetch; it advances only after a successful reply, so a failed footer load asks
	 * for the same page again.
	 */
	private int pageSingleNum=1;
	private String classId="";
	private String studentId="";
	protected AbPullToRefreshView mAbPullToRefreshView;
	private EditText startDay,endDay;
	private TextView className,stuName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance_timeline);
		timeLine = (ListView)findViewById(R.id.performance_list);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_notic_pullview);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		startDay = (EditText)findViewById(R.id.startDate);
		endDay = (EditText)findViewById(R.id.endDate);
		className = (TextView)findViewById(R.id.className);
		stuName = (TextView)findViewById(R.id.stuName);
		startDay.setOnClickListener(this);
		endDay.setOnClickListener(this);
		className.setOnClickListener(this);
		stuName.setOnClickListener(this);
	
		// The adapter is attached before the first fetch, so the callback always has a list view
		// to notify.
		timeLineAdapter = new PerformanceLineAdapter(this,data);
		timeLine.setAdapter(timeLineAdapter);
		getPersonPerformance();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getPersonPerformance();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to 1 makes the callback clear old rows before appending fresh ones.
		pageSingleNum = 1;
		getPersonPerformance();
	}
	
	private void getPersonPerformance() {
		String startDate = startDay.getText().toString();
		String endDate = endDay.getText().toString();
		boolean isTime = convertString(startDate, endDate);
		SinglePerformanceReq req = new SinglePerformanceReq();
		if (isTime) {
			req.startDay = startDate;
			req.endDay = endDate;
		}
		req.classId = classId;
		req.studentId=studentId;
		// Calendar id comes from the first class in the login info; an empty class list throws
		// here.
		req.calendarId = app.getLoginInfo().getClasses().get(0).getSchool().getSchoolCalendar().id;
		req.pageNo = pageSingleNum;
		req.pageSize = PAGE_SIZE;
		DoNetWork dw = new DoNetWork(PerformanceTimeLineActivity.this, mHttpConfig, PerformanceLineBean.class, 
				req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					PerformanceLineBean bean = (PerformanceLineBean)obj;
					if (pageSingleNum==1&&data.size()>0) {
						data.clear();
					}
					data.addAll(bean.getData());
					timeLineAdapter.notifyDataSetChanged();
					int pageCount = bean.getPageCount();
					// If the server reports 2 pages, load-more stays on after page 1 and turns off
					// once page 2 arrives.
					if (pageSingleNum >= pageCount) {
						mAbPullToRefreshView.setLoadMoreEnable(false);
						mAbPullToRefreshView.getFooterView().hide();
					} else {
						mAbPullToRefreshView.setLoadMoreEnable(true);
						mAbPullToRefreshView.getFooterView().show();
					}
					pageSingleNum ++;
				}
				// These run after the success branch and also on failure, so the pull animations
				// always stop.
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});dw.requestResult(true, "正在请求数据,请稍候");
	}
	
	/**
	 * Accepts the range unless a date is later than now or start follows end, showing a toast
	 * before returning false. Unparsable or empty text returns true, so blank fields still let the
	 * request go out.
	 */
	private boolean convertString(String start, String end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			java.util.Date startDate = sdf.parse(start);
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			long noW = calendar.getTimeInMillis();
			calendar.setTime(startDate);
			long startL = calendar.getTimeInMillis();
			java.util.Date endDate = sdf.parse(end);
			calendar.setTime(endDate);
			long endL = calendar.getTimeInMillis();
			if (startL>noW||endL>noW) {
				Toast.makeText(PerformanceTimeLineActivity.this, "时间不能大于当前时间", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (startL>endL) {
				Toast.makeText(PerformanceTimeLineActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * The four fields register this listener, but a click has no effect here.
	 */
	@Override
	public void onClick(View v) {
	}

}
