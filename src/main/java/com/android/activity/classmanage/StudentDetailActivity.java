/*
 * Shows one student's details, with the student's parents in a grid. The StudentInfo arrives
 * serialized under the "parent" extra and the class name under "classname". initView binds the
 * text views and takes the parent list from that student; setData then fills the fields and hands
 * that list to a ParentInfoGridAdapter, so initView has to run before setData.
 */
package com.android.activity.classmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classmanage.adapter.ParentInfoGridAdapter;
import com.android.activity.classmanage.model.ParentInfo;
import com.android.activity.classmanage.model.StudentInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;

/**
 * 学生详情
 */
public class StudentDetailActivity extends BaseActivity {
	private GridView parentInfoGridView;
	private ArrayList<ParentInfo> mlist;
	private ParentInfoGridAdapter mParentInfoGridAdapter;
	private StudentInfo info;
	private TextView stuName, stuNum, stuSex, sutBirthday, stuClass;
	private String className;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_manage_student_details_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("学生详情");

		// getExtras() must be non-null here, so the activity only works when it is launched with
		// the "parent" extra.
		info = (StudentInfo) getIntent().getExtras().getSerializable("parent");
		className = getIntent().getStringExtra("classname");
		initView();
		setData();
		setLisener();
	}

	private void initView() {
		parentInfoGridView = (GridView) findViewById(R.id.class_student_detail_GridView);
		stuName = (TextView) findViewById(R.id.tv_student_name_right);
		stuNum = (TextView) findViewById(R.id.tv_xuejihao_right);
		stuSex = (TextView) findViewById(R.id.tv_student_sex_right);
		sutBirthday = (TextView) findViewById(R.id.tv_student_birthday_right);
		stuClass = (TextView) findViewById(R.id.tv_student_class_right);

		mlist = info.getParentInfo();
		
	}
	
	private void setData(){
		stuName.setText(info.getStuName());
		stuNum.setText(info.getStuNo());
		// Sex "1" shows 男 (male); any other value, including null, shows 女 (female).
		if("1".equals(info.getSex())){
			stuSex.setText("男");
		}else{
			stuSex.setText("女");
		}
		sutBirthday.setText(info.getBirthday());
		// The class name comes from the intent, not from the StudentInfo.
		stuClass.setText(className);
		mParentInfoGridAdapter = new ParentInfoGridAdapter(this);
		mParentInfoGridAdapter.setList(mlist);
		parentInfoGridView.setAdapter(mParentInfoGridAdapter);
	}

	private void setLisener() {
		parentInfoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				
			}
		});
	}
}
