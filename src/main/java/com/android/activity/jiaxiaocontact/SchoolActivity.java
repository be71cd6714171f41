/*
 * Shows the classes returned for the logged-in user's operator code and, when one is tapped, opens
 * ChooseContactActivity for that class. onCreate sets up the title bar and calls initView, which
 * finds the list, starts the class request and installs the click listener. onResume requests the
 * list again, and because Android calls onResume right after onCreate, a first start sends the
 * request twice. The result field holds the fetched list and backs both the adapter and the click
 * handler, so a tapped position indexes directly into it.
 */
package com.android.activity.jiaxiaocontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.ChooseContactActivity;
import com.android.adapter.NewClassListViewAdapter;
import com.android.bean.ClassBean;
import com.android.http.request.GetClassReq;
import com.android.model.ClassInfo;
import com.android.model.OtherClassInfo;
import com.android.model.UserInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;

public class SchoolActivity extends BaseActivity {

	private ListView mClassList;
	private ArrayList<ClassInfo> mClassInfoList = new ArrayList<ClassInfo>();
	private UserInfo userInfo = new UserInfo();
	private NewClassListViewAdapter mClassAdapter;
	private ArrayList<OtherClassInfo> result = new ArrayList<OtherClassInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_activity);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_TITLE, this);
		eb.setTitle(getString(R.string.jiaxiaolianxi));
		initView();
	}

	private void initView() {

		mClassList = (ListView) findViewById(R.id.school_listview);

		doNetWork();

		onClick();

	}

	private void doNetWork() {
		GetClassReq req = new GetClassReq();
		// The server is asked only for the classes tied to this user's operator code.
		req.teacher = app.getUserInfo().getOperCode();
		req.key = null;
		req.auth = null;
		new DoNetWork(this, mHttpConfig, ClassBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ClassBean bean = (ClassBean) obj;

							// The field is replaced before the new adapter is built, so later
							// clicks look up the same list that is on screen.
							result = bean.getResult();

							mClassAdapter = new NewClassListViewAdapter(
									SchoolActivity.this);

							mClassAdapter.setList(result);
							mClassList.setAdapter(mClassAdapter);
						}
					}
				}).request("数据请求中...");
	}

	private void onClick() {

		mClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ChooseContactActivity.class);
				// The position is used as an index into result, which is the list given to the
				// adapter.
				intent.putExtra("classId", result.get(position).getClassId());
				intent.putExtra("className", result.get(position).getClassName());
				startActivity(intent);
			}
		});
	};

	@Override
	public void onResume() {
		super.onResume();
		this.doNetWork();
	}
}
