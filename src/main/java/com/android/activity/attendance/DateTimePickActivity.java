/*
 * Lets the user pick a time range and returns it to the caller: two dates for attendance, or one
 * date plus start and stop hour-minute times for school access. onCreate reads the type and two
 * check flags from the intent, and initView hides the date row in attendance mode. Each row opens
 * showDataTimePick, which writes the choice back into a TextView; those TextViews are the only
 * store of the selection, and the please_choose_label text marks an unset value. The done button
 * runs checkTime, then one of the request methods, which may fetch and cache a minimum date, and
 * finally doResult, which finishes with START_TIME and END_TIME extras.
 */
package com.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.TimeLimit;
import com.android.http.reply.GetAccessTimeLimitReq;
import com.android.http.reply.GetAttendanceTimeLimitReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 考勤时间段选择,可根据flag,区分年月日的选择，时分的选择
 *
 */
public class DateTimePickActivity extends BaseActivity {

	/**
	 * TIME_FORMAT is both the text format of attendance dates in the TextViews and the pattern
	 * used to parse them; TIME_FORMAT_COMPLETE parses the school-access strings that checkTime
	 * builds.
	 */
	public static final String TIME_FORMAT = "yyyy-MM-dd";
	public static final String TIME_FORMAT_COMPLETE = "yyyy-MM-dd HH:mm:ss";
	private static final String TIME_FORMAT_CHINA = "yyyy年MM月dd日";
	private static final String TIME_FORMAT_CHINA_HHMM = "HH时mm分";
	private static final String TIME_FORMAT_HHMM = "HH:mm";

	/**
	 * 考勤时间
	 */
	public final static int TYPE_ATTENDANCE = 1;

	/**
	 * 校园准入
	 */
	public final static int TYPE_SCHOOL_ACCESS = 2;

	/**
	 * Intent extra keys; callers read the result under START_TIME and END_TIME, and END_TIME's
	 * value is "stop_time".
	 */
	public final static String TIME_TYPE = "time_type";

	public final static String START_TIME = "start_time";
	public final static String END_TIME = "stop_time";
	/**
	 * 需要校验时间参数名
	 */
	public final static String NEED_CHECK_NOW = "check_now";

	/**
	 * 需要校验全局校历时间参数名
	 */
	public final static String NEED_CHECK_CALENDAR = "check_calendar";

	/**
	 * 启动界面请求码-时间选择
	 */
	public final static int RESULT_TIME = 12315;

	/**
	 * 时间类型 1:考勤
	 */
	private int mType;

	/**
	 * Only used to fill the default date shown in school-access mode.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(TIME_FORMAT);

	/**
	 * mType为2时有效:校园准入
	 */
	private RelativeLayout mRlDate;
	private TextView mTvDate;
	private TextView mTvClear;
	private RelativeLayout mRlStartTime;
	private RelativeLayout mRlStopTime;
	private TextView mTvStartTime;
	private TextView mTvStopTime;
	private TextView mTvTitle;
	private TextView mTvDone;
	private ImageButton mIbBack;
	private String mInitTime;

	/**
	 * 是否需要检测当前时间参数
	 */
	private boolean needCheckNow = false;

	/**
	 * 是否需要检校时间段合理性检测,不能小于校历日期
	 */
	private boolean needCheckCalendar = false;

