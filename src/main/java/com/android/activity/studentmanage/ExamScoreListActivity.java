/*
 * Shows the exam scores for the class, subject and exam type passed in the intent, grouped in an
 * ExpandableListView. onCreate reads the extras, sets up views and the title, then starts the
 * score request. On success it builds an AllStudentInformationAdapter, expands every group and
 * wires the letter index bar to jump to groups while a popup shows the touched letter. Typing in
 * the search field filters the adapter, and tapping relaid swaps the top bar for the search field
 * with the keyboard.
 */
package com.android.activity.studentmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.home.TabHostActivity;
import com.android.activity.studentmanage.adapter.AllStudentInformationAdapter;
import com.android.bean.AppoinStudentInfoBean;
import com.android.bean.ExamScoreBean;
import com.android.http.request.ExamScoreReq;
import com.android.model.AllIteamstate;
import com.android.pinyin.AssortView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

public class ExamScoreListActivity extends BaseActivity {
	
	/**
	 * Set in letterDisplay to the same adapter as informationAdapter; the letter index listener
	 * reads it.
	 */
	public AllStudentInformationAdapter adapter;
	private AllStudentInformationAdapter informationAdapter;

	private EduBar eb;
	public TextView sendMsg;
	public TextView contact;
	public TextView buttonComplete;
	public TextView buttonyuyue;
	public CheckBox checkall;
	public CheckBox checkone;
	private AssortView assortView;
	public String titleName;
	public TextView ttResult;
	public String level;
	public RelativeLayout relaid;
	public String type;
	/**
	 * Receives the checked items collected by getData.
	 */
	public ArrayList<AllIteamstate> allobj;

	/**
	 * Starts as an empty string; not changed in the code here.
	 */
	public String IDs = "";
	public String typeId;
	public EditText search;
	
	private RelativeLayout mRlSearchTopView;
	private String subjectId;
	private String classId;
	
