/*
 * Shows a paged list of collected homework that can be filtered by course, grade, class, teacher
 * name and date range. onCreate builds the views and then starts three requests: the first
 * homework page, the course list and the grade/class tree. The course dropdown applies its choice
 * at once. The screen popup edits cached grade and class positions and dates, and commits them
 * only on confirm. Each filter change, pull-down refresh, "refuse" broadcast or matching activity
 * result sets pageNo to 1 and calls getHomeWorkCollect, which replaces the list on page 1 and
 * appends to it on later pages.
 */
package com.android.activity.homeworkmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.PersonnelSearchActivity;
import com.android.activity.attendance.adapter.ClassAdapter;
import com.android.activity.attendance.adapter.GradeAdapter;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.activity.homeworkmanage.adapter.SchoolCourseListAdapter;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.activity.homeworkmanage.model.SchoolCourse;
import com.android.activity.homeworkmanage.model.SchoolCourseBean;
import com.android.adapter.HomeWorkAdapter;
import com.android.bean.GetHomeWorksBean;
import com.android.http.reply.GetGradeReq;
import com.android.http.reply.HomeWorkCollectListReq;
import com.android.http.reply.HomeWorkGetCoursesReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DatePick.OnDateTimeSelect;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkCollectActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterLoadListener{

	private AbPullToRefreshView myAbPullToReView;
	/**
	 * 显示所选课程
	 */
	private TextView tv_state;
	private TextView tv_elections;
	private RelativeLayout tvworkState, tvworkScreen;

	private View statusView, electionView;
	private ListView homeWorkList, mlist;
	private HomeWorkAdapter homeWorkAdapter;
	private View mStatusView, mScreenView;
	private SchoolCourseListAdapter madapter;

	/**
	 * Filled by getCourseReq. After a successful reply a synthetic "all" course is inserted at
	 * index 0. The course popup's adapter reads this list directly, so it stays empty until that
	 * reply arrives.
	 */
	private final List<SchoolCourse> courseInfos = new ArrayList<SchoolCourse>();
	/**
	 * Backing list handed to homeWorkAdapter in initView. getHomeWorkCollect clears it when page 1
	 * arrives and appends to it for later pages.
	 */
	private final ArrayList<EduHomeWorkInfo> eduHomeWork = new ArrayList<EduHomeWorkInfo>();
	private ReceiveData receiveData;
	private ImageView mIvPublish;

	/**
	 * Committed filters that are copied into every list request. Null means no value was chosen,
	 * and it is sent as is.
	 */
	private String mCourseId;
	private String mTeacherName;
	private String startTime;
	private String endTime;
	private String mGradeId;
	private String mClassId;
	/**
	 * Grade tree with a synthetic "all grades" entry at index 0, so a grade grid position can be
	 * used directly as an index here.
	 */
	private List<GradeClass> mGgradeBeans = new ArrayList<GradeClass>();
	private TextView mTvSerach;
	/**
	 * Classes of the grade being edited in the screen popup, with "all classes" at index 0.
	 * ClassAdapter is built on this same list, so refreshClassLists changes what the grid shows.
	 */
	private List<ClassInfo> mClassInfos = new ArrayList<ClassInfo>();
	/**
	 * Next page to request, starting at 1. pageCount comes from the last successful reply and
	 * stays 0 until one succeeds.
	 */
	private int pageNo = 1;
	private int pageCount;
	private final int pageSize = 8;
	/**
	 * Committed positions in the course, class and grade lists. The two caches below hold popup
	 * edits that only become current when confirm is pressed.
	 */
	private int currentCoursePosition = 0;
	private int currentClassPosition = 0;
	private int classPositionCache;
	private int gradePositionCache;
	private int currentGradePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before onClick, because the listeners are attached to views it looks
		// up. The three requests are asynchronous, and the first list load has every filter null.
		setContentView(R.layout.homework_collect_activity);		
		initView();
		onClick();
		getHomeWorkCollect(true);
		getCourseReq();
		getGradeClassData();
	}

	private void initView() {
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle(getResources().getString(R.string.homework_collect_title));
		statusView = findViewById(R.id.view_state_xiala);
		electionView = findViewById(R.id.view_elections_xiala);
		myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.homework_manage_view);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tvworkState = (RelativeLayout) findViewById(R.id.tv_homework_status);
		tv_elections = (TextView) findViewById(R.id.tv_elections);
		tvworkScreen = (RelativeLayout) findViewById(R.id.tv_election);
		//设置Header变化颜色
		myAbPullToReView.setOnHeaderRefreshListener(this);
		myAbPullToReView.setOnFooterLoadListener(this);
		myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		//设置Footer变化的颜色 
		myAbPullToReView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		homeWorkList = (ListView) findViewById(R.id.lv_homework_histroy);
		TextView tvEmptyView = (TextView) findViewById(R.id.homework_record_empty);
		homeWorkList.setEmptyView(tvEmptyView);
		mIvPublish = (ImageView) findViewById(R.id.im_add);
		// The adapter is given eduHomeWork itself, so items added later to that list are what
		// setData shows.
		homeWorkAdapter = new HomeWorkAdapter(this, eduHomeWork,true);
		homeWorkList.setAdapter(homeWorkAdapter);
		// Both popup layouts are inflated once and reused on every show, so their text fields keep
		// their values between openings.
		loadStatusDialogLayout();
		loadScreenDialogLayout();
	}

	private void onClick() {
		mIvPublish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomeWorkCollectActivity.this, EvaluationWorkActivity.class);
				// Request code 1060 is matched in onActivityResult, and the list reloads only if
				// the result code is also 1060.
				startActivityForResult(intent, 1060);
			}
		});
		tvworkState.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopuCourse();
			}
		});
		tvworkScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopuScreen();
			}
		});
	}

	private void loadStatusDialogLayout() {
		mStatusView = LayoutInflater.from(this).inflate(R.layout.work_state_list, null);
	}

	private void showPopuCourse() {
		tv_state.setTextColor(getResources().getColor(R.color.tab_blue));
		statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
		mlist = (ListView) mStatusView.findViewById(R.id.work_state_list);
		// A new adapter is built over courseInfos each time the popup opens, so courses that
		// arrived after the last opening are shown.
		madapter = new SchoolCourseListAdapter(this, -1);
		madapter.setList(courseInfos);
		mlist.setAdapter(madapter);
		final PopupWindow popu = new PopupWindow(mStatusView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.showAsDropDown(tvworkState, 17, 0);
		// Highlights the committed course so reopening the popup shows the current choice.
		madapter.setPosition(currentCoursePosition);
		mlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position,long id) {			
			    currentCoursePosition = position;
				SchoolCourse item = madapter.getItem(position);
				// The null branch handles an item the adapter returns as null: it clears the
				// course filter and shows the "all" label.
				if(item != null){
					mCourseId = item.getId();
					tv_state.setText(item.getcName());	
				}else{
					mCourseId = null;
					tv_state.setText(getResources().getString(R.string.all_label));
				}
				madapter.setPosition(position);
				popu.dismiss();
				// Page 1 makes the reply replace the list instead of appending to the old filter's
				// results.
				pageNo = 1;
				getHomeWorkCollect(true);
			}
		});
		popu.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				tv_state.setTextColor(getResources().getColor(R.color.black));
				statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));
			}
		});
	}

	private void loadScreenDialogLayout() {
		mScreenView = LayoutInflater.from(this).inflate(R.layout.homework_coolect_screen, null);
	}

	private void showPopuScreen() {
		tv_elections.setTextColor(getResources().getColor(R.color.tab_blue));
		electionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
		final GridView mGradeGV = (GridView) mScreenView.findViewById(R.id.grade_gridview);
		final GridView mClassGV = (GridView) mScreenView.findViewById(R.id.class_gridview);
		final TextView tvStartTime = (TextView) mScreenView.findViewById(R.id.tv_starttime);
		final TextView tvEndTime = (TextView)mScreenView.findViewById(R.id.tv_endtime);
		final TextView tvpost = (TextView) mScreenView.findViewById(R.id.relation_tv_btn);
		final TextView tvreset = (TextView) mScreenView.findViewById(R.id.reset_tv_btn);
		final RelativeLayout rlStartTime = (RelativeLayout) mScreenView.findViewById(R.id.search_start_time);
		final RelativeLayout rlEndTime = (RelativeLayout) mScreenView.findViewById(R.id.search_end_time);
		final GradeAdapter mGradeAdapter = new GradeAdapter(this, mGgradeBeans);
		final ClassAdapter mClassAdapter = new ClassAdapter(this, mClassInfos);
		RelativeLayout rlTeacherSearch = (RelativeLayout) mScreenView.findViewById(R.id.rl_teacher_search);
		// 10dp of spacing, passed to every grid height calculation in this popup.
		final int demission = Tools.dpToPx(this, 10);
		mTvSerach = (TextView) mScreenView.findViewById(R.id.teacher_search);
		// Shows the committed teacher name. A result from the teacher search screen overwrites
		// only this text, which is committed on confirm.
		mTvSerach.setText(mTeacherName);
		mGradeGV.setAdapter(mGradeAdapter);
		mClassGV.setAdapter(mClassAdapter);
		mGradeAdapter.setExpandeEnable(true);
		mClassAdapter.setExpandeEnable(true);
		tvStartTime.setText(startTime);
		tvEndTime.setText(endTime);
		// The caches are seeded from the committed positions, so closing the popup without
		// confirming leaves the active filter unchanged.
		mGradeAdapter.setSeclection(currentGradePosition);
		gradePositionCache = currentGradePosition;
		classPositionCache = currentClassPosition;
		refreshClassLists(gradePositionCache);
		mClassAdapter.refreshData(mClassInfos);
		mClassAdapter.setSeclection(classPositionCache);
		// Grade position 0 is "all grades", which has no classes to pick, so the class grid is
		// hidden.
		if(gradePositionCache == 0){
			mClassGV.setVisibility(View.GONE);
		}else{
			mClassGV.setVisibility(View.VISIBLE);
		}
		// Sizes each three-column grid to its content so both fit inside the popup.
		Tools.setGridViewHeightBasedOnChildren(mGradeGV, 3,demission);
		Tools.setGridViewHeightBasedOnChildren(mClassGV, 3,demission);
		final PopupWindow popu = new PopupWindow(mScreenView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable());
		// Drops below the course selector with the same offset as the course popup.
		popu.showAsDropDown(tvworkState, 17, 0);
		rlTeacherSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HomeWorkCollectActivity.this, PersonnelSearchActivity.class);
				intent.putExtra("isTeacherSearch", true);
				intent.putExtra("departid","0");
				// Request code 10086 is handled in onActivityResult, which writes the chosen
				// teacher name into mTvSerach.
				startActivityForResult(intent, 10086);
			}
		});
		rlStartTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePick mDP = new DatePick(HomeWorkCollectActivity.this, new OnDateTimeSelect() {
					@Override
					public void OnDateTimeSelect(String yyyy_MM_dd_hh_mm) {
						// The picked value is reformatted with DateUtil.changeDateFormat using the
						// two patterns shown. The field is later read back with the yyyy-MM-dd
						// pattern both here and by Tools.reduceTime.
						tvStartTime.setText(DateUtil.changeDateFormat(yyyy_MM_dd_hh_mm, "yyyy年MM月dd日", "yyyy-MM-dd"));
					}
				});
				mDP.setTimeEnable(false);
				mDP.show(tvworkState);
				// The picker opens on the date already in the field. If the field is empty, it
				// opens on the current time formatted as yyyy-MM-dd HH:mm, with null passed as the
				// pattern.
				if(!TextUtils.isEmpty(tvStartTime.getText().toString())){
					mDP.setDateTime(tvStartTime.getText().toString(), "yyyy-MM-dd");
				}else{
					mDP.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
				}
			}
		});
		rlEndTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePick mDP = new DatePick(HomeWorkCollectActivity.this, new OnDateTimeSelect() {
					@Override
					public void OnDateTimeSelect(String yyyy_MM_dd_hh_mm) {
						// Same conversion as the start date, so both fields hold text in one
						// format for the range check on confirm.
						tvEndTime.setText(DateUtil.changeDateFormat(yyyy_MM_dd_hh_mm, "yyyy年MM月dd日", "yyyy-MM-dd"));
					}
				});
				mDP.setTimeEnable(false);
				mDP.show(tvworkState);
				if(!TextUtils.isEmpty(tvEndTime.getText().toString())){
					mDP.setDateTime(tvEndTime.getText().toString(), "yyyy-MM-dd");
				}else{
					mDP.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
				}
			}
		});
		// Reset changes only the popup's own fields and caches. Nothing reaches the request until
		// confirm is pressed.
		tvreset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//弹出框重置按钮
				mTvSerach.setText(null);
				tvStartTime.setText(null);
				tvEndTime.setText(null);
				gradePositionCache = 0;
				mGradeAdapter.setSeclection(gradePositionCache);
				refreshClassLists(gradePositionCache);
				mClassAdapter.refreshData(mClassInfos);
				classPositionCache = 0;
				// gradePositionCache was just set to 0, so this always takes the branch that hides
				// the class grid.
				if(gradePositionCache == 0){
					mClassGV.setVisibility(View.GONE);
				}else{
					mClassAdapter.setSeclection(classPositionCache);
					mClassGV.setVisibility(View.VISIBLE);
				}
				Tools.setGridViewHeightBasedOnChildren(mGradeGV, 3,demission);
				Tools.setGridViewHeightBasedOnChildren(mClassGV, 3,demission);
			}
		});
		//弹出框确定按钮
		tvpost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
					startTime = tvStartTime.getText().toString();
				}else{
					startTime = null;
				}
				if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
					endTime = tvEndTime.getText().toString();
				}else{
					endTime = null;
				}
				if(TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
					Tools.showToast(R.string.starttime_empty, HomeWorkCollectActivity.this);
					return;
				} 
				if(TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(startTime)){
					Tools.showToast(R.string.endtime_empty, HomeWorkCollectActivity.this);
					return;
				}
				if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
					boolean timeStamp2 = Tools.reduceTime(startTime, endTime, "yyyy-MM-dd");
					if(!timeStamp2){
						Tools.showToast(R.string.endtime_before_starttime, HomeWorkCollectActivity.this);
						return;
					}
				}
				// Empty text becomes null so an unused filter is sent as null rather than as an
				// empty string.
				mTeacherName = TextUtils.isEmpty(mTvSerach.getText().toString())?null:mTvSerach.getText().toString();
				startTime = TextUtils.isEmpty(tvStartTime.getText().toString()) ? null:tvStartTime.getText().toString();
				endTime = TextUtils.isEmpty(tvEndTime.getText().toString()) ? null : tvEndTime.getText().toString();
				// The caches are committed before getSelectGradeClass, which derives the grade and
				// class ids from the committed positions.
				currentGradePosition = gradePositionCache; 
				currentClassPosition = classPositionCache;
				getSelectGradeClass();
				pageNo = 1;
				getHomeWorkCollect(true);
				popu.dismiss();
			}
		});
		//年级监听
		mGradeGV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long postion) {
				if(gradePositionCache != position ){
					gradePositionCache = position;
					mGradeAdapter.setSeclection(gradePositionCache);
					if(position == 0){
						mClassGV.setVisibility(View.GONE);
					}else {
						refreshClassLists(position);
						mClassAdapter.refreshData(mClassInfos);
						mClassAdapter.setSeclection(0);
						classPositionCache = 0;
						mClassGV.setVisibility(View.VISIBLE);
					}
				}
				Tools.setGridViewHeightBasedOnChildren(mGradeGV, 3,demission);
				Tools.setGridViewHeightBasedOnChildren(mClassGV, 3,demission);
			}
		});
		//班级监听
		mClassGV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long postion) {
				if(classPositionCache != position){
					classPositionCache = position;
					mClassAdapter.setSeclection(classPositionCache);
				}
			}
		});
		popu.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				tv_elections.setTextColor(getResources().getColor(R.color.black));
				electionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));
			}
		});
	}
	
	private void getSelectGradeClass() {
		// Both ids are cleared first, so "all" positions produce null filters. Example: grade
		// position 2 with class position 3 gives the id of mGgradeBeans[2] and the class id at
		// index 2 of that grade's own class list.
		mGradeId = null;
		mClassId = null;
		if(currentGradePosition != 0){
			mGradeId = mGgradeBeans.get(currentGradePosition).getGradeId();
			if(currentClassPosition != 0){
				// 班级列表第0项为"全部班级"，对应原始列表需减一
				mClassId = mGgradeBeans.get(currentGradePosition).getClassList().get(currentClassPosition - 1).getClassId();
			}
		}
	}

	private void refreshClassLists(int gradeSeclection) {
		// Until the grade request has filled mGgradeBeans, mClassInfos is left untouched.
		if(mGgradeBeans.size() == 0){
			return ;
		}
			List<ClassInfo> classList = mGgradeBeans.get(gradeSeclection).getClassList();
			mClassInfos.clear();
			mClassInfos.addAll(classList);
			// Prepends "all classes" unless it is already first. The synthetic grade 0 list
			// already starts with it, so nothing is added there, and an empty class list gets no
			// entry. Example: classes A and B become [all classes, A, B].
			if (mClassInfos.size() > 0 && !mClassInfos.get(0).getClassName().equals(getString(R.string.attendance_all_class))) {
				ClassInfo t = new ClassInfo();
				t.setClassName(getString(R.string.attendance_all_class));
				t.setClassId(null);
				mClassInfos.add(0, t);
			}
		
	}

	private void getGradeClassData() {
		GetGradeReq req = new GetGradeReq();
		new DoNetWork(this, mHttpConfig, GradeResult.class, req, new MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				if (success) {
					try {
						GradeResult gradeClassBean = (GradeResult) result;
						// If reading the reply fails, the exception is only printed, and the "all
						// grades" entry below is still added.
						mGgradeBeans.addAll(gradeClassBean.getResult().getGradeList());
					} catch (Exception e) {
						e.printStackTrace();
					}
					GradeClass gc = new GradeClass();
					List<ClassInfo> mCList = new ArrayList<ClassInfo>();
					ClassInfo cia = new ClassInfo();
					cia.setClassId(null);
					cia.setClassName(getString(R.string.attendance_all_class));
					mCList.add(cia);
					gc.setClassList(mCList);
					gc.setGradeId(null);
					gc.setGradeName(getString(R.string.attendance_all_grade));
					// Inserting at index 0 keeps grid positions aligned with the indices used in
					// getSelectGradeClass. If the request fails, nothing is added and the grade
					// grid stays empty.
					mGgradeBeans.add(0, gc);
				}
			}
		}).request(true);
	}
	/**
	 * 获取作业收集课程列表数据
	 */
	private void getCourseReq() {
		HomeWorkGetCoursesReq req = new HomeWorkGetCoursesReq();
		req.schoolId = app.getLoginInfo().getSchool().getId();
		new DoNetWork(this, mHttpConfig, SchoolCourseBean.class, req, new MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				// On success the synthetic "all" course goes to index 0 even if reading the reply
				// throws, so the dropdown always offers at least that entry.
				if (success && result != null) {
					try {
						SchoolCourseBean cb = (SchoolCourseBean) result;
						courseInfos.addAll(cb.getResult());
					} catch (Exception e) {
						e.printStackTrace();
					}
					SchoolCourse course = new SchoolCourse();
					course.setcName(getResources().getString(R.string.all_label));
					courseInfos.add(0, course);
				}
			}
		}).request(true);
	}

	/**
	 * 获取作业收集列表数据
	 * @param process 是否显示加载框
	 */
	private void getHomeWorkCollect(boolean process) {
		// Every committed filter plus the paging fields is copied into the request. The process
		// flag is passed to request to choose whether a loading dialog is shown.
		HomeWorkCollectListReq req = new HomeWorkCollectListReq();
		req.schoolId = app.getLoginInfo().getSchool().getId();
		req.classId = mClassId;
		req.gradeId = mGradeId;
		req.subjectId = mCourseId;
		req.teacherName = mTeacherName;
		req.startDate = startTime;
		req.endDate = endTime;
		req.pageNo = pageNo;
		req.pageSize = pageSize;
		new DoNetWork(this, mHttpConfig, GetHomeWorksBean.class, req, new MsgCallback() {
			@Override
			public void onResult(boolean success, Object result) {
				if (success) {
					GetHomeWorksBean hw = (GetHomeWorksBean) result;
					pageCount = hw.getResult().getPageCount();
					// Page 1 replaces the accumulated list. Later pages append to it, and a null
					// data list adds nothing.
					if(pageNo == 1)eduHomeWork.clear();
					if (hw.getResult().getData() != null) eduHomeWork.addAll(hw.getResult().getData());
					homeWorkAdapter.setData(eduHomeWork);		
				}
				// pageNo moves on only after a successful reply, so it already points at the next
				// page to load. With pageCount 3, pages 1 and 2 raise it to 3, and page 3 raises it
				// to 4, which makes onFooterLoad stop. It is not raised while pageCount is still 0.
				if(success && pageNo <= pageCount){pageNo++;}
				// Both indicators are finished whether or not the request succeeded, so a failed
				// request does not leave a spinner running.
				myAbPullToReView.onHeaderRefreshFinish();
				myAbPullToReView.onFooterLoadFinish();
			}
		}).request(process);
	}

	@Override 
	public void onResume() {
		super.onResume();
		// 注册广播接收者
		initReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the receiver that onResume registered.
		unregisterReceiver(receiveData);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pull-down always reloads from the first page without a loading dialog.
		pageNo = 1;
		getHomeWorkCollect(false);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// pageNo already holds the next page to request, so once it goes past pageCount there is
		// nothing more to load. The footer must still be finished here, because no request will
		// finish it.
		if(pageNo > pageCount){
			Tools.showToast("没有数据啦~", HomeWorkCollectActivity.this);
			myAbPullToReView.onFooterLoadFinish();
		}else{
			getHomeWorkCollect(false);	
		}
		
	}
	/**
	 * 广播接收者，拒绝后刷新界面
	 */
	public class ReceiveData extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "refuse" flag triggers a reload from page 1. Any other flag is ignored.
			String str = intent.getStringExtra("flag");
			if("refuse".equals(str)){// 拒绝
				pageNo = 1;
				getHomeWorkCollect(true);
			}
		}
	}
	
	/*
	 * 注册广播接收者
	 */
	@Override
	public void initReceiver() {
		if(receiveData == null){
			// Listens only for this action, which is sent elsewhere when homework is refused.
			IntentFilter intentFilter = new IntentFilter("com.emb.android.homeworkrefuse");
			receiveData = new ReceiveData();
			registerReceiver(receiveData, intentFilter);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1060:
			// The publish screen must return 1060 as the result code for the list to be reloaded.
			if(resultCode == 1060){
				pageNo = 1;
				getHomeWorkCollect(true);
			}
			break;
		case 10086:
			if (resultCode == 10086) {
				// mTvSerach is assigned only when the screen popup is first opened, so a result
				// that arrives before that is dropped.
				if (mTvSerach != null) {
					mTvSerach.setText(data.getStringExtra("teachername"));
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
