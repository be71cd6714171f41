/*
 * Adds a homework book or edits an existing one, chosen by the "flag" intent extra: "edit" fills
 * the form from the serialized "result" book and locks it, while any other value shows an empty
 * form with a confirm button. Both modes parse the "results" JSON into grade entries and preselect
 * the grade at "pageIndex". Saving maps the shown subject name to a course id and the grade name
 * to a grade number, then sends an add request. Edit mode can also delete or pin the book, and
 * every successful request returns RESULT_OK with flag "success" and closes the screen.
 */
package com.android.activity.homeworkmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.android.activity.relation.ProvinceCityActivity;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.http.reply.AddHomeBookReq;
import com.android.http.reply.ChangeTop;
import com.android.http.reply.DeleteHomeBokReq;
import com.android.model.login.ClassListInfo;
import com.android.model.login.SubjectInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class BookManageActivity extends ProvinceCityActivity {
	
	private TextView change,tvGrade,tvSubject;
	private EditText etbookname,etbookpress;//编辑书本的名称,出版社
	private View parent,edotbookparent;
	private RelativeLayout rldel,rlAddbokSubject;  //删除按钮与学科
    /**
     * Copy of the logged-in user's subjects; the subject picker shows their names and addHomeBook
     * maps the chosen name back to an id.
     */
    ArrayList<SubjectInfo> mLists;
	private TextView editbookok,editbooktop;   //编辑的确定，取消置顶
	/**
	 * Server id of the edited book; it stays 0 in add mode, and -1 marks a system book that the
	 * delete handler refuses.
	 */
	private long id;
	/**
	 * Pin state read from the edited book, where 0 means unpinned; it stays 0 for a new book.
	 */
	private int top;
	/**
	 * Replaced in judgeControl by the grade entries parsed from the "results" extra; these feed
	 * the grade picker and the grade-number lookup.
	 */
	private ArrayList<ClassListInfo> classInfoLists = new ArrayList<ClassListInfo>(); // 班级信息 年级信息
	/**
	 * index is the grade position from "pageIndex"; gradeNo is the grade number looked up from the
	 * grade label just before saving.
	 */
	private int index,gradeNo;
	private EduHomeBookInfo info;
	private String results,flag;  //判断传值的标志

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		setContentView(R.layout.edit_book);
		EduBar ed = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CHANGE, this);
		ed.setTitle(getResources().getString(R.string.bk_editbook));
		// Read before judgeControl, which uses it as a position in classInfoLists; the default 0
		// selects the first grade.
		index = getIntent().getIntExtra("pageIndex", 0);
		// Views must be bound before judgeControl fills them and before onClick attaches listeners
		// to them.
		initView();
		judgeControl();
		onClick();
	}
	private void initView(){
        mLists=new ArrayList<SubjectInfo>();
        // Filled into a new list, so changes to mLists don't alter the list held by the login
        // info.
        mLists.addAll(app.getLoginInfo().getUserSubjectInfos());
		change = (TextView) findViewById(R.id.header_addbook_change);
		parent = findViewById(R.id.edotbook_parent);
		tvGrade = (TextView)findViewById(R.id.tv_addbook_grade);
		tvSubject = (TextView)findViewById(R.id.tv_addbook_subject);
		rldel = (RelativeLayout)findViewById(R.id.rl_del);
		editbookok= (TextView)findViewById(R.id.editbook_ok);
		editbooktop = (TextView)findViewById(R.id.editbook_canceltop);
		etbookname = (EditText)findViewById(R.id.et_bookname);
		etbookpress = (EditText)findViewById(R.id.et_bookpress);
		edotbookparent = findViewById(R.id.edotbook_parent);
		rlAddbokSubject = (RelativeLayout)findViewById(R.id.rl_addbook_subject);
        // Defaults the label to the user's current subject, so saving without opening the picker
        // uses that subject's course id.
        tvSubject.setText(app.getLoginInfo().getUserCurrentSubjectInfo().getName());
	}
	private void onClick() {
		tvGrade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collects distinct grade names in first-seen order; entries named G1, G1, G2 give
				// [G1, G2], and tvGrade is passed as the picker's target view.
				ArrayList<String> mList = new ArrayList<String>();
				for (int i = 0; i < classInfoLists.size(); i++) {
					if(!mList.contains(classInfoLists.get(i).getGradeName())){
						mList.add(classInfoLists.get(i).getGradeName());
					}
				}
				showBotton(BookManageActivity.this, parent, "请选择", mList,tvGrade);
			}
		});

        rlAddbokSubject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> mList = new ArrayList<String>();
                for (int i = 0; i < mLists.size(); i++) {
                    mList.add(mLists.get(i).getName());
                }
                showBotton(BookManageActivity.this, parent, "请选择", mList, tvSubject);
            }
        });
		// Two-step button: the first click unlocks the fields and relabels itself "完成"; a later
		// click, made while it already reads "完成", resolves the grade and saves. The relabel comes
		// after the check, so the first click never saves.
		change.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etbookname.setEnabled(true);
				etbookpress.setEnabled(true);
				tvGrade.setEnabled(true);
				if (change.getText().toString().equals("完成")) {
					// The last entry whose name matches the label wins; with no match gradeNo
					// keeps its earlier value, which is 0 at first.
					for (int i = 0; i < classInfoLists.size(); i++) {
						if(tvGrade.getText().toString().equals(classInfoLists.get(i).getGradeName())){
							gradeNo = classInfoLists.get(i).getGrade();
						}
					}
					// Both name and press must be non-empty; otherwise only a toast is shown and
					// nothing is sent.
					if (!etbookpress.getText().toString().isEmpty() && !etbookname.getText().toString().isEmpty()) {
						addHomeBook();
					}else {
						Tools.showToast("请先完善书本信息...", BookManageActivity.this);
					}
					
				}
				change.setText("完成");
			}
		});
		editbooktop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTop();
			}
		});
	}

	/**
	 * Wired only in edit mode: the delete row opens a confirmation whose confirm view either
	 * refuses a system book (id -1) or sends the delete.
	 */
	private void editOnclick(){
		rldel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBotton(BookManageActivity.this, parent, " 是否删除该书本");
				// Set again on every delete click, which replaces any earlier listener on the
				// confirm view, so only one handler is active.
				tvSuredelet.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (id == -1) {
							Tools.showToast("系统书本不能删除", BookManageActivity.this);
						}else {
							deletBook();
						}
					}
				});
			}
		});
	}
	private void judgeControl() {
		flag = getIntent().getStringExtra("flag");
		if (flag.equals("edit")) {
			results = getIntent().getStringExtra("results");
			Gson gson = new Gson();
			// The TypeToken keeps the generic element type, so Gson builds ClassListInfo objects
			// rather than maps.
			classInfoLists = gson.fromJson(results, new TypeToken<ArrayList<ClassListInfo>>() {
			}.getType());
			info = (EduHomeBookInfo) getIntent().getSerializableExtra("result");
			editbooktop.setVisibility(View.VISIBLE);
			editbookok.setVisibility(View.GONE);
			rldel.setVisibility(View.VISIBLE);
			etbookname.setText(info.getBookName());
			etbookpress.setText(info.getPress());
			// These stay locked until the header change button is pressed.
			etbookname.setEnabled(false);
			etbookpress.setEnabled(false);
			tvGrade.setEnabled(false);
			id = info.getId();
			top=info.getTop();
			// The label offers the opposite action: top 0 shows "置顶", and any other value shows
			// "取消置顶".
			if (top==0) {
				editbooktop.setText("置顶");
			}else {
				editbooktop.setText("取消置顶");
			}
			editOnclick();
		} else{
			results = getIntent().getStringExtra("results");
			Gson gson = new Gson();
			classInfoLists = gson.fromJson(results, new TypeToken<ArrayList<ClassListInfo>>() {
			}.getType());
			editbooktop.setVisibility(View.GONE);
			editbookok.setVisibility(View.VISIBLE);
			rldel.setVisibility(View.GONE);
			// Add mode saves straight from the confirm button, using the same grade lookup and
			// non-empty checks as the header button.
			editbookok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < classInfoLists.size(); i++) {
						if(tvGrade.getText().toString().equals(classInfoLists.get(i).getGradeName())){
							gradeNo = classInfoLists.get(i).getGrade();
						}
					}
					if (!etbookpress.getText().toString().isEmpty() && !etbookname.getText().toString().isEmpty()) {
						addHomeBook();
					}else {
						Tools.showToast("请先完善书本信息...", BookManageActivity.this);
					}
				}
			});
			change.setVisibility(View.GONE);
		}
		// Runs in both modes after parsing, so index must be a valid position in the parsed list.
		tvGrade.setText(classInfoLists.get(index).getGradeName());
	}
	private void addHomeBook() {  //添加作业本书本
		AddHomeBookReq req = new AddHomeBookReq();
		String subjectName = tvSubject.getText().toString();
		String courseId=null;
		// Maps the subject label back to its id; if two subjects share a name, the last match
		// wins.
		for(int i = 0;i<mLists.size();i++)
		{
			if(subjectName.equals(mLists.get(i).getName()))
			{
				courseId = mLists.get(i).getId();
			}
		}
		req.bookName = etbookname.getText().toString();
		req.courseId = Long.parseLong(courseId);
		req.gradeNo = gradeNo;
		// Only the "add" flag sends a null id; any other flag sends the loaded book's id.
		if (flag.equals("add")) {
			req.id=null;
		}else {
			req.id = id;
		}
		req.press = etbookpress.getText().toString();
		req.teacherId = app.getLoginInfo().getTeacherId();
		// Saving sends the book's current pin state; a new book keeps top = 0.
		req.top = top;
		// The sign joins each field name with its value in a fixed order, and a null id is written
		// as "null", e.g. "...gradeNo3idnullpress...".
		req.setSign("bookName"+req.bookName+"courseId"+req.courseId+"gradeNo"+req.gradeNo+"id"+req.id+"press"+req.press+"teacherId"+req.teacherId+"top"+req.top);
		// On success this shows the server message, returns "success" to the caller and closes the
		// screen; on failure the callback does nothing and the screen stays open.
		new DoNetWork(this, mHttpConfig, ResultBean.class, req, new MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					ResultBean bean = (ResultBean) obj;
					Tools.showToast(bean.getMsg(), BookManageActivity.this);
					Intent intent = new Intent();
					intent.putExtra("flag", "success");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}).request("数据提交中...");
	}

	private void deletBook(){
		DeleteHomeBokReq req = new DeleteHomeBokReq();
		// The request holds the id as an int, so the long is narrowed; the sign uses the same
		// value, e.g. "id42".
		req.id = new Long(id).intValue();
        req.setSign("id"+req.id);
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, ResultBean.class, req, new MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					ResultBean bean = (ResultBean) obj;
					Tools.showToast(bean.getMsg(), BookManageActivity.this);
					Intent intent = new Intent();
					intent.putExtra("flag", "success");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		// Sent without a progress message, unlike the save request.
		doNetWork.request();
	}
	private void changeTop(){
		ChangeTop req = new ChangeTop();
		req.id=new Long(id).intValue();
		// Sends the book's stored top value unchanged with its id; the sign is built from the same
		// two values, e.g. "id42top0".
		req.top =top;
        req.setSign("id"+req.id+"top"+req.top);
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, ResultBean.class, req, new MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					ResultBean bean = (ResultBean) obj;
					Tools.showToast(bean.getMsg(), BookManageActivity.this);
					Intent intent = new Intent();
					intent.putExtra("flag", "success");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		doNetWork.request();
	}
}
