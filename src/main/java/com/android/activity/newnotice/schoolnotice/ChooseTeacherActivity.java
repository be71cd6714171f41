/*
 * Shows a server-fetched list of people grouped under pinyin index letters in an expandable list,
 * lets the user tick entries, and returns the ticked ids and names to the caller. onCreate reads
 * the intent extras and starts either a class-based or a department-based request. A successful,
 * non-empty reply stores the entries in list and calls setData, which builds the adapter, expands
 * every group and restores earlier picks. Tick state lives in the adapter's AssortPinyinList,
 * which the choose-all button, the complete button and isChooseAll all read or change.
 */
package com.android.activity.newnotice.schoolnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.model.ClassObjectSeatInfo;
import com.android.activity.newnotice.classnotice.model.StorageClassInfo;
import com.android.activity.newnotice.schoolnotice.adapter.ChooseTeacherAdapter;
import com.android.activity.newnotice.schoolnotice.bean.ClassTeacherBean;
import com.android.activity.newnotice.schoolnotice.model.ChooseTeacherInfo;
import com.android.activity.newnotice.schoolnotice.model.ClassTeacherInfo;
import com.android.activity.newnotice.schoolnotice.model.ClassTeacherObj;
import com.android.http.reply.GetDepNameReq;
import com.android.http.reply.GetTeacherNameReq;
import com.android.model.AllIteamstate;
import com.android.pinyin.AssortPinyinList;
import com.android.pinyin.AssortView;
import com.android.pinyin.AssortView.OnTouchAssortListener;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseTeacherActivity extends BaseActivity {
	private RelativeLayout rlSearhFirst, rlData, rlChooseAll;
	private ExpandableListView eListView;
	private EditText etSearch;
	private TextView tvNodata;
	/**
	 * Only one of these is filled, depending on isTeacher; the other keeps its empty default.
	 */
	private String classId = "";
	private String depId = "";
	private TextView tvSure;
	private AssortView assortView;
	private ChooseTeacherAdapter myAdapter;
	private RadioButton rbChooseAll;
	private String className;
	/**
	 * Not used for lookups here; both are handed back unchanged in the result so the caller can
	 * tell which of its rows the picks belong to.
	 */
	private int parentIndex, childIndex;
	private ArrayList<ClassTeacherObj> list = new ArrayList<ClassTeacherObj>();
	private boolean isTeacher = false;
	/**
	 * Starts as an empty instance and is replaced by the adapter's instance in setData and on
	 * completion, so it reports no entries if no data ever arrived.
	 */
	private AssortPinyinList assort = new AssortPinyinList();
	/**
	 * Refilled on completion with one entry per ticked child and sent back as the "list" extra.
	 */
	private List<ClassObjectSeatInfo> children = new ArrayList<ClassObjectSeatInfo>();
	private ArrayList<ChooseTeacherInfo> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseteacher_activity);
		EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		eduBar.showGrayLine();
		// A missing "className" extra falls back to a fixed placeholder title.
		className = getIntent().getStringExtra("className") == null ? "异常"
				: getIntent().getStringExtra("className");
		parentIndex = getIntent().getIntExtra("groupPosition", 0);
		childIndex = getIntent().getIntExtra("childPosition", 0);
		isTeacher = getIntent().getBooleanExtra("isTeacher", false);
		// The same "classId" extra is read as a class id for the teacher request or as a
		// department id otherwise.
		if (isTeacher) {
			classId = getIntent().getStringExtra("classId");
			classNoticeReq();
		} else {
			depId = getIntent().getStringExtra("classId");
			depNoticeReq();
		}
		eduBar.setTitle(className);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		initView();
		onClick();
	}

	private void initView() {
		tvSure = (TextView) findViewById(R.id.header_back_to_complete);
		tvSure.setText("完成");
		etSearch = (EditText) findViewById(R.id.et_chooseteacher_search);
		rlSearhFirst = (RelativeLayout) findViewById(R.id.rl_chooseteacherseacherfirst);
		eListView = (ExpandableListView) findViewById(R.id.el_chooseteacher);
		assortView = (AssortView) findViewById(R.id.as_pingying);
		tvNodata = (TextView) findViewById(R.id.tv_ctnodata);
		rlData = (RelativeLayout) findViewById(R.id.rl_ctdata);
		rlChooseAll = (RelativeLayout) findViewById(R.id.rl_noticeradio);
		rbChooseAll = (RadioButton) findViewById(R.id.chooseteacher_choose);
		etSearch.addTextChangedListener(filterTextWatcher);
	}

	/**
	 * Called only from the request callbacks, after list has been checked to be non-empty.
	 */
	private void setData() {
		mList = new ArrayList<ChooseTeacherInfo>();
		for (int i = 0; i < list.size(); i++) {
			ChooseTeacherInfo teacher = new ChooseTeacherInfo();
			teacher.setTeacherId(list.get(i).getId());
			teacher.setTeacherName(list.get(i).getName());
			teacher.setOperImg(list.get(i).getOperImg());
			mList.add(teacher);
		}
		myAdapter = new ChooseTeacherAdapter(this, mList);
		eListView.setAdapter(myAdapter);
		// The group count comes from the adapter, which groups the flat mList by index letter.
		letterDisplay(myAdapter.getGroupCount());
		// With "checkAll" every entry is ticked, and the radio button reflects whether every child
		// really ended up ticked.
		if (getIntent().getBooleanExtra("checkAll", false)) {
			myAdapter.setCheckAll(true);
			rbChooseAll.setChecked(isChooseAll(myAdapter.getAssort()));
		}
		@SuppressWarnings("unchecked")
		ArrayList<StorageClassInfo> chooseList = (ArrayList<StorageClassInfo>) getIntent()
				.getSerializableExtra("chooseList");
		if (chooseList == null) {
			chooseList = new ArrayList<StorageClassInfo>();
		}
		if (chooseList != null && chooseList.size() != 0) {
			ArrayList<StorageClassInfo> info = new ArrayList<StorageClassInfo>();
			// Only earlier picks whose id equals the belongTo value of the first fetched entry are
			// kept; list.get(0) exists because setData runs only for a non-empty list.
			for (int i = 0; i < chooseList.size(); i++) {
				if (chooseList.get(i).getId()
						.equals(list.get(0).getBelongTo())) {
					info.add(chooseList.get(i));
				}
			}

			assort = myAdapter.getAssort();
			if (info.size() > 0) {
				for (int i = 0; i < myAdapter.getGroupCount(); i++) {
					for (int j = 0; j < myAdapter.getChildrenCount(i); j++) {
						// Only the first kept pick is used. Example: chooseList [A(id 5, children
						// x,y), B(id 7)] with belongTo "5" keeps [A] and ticks the rows whose ids
						// equal x and y. A pick with null children means the whole list was
						// chosen, so everything is ticked instead.
						if (info.get(0).getChildren() != null) {
							for (int k = 0; k < info.get(0).getChildren()
									.size(); k++) {
								// Earlier picks are matched by id.
								if (assort.getHashList().getValueIndex(i, j)
										.getId()
										.equals(info.get(0).getChildren()
												.get(k).getId())) {
									assort.getHashList().getValueIndex(i, j)
											.setIscheck(true);
								}
							}
						} else {
							myAdapter.setCheckAll(true);
						}
					}
				}
			}
			rbChooseAll.setChecked(isChooseAll(assort));
		}
	}

	private void onClick() {
		rlSearhFirst.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setSearcher();
			}
		});
		eListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// After the adapter records the tap, the choose-all button is recomputed
						// so it stays ticked only while every child is ticked.
						myAdapter.setCheck(groupPosition, childPosition);
						rbChooseAll.setChecked(isChooseAll(myAdapter
								.getAssort()));
						// Returning false leaves the click unconsumed.
						return false;
					}
				});
		rlChooseAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The radio button and the adapter are flipped together so the button state
				// matches the ticks.
				if (rbChooseAll.isChecked()) {
					rbChooseAll.setChecked(false);
					myAdapter.setCheckAll(false);
				} else {
					rbChooseAll.setChecked(true);
					myAdapter.setCheckAll(true);
				}
			}
		});
		tvSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// myAdapter is null when no data arrived; assort then stays the empty initial list
				// and an empty result is returned.
				if (myAdapter != null) {
					assort = myAdapter.getAssort();
				}
				if (assort.getHashList().size() != 0) {
					children.clear();
					for (int i = 0; i < myAdapter.getGroupCount(); i++) {
						for (int j = 0; j < myAdapter.getChildrenCount(i); j++) {
							// Groups and children are walked by index in the adapter's order, so
							// the returned list follows the on-screen letter order.
							if (assort.getHashList().getValueIndex(i, j).ischeck) {
								ClassObjectSeatInfo object = new ClassObjectSeatInfo();
								object.setId(assort.getHashList()
										.getValueIndex(i, j).getId());
								object.setName(assort.getHashList()
										.getValueIndex(i, j).getName());
								children.add(object);

							}
						}
					}
				}
				Intent intent = new Intent();
				intent.putExtra("list", (Serializable) children);
				intent.putExtra("childIndex", childIndex);
				intent.putExtra("parentIndex", parentIndex);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}
	

	 /**
	  * Expands all groups so every child is visible, then wires the letter index bar to the list
	  * and to a floating letter popup.
	  */
	 public void letterDisplay(int size)
		{
			int groupCount=size;
			for (int i =0; i < groupCount; i++) {
				eListView.expandGroup(i);
			}
			assortView.setOnTouchAssortListener(new OnTouchAssortListener(){
				View layoutView = LayoutInflater.from(ChooseTeacherActivity.this).inflate(R.layout.alert_dialog_menu_layout, null);
				TextView text = (TextView) layoutView.findViewById(R.id.content);
				PopupWindow popupWindow;
				@Override
				public void onTouchAssortListener(String str) {
					// indexOfKey gives -1 for a letter with no group; the list then stays where it
					// is and only the popup updates.
					int index = myAdapter.getAssort().getHashList().indexOfKey(str);
					if (index != -1) {
						eListView.setSelectedGroup(index);
					}
					if(popupWindow != null){
						text.setText(str);
					}else{
						// The popup is created on the first touch of a gesture at 155 by 175
						// pixels and centred on the window; later touches in the same gesture only
						// change its text.
						popupWindow  = new PopupWindow(layoutView , 155, 175, false);
						popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					}
					text.setText(str);
				}
				@Override
				public void onTouchAssortUP() {
					if(popupWindow!= null){
						popupWindow.dismiss();
					}
					// Clearing the reference makes the next touch create and show a new popup.
					popupWindow = null;
				}
			});
		}
	/**
	 * Stops at the first unticked child and returns false; with no groups it returns true. The
	 * counts come from myAdapter, so the list passed in must be the adapter's own.
	 */
	private Boolean isChooseAll(AssortPinyinList assort) {
		Boolean isAll = true;
		for (int i = 0; i < myAdapter.getGroupCount(); i++) {
			for (int j = 0; j < myAdapter.getChildrenCount(i); j++) {
				if (!assort.getHashList().getValueIndex(i, j).ischeck) {
					isAll = false;
					return isAll;
				}
			}
		}
		return isAll;
	}

	/**
	 * Signs the request before sending. On success only the list from the first result element is
	 * used.
	 */
	private void classNoticeReq() {
		final GetTeacherNameReq req = new GetTeacherNameReq();
		req.classId = classId;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, ClassTeacherBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean result, Object msg) {
						if (result) {
							ClassTeacherBean bean = (ClassTeacherBean) msg;
							list = bean.getResult().get(0).getList();
							if (list.size() > 0) {
								setData();
							} else {
								// An empty reply or a failed request shows the no-data text, hides
								// the list and disables the choose-all row, and setData is not
								// called.
								tvNodata.setVisibility(View.VISIBLE);
								rlData.setVisibility(View.GONE);
								rlChooseAll.setClickable(false);
							}

						} else {
							rlChooseAll.setClickable(false);
							tvNodata.setVisibility(View.VISIBLE);
							rlData.setVisibility(View.GONE);
						}
					}
				}).request("请求数据中...");
	}

	/**
	 * Same flow as classNoticeReq, but the id is sent as deptId.
	 */
	private void depNoticeReq() {
		final GetDepNameReq req = new GetDepNameReq();
		req.deptId = depId;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, ClassTeacherBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean result, Object msg) {
						if (result) {
							ClassTeacherBean bean = (ClassTeacherBean) msg;
							list = bean.getResult().get(0).getList();
							if (list.size() > 0) {
								setData();
							} else {
								rlChooseAll.setClickable(false);
								tvNodata.setVisibility(View.VISIBLE);
								rlData.setVisibility(View.GONE);
							}
						} else {
							rlChooseAll.setClickable(false);
							tvNodata.setVisibility(View.VISIBLE);
							rlData.setVisibility(View.GONE);
						}
					}
				}).request("请求数据中...");
	}

	/**
	 * Replaces the search placeholder with the edit text, gives it focus and toggles the soft
	 * keyboard.
	 */
	private void setSearcher() {
		etSearch.setVisibility(View.VISIBLE);
		rlSearhFirst.setVisibility(View.GONE);
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		etSearch.requestFocus();
		etSearch.findFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// The adapter is null until data arrives, so text typed before then filters nothing.
			if (myAdapter != null) {
				myAdapter.getFilter().filter(s);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