	/**
	 * 开始可选择时间(格式要求:yyyy-MM-dd)
	 */
	private String mStartTimeLimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_datetime_pick_activity);

		// A missing extra means attendance. Any other value gets the school-access layout in
		// initView, but checkTime only adds the date when the value equals TYPE_SCHOOL_ACCESS.
		mType = getIntent().getIntExtra(TIME_TYPE, TYPE_ATTENDANCE);
		needCheckNow = getIntent().getBooleanExtra(NEED_CHECK_NOW, false);
		needCheckCalendar = getIntent().getBooleanExtra(NEED_CHECK_CALENDAR, false);

		initView();
		initListener();

	}

	private void initView() {
		View headView = findViewById(R.id.datetime_pick_head);
		mIbBack = (ImageButton) headView.findViewById(R.id.ib_back);
		mTvTitle = (TextView) headView.findViewById(R.id.tv_title);
		mTvDone = (TextView) headView.findViewById(R.id.tv_done);

		mTvClear = (TextView) findViewById(R.id.tv_data_time_clear);

		mTvTitle.setText(getString(R.string.attendance_choose_time));
		mTvDone.setText(getString(R.string.attendance_done));

		mRlStartTime = (RelativeLayout) findViewById(R.id.rl_starttime);
		mRlStopTime = (RelativeLayout) findViewById(R.id.rl_stoptime);
		mRlDate = (RelativeLayout) findViewById(R.id.rl_date);
		mTvStartTime = (TextView) findViewById(R.id.tv_starttime);
		mTvStopTime = (TextView) findViewById(R.id.tv_stoptime);
		mTvDate = (TextView) findViewById(R.id.tv_date);

		if (mType == TYPE_ATTENDANCE) {
			// 考勤
			mRlDate.setVisibility(View.GONE);
			findViewById(R.id.atten_divide_line0).setVisibility(View.GONE);
			mTvClear.setVisibility(View.GONE);
		} else {
			// Today's date is kept in mInitTime so the clear button can restore it. In attendance
			// mode it stays null, but the clear button is hidden there.
			mInitTime = mDateFormat.format(new Date());
			mTvDate.setText(mInitTime);
		}
	}

	private void initListener() {
		mTvClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing restores the default date and puts the placeholder back into both time
				// fields, so checkTime treats them as unset again.
				mTvDate.setText(mInitTime);
				mTvStartTime.setText(getString(R.string.please_choose_label));
				mTvStopTime.setText(getString(R.string.please_choose_label));
			}
		});
		// 返回
		mIbBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Cancel returns an empty intent, so the caller gets no time extras.
				setResult(RESULT_CANCELED, intent);
				DateTimePickActivity.this.finish();
			}
		});

		// 完成
		mTvDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String date = mTvDate.getText().toString();
				String starttime = mTvStartTime.getText().toString();
				String stoptime = mTvStopTime.getText().toString();
				checkTime(date, starttime, stoptime);
			}
		});

		// 日期
		mRlDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TYPE_ATTENDANCE is passed here whatever mType is, so the date row always opens a
				// date-only picker.
				showDataTimePick(TYPE_ATTENDANCE, mTvDate.getText().toString(), mTvDate);
			}
		});

		// 开始时间
		mRlStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In attendance mode start and stop are whole dates; in school-access mode mType
				// selects the hour-minute picker.
				showDataTimePick(mType, mTvStartTime.getText().toString(), mTvStartTime);
			}
		});

		// 结束时间
		mRlStopTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDataTimePick(mType, mTvStopTime.getText().toString(), mTvStopTime);
			}
		});
	}

	/**
	 * 日期时间选择模块
	 *
	 * @param type 日期or时间选择
	 */
	private void showDataTimePick(int type, final String oldTime, final TextView target) {
		if (type == TYPE_ATTENDANCE) {
			final DatePick pick = new DatePick(getApplicationContext(), new DatePick.OnDateTimeSelect() {

				@Override
				public void OnDateTimeSelect(String datatime) {
					// The picker's result is reformatted using the Chinese-style pattern and
					// TIME_FORMAT. The text left in target must match TIME_FORMAT, because
					// reopening the picker and checkTime both parse it with that pattern.
					target.setText(DateUtil.changeDateFormat(datatime, TIME_FORMAT_CHINA, TIME_FORMAT));
				}
			});
			pick.setTimeEnable(false);
			pick.show(target);
			// setDateTime is called after show. Placeholder text means nothing was chosen yet, so
			// the picker is seeded with the current time instead of trying to parse the
			// placeholder.
			if (!getString(R.string.please_choose_label).equals(oldTime)) {
				pick.setDateTime(oldTime, TIME_FORMAT);
			}else{
				pick.setDateTime(com.velsavo.jujianglibs.util.DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
			}
		} else {
			// 时间
			final DatePick pick = new DatePick(getApplicationContext(), new DatePick.OnDateTimeSelect() {

				@Override
				public void OnDateTimeSelect(String datatime) {
					// The stored text must match TIME_FORMAT_HHMM, because checkTime appends ":00"
					// to it and parses it as a full timestamp.
					target.setText(DateUtil.changeDateFormat(datatime, TIME_FORMAT_CHINA_HHMM, TIME_FORMAT_HHMM));
				}
			});

			pick.setDateEnable(false);
			pick.setSecondEnable(false);
			pick.show(target);
			pick.setMinuteBetween15();
			if (!getString(R.string.please_choose_label).equals(oldTime)) {
				pick.setDateTime(oldTime, TIME_FORMAT_HHMM);
			}else{
				pick.setDateTime(com.velsavo.jujianglibs.util.DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
			}
		}
	}

	private void doResult(String date, String starttime, String stoptime) {
		try {
			if (needCheckCalendar) {
				// In school-access mode starttime already has a date and time attached, so the
				// selected date is compared instead. In attendance mode starttime itself is a
				// TIME_FORMAT date.
				long startTimeLong = DateUtil.transferStringDateToLong(DateTimePickActivity.TIME_FORMAT, mType == TYPE_ATTENDANCE ? starttime : date);
				// If mStartTimeLimit is still null or malformed, the resulting exception is caught
				// below and shows the format-error toast instead of finishing.
				long startTimeLimitLong = DateUtil.transferStringDateToLong(DateTimePickActivity.TIME_FORMAT, mStartTimeLimit);
				if (startTimeLong < startTimeLimitLong) {
					Toast.makeText(getApplicationContext(), "日期不能小于" + mStartTimeLimit, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			Intent intent = new Intent();
			intent.putExtra(START_TIME, starttime);
			intent.putExtra(END_TIME, stoptime);
			// Only start and stop are returned; in school-access mode each already carries the
			// date.
			setResult(RESULT_OK, intent);
			DateTimePickActivity.this.finish();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "时间格式异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void checkTime(String date, String starttime, String stoptime) {
		// The date is required only in school-access mode. In attendance mode the date row is
		// hidden and its text is ignored.
		if ((TextUtils.isEmpty(date) || getString(R.string.please_choose_label).equals(date)) && mType == TYPE_SCHOOL_ACCESS) {
			Toast.makeText(getApplicationContext(), "请选择日期", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(starttime) || getString(R.string.please_choose_label).equals(starttime)) {
			Toast.makeText(getApplicationContext(), "请选择", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(stoptime) || getString(R.string.please_choose_label).equals(stoptime)) {
			Toast.makeText(getApplicationContext(), "请选择", Toast.LENGTH_SHORT).show();
		} else {
			try {
				if (mType == TYPE_SCHOOL_ACCESS) {
					// 校园准入,拼接日期
					starttime = date + " " + starttime + ":00";
					stoptime = date + " " + stoptime + ":00";
				}

				String pattern = mType == TYPE_SCHOOL_ACCESS ? TIME_FORMAT_COMPLETE : TIME_FORMAT;
				// 开始时间判断
				long longTimeStart = DateUtil.transferStringDateToLong(pattern, starttime);
				long longTimeEnd = DateUtil.transferStringDateToLong(pattern, stoptime);

				// Now is formatted with the same pattern and parsed back, so in attendance mode it
				// is cut to midnight today. A start or end date of today therefore passes the
				// needCheckNow test.
				long longTimeNow = DateUtil.transferStringDateToLong(pattern, new SimpleDateFormat(pattern).format(new Date()));

				// 必须要小于当前时间
				if (needCheckNow && (longTimeStart > longTimeNow)) {
					Toast.makeText(getApplicationContext(), "开始时间不能大于当前时间", Toast.LENGTH_SHORT).show();
				} else if (needCheckNow && (longTimeEnd > longTimeNow)) {
					Toast.makeText(getApplicationContext(), "结束时间不能大于当前时间", Toast.LENGTH_SHORT).show();
				} else if (longTimeStart > longTimeEnd) {
					Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
				} else {
					if (mType == TYPE_SCHOOL_ACCESS) {
						requestAccessStartTimeLimit(date, starttime, stoptime);
					} else {
						requestAccendanceStartTimeLimit(starttime, stoptime);
					}
				}
			} catch (ParseException e) {
				Toast.makeText(getApplicationContext(), "时间格式异常", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * The server's minimum date is fetched only on the first confirmation and cached in
	 * mStartTimeLimit. The school-access method shares that field, so later taps skip the request.
	 * If the request fails or the callback throws, nothing happens and the activity stays open.
	 */
	private void requestAccendanceStartTimeLimit(final String starttime, final String stoptime) {
		if (needCheckCalendar) {
			if (TextUtils.isEmpty(mStartTimeLimit)) {
				GetAttendanceTimeLimitReq getAttendanceTimeLimitReq = new GetAttendanceTimeLimitReq();
				getAttendanceTimeLimitReq.schoolId = app.getLoginInfo().getSchool().getId();
				new DoNetWork(DateTimePickActivity.this,mHttpConfig, TimeLimit.class, getAttendanceTimeLimitReq, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean success, Object obj) {
						if (success) {
							try {
								TimeLimit timeLimit = (TimeLimit) obj;
								DateTimePickActivity.this.mStartTimeLimit = timeLimit.getResult().getMinDate();
								// Date is null here because doResult reads it only in
								// school-access mode.
								doResult(null, starttime, stoptime);
							} catch (Exception e) {
							}
						}
					}
				}).request(true, "正在校验时间");
			} else {
				doResult(null, starttime, stoptime);
			}
		} else {
			doResult(null, starttime, stoptime);
		}
	}

	/**
	 * Same flow as the attendance variant but with the access-limit request, and the chosen date
	 * is passed on so doResult can compare it against the limit.
	 */
	private void requestAccessStartTimeLimit(final String date, final String starttime, final String stoptime) {
		if (needCheckCalendar) {
			if (TextUtils.isEmpty(mStartTimeLimit)) {
				GetAccessTimeLimitReq getAccessTimeLimitReq = new GetAccessTimeLimitReq();
				getAccessTimeLimitReq.schoolId = app.getLoginInfo().getSchool().getId();
				new DoNetWork(DateTimePickActivity.this, mHttpConfig, TimeLimit.class, getAccessTimeLimitReq, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean success, Object obj) {
						if (success) {
							try {
								TimeLimit timeLimit = (TimeLimit) obj;
								DateTimePickActivity.this.mStartTimeLimit = timeLimit.getResult().getMinDate();
								doResult(date, starttime, stoptime);
							} catch (Exception e) {
							}
						}
					}
				}).request(true, "正在校验时间");
			} else {
				doResult(date, starttime, stoptime);
			}
		} else {
			doResult(date, starttime, stoptime);
		}
	}

}
