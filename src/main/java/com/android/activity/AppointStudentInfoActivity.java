/*
 * Shows the students of the class whose id arrives in the "classId" extra, fetched from the
 * network into a grouped, expandable list. A letter sidebar jumps to the matching group and shows
 * the touched letter in a small popup. The search box filters the adapter. Tapping a student opens
 * MakeAppointmentActivity with that student's id, and tapping the notice header opens
 * ReleaseNoticeActivity for the same class. Views are bound before the request is sent, because
 * the network callback sets the adapter and then calls letterDisplay, which needs the list and the
 * sidebar.
 */
package com.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.home.ReleaseNoticeActivity;
import com.android.adapter.AllStudentInformationAdapter;
import com.android.bean.AppoinStudentInfoBean;
import com.android.http.request.AppointmentStudentInfoReq;
import com.android.model.AppointStudentInfo;
import com.android.pinyin.AssortView;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.SeachTitleBar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;

public class AppointStudentInfoActivity extends BaseActivity {
	private AssortView assortView;
	private ExpandableListView eListView;
	/**
	 * Set to the same object as informationAdapter inside letterDisplay; the sidebar listener
	 * reads its letter index through this field.
	 */
	public AllStudentInformationAdapter adapter;
	private AllStudentInformationAdapter informationAdapter;
	public TextView tvNotice;
	public EditText search;
	public RelativeLayout relesearch;
	private String classId;
	private ArrayList<AppointStudentInfo> studentInfoList;// 通过班级id查询到的学生信息

	/**
	 * Id of the student whose name matched the last tapped row; it keeps its earlier value, or
	 * null, when no name matches.
	 */
	private String studentId;

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_home);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		new SeachTitleBar(1, this);
		eb.setTitle(getString(R.string.jiaxiaolianxi));
		search = (EditText) findViewById(R.id.search);
		classId = getIntent().getStringExtra("classId");
		studentInfoList = new ArrayList<AppointStudentInfo>();
		// Must run before classInfoReq, since the response callback uses eListView and assortView
		// found here.
		initView();

		classInfoReq();
		exitOnclick();
	}

	private void classInfoReq() {
		AppointmentStudentInfoReq req = new AppointmentStudentInfoReq();
		req.classId = classId;
		new DoNetWork(this, mHttpConfig, AppoinStudentInfoBean.class, req,
				new DoNetWork.MsgCallback() {

					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							AppoinStudentInfoBean studentInfobean = (AppoinStudentInfoBean) obj;
							// Replaces the empty list from onCreate; the child-click handler looks
							// up student ids in this list by name.
							studentInfoList = studentInfobean.getResult();
							informationAdapter = new AllStudentInformationAdapter(
									AppointStudentInfoActivity.this,
									studentInfobean, 1);

							eListView.setAdapter(informationAdapter);
							// Passes the group count so letterDisplay expands every group; for
							// example, 3 groups expands groups 0, 1 and 2.
							letterDisplay(informationAdapter.getGroupCount());

						}
					}
				}).request(true);
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// the adapter only exists once the student list has been loaded
			if (informationAdapter == null) {
				return;
			}
			informationAdapter.getFilter().filter(s);
		}

	};

	private void initView() {
		assortView = (AssortView) findViewById(R.id.assort);
		eListView = (ExpandableListView) findViewById(R.id.ContactMan);
		tvNotice = (TextView) findViewById(R.id.header_class_notification);
		relesearch = (RelativeLayout) findViewById(R.id.relaid);
		relesearch.setVisibility(View.VISIBLE);

		eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent();
				intent.setClass(AppointStudentInfoActivity.this,
						MakeAppointmentActivity.class);
				TextView t1 = (TextView) v.findViewById(R.id.childname);
				String sname = t1.getText().toString();
				// Matches on the name text shown in the row, not on position; the loop does not
				// break, so with two students of the same name the later one's id is used.
				for (int i = 0; i < studentInfoList.size(); i++) {
					if (sname.equals(studentInfoList.get(i).getName())) {
						studentId = studentInfoList.get(i).getId();
					}
				}
				intent.putExtra("sid", studentId);
				AppointStudentInfoActivity.this.startActivity(intent);
				// Returning false leaves the click unconsumed by this listener after the new
				// activity has been started.
				return false;
			}
		});
		tvNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AppointStudentInfoActivity.this,
						ReleaseNoticeActivity.class);
				intent.putExtra("classId", classId);
				AppointStudentInfoActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * The argument is the number of groups to expand, counted from group 0; the sidebar listener
	 * is installed afresh on each call.
	 */
	public void letterDisplay(int position) {
		adapter = informationAdapter;
		int length = position;
		for (int i = 0; i < length; i++) {
			eListView.expandGroup(i);
		}
		assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
			// The popup layout is inflated once per listener and reused for every letter touched.
			View layoutView = LayoutInflater.from(
					AppointStudentInfoActivity.this).inflate(
					R.layout.alert_dialog_menu_layout, null);
			TextView text = (TextView) layoutView.findViewById(R.id.content);
			PopupWindow popupWindow;

			public void onTouchAssortUP() {
				if (popupWindow != null)
					popupWindow.dismiss();
				// Clearing the reference makes the next touch build and show a new popup instead
				// of only updating the text.
				popupWindow = null;
			}

			public void onTouchAssortListener(String str) {
				// Position of the letter in the adapter's letter map, used as the group index; -1
				// means no group has that letter and the selection stays where it was.
				int index = adapter.getAssort().getHashList().indexOfKey(str);
				if (index != -1) {
					eListView.setSelectedGroup(index);
				}
				if (popupWindow != null) {
					text.setText(str);
				} else {
					// Non-focusable 130 by 130 pixel popup centred on the window; later moves
					// while it exists only change its text.
					popupWindow = new PopupWindow(layoutView, 130, 130, false);
					popupWindow.showAtLocation(
							AppointStudentInfoActivity.this.getWindow()
									.getDecorView(), Gravity.CENTER, 0, 0);
				}
				text.setText(str);
			}
		});

	}

	/**
	 * Overloads getString with a String parameter, separate from the int-resource version used in
	 * onCreate; it refreshes the adapter, so informationAdapter must already be set, and it
	 * returns null.
	 */
	protected CharSequence getString(String string) {
		informationAdapter.notifyDataSetChanged();
		return null;

	}

	private void exitOnclick() {
		// The watcher does nothing until the student list has loaded and created
		// informationAdapter.
		search.addTextChangedListener(filterTextWatcher);
	}

}
