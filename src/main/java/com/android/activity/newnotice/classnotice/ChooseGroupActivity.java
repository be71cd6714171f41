/*
 * Builds a choose-object screen: it sets the light device theme, inflates the layout, adds a
 * back/title/complete header, relabels its complete button and binds a ChooseGroupAdapter to the
 * list. onCreate then calls setData, onClick and noticeReq, in that order.
 */
package com.android.activity.newnotice.classnotice;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.adapter.ChooseGroupAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class ChooseGroupActivity extends BaseActivity{
	private ListView myListView;
	private ChooseGroupAdapter myAdapter;
	private TextView tvSure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so that the inflated views use this theme.
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.choosegroup_activity);
		
		EduBar edubar1 = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		edubar1.setTitle("选择对象");
		edubar1.showGrayLine(); 
		
		
		initView();//初始化界面
		setData();
		onClick();
		noticeReq();
	}

	/**
	 * 初始化界面
	 */
	private void initView(){
		myListView = (ListView) findViewById(R.id.lv_choosegroup);
		tvSure = (TextView) findViewById(R.id.header_back_to_complete);
		tvSure.setText("确定");

		myAdapter = new ChooseGroupAdapter(ChooseGroupActivity.this);
		myListView.setAdapter(myAdapter);
	}
	
	/**
	 * 请求数据
	 */
	private void noticeReq(){
		
	}

	/**
	 * 设置数据
	 */
	private void setData(){
		
	}
	
	/**
	 * 设置点击事件
	 */
	private void onClick(){
		
	}

}
