/*
 * Shows a teacher the students' state on one homework in one class, letting the teacher open a
 * single student's work or pick several students for a batch evaluation. Status, class id, work id
 * and the isSchoolMaster flag travel in the arguments and are read in onCreate. getData then loads
 * the homework and rebuilds the list adapter, and only a successful load allows selection mode.
 * The list's item click switches between two listeners: intentActivity opens a student's details
 * for a result, while chooseItem toggles positions in pos, which index into the students of the
 * last load. Header views in the activity (cancel, complete, back) are shown or hidden as
 * selection mode starts and, through setCancel, ends.
 */
package com.android.activity.homeworkmanage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.StudentWorkDetailsActivity;
import com.android.activity.homeworkmanage.SubmitEvaluationActivity;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.activity.homeworkmanage.model.StudentsInfo;
import com.android.adapter.HomeWrokIslookAdapter;
import com.android.bean.FindHomeWorkBean;
import com.android.fragments.AbFragment;
import com.android.http.reply.GetHomeWorkInfomationReq;
import com.android.model.login.ClassListInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.tools.component.httpclient.HttpConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *	 文 件 名:	HomeWorkFragment.java 
 *
 *	 功    能:	老师身份时的作业详情界面
 */
@SuppressLint("NewApi")
public class HomeWorkFragment extends AbFragment {

	private View view;
	private Activity mActivity = null;
	private List<ClassListInfo> mBackClassList = new ArrayList<ClassListInfo>();
	private ListView mIsLookListView = null;
	private HomeWrokIslookAdapter myHomeWrokIslookAdapter = null;
	private RelativeLayout rlChooseAll;
	private RelativeLayout rlChooseAlls;
	private RadioButton rrChooseAll;
	private TextView tvAddAll;
	private TextView cancel,compelet;
	private ImageView back;
	/**
	 * Selected positions into students, in tap order; setCancel and the choose-all toggle clear
	 * it.
	 */
	private ArrayList<Integer> pos = new ArrayList<Integer>();
	private ArrayList<StudentsInfo> studentList = new ArrayList<StudentsInfo>();
	private ArrayList<StudentsInfo> students = new ArrayList<StudentsInfo>();
	private EduHomeWorkInfo result;
	/**
	 * Set once a load succeeds and never reset; until then the batch button only shows a toast.
	 */
	private boolean isSucc = false;
	/**
	 * Request code for the details screen; onActivityResult reloads only for this code.
	 */
	public static final int RESULT_EVALUATION=0x215;
	private long classId;//给本班级的学生一个评论，所以这里需要传回去一个班级的ID
	private int statuss;
	private long workId;
	private boolean isSchoolMaster = false;
	private HttpConfig mHttpConfig;
	
	public HomeWorkFragment() {
	}

