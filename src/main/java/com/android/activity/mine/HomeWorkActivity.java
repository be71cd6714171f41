/*
 * Lets a teacher search prepared lessons by a time range and free text, then assign one lesson to
 * a class with an accompanying note. init fills the time spinner with four ranges, the search
 * button runs workRequest, and its non-empty result replaces lessonsInfolist and the list adapter.
 * Tapping a lesson opens showDialog, which builds a class spinner from the user's class list. The
 * submit button checks the note and the chosen class before calling sendRequest. State passes
 * between these steps through fields: timeKey from the time spinner, spclassId from the class
 * spinner, and pids and Text from the dialog.
 */
package com.android.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.activity.BaseActivity;
import com.android.activity.SpinnerOption;
import com.android.adapter.ReleseWorkAdapter;
import com.android.bean.LessonsBean;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.http.request.GetPrepareLessonsReq;
import com.android.http.request.SendPrepareLessonsReq;
import com.android.model.ClassInfo;
import com.velsavo.jujianglibs.bean.HomeWorkInfo;
import com.android.model.LessonsInfo;
import com.android.model.UserInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkActivity extends BaseActivity{//布置作业功能
	
	public ResultBean resultbean;
	public Button butsure,button_search;
	public String pids;
	public ArrayList<HomeWorkInfo> arrHomeWork;
	public ArrayList<ClassInfo>classInfo;
	public Spinner classSpring,timeSpring;//班级，时间下拉框
	public EditText Text,search_work;
	public ArrayList<LessonsInfo> lessonsInfolist ;
	public SpinnerOption spclassId;//班级Id
	public UserInfo userinfo ;
	
	public LessonsBean lessonsbean;
	public ReleseWorkAdapter madapter ;
	public ListView mlistview;
	/**
	 * Holds the time spinner position plus one and stays 0 until that listener first runs.
	 */
	public int timeKey ; 
	public ArrayList<SpinnerOption> addclassItem,addTimeitem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lessonsInfolist = new ArrayList<LessonsInfo>();
		userinfo = new UserInfo();
		setContentView(R.layout.my_homework);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
		eb.setTitle(getString(R.string.homework));
		madapter = new ReleseWorkAdapter(this);
		init();
		releaseDialog();
		onIteClick();
	}
public void init(){
	
		mlistview = (ListView) findViewById(R.id.releaseworks);
		timeSpring = (Spinner) findViewById(R.id.homeworkSpinner);
		search_work = (EditText)findViewById(R.id.search_work);
		button_search = (Button)findViewById(R.id.button_search);
		userinfo = app.getUserInfo();
		
		classInfo = userinfo.getClassList();
		List<String> Text = new ArrayList<String>();
		Text.add("全部");
		Text.add("最近一周");
		Text.add("最近一个月");
		Text.add("最近三个月");
		
		SpinnerOption item = null;
		addTimeitem = new ArrayList<SpinnerOption>();
		// The bound of 4 matches the four range labels added above, and each option's value is its
		// index i.
		for (int i = 0; i < 4; i++) {
			item = new SpinnerOption(i, Text.get(i));
			addTimeitem.add(item);
		}
		
		ArrayAdapter<SpinnerOption> townAdapter =
				new ArrayAdapter<SpinnerOption>(this,
				 android.R.layout.simple_spinner_item,
				 addTimeitem);
		townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpring.setAdapter(townAdapter);
		
		SpinnerOption selectedItem = (SpinnerOption)timeSpring.getSelectedItem();
	}

private void  onIteClick(){
	
	//时间下拉控件选择事件
	timeSpring.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(
				AdapterView<?> parent, View view,
				int position, long id) {
			// For example, "最近一个月" sits at position 2 and sends timeKey 3, and "全部" at position 0
			// sends 1.
			timeKey = position + 1 ;
			
		}

		public void onNothingSelected(
				AdapterView<?> arg0) {
			
		}

	});
	
	//搜索按钮点击事件
	button_search.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
			workRequest();
		}
	});
}
	private void releaseDialog() {
	/**
	 * 条目点击事件 
	 */
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes lessonsInfolist, the same list workRequest gives to
				// madapter, so a row and its lesson id stay aligned.
				String	pid =lessonsInfolist.get(position).getId();
					showDialog(HomeWorkActivity.this,
									R.layout.release_dialog,
									pid);
			}
	
		});

	}
	/**
	 * 条目点击后弹出框实现
	 * @param activity
	 * @param id
	 * @param pid
	 */
