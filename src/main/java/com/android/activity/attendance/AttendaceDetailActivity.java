/*
 * Shows one student's attendance records for a single status. onCreate binds the views, wires the
 * back button, then reads intent extras and sends the request. The network callback stores the
 * response bean and calls initData. initData picks the record list matching the status code, then
 * fills the title, date, name, photo and list adapter. All views must therefore be bound before
 * the request is sent.
 */
package com.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.AttendancePersonDetailsAdapter;
import com.android.activity.attendance.model.SingleStuAttBean;
import com.android.activity.attendance.model.SingleStuAttInfo;
import com.android.http.reply.GetSingleStuAttReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class AttendaceDetailActivity extends BaseActivity {
	private ImageButton mIbBack;
	private TextView mTvTitle;
	private TextView mTvDone;
	private TextView mTvDateTime;
	private ListView mLvDetails;
	private AttendancePersonDetailsAdapter mDetailsAdapter;
	private SingleStuAttBean mSinglStuAttBean;
	private String mUserName = "";
	private String mAttendanceTime = "";
	/**
	 * Status code chosen in initData; 1, the normal list, is also the default when the "status"
	 * extra is missing.
	 */
	private int mAttendanceStatus = 1;
	private String startTime;
	private String stopTime;
	private CircleImageView photo;
	private List<SingleStuAttInfo> mStuAttInfos;
	private TextView name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_details_activity);
		initView();
		setListener();
		// Must come after initView, since the callback's initData writes into the views it binds.
		requestData();
	}

	private void requestData() {
		Intent intent = getIntent();
		mAttendanceTime = intent.getStringExtra("attendance_time");
		startTime = intent.getStringExtra("start_time");
		stopTime = intent.getStringExtra("stop_time");
		mUserName = intent.getStringExtra("name");
		mAttendanceStatus = intent.getIntExtra("status", 1);
		// The int extra (default 2) becomes a string because the request's type field is a String;
		// "4" is the only value that sends the start and stop times.
		String timeType = String.valueOf(intent.getIntExtra("time_type", 2));
		String classId = intent.getStringExtra("classId");
		String userId = intent.getStringExtra("stuId");
		requestSingleStuAtt(timeType, startTime, stopTime, classId, userId);
	}

	private void initData() {
		// Codes 1 to 6 each choose a list and title. Any other code leaves mStuAttInfos as it was
		// (null on first load), which the check below turns into an empty list, and the title is
		// not changed.
		switch (mAttendanceStatus) {
		case 1:
			mStuAttInfos = mSinglStuAttBean.getNormalList();
			mTvTitle.setText(getString(R.string.attendance_status_normal));
			break;
		case 2:
			mStuAttInfos = mSinglStuAttBean.getLateList();
			mTvTitle.setText(getString(R.string.attendance_status_late));
			break;
		case 3:
			mStuAttInfos = mSinglStuAttBean.getLeaveList();
			mTvTitle.setText(getString(R.string.attendance_status_leave));
			break;
		case 4:
			mStuAttInfos = mSinglStuAttBean.getAbsentList();
			mTvTitle.setText(getString(R.string.attendance_status_absent));
			break;
		case 5:
			mStuAttInfos = mSinglStuAttBean.getEarlyList();
			mTvTitle.setText(getString(R.string.attendance_status_leave_early));
			break;
		case 6:
			mStuAttInfos = mSinglStuAttBean.getSickLeaveList();
			mTvTitle.setText(getString(R.string.attendance_status_sick_leave));
			break;
		default:
			break;
		}
		if (mStuAttInfos == null) {
			mStuAttInfos = new ArrayList<>();
		}
		// The head photo comes from the first record's image only; an empty list leaves the photo
		// view as laid out.
		if (mStuAttInfos.size() != 0) {
			ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(mStuAttInfos.get(0).getOperImg()), photo);
		}
		// 年 and 月 become slashes and 日 is dropped, so a yyyy年MM月dd日 value is shown as yyyy/MM/dd.
		String attendanceTime = mSinglStuAttBean.getAttendanceTime()
											.replace("年", "/")
											.replace("月", "/")
											.replace("日", "");
		mTvDateTime.setText(attendanceTime);
		name.setText(mUserName);
		mDetailsAdapter = new AttendancePersonDetailsAdapter(getApplicationContext(),
				mUserName, mStuAttInfos, SingleStuAttInfo.class);
		mLvDetails.setAdapter(mDetailsAdapter);
	}

	private void initView() {
		View headView = findViewById(R.id.attendance_details_head);
		mIbBack = (ImageButton) headView.findViewById(R.id.ib_back); // 返回
		mTvTitle = (TextView) headView.findViewById(R.id.tv_title); // 考勤详情
		mTvDone = (TextView) headView.findViewById(R.id.tv_done); // 完成
		mTvDateTime = (TextView) findViewById(R.id.tv_date_time); // 考勤日期
		mLvDetails = (ListView) findViewById(R.id.attendance_details_listview);
		TextView emptyView = (TextView) findViewById(R.id.attendance_details_empty);
		mLvDetails.setEmptyView(emptyView);

		mTvDone.setVisibility(View.GONE);
		photo = (CircleImageView) findViewById(R.id.attendance_details_photo);
		name = (TextView) findViewById(R.id.tv_name);
	}

	private void setListener() {
		mIbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void requestSingleStuAtt(String timeType, String startTime,
			String stopTime, String classId, String userId) {
		GetSingleStuAttReq attReq = new GetSingleStuAttReq();
		attReq.type = timeType;
		// Only type "4" forwards the intent's times; every other type sends empty strings for
		// both.
		if("4".equals(timeType)){
			attReq.startTime = startTime;
			attReq.endTime = stopTime;
		}else{
			attReq.startTime = "";
			attReq.endTime = "";
		}
		// An empty or "0" id is not copied into the request, so that field keeps whatever the
		// request object starts with.
		if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
			attReq.userId = userId;
		}
		if (!TextUtils.isEmpty(classId) && !"0".equals(classId)) {
			attReq.classId = classId;
		}
		
		new DoNetWork(this, mHttpConfig, SingleStuAttBean.class, attReq,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean resultFlag, Object result) {
						// A failed request is ignored here; a success with a null result shows the
						// data-error toast instead of filling the screen.
						if (resultFlag) {
							mSinglStuAttBean = (SingleStuAttBean) result;
							if (mSinglStuAttBean != null) {
								initData();
							} else {
								Tools.showToast(R.string.data_error,
										getApplicationContext());
							}
						}
					}
				}).requestResult(true,
				getString(R.string.attendance_loading_text));
	}
}
