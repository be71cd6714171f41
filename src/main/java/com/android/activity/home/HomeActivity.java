package com.android.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.activity.BaseActivity;
import com.android.activity.WebViewActivity;
import com.android.activity.appoin.AppoinManageActivity;
import com.android.activity.attendance.AttendanceFragActivity;
import com.android.activity.attendance.TeacherAttendanceActivity;
import com.android.activity.classcall.ClassCallActivity;
import com.android.activity.classmanage.ClassManageActivity;
import com.android.activity.classshow.ClassShowActivity;
import com.android.activity.course.NewCourseManageActivity;
import com.android.activity.faxian.FaxianNewSchoolActivity;
import com.android.activity.faxian.FaxianNewsEduActivity;
import com.android.activity.homeworkmanage.EvaluationWorkActivity;
import com.android.activity.homeworkmanage.HomeWorkRecordActivity;
import com.android.activity.message.MessageCenterActivity;
import com.android.activity.message.model.NewMessageInfo;
import com.android.activity.newnotice.NewNoticeManageActivity;
import com.android.activity.newnotice.classnotice.bean.NoreadNoticeNumBean;
import com.android.activity.oa.askforleave.student.LeaveApproveStudentActivity;
import com.android.activity.oa.contacts.ContactsMainActivity;
import com.android.activity.outsideschooperformance.OutsideSchoolActivity;
import com.android.activity.preparelessons.PrepareLessonsAcitivity;
import com.android.activity.statistics.ApplicationStatisticsActivity;
import com.android.activity.studentmanage.ExamQueryActivity;
import com.android.app.EbmApplication;
import com.android.bean.RollImageBean;
import com.android.bean.newbean.MessageBean;
import com.android.capture.TeacherCaptureActivity;
import com.android.http.reply.GetNoreadNoticeNumReq;
import com.android.http.reply.NewMessageReq;
import com.android.http.reply.RollImageReq;
import com.android.model.login.ClassListInfo;
import com.android.util.SharedPreUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.MediaUtil;
import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.model.ImageInfo;
import com.velsavo.jujianglibs.util.AdGallery;
import com.velsavo.jujianglibs.util.AdGalleryHelper;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.DragGridView;
import com.velsavo.jujianglibs.widget.adapters.DragAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

	private AdGallery adGallery;
	private AdGalleryHelper adGalleryHelper;
	private DragGridView gridView;
	private ArrayList<ImageInfo> mAdpictureList;
	private RelativeLayout adContainer;
	private RelativeLayout releatImage;
	private RelativeLayout mMessageView;
	private EduBar eb;
	private ScrollView mScrollView;
	private RelativeLayout classCall, classShow, rlreleseNotice;
	private MyReceiver receiver;
	private ArrayList<ClassListInfo> classInfoList = new ArrayList<ClassListInfo>();
	private int[] icon = { R.drawable.home_noticemanage_icon, // 通知管理
			R.drawable.home_prepare_lessons_icon, // 备课系统
			R.drawable.home_homeworkmanage_icon, // 作业管理
			R.drawable.btn_attendance, // 老师考勤
			R.drawable.home_attendance_icon, // 班级考勤
			R.drawable.home_attendance_access_icon, // 考勤记录查询
			R.drawable.home_contacts_icon, // 通讯录
			R.drawable.home_leavemanage_icon, // 请假管理
			R.drawable.home_appoint_manage, // 预约管理
			R.drawable.home_classinfo_icon, // 班级中心
			R.drawable.home_familyshow_icon, // 家长反馈
			R.drawable.home_resultmanage_icon, // 成绩管理
			R.drawable.home_application_statis, // 应用统计
			R.drawable.home_rewardmanage_icon, // 荣誉墙
			R.drawable.home_growup_icon, // 校外表现
			R.drawable.home_syllabus_icon };// 课程资讯
	private String[] iconName = null;
	private final String MENU_TEXT = "item_text";
	private final String MENU_IMAGE = "item_image";
	private DragAdapter mDragAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		eb = new EduBar(EduBar.HEADER_STYLE_HOME_WITH_CODE, this);
		eb.setTitle("爱进步");
		addScaleCodeButton();
		classInfoList = ((EbmApplication) getApplication()).getLoginInfo()
				.getClasses();
		initView();
		iconName = new String[] {
				getResources().getString(R.string.home_notice_manage),
				getResources().getString(R.string.home_prepare_lesson),
				getResources().getString(R.string.home_homework_manage),
				getResources().getString(R.string.home_teacher_attendance),
				getResources().getString(
						R.string.home_attendance_statis_classroom),
				getResources().getString(
						R.string.home_attendance_records_access_menu),
				getResources().getString(R.string.home_contacts),
				getResources().getString(R.string.home_leave_manage),
				getResources().getString(R.string.home_appointment_manage),
				getResources().getString(R.string.home_class_info),
				getResources().getString(R.string.home_family_performance),
				getResources().getString(R.string.home_result_manage) ,
				getResources().getString(R.string.home_application_statis),
				getResources().getString(R.string.home_reward_manage), 
				getResources().getString(R.string.home_growup_performance),
				getResources().getString(R.string.home_syllabus_info)};
		permissionDministration();
		getRollImage();
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter("com.velsavo.android.jpush");
		registerReceiver(receiver, filter);
		doRecord();
		setListener();
	}

	private void setListener() {
		eb.mMessageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, MessageCenterActivity.class);
				startActivity(intent);
			}
		});
	}

	// 预录音
	private void doRecord() {
		try {
			MediaUtil mediaUtil = new MediaUtil(new RecordCallback() {

				@Override
				public void onVolumeChanger(int arg0) {

				}

				@Override
				public void onTimeChange(int arg0) {

				}

				@Override
				public void onRecordEnd(String arg0) {

				}

				@Override
				public void onError(String arg0) {

				}
			});
			mediaUtil.setShowToast(false);
			mediaUtil.start(this);
			mediaUtil.stopRecord();
		} catch (Exception e) {

		}
	}

	private void initView() {
		adContainer = (RelativeLayout) findViewById(R.id.ad_container);
		releatImage = (RelativeLayout) findViewById(R.id.releatImage);
		mMessageView = (RelativeLayout) findViewById(R.id.header_message_view);
		gridView = (DragGridView) findViewById(R.id.gv_home);

		classCall = (RelativeLayout) findViewById(R.id.rl_one);
		classShow = (RelativeLayout) findViewById(R.id.rl_two);
		rlreleseNotice = (RelativeLayout) findViewById(R.id.rl_three);
		mScrollView = (ScrollView) findViewById(R.id.sv_home);

		eb.updateMessageNum(0);

		classCall.setOnClickListener(new ClassCallOnclick());
		classShow.setOnClickListener(new ClassShowOnclick());
		rlreleseNotice.setOnClickListener(new ReleaseNoticeOnclick());

		gridView.setScrollEnable(false);
		gridView.setScrollView(mScrollView);
	}

	private void permissionDministration() {// 权限
		List<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < icon.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(MENU_IMAGE, icon[i]);
			map.put(MENU_TEXT, iconName[i]);
			lstImageItem.add(map);
		}

		if (!check.contrastAuth(1000)) {// 消息
			mMessageView.setVisibility(View.GONE);
		}

		if (!check.contrastAuth(400)) {// 通知
			int index = getListIndex(lstImageItem, getResources()
					.getString(R.string.home_notice_manage));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}

		if (!check.contrastAuth(500) && !check.contrastAuth(503)) {// 作业管理
			int index = getListIndex(lstImageItem, getResources()
					.getString(R.string.home_homework_manage));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		
		if (!check.contrastAuth(1400)) {// 课程成绩
			int index = getListIndex(lstImageItem, getResources()
					.getString(R.string.home_result_manage));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}

		if (!check.contrastAuthAnyone(604, 602, 603)) {// 考勤统计
			int indexSchool = getListIndex(
					lstImageItem,
					getResources().getString(
							R.string.home_attendance_statis_classroom));
			if (indexSchool != -1) {// 存在就移除
				lstImageItem.remove(indexSchool);
			}
		}
		
		if(!check.contrastAuth(605)){//考勤记录查询
			int indexSchool = getListIndex(lstImageItem, getResources()
					.getString(R.string.home_attendance_records_access_menu));
			if (indexSchool != -1) {// 存在就移除
				lstImageItem.remove(indexSchool);
			}
		}
		
		int index = getListIndex(lstImageItem, getResources().getString(R.string.home_growup_performance));
		if(index != -1){
			lstImageItem.remove(index);
		} 
		
		if (!check.contrastAuth(800)) {// 班级中心
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_class_info));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}

		if (!check.contrastAuth(1900)
				|| !check.contrastAuth(900)) {// 课程表
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_syllabus_info));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		
		int inDex = getListIndex(lstImageItem, getResources()
				.getString(R.string.home_reward_manage));
		if (inDex != -1) {// 存在就移除
			lstImageItem.remove(inDex);
		}

		if(!check.contrastAuth(2000)){
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_leave_manage));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		
		if(!check.contrastAuth(2100)){//家长反馈
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_family_performance));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		
		//隐藏通知公告和教育资讯
		if(!check.contrastAuth(701)){//通知公告
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_school));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		if(!check.contrastAuth(701)){
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_edu));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		
		
		if(!check.contrastAuth(1500)){//通讯录
			index = getListIndex(lstImageItem,
					getResources().getString(R.string.home_contacts));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		if(!check.contrastAuth(1800)){//预约管理
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_appointment_manage));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		
		if(!check.contrastAuth(1700)){//应用统计
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_application_statis));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		
		if(!check.contrastAuth(2200)){//备课系统
			index = getListIndex(lstImageItem, getResources().getString(R.string.home_prepare_lesson));
			if (index != -1) {// 存在就移除
				lstImageItem.remove(index);
			}
		}
		
		final Gson gson = new Gson();
		mDragAdapter = new DragAdapter(HomeActivity.this,getMenuList(lstImageItem));
		gridView.setAdapter(mDragAdapter);
		Tools.setGridViewHeightBasedOnChildren(gridView, 3);
		gridView.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				String tempStr = menuList.get(from);
				if (from < to) {
					for (int i = from; i < to; i++) {
						Collections.swap(menuList, i, i + 1);
					}
				} else if (from > to) {
					for (int i = from; i > to; i--) {
						Collections.swap(menuList, i, i - 1);
					}
				}
				menuList.set(to, tempStr);
				// 保存拖动后的菜单顺序
				SharedPreUtil.setStringShared(app.getLoginInfo().getUserId(),gson.toJson(menuList), getApplicationContext());
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long rowid) {
				
				String item_text = (String) ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("item_text");
				if (item_text.equals(getResources().getString(R.string.home_notice_manage))) {
					startActivity(new Intent(HomeActivity.this,NewNoticeManageActivity.class));
				} else if (item_text.equals(getResources().getString(R.string.home_homework_manage))) {
					startActivity(new Intent(HomeActivity.this,HomeWorkRecordActivity.class));
				} else if (item_text.equals(getResources().getString(R.string.home_teacher_attendance))) {
					startActivity(new Intent(HomeActivity.this,TeacherAttendanceActivity.class));
				} else if (item_text.equals(getResources().getString(R.string.home_result_manage))) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),ExamQueryActivity.class);
					intent.putExtra("title", getString(R.string.home_course_result));
					intent.putExtra("type", 2);
					startActivity(intent);
				
				} else if (item_text.equals(getResources().getString(R.string.home_attendance_records_access_menu))) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),AttendanceFragActivity.class);
					intent.putExtra("action", "access");
					startActivity(intent);
				} else if (item_text.equals(getResources().getString(R.string.home_attendance_statis_classroom))) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),AttendanceFragActivity.class);
					intent.putExtra("action", "attendance");
					intent.putExtra("permission_teacher", check.contrastAuth(602));
					startActivity(intent);
				
				} else if (item_text.equals(getResources().getString(R.string.home_growup_performance))) {
				
				} else if (item_text.equals(getResources().getString(R.string.home_class_info))) {
					startActivity(new Intent(HomeActivity.this,ClassManageActivity.class));
				} else if (item_text.equals(getResources().getString(R.string.home_syllabus_info))) {
					startActivity(new Intent(HomeActivity.this,NewCourseManageActivity.class));
				
				} else if (item_text.equals(getResources().getString(R.string.home_reward_manage))) {
				
				} else if (item_text.equals(getResources().getString(R.string.home_leave_manage))) {
					startActivity(new Intent(HomeActivity.this,LeaveApproveStudentActivity.class));
				} else if (item_text.equals(
						getResources().getString(R.string.home_family_performance))) {// 家长反馈
					
					if(null == app.getLoginInfo().getClasses()
							|| app.getLoginInfo().getClasses().size()==0){
						Tools.showToast("您还没有分配班级或任教科目", HomeActivity.this);
					}else{
						startActivity(new Intent(HomeActivity.this, OutsideSchoolActivity.class));
					}
				} else if(item_text.equals(
						getResources().getString(R.string.home_school))){
					startActivity(new Intent(HomeActivity.this, FaxianNewSchoolActivity.class));
				} else if(item_text.equals(
						getResources().getString(R.string.home_edu))){
					startActivity(new Intent(HomeActivity.this, FaxianNewsEduActivity.class));
				} else if (item_text.equals(getResources().getString(R.string.home_appoin))) {
					startActivity(new Intent(HomeActivity.this, AppoinManageActivity.class));
				} else if (item_text.equals(getResources().getString(R.string.home_application_statis))){					
					startActivity(new Intent(HomeActivity.this, ApplicationStatisticsActivity.class));
				} else if (item_text.equals(getResources().getString(R.string.home_appointment_manage))){
					startActivity(new Intent(HomeActivity.this, AppoinManageActivity.class));
				} else if (getResources().getString(R.string.home_contacts).equals(item_text)) {
					startActivity(new Intent(HomeActivity.this, ContactsMainActivity.class));
				}else if (getResources().getString(R.string.home_prepare_lesson).equals(item_text)) {
					startActivity(new Intent(HomeActivity.this, PrepareLessonsAcitivity.class));
				}
			}
		});
	}
	
	private List<String> menuList = new ArrayList<String>();
	private List<HashMap<String, Object>> getMenuList(List<HashMap<String, Object>> menus){
		Gson gson = new Gson();
		List<String> menuCache = null;
		List<HashMap<String, Object>> list = null;
		try{
			menuCache = gson.fromJson(SharedPreUtil
					.getStringShared(app.getLoginInfo().getUserId(),
							getApplicationContext()),
					new TypeToken<List<String>>(){}.getType());
		}catch(Exception e){}
		
		if(null != menuCache){
			for(String key : menuCache){//放入缓存里的
				for(HashMap<String, Object> hash : menus){
					String name = (String)hash.get(MENU_TEXT);
					if(key.equals(name)){
						menuList.add(key);
						break;
					}
				}
			}//end
			List<String> menuExtraItems = new ArrayList<>();//累加没缓存到的项目
			for(HashMap<String, Object> hash : menus){
				String name = (String)hash.get(MENU_TEXT);
				boolean flag = false;
				for(String key : menuCache){
					if(key.equals(name)){
						flag = true;
						break;
					}
				}
				if(!flag){
					menuExtraItems.add(name);
				}
			}//end
			
			if(menuExtraItems.size() != 0){
				menuList.addAll(menuExtraItems);
			}
			
			list = new ArrayList<HashMap<String, Object>>();//顺序按menuList里面的顺序
			for(String key : menuList){
				for(HashMap<String, Object> hash : menus){
					String name = (String)hash.get(MENU_TEXT);
					if(key.equals(name)){
						list.add(hash);
						break;
					}
				}
			}//end
		}else{
			for(HashMap<String, Object> hash : menus){
				menuList.add((String)hash.get(MENU_TEXT));
			}
			list = menus;
		}
		return list;
	}

	/**
	 * 获得滚动图片
	 */
	private void getRollImage() {
		RollImageReq req = new RollImageReq();
		SignGetter.setSign(req);
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,RollImageBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					RollImageBean rollBean = (RollImageBean) obj;
					mAdpictureList = rollBean.getResult();
					if (mAdpictureList.size() != 0) {
						adGalleryHelper = new AdGalleryHelper(HomeActivity.this, mAdpictureList, 3000, true);
						adContainer.addView(adGalleryHelper.getLayout());
						adGallery = adGalleryHelper.getAdGallery();
						adGallery.setAdOnItemClickListener(new AdGallery.OnAdItemClickListener() {

							@Override
							public void setItemClick(int position) {
								try {
									ImageInfo info = mAdpictureList.get(position);
									Intent intent = new Intent();
									intent.putExtra("url", StringUtil.toJsonSpeCharacter(info.getUrl()));
									intent.putExtra("title", info.getTitle());
								    intent.putExtra("imgUrl", info.getCover());
									intent.setClass(getApplication(),WebViewActivity.class);
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			}
		});
		doNetWork.setDialogEnable(false);
		doNetWork.request();
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onResume() {
		super.onResume();
		loadMessageNum();
		classNoticeMessageNum();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadMessageNum();
		}
	}

	private void loadMessageNum() {
		NewMessageReq req = new NewMessageReq();
		SignGetter.setSign(req);
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,MessageBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					List<NewMessageInfo> list = new ArrayList<NewMessageInfo>();
					MessageBean bean = (MessageBean) obj;
					List<NewMessageInfo> infoList = bean.getResult();
					int num = 0;
					for (int i = 0; i < infoList.size(); i++) {
						num += infoList.get(i).getNoRead();
					}
					eb.updateMessageNum(num);
				}
			}
		});
		doNetWork.setDialogEnable(false);
		doNetWork.request();
	}
	
	private int getListIndex(List<HashMap<String, Object>> list,String name){
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = list.get(i);
			if (name.equals(map.get(MENU_TEXT))) {
				index = i;
			}
		}
		return index;
	}
	
	/**
	 * 班级通告数量
	 */
	private void classNoticeMessageNum() {
		GetNoreadNoticeNumReq req = new GetNoreadNoticeNumReq();
		SignGetter.setSign(req);
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,
				NoreadNoticeNumBean.class, req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							NoreadNoticeNumBean bean = (NoreadNoticeNumBean) obj;
							int noreadNoticeNum = bean.getResult().getNoredNum();
							mDragAdapter.setNoReadNum(noreadNoticeNum);
							mDragAdapter.notifyDataSetChanged();
						}
					}
				});
		doNetWork.setDialogEnable(false);
		doNetWork.request();
	}

	class ReleaseNoticeOnclick implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			if (classInfoList.size() <= 0) {
				Tools.showToast("班级为空，不能布置作业", HomeActivity.this);
			} else {
				Intent intent = new Intent();
				intent.setClass(getApplication(), EvaluationWorkActivity.class);
				intent.putExtra("from_home", true);
				startActivity(intent);
			}
		}
	}
	
	class ClassCallOnclick implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(getApplication(), ClassCallActivity.class);
			startActivity(intent);
		}
	}
	
	class ClassShowOnclick implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(getApplication(), ClassShowActivity.class);
			startActivity(intent);
		}
	}
	
	private void addScaleCodeButton() {
		eb.mScaleCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HomeActivity.this, TeacherCaptureActivity.class);
				startActivity(intent);
			}
		});
	}
}
