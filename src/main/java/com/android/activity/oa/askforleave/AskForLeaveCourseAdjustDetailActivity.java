/*
 * Shows one course-adjustment record of a leave request and lets the responsible teacher readjust
 * the courses or send the adjustment notice. The record is fetched by the id passed in the
 * starting Intent. onCreate reads the extras, builds the views, wires the buttons and then
 * requests the detail. Each successful response goes through setData, which fills the header
 * fields, decides which buttons show and refills the list that the adapter displays. A successful
 * notify, or an OK return from the adjust screen, sets needNotifyUpdate and loads the detail
 * again; doFinish reports RESULT_OK to the caller only when that flag is set.
 */
package com.android.activity.oa.askforleave;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.oa.askforleave.adapter.AskForLeaveCourseAdjustDetailAdapter;
import com.android.activity.oa.askforleave.bean.CourseAdjustDetailBean;
import com.android.activity.oa.askforleave.model.CourseAdjustCourseInfo;
import com.android.activity.oa.askforleave.model.CourseAdjustDetail;
import com.android.activity.oa.askforleave.model.LeaveOperaResult;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.http.reply.LeaveCourseAdjustDetailReq;
import com.android.http.reply.LeaveCourseAdjustNotifyReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.AutoHeightListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AskForLeaveCourseAdjustDetailActivity extends BaseActivity {
	/**
	 * 头像的默认图片
	 */
	private final int DEFAULT_ICON = R.drawable.default_head_icon;
	/**
	 * 调整课程的id
	 */
	private String mCourseAdjustId;
	/**
	 * 请假id
	 */
	private int mLeaveId;
	/**
	 * 是否需要通知界面进行刷新
	 */
	private boolean needNotifyUpdate = false;
	/**
	 * 显示头像的图片默认配置
	 */
	private DisplayImageOptions mDefaultOptions;
	/**
	 * 头像
	 */
	private CircleImageView mCivPhoto;
	/**
	 * 名字
	 */
	private TextView mTvName;
	/**
	 * 假期类型
	 */
	private TextView mTvLeaveType;
	/**
	 * 假期时长
	 */
	private TextView mTvLeaveDuration;
	/**
	 * 开始时间
	 */
	private TextView mTvLeaveStartTime;
	/**
	 * 结束时间
	 */
	private TextView mTvLeaveEndTime;
	/**
	 * 申请时间
	 */
	private TextView mTvLeaveCreateTime;
	/**
	 * 请假状态
	 */
	private TextView mTvLeaveApproveStatus;
	/**
	 * 申请时间所在行
	 */
	private LinearLayout mLlCreateTime;
	/**
	 * 审批状态所在行
	 */
	private LinearLayout mLlApproveStatus;
	/**
	 * 调整
	 */
	private TextView mBtnCourseReadjust;
	/**
	 * 通知
	 */
	private TextView mBtnCourseNotify;
	/**
	 * 调整详情列表
	 */
	private AutoHeightListView mLvLeaveCourse;
	/**
	 * 调整课程详情
	 */
	private CourseAdjustDetail mAdjustDetail;
	/**
	 * 可伸缩界面
	 */
	private ScrollView mScrollView;
	/**
	 * 是否来自于消息
	 */
	private boolean isFromMessageCenter = false;
	/**
	 * 请假明细
	 */
	private final List<CourseAdjustCourseInfo> mAdjustCourseInfos = new ArrayList<CourseAdjustCourseInfo>();
	/**
	 * 请假明细的适配器
	 */
	private AskForLeaveCourseAdjustDetailAdapter mAdapter;
	/**
	 * 头部的标题栏
	 */
	private EduBar mEduBar;
	public static final int RESULT_COURSE_DETAIL = 0X94;
	/**
	 * Extra keys shared with callers and the adjust screen: COURSE_DETAIL_ID carries the
	 * adjustment id as a String, COURSE_DETAIL_LEAVE_ID the leave id as an int.
	 */
	public static final String COURSE_DETAIL_ID = "id";
	public static final String COURSE_DETAIL_LEAVE_ID = "leave_id";
	public static final String COURSE_DETAIL_FROM_MSM = "from_message";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_ask_for_leave_course_adjust_detail_activity);
		// 是否来自于消息界面
		isFromMessageCenter = getIntent().getBooleanExtra(COURSE_DETAIL_FROM_MSM,false);
		mCourseAdjustId = getIntent().getStringExtra(COURSE_DETAIL_ID);
		// Defaults to -1 when absent, and the value is passed on unchanged to the adjust screen.
		mLeaveId = getIntent().getIntExtra(COURSE_DETAIL_LEAVE_ID, -1);
		// Only the adjustment id is required, and requestCourseAdjustDetail parses it with
		// Integer.parseInt, so it must be a decimal int string; returning here keeps initView from
		// running on a finishing screen.
		if (mCourseAdjustId == null) {
			Tools.showToast(R.string.data_error, getApplicationContext());
			 finish();
			 return;
		}
		// Order matters: listeners attach to views found in initView, and the request comes last
		// because its callback fills the adapter created there.
		initView();
		initLinstener();
		requestCourseAdjustDetail();
	}

	private void initView() {
		// 初始化头部
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		mEduBar.setTitle(getResources().getString(R.string.oa_ask_for_leave_course_detail));
		mScrollView = (ScrollView) findViewById(R.id.sv_leave_course_detail);
		mCivPhoto = (CircleImageView) findViewById(R.id.civ_leave_course_person_info_photo);
		mTvName = (TextView) findViewById(R.id.tv_leave_course_person_info_name);
		mTvLeaveType = (TextView) findViewById(R.id.tv_oa_leave_course_detail_type);
		mTvLeaveDuration = (TextView) findViewById(R.id.tv_oa_leave_course_detail_duration);
		mTvLeaveStartTime = (TextView) findViewById(R.id.tv_oa_leave_course_detail_start_time);
		mTvLeaveEndTime = (TextView) findViewById(R.id.tv_oa_leave_course_detail_end_time);
		mTvLeaveCreateTime = (TextView) findViewById(R.id.tv_oa_leave_course_detail_create_time);
		mTvLeaveApproveStatus = (TextView) findViewById(R.id.tv_oa_leave_course_detail_approve_status);
		mLlCreateTime = (LinearLayout) findViewById(R.id.ll_oa_leave_course_detail_create_time);
		mLlApproveStatus = (LinearLayout) findViewById(R.id.ll_oa_leave_course_detail_approve_status);
		mBtnCourseReadjust = (Button) findViewById(R.id.btn_oa_ask_for_leave_course_readjust);
		mBtnCourseNotify = (Button) findViewById(R.id.btn_oa_ask_for_leave_course_notify);
		mLvLeaveCourse = (AutoHeightListView) findViewById(R.id.lv_oa_leave_course_detail_program_list);
		// The empty view appears whenever the list has no rows, for example when filtering in
		// setData keeps none.
		mLvLeaveCourse.setEmptyView(findViewById(R.id.tv_oa_leave_course_detail_empty));
		disableAutoScrollToBottom();
		// The adapter holds this same list instance, so setData only clears and refills it in
		// place and never replaces it.
		mAdapter = new AskForLeaveCourseAdjustDetailAdapter(this, mAdjustCourseInfos);
		mLvLeaveCourse.setAdapter(mAdapter);
		mDefaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).cacheInMemory(true)
				.showImageForEmptyUri(DEFAULT_ICON)
				.showImageOnFail(DEFAULT_ICON).build();
		// 如果是从消息界面进入时候，不显示创建时间，审批状态，否则显示
		if(isFromMessageCenter){
			mLlCreateTime.setVisibility(View.GONE);
			mLlApproveStatus.setVisibility(View.GONE);
		}else{
			mLlCreateTime.setVisibility(View.VISIBLE);
			mLlApproveStatus.setVisibility(View.VISIBLE);
		}
	}

	private void initLinstener() {
		mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doFinish();
			}
		});
		// 调整
		mBtnCourseReadjust.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AskForLeaveCourseAdjustDetailActivity.this,
						AskForLeaveCourseAdjustActivity.class);
				// The id is sent as a String to match the getStringExtra read in onCreate, and
				// onActivityResult matches request code 369.
				intent.putExtra(COURSE_DETAIL_ID, String.valueOf(mAdjustDetail.getId()));
				intent.putExtra(COURSE_DETAIL_LEAVE_ID, mLeaveId);
				startActivityForResult(intent, 369);
			}
		});
		// 发送通知
		mBtnCourseNotify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doNotify(mAdjustDetail.getId());
			}
		});
	}

	private void setData(CourseAdjustDetail detail) {
		if (detail != null) {
			// The default head icon is shown when the image URI is empty or loading fails.
			ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(detail.getOperImage()), mCivPhoto,mDefaultOptions);
			mTvName.setText(detail.getUserName());
			mTvLeaveType.setText(detail.getVacationTypeName());
			mTvLeaveStartTime.setText(detail.getBeginTime());
			mTvLeaveEndTime.setText(detail.getEndTime());
			mTvLeaveCreateTime.setText(detail.getCreateTime());
			mTvLeaveDuration.setText(AskForLeaveUtils.subZeroAndDot(detail.getWorkDays()) + "天");
			mTvLeaveApproveStatus.setText(detail.getNoticeStatusName());
			// Made visible first, then hidden again below when the record cannot be adjusted; for
			// example, noticeStatus 1 hides both buttons even for the manager.
			mBtnCourseReadjust.setVisibility(View.VISIBLE);
			// 超过调整时间、已通知、课程数量为0或当前老师不是负责人时不可调整，否则可调整
			if (detail.isOverSchedulerTime() || detail.getNoticeStatus() == 1|| detail.getCourseCount() == 0||!AskForLeaveUtils.teacherId.equals(detail.getManagerId())) {
				// 不可调整
				mBtnCourseNotify.setVisibility(View.GONE);
				mBtnCourseReadjust.setVisibility(View.GONE);
			} else {
				mBtnCourseReadjust.setVisibility(View.VISIBLE);
				mBtnCourseNotify.setVisibility(View.VISIBLE);
			}
			// A noticeStatus of 1 is shown in blue, and any other value in red.
			if (detail.getNoticeStatus() == 1) {
				// 状态显示为已通知
				mTvLeaveApproveStatus.setTextColor(getResources().getColor(R.color.tab_blue));
			} else {
				mTvLeaveApproveStatus.setTextColor(getResources().getColor(R.color.regist_btn_red));
			}
			// Cleared before refilling, so reloads after a notify or readjust do not duplicate
			// rows.
			mAdjustCourseInfos.clear();
			//来自于消息界面且请假人不是当前用户时，只显示与当前用户相关的明细
			if(isFromMessageCenter&&!AskForLeaveUtils.userId.equals(detail.getUserId())){
				// Hidden here as well as in initView, because each reload decides visibility again
				// from the current record.
				mLlCreateTime.setVisibility(View.GONE);
				mLlApproveStatus.setVisibility(View.GONE);
				//需要进行过滤，只显示to_user_id和当前的userId相同
				if(detail.getList()!=null){
					for(CourseAdjustCourseInfo courseInfo:detail.getList()){
						// The try covers each item on its own, so one failing item does not stop
						// the rest from being checked.
						try {
							if(AskForLeaveUtils.userId.equals(courseInfo.getToUserId())){
								mAdjustCourseInfos.add(courseInfo);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}else{
				// Restores the rows that the other branch may hide, so the screen matches the
				// latest record.
				mLlCreateTime.setVisibility(View.VISIBLE);
				mLlApproveStatus.setVisibility(View.VISIBLE);
				mAdjustCourseInfos.addAll(detail.getList());
			}
			// 通知数据更新
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 请求调整课程详情
	 */
	private void requestCourseAdjustDetail() {
		LeaveCourseAdjustDetailReq req = new LeaveCourseAdjustDetailReq();
		// The id is parsed on every call, including reloads, from the string read in onCreate.
		req.id = Integer.parseInt(mCourseAdjustId);
		req.schoolId = app.getLoginInfo().getSchool().getId();
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,
				CourseAdjustDetailBean.class, req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuccess, Object result) {
						// A failed request does nothing in this callback; the fail-dialog dismiss
						// listener below closes the screen instead.
						if (isSuccess && result != null) {
							try {
								CourseAdjustDetailBean bean = (CourseAdjustDetailBean) result;
								// Kept for the button handlers, which read its id.
								mAdjustDetail = bean.getResult();
								setData(mAdjustDetail);
							} catch (Exception e) {
								// Any exception while casting or filling the views closes the
								// screen after a data_error toast.
								e.printStackTrace();
								Tools.showToast(R.string.data_error,getApplicationContext());
								finish();
							}
						}
					}
				});
		//当获取失败时候，点击对话框的消失直接退出界面
		doNetWork.setOnFailDialogDismissLisenter(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Registered on every request, so a failed reload after a notify or readjust also
				// closes the screen.
				finish();
			}
			
		});
		doNetWork.request(true);
	}

	/**
	 * 发送通知
	 * 
	 * @param id
	 *            调整课程的ID
	 */
	private void doNotify(int id) {
		LeaveCourseAdjustNotifyReq req = new LeaveCourseAdjustNotifyReq();
		req.id = id;
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig,LeaveOperaResult.class, req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuccess, Object result) {
						if (isSuccess && result != null) {
							LeaveOperaResult leaveOperaResult = (LeaveOperaResult) result;
							if(leaveOperaResult!=null&&leaveOperaResult.getResult()!=null){
								// 成功，刷新界面
								if (1 == leaveOperaResult.getResult().getStatus()) {
									// Status 1 counts as success; the flag is set before
									// reloading, so the caller is told of the change even if the
									// reload later fails.
									needNotifyUpdate = true;
									requestCourseAdjustDetail();// 通知成功，重新获取调整详情
								}
								// The server message is shown for every status, success or not.
								Tools.showToast(leaveOperaResult.getResult().getMsg(),getApplicationContext());
							}
							
						} else {
							// Shown when the request did not succeed or returned no result.
							Tools.showToast(R.string.request_fail,
									getApplicationContext());
						}
					}
				});
		// The string is the progress text shown while the notice is being sent.
		doNetWork.request("正在发送通知，请稍后");
	}

	/**
	 * 关闭可伸缩控件自动聚焦，否则造成自动滑动到底部的结果
	 */
	private void disableAutoScrollToBottom() {
		// With FOCUS_BEFORE_DESCENDANTS the ScrollView itself takes focus before its children.
		mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mScrollView.setFocusable(true);
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch moves focus back to the touched view; returning false leaves the
				// event to normal scrolling.
				v.requestFocusFromTouch();
				return false;
			}
		});
	}
	@Override
	public void onBackPressed() {
		// doFinish sets the result before the default back handling runs.
		doFinish();
		super.onBackPressed();
	}
	private void doFinish(){
		// The result is set only after a successful notify or readjust; otherwise the caller gets
		// the default result.
		if (needNotifyUpdate) {
			this.setResult(RESULT_OK, getIntent());
		}
		this.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A null intent is ignored even with RESULT_OK, so the adjust screen must return data to
		// trigger a reload.
		if(resultCode == RESULT_OK && intent != null){
			if(requestCode == 369){
				// Marks the change for the caller and loads the adjusted detail again.
				needNotifyUpdate = true;
				requestCourseAdjustDetail();
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
