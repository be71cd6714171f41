/*
 * Shows a class's students in an expandable, letter-grouped list, and the "type" extra picks what
 * it is for: choosing recipients for a notice, choosing students for an appointment, viewing exam
 * scores, or viewing feedback and messaging the listed students. onCreate reads the extras and
 * binds the views for that mode, then starts one network load. That load's callback builds
 * informationAdapter and hands it to letterDisplay. Selection state lives on the AllIteamstate
 * items inside the adapter's AssortPinyinList; getData copies the checked ones into allobj, which
 * the complete and appointment buttons serialize to JSON. A failed roster load sets isnonet to
 * "-1", and the select-all box and the buttons then skip reading the adapter.
 */
package com.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.adapter.AllStudentInformationAdapter;
import com.android.bean.AppoinStudentInfoBean;
import com.android.bean.ExamScoreBean;
import com.android.bean.GetStudentFeedbackBean;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.http.request.AppointmentStudentInfoReq;
import com.android.http.request.ExamScoreReq;
import com.android.http.request.GetStudentFeedbackReq;
import com.android.http.request.SendMassageReq;
import com.android.model.AllIteamstate;
import com.android.model.AppointStudentInfo;
import com.android.model.GetStudentFeedbackInfo;
import com.android.pinyin.AssortPinyinList;
import com.android.pinyin.AssortView;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.SeachTitleBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ChooseContactActivity extends BaseActivity {

	private AssortView assortView;
	private ExpandableListView eListView;// 创建ExpandableListView对象
	private String classId;//班级ID
	// 联系人全选
	public CheckBox checkall, checkone;
	// 完成
	public TextView buttonComplete;
	//预约
	public TextView buttonyuyue;
	// 全选中ArrayList
	public ArrayList<AllIteamstate> allobj;
	// 班级信息
	private ArrayList<AppointStudentInfo> studentInfoList = new ArrayList<AppointStudentInfo>();
	public AllStudentInformationAdapter adapter;
	public AllStudentInformationAdapter informationAdapter;
	AppoinStudentInfoBean studentInfobean;
	/**
	 * Assigned only in the appointment branch of onCreate and never cleared here;
	 * MakeAppointmentActivity reaches this screen through it.
	 */
	public static ChooseContactActivity instance = null;
	//发送消息
	public TextView  sendMsg;
	
	private View item;
	// 页面类型
	public String type;
	public RelativeLayout relaid;
	// 等级
	public String level;
	//考试类别
	public String typeId,titleName;
	// 考试成绩
	public TextView ttResult;	
	private String subjectId;
	private String workId;
	//标题
	private String className;
	// 反馈集合
	private ArrayList<GetStudentFeedbackInfo> resultFeek;

	/**
	 * Comma-joined ids of every student returned by the feedback load, used by sendMsg as the
	 * recipient list; it starts empty and is only appended to.
	 */
	public String IDs = "";
	//搜索
	public EditText search;	
	/**
	 * "0" until a roster load fails, then "-1"; while it is "-1" the select-all click returns
	 * early and the buttons skip getData, since no adapter was built.
	 */
	private String isnonet = "0";
	//联系人
	public TextView contact;	

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_contact);
		// 隐藏状态栏
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		relaid = (RelativeLayout) findViewById(R.id.relaid);
		// Any value other than result, feedback or releasenotice, including a missing extra, falls
		// through to the appointment mode.
		type = getIntent().getStringExtra("type");
		search = (EditText) findViewById(R.id.search);
		allobj = new ArrayList<AllIteamstate>();
		subjectId = getIntent().getStringExtra("subjectId");
		// Only the notice and appointment modes call onclick, so checkall and the row click
		// handler stay unbound in the result and feedback modes.
		if ("result".equals(type)) {
			relaid.setVisibility(View.VISIBLE);
			// initViewResult must run before setTitle because it is what reads titleName from the
			// intent.
			initViewResult();
			classId = getIntent().getStringExtra("classId");
			EduBar eb =new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_INDEX, this);
			SeachTitleBar sb =new SeachTitleBar(3, this);
			eb.setTitle(titleName);
			resultInfoReq();
		} else if ("feedback".equals(type)) {
			relaid.setVisibility(View.GONE);
			initViewFeedback();
			classId = getIntent().getStringExtra("classId");
			workId = getIntent().getStringExtra("workId");
			// titleName, read by initViewFeedback just above, chooses between two header styles.
			if ("未反馈".equals(titleName)) {
				@SuppressWarnings("unused")
				EduBar eb=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
				eb.setTitle(titleName);
			}else{
				@SuppressWarnings("unused")
				EduBar eb=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
				eb.setTitle(titleName);
			}
			feedbackInfoReq();
			feedbackOnclick();
		} else if ("releasenotice".equals(type)) {
			relaid.setVisibility(View.VISIBLE);
			initView();
			EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
			SeachTitleBar sb = new SeachTitleBar(4, this);
			eb.setTitle("班级通知");
			classId = getIntent().getStringExtra("classId");
			classInfoReq();
			onclick();
		} else {//预约
			instance=this;// 预约成功后由MakeAppointmentActivity关闭本页面
			 relaid.setVisibility(View.VISIBLE);
			initViewyuyue();
			EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_YUYUE, this);
			SeachTitleBar sb=new SeachTitleBar(4, this);
			className=getIntent().getStringExtra("className");
			eb.setTitle(className);
			classId = getIntent().getStringExtra("classId");
		    classInfoReq();
			onclick();
		}
		// Bound in every mode; the watcher ignores typing until a load has created
		// informationAdapter.
		exitOnclick();
	}


	/**
	 * 预约初始化
	 */
	private void initViewyuyue() {
		assortView = (AssortView) findViewById(R.id.assort);
		eListView = (ExpandableListView) findViewById(R.id.ContactMan);
		checkall = (CheckBox) findViewById(R.id.chosealls);
		buttonyuyue = (TextView) findViewById(R.id.header_back_to_yuyue);
		studentInfoList = new ArrayList<AppointStudentInfo>();
		yuyueOnclick();
	}
	
	/**
	 * 通知初始化
	 */
	private void initView() {
		assortView = (AssortView) findViewById(R.id.assort);
		eListView = (ExpandableListView) findViewById(R.id.ContactMan);
		checkall = (CheckBox) findViewById(R.id.chosealls);
		checkone = (CheckBox) findViewById(R.id.choseone);
		buttonComplete = (TextView) findViewById(R.id.header_back_to_complete);
		studentInfoList = new ArrayList<AppointStudentInfo>();
		contact = (TextView) findViewById(R.id.contact);
		releaseOnclick();
	}

	/**
	 * 考试成绩班级信息初始化
	 */

	private void initViewResult() {
		assortView = (AssortView) findViewById(R.id.assort);
		titleName = getIntent().getStringExtra("titleName");
		typeId = getIntent().getStringExtra("typeId");
		ttResult = (TextView) findViewById(R.id.results);
		eListView = (ExpandableListView) findViewById(R.id.ContactMan);
		ttResult.setVisibility(View.VISIBLE);
	}

	/**
	 * 反馈初始化
	 */
	private void initViewFeedback() {
		assortView = (AssortView) findViewById(R.id.assort);
		eListView = (ExpandableListView) findViewById(R.id.ContactMan);
		level = getIntent().getStringExtra("feedbackId");
		titleName = getIntent().getStringExtra("titleName");
		sendMsg = (TextView) findViewById(R.id.header_send_to_massages);
	}

	private void onclick() {
		/**
		 * 当点击checkBox时，改变checkbox和班级的选择状态
		 */
		checkall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择联系人全选时，应该把所有的联系人选上
				if (checkall.isChecked()) {
					// When the roster failed to load there is no adapter to check or clear, so the
					// click only toggles the box itself.
					if ("-1".equals(isnonet)) {
						return;
					}
					informationAdapter.checkAll(informationAdapter.getCount());
				} else {
					if ("-1".equals(isnonet)) {
						return;
					}
					// allobj is emptied here, but after a select-all it is not refilled until
					// getData runs on the next row click or button press.
					allobj.clear();
					informationAdapter.cancelAll(informationAdapter.getCount());
				}
				// 当checkbox改变状态时，刷新adatepr中的数据
				dataChanged();
			}
		});

		// 但点击联系人赛的checkbox时，改变联系人总的选择状态
		eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				item = view;
				checkone = (CheckBox) view.findViewById(R.id.choseone);
				// The row's checked state is kept on the item in the adapter's AssortPinyinList,
				// addressed by group and child position, so flipping it there is what getData and
				// the adapter later read.
				AssortPinyinList assort = informationAdapter.getAssort();
				if (!assort.getHashList().getValueIndex(groupPosition,
						childPosition).isIscheck()) {
					assort.getHashList().getValueIndex(
							groupPosition, childPosition).setIscheck(true);
					checkone.setChecked(true);
					// getData rebuilds allobj from all flags, then checkAll compares its size with
					// the roster, so checking the last unchecked of 30 students ticks the
					// select-all box.
					getData();
					checkall.setChecked(checkAll(allobj));
					view.setBackgroundColor(
							getResources().getColor(R.color.background_littleblue)
							);
				} else {
					assort.getHashList().getValueIndex(
							groupPosition, childPosition).setIscheck(false);
					checkone.setChecked(false);
					getData();
					checkall.setChecked(checkAll(allobj));
					view.setBackgroundColor(getResources().getColor(R.color.white));
				}
				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * True when the count of selected items equals the roster size in studentInfobean, e.g. 30 of
	 * 30; studentInfobean is set only by classInfoReq, so this holds meaning in the notice and
	 * appointment modes only.
	 */
	private boolean checkAll(ArrayList<AllIteamstate> allobj) {
		boolean same = false;
		if (allobj.size() == studentInfobean.getResult().size()) {
			same = true;
		} else {
			same = false;
		}
		return same;
	}

	/**
	 * 预约按钮点击事件
	 */
	private void yuyueOnclick() {
		buttonyuyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getData reads the adapter, so it is skipped when the roster failed to load;
				// allobj then stays empty and the toast below shows.
				if (!"-1".equals(isnonet)) {
					getData();
				}
				if (allobj.size() == 0) {
					
					Tools.showToast("请先选择预约人", ChooseContactActivity.this);
				} else {
					Intent intent = new Intent();
					// The selection goes over as a JSON array of AllIteamstate under
					// studentInformation, which MakeAppointmentActivity parses back with Gson.
					Gson gson = new Gson();
					// 把数组转换为string
					String stringObj = gson.toJson(allobj);
					// 把allobj传入到MakeAppointmentActivity界面中
					intent.putExtra("studentInformation", stringObj);
					intent.setClass(ChooseContactActivity.this, MakeAppointmentActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 通知完成按钮点击事件
	 */
	private void releaseOnclick() {
		buttonComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"-1".equals(isnonet)) {
					getData();
				}
				if (allobj.size() == 0) {
					Tools.showToast("请先选择通知人", ChooseContactActivity.this);
				} else {
					// The selection leaves as a broadcast with this action and the same JSON
					// extra, then this screen closes.
					Intent intent = new Intent(
							"com.emb.android.release.notice");
					Gson gson = new Gson();
					// 把数组转换为string
					String stringObj = gson.toJson(allobj);
					// 通过广播把allobj传出
					intent.putExtra("studentInformation", stringObj);
					sendBroadcast(intent);
					finish();
				}
			}
		});
	}
	/**
	 * 反馈点击事件
	 */
	private void feedbackOnclick() {
		sendMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMsg();				
			}
		});
	}
	/**
	 * 收集全部选中的联系人
	 */
	public void getData() {
		if (allobj != null || allobj.size() != 0) {
			allobj.clear();
		}
		for (AllIteamstate obj : informationAdapter.getAssort().getHashList()
				.getValues()) {
			if (obj.isIscheck()) {
				allobj.add(obj);
			}
		}
	}

	/**
	 * 班级信息加载
	 */
	private void classInfoReq() {
		// Used by the notice and appointment modes; on success it stores studentInfobean for
		// checkAll, builds the adapter and expands the groups, and on failure it marks isnonet.
		AppointmentStudentInfoReq req = new AppointmentStudentInfoReq();
		req.classId = classId;
		new DoNetWork(this, mHttpConfig, AppoinStudentInfoBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							studentInfobean = (AppoinStudentInfoBean) obj;
							informationAdapter = new AllStudentInformationAdapter(
									ChooseContactActivity.this, studentInfobean,2);
							eListView.setAdapter(informationAdapter);
							letterDisplay(informationAdapter.getGroupCount());
						} else {
							isnonet = "-1";
						}
					}
				}).request("数据加载中...");
	}

	/**
	 * 考试成绩数据加载
	 */
	private void resultInfoReq() {
		ExamScoreReq req = new ExamScoreReq();
		req.classId = classId;
		req.examType = typeId;
		// subjectId is optional; when the extra is absent the request field keeps its default.
		if (subjectId != null) {
			req.subjectId = subjectId;
		}
		new DoNetWork(this, mHttpConfig, ExamScoreBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ExamScoreBean examscorebean = (ExamScoreBean) obj;
							informationAdapter = new AllStudentInformationAdapter(
									ChooseContactActivity.this, examscorebean,5);
							eListView.setAdapter(informationAdapter);
							letterDisplay(informationAdapter.getGroupCount());
						}
					}
				}).request("数据加载中...");
	}
	/**
	 * 反馈加载
	 */
	private void feedbackInfoReq() {
		GetStudentFeedbackReq req = new GetStudentFeedbackReq();
		req.classId = classId;
		// level carries the feedbackId extra read in initViewFeedback.
		req.level = level;
		req.workId = workId;
		new DoNetWork(this, mHttpConfig, GetStudentFeedbackBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							GetStudentFeedbackBean getstudentfeedbackbean = (GetStudentFeedbackBean) obj;
							resultFeek = getstudentfeedbackbean.getResult();
							// Joins the ids with commas and no trailing comma, e.g. ids 3, 7 and 9
							// give "3,7,9".
							for (int i = 0; i < resultFeek.size(); i++) {
								if (i == resultFeek.size() - 1) {
									IDs = IDs + resultFeek.get(i).getId();
								} else {
									IDs = IDs + resultFeek.get(i).getId() + ",";
								}
							}
							informationAdapter = new AllStudentInformationAdapter(
									ChooseContactActivity.this, getstudentfeedbackbean,6);
							eListView.setAdapter(informationAdapter);
							letterDisplay(informationAdapter.getGroupCount());
						}
					}
				}).request("数据加载中...");
	}

	/**
	 * 发送消息加载
	 */
	private void sendMsg() {
		// Recipients are all students the feedback load returned, not a selection; until that load
		// succeeds IDs is still empty.
		SendMassageReq req = new SendMassageReq();
		req.users = IDs;
		new DoNetWork(this, mHttpConfig, ResultBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ResultBean result = (ResultBean) obj;
							Tools.showToast(result.getMsg(),ChooseContactActivity.this);
						}
					}
				}).request("发送中...");
	}



	/**
	 * position is the group count: every group is expanded, then the side letter index is wired to
	 * jump to a group and show the touched letter in a popup.
	 */
	public void letterDisplay(int position) {
		adapter = informationAdapter;

		for (int i = 0, length = position; i < length; i++) {
			eListView.expandGroup(i);
		}

		// 导航按钮
		assortView
				.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
					// The popup view and its PopupWindow belong to this listener, so they persist
					// across touch events until release.
					View layoutView = LayoutInflater.from(
							ChooseContactActivity.this).inflate(
							R.layout.alert_dialog_menu_layout, null);
					TextView text = (TextView) layoutView
							.findViewById(R.id.content);
					PopupWindow popupWindow;

					@Override
					public void onTouchAssortListener(String str) {
						int index = adapter.getAssort().getHashList()
								.indexOfKey(str);
						// indexOfKey gives -1 for a letter with no group; the list then stays put,
						// but the letter is still shown.
						if (index != -1) {
							eListView.setSelectedGroup(index);
						}

						if (popupWindow != null) {
							text.setText(str);
						} else {
							// Created on the first touch of a gesture, 155 by 175 pixels and
							// centered over the window; later touches only change its text.
							popupWindow = new PopupWindow(layoutView, 155, 175,
									false);
							popupWindow.showAtLocation(getWindow()
									.getDecorView(), Gravity.CENTER, 0, 0);
						}
						text.setText(str);
					}

					@Override
					public void onTouchAssortUP() {
						if (popupWindow != null)
							popupWindow.dismiss();
						// Clearing the reference makes the next touch create a fresh popup.
						popupWindow = null;
					}
				});
	}

	/**
	 * 数据改变的时候就刷新
	 */
	private void dataChanged() {
		informationAdapter.notifyDataSetChanged();
	}

	protected CharSequence getString(String string) {
		return null;
	}
	/**
	 * Forwards each change of the search text to the adapter's filter; nothing happens before a
	 * load has created the adapter.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (informationAdapter != null) {
				informationAdapter.getFilter().filter(s);
			}
		}
	};
	/**
	 * 搜索
	 */
	private void exitOnclick() {
		search.addTextChangedListener(filterTextWatcher);
	}
	
	/**
	 * Public so that code holding this activity can set the select-all box; checkall is bound only
	 * in the notice and appointment modes.
	 */
	public void changeCheckAll(Boolean isok){
		checkall.setChecked(isok);
	}
}
