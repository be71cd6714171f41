/*
 * Homework book management home: lists previously published homework and offers a button to
 * publish a new one. doRequest loads the history and either shows the empty hint or binds
 * HomeWorkHistoryAdapter. Tapping a row serialises that HomeWorkInfo to JSON and opens
 * HomeWorkFeedback with it. Publishing runs for a result, and onActivityResult reloads the list
 * only when the publish screen returns RESULT_OK with flag "success".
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
import com.android.activity.homeworkmanage.NewAssignHomeWorkActivity;
import com.android.adapter.HomeWorkHistoryAdapter;
import com.android.bean.HomeWorkHistoryBean;
import com.android.http.request.GetHomeBookHistoryReq;
import com.android.model.HomeWorkHistoryInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.HomeWorkInfo;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 作业本管理主页
 */
public class WorkManageActivity extends BaseActivity {
	private TextView mAssignWork;
	private ListView homeworkList;
	private ArrayList<HomeWorkInfo> historyList;
	private HomeWorkHistoryAdapter historyAdapter;
	private TextView historyEmpty;
	
	/**
	 * Request code that ties the publish screen's result back to onActivityResult.
	 */
	private final static int FABU_HOMEBOOK_RESULT_CODE = 1234;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_manage_activity);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
		eb.setTitle(getString(R.string.work_manage));
		
		initView();
		setOnClickListener();
		doRequest();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mAssignWork = (TextView) findViewById(R.id.btn_assign_homework);
		homeworkList = (ListView) findViewById(R.id.book_history_list);
		historyEmpty = (TextView) findViewById(R.id.history_empty);
		// Created once and reused on every reload; each successful doRequest hands it the new
		// list.
		historyAdapter = new HomeWorkHistoryAdapter(this);
	}
	
	/**
	 * 点击监听事件
	 */
	private void setOnClickListener() {
		/**
		 * 去发布作业本
		 */
		mAssignWork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();  
				intent.setClass(getApplication(), NewAssignHomeWorkActivity.class);
				// Started for a result so the history can be refreshed after a successful publish.
				startActivityForResult(intent, FABU_HOMEBOOK_RESULT_CODE);
			}
		});
	
		/**
		 * 反馈明细
		 */
		homeworkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(  
                        getApplicationContext(),  
                        HomeWorkFeedback.class);
				// Row data is taken from the adapter, so it matches exactly what the tapped row
				// displays.
				HomeWorkInfo info= (HomeWorkInfo) historyAdapter.getItem(position);
				Gson gson = new Gson();
				// Serialised to a JSON string for the Intent; HomeWorkFeedback parses it back into
				// a HomeWorkInfo.
				String json = gson.toJson(info);
				intent.putExtra("json", json);
				intent.putExtra("head", R.layout.header_page);
				startActivity(intent);
			}
		});
	}

	/**
	 * 请求数据
	 */
	private void doRequest() {
		GetHomeBookHistoryReq req=new GetHomeBookHistoryReq();
		new DoNetWork(this, mHttpConfig, HomeWorkHistoryBean.class, req, new DoNetWork.MsgCallback() {
		
			@Override
			public void onResult(boolean isSuc, Object obj) {
				
				if(isSuc){
					HomeWorkHistoryBean resultbean=(HomeWorkHistoryBean)obj;
					HomeWorkHistoryInfo info=resultbean.getResult();
					historyList=info.getData();
					// An empty history shows the hint and leaves the adapter untouched. A
					// non-empty one hides the hint and rebinds the adapter, so a reload after
					// publishing replaces the old rows.
					if(historyList.size()==0){
						historyEmpty.setVisibility(View.VISIBLE);
					}else{
						historyEmpty.setVisibility(View.GONE);
						historyAdapter.setList(historyList);
						homeworkList.setAdapter(historyAdapter);
					}
				}
			}
		}).request("数据加载中...");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, and data is read only after RESULT_OK, when the publish
		// screen has supplied its flag.
		if(resultCode==RESULT_OK)
		{
			switch(requestCode){
			case FABU_HOMEBOOK_RESULT_CODE:
					String flag=data.getStringExtra("flag");
					// Only an exact "success" flag triggers the reload; a missing flag leaves the
					// list as it is.
					if ("success".equals(flag)) {
						doRequest();///刷新作业本列表
					}
				break;
			}
		}
	}
}
