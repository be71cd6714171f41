/*
 * Shows one class's students and teachers on two tabs, each backed by a fragment hosted in
 * rl_class_contain. onCreate reads classId and className from the launching intent, and getData
 * then fetches a ClassDetailInfoModel for that class. On success the model is stored, given the
 * class name, and the student tab is selected. switchFragment does nothing until that model
 * exists; it creates each tab's fragment once with the model as its argument, then hides both
 * fragments before showing the chosen one.
 */
package com.android.activity.classmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.classmanage.fragment.ParentInfoFrag;
import com.android.activity.classmanage.fragment.StudentInfoFrag;
import com.android.activity.classmanage.fragment.TeacherInfoFrag;
import com.android.activity.classmanage.model.ClassDetailInfoBean;
import com.android.activity.classmanage.model.ClassDetailInfoModel;
import com.android.http.reply.ClassOfStudentAndParentAndTeacherInfoReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

public class ClassRelationInfoActivity extends BaseActivity{
	
	private static final int TAB_LEFT =1;
	private static final int TAB_RIGHT = 2;
	public TextView tv_title;
	private ClassDetailInfoModel classOfStudentModel;
	private StudentInfoFrag studentInfoFrag;
	private TeacherInfoFrag teacherInfoFrag;
	private ParentInfoFrag parentInfoFrag;
	private  TextView mTabLeft;
	private  TextView mTabRight;
	
	/**
	 * Records which tab was switched to last; switchFragment keeps it current.
	 */
	private int mFragmentTag = TAB_LEFT;
	
	private String classId;
	private String className;
	
    @SuppressLint("InlinedApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_relation_info_activity);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        EduBar titlebarView = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		classId = getIntent().getStringExtra("classId");
		className = getIntent().getStringExtra("className");
		titlebarView.setTitle(className);
		titlebarView.showGrayLine();
        init();
        setlistener();
        getData();
    }

    private void init() {
    	mTabLeft = (TextView) findViewById(R.id.tab_left);
    	mTabRight = (TextView) findViewById(R.id.tab_right);
    	mTabLeft.setText("学生信息");
    	mTabRight.setText("教师信息");
    	// After a recreation, the fragment manager still holds the fragments added earlier.
    	// Picking them up here keeps switchFragment from adding a second copy on top of them.
    	for (Fragment fragment : getSupportFragmentManager().getFragments()) {
    		if (fragment instanceof StudentInfoFrag) {
    			studentInfoFrag = (StudentInfoFrag) fragment;
    		} else if (fragment instanceof TeacherInfoFrag) {
    			teacherInfoFrag = (TeacherInfoFrag) fragment;
    		}
    	}
	}
    
    private void setLeftFrag(){
    	mTabLeft.setSelected(true);
    	mTabRight.setSelected(false);
    	switchFragment(TAB_LEFT);
    		
    }
    private void setRightFrag(){
    	mTabLeft.setSelected(false);
    	mTabRight.setSelected(true);
    	switchFragment(TAB_RIGHT);
    	
    }
    /**
	 * 添加当前的Fragment
	 */
	public void addFragment(Fragment f) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.rl_class_contain, f);
		// commitAllowingStateLoss lets the transaction go through even after the activity's state
		// is saved, at the cost that the change may be lost if the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * 切换Fragment
	 * 
	 * @param index
	 */
	private void switchFragment(int index) {
		
		// The model stays null until getData succeeds, so tab taps before then, or after a failed
		// request, have no effect.
		if (classOfStudentModel == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// The bundle only reaches a fragment when that fragment is first created. A fragment that
		// already exists keeps the model it was given then.
		bundle.putSerializable("classOfStudentModel", classOfStudentModel);
		
		if(index ==TAB_LEFT){
			mFragmentTag = TAB_LEFT;
			if (studentInfoFrag == null) {
				studentInfoFrag = new StudentInfoFrag();
				studentInfoFrag.setArguments(bundle);
				addFragment(studentInfoFrag);
			}
			showFragment(studentInfoFrag);
		}else{
			mFragmentTag = TAB_RIGHT;
			if (teacherInfoFrag == null) {
				teacherInfoFrag = new TeacherInfoFrag();
				teacherInfoFrag.setArguments(bundle);
				addFragment(teacherInfoFrag);
			}
			showFragment(teacherInfoFrag);
		}
	}
    
    private void setlistener() {
    	mTabLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLeftFrag();
			}
		});
		
    	mTabRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRightFrag();
			}
		});
		
	}
    
	private void getData() {
		ClassOfStudentAndParentAndTeacherInfoReq req = new ClassOfStudentAndParentAndTeacherInfoReq();
		req.classId = classId;
		SignGetter.setSign(req);
		DoNetWork netWork = new DoNetWork(this, mHttpConfig, ClassDetailInfoBean.class, req, new DoNetWork.MsgCallback() {
			
			@Override
			public void onResult(boolean isSuccess, Object o) {
				if(isSuccess){
					ClassDetailInfoBean bean = (ClassDetailInfoBean)o;
					// The fetched model takes the class name from the intent before the first
					// fragment is built from it.
					classOfStudentModel = bean.getResult();
					classOfStudentModel.setClassName(className);
					// Selecting the left tab here is what first puts any content on screen.
					setLeftFrag();
				}
			}
		});
		netWork.request("加载中...");
	}
	/**
	 * 显示Fragment
	 * 
	 * @param f
	 */
	public void showFragment(Fragment f) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Every existing fragment is hidden before f is shown, so only f stays visible whichever
		// tab was up before.
		if(null != studentInfoFrag) fragmentTransaction.hide(studentInfoFrag);
		if(null != teacherInfoFrag) fragmentTransaction.hide(teacherInfoFrag);
		fragmentTransaction.show(f);
		fragmentTransaction.commitAllowingStateLoss();
	}
	
}