	private ExpandableListView eListView;
	private AppoinStudentInfoBean studentInfobean;
	public static ExamScoreListActivity instance;


	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_score_layout);

		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

		relaid = (RelativeLayout) findViewById(R.id.relaid);
		type = this.getIntent().getStringExtra("type");
		subjectId = this.getIntent().getStringExtra("subjectId");
		classId = this.getIntent().getStringExtra("classId");
		search = (EditText) findViewById(R.id.search);
		
		mRlSearchTopView = (RelativeLayout) findViewById(R.id.rl_oa_contacts_list_search_top);

		// Installs an editor-action listener that returns false, so the key's default handling
		// still runs.
		setSearchImg();
		allobj = new ArrayList<AllIteamstate>();
		// Reads titleName from the intent, so it must run before the title is set just below.
		initViewResult();

		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_INDEX, ExamScoreListActivity.this);
		eb.mBackToFirst.setTextColor(getResources()
				.getColor(R.color.white));
		eb.setTitle(this.titleName);

		// Needs classId, subjectId and typeId, which are already read from the intent at this
		// point.
		resultInfoReq();
		exitOnclick();
		onclick();
	}

	/**
	 * @Title setSearcherBar
	 * @Description 设置搜索栏
	 */
	private void setSearcherBar() {
		// gone掉title显示搜索bar
		search.setVisibility(View.VISIBLE);
		// Hides the top view so the visible search field takes its place, then gives the field
		// focus.
		mRlSearchTopView.setVisibility(View.GONE);
		search.setFocusable(true);
		search.setFocusableInTouchMode(true);
		search.requestFocus();
		search.findFocus();
		// 打开软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void setSearchImg() {
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
			}
		});
	}

	private void initViewResult() {

		assortView = (AssortView) findViewById(R.id.assort);

		titleName = this.getIntent().getStringExtra("titleName");
		typeId = this.getIntent().getStringExtra("typeId");

		ttResult = (TextView) findViewById(R.id.results);
		eListView = (ExpandableListView) findViewById(R.id.ContactMan);
		
		ttResult.setVisibility(View.VISIBLE);
	}


	/**
	 * @Title: onclick
	 * @Description: 全局监听
	 */
	private void onclick() {
		relaid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setSearcherBar();

			}
		});

		eb.mBackToFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExamScoreListActivity.this,TabHostActivity.class);
				startActivity(intent);
			}
		});

	}
	/**
	 * @Title: checkAll
	 * @Description: 判断是否是全选状态
	 * @param allobj
	 */
	private boolean checkAll(ArrayList<AllIteamstate> allobj){
		// Returns true only when the checked count equals the number of results.
		if (allobj.size() == studentInfobean.getResult().size()) {
			return true;
		}else {
			return false;
		}

	}

	public void getData() {
		if (allobj != null || allobj.size() != 0) {
			allobj.clear();
		}
		// Walks every item held by the adapter's assort map and keeps the checked ones; allobj was
		// cleared first, so no item is counted twice.
		List<AllIteamstate> value = informationAdapter.getAssort().getHashList().getValues();
		for (AllIteamstate stu : value) {
			if(stu.isIscheck()){
				allobj.add(stu);
			}
		}
	}

	/**
	 * @Title: resultInfoReq
	 * @Description: 考试成绩网络请求
	 */
	private void resultInfoReq() {
		ExamScoreReq req = new ExamScoreReq();
		req.classId=classId;
		req.examType=typeId;
		// subjectId is only set on the request when the intent supplied one.
		if (subjectId!=null) {
			req.subjectId=subjectId;
		}
		
		new DoNetWork(this, mHttpConfig,ExamScoreBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object message) {
				if (success) {
					ExamScoreBean bean=(ExamScoreBean)message;
					// A new adapter is built per response. Until then informationAdapter is null,
					// and the search watcher ignores input.
					informationAdapter = new AllStudentInformationAdapter(ExamScoreListActivity.this,bean);
					eListView.setAdapter(informationAdapter);
					// Passes the group count so letterDisplay expands every group.
					letterDisplay(informationAdapter.getGroupCount());
					
				}
			}
		}).request("数据加载中...");
	}
	
	public void letterDisplay(int groupCount){
		adapter = informationAdapter;
		// Every group index from 0 to groupCount-1 is expanded, so all students are visible at
		// once.
		for(int i = 0; i < groupCount; i++)  
			eListView.expandGroup(i);  
		
		assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
			// The popup's view is inflated once per listener and reused for every touch.
			View layoutView = LayoutInflater.from(ExamScoreListActivity.this).inflate(R.layout.alert_dialog_menu_layout, null);
			TextView text = (TextView) layoutView.findViewById(R.id.content);
			PopupWindow popupWindow;

			@Override
			public void onTouchAssortListener(String str) {
				// indexOfKey gives -1 for a letter with no group; in that case the list does not
				// move.
				int index = adapter.getAssort().getHashList().indexOfKey(str);
				if (index != -1) {
					eListView.setSelectedGroup(index);
				}

				if (popupWindow != null) {
					text.setText(str);
				} else {
					// Created on the first touch only: 155 by 175 pixels, non-focusable and
					// centred on the screen. Later touches only update its text.
					popupWindow = new PopupWindow(layoutView, 155, 175, false);
					// 显示在屏幕中间
					popupWindow.showAtLocation(getWindow().getDecorView(),
							Gravity.CENTER, 0, 0);
				}
				text.setText(str);

			}

			@Override
			public void onTouchAssortUP() {
				if (popupWindow != null)
					popupWindow.dismiss();
				// Clearing the reference means the next touch creates and shows a fresh popup.
				popupWindow = null;
			}

		});

	}

	private void dataChanged() {
		// Redraws the list from the adapter's current data.
		informationAdapter.notifyDataSetChanged();
	}

	private void exitOnclick() {
		search.addTextChangedListener(filterTextWatcher);
	}

	/**
	 * @Title: changeCheckAll
	 * @Description: 改变全选框的状态
	 * @param ischeck
	 */
	public void changeCheckAll(Boolean ischeck){
		// Sets the select-all checkbox to the given state.
		checkall.setChecked(ischeck);
	}
	
	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Input typed before the score response arrives is ignored, because the adapter does
			// not exist yet.
			if (informationAdapter != null) {
				
				informationAdapter.getFilter().filter(s);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	protected CharSequence getString(String string) {
		// Returns null for any argument. This String overload is separate from the Activity
		// getString(int) methods.
		return null;
	}

	
}
