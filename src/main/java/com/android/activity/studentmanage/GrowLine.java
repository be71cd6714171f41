/*
 * Draws one student's growth curve. onCreate parses the StudentExam JSON passed in the Intent to
 * get the class, exam type and student ids. getData then requests the line data, optionally
 * filtered by subject. On success it builds a ChartView with a fixed 0 to 100 axis in steps of 20
 * and adds it to the line_parent container.
 */
package com.android.activity.studentmanage;

import android.os.Bundle;
import android.view.ViewGroup;

import com.android.activity.BaseActivity;
import com.android.bean.LineChrtBean;
import com.android.http.request.ExamLineReq;
import com.android.model.StudentExam;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.widget.ChartView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;

/**
 * 成长曲线折线图
 */
public class GrowLine extends BaseActivity {
	
	private String classId,examType,studentId,subjectId;
	private StudentExam bean;
	private ChartView chart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growline);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CHAT,this);
		String name= getIntent().getStringExtra("name");
		eb.setTitle(name);
		String json=getIntent().getStringExtra("json");
		subjectId=getIntent().getStringExtra("subjectId");
		Gson gson=new Gson();
		// The "json" extra must hold a StudentExam; the class, exam type and student ids used by
		// the request are all read from it.
		bean=gson.fromJson(json, StudentExam.class);
		classId=bean.getClassId();
		examType=bean.getTypeId();
		studentId=bean.getStudentId();
		getData();
	}
	private void getData(){
		ExamLineReq req=new ExamLineReq();
		req.classId=classId;
		req.studentId=studentId;
		req.examType=examType;
		if (subjectId != null) {
			req.subjectId = subjectId;
		}
		new DoNetWork(GrowLine.this, mHttpConfig, LineChrtBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if(isSuc){
						LineChrtBean bean=(LineChrtBean) obj;
						 // Created only in the success callback, so on failure the container stays
						 // empty; each successful call adds another chart view to it.
						 chart=new ChartView(getApplicationContext());
					    chart.SetInfo(new String[]{"0","20","40","60","80","100"}, bean.getResult(), "");
						( (ViewGroup) findViewById(R.id.line_parent) ).addView( chart );
						}
					}
				}).request(true);
	}

}