	public HomeWorkFragment(int status, HttpConfig httpConfig, long classId, long workId, boolean bool) {
		super();
		this.mHttpConfig = httpConfig;
		// Kept in the arguments, which the system hands back when it recreates the fragment.
		Bundle args = new Bundle();
		args.putInt("status", status);
		args.putLong("classId", classId);
		args.putLong("workId", workId);
		args.putBoolean("isSchoolMaster", bool);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.statuss = getArguments().getInt("status");
		this.classId = getArguments().getLong("classId");
		this.workId = getArguments().getLong("workId");
		this.isSchoolMaster = getArguments().getBoolean("isSchoolMaster");
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		mActivity = getActivity();
		view = inflater.inflate(R.layout.homeworkislook_list, null);
		mIsLookListView = (ListView) view.findViewById(R.id.mIslookListView);
		cancel = (TextView)mActivity.findViewById(R.id.header_homework_cancel);
		compelet = (TextView)mActivity.findViewById(R.id.homework_com);
		back = (ImageView)mActivity.findViewById(R.id.header_back);
		tvAddAll = (TextView)view.findViewById(R.id.addEvaluations);
		rlChooseAlls = (RelativeLayout)view.findViewById(R.id.rl_choosealls);
		rrChooseAll =(RadioButton)view.findViewById(R.id.homebook_check);
		rlChooseAll = (RelativeLayout)view.findViewById(R.id.rl_addevalutions);
		rlChooseAll.setVisibility(View.VISIBLE);
		// The batch evaluation button is offered only for status 0 and when isSchoolMaster is
		// false.
		if(statuss==0 && !isSchoolMaster){
			tvAddAll.setVisibility(View.VISIBLE);
		}else{
			tvAddAll.setVisibility(View.GONE);
		}
		homeWorkInformationClick();
		tvAddAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A visible selection panel means selection mode is on, so this tap submits;
				// otherwise it enters selection mode.
				if(rlChooseAlls.isShown()){
					if(pos.size()==0){
						Tools.showToast("请选择评价人员", mActivity);
					}
					else{
						Intent intent = new Intent();
						Gson gson = new Gson();
						// The whole homework result and the picked students go to the evaluation
						// screen as JSON strings.
						intent.putExtra("result", gson.toJson(result));
						studentList = new ArrayList<StudentsInfo>();
						for(int i=0;i<pos.size();i++){
							// Each stored position is mapped back to its student, so pos [3, 0]
							// yields student 3 and then student 0, in tap order.
							studentList.add(students.get(pos.get(i)));
						}
						intent.putExtra("studentList",gson.toJson(studentList));
						intent.setClass(mActivity, SubmitEvaluationActivity.class);
						mActivity.startActivity(intent);
					}
				}
				else{
					if(!isSucc){
						Tools.showToast("无学生可提醒查看！", mActivity);
					}else{
						chooseItem();
						rlChooseAlls.setVisibility(View.VISIBLE);
						myHomeWrokIslookAdapter.setIsbool(true);
						cancel.setVisibility(View.VISIBLE);
						compelet.setVisibility(View.VISIBLE);
						back.setVisibility(View.GONE);
					}
				}
			}
		});
		// isShown() is also false while the view is not yet attached to a window, so at creation
		// the details listener is the one installed.
		if(!rlChooseAlls.isShown()){
			intentActivity();
		}else if(rlChooseAlls.isShown()){
			chooseItem();
		}
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				refreshTask();
			}
		});
			// The first load runs without the refresh flag; onActivityResult reloads with it.
			getData(statuss);
		return view;
	}

	public void setCancel(){
		rrChooseAll.setChecked(false);
		// Uses the same clearing value as the choose-all toggle; after this the list leaves
		// selection mode and the details listener is reinstalled.
		myHomeWrokIslookAdapter.setPosition(-3);
		studentList.clear();
		pos.clear();
		myHomeWrokIslookAdapter.setIsbool(false);
		rlChooseAlls.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		compelet.setVisibility(View.GONE);
		back.setVisibility(View.VISIBLE);
		intentActivity();
	}
	
	public ArrayList<StudentsInfo> getStudents(){
		// Rebuilds from pos on each call and returns the shared field, so a list returned earlier
		// changes as well.
		studentList.clear();
		for(int i=0;i<pos.size();i++){
			studentList.add(students.get(pos.get(i)));
		}
		return studentList;
	}
	private void homeWorkInformationClick(){
	
		rlChooseAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// pos is cleared first, so choosing all leaves exactly one entry per student, 0 to
				// size-1, with no duplicates from earlier taps.
				pos.clear();
				if(rrChooseAll.isChecked()){
					rrChooseAll.setChecked(false);
					myHomeWrokIslookAdapter.setPosition(-3);
				}else{
					rrChooseAll.setChecked(true);
					myHomeWrokIslookAdapter.setPosition(-2);
					for(int i = 0;i<students.size();i++){
						pos.add(i);
					}
				}
			}
		});
	}

	//获取班级集合数据
	public List<ClassListInfo> getClassList() {
		return mBackClassList;
	}

	@Override
	public void setResource() {

		setLoadDrawable(R.drawable.ic_load);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");
	}

	/** 刷新任务 */
	private void refreshTask() {
		// 刷新任务
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// 显示内容
			showContentView();
			}
		};
		// Shows the content 3000 ms after a reload request, on the thread that created the
		// Handler.
		handler.postDelayed(runnable, 3000);
	}


	private void chooseItem(){
		mIsLookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(pos.contains(position)){
					// The Integer cast picks remove(Object): with pos [2, 5], tapping 5 leaves
					// [2], whereas remove(int) would try index 5 and throw.
					pos.remove((Integer)position);
				}else{
					pos.add(position);
				}
				myHomeWrokIslookAdapter.setPosition(position);
			}
		});
	}
	private void intentActivity(){
		mIsLookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			// Rows the adapter marks as not clickable are ignored.
			if(!myHomeWrokIslookAdapter.isItemClickEnable(position)){
				return;
			}
			Intent intent = new Intent();
			intent.setClass(mActivity, StudentWorkDetailsActivity.class);
			intent.putExtra("position",""+position);
			Gson gson = new Gson();
			intent.putExtra("result", gson.toJson(result));
			intent.putExtra("isfeedback", true);
			intent.putExtra("is_master", isSchoolMaster);//判断是否为校长
			// classId is narrowed through its decimal text, so a value outside int range throws
			// NumberFormatException here.
			intent.putExtra("classId", Integer.parseInt(String.valueOf(classId)));
			startActivityForResult(intent, RESULT_EVALUATION);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads only when the returned result code equals the class id as an int; any
		// other code leaves it as it is.
		if (requestCode == RESULT_EVALUATION && resultCode == Integer.parseInt(String.valueOf(classId))) {// 正常返回
			getData(statuss, true);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	public void setNoEvaluation(int status){
		// Forces the batch button visible with its label whatever the status, then reinstalls the
		// list and choose-all listeners for the current mode.
		tvAddAll.setVisibility(View.VISIBLE);
		tvAddAll.setText("批量添加评价");
		if(!rlChooseAlls.isShown()){
			intentActivity();
		}else if(rlChooseAlls.isShown()){
			chooseItem();
		}
		homeWorkInformationClick();
	}
	public void getData(int statuss) {
		getData(statuss, false);
	}
	public void getData(final int statuss, final boolean isRefresh){
		GetHomeWorkInfomationReq req = new GetHomeWorkInfomationReq();
		req.classId = classId;
		req.status = statuss;
		req.workId = workId;
		// The sign joins the three fields in a fixed order, so classId 12, status 0 and workId 34
		// give "classId12status0workId34".
		req.setSign("classId" + req.classId + "status" + req.status
				+ "workId" + req.workId);
		new DoNetWork(mActivity, mHttpConfig,
				FindHomeWorkBean.class, req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSucc, Object obj) {
						// On failure nothing changes, so the previous adapter, students and result
						// stay in place.
						if (isSucc) {
							HomeWorkFragment.this.isSucc = true;
							FindHomeWorkBean bean = (FindHomeWorkBean) obj;
							// students is replaced wholesale, so positions already in pos now
							// index into the new list.
							students =bean.getResult().getStudents();
							result = bean.getResult();
							myHomeWrokIslookAdapter = new HomeWrokIslookAdapter(
									mActivity, bean,statuss);
							mIsLookListView.setAdapter(myHomeWrokIslookAdapter);
							myHomeWrokIslookAdapter.notifyDataSetChanged();
						}
					}
				}).request(isRefresh, "更新数据...");
	}
}
