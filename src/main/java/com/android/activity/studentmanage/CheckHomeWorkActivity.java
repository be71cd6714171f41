/*
 * Shows how many students of one class fall into each homework feedback grade, and opens the
 * matching student list when a grade is tapped. onCreate runs setView, initView, setListener and
 * getFeedBack in that order. setView must come first because it parses the classJson extra into
 * workManageInfo and reads classId, and both the listeners and the request need those values.
 * getFeedBack sends classId and the work id, stores the returned list in feedbackList and calls
 * getData, which writes one count per grade into five labels. The click listeners read those
 * labels back to decide whether a grade has anyone to show.
 */
package com.android.activity.studentmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.ChooseContactActivity;
import com.android.bean.HomeWorkFeedbackBean;
import com.android.http.request.CheckHomeWorkReq;
import com.android.model.HomeWorkFeedBackInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.HomeWorkInfo;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CheckHomeWorkActivity extends BaseActivity{
	private ArrayList<HomeWorkFeedBackInfo> feedbackList=new ArrayList<HomeWorkFeedBackInfo>();
	private String classId;
	private RelativeLayout excellent_Layout,good_Layout,general_Layout,unfinished_Layout,not_feedback_Layout;
	private TextView excellent_num,good_num,general_num,unfinished_num,not_feedback_num;
	private String json;
	private HomeWorkInfo workManageInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView();
		initView();
		setListener();
		getFeedBack();
	}
	@SuppressLint("InlinedApi")
	private void setView(){
		setContentView(R.layout.check_homework_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		EduBar eb=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		// Gson returns null for a null string, so without the classJson extra workManageInfo stays
		// null and the later getWorkId calls throw.
		json = getIntent().getStringExtra("classJson");
		Gson gson = new Gson();
		workManageInfo = gson.fromJson(
		json, new TypeToken<HomeWorkInfo>() {
		}.getType()); 
		eb.setTitle(getIntent().getStringExtra("className"));
		classId=getIntent().getStringExtra("classId");
	}
	private void initView(){
		excellent_Layout=(RelativeLayout)findViewById(R.id.excellent);
		good_Layout=(RelativeLayout)findViewById(R.id.good);
		general_Layout=(RelativeLayout)findViewById(R.id.general);
		unfinished_Layout=(RelativeLayout)findViewById(R.id.unfinished);
		not_feedback_Layout=(RelativeLayout)findViewById(R.id.not_feedback);
		excellent_num=(TextView)findViewById(R.id.num_excellent);
		good_num=(TextView)findViewById(R.id.num_good);
		general_num=(TextView)findViewById(R.id.num_general);
		unfinished_num=(TextView)findViewById(R.id.num_unfinished);
		not_feedback_num=(TextView)findViewById(R.id.num_not_feedback);
		
	}
	private void setListener(){
		// One Intent is shared by all five listeners. Each click overwrites titleName, feedbackId
		// and type before starting ChooseContactActivity, so values from an earlier click never
		// reach a later one. classId and workId are set only once, here.
		final Intent intent=new Intent();
		intent.setClass(getApplicationContext(), ChooseContactActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("workId", workManageInfo.getWorkId());
		excellent_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A label reading "0" means the grade has no students, so the tap is ignored. The
				// feedbackId codes 1 to 4 and 0 used by these listeners match the ids that getData
				// switches on.
				if(!"0".equals(excellent_num.getText())){
					intent.putExtra("titleName", getString(R.string.excellent));
					intent.putExtra("feedbackId", "1");
					intent.putExtra("type", "feedback");
					startActivity(intent);
				}
			}
		});
		good_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!"0".equals(good_num.getText())){
					intent.putExtra("classId", classId);
					intent.putExtra("titleName", getString(R.string.good));
					intent.putExtra("feedbackId", "2");
					intent.putExtra("type", "feedback");
					startActivity(intent);
				}
			}
		});
		general_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!"0".equals(general_num.getText())){
					intent.putExtra("titleName", getString(R.string.general));
					intent.putExtra("feedbackId", "3");
					intent.putExtra("type", "feedback");
					startActivity(intent);
				}
			}
		});
		unfinished_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!"0".equals(unfinished_num.getText())){
					intent.putExtra("titleName", getString(R.string.unfinished));
					intent.putExtra("feedbackId", "4");
					intent.putExtra("type", "feedback");
					startActivity(intent);
				}
			}
		});
		not_feedback_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!"0".equals(not_feedback_num.getText())){
					intent.putExtra("titleName", getString(R.string.not_feedback));
					intent.putExtra("feedbackId", "0");
					intent.putExtra("type", "feedback");
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * When the request fails, feedbackList keeps its empty list and every label keeps the text the
	 * layout gave it.
	 */
	private void getFeedBack(){
		CheckHomeWorkReq req=new CheckHomeWorkReq();
		req.classId=classId;
		req.workId=workManageInfo.getWorkId();
		new DoNetWork(this, mHttpConfig, HomeWorkFeedbackBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if(isSuc){
					HomeWorkFeedbackBean feedbackBean=(HomeWorkFeedbackBean)obj;
					feedbackList=feedbackBean.getResult();
					getData();
				}
			}
		}).request("数据加载中...");
	}
	/**
	 * Each entry's id selects a grade, and its count is assigned rather than added, so a repeated
	 * id keeps the last count and a missing id shows 0. Example: the entries {id "1", count 5} and
	 * {id "0", count 2} give excellent 5, not_feedback 2 and zero for the other three.
	 */
	private void getData(){
		int excellent = 0,good = 0,general = 0,unfinished = 0,not_feedback = 0;
		for (int i = 0; i < feedbackList.size(); i++) {
			// parseInt throws NumberFormatException on a non-numeric id, and nothing in this
			// method catches it.
			int type=Integer.parseInt(feedbackList.get(i).getId());
			switch (type) {
			case 1:
				excellent=feedbackList.get(i).getCount();
				break;
			case 2:
				good=feedbackList.get(i).getCount();
				break;
			case 3:
				general=feedbackList.get(i).getCount();
				break;
			case 4:
				unfinished=feedbackList.get(i).getCount();
				break;
			case 0:
				not_feedback=feedbackList.get(i).getCount();
				break;
			// Ids other than 0 to 4 are skipped and add no count.
			default:
				break;
			}
			// The labels are rewritten after every entry, so an empty list never touches them and
			// they keep their layout text.
			excellent_num.setText(Integer.toString(excellent));
			good_num.setText(Integer.toString(good));
			general_num.setText(Integer.toString(general));
			unfinished_num.setText(Integer.toString(unfinished));
			not_feedback_num.setText(Integer.toString(not_feedback));
		}
	}
}
