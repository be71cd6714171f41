/*
 * Lets the user pick several classes from a list loaded from the server, then returns their ids
 * and names to the caller. onCreate starts the class request before initView looks up the list
 * view and the no-data text. The callback fills the list from the response. Tapping a row adds its
 * position to pos or removes it. The Complete button turns the selected positions into
 * comma-joined id and name strings and finishes with RESULT_OK.
 */
package com.android.activity.homeworkmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.adapter.ManyClassListAdapter;
import com.android.bean.ClassBean;
import com.android.http.request.GetClassReq;
import com.android.model.ClassInfo;
import com.android.model.OtherClassInfo;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;

public class ChooseManyClassActivity extends BaseActivity {

	private ListView mClassList;// 班级列表
	private ArrayList<ClassInfo> mClassInfoList = new ArrayList<ClassInfo>();
	private ManyClassListAdapter  mClassAdapter = null; // adapter
	private String classId="";
	private String className="";
	private EduBar eb;
	private TextView classnotdata;
	/**
	 * Positions currently selected, in tap order. No position appears twice, because a second tap
	 * removes it.
	 */
	private ArrayList<Integer> pos=new ArrayList<Integer>();
	private ArrayList<OtherClassInfo> result=new ArrayList<OtherClassInfo>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseclsass_activity);
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, this);
		eb.setTitle("选择班级");
		doNetWork();
		initView();
		setListener();
	}

	private void doNetWork() {
		GetClassReq req = new GetClassReq();
		req.key = null;
		req.auth="89";
		final DoNetWork.MsgCallback mCallback = new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean suc, Object data) {

				if (suc  ) {
					ClassBean msg = (ClassBean) data;
				   result=msg.getResult();
					// An empty result only shows the no-data text and never sets an adapter, so
					// the list stays blank.
					if(result.size()==0)
					{
						classnotdata.setVisibility(View.VISIBLE);
					}else
					{
						classnotdata.setVisibility(View.GONE);
						mClassAdapter = new ManyClassListAdapter(ChooseManyClassActivity.this,-1);
						mClassAdapter.setList(result);
						mClassList.setAdapter(mClassAdapter);
					}
				}

			}
		};

		// 3.填入网络请求参数，启动doNetwork
		new DoNetWork(this, mHttpConfig, ClassBean.class, req, mCallback)
				.request("数据请求"
						+ "中...");
	}
	private void initView(){
		/**
		 * 显示班级列表
		 */
		mClassList = (ListView)findViewById(R.id.class_list);
		classnotdata=(TextView) findViewById(R.id.classnotdata);
		mClassList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long arg3) {
				if(pos.contains(position)){
					// indexOf is needed because remove(int) takes an index; passing position
					// directly would drop whatever element sits at that index, not the tapped
					// value.
					pos.remove(pos.indexOf(position));
				}
				else{
					pos.add(position);
				}
				mClassAdapter.setPosition(position);
			}});
	}
	private void setListener(){
		eb.mComplete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				getData();
				// Each chosen class leaves a trailing comma, so cutting at the last comma turns
				// "3,7," into "3,7". With nothing selected, both stay empty and empty strings are
				// returned.
				if(!classId.equals("") || !className.equals("")){
				classId=classId.substring(0, classId.lastIndexOf(","));
				className=className.substring(0, className.lastIndexOf(","));}
				
				Intent intent=new Intent();
				intent.putExtra("classId",classId);
				intent.putExtra("className", className);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	
    /**
     * Appends the id and name of each selected row, in tap order, each followed by a comma. With
     * rows 0 and 2 holding ids 3 and 7, classId becomes "3,7,".
     */
    private void getData(){
		for (int i = 0; i < pos.size(); i++) {
			OtherClassInfo MClass = (OtherClassInfo) mClassList
					.getAdapter().getItem(pos.get(i));
			classId +=MClass.getClassId()+",";
			className += MClass.getClassName()+",";
		}
    }
}
