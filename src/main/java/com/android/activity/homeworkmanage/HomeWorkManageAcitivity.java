/*
 * Shows a filterable, paged list of homework records. The state popup sets the status filter, and
 * the class popup sets the class and date range; all of these are kept in fields. Each filter
 * change calls getHomeWork, which restarts at page one and replaces the list adapter. Pulling the
 * footer calls getMoreData, which requests the page held in pageNo and appends it to the same
 * list. pageNo and pageCount, updated by each response, decide whether load-more stays enabled.
 * Coming back from the publish screen with result 1060, or receiving a broadcast whose flag is
 * "refuse", also reloads from page one.
 */
package com.android.activity.homeworkmanage;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.TitleTopActivity;
import com.android.activity.homeworkmanage.adapter.HomeWorkListAdapter;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.adapter.GridviewClassNameAdapter;
import com.android.adapter.HomeWorkAdapter;
import com.android.bean.GetHomeWorksBean;
import com.android.http.reply.GetHomeWorksReq;
import com.android.model.HomeWorkStateInfo;
import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 类名称：HomeWorkManageAcitivity
 * 类描述：作业管理界面
 */
@SuppressLint("InlinedApi")
public class HomeWorkManageAcitivity extends TitleTopActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private ImageButton back;// 返回按钮
	private ImageView mIvPublish;// 发布
	private RelativeLayout tvworkState;// 状态下拉框
	public TextView tv_state;// 状态
	private RelativeLayout tvworkScreen;// 筛选班级下拉框
	public TextView tv_elections;// 筛选
	private AbPullToRefreshView myAbPullToReView;// 下拉刷新
	private ListView homeWorkList, mlist;
	/**
	 * Status choices filled by setData; a row's index in the state popup is its index here.
	 */
	private ArrayList<HomeWorkStateInfo> listInfo = new ArrayList<HomeWorkStateInfo>();
	private HomeWorkStateInfo info;
	private ArrayList<ClassListInfo> mClassInfoList = new ArrayList<ClassListInfo>();
	/**
	 * startTime and endTime are "yyyy-MM-dd" strings from the date pickers and stay null until
	 * picked; a null status means no status filter is sent.
	 */
	private String startTime, endTime, status;
	private HomeWorkListAdapter madapter;
	private HomeWorkAdapter homeWorkAdapter;
	private GridView gvclassname;
	private View statusView, electionView;
	private ReceiveData receiveData;// 广播类,用于废弃了之后刷新数据
	private RelativeLayout tvMang;

	ArrayList<ClassListInfo> classInfoLists = new ArrayList<ClassListInfo>();
	private ArrayList<EduHomeWorkInfo> eduHomeWork = new ArrayList<EduHomeWorkInfo>();
	/**
	 * Next page to request; getHomeWork resets it to 1 and each response callback raises it.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	private int pageCount;
	/**
	 * -1 stands for all classes and is sent to the server as a null classId.
	 */
	private long classId = -1;
	/**
	 * position is the chosen class row and positonScre the chosen status row; they outlive each
	 * popup so a reopened popup marks the same row.
	 */
	private int position = 0, positonScre = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the inflated layout picks it up.
		this.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setContentView(R.layout.homework_manage_activity);
		// initView must run first because onClick attaches listeners to the views it looks up;
		// setData fills the status choices before the first load.
		initView();
		onClick();
		setData();
		getHomeWork();
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	private void initView() {
		statusView = this.findViewById(R.id.view_state_xiala);
		electionView = this.findViewById(R.id.view_elections_xiala);
		back = (ImageButton) findViewById(R.id.header_backs);
		myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.homework_manage_view);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tvworkState = (RelativeLayout) findViewById(R.id.tv_homework_status);
		tv_elections = (TextView) findViewById(R.id.tv_elections);
		tvworkScreen = (RelativeLayout) findViewById(R.id.tv_election);
		tvMang = (RelativeLayout) findViewById(R.id.rl_msg);
		back.setOnClickListener(new back());
		myAbPullToReView.setOnHeaderRefreshListener(HomeWorkManageAcitivity.this);
		myAbPullToReView.setOnFooterLoadListener(HomeWorkManageAcitivity.this);
		// 设置进度条的样式
		myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(
				getResources()
						.getDrawable(R.drawable.progress_circular));
		myAbPullToReView.getFooterView().setFooterProgressBarDrawable(
				getResources()
						.getDrawable(R.drawable.progress_circular));
		// A synthetic "全部" entry with id "-1" sits at index 0, so picking the first grid cell
		// parses to classId -1 and removes the class filter.
		ClassListInfo info = new ClassListInfo();
		info.setName("全部");
		info.setId("-1");
		mClassInfoList.add(info);
		// The logged-in user's classes follow the synthetic entry, so grid index n maps to class
		// n-1 of the login info.
		mClassInfoList.addAll(app.getLoginInfo().getClasses());
		homeWorkList = (ListView) findViewById(R.id.lv_homework_histroy);
		TextView mTvEmpty = (TextView) findViewById(R.id.homework_record_empty);
		homeWorkList.setEmptyView(mTvEmpty);
		mIvPublish = (ImageView) findViewById(R.id.im_add);
	}

	private void onClick() {
		mIvPublish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(HomeWorkManageAcitivity.this,
						EvaluationWorkActivity.class);
				// Request code 1060 is matched in onActivityResult, which reloads when the publish
				// screen returns the same code.
				startActivityForResult(intent, 1060);
			}
		});
		// 作业状态的点击事件
		tvworkState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showPopuState();
			}
		});
		// 班级筛选的点击事件
		tvworkScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopuScreen();
			}
		});
		// 消息菜单的点击事件
		tvMang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showMenuMsg(tvMang);
			}
		});
	}

	// 显示作业状态筛选popup窗口
	private void showPopuState() {
		tv_state.setTextColor(getResources().getColor(R.color.normal_blue));// 给TextView重新设置颜色
		statusView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_shanglablue));// 重新设置状态的View的背景
		View view = LayoutInflater.from(this).inflate(
				R.layout.work_state_list, null);
		mlist = (ListView) view.findViewById(R.id.work_state_list);
		// A new adapter is built on each open but shares the listInfo list.
		madapter = new HomeWorkListAdapter(this, -1);
		madapter.setList(listInfo);

		mlist.setAdapter(madapter);
		final PopupWindow popu = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		// 控制创建的popupwindow可以在点击屏幕其他地方取消掉，如果不够popupwindow取消，点击屏幕是没有作用的，只有返回键可以用
		popu.setBackgroundDrawable(new BitmapDrawable());// --控制创建的popupwindow可以在点击屏幕其他地方取消掉，如果不够popupwindow取消，点击屏幕是没有作用的，只有返回键可以用
		popu.showAsDropDown(tvworkState, 17, 0);
		// Highlights the status row chosen last time.
		madapter.setPosition(positonScre);
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// Here position is the clicked row index, which shadows the class-selection field
				// of the same name.
				positonScre = position;
				HomeWorkStateInfo info = madapter.getItem(position);
				if (info != null) {
					// Example: row 1 "已发布" has no 1, so status becomes "1"; row 0 has no -1, so
					// status becomes null and no status filter is sent.
					status = -1 == info.getNo() ? null : String.valueOf(info
							.getNo());
					tv_state.setText(info.getName());
				} else {
					status = null;
					tv_state.setText("全部");
				}
				// The list reloads with the new status before the popup closes.
				getHomeWork();
				madapter.setPosition(position);
				popu.dismiss();
			}
		});
		// 设置监听popu消失
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_state.setTextColor(getResources().getColor(
						R.color.normal_gray));// 恢复TextView的颜色
				statusView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_xialablue));// 恢复View的背景状态
			}
		});
	}

	// 显示班级筛选下拉列表
	private void showPopuScreen() {
		tv_elections.setTextColor(getResources().getColor(R.color.normal_blue));// 给TextView重新设置颜色
		electionView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_shanglablue));// 重新设置状态的View的背景
		View view = LayoutInflater.from(this).inflate(R.layout.work_election,
				null);
		gvclassname = (GridView) view.findViewById(R.id.gv_classname);

		final GridviewClassNameAdapter mClassAdapter = new GridviewClassNameAdapter(
				this, -1);

		mClassAdapter.setList(mClassInfoList);
		gvclassname.setAdapter(mClassAdapter);
		final TextView tvStartTime = (TextView) view
				.findViewById(R.id.tv_starttime);
		final TextView tvEndTime = (TextView) view.findViewById(R.id.tv_endtime);
		TextView btnSure = (TextView) view.findViewById(R.id.relation_tv_btn);

		// Today's date, split into year, month and day strings, seeds both date pickers.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String[] dates = sDateFormat.format(new Date()).split("-");

		mClassAdapter.setPosition(position);
		final PopupWindow popu = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		// 控制创建的popupwindow可以在点击屏幕其他地方取消掉，如果不够popupwindow取消，点击屏幕是没有作用的，只有返回键可以用
		popu.setBackgroundDrawable(new BitmapDrawable());
		// 因为是popuwindow是一个笼统的view,所以，如果我们以它为参照物进行偏移的话，它会根据屏幕的高度来进行判定向上还是向下弹
		popu.showAsDropDown(tvworkState, 80, 0);

		// A previously chosen range is shown only when both ends were picked.
		if (startTime != null && endTime != null) {
			tvStartTime.setText(startTime);
			tvEndTime.setText(endTime);
		}
		// 时间的选择
		tvStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picker opens on today; the month argument subtracts 1 because the dialog
				// takes a zero-based month.
				new DatePickerDialog(HomeWorkManageAcitivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker arg0, int year,
									int month, int day) {
								// The zero-based month gets 1 added back and pad forces two
								// digits, e.g. month index 2 with day 5 gives "-03-05".
								tvStartTime.setText(new StringBuilder()
										.append(pad(year)).append("-")
										.append(pad(month + 1)).append("-")
										.append(pad(day)));

								startTime = tvStartTime.getText().toString();
							}
						}, Integer.parseInt(dates[0]), Integer
								.parseInt(dates[1]) - 1, Integer
								.parseInt(dates[2])).show();
			}
		});
		// 时间的选择
		tvEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new DatePickerDialog(HomeWorkManageAcitivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker arg0, int year,
									int month, int day) {
								tvEndTime.setText(new StringBuilder()
										.append(pad(year)).append("-")
										.append(pad(month + 1)).append("-")
										.append(pad(day)));

								endTime = tvEndTime.getText().toString();
							}
						}, Integer.parseInt(dates[0]), Integer
								.parseInt(dates[1]) - 1, Integer
								.parseInt(dates[2])).show();
			}
		});

		// 筛选班级的点击事件
		gvclassname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int clickedPosition,
					long id) {
				// Picking a class only stores the choice and moves the highlight; nothing reloads
				// until the confirm button is pressed.
				position = clickedPosition;
				// Index 0 parses the synthetic "-1" id, which getHomeWork turns into a null
				// classId.
				classId = Long.parseLong(mClassInfoList.get(clickedPosition).getId());
				mClassAdapter.setPosition(clickedPosition);
				mClassAdapter.notifyDataSetChanged();
			}
		});
		// 确定按钮的点击事件，点击后进行筛选
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends the stored class, dates and status in one reload.
				getHomeWork();
				popu.dismiss();
			}
		});
		// 设置监听popu消失
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_elections.setTextColor(getResources().getColor(
						R.color.normal_gray));// 恢复TextView的颜色
				electionView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_xialablue));// 恢复View的背景状态
			}
		});

	}

	private void setData() {
		info = new HomeWorkStateInfo();
		info.setNo(-1);
		info.setName("全部");
		listInfo.add(info);
		info = new HomeWorkStateInfo();
		info.setNo(1);
		info.setName("已发布");
		listInfo.add(info);
		info = new HomeWorkStateInfo();
		info.setNo(0);
		info.setName("未发布");
		listInfo.add(info);
		info = new HomeWorkStateInfo();
		info.setNo(2);
		info.setName("已保存");
		listInfo.add(info);
	}

	/**
	 * Builds a page-one request from the current filters, signs it with SignGetter, and on success
	 * replaces the list adapter with the new data.
	 */
	private void getHomeWork() {
		GetHomeWorksReq req = new GetHomeWorksReq();
		// Clears the accumulated list so getMoreData appends onto this fresh result.
		eduHomeWork = new ArrayList<EduHomeWorkInfo>();
		// 重新从第一页开始加载
		pageNo = 1;
		if (classId == -1) {
			req.classId = null;
		} else {
			req.classId = classId;
		}
		req.endDate = endTime;
		req.pageNo = 1;
		req.pageSize = pageSize;
		req.startDate = startTime;
		req.status = status;
		req.setSign(SignGetter.getSign(req));

		new DoNetWork(this, mHttpConfig, GetHomeWorksBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							GetHomeWorksBean bean = (GetHomeWorksBean) obj;
							// pageCount from this response also governs later getMoreData calls.
							pageCount = bean.getResult().getPageCount();
							eduHomeWork = bean.getResult().getData();
							homeWorkAdapter = new HomeWorkAdapter(
									HomeWorkManageAcitivity.this,
									eduHomeWork, false);
							homeWorkList.setAdapter(homeWorkAdapter);
						}

						// pageNo is still 1 here, so load-more is enabled only when pageCount
						// exceeds 1; this also runs on failure, using the pageCount kept from an
						// earlier response, which starts at 0.
						if (pageNo >= pageCount) {
							myAbPullToReView.setLoadMoreEnable(false);
							myAbPullToReView.getFooterView().hide();
						} else {
							myAbPullToReView.setLoadMoreEnable(true);
							myAbPullToReView.getFooterView().show();
						}
						// pageNo becomes 2, the page getMoreData asks for next.
						pageNo++;
						// Ends the header refresh animation whether or not the request succeeded.
						myAbPullToReView.onHeaderRefreshFinish();
					}
				}).request("加载中...");
	}

	/**
	 * Requests page pageNo with the same filters and appends the result to eduHomeWork through the
	 * existing adapter.
	 */
	private void getMoreData() {
		GetHomeWorksReq req = new GetHomeWorksReq();
		if (classId == -1) {
			req.classId = null;
		} else {
			req.classId = classId;
		}
		req.endDate = endTime;
		req.pageNo = pageNo;
		req.pageSize = pageSize;
		req.startDate = startTime;
		req.status = status;
		// The sign here is each field name followed by its value, concatenated in order; a null
		// classId appears as "classIdnull".
		req.setSign("classId" + req.classId + "endDate" + req.endDate
				+ "pageNo" + req.pageNo + "pageSize" + req.pageSize
				+ "startDate" + req.startDate + "status" + req.status);
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,
				GetHomeWorksBean.class, req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							GetHomeWorksBean bean = (GetHomeWorksBean) obj;
							pageCount = bean.getResult().getPageCount();
							// Appends to the list built by getHomeWork and hands the whole list
							// back to the adapter.
							eduHomeWork.addAll(bean.getResult().getData());
							homeWorkAdapter.setData(eduHomeWork);
						}
						// Load-more is only switched off here, when the last page has been
						// reached; unlike getHomeWork this neither re-enables it nor hides the
						// footer.
						if (pageNo >= pageCount) {
							myAbPullToReView.setLoadMoreEnable(false);
						}
						// pageNo advances only on success, so a failed load asks for the same page
						// again next time.
						if (isSuc) {
							pageNo++;
						}
						myAbPullToReView.onFooterLoadFinish();
					}
				});
		doNetWork.request();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume, but initReceiver registers only once because of its null check.
		initReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in initReceiver.
		unregisterReceiver(receiveData);
	}

	/**
	 * 
	 * 类名称：HomeWorkManageAcitivity 类描述： 返回按钮的点击事件，关闭当前界面
	 */
	class back implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			finish();
		}

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		getHomeWork();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getMoreData();
	}

	/**
	 * Left-pads single digits with zero: 7 gives "07", 12 stays "12".
	 */
	private String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	@Override
	public void initReceiver() {
		// The null check keeps repeated onResume calls from registering a second receiver.
		if (receiveData == null) {
			// 注册广播
			IntentFilter filter = new IntentFilter(
					"com.emb.android.homeworkrefuse");
			receiveData = new ReceiveData();
			registerReceiver(receiveData, filter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must be 1060: the request code sent from the publish button and a result code
		// the called screen sets.
		if (requestCode == 1060 && resultCode == 1060) {
			getHomeWork();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public class ReceiveData extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "refuse" flag triggers a reload; other or missing flags are ignored.
			String strdata = intent.getStringExtra("flag");
			if ("refuse".equals(strdata)) {
				getHomeWork();
			}
		}
	}
}
