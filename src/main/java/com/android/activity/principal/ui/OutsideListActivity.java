/*
 * Shows a paged, filterable list of records for the user and the begin and end times passed in the
 * intent extras, and opens a detail screen when a row is tapped. getData builds each request from
 * the shared fields page and status, so every caller sets those first. The network callback then
 * replaces the list (page 1) or appends to it (later pages) and hands it to the adapter. Pull-down
 * resets to page 1 and pull-up advances the page. Choosing an option in the status popup sets a
 * status code, resets the page and reloads.
 */
package com.android.activity.principal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.attendance.ui.AttendanceDetailActivity;
import com.android.activity.principal.adapter.OutSideListAdapter;
import com.android.activity.principal.model.OutSideInfoBean;
import com.android.activity.principal.model.OutSideListBean;
import com.android.http.reply.GetOutSideDataReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_outside_list)
public class OutsideListActivity extends BaseActivity implements View.OnClickListener {
	private Activity mActivity;
	private String beginTime;
	private String endTime;
	private String userId;
	private TextView back;
	private TextView title;
	private TextView type;

	private AbPullToRefreshView pull_refresh;
	private UnScrollListView listview;
	private OutSideListAdapter adapter;

	/**
	 * -1 means no filter, and getData leaves req.status unset in that case. The popup sets the
	 * codes 0 to 3.
	 */
	private int status = -1;
	/**
	 * The page number starts at 1. The callback reads it to decide between replacing and
	 * appending, so it must be set before getData is called.
	 */
	private int page = 1;

	/**
	 * The page-1 response replaces this reference rather than filling it, which is why the
	 * callback always passes the current list to adapter.setItems.
	 */
	private List<OutSideInfoBean> list = new ArrayList<OutSideInfoBean>();

