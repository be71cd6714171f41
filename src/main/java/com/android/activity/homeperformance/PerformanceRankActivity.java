/*
 * Shows a paged ranking of students fetched from the server, with pull-to-refresh reloading page
 * one and pull-up appending the next page. pageNum tracks the next page to ask for: a header
 * refresh resets it to 1, and a successful reply advances it. Each reply is appended to infos,
 * which the rank adapter renders. The class also holds a per-student timeline request, a
 * class-student lookup and a date-range check; these read the two date fields and the classId and
 * studentId fields.
 */
package com.android.activity.homeperformance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.DatePickDialogUtil;
import com.android.activity.homeperformance.bean.ClassStudentBean;
import com.android.http.reply.GetClassStudentsReq;
import com.android.http.request.PerformanceRankReq;
import com.android.http.request.SinglePerformanceReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PerformanceRankActivity extends BaseActivity implements  AbPullToRefreshView.OnHeaderRefreshListener,
AbPullToRefreshView.OnFooterLoadListener,View.OnClickListener{
	protected AbPullToRefreshView mAbPullToRefreshView;
	private ListView rankList;
	/**
	 * Next ranking page to request; it starts at 1 and moves forward only inside a successful
	 * callback, so a failed load retries the same page.
	 */
	private int pageNum=1;
	/**
	 * Page number sent by getPersonPerformance; onHeaderRefresh sets it back to 1 when the
	 * refreshing view is not mAbPullToRefreshView.
	 */
	private int pageSingleNum=1;
	/**
	 * Backing list handed to PerformanceRankAdapter; the callback mutates it in place and then
	 * notifies the adapter.
	 */
	private List<PerforManceInfo> infos=new ArrayList<PerforManceInfo>();
	private PerformanceRankAdapter adapter;
	private EditText startDay,endDay;
	private TextView className,stuName;
	private ClassStudentBean classStudentBean;
	/**
	 * These start and stay as empty strings unless assigned elsewhere; nothing in this class sets
	 * them, so the per-student request sends them empty.
	 */
	private String classId="";
	private String studentId="";
	private ListView stuList;
	private PerformanceLineAdapter timeLineAdapter;
	private List<PerformanceLineInfo> data=new ArrayList<PerformanceLineInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance_rank);
		rankList=(ListView)findViewById(R.id.performance_list);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_notic_pullview);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		doRequest();
		adapter=new PerformanceRankAdapter(this, infos);
		rankList.setAdapter(adapter);
		startDay = (EditText)findViewById(R.id.startDate);
		endDay = (EditText)findViewById(R.id.endDate);
		className = (TextView)findViewById(R.id.className);
		stuName = (TextView)findViewById(R.id.stuName);
		startDay.setOnClickListener(this);
		endDay.setOnClickListener(this);
		className.setOnClickListener(this);
		stuName.setOnClickListener(this);
		timeLineAdapter = new PerformanceLineAdapter(this,data);
	}
	
	/**
	 * @Description:请求排名数据
	 */
	private void doRequest() {
		PerformanceRankReq req=new PerformanceRankReq();
		req.pageNo=pageNum;
		// Uses the school calendar of the first class in the login info; an empty class list would
		// throw IndexOutOfBoundsException here.
		req.calendarId = app.getLoginInfo().getClasses().get(0).getSchool().getSchoolCalendar().id;//日历ID 获取
		req.pageSize=PAGE_SIZE;
		DoNetWork tak=new DoNetWork(this, mHttpConfig, PerforManceBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				// Both spinners are stopped before the success check, so a failed request still
				// ends the refresh or load animation.
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
				if (isSuc) {
					PerforManceBean bean=(PerforManceBean)obj;
					int pageSize=bean.getPageCount();
					// On page one the old rows are dropped first, so a refresh replaces the list
					// rather than appending duplicates.
					if (pageNum==1&&infos.size()>0) {
						infos.clear();
					}
					infos.addAll(bean.getData());
					adapter.notifyDataSetChanged();
					// With a page count of 3, pages 1 and 2 leave load-more on; after page 3 the
					// footer hides, and pageNum becomes 4.
					if (pageNum>=pageSize) {
						mAbPullToRefreshView.setLoadMoreEnable(false);
						mAbPullToRefreshView.getFooterView().hide();
					} else {
						mAbPullToRefreshView.setLoadMoreEnable(true);
						mAbPullToRefreshView.getFooterView().show();
					}
					pageNum ++;
				}
			}
			
		});tak.requestResult(true, "正在请求数据...");
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The listener is shared, so the source view decides which list reloads; any view other
		// than the ranking's pull view triggers the per-student fetch.
		if (view == mAbPullToRefreshView) {
			pageNum=1;
			doRequest();
		} else {
			pageSingleNum = 1;
			getPersonPerformance();
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (view == mAbPullToRefreshView) {
			doRequest();
		} else {
			getPersonPerformance();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two date fields open a picker, and it starts at today's date in yyyy-MM-dd
		// form; clicks on the class and student labels do nothing here.
		if (v == startDay || v == endDay) {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");  
			String initEndDateTime = sDateFormat.format(new java.util.Date());//得到该日期的另一种表现形式  
			DatePickDialogUtil datePicKDialog = new DatePickDialogUtil(this, initEndDateTime);  
			datePicKDialog.dateTimePicKDialog((EditText) v); 
		}
	}
	
	/**
	 * Fetches the students of a class; the request is signed with the literal "classId" followed
	 * by the id. A null reply or a status other than 1 shows a retry toast, while a failed request
	 * shows nothing.
	 */
	private void ClassStudentReq(String classId) {
		GetClassStudentsReq msg = new GetClassStudentsReq();
		msg.classId = classId;
		msg.setSign("classId" + msg.classId);
		DoNetWork.MsgCallback mc = new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					classStudentBean = new ClassStudentBean();
					classStudentBean = (ClassStudentBean) obj;
					if (classStudentBean != null
							&& classStudentBean.getStatus() == 1) {
						classStudentBean.getResult();
					} else {
						Tools.showToast("获取失败，请重试",
								PerformanceRankActivity.this);
					}
				}
			}
		};
		DoNetWork dw = new DoNetWork(PerformanceRankActivity.this,
				mHttpConfig, ClassStudentBean.class, msg, mc);
		dw.request("数据加载中...");
	}
	
	private void getPersonPerformance() {
		String startDate = startDay.getText().toString();
		String endDate = endDay.getText().toString();
		// Dates are attached only when convertString accepts them. Empty or unparsable text also
		// returns true, so that raw text is sent as well.
		boolean isTime = convertString(startDate, endDate);
		SinglePerformanceReq req = new SinglePerformanceReq();
		if (isTime) {
			req.startDay = startDate;
			req.endDay = endDate;
		}
		req.classId = classId;
		req.studentId=studentId;
		req.calendarId = app.getLoginInfo().getClasses().get(0).getSchool().getSchoolCalendar().id;
		req.pageNo = pageSingleNum;
		req.pageSize = PAGE_SIZE;
		DoNetWork dw = new DoNetWork(PerformanceRankActivity.this, mHttpConfig, PerformanceLineBean.class, 
				req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					PerformanceLineBean bean = (PerformanceLineBean)obj;
					// Clearing only on page one keeps footer loads additive and refreshes
					// replacing.
					if (pageSingleNum==1&&data.size()>0) {
						data.clear();
					}
					data.addAll(bean.getData());
					timeLineAdapter.notifyDataSetChanged();
					int pageCount = bean.getPageCount();
					if (pageSingleNum >= pageCount) {
						mAbPullToRefreshView.setLoadMoreEnable(false);
						mAbPullToRefreshView.getFooterView().hide();
					} else {
						mAbPullToRefreshView.setLoadMoreEnable(true);
						mAbPullToRefreshView.getFooterView().show();
					}
				}
			}
		});dw.requestResult(true, "正在请求数据,请稍候");
	}
	
	/**
	 * Returns false, after a toast, when either date is later than now or when start is later than
	 * end. The parser yields midnight local time, so today's date counts as not later than now.
	 * For example, a start of yesterday with an end of today passes, while a start of tomorrow
	 * fails the first check. A ParseException is swallowed and the method returns true.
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
				Toast.makeText(PerformanceRankActivity.this, "时间不能大于当前时间", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (startL>endL) {
				Toast.makeText(PerformanceRankActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	

}
