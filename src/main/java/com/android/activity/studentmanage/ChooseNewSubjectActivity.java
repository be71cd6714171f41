/*
 * Lists the subjects of the class given by the classId extra and, on a tap, opens ExamTypeActivity
 * for that class and subject. init reads classId and type before doNetWork runs, so the request
 * carries the value from the extra. The reply fills result and installs the adapter in the same
 * step.
 */
package com.android.activity.studentmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.adapter.SubjectListViewAdapter;
import com.android.bean.GetSubjectBean;
import com.android.http.request.GetSubjectListReq;
import com.android.model.GetSubjectInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;

public class ChooseNewSubjectActivity extends BaseActivity {
	private ListView mList;
	private SubjectListViewAdapter mSubjectAdapter;
	private ArrayList<GetSubjectInfo> result;
	private String classId,type;
	private TextView nodata;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_subject_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle("选择科目");
		init();
		onClick();
		doNetWork();
	}

	private void init() {
		mList = (ListView) findViewById(R.id.new_subject_list);
		nodata = (TextView) findViewById(R.id.new_subjectnotdata);
		classId = getIntent().getStringExtra("classId");
		// type is the flow carried over from the class screen. Only "curve" is kept as is; any
		// other value, null included, continues as "result".
		type = getIntent().getStringExtra("type");
	}

	private void onClick() {
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// result is set in the same callback that installs the adapter, so it is non-null
				// whenever a row can be tapped. The id is turned into a String for the next
				// screen.
				intent.putExtra("subjectId", result.get(position).getId() + "");
				intent.putExtra("subjectName", result.get(position).getValue());
				intent.putExtra("classId", classId);
				if("curve".equals(type)){
					intent.setClass(ChooseNewSubjectActivity.this, ExamTypeActivity.class);
					intent.putExtra("type", "curve");
					startActivity(intent);
				}else{
					intent.setClass(ChooseNewSubjectActivity.this, ExamTypeActivity.class);
					intent.putExtra("type", "result");
					startActivity(intent);
				}
				// Finishing removes this screen, so pressing back in ExamTypeActivity skips the
				// subject choice.
				finish();
			}
		});
	}

	private void doNetWork() {
		GetSubjectListReq req = new GetSubjectListReq();
		req.classId = classId;
		new DoNetWork(this, mHttpConfig, GetSubjectBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						// A failed request leaves the list without an adapter and result null.
						if (isSuc) {
							GetSubjectBean bean = (GetSubjectBean) obj;
							result = bean.getResult();
							mSubjectAdapter = new SubjectListViewAdapter(
									ChooseNewSubjectActivity.this);
							mSubjectAdapter.setList(result);
							mList.setAdapter(mSubjectAdapter);
						}
					}
				}).request(true);
	}
}