public void showDialog(final Activity activity ,int id,final String pid){//pid为备课条目id
		// Stored in a field so that the submit handler can pass it to sendRequest.
		pids = pid;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		View view = View.inflate(activity, id, null);
		butsure =(Button) view.findViewById(R.id.subit_release);
		Text =(EditText) view.findViewById(R.id.work_commentct);
		classSpring = (Spinner) view.findViewById(R.id.class_chose);
		
		classSpring.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id ) {
					
					// sendRequest later reads the class id from the option kept here.
					spclassId =(SpinnerOption)parent.getSelectedItem();

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}

				});
		
		builder.setView(view);
		// Besides filling the spinner, this sets spclassId to the first option, so the submit
		// check has an object to read even if the user never touches the spinner.
		spinnerAddData(classSpring);
		final Dialog dialog = builder.create();
		((AlertDialog) dialog).setView(view, 0, 0, 0, -15);
		
		butsure.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// An empty note shows a toast and returns, which leaves the dialog open for
			// correction.
			if (Text.getText().toString().length() == 0) {
				Tools.showToast("请输入备课内容", HomeWorkActivity.this);
				return;
			}
			// A null or empty class id is refused here, and the dialog is cancelled only after
			// sendRequest has been called.
			if (spclassId.getClassId() == null ||
					"".equals(spclassId.getClassId())) {
				Tools.showToast("请选择班级", HomeWorkActivity.this);
				return;
			}
			
			sendRequest(pids);//调用布置作业接口
			dialog.cancel();
		}
	});
		dialog.show();
	}
 /**
  * 作业查询接口调用
  */
private void workRequest(){
	final GetPrepareLessonsReq req = new GetPrepareLessonsReq();
	req.timeKey = timeKey;
	
	if (search_work.getText().toString() == null) {
		req.param = "";//传空
	}else{
		// The search box text is sent as the filter, and an empty box sends an empty string.
		req.param = search_work.getText().toString();
	}
	
	new DoNetWork(this,mHttpConfig,LessonsBean.class,req,new DoNetWork.MsgCallback() {
		
		@Override
		public void onResult(boolean isSuc, Object obj) {
			if (isSuc) {
				LessonsBean lessonsbean = (LessonsBean) obj;
				ArrayList<LessonsInfo> result = lessonsbean.getResult();
				// An empty result leaves the previous list and adapter unchanged and shows only a
				// toast.
				if (result.size() == 0) {
					Tools.showToast("暂无备课信息", HomeWorkActivity.this);
				}else{
				// The field is replaced as well as the adapter list, so the item click handler
				// indexes the list that is displayed.
				lessonsInfolist = result;
				madapter.setList(lessonsInfolist);
				mlistview.setAdapter(madapter);
				}
			}
		}
	}).request("数据加载中...");
	
}
/**
 * 布置作业接口调用
 * 
 * @param pid
 */
private void sendRequest(String pid){
	final SendPrepareLessonsReq sendReq = new SendPrepareLessonsReq();
	// The class id and note are read from fields filled by showDialog, so this works only after
	// the dialog has been opened.
	sendReq.classId = spclassId.getClassId();
	sendReq.pid = pid;
	sendReq.text = Text.getText().toString();
	new DoNetWork(this,mHttpConfig,ResultBean.class,sendReq ,new DoNetWork.MsgCallback() {
		
		@Override
		public void onResult(boolean isSuc, Object obj) {
			if (isSuc) {
				// Only success gets a message here; a failed call shows nothing from this
				// callback.
				Tools.showToast("发送成功", HomeWorkActivity.this);
				}
		}
	}).request("正在提交，请稍后");
}


/**
 * 动态添加班级
 * @param classSprings
 */

	private void spinnerAddData(Spinner classSprings){
		
		SpinnerOption item = null;
		// The list is rebuilt each time a dialog opens, with the "请选择班级" placeholder at index 0
		// followed by one entry per class in classInfo order.
		addclassItem = new ArrayList<SpinnerOption>();
			item = new SpinnerOption(-1,"请选择班级");
			addclassItem.add(item);
		for (int i = 0; i < classInfo.size(); i++) {
		item = new SpinnerOption(classInfo.get(i).getClassId(), classInfo.get(i).getClassName());
		addclassItem.add(item);
		}
		ArrayAdapter<SpinnerOption> townAdapter =
				new ArrayAdapter<SpinnerOption>(this,
				 android.R.layout.simple_spinner_item,
				 addclassItem);
		townAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		classSprings.setAdapter(townAdapter);
		
		SpinnerOption selectedItem = (SpinnerOption)classSprings.getSelectedItem();
		// This starts spclassId at the placeholder option at position 0.
		spclassId = selectedItem;
	
	
	}
	
}
