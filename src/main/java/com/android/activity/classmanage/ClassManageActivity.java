/*
 * Shows the logged-in teacher's classes as a grid of cards. onCreate builds the views, sends a
 * signed ClassInfoReq through DoNetWork and wires the listeners. A successful reply with no
 * classes swaps the grid for the no-data layout; otherwise the result list becomes mList and is
 * bound to ClassManageAdapter. Tapping a card highlights it and opens ClassRelationInfoActivity,
 * passing the class id and name as the "classId" and "className" extras that screen reads.
 */
package com.android.activity.classmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.android.activity.TitleTopActivity;
import com.android.activity.classmanage.adapter.ClassManageAdapter;
import com.android.activity.classmanage.model.ClassInfo;
import com.android.activity.classmanage.model.ClassInfoBean;
import com.android.http.reply.ClassInfoReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;

/**
 * 班级管理
 */
public class ClassManageActivity extends TitleTopActivity {
	private GridView classManageGridView;
	private ClassManageAdapter classManageAdapter;
	private RelativeLayout  rlNodata,rlMang;
	/**
	 * Set only by a successful, non-empty reply. The item click handler indexes it with the
	 * adapter position, so it must be the same list that was handed to the adapter.
	 */
	private ArrayList<ClassInfo> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_manage_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.class_info_label));
		// initView must run first, because getData's callback and setLisener both use the grid,
		// adapter and layouts it assigns.
		initView();
		getData();
		setLisener();
	}

	private void initView() {
		// The adapter compares each card's teacher ids against this to label the current teacher.
		String teacherId = app.getLoginInfo().getTeacherId();
		classManageGridView = (GridView) findViewById(R.id.class_manage_GridView);
		classManageAdapter = new ClassManageAdapter(this,teacherId);
		rlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		rlMang = (RelativeLayout) findViewById(R.id.rl_heardmsg);
	}

	private void getData(){
		ClassInfoReq req = new ClassInfoReq();
		SignGetter.setSign(req);
		DoNetWork netWork = new DoNetWork(this, mHttpConfig, ClassInfoBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuccess, Object o) {
				// A failed request changes nothing and leaves the layout as it was inflated.
				if(isSuccess){
					ClassInfoBean bean = (ClassInfoBean)o;
					if(bean.getResult().size() == 0){
						classManageGridView.setVisibility(View.GONE);
						rlNodata.setVisibility(View.VISIBLE);
					}else{
						classManageGridView.setVisibility(View.VISIBLE);
						rlNodata.setVisibility(View.GONE);
						mList = new ArrayList<ClassInfo>();
						mList = bean.getResult();
						classManageAdapter.setList(mList);
						classManageGridView.setAdapter(classManageAdapter);
					}
				}		
			}
		});
		netWork.request("加载中...");
	}
	private void setLisener(){
		this.findViewById(R.id.header_back).setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		classManageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The highlight is stored in the adapter before navigating, so the chosen card
				// stays marked when the user comes back.
				classManageAdapter.setSeclection(position);
				Intent intent = new Intent();
				intent.putExtra("classId", mList.get(position).getClassId());
				intent.putExtra("className", mList.get(position).getClassName());
				intent.setClass(getBaseContext(),ClassRelationInfoActivity.class);
				startActivity(intent);
				
			}
		});
		rlMang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuMsg(rlMang);
			}
		});
	}
}
