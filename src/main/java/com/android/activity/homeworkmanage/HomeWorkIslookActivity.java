/*
 * Shows which students have viewed, given feedback on or been evaluated for one homework, with one
 * sliding tab per class. The homework arrives as JSON in the launching intent; `setData` parses it
 * and filters the students by the status chosen through the "flag" extra. `init` then builds one
 * `HomeWorkFragment` per class, showing the filtered count on each tab. The cancel and complete
 * header buttons work across all class fragments, collecting or clearing their selected students.
 * Complete either opens the evaluation screen or sends a reminder request for the selected student
 * ids.
 */
package com.android.activity.homeworkmanage;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.TitleTopActivity;
import com.android.activity.homeworkmanage.fragment.HomeWorkFragment;
import com.android.activity.homeworkmanage.model.BooksInfo;
import com.android.activity.homeworkmanage.model.ClassesInfo;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.activity.homeworkmanage.model.StudentsInfo;
import com.android.adapter.PopAdapter;
import com.android.http.reply.SendMsgByHomeWorkReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.view.AbSlidingTabView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkIslookActivity extends TitleTopActivity {

	private TextView cancel,compelet;
	private TextView chooseStatu;
	private EduBar mEduBar;
	private AbSlidingTabView mAbSlidingTabView;

	private EduHomeWorkInfo mHomeWorkInfo;

	/**
	 * Students gathered from every class fragment's selection when complete is pressed; cleared
	 * before each gathering.
	 */
	private ArrayList<StudentsInfo> studentList = new ArrayList<StudentsInfo>();
	/**
	 * Students passing the current status filter; `init` and `getTabNumber` count them per class
	 * for the tab numbers.
	 */
	private ArrayList<StudentsInfo> studentListFlag = new ArrayList<StudentsInfo>();
	/**
	 * Filter labels added only in the "check" and "feedback" modes of `setData`.
	 */
	private ArrayList<String> itemList = new ArrayList<String>();

	private ListView mlist;
	private PopAdapter madapter;
	private View parent;
	private LinearLayout llContext;
	private String flag,status;
	/**
	 * Only the value 4 sends the complete button to the evaluation screen; any other value takes
	 * the reminder path.
	 */
	private int noEvaluation = -1;
	/**
	 * Raw homework JSON from the "classList" extra, parsed in `setData` and passed on unchanged to
	 * the evaluation and detail screens.
	 */
	private String stringObj;
	private HomeWorkFragment page;
	/**
	 * Comma-joined ids of the selected students, rebuilt on each complete press and read later by
	 * the dialog and `sendMsg`.
	 */
	private String id = "";

	public static final String IS_SCHOOL_MASTER = "is_master";
	private boolean isSchoolMaster = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeworkislook_layout);
		this.setTheme(android.R.style.Theme_DeviceDefault_Light);
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CANCEL, this);

		isSchoolMaster = getIntent().getBooleanExtra(IS_SCHOOL_MASTER, false);

		flag = getIntent().getStringExtra("flag");
		status = getIntent().getStringExtra("status");
		stringObj = getIntent().getStringExtra("classList");

		if ("check".equals(flag)) {
			mEduBar.setTitle("已查看");
		} else if ("uncheck".equals(flag)) {
			mEduBar.setTitle("未查看");
		} else if ("feedback".equals(flag)) {
			mEduBar.setTitle("已反馈");
		} else if ("unfeedback".equals(flag)) {
			mEduBar.setTitle("未反馈");
		}


		// `setData` must run before `init`, which reads the parsed homework and the filtered list,
		// and `init` before `onClick`, which needs the header views it looks up.
		setData();
		init(status);
        onClick();

	}

	private void init(String status) {
		cancel = (TextView) findViewById(R.id.header_homework_cancel);
		compelet = (TextView) findViewById(R.id.homework_com);
		mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.hb_mAbSlidingTabView);
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(5);
		parent = findViewById(R.id.homeworkislook_parent);
		llContext = (LinearLayout) findViewById(R.id.ll_notice_title);
		llContext.setOnClickListener(new Information());
		TextView tvTextt = (TextView) findViewById(R.id.addbook_bookcontentid);
		tvTextt.setMaxLines(8);
		// 实例化TabView视图
		List<Fragment> pagerItemList = new ArrayList<Fragment>();
		List<String> tabTextList = new ArrayList<String>();
		List<String> tabNumList = new ArrayList<String>();
		for (int i = 0; i < mHomeWorkInfo.getClasses().size(); i++) {
			ArrayList<String> studentNames = new ArrayList<String>();
			for (int j = 0; j < studentListFlag.size(); j++) {
				if (mHomeWorkInfo.getClasses().get(i).getClassId() == studentListFlag.get(j).getClassId()) {
					studentNames.add(mHomeWorkInfo.getStudents().get(j).getStuName());
				}
			}
			// `Integer.parseInt` throws `NumberFormatException` if the "status" extra is missing
			// or not numeric. Each fragment gets its class's id and work id.
			HomeWorkFragment page = new HomeWorkFragment(Integer.parseInt(status),mHttpConfig,mHomeWorkInfo.getClasses().get(i).getClassId(),mHomeWorkInfo.getClasses().get(i).getWorkId(),isSchoolMaster);
			tabTextList.add(mHomeWorkInfo.getClasses().get(i).getClassName());
			// Example: with classes of id 1 and 2 and filtered students in classes 1, 1 and 2, the
			// tabs show "2" and "1".
			tabNumList.add(studentNames.size()+"");
			pagerItemList.add(page);
		}
		mAbSlidingTabView.setTabTextSize(30);
		mAbSlidingTabView.setTabTextColor(getResources().getColor(R.color.gray_text_dark));
		mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.tab_blue));
		mAbSlidingTabView.setTabNumberTextSize(20);
		mAbSlidingTabView.setTabNumberTextColor(getResources().getColor(R.color.gray_text_dark));
		mAbSlidingTabView.setTabNumberSelectColor(getResources().getColor(R.color.white));
		mAbSlidingTabView.setTabNumberBackgroud(getResources().getDrawable(R.drawable.tab_top_num_color));
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_indicator_bg);
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		// If the homework has no books, or the first book's content is null, the call throws and
		// the catch repeats it with "无" (none) as the content and a null-safe publish time. Empty
		// content also shows "无".
		try {
			mAbSlidingTabView.setTitleDownView(
					mHomeWorkInfo.getPublishTime(),
					mHomeWorkInfo.getBooks().get(0).getContent().equals("") ? "无" : mHomeWorkInfo.getBooks().get(0).getContent(),
					mHomeWorkInfo.getImage() != null ? mHomeWorkInfo.getImage() : ""
			);
		} catch (Exception e) {
			mAbSlidingTabView.setTitleDownView(
					mHomeWorkInfo.getPublishTime() != null ? mHomeWorkInfo.getPublishTime() : "",
					"无",
					mHomeWorkInfo.getImage() != null ? mHomeWorkInfo.getImage() : ""
			);
		}
		mAbSlidingTabView.addItemViews(tabTextList, pagerItemList, tabNumList);
		mAbSlidingTabView.setTabPadding(10, 5, 10, 5);
		mAbSlidingTabView.setMargin(20, 20);
	}

	/**
	 * Recomputes the per-class counts the same way `init` does, from the current filtered list.
	 */
	private List<String> getTabNumber() {
		List<String> tabNumList = new ArrayList<String>();
		for (int i = 0; i < mHomeWorkInfo.getClasses().size(); i++) {
			ArrayList<String> studentNames = new ArrayList<String>();
			for (int j = 0; j < studentListFlag.size(); j++) {
				if (mHomeWorkInfo.getClasses().get(i).getClassId() == studentListFlag.get(j).getClassId()) {
					studentNames.add(mHomeWorkInfo.getStudents().get(j).getStuName());
				}
			}
			tabNumList.add(studentNames.size()+"");
		}
		return tabNumList;
	}

	/**
	 * Parses the homework JSON and fills `studentListFlag` from the student status codes. The
	 * filters treat 0 as not viewed, above 0 as viewed, 1 as no feedback, 2 or 3 as feedback
	 * given, 3 as evaluated and 2 as not evaluated.
	 */
	private void setData() {

		chooseStatu = (TextView) findViewById(R.id.header_title);
		Gson gson = new Gson();
		mHomeWorkInfo = gson.fromJson(stringObj, new TypeToken<EduHomeWorkInfo>(){}.getType());

		// This branch also requires the header text to already read "已查看"; otherwise a "check"
		// flag falls through to the later header-text tests.
		if ("check".equals(flag) && "已查看".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus()>0){
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
			chooseStatu.setOnClickListener(onViewClick);
			itemList.add("已查看");
			itemList.add("已反馈");
			itemList.add("未反馈");
			itemList.add("已评价");
			mEduBar.setTitle("已查看");
		} else if ("uncheck".equals(flag)) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus()==0){
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
			mEduBar.setTitle("未查看");
		} else if ("feedback".equals(flag)) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus()==2||mHomeWorkInfo.getStudents().get(j).getStatus()==3){
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
			chooseStatu.setOnClickListener(onViewClick);
			itemList.add("已反馈");
			itemList.add("已评价");
			itemList.add("未评价");
			mEduBar.setTitle("已反馈");
		} else if ("unfeedback".equals(flag)) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus()==1){
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
			mEduBar.setTitle("未反馈");
		} else if ("已评价".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus() == 3) {
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
		} else if ("未评价".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus() == 2) {
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
		}
	}

	/**
	 * Rebuilds the filtered list from the header text alone, using the same status codes as
	 * `setData`. The clear comes first, so an unmatched label leaves the list empty.
	 */
	private void screenData() {
		studentListFlag.clear();
		if ("已查看".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus()>0){
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
		} else if ("未查看".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus()==0){
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
		} else if ("已反馈".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus()==2||mHomeWorkInfo.getStudents().get(j).getStatus()==3){
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
			chooseStatu.setOnClickListener(onViewClick);
		} else if ("未反馈".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus()==1){
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
		} else if ("已评价".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus() == 3) {
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
		} else if ("未评价".equals(chooseStatu.getText().toString())) {
			for (int j = 0; j < mHomeWorkInfo.getStudents().size(); j++) {
				if (mHomeWorkInfo.getStudents().get(j).getStatus() == 2) {
					studentListFlag.add(mHomeWorkInfo.getStudents().get(j));
				}
			}
		}
	}

	View.OnClickListener onViewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Both buttons index `pagerItemList` by class position, so they rely on the tab view keeping
	 * fragments in the order `init` added them.
	 */
	private void onClick() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < mHomeWorkInfo.getClasses().size(); i++) {
					page = (HomeWorkFragment) mAbSlidingTabView.pagerItemList.get(i);
					// Clears the selection in each class fragment.
					page.setCancel();
				}
			}
		});
		compelet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				studentList.clear();
				// Reset so that ids from an earlier press are not carried over.
				id = "";
				for (int i = 0; i < mHomeWorkInfo.getClasses().size(); i++) {
					page = (HomeWorkFragment) mAbSlidingTabView.pagerItemList.get(i);
					studentList.addAll(page.getStudents());
				}
				// Example: selected ids 5, 9 and 12 give "5,9,12". With nothing selected `id`
				// stays "", which the dialog checks below.
				for (int i = 0; i < studentList.size(); i++) {
					if (id.equals("")) {
						id = studentList.get(i).getId() + "";
					} else {
						id = id + "," + studentList.get(i).getId();
					}
				}

				// Evaluation path: passes the homework JSON and the selected students as JSON, and
				// closes this screen only when at least one student is chosen.
				if (noEvaluation == 4) {
					if (studentList.size() == 0) {
						Tools.showToast("请先选择评价学生", HomeWorkIslookActivity.this);
					} else {
						Intent intent = new Intent();
						intent.setClass(HomeWorkIslookActivity.this, SubmitEvaluationActivity.class);
						intent.putExtra("result", stringObj);
						intent.putExtra("studentList", new Gson().toJson(studentList));
						startActivity(intent);
						finish();
					}
				} else {
					// Reminder path: the empty-selection check runs only after the user confirms,
					// so the dialog shows even with nothing selected.
					new AlertDialog.Builder(HomeWorkIslookActivity.this)
							.setTitle("确定提醒")
							.setMessage("确定提醒吗?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									if (id.equals("")){
										Tools.showToast("请选择学生后在提醒",HomeWorkIslookActivity.this );
									}else {
										sendMsg();
									}
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					}).show();
				}


			}
		});

	}

	/**
	 * Sends the joined ids to the server, signed with the string "id" followed by the ids, e.g.
	 * "id5,9,12". On success it shows the server's message and clears every class fragment's
	 * selection. On failure the callback does nothing, so the selection stays.
	 */
	private void sendMsg() {
		SendMsgByHomeWorkReq req = new SendMsgByHomeWorkReq();
		req.id = id;
		req.setSign("id" + req.id);
		new DoNetWork(HomeWorkIslookActivity.this, mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object result) {
				if (success) {
					ResultBean info = (ResultBean) result;
					Tools.showToast(info.getMsg(), HomeWorkIslookActivity.this);
					for (int i = 0; i < mHomeWorkInfo.getClasses().size(); i++) {
						page = (HomeWorkFragment) mAbSlidingTabView.pagerItemList.get(i);
						page.setCancel();
					}
				}
			}
		}).request();
	}

	/**
	 * Tapping the notice title opens the homework detail screen with the raw JSON and the
	 * school-master flag. The "information" extra marks the detail screen as opened from here.
	 */
	class Information implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(HomeWorkIslookActivity.this, StudentWorkDetailsActivity.class);
			intent.putExtra("result", stringObj);
			intent.putExtra(IS_SCHOOL_MASTER, isSchoolMaster);
			intent.putExtra("information", "information");
			startActivity(intent);
		}
	}

}
