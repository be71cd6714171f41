/*
 * Lets the user pick an exam type for a class, optionally within one subject, and then opens the
 * matching screen. onCreate reads the class, target mode and subject from the Intent. initView
 * wires up the list, and getExamType fetches the types: a null or empty result shows the no-exam
 * hint, and otherwise getData binds the list. onItemClick reads the tapped type from mList, and
 * the "type" extra decides whether ExamScoreActivity or ChooseContactActivity opens.
 */
package com.android.activity.studentmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.ChooseContactActivity;
import com.android.adapter.ExamTypeAdapter;
import com.android.bean.ExamTypeBean;
import com.android.http.request.ExamTypeReq;
import com.android.model.ExamTypeInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;

/**
 * 选择考试类型
 */
public class ExamTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Starts empty and is replaced by the server result; onItemClick indexes it by the clicked
	 * position, which matches the rows because the adapter is given this same list.
	 */
	private ArrayList<ExamTypeInfo> mList = new ArrayList<ExamTypeInfo>();
	private ListView mExamTypeList;
	private ExamTypeAdapter adapter;
	private String classId;
	private TextView examnotdata;//暂无考试提示
	private String subjectId;
	/**
	 * Expected to be "curve" or "result"; any other value, including null, makes item clicks do
	 * nothing.
	 */
	private String type;
	
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_type_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CHAT, this);
		eb.setTitle(getString(R.string.choose_exam_type));
		classId = getIntent().getStringExtra("classId");
		type = getIntent().getStringExtra("type");// 选择考试跳转到哪个页面curve、result
		subjectId = getIntent().getStringExtra("subjectId");
		
		initView();
		getExamType();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mExamTypeList = (ListView) findViewById(R.id.choose_exam_type_list);
		// The adapter is created here but attached to the ListView only in getData, so until data
		// arrives the list has no adapter and shows no rows.
		adapter = new ExamTypeAdapter(this);
		mExamTypeList.setOnItemClickListener(this);
		examnotdata = (TextView) findViewById(R.id.examnotdata);
	}
	
	/**
	 * 获取考试类型
	 */
	private void getExamType() {
		ExamTypeReq req = new ExamTypeReq();
		req.classId = classId;//班级Id
		if (subjectId != null) {
			req.subjectId = subjectId;
		}
		new DoNetWork(this, mHttpConfig, ExamTypeBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ExamTypeBean mExamTypeBean = (ExamTypeBean) obj;
							mList = mExamTypeBean.getResult();
							// Null and empty results are handled the same way: the hint is shown
							// and the adapter is never attached.
							if (mList == null || mList.size() == 0) {
								examnotdata.setVisibility(View.VISIBLE);
							}else{
								getData();
							}
						}
					}
				}).request(true);
	}
	
	private void getData() {
		adapter.setList(mList);
		mExamTypeList.setAdapter(adapter);
	}

	/**
	 * 按type跳转：curve 查看成绩曲线图，result 查看成绩列表
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both branches forward the class, the subject, and the tapped type's name (as the title)
		// and id; for example, tapping position 2 passes the name and id of mList.get(2). The
		// result branch also puts ChooseContactActivity into "result" mode.
		if ("curve".equals(type)) {//成绩曲线表
			Intent mIntent = new Intent(this, ExamScoreActivity.class);
			mIntent.putExtra("classId", classId);
			mIntent.putExtra("subjectId", subjectId);
			mIntent.putExtra("titleName", mList.get(position).getTypeName());
			mIntent.putExtra("typeId", mList.get(position).getTypeId());
			startActivity(mIntent);
		}else if ("result".equals(type)) {//成绩列表
			Intent mIntent = new Intent(this, ChooseContactActivity.class);
			mIntent.putExtra("classId", classId);
			mIntent.putExtra("subjectId", subjectId);
			mIntent.putExtra("titleName", mList.get(position).getTypeName());
			mIntent.putExtra("typeId", mList.get(position).getTypeId());
			mIntent.putExtra("type", "result");
			startActivity(mIntent);
		}
	}

}
