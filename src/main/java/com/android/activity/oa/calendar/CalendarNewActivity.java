/*
 * Lets the user create a schedule entry, or edit one passed in as JSON, then sends it to the
 * server and finishes with RESULT_CALENDAR_NEW when the request succeeds. onCreate finds the views
 * and, through initTime, fills default times. It then attaches the listeners and finally loads the
 * edit payload, which overwrites those defaults. The SlideSwitch chooses between one timed plan
 * (mTvPlanTime) and a date range (start and end views); open() and close() swap the two layouts.
 * Times are kept as UI-format text in the TextViews and converted to and from picker and server
 * formats by three helpers. Send validates with isParamCorrect, then calls the update or insert
 * request depending on isEditModel.
 */
package com.android.activity.oa.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.oa.calendar.model.OaCalendarData;
import com.android.http.reply.InsertOaCalendarReq;
import com.android.http.reply.UpdateOaCalendarReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DateUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.SlideSwitch;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements SlideSwitch.SlideListener so that toggling the switch calls open() or close() here.
 */
public class CalendarNewActivity extends BaseActivity implements SlideSwitch.SlideListener {
	private EduBar mEduBar;
	
	//当天模式下的布局
	private LinearLayout mLlPlanToday;
	/**
	 * Holds the one-day plan as UI_TIMEFORMAT_WITH_TIME text; validation and the requests parse it
	 * back with that same pattern.
	 */
	private TextView mTvPlanTime;
	
	//多天模式下的布局
	private RelativeLayout mRlPlanManyDays;
	//多天模式->开始、结束
	private TextView mTvPlanDayStart;
	/**
	 * Start and end views hold date-only UI_TIMEFORMAT_WITHOUT_TIME text.
	 */
	private TextView mTvPlanDayEnd;
	
	/**
	 * Empty text means no reminder; a non-empty value is validated and sent as timingTime.
	 */
	private TextView mTvRemindTime;
	private EditText mEtContain;
	private ImageView mImgRemindDelete;
	
	/**
	 * isOpen() true means multi-day mode; validation, the reminder picker and both requests branch
	 * on it.
	 */
	private SlideSwitch mSlideSwitch;
	
	//与服务器交互时的时间格式
	////需要时刻的
	public static final String REQ_TIMEFORMAT_WITH_TIME = "yyyy-MM-dd HH:mm";
	////不需要时刻的
	public static final String REQ_TIMEFORMAT_WITHOUT_TIME = "yyyy-MM-dd";
	
	//DatePick返回的时间格式 , 需要时刻的
	private final String DATEPICK_TIMEFORMAT_WITH_TIME = "yyyy年MM月dd日HH时mm分";
	//DatePick返回的时间格式 , 不需要时刻的
	private final String DATEPICK_TIMEFORMAT_WITHOUT_TIME = "yyyy年MM月dd日";
	
	//在UI上显示的时间格式, 需要时刻的
	private final String UI_TIMEFORMAT_WITH_TIME = "yyyy年MM月dd日 aaHH:mm";
	//在UI上显示的时间格式 ， 不需要时刻的
	private final String UI_TIMEFORMAT_WITHOUT_TIME = "yyyy年MM月dd日";
	
	//返回结果码
	public static final int RESULT_CALENDAR_NEW = 1825;
	
	//是否是多天模式 ， 一天的 ，多天的
	public static final String TYPE_ONE_DAY = "0";
	/**
	 * Sent as isMultiselect and compared with the edit payload's isMultiselect to restore the
	 * switch.
	 */
	public static final String TYPE_MANY_DAYS = "1";
	
	//日程是否需要提醒
	public static final String TYPE_NO_REMIND = "0";
	/**
	 * Sent as isTiming; only "1" makes initData show the stored reminder.
	 */
	public static final String TYPE_REMIND = "1";
	
