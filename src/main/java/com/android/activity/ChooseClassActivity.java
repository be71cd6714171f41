/*
 * Lists the logged-in user's classes and, on a tap, passes the chosen class's id and name to a
 * next step that depends on the "type" extra. Types 1, 2, 4 and 7 open a screen and close this
 * one; 2 and 4 both open ExamTypeActivity, tagged "result" or "curve". Type 5 returns the class to
 * the caller as a result. Type 6 shows only the classes named in the comma-separated "classJson"
 * extra, opens the homework check, and stays open. Any other type shows the list but ignores taps.
 */
package com.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.studentmanage.CheckHomeWorkActivity;
import com.android.activity.studentmanage.DayPerforActivity;
import com.android.activity.studentmanage.ExamTypeActivity;
import com.android.adapter.ClassesListViewAdapter;
import com.android.model.ClassInfo;
import com.android.model.UserInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;

import java.util.ArrayList;

/**
 * @ClassName: ChooseClassActivity.java
 * @Description: 学生班级
 */
public class ChooseClassActivity extends BaseActivity {

	private ListView mClassList;
	private ClassesListViewAdapter mClassAdapter;
	private ArrayList<ClassInfo> mClassInfoList = new ArrayList<ClassInfo>();
	/**
	 * Static, so it is shared by every instance; each onCreate overwrites it with the latest
	 * "type" extra.
	 */
	private static int flag;// 标识前一个界面传递过来的事件
	private UserInfo userInfo = new UserInfo();
	
	private TextView classnotdata;

	private String json;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseclsass_activity);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		String classTitle = this.getIntent().getStringExtra("title");// 前一个界面传递过来的参数
		eb.setTitle(classTitle);
		flag = this.getIntent().getIntExtra("type", 0);
		json = getIntent().getStringExtra("classJson");
		initView();
	}

	/**
	 * 
	 *  方法描述：初始化控件
	 *
	 */
	private void initView() {
		mClassList = (ListView) findViewById(R.id.class_list);
		mClassAdapter = new ClassesListViewAdapter(this);
		// 获取用户班级
		userInfo = app.getUserInfo();
		if (flag == 6) {//作业
			// Names are matched exactly and added in the order given; for "A,B" the user's class
			// named A is added, then B, and a name listed twice is added twice.
			String [] className = json.split(",");
			for (int i = 0; i < className.length; i++) {
				for (int j = 0; j < userInfo.getClassList().size(); j++) {
					if (userInfo.getClassList().get(j).getClassName().equals(className[i])) {
						mClassInfoList.add(userInfo.getClassList().get(j));
					}
				}
			}
		}else{
			// Uses the user's class list object itself rather than a copy.
			mClassInfoList = userInfo.getClassList();
		}
		
		mClassAdapter.setList(mClassInfoList);
		mClassList.setAdapter(mClassAdapter);
		
		classnotdata = (TextView) findViewById(R.id.classnotdata);
		
		// The empty notice depends on the user's whole class list, not on the possibly filtered
		// mClassInfoList.
		if(userInfo.getClassList()==null||userInfo.getClassList().size()==0){
			classnotdata.setVisibility(View.VISIBLE);
		}

		mClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// position indexes mClassInfoList, the same list given to the adapter, so rows and
				// data stay aligned.
				intent.putExtra("classId", mClassInfoList.get(position).getClassId()); // 班级id
				intent.putExtra("className", mClassInfoList.get(position).getClassName()); // 班级名称
				if (flag == 1) {
					intent.setClass(ChooseClassActivity.this, DayPerforActivity.class);
					ChooseClassActivity.this.startActivity(intent);
					finish();
				} else if (flag == 2) {
					intent.setClass(ChooseClassActivity.this, ExamTypeActivity.class);
					intent.putExtra("type", "result");// 用来传递到下个界面标识是调用成绩的接口还是曲线的接口
					ChooseClassActivity.this.startActivity(intent);
					finish();
				} else if (flag == 4) {
					intent.setClass(ChooseClassActivity.this, ExamTypeActivity.class);
					intent.putExtra("type", "curve");
					ChooseClassActivity.this.startActivity(intent);
					finish();
				}else if(flag==5){
					// Returns the class id and name to the calling screen through the result
					// intent, with no new screen opened.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else if(flag==6){
					intent.setClass(ChooseClassActivity.this, CheckHomeWorkActivity.class);
					// No finish here, so after the homework screen the user comes back to this
					// list and can pick another class.
					ChooseClassActivity.this.startActivity(intent);
				}else if(flag==7){
					//点击班级跳转联系人界面
					intent.setClass(ChooseClassActivity.this, ChooseContactActivity.class);
					intent.putExtra("type", "releasenotice");
					ChooseClassActivity.this.startActivity(intent);
					finish();
				}

			}
		});
	}

}
