/*
 * Shows a paged list of classroom evaluation records for one class, optionally filtered by a start
 * and end time. On creation it builds the class list, takes the first class as classId and loads
 * page 1. Principals get their classes from a grade request; other users get them from the login
 * info. The class popup, the time popup and pull-down refresh all reset pageNum to 1 and call
 * doRequest, while pull-up loading calls it with the page already advanced. Each response is
 * merged into recordInfo, which backs the list, and tapping a record opens ClassEvaluateActivity
 * for that record.
 */
package com.android.activity.classshow;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.classshow.adapter.ClassShowRecordListAdapter;
import com.android.activity.classshow.model.AppraiseRecordInfo;
import com.android.activity.homeworkmanage.adapter.HomeWorkListAdapter;
import com.android.bean.AppraiseRecordBean;
import com.android.http.reply.GetAppraiseRecordListReq;
import com.android.http.reply.GetAppraiseRecordStaticstisReq;
import com.android.http.reply.GetGradeReq;
import com.android.model.HomeWorkStateInfo;
import com.android.model.login.ClassListInfo;
import com.android.util.DateTimePickDialogUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @ClassName: EvaluateRecordActivity
 * @Description: 评价记录Activity
 */
public class EvaluateRecordActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView mAbPullToRefreshView;// 下拉刷新
	private RelativeLayout classTime, className;// 弹框部分
	private TextView timeText, classnameText;// 弹框部分文字
	private ImageView ivSelectName, ivSelectTime;// 筛选部分图标
	private ListView mListView;// 列表
	private ClassShowRecordListAdapter adapter;// 适配器
	/**
	 * Set to the first class at startup and by the class popup, and sent with every request; it
	 * stays null when no class is found.
	 */
	private String classId;// 班级Id
	/**
	 * The same list instance is handed to the adapter in initView, so results are cleared and
	 * appended in place rather than replaced.
	 */
	private final ArrayList<AppraiseRecordInfo> recordInfo = new ArrayList<AppraiseRecordInfo>();// 评价记录数据
	/**
	 * Null until the time popup is first opened; doRequest then sends an empty start time.
	 */
	private TextView tvStartTime;// 选择开始时间
	private TextView tvEndTime;// 选择结束时间
	/** 筛选班级的List */
	private ArrayList<Integer> pos = new ArrayList<Integer>();
	/**
	 * Name and numeric id of every selectable class, filled once by initClassData and shown by the
	 * class popup.
	 */
	private final ArrayList<HomeWorkStateInfo> mClassList = new ArrayList<HomeWorkStateInfo>();
	private TextView noData;// 为空时展示
	/**
	 * The current time, refreshed each time the time popup opens and used as the initial value of
	 * both pickers.
	 */
	private String initEndDateTime; // 初始化开始时间
	/**
	 * Index of the last chosen class, restored as the highlight when the popup reopens; 0 matches
	 * the default of the first class.
	 */
	private int positonScre = 0;// 筛选
	/**
	 * Next page to request. A value of 1 means the list is replaced, and it only grows after a
	 * non-empty page arrives.
	 */
	private int pageNum = 1;//请求加载的页码值
	/**
	 * Chooses both where the class list comes from and which record request doRequest sends.
	 */
	private boolean isPrincipal = false;//是否是班主任

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_record_activity);
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle("评价记录");
		// Must be read before initView, because initClassData branches on it.
		isPrincipal = getIntent().getBooleanExtra("isPrincipal", false);
		initView();
		setListener();
	}

	/**
	 * @Title: initView
	 * @Description: 实例化控件
	 * @return void 返回类型
	 */
	private void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.record_pullview);
		classTime = (RelativeLayout) findViewById(R.id.rl_classroom_time);
		className = (RelativeLayout) findViewById(R.id.rl_classname);
		timeText = (TextView) findViewById(R.id.tv_classroom_time);
		classnameText = (TextView) findViewById(R.id.tv_classname);
		mListView = (ListView) findViewById(R.id.lv_record_histroy);
		adapter = new ClassShowRecordListAdapter(this, mHttpConfig);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		ivSelectName = (ImageView) findViewById(R.id.iv_classroom_name);
		ivSelectTime = (ImageView) findViewById(R.id.iv_classroom_time);
		// Bound before any load, so later changes only need notifyDataSetChanged.
		adapter.setList(recordInfo);
		mListView.setAdapter(adapter);
		noData = (TextView) findViewById(R.id.nodata);
		initClassData();
		
	}
	
	/**
	 * 初始化班级列表数据
	 */
	private void initClassData(){
		// Any exception thrown here, such as a non-numeric class id, shows a toast and closes the
		// screen.
		try {
			if (isPrincipal) {//班主任获取自己管理班级的列表
				GetGradeReq req = new GetGradeReq();
				new DoNetWork(this, mHttpConfig, Object.class, req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean code, Object obj) {
						if (code) {
							// The response was requested as Object.class, so it is written back to
							// JSON with Gson and read again as a map from key to grade lists; only
							// the "gradeList" entry is used.
							Type type = new TypeToken<Map<String, List<GradeClass>>>() {
							}.getType();
							List<GradeClass> listClass = new ArrayList<GradeClass>();
							Gson gson = new Gson();
							Map<String, List<GradeClass>> map = gson.fromJson(
									gson.toJson(obj), type);
							listClass = map.get("gradeList");
							Iterator<GradeClass> iterator = listClass.iterator();
							while (iterator.hasNext()) {
								GradeClass i = iterator.next();
								Iterator<ClassInfo> iterator1 = i.getClassList()
										.iterator();
								while (iterator1.hasNext()) {
									ClassInfo in = iterator1.next();
									HomeWorkStateInfo info =new HomeWorkStateInfo();
									info.setName(in.getClassName());
									// Class ids must be numeric strings; parseInt throws
									// otherwise, which ends in the catch block below.
									info.setNo(Integer.parseInt(in.getClassId()));
									mClassList.add(info);
								}
							}
							// Defaults to the first managed class. If the grade list holds no
							// classes, classId stays null.
							if (mClassList.size() != 0) {
								classId = String.valueOf(mClassList.get(0).getNo());
							}
							// Runs only when the grade request succeeds; on failure no records are
							// loaded.
							doRequest();
						}
						
						
					}
				}).requestResult(true, "加载中...");
			}else{//老师，课任教师，助教
				ArrayList<ClassListInfo> listInfos = new ArrayList<ClassListInfo>();
				// The first class in the login info becomes the default filter.
				if (app.getLoginInfo().getClasses().size()!=0) {
					classId = app.getLoginInfo().getClasses().get(0).getId();
					listInfos.addAll(app.getLoginInfo().getClasses());// 班级列表
				}
				for (int i = 0; i < listInfos.size(); i++) {
					HomeWorkStateInfo info =new HomeWorkStateInfo();
					info.setName(listInfos.get(i).getName());
					info.setNo(Integer.parseInt(listInfos.get(i).getId()));
					mClassList.add(info);
				}
				// Called even with an empty class list, in which case classId is null.
				doRequest();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Tools.showToast("获取班级列表失败", this.getApplicationContext());
			this.finish();
		}
	
	}

	/**
	 * @Title: setListener
	 * @Description: 弹框中填写信息选择
	 * @return void 返回类型
	 */
	private void setListener() {
		classTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTimeDialog();
			}
		});

		className.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopuState();
			}
		});

		/* 点击跳转到评价页面 带上需要的数据 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Positions map directly onto recordInfo, because that list is the adapter's data.
				AppraiseRecordInfo info = (AppraiseRecordInfo) adapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ClassEvaluateActivity.class);
				intent.putExtra("classId", info.getClassId());
				intent.putExtra("sectionId", info.getSectionId());
				intent.putExtra("ClassRoomTime", info.getClassRoomTime());
				intent.putExtra("type", "ketang");
				startActivity(intent);
			}
		});
	}

	/**
	 * @Title: showTimeDialog
	 * @Description: 时间筛选模块
	 * @return void 返回类型
	 */
	private void showTimeDialog() {
		initEndDateTime = (new SimpleDateFormat("yyyy年MM月dd日  HH:mm", Locale
				.getDefault())).format(new Date());
		ivSelectTime.setImageResource(R.drawable.icon_shanglablue);
		timeText.setTextColor(getResources().getColor(R.color.normal_blue));
		View view = LayoutInflater.from(this).inflate(
				R.layout.work_election, null);
		tvStartTime = (TextView) view.findViewById(R.id.tv_starttime);
		tvEndTime = (TextView) view.findViewById(R.id.tv_endtime);
		final TextView relationBtn = (TextView) view
				.findViewById(R.id.relation_tv_btn);
		TextView relationWork = (TextView) view
				.findViewById(R.id.tv_relation_work);
		RelativeLayout rlClassnames = (RelativeLayout) view
				.findViewById(R.id.rl_classnames);
		// The class row of this shared layout is hidden, because the class is chosen through its
		// own popup.
		rlClassnames.setVisibility(View.GONE);
		relationWork.setText("时间");
		final PopupWindow popu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup on older
		// platform versions.
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAsDropDown(classTime, Gravity.CENTER, 0);

		// 开始时间选择
		tvStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes the chosen value into tvStartTime; doRequest reads that text back with
				// the pattern yyyy-MM-dd HH:mm.
				new DateTimePickDialogUtil(EvaluateRecordActivity.this, initEndDateTime)
						.dateTimePicKDialog(tvStartTime);
			}
		});
		// 结束时间选择
		tvEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DateTimePickDialogUtil(EvaluateRecordActivity.this, initEndDateTime)
						.dateTimePicKDialog(tvEndTime);
			}
		});

		relationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets to page 1 so the filtered result replaces the current list rather than
				// extending it.
				pageNum = 1;
				doRequest();
				popu.dismiss();
			}
		});

		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the header colour and arrow set when the popup opened, whether or not a
				// search was run.
				timeText.setTextColor(getResources().getColor(R.color.black));
				ivSelectTime.setImageResource(R.drawable.icon_xialablack);
			}
		});
	}

	/**
	 * @Title: showPopuState
	 * @Description: 课堂名称筛选
	 * @return void 返回类型
	 */
	private void showPopuState() {
		classnameText.setTextColor(getResources().getColor(
				R.color.normal_blue));
		ivSelectName.setImageResource(R.drawable.icon_shanglablue);
		View view = LayoutInflater.from(this).inflate(
				R.layout.work_state_list, null);
		ListView listView = (ListView) view.findViewById(R.id.work_state_list);
		final HomeWorkListAdapter madapter = new HomeWorkListAdapter(this, -1);
		// Shows the same mClassList filled at startup, so the popup lists whatever initClassData
		// found.
		madapter.setList(mClassList);
		listView.setAdapter(madapter);
		final PopupWindow popu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAsDropDown(classnameText, Gravity.CENTER, 0);
		// Highlights the class chosen last time, or the first one before any choice.
		madapter.setPosition(positonScre);// 恢复上次选中的班级
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Selecting a class updates the header text and classId, then reloads from page 1
				// so old records of another class are dropped.
				positonScre = position;
				if (pos.contains(position)) {
					pos.remove(Integer.valueOf(position));
				} else {
					pos.add(position);
				}
				// The numeric id is turned back into the string form the requests carry.
				classId = String.valueOf(mClassList.get(position).getNo());
				classnameText.setText(mClassList.get(position).getName());
				pageNum = 1;
				doRequest();
				madapter.setPosition(position);
				popu.dismiss();
			}
		});
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				classnameText
						.setTextColor(getResources().getColor(R.color.black));
				ivSelectName
						.setImageResource(R.drawable.icon_xialablack);
			}
		});
	}

	/**
	 * @Title: doRequest
	 * @Description: 请求
	 * @return void 返回类型
	 */
	private void doRequest() {
		// 时间筛选框未打开过时，时间条件为空
		final String startTime;
		// Stays null when the popup was never opened, giving an empty start time.
		Date stTime = null;
		if (tvStartTime != null) {
			stTime = StringUtil.stringParseDate(tvStartTime.getText().toString(),
					"yyyy-MM-dd" + " " + "HH:mm");
		}
		if (stTime != null) {
			// The minute-precision text is reformatted with seconds for the request.
			startTime = StringUtil.dataFormt(stTime, "yyyy-MM-dd"
					+ " " + "HH:mm:ss");
		} else {
			startTime = "";
		}
		final String endTime;
		Date edTime = null;
		if (tvEndTime != null) {
			edTime = StringUtil.stringParseDate(tvEndTime.getText().toString(),
					"yyyy-MM-dd" + " " + "HH:mm");
		}
		if (edTime != null) {
			endTime = StringUtil.dataFormt(edTime, "yyyy-MM-dd"
					+ " " + "HH:mm:ss");
		} else {
			endTime = "";
		}
		// Both branches fill the same fields and handle the reply alike; only the request class
		// differs by isPrincipal.
		if (isPrincipal) {
			GetAppraiseRecordStaticstisReq req = new GetAppraiseRecordStaticstisReq();
			req.pageNo = pageNum;
			req.classId = classId;
			req.startTime = startTime;
			req.endTime = endTime;
			// Called last, once every field of the request has been set.
			SignGetter.setSign(req);
			new DoNetWork(this, mHttpConfig, AppraiseRecordBean.class, req, new DoNetWork.MsgCallback() {
				@Override
				public void onResult(boolean code, Object obj) {
					// Captured before pageNum can be advanced below. For example, a page-1 reply
					// with records sets pageNum to 2, but isRefresh stays true so the header
					// spinner is stopped.
					boolean isRefresh = pageNum == 1;
					if (code) {
						AppraiseRecordBean bean = (AppraiseRecordBean) obj;
						ArrayList<AppraiseRecordInfo> listInfo = bean
								.getResult();
						// A first-page reply replaces the list, which also empties it when page 1
						// comes back with no records.
						if (pageNum == 1) {
							recordInfo.clear();
							adapter.notifyDataSetChanged();
						}

						// A non-empty page is appended and enables further loading; an empty page
						// means there is nothing more, so load-more is switched off and pageNum
						// keeps its value.
						if (listInfo.size() != 0) {
							recordInfo.addAll(listInfo);
							adapter.notifyDataSetChanged();
							pageNum++;
							mAbPullToRefreshView.setLoadMoreEnable(true);
							mAbPullToRefreshView.getFooterView().show();
						} else {
							mAbPullToRefreshView.setLoadMoreEnable(false);
							mAbPullToRefreshView.getFooterView().hide();
						}
						
						// Checks the whole list rather than this page, so an empty later page
						// keeps the records already shown.
						if (recordInfo.size() == 0) {
							noData.setVisibility(View.VISIBLE);
						} else {
							noData.setVisibility(View.GONE);
						}
					}
					
					// Runs even when code is false, so the spinner stops on failure; pageNum is
					// unchanged, and the next attempt asks for the same page.
					if (isRefresh) {
						mAbPullToRefreshView.onHeaderRefreshFinish();
					} else {
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				}
			}).request("加载中...");
		}else{
			GetAppraiseRecordListReq req = new GetAppraiseRecordListReq();
			req.pageNo = pageNum;
			req.classId = classId;
			req.startTime = startTime;
			req.endTime = endTime;
			SignGetter.setSign(req);
			// Same reply handling as the principal branch, for the non-principal request.
			new DoNetWork(this, mHttpConfig, AppraiseRecordBean.class, req, new DoNetWork.MsgCallback() {
				@Override
				public void onResult(boolean code, Object obj) {
					// Captured before the increment, as in the branch above.
					boolean isRefresh = pageNum == 1;
					if (code) {
						AppraiseRecordBean bean = (AppraiseRecordBean) obj;
						ArrayList<AppraiseRecordInfo> listInfo = bean
								.getResult();
						if (pageNum == 1) {
							recordInfo.clear();
							adapter.notifyDataSetChanged();
						}

						if (listInfo.size() != 0) {
							recordInfo.addAll(listInfo);
							adapter.notifyDataSetChanged();
							pageNum++;
							mAbPullToRefreshView.setLoadMoreEnable(true);
							mAbPullToRefreshView.getFooterView().show();
						} else {
							mAbPullToRefreshView.setLoadMoreEnable(false);
							mAbPullToRefreshView.getFooterView().hide();
						}
						
						if (recordInfo.size() == 0) {
							noData.setVisibility(View.VISIBLE);
						} else {
							noData.setVisibility(View.GONE);
						}
					}
					
					if (isRefresh) {
						mAbPullToRefreshView.onHeaderRefreshFinish();
					} else {
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				}
			}).request("加载中...");
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pull-down always reloads from the first page, with the current class and time filters.
		pageNum = 1;
		doRequest();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Uses the pageNum already advanced by the last non-empty page, so the next page is
		// appended.
		doRequest();
	}

}