	//是否是编辑模式
	public static final String PARAM_CALENDAR_NEW_IS_EDIT = "is_edit";
	/**
	 * Intent extras: a boolean edit flag and the entry as a JSON string parsed into
	 * OaCalendarData.
	 */
	public static final String PARAM_CALENDAR_NEW_EDIT_DATA = "edit_data";
	private boolean isEditModel = false;
	
	//日程跳转到本页面时，初始化默认当前时间
	public static final String PARAM_CALENDAR_NEW_TIME = "inittime";
	
	/**
	 * Non-null only in edit mode after a successful parse; editCalendar reads its id.
	 */
	private OaCalendarData mData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_calendar_new_activity);
		// initView must come first because initTime inside it writes to the views; initData runs
		// last so edit data replaces the defaults.
		initView();
		setLinstener();
		initData();
	}
	
	
	private void initData() {
		isEditModel = getIntent().getBooleanExtra(PARAM_CALENDAR_NEW_IS_EDIT, false);
		if (isEditModel) {
			// A missing extra leaves mData null, which takes the error branch below.
			String editData = getIntent().getStringExtra(PARAM_CALENDAR_NEW_EDIT_DATA);
			if (editData!=null) {
				mData = new Gson().fromJson(editData, OaCalendarData.class);
			}
			if (mData==null) {
				Tools.showToast("数据异常", getApplicationContext());
				// Invalid edit data closes the screen at once.
				finish();
			}else {
				// Switch state comes from the payload: isMultiselect "1" selects multi-day mode.
				mSlideSwitch.setState(TYPE_MANY_DAYS.equals(mData.getIsMultiselect()));
				if (mSlideSwitch.isOpen()) {
					// Multi-day entries store date-only server strings, so they are parsed without
					// a time. A one-day entry stores "yyyy-MM-dd HH:mm".
					mTvPlanDayStart.setText(reqTimeChangToUiTime(mData.getPlanStartTime(), false));
					mTvPlanDayEnd.setText(reqTimeChangToUiTime(mData.getPlanEndTime(), false));
				}else {
					mTvPlanTime.setText(reqTimeChangToUiTime(mData.getPlanStartTime(), true));
				}
				
				// Otherwise the reminder view stays empty, which later means no reminder.
				if (TYPE_REMIND.equals(mData.getIsTiming())) {
					mTvRemindTime.setText(reqTimeChangToUiTime(mData.getTimingTime(), true));
				}
				mEtContain.setText(mData.getContent());
			}
		}
	}


	private void initView() {
		// Header style with back, title and send buttons; the send button is relabelled as the
		// done action.
		mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		mEduBar.setTitle(getString(R.string.oa_calendar_new_title));
		mEduBar.mSend.setText(R.string.oa_calendar_new_done);
		mSlideSwitch = (SlideSwitch) findViewById(R.id.switch_plan_time);
		mLlPlanToday = (LinearLayout) findViewById(R.id.ll_oa_calendar_new_plan_time);
		mRlPlanManyDays = (RelativeLayout) findViewById(R.id.rl_oa_calendar_new_plan_many_days);
		mTvPlanTime = (TextView) findViewById(R.id.tv_oa_calendar_plan_time);
		mTvPlanDayStart = (TextView) findViewById(R.id.tv_oa_calendar_plan_start);
		mTvPlanDayEnd = (TextView) findViewById(R.id.tv_oa_calendar_plan_end);
		mTvRemindTime = (TextView) findViewById(R.id.tv_oa_calendar_remind_time);
		mEtContain = (EditText) findViewById(R.id.et_oa_calendar_schedule_contain);
		mImgRemindDelete = (ImageView) findViewById(R.id.img_oa_calendar_remind_delete);
	
		initTime();
	}


	/**
	 * 设定初始化默认时间
	 * */
	private void initTime() {
		String timeStr = getIntent().getStringExtra(PARAM_CALENDAR_NEW_TIME);
		Date date = null;
		try {
			// If parsing throws, today's date is used instead.
			date = DateUtil.stringToDate(timeStr, REQ_TIMEFORMAT_WITHOUT_TIME);
		} catch (Exception e1) {
			date = new Date();
			e1.printStackTrace();
		}
		String day = new SimpleDateFormat(DATEPICK_TIMEFORMAT_WITHOUT_TIME).format(date);
		// The date is formatted in picker style and converted to UI style, so start and end both
		// default to the same day.
		String startDay = datePickTimeChangToUITime(day, false);
		mTvPlanDayStart.setText(startDay);
		mTvPlanDayEnd.setText(startDay);
		
		Date mDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        // The one-day default is the extra's day string plus the current clock. At 14:30 it
        // becomes that day followed by " 14:30", which reqTimeChangToUiTime parses with
        // REQ_TIMEFORMAT_WITH_TIME.
        StringBuffer sb = new StringBuffer().append(timeStr);
        sb.append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE));
		
		String todayTime = reqTimeChangToUiTime(sb.toString(), true);
		mTvPlanTime.setText(todayTime);
	}


	private void setLinstener() {
		mSlideSwitch.setSlideListener(this);
		
		//删除掉提醒时间
		mImgRemindDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text turns the reminder off: validation skips the reminder check
				// and the request sends isTiming "0".
				mTvRemindTime.setText("");
			}
		});
		
		//设定提醒时间
		mTvRemindTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePick.OnDateTimeSelect lis = new DatePick.OnDateTimeSelect() {
					@Override
					public void OnDateTimeSelect(String dateTime) {
						mTvRemindTime.setText(datePickTimeChangToUITime(dateTime,true));
					}
				};
				// Reminder picker works to the minute, with seconds turned off.
				final DatePick datePick = new DatePick(CalendarNewActivity.this, lis);
				datePick.setSecondEnable(false);
				datePick.show(mTvRemindTime);
				
				// The initial value is the current reminder if one exists. Otherwise, in multi-day
				// mode it is the start day at the current hour and minute; in one-day mode it is
				// the plan time.
				String time = mTvRemindTime.getText().toString();
				if (TextUtils.isEmpty(time)) {
					if (mSlideSwitch.isOpen()) {
						try {
							String day = mTvPlanDayStart.getText().toString();
							Date date = DateUtil.stringToDate(day, DATEPICK_TIMEFORMAT_WITHOUT_TIME);
							Date mDate = new Date();
					        Calendar c1 = Calendar.getInstance();
					        c1.setTime(mDate);
					        Calendar c2 = Calendar.getInstance();
					        c2.setTime(date);
					        
					        // Copies the clock fields from c1 (now) onto c2's date. For example, a
					        // start day with the clock at 09:05 gives that start day at 09:05.
					        c2.set(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), c1.get(Calendar.HOUR_OF_DAY), c1.get(Calendar.MINUTE));
							time = new SimpleDateFormat(UI_TIMEFORMAT_WITH_TIME).format(c2.getTime());
						} catch (Exception e) {
							// If the start day cannot be parsed, the picker falls back to the
							// one-day plan time.
							time = mTvPlanTime.getText().toString();
							e.printStackTrace();
						}
						
							
					}else {
						time = mTvPlanTime.getText().toString();
					}
				}

				// Limits run from now up to the plan's end: 23:59 of the end day in multi-day
				// mode, or the one-day plan time itself. This is the same range isParamCorrect
				// enforces.
				if (mSlideSwitch.isOpen()) {
					String nowTime = getNowTime(REQ_TIMEFORMAT_WITH_TIME);
					String endTime = mTvPlanDayEnd.getText().toString();
					datePick.setTimeLimit(nowTime, uiTimeChangToReqTime(endTime, false) + " 23:59", REQ_TIMEFORMAT_WITH_TIME);
				}else {
					String nowTime = getNowTime(REQ_TIMEFORMAT_WITH_TIME);
					String endTime = mTvPlanTime.getText().toString();
					datePick.setTimeLimit(nowTime, uiTimeChangToReqTime(endTime, true), REQ_TIMEFORMAT_WITH_TIME);
				}
				datePick.setDateTime(time, UI_TIMEFORMAT_WITH_TIME);
			}
		});
		
		//日程安排,单天的
		mTvPlanTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePick.OnDateTimeSelect lis = new DatePick.OnDateTimeSelect() {
					@Override
					public void OnDateTimeSelect(String dateTime) {
						// Picker output is in DATEPICK_TIMEFORMAT_WITH_TIME and is converted to
						// the UI pattern before it is stored.
						mTvPlanTime.setText(datePickTimeChangToUITime(dateTime,true));
					}
				};
				
				final DatePick datePick = new DatePick(CalendarNewActivity.this, lis);
				datePick.setSecondEnable(false);
				datePick.show(mTvPlanTime);
				//不可选择当前时刻之前的时间
				datePick.setTimeLimit(getNowTime(REQ_TIMEFORMAT_WITH_TIME), null, REQ_TIMEFORMAT_WITH_TIME);
				// With empty text the picker starts from the current time in request format with a
				// null pattern. Otherwise it starts from the shown UI text and its pattern.
				if (TextUtils.isEmpty(mTvPlanTime.getText().toString())) {
					String time = DateUtil.format(REQ_TIMEFORMAT_WITH_TIME, System.currentTimeMillis());
					datePick.setDateTime(time, null);
				}else {
					datePick.setDateTime(mTvPlanTime.getText().toString(), UI_TIMEFORMAT_WITH_TIME);
				}
				
			}
		});
		
		//日程开始时间，多天的
		mTvPlanDayStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePick.OnDateTimeSelect lis = new DatePick.OnDateTimeSelect() {
					@Override
					public void OnDateTimeSelect(String dateTime) {
						mTvPlanDayStart.setText(datePickTimeChangToUITime(dateTime, false));
					}
				};
				final DatePick datePick = new DatePick(CalendarNewActivity.this, lis);
				// Start and end pickers choose a date only.
				datePick.setTimeEnable(false);
				datePick.show(mTvPlanDayStart);
				//不可选择当天00：00分之前的时间
				datePick.setTimeLimit(getNowTime(REQ_TIMEFORMAT_WITHOUT_TIME), null, REQ_TIMEFORMAT_WITHOUT_TIME);
				
				if (TextUtils.isEmpty(mTvPlanDayStart.getText().toString())) {
					String time = DateUtil.format(REQ_TIMEFORMAT_WITH_TIME, System.currentTimeMillis());
					datePick.setDateTime(time, null);
				}else {
					datePick.setDateTime(mTvPlanDayStart.getText().toString(), UI_TIMEFORMAT_WITHOUT_TIME);
				}
				
			}
		});
		
		//日程结束时间，多天的
		mTvPlanDayEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePick.OnDateTimeSelect lis = new DatePick.OnDateTimeSelect() {
					@Override
					public void OnDateTimeSelect(String dateTime) {
						mTvPlanDayEnd.setText(datePickTimeChangToUITime(dateTime,false));
					}
				};
				final DatePick datePick = new DatePick(CalendarNewActivity.this, lis);
				datePick.setTimeEnable(false);
				datePick.show(mTvPlanDayEnd);
				//可选择的最小时间是开始时间
				String startDay = uiTimeChangToReqTime(mTvPlanDayStart.getText().toString(), false);
				datePick.setTimeLimit(startDay, null, REQ_TIMEFORMAT_WITHOUT_TIME);
				
				if (TextUtils.isEmpty(mTvPlanDayEnd.getText().toString())) {
					String time = DateUtil.format(REQ_TIMEFORMAT_WITH_TIME, System.currentTimeMillis());
					datePick.setDateTime(time, null);
				}else {
					datePick.setDateTime(mTvPlanDayEnd.getText().toString(), UI_TIMEFORMAT_WITHOUT_TIME);
				}
			}
		});
		
		
		//确定
		mEduBar.mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless validation passes; isEditModel then chooses update or
				// insert.
				if (isParamCorrect()) {
					if (isEditModel) {
						editCalendar();
					}else {
						inseartCalendar();
					}
				}
			}
		});
	}


	/**
	 * 参数验证
	 * */
	private boolean isParamCorrect() {
		if (mSlideSwitch.isOpen()) {//多天模式的验证
			String starDayString = mTvPlanDayStart.getText().toString();
			String endDayString = mTvPlanDayEnd.getText().toString();
			if (TextUtils.isEmpty(starDayString)) {
				Tools.showToast("请选择", getApplicationContext());
				return false;
			}else if (TextUtils.isEmpty(endDayString)) {
				Tools.showToast("请选择", getApplicationContext());
				return false;
			}else {
				try {
					// Today is formatted and parsed back with the date-only pattern, which drops
					// the clock. Comparisons are therefore by whole day: a start of today passes
					// even late in the day.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATEPICK_TIMEFORMAT_WITHOUT_TIME);
					String now = simpleDateFormat.format(new Date());
					long todayMillis = DateUtil.transferStringDateToLong(DATEPICK_TIMEFORMAT_WITHOUT_TIME, now);
					long starDayMillis = DateUtil.transferStringDateToLong(DATEPICK_TIMEFORMAT_WITHOUT_TIME, starDayString);
					long endDayMillis = DateUtil.transferStringDateToLong(DATEPICK_TIMEFORMAT_WITHOUT_TIME, endDayString);
					// A start day before today is rejected, as is an end day before the start day.
					// Equal days pass.
					if (todayMillis>starDayMillis) {
						Toast.makeText(getApplicationContext(), "开始时间不能小于当前时间",
								Toast.LENGTH_SHORT).show();
						return false;
					}else if (starDayMillis>endDayMillis) {
						Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				} catch (Exception e) {
					Tools.showToast("选择的时间异常", getApplicationContext());
					return false;
				}
			}	
		}else {
			String planTime = mTvPlanTime.getText().toString();
			if (TextUtils.isEmpty(planTime)) {
				Tools.showToast("请选择计划时间", getApplicationContext());
				return false;
			}else {
				try {
					// Formatting now with the UI pattern and parsing it back cuts it to the
					// minute, so a plan set to the current minute still passes.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UI_TIMEFORMAT_WITH_TIME);
					String now = simpleDateFormat.format(new Date());
					long nowLong = DateUtil.transferStringDateToLong(UI_TIMEFORMAT_WITH_TIME, now);
					long beginLong = DateUtil.transferStringDateToLong(UI_TIMEFORMAT_WITH_TIME, planTime);
					if (nowLong>beginLong) {
						Toast.makeText(getApplicationContext(), "计划时间不能小于当前时间",
								Toast.LENGTH_SHORT).show();
						return false;
					}	
				} catch (ParseException e) {
					Tools.showToast("选择的时间异常", getApplicationContext());
					return false;
				}
			}
		}
		
		
		//日程内容验证
		if (TextUtils.isEmpty(mEtContain.getText())) {
			Tools.showToast("请输入日程内容", getApplicationContext());
			return false;
		}
		
		//提醒时间验证,不强制要求必须
		String remindTime = mTvRemindTime.getText().toString();
		// The reminder is optional; when present it must fall between now and the plan's end, with
		// both bounds inclusive.
		if (!TextUtils.isEmpty(remindTime)) {
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UI_TIMEFORMAT_WITH_TIME);
				String now = simpleDateFormat.format(new Date());
				long todayMillis = DateUtil.transferStringDateToLong(UI_TIMEFORMAT_WITH_TIME, now);
				long endDayMillis;
				long remindMillis = DateUtil.transferStringDateToLong(UI_TIMEFORMAT_WITH_TIME, remindTime);
				// In multi-day mode the end text holds only a date; the plan ends at 23:59 of that
				// day, the same limit the reminder picker gets.
				if (mSlideSwitch.isOpen()) {//不是当天的，多日的
					endDayMillis = DateUtil.transferStringDateToLong(REQ_TIMEFORMAT_WITH_TIME, uiTimeChangToReqTime(mTvPlanDayEnd.getText().toString(), false) + " 23:59");
					// Example: a reminder at 23:59 of the end day passes, and 00:00 of the next
					// day fails.
					if (remindMillis<todayMillis || remindMillis>endDayMillis) {
						Toast.makeText(getApplicationContext(), "提醒时间必须在当前时间与计划结束时间之间",
								Toast.LENGTH_SHORT).show();
						return false;
					} 
				}else {
					// In one-day mode the upper bound is the plan time itself.
					endDayMillis = DateUtil.transferStringDateToLong(UI_TIMEFORMAT_WITH_TIME, mTvPlanTime.getText().toString());
					if (remindMillis<todayMillis || remindMillis>endDayMillis) {
						Toast.makeText(getApplicationContext(), "提醒时间必须在当前时间与计划开始时间之间",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * 日程添加
	 * */
	private void inseartCalendar() {
		InsertOaCalendarReq req = new InsertOaCalendarReq();
		//多天的开始结束
		if (mSlideSwitch.isOpen()) {
			// Multi-day sends date-only start and end. One-day sets only planStartTime, with
			// minutes.
			req.isMultiselect = TYPE_MANY_DAYS;
			req.planStartTime = uiTimeChangToReqTime(mTvPlanDayStart.getText().toString(), false);
			req.planEndTime = uiTimeChangToReqTime(mTvPlanDayEnd.getText().toString(), false);
		}else {
			req.isMultiselect = TYPE_ONE_DAY;
			req.planStartTime = uiTimeChangToReqTime(mTvPlanTime.getText().toString(), true);
		}
		
		//是否提醒
		if (TextUtils.isEmpty(mTvRemindTime.getText().toString())) {
			// With no reminder, timingTime is not set.
			req.isTiming = TYPE_NO_REMIND;
		}else {
			req.isTiming = TYPE_REMIND;
			req.timingTime = uiTimeChangToReqTime(mTvRemindTime.getText().toString(), true);
		}
		
		req.content = mEtContain.getText().toString();
		
		// The response body is read as EmptyBean. Only success acts, by setting the result and
		// finishing; on failure the screen stays open.
		DoNetWork network = new DoNetWork(this, mHttpConfig, EmptyBean.class,
			req, new DoNetWork.MsgCallback() {
						@Override
						public void onResult(boolean isSuccess, Object msgObj) {
							if (isSuccess) {
								Intent intent = new Intent(CalendarNewActivity.this, CalendarMainActivity.class);
								setResult(RESULT_CALENDAR_NEW, intent);
								finish();
							}
						}
					});
		// The request target comes from a string resource.
		network.request(getResources().getString(R.string.oa_calendar_new_request));
	}
	
	
	/**
	 * 日程编辑
	 * */
	private void editCalendar() {
		UpdateOaCalendarReq req = new UpdateOaCalendarReq();
		// Carries the id of the entry being edited; this is reached only in edit mode, where
		// initData has already finished the activity if mData was null.
		req.id = mData.getId();
		//多天的开始结束
		if (mSlideSwitch.isOpen()) {
			req.isMultiselect = TYPE_MANY_DAYS;
			req.planStartTime = uiTimeChangToReqTime(mTvPlanDayStart.getText().toString(), false);
			req.planEndTime = uiTimeChangToReqTime(mTvPlanDayEnd.getText().toString(), false);
		}else {
			req.isMultiselect = TYPE_ONE_DAY;
			req.planStartTime = uiTimeChangToReqTime(mTvPlanTime.getText().toString(), true);
		}
		
		//是否提醒
		if (TextUtils.isEmpty(mTvRemindTime.getText().toString())) {
			req.isTiming = TYPE_NO_REMIND;
		}else {
			req.isTiming = TYPE_REMIND;
			req.timingTime = uiTimeChangToReqTime(mTvRemindTime.getText().toString(), true);
		}
		
		req.content = mEtContain.getText().toString();
		
		DoNetWork network = new DoNetWork(this, mHttpConfig, EmptyBean.class,
			req, new DoNetWork.MsgCallback() {
				@Override
				public void onResult(boolean isSuccess, Object msgObj) {
					if (isSuccess) {
						// On success the same result code is returned to the caller as for an
						// insert.
						Intent intent = new Intent(CalendarNewActivity.this, CalendarDetailActivity.class);
						setResult(RESULT_CALENDAR_NEW, intent);
						finish();
					}
				}
			});
		network.request(getResources().getString(R.string.oa_calendar_update_request));
	}
	
	/**
	 * DatePick返回时间为：yyyy年MM月dd日HH时mm分 
	 * 转为 yyyy年MM月dd日 aaHH:mm 格式
	 * @param time 时间
	 * @param hashHourAndMin 是否有时，分
	 * */
	private String datePickTimeChangToUITime(String time, boolean hashHourAndMin) {
		Date date = null;
		try {
			// Parses picker output with or without time and returns UI text. On a parse failure or
			// null the current time is used, so the result is never empty.
			date = DateUtil.stringToDate(time, hashHourAndMin?DATEPICK_TIMEFORMAT_WITH_TIME:DATEPICK_TIMEFORMAT_WITHOUT_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date==null) {
			date = new Date();
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(hashHourAndMin?UI_TIMEFORMAT_WITH_TIME:UI_TIMEFORMAT_WITHOUT_TIME);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * 服务器时间转为 yyyy年MM月dd日 aaHH:mm 格式
	 * @param time 时间
	 * @param hashHourAndMin 是否有时，分
	 * */
	private String reqTimeChangToUiTime(String time, boolean hashHourAndMin) {
		Date date = null;
		try {
			// Same pattern as the helper above, but reads server format: "yyyy-MM-dd HH:mm" or
			// "yyyy-MM-dd" in, UI text out. An unparsable value turns into the current time.
			date = DateUtil.stringToDate(time, hashHourAndMin?REQ_TIMEFORMAT_WITH_TIME:REQ_TIMEFORMAT_WITHOUT_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date==null) {
			date = new Date();
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(hashHourAndMin?UI_TIMEFORMAT_WITH_TIME:UI_TIMEFORMAT_WITHOUT_TIME);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * UI界面上 yyyy年MM月dd日 aaHH:mm 格式 转为 服务器时间
	 * @param uiTime 时间
	 * @param hashHourAndMin 是否有时，分
	 * */
	private String uiTimeChangToReqTime(String uiTime, boolean hashHourAndMin) {
		Date date = null;
		try {
			// Inverse of reqTimeChangToUiTime: shown UI text becomes a server string. An
			// unparsable value also becomes the current time.
			date = DateUtil.stringToDate(uiTime, hashHourAndMin?UI_TIMEFORMAT_WITH_TIME:UI_TIMEFORMAT_WITHOUT_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (date==null) {
			date = new Date();
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(hashHourAndMin?REQ_TIMEFORMAT_WITH_TIME:REQ_TIMEFORMAT_WITHOUT_TIME);
		return simpleDateFormat.format(date);
	}
	
	
	/**
	 * 获取当前时间 
	 * */
	private String getNowTime(String pattern) {
		// Supplies the current time as a lower limit for the pickers, in whichever pattern each
		// picker uses.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		return simpleDateFormat.format(new Date());
	}


	@Override
	public void open() {
		// Multi-day mode: hides the one-day row and shows the start/end range.
		mLlPlanToday.setVisibility(View.GONE);
		mRlPlanManyDays.setVisibility(View.VISIBLE);
	}


	@Override
	public void close() {
		// One-day mode: hides the range and shows the single plan time row.
		mRlPlanManyDays.setVisibility(View.GONE);
		mLlPlanToday.setVisibility(View.VISIBLE);
	}
	

}
