/*
 * Lets a teacher pick a class, then routes onward according to the integer type extra. The title
 * extra chooses where the classes come from. For the class-selection title they come from the
 * parsed classJson homework and are shown through WorkManageClassAdapter with no request. For any
 * other title, doNetWork fetches the teacher's classes with an auth code picked from the title.
 * onClick repeats the same title test so that a tapped position indexes the list the adapter
 * shows. flag then picks the next screen, or for flag 5 hands the chosen class back to the caller.
 */
package com.android.activity.studentmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.ChooseContactActivity;
import com.android.adapter.NewClassListViewAdapter;
import com.android.adapter.WorkManageClassAdapter;
import com.android.bean.ClassBean;
import com.android.http.request.GetClassReq;
import com.android.model.OtherClassInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.HomeWorkInfo;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ChooseNewClassActivity extends BaseActivity {
	private NewClassListViewAdapter mClassAdapter;
	private ListView mList;
	private ArrayList<OtherClassInfo> result = new ArrayList<OtherClassInfo>();
	/**
	 * Static, so every instance of this activity shares it, and a later onCreate overwrites the
	 * value an earlier instance is still using.
	 */
	private static int flag;
	private String auths;
	private String schoolmaster;
	private TextView nodata;
	private WorkManageClassAdapter mWorkClassAdapter;
	private String json;
	private HomeWorkInfo workManageInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_new_class);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getIntent().getStringExtra("title"));
		flag = getIntent().getIntExtra("type", 0);
		// Three known titles map to fixed auth codes sent with the class request. The
		// class-selection title parses the homework instead and leaves auths unset. Any other
		// title sends a null auth.
		if ("成绩查询".equals(getIntent().getStringExtra("title"))) {
			auths = "100";
		} else if ("成长曲线".equals(getIntent().getStringExtra("title"))) {
			auths = "101";
		} else if ("日常表现".equals(getIntent().getStringExtra("title"))) {
			auths = "91";
		} else if("选择班级".equals(getIntent().getStringExtra("title"))){
			json = getIntent().getStringExtra("classJson");
			Gson gson = new Gson();
			workManageInfo = gson.fromJson(
			json, new TypeToken<HomeWorkInfo>() {
			}.getType()); 
		}else {
			auths = null;
		}
		init();
		onClick();
	}

	private void init() {
		nodata = (TextView) findViewById(R.id.new_classnotdata);
		mList = (ListView) findViewById(R.id.new_class_list);
		// A schoolmaster value of "0" sends the flag 2 and flag 4 flows straight to
		// ExamTypeActivity, skipping subject choice.
		schoolmaster = app.getUserInfo()
				.getSchoolmaster();
		if("选择班级".equals(getIntent().getStringExtra("title"))){
			mWorkClassAdapter = new WorkManageClassAdapter(this, workManageInfo);
			mList.setAdapter(mWorkClassAdapter);
		}else{
			doNetWork();
		}
	}

	private void onClick() {
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				if("选择班级".equals(getIntent().getStringExtra("title"))){
					intent.putExtra("classJson", json);
					// getClassId is turned into a String because the next screens read classId
					// with getStringExtra.
					intent.putExtra("classId", workManageInfo.getClassObj().get(position).getClassId()+"");
					intent.putExtra("className", workManageInfo.getClassObj().get(position).getClassName());
				}else{
					intent.putExtra("classId", result.get(position).getClassId());
					intent.putExtra("className", result.get(position).getClassName());
				}
				// Flags 2 and 4 differ only in the type extra and in whether this screen finishes
				// (flag 2 does). Flags other than 1, 2, 4, 5, 6 and 7, including the default 0,
				// make a tap do nothing.
				if (flag == 2) { // 成绩查询
					if ("0".equals(schoolmaster)) {
						intent.setClass(ChooseNewClassActivity.this,
								ExamTypeActivity.class);
						intent.putExtra("type", "result");
						startActivity(intent);
					} else {

						intent.setClass(ChooseNewClassActivity.this,
								ChooseNewSubjectActivity.class);
						intent.putExtra("type", "result");
						startActivity(intent);
					}
					finish();
				} else if (flag == 4) { // 成长曲线
					if ("0".equals(schoolmaster)) {
						intent.setClass(ChooseNewClassActivity.this,
								ExamTypeActivity.class);
						intent.putExtra("type", "curve");
						startActivity(intent);
					} else {
						intent.setClass(ChooseNewClassActivity.this,
								ChooseNewSubjectActivity.class);
						intent.putExtra("type", "curve");
						startActivity(intent);
					}
				} else if (flag == 1) { // 日常表现
					intent.setClass(ChooseNewClassActivity.this,
							DayPerforActivity.class);
					startActivity(intent);
					finish();
				} else if (flag == 5) {
					// The chosen classId and className go back to the activity that started this
					// one for a result.
					setResult(Activity.RESULT_OK, intent);
					finish(); 
				}else if(flag == 6){
					// CheckHomeWorkActivity parses the classJson extra, and only the
					// class-selection branch above puts it.
					intent.setClass(ChooseNewClassActivity.this,
							CheckHomeWorkActivity.class);
					startActivity(intent);
				}else if(flag==7){
					intent.setClass(ChooseNewClassActivity.this,
							ChooseContactActivity.class);
					intent.putExtra("type", "releasenotice");
					startActivity(intent);
					finish();
				}

			}
		});
	}

	/**
	 * The key is sent as null. On success, an empty result shows the no-data text and leaves the
	 * list without an adapter. A failed request changes nothing.
	 */
	private void doNetWork() {
		GetClassReq req = new GetClassReq();
		req.teacher = app.getUserInfo().getOperCode();
		req.key = null;
		req.auth = auths;
		new DoNetWork(this, mHttpConfig, ClassBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ClassBean bean = (ClassBean) obj;
							result = bean.getResult();
							if (result.size() == 0) {
								nodata.setVisibility(View.VISIBLE);
							} else {
								nodata.setVisibility(View.GONE);
								mClassAdapter = new NewClassListViewAdapter(
										ChooseNewClassActivity.this);
								mClassAdapter.setList(result);
								mList.setAdapter(mClassAdapter);
							}
						}
					}
				}).request("数据请求中...");
	}
}
