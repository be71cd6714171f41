/*
 * Filter screen where the user picks a date-time and, if they lead any class, a class, then
 * returns both to the caller through setResult. The chosen time sits in tvSelectTime as
 * "yyyy-MM-dd HH:mm". It can come from the date picker, from a tapped history entry (today's date
 * plus a cached HH:mm), or from a reset to the current time. On completion the HH:mm part is
 * appended to the shared-preference history, and the full time is checked against the startTime
 * and endTime extras before the result is returned. initBaseData relies on initBaseView having
 * created list and bound the views.
 */
package com.android.activity.attendance;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.adapter.AccessHistorySearchAdapter;
import com.android.activity.attendance.adapter.ClassAccessAdapter;
import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.UnScrollGridView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_class_student_access_search)
public class ClassStudentAccessSearchActivity extends BaseActivity implements View.OnClickListener {

	private UnScrollGridView gvHistory, gvClass;

	private ImageView selectTime;

	private TextView tvClass, reset, tvSelectTime;

	private Activity mActivity;

	private String time_cache;

	private List<String> list;

	private List<ClassListInfo> classs;

	private ClassAccessAdapter mClassAdapter;

	/**
	 * classesid starts as the "classesid" extra and changes only when a different class is tapped,
	 * so it is returned unchanged if the user picks none. startTime and endTime bound the accepted
	 * time.
	 */
	private String classesid, startTime, endTime;

	@Override
	public void initBaseView() {
		mActivity = this;
		list = new ArrayList<String>();
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		classesid = getIntent().getStringExtra("classesid");
		EduBar mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_COMPLETE, mActivity);
		mEduBar.setTitle("筛选");
		mEduBar.mComplete.setText("完成");
		mEduBar.mComplete.setOnClickListener(this);

		gvHistory = (UnScrollGridView) getView(R.id.gv_history);
		selectTime = (ImageView) getView(R.id.select_time);
		tvClass = (TextView) getView(R.id.tv_class);
		reset = (TextView) getView(R.id.tv_reset);
		tvSelectTime = (TextView) getView(R.id.tv_select_time);
		gvClass = (UnScrollGridView) getView(R.id.gv_class);

		selectTime.setOnClickListener(this);
		reset.setOnClickListener(this);

	}

	@Override
	public void initBaseData() {
		// time_cache is a comma-joined list of HH:mm strings that grows on every confirm. Only the
		// last 8 entries, the newest, are shown.
		time_cache = SharedPreUtil.getStringShared("time_cache", mActivity);
		if (time_cache != null && !time_cache.isEmpty()) {
			if (time_cache.contains(",")) {
				String cache[] = time_cache.split(",");
				// 最多显示8条历史时间
				int num = cache.length <= 8 ? cache.length : 8;
				for (int i = cache.length - num; i < cache.length; i++) {
					list.add(cache[i]);
				}
			} else {
				// With no comma the cache holds a single HH:mm entry.
				list.add(time_cache);
			}
		}
		AccessHistorySearchAdapter adapter = new AccessHistorySearchAdapter(mActivity, list);
		gvHistory.setAdapter(adapter);

		gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object select = gvHistory.getItemAtPosition(position);
				if (select instanceof String) {
					String time = (String) select;
					// History entries hold only a time, so tapping "08:30" fills in today's date,
					// a space, and 08:30.
					String fullTime = DateUtil.getCurrentDate("yyyy-MM-dd") + " " + time;
					tvSelectTime.setText(fullTime);
				}
			}
		});

		String currentTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm");
		tvSelectTime.setText(currentTime);
		getClassList();
	}

	private void getClassList() {
		ArrayList<ClassListInfo> classes = app.getLoginInfo().getClasses();

		// Only classes whose role has leader == 1 can be chosen; if there are none, both the class
		// grid and its label are hidden.
		classs = new ArrayList<ClassListInfo>();
		for (ClassListInfo info : classes) {
			if (info.getRole().getLeader() == 1) {
				classs.add(info);
			}
		}
		if (classs.size() < 1) {
			gvClass.setVisibility(View.GONE);
			tvClass.setVisibility(View.GONE);
		} else {
			mClassAdapter = new ClassAccessAdapter(mActivity, classs);
			gvClass.setAdapter(mClassAdapter);
			gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int oldSelect = mClassAdapter.getSeclection();
					// Tapping the class that is already selected changes nothing.
					if (oldSelect != position) {
						classesid = classs.get(position).getId();
						mClassAdapter.setSeclection(position);
					}
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_to_complete:
			// Splitting "yyyy-MM-dd HH:mm" on the space gives the date in split[0] and HH:mm in
			// split[1], so the field must keep that format.
			String[] split = tvSelectTime.getText().toString().split(" ");

			if (split != null) {
				String timeCache;
				// Appends to the history read when the screen loaded, before the range check, so a
				// time that is then rejected is still cached.
				timeCache = (time_cache == null || time_cache.isEmpty()) ? split[1] : time_cache + "," + split[1];
				SharedPreUtil.setStringShared("time_cache", timeCache, mActivity);

				String timeSure = tvSelectTime.getText().toString();
				// The time is accepted only if both Tools.reduceTime checks pass: startTime
				// against the chosen time, then the chosen time against endTime.
				boolean isRight = Tools.reduceTime(startTime, timeSure, "yyyy-MM-dd HH:mm")
						&& Tools.reduceTime(timeSure, endTime, "yyyy-MM-dd HH:mm");
				if (isRight) {
					// The caller receives the full time as "time" and the selected class as
					// "classId".
					Intent intent = new Intent();
					intent.putExtra("time", tvSelectTime.getText().toString());
					intent.putExtra("classId", classesid);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtils.showShortMes(mActivity, "您选择的时间不在本学期内");
				}
			}
			break;
		case R.id.select_time:
			DatePick pick = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {

				@Override
				public void OnDateTimeSelect(String time) {
					Logger.e("time = " + time);
					// The picker reports its result in its own Chinese-labelled format, which is
					// converted to the display format that the complete handler splits and checks.
					String convertTime = DateUtil.changeDateFormat(time, "yyyy年MM月dd日HH时mm分", "yyyy-MM-dd HH:mm");
					tvSelectTime.setText(convertTime);
				}
			});
			pick.setTimeEnable(true);
			pick.setSecondEnable(false);
			pick.show(selectTime);
			// Opens the picker on the time already shown, falling back to the current time when
			// the field is empty.
			if (!TextUtils.isEmpty(tvSelectTime.getText().toString())) {
				pick.setDateTime(tvSelectTime.getText().toString(), "yyyy-MM-dd HH:mm");
			} else {
				pick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
			}
			break;
		case R.id.tv_reset:
			// Reset only restores the current time; the selected class is kept.
			tvSelectTime.setText(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
			break;
		}

	}

}
