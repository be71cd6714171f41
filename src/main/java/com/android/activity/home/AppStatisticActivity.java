/*
 * Shows app usage statistics as a pie chart of users who used the app against users who did not.
 * Radio buttons pick today, week or month, sent as type codes 1 to 3. The custom button reveals
 * two date fields that are sent as type 4 on submit. Each choice calls getData, which sends an
 * AttendanceReq through DoNetWork. On success it stores the normal and unusual lists and updates
 * the counts, the date label and the chart. Tapping either count opens UseNumberActivity with both
 * lists. onCreate sets the layout, finds the views and attaches listeners before the first load,
 * for today.
 */
package com.android.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.bean.AttendancBean;
import com.android.http.request.AttendanceReq;
import com.android.model.AttendanceInfo;
import com.android.model.AttendanceUseInfo;
import com.android.util.DateTimePickDialogUtil;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppStatisticActivity extends BaseActivity{
	private RadioButton todayBtn;
	private RadioButton weekBtn;
	private RadioButton monthBtn;
	private RadioButton customBtn;
	private TextView mUsedTV;
	private TextView mNoUseTV;
	private TextView mDateTime;
	private EditText mStartTimeET;
	private EditText mENDTimeET;
	private TextView mDateTimeSubmit;
	private LinearLayout mUsedLayout;
	private LinearLayout mUnusedLayout;
	private RelativeLayout mDateTimeLayout;
	private PieChart mChart;
	private String initEndDateTime;
	private AttendanceInfo info;
	private String mTotalNum;
	/**
	 * Both lists are replaced by the server's lists after each successful load; until then they
	 * are empty, so taps on the counts do nothing.
	 */
	private ArrayList<AttendanceUseInfo> mNormal = new ArrayList<AttendanceUseInfo>();
	private ArrayList<AttendanceUseInfo> mUnusual = new ArrayList<AttendanceUseInfo>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setView();
		initView();
		setListener();
		// Type 1 with empty bounds loads today, matching the today button that initView marks as
		// selected.
		getData(1,"","");
	}
	
	private void setView(){
		this.setContentView(R.layout.statistic_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this).setTitle(getResources().getString(R.string.app_statistic));
	}
	private void initView(){
		todayBtn = (RadioButton) findViewById(R.id.today_btn);
		weekBtn = (RadioButton) findViewById(R.id.week_btn);
		monthBtn = (RadioButton) findViewById(R.id.month_btn);
		customBtn = (RadioButton) findViewById(R.id.custom_btn);
		mUsedTV = (TextView) findViewById(R.id.tv_usednum);
		mNoUseTV = (TextView) findViewById(R.id.tv_unusednum);
		mDateTime = (TextView) findViewById(R.id.tv_date_time);
		mStartTimeET = (EditText) findViewById(R.id.ev_start_time);
		mENDTimeET = (EditText) findViewById(R.id.ev_end_time);
		mDateTimeSubmit = (TextView) findViewById(R.id.tv_date_time_submit);
		mUsedLayout = (LinearLayout) findViewById(R.id.ll_used);
		mUnusedLayout = (LinearLayout) findViewById(R.id.ll_unused);
		mDateTimeLayout = (RelativeLayout) findViewById(R.id.ll_datetime_layout);
		mChart = (PieChart) findViewById(R.id.pie_chart);
		todayBtn.setSelected(true);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");     
		Date curDate = new Date(System.currentTimeMillis());
		// Formatted once when the screen is created and handed to every DateTimePickDialogUtil the
		// two date fields open.
		initEndDateTime = formatter.format(curDate);
	}
	private void setListener(){
		todayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateTimeLayout.setVisibility(View.GONE);
				mDateTime.setVisibility(View.VISIBLE);
				// The date label is cleared until the response fills it with the range the server
				// reports.
				mDateTime.setText("");
				getData(1,"","");
			}
		});
		weekBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateTimeLayout.setVisibility(View.GONE);
				mDateTime.setVisibility(View.VISIBLE);
				mDateTime.setText("");
				getData(2,"","");
			}
		});
		monthBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateTimeLayout.setVisibility(View.GONE);
				mDateTime.setVisibility(View.VISIBLE);
				mDateTime.setText("");
				getData(3,"","");
			}
		});
		customBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The custom button only resets and shows the date fields; no request is sent
				// until submit.
				mStartTimeET.setText("");
				mENDTimeET.setText("");
				mDateTimeLayout.setVisibility(View.VISIBLE);
				mDateTime.setVisibility(View.GONE);

			}
		});
		mDateTimeSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must hold text, otherwise only a toast is shown and nothing is
				// requested.
				if (mStartTimeET.getText().toString().equals("")
						|| mENDTimeET.getText().toString().equals("")) {
					Tools.showToast("请选择查询时间",AppStatisticActivity.this);
				} else {
					mDateTimeLayout.setVisibility(View.VISIBLE);
					mDateTime.setVisibility(View.GONE);
					mDateTime.setText("");
					String start = mStartTimeET.getText().toString();
					String end = mENDTimeET.getText().toString();
					// Type 4 sends the two picked values, each trimmed by subDate.
					getData(4,subDate(start),subDate(end));
				}
			}
		});
		mStartTimeET.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DateTimePickDialogUtil(AppStatisticActivity.this,
						initEndDateTime).dateTimePicKDialog(mStartTimeET);
			}
		});
		mENDTimeET.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DateTimePickDialogUtil(AppStatisticActivity.this,
						initEndDateTime).dateTimePicKDialog(mENDTimeET);
			}
		});
		mUsedLayout.setOnClickListener(new View.OnClickListener() {@Override
			public void onClick(View v) {
				// Nothing opens while the used list is empty.
				if(mNormal.size() == 0){
					return;
				}
				Intent intent = new Intent();
				// "use" tells UseNumberActivity which count was tapped; both lists go along in
				// every case.
				intent.putExtra("use", "isuse");
				intent.putExtra("mNormallist", mNormal);
				intent.putExtra("mUnusuallist", mUnusual);
				intent.setClass(getApplication(), UseNumberActivity.class);
				startActivity(intent);
			}
		});
		mUnusedLayout.setOnClickListener(new View.OnClickListener() {@Override
			public void onClick(View v) {
				// Nothing opens while the unused list is empty.
				if(mUnusual.size() == 0){
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("use", "nouse");
				intent.putExtra("mNormallist", mNormal);
				intent.putExtra("mUnusuallist", mUnusual);
				intent.setClass(getApplication(), UseNumberActivity.class);
				startActivity(intent);
			}
		});
	}
	private String subDate(String time){
		// Keeps everything before the first "日", so "yyyy年MM月dd日 HH:mm" becomes "yyyy年MM月dd"; text
		// without "日" is returned whole.
		return time.split("日")[0];
	}
	
	private void showMyLayout() {
		if (mDateTimeLayout.getVisibility() == View.VISIBLE)
			mDateTimeLayout.setVisibility(View.GONE);

	}
	private int timeComp(String start, String end) {
		int com = 0;
		try {
			Long start_long = DateUtil.transferStringDateToLong("yyyy-MM-dd",start);
			Long end_long = DateUtil.transferStringDateToLong("yyyy年MM月dd日", end);
			if (start_long - end_long > 0)
				com = 1;
			else if (start_long - end_long < 0)
				com = -1;
			else if (start_long - end_long == 0)
				com = 0;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return com;
	}
	/**
	 * Draws a ring chart with a transparent hole, values shown as percentages, the total headcount
	 * in the centre, and a one-second animation on both axes.
	 */
	private void showChart(PieChart pieChart, PieData pieData,String totalNum) {
		pieChart.setHoleColorTransparent(true);
		pieChart.setHoleRadius(60f);
		pieChart.setTransparentCircleRadius(64f);
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);
		pieChart.setCenterText("总人数"+"\n"+totalNum);
		pieChart.setData(pieData);
		pieChart.animateXY(1000, 1000);
	}
	/**
	 * Builds a two-slice data set from the used and unused counts, with count empty x labels so no
	 * slice text is shown.
	 */
	private PieData getPieData(int count, int range, int used, int unused) {
		int xValues = count;
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < xValues; i++) {
			xVals.add("");
		}
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		// Used is added first with x index 1 and unused second with x index 0; the colours below
		// follow this entry order, blue then red.
		yVals1.add(new Entry(used, 1));
		yVals1.add(new Entry(unused, 0));
		PieDataSet set1 = new PieDataSet(yVals1, "");
		set1.setSliceSpace(0f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(getResources().getColor(R.color.blue));
		colors.add(getResources().getColor(R.color.red));
		set1.setColors(colors);
		// A 5 dp selection shift converted to pixels: at 480 dpi it is 5 × 3 = 15.
		set1.setSelectionShift(5f * (getResources().getDisplayMetrics().densityDpi / 160f));
		return new PieData(xVals, set1);
	}
	/**
	 * type is the time condition sent to the server, 1 to 3 for the preset ranges and 4 for the
	 * custom range given by start and end. Only a successful result touches the fields and views,
	 * so a failed request leaves the previous figures showing.
	 */
	private void getData(int type,String start,String end){
		AttendanceReq req = new AttendanceReq();
		req.timeCondition = type;
		req.start = start;
		req.end = end;
		new DoNetWork(this, mHttpConfig, AttendancBean.class, req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuccess, Object msg) {
						if (isSuccess) {
							AttendancBean bean = (AttendancBean) msg;
							info = bean.getResult();
							mTotalNum = info.getTotal();
							mNormal = info.getNormal();
							mUnusual = info.getUnusual();
							mDateTime.setText(info.getDate());
							mUsedTV.setText(mNormal.size() + "");
							mNoUseTV.setText(mUnusual.size() + "");
							// The count of 2 gives one empty label per slice.
							PieData data = getPieData(2, 100, mNormal.size(), mUnusual.size());
							showChart(mChart, data, mTotalNum);
						}
					}
				}).request();
	}
}