	@Override
	public void initBaseView() {
		mActivity = this;
		beginTime = getIntent().getStringExtra("beginTime");
		endTime = getIntent().getStringExtra("endTime");
		userId = getIntent().getStringExtra("userId");

		back = (TextView) getView(R.id.tv_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) getView(R.id.tv_title);

		type = (TextView) getView(R.id.tv_type);
		type.setOnClickListener(this);
		pull_refresh = (AbPullToRefreshView) getView(R.id.refresh_view);
		listview = (UnScrollListView) getView(R.id.listview);
		// The no-data view appears whenever the adapter holds no rows, including after a page-1
		// response with null data.
		listview.setEmptyView(getView(R.id.tv_no_data));

		pull_refresh
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// The page counter advances before the request and is rolled back if the
						// request fails.
						page++;
						getData(true);
					}
				});
		pull_refresh
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// Resetting to page 1 makes the callback replace the list instead of
						// appending to it.
						page = 1;
						// Pull-down passes false to request(), while every other caller of getData
						// passes true.
						getData(false);
					}
				});

		adapter = new OutSideListAdapter(mActivity, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only items that are OutSideInfoBean instances open the detail screen; a tap on
				// any other item does nothing.
				Object object = listview.getItemAtPosition(position);
				if (object instanceof OutSideInfoBean) {
					OutSideInfoBean infoBean = (OutSideInfoBean) object;
					Intent intent = new Intent(mActivity,
							AttendanceDetailActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("id", infoBean.getRecordId());
					// 新流程的procInstId
					intent.putExtra("procInstId", infoBean.getProcInstId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void initBaseData() {
		// The popup is built before the first request, so pw already exists when any of its
		// options calls pw.dismiss().
		initPopupwindow();
		getData(true);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void getData(boolean flage) {
		GetOutSideDataReq req = new GetOutSideDataReq();
		req.begin = beginTime;
		// The calendar id is added only when every link in the login chain is non-null; otherwise
		// the request is sent without it.
		if (app.getLoginInfo() != null
				&& app.getLoginInfo().getSchool() != null
				&& app.getLoginInfo().getSchool().getSchoolCalendar() != null
				&& app.getLoginInfo().getSchool().getSchoolCalendar().getId() != null) {
			req.calendarId = app.getLoginInfo().getSchool().getSchoolCalendar()
					.getId();
		}
		req.end = endTime;
		req.begin = beginTime;
		req.userId = userId;
		if (status != -1) {
			req.status = status + "";
		}
		req.pageNo = page;
		req.pageSize = PAGE_SIZE;
		new DoNetWork(mActivity, mHttpConfig, OutSideListBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean result, Object extra) {
						if (result) {
							OutSideListBean bean = (OutSideListBean) extra;
							// 如果是第一页就清空list数据
							if (page == 1) {
								list = bean.getResult().getData();
								// A null page-1 result becomes an empty list, so later addAll
								// calls on pages 2 and up have a list to add to.
								if (list == null) list = new ArrayList<OutSideInfoBean>();
							} else if (bean.getResult().getData() != null) {
								list.addAll(bean.getResult().getData());
							}
							adapter.setItems(list);

						} else if (page > 1) {
							page--;
						}
						// Both indicators are stopped after every response, whether it succeeded
						// or failed and whichever gesture started it.
						pull_refresh.onHeaderRefreshFinish();
						pull_refresh.onFooterLoadFinish();

					}
				}).request(flage);
	}

	private TextView tvAll, tvApprovaling, tvWaitApproval, tvFull, tvComplete;

	private PopupWindow pw;

	private void initPopupwindow() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.pw_outside, null);
		pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvAll = (TextView) view.findViewById(R.id.tv_all);
		tvApprovaling = (TextView) view.findViewById(R.id.tv_approvaling);
		tvWaitApproval = (TextView) view.findViewById(R.id.tv_wait_approval);
		tvFull = (TextView) view.findViewById(R.id.tv_full);
		tvComplete = (TextView) view.findViewById(R.id.tv_complete);
		tvAll.setOnClickListener(this);
		tvApprovaling.setOnClickListener(this);
		tvWaitApproval.setOnClickListener(this);
		tvComplete.setOnClickListener(this);
		tvFull.setOnClickListener(this);
		// 点击外部可关闭弹窗
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new ColorDrawable());
		pw.setOutsideTouchable(true);
	}

	private void showPop() {
		if (pw == null) {
			initPopupwindow();
		}
		// The popup drops down 20 pixels below the filter label.
		pw.showAsDropDown(type, 0, 20);
	}

	// 选中状态
	private void seleceView(TextView tv) {
		// The five options behave as a single-choice group: all are cleared, then one is marked,
		// and its text is copied to the filter label.
		tvAll.setSelected(false);
		tvApprovaling.setSelected(false);
		tvWaitApproval.setSelected(false);
		tvFull.setSelected(false);
		tvComplete.setSelected(false);
		tv.setSelected(true);
		type.setText(tv.getText().toString());
	}

	@Override
	public void onClick(View v) {
		// Option to status code: all gives -1, approvaling 1, wait approval 0, full 3, complete 2.
		// Each option resets to page 1 before reloading so the filtered result replaces the old
		// rows, and then closes the popup.
		switch (v.getId()) {
		case R.id.tv_type:
			showPop();
			break;
		case R.id.tv_all:
			seleceView(tvAll);
			status = -1;
			page = 1;
			getData(true);
			pw.dismiss();
			break;
		case R.id.tv_approvaling:
			seleceView(tvApprovaling);
			status = 1;
			page = 1;
			getData(true);
			pw.dismiss();
			break;
		case R.id.tv_wait_approval:
			seleceView(tvWaitApproval);
			status = 0;
			page = 1;
			getData(true);
			pw.dismiss();
			break;
		case R.id.tv_full:
			seleceView(tvFull);
			status = 3;
			page = 1;
			getData(true);
			pw.dismiss();
			break;
		case R.id.tv_complete:
			seleceView(tvComplete);
			status = 2;
			page = 1;
			getData(true);
			pw.dismiss();
			break;
		default:
			break;
		}

	}
}
