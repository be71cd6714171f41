/*
 * Hosts up to five tabs that share one container, and each tab shows its own fragment. At creation
 * it removes the tab buttons the user lacks permission for and picks the last permitted tab as the
 * start tab; if no tab is permitted, it shows a toast and closes. A tab click marks its button,
 * sets the send button's visibility and calls switchFragment. switchFragment creates that tab's
 * fragment on first use, adds it, then hides every other fragment and shows this one. The send
 * button posts level data read from mAdminTodayFragment and, on success, clears and reloads that
 * fragment.
 */
package com.android.activity.daohu;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.daohu.req.DaohuAdminToadyLevelReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.SegmentedGroup;

public class DaohuTeacherActivity extends BaseActivity {

	public static final int TAB_TEACHER_CHECKED = 1;//导护考勤
	public static final int TAB_ADMIN_CHECKED = 2;//行政考勤
	public static final int TAB_TEACHER_RECORDS = 3;//导护巡视记录
	public static final int TAB_ADMIN_RECORDS = 4;//行政巡视记录
	public static final int TAB_TEACHER_TODAY = 5;//今日导护

	/**
	 * Stays -1 when no tab is permitted, which makes initView close the screen; otherwise it holds
	 * one of the TAB_ constants, and switchFragment overwrites it on each switch.
	 */
	private int mFragmentTag = -1;

	private SegmentedGroup mRadioGroup;
	private RadioButton mRbTeacherChecked;
	private RadioButton mRbTeacherToday;
	private RadioButton mRbAdminChecked;
	private RadioButton mRbTeacherRecords;
	private RadioButton mRbAdminRecords;
	private ImageButton mBack;
	private TextView mSend;
	/**
	 * Each fragment field stays null until its tab is first shown, and showFragment hides only the
	 * ones that are non-null.
	 */
	private DaohuTeacherCheckedFragment mTeacherCheckedFragment;
	private DaohuTeacherTodayFragment mTeacherTodayFragment;
	private DaohuAdminCheckedFragment mAdminCheckedFragment;
	private DaohuAdminRecordsFragment mAdminRecordsFragment;
	/**
	 * Shown for TAB_TEACHER_RECORDS, and read by postLevelReq when the send button is pressed.
	 */
	private DaohuAdminTodayFragment mAdminTodayFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_daohu_activity);
		// initView must run first because the listeners attach to the views it looks up; initView
		// may also call finish when no tab is permitted.
		initView();
		setlistener();
	}

	private void setTeacherCheckedFrag(){
		mRbTeacherChecked.setSelected(true);
		mSend.setVisibility(View.GONE);
		switchFragment(TAB_TEACHER_CHECKED);
	}

	private void setTeacherTodayFrag() {
		mRbTeacherToday.setSelected(true);
		mSend.setVisibility(View.GONE);
		switchFragment(TAB_TEACHER_TODAY);
	}

	private void setAdminCheckedFrag(){
		mRbAdminChecked.setSelected(true);
		mSend.setVisibility(View.GONE);
		switchFragment(TAB_ADMIN_CHECKED);
	}

	private void setTeacherRecordsFrag(){
		mRbTeacherRecords.setSelected(true);
		// The send button is visible only on this tab, which is the tab that creates
		// mAdminTodayFragment, the fragment postLevelReq reads.
		mSend.setVisibility(View.VISIBLE);
		switchFragment(TAB_TEACHER_RECORDS);
	}

	private void setAdminRecordsFrag(){
		mRbAdminRecords.setSelected(true);
		mSend.setVisibility(View.GONE);
		switchFragment(TAB_ADMIN_RECORDS);
	}
	
	private void initView(){
		mBack = (ImageButton) findViewById(R.id.id_header_back);
		mSend = (TextView) findViewById(R.id.tab_send);
		mRadioGroup = (SegmentedGroup) findViewById(R.id.rg_head);
		mRbTeacherChecked = (RadioButton) findViewById(R.id.rb_teacher_checked);
		mRbTeacherToday = (RadioButton) findViewById(R.id.rb_teacher_today);
		mRbAdminChecked = (RadioButton) findViewById(R.id.rb_admin_checked);
		mRbTeacherRecords = (RadioButton) findViewById(R.id.rb_teacher_report);
		mRbAdminRecords = (RadioButton) findViewById(R.id.rb_admin_report);
		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				postLevelReq();
			}
		});

		mRbTeacherChecked.setText("导护考勤");
		mRbTeacherToday.setText("今日导护");
		mRbAdminChecked.setText("行政考勤");
		mRbTeacherRecords.setText("导护巡视记录");
		mRbAdminRecords.setText("行政巡视记录");

		// The checks run in a fixed order, and each granted check overwrites mFragmentTag, so the
		// last granted one wins. For example, if only 521 and 522 are granted, the screen starts
		// on TAB_ADMIN_CHECKED and the other three buttons are removed.
		if (check.contrastAuth(521)) {
			mFragmentTag = TAB_TEACHER_CHECKED;
		}else {
			// A removed button is still held in its field and still gets a listener in
			// setlistener; it is only taken out of the group.
			mRadioGroup.removeView(mRbTeacherChecked);
		}

		if (check.contrastAuth(525)) {
			mFragmentTag = TAB_TEACHER_TODAY;
		}else {
			mRadioGroup.removeView(mRbTeacherToday);
		}

		if (check.contrastAuth(522)) {
			mFragmentTag = TAB_ADMIN_CHECKED;
		}else {
			mRadioGroup.removeView(mRbAdminChecked);
		}

		if (check.contrastAuth(523)) {
			mFragmentTag = TAB_TEACHER_RECORDS;
		}else {
			mRadioGroup.removeView(mRbTeacherRecords);
		}

		if (check.contrastAuth(524)) {
			mFragmentTag = TAB_ADMIN_RECORDS;
		}else {
			mRadioGroup.removeView(mRbAdminRecords);
		}

		if (mFragmentTag == -1) {
			Tools.showToast("您没有通知管理权限，请联系管理员开启权限", getApplicationContext());
			finish();
		}else {
			// The start tab is chosen here without a click, so this repeats the send-button rule
			// that the click handlers apply.
			mSend.setVisibility(mFragmentTag == TAB_TEACHER_RECORDS ? View.VISIBLE : View.GONE);
			switchFragment(mFragmentTag);
			// Called after the unpermitted buttons are removed, so the group's background is
			// redrawn for the buttons that remain.
			mRadioGroup.updateBackground();
		}

	}
	/**
	 * @param Option
	 * 切换 fragment
	 * */
	private void switchFragment(int Option){
		// An Option that matches no constant changes nothing. Each branch records the tab, creates
		// and adds its fragment only once, and then shows it.
		if (Option == TAB_TEACHER_CHECKED) {
			mFragmentTag = TAB_TEACHER_CHECKED;
			if (mTeacherCheckedFragment == null) {
				mTeacherCheckedFragment = DaohuTeacherCheckedFragment.newInstance();
				addFragment(mTeacherCheckedFragment);
			}
			showFragment(mTeacherCheckedFragment);
		}else if (Option == TAB_TEACHER_TODAY) {
			mFragmentTag = TAB_TEACHER_TODAY;
			if (mTeacherTodayFragment == null) {
				mTeacherTodayFragment = DaohuTeacherTodayFragment.newInstance();
				addFragment(mTeacherTodayFragment);
			}
			showFragment(mTeacherTodayFragment);
		}else if (Option == TAB_ADMIN_CHECKED) {
			mFragmentTag = TAB_ADMIN_CHECKED;
			if (mAdminCheckedFragment == null) {
				mAdminCheckedFragment = DaohuAdminCheckedFragment.newInstance();
				addFragment(mAdminCheckedFragment);
			}
			showFragment(mAdminCheckedFragment);
		}else if (Option == TAB_TEACHER_RECORDS) {
			// This tab's content is mAdminTodayFragment, not a records fragment of its own.
			mFragmentTag = TAB_TEACHER_RECORDS;
			if (mAdminTodayFragment == null) {
				mAdminTodayFragment = DaohuAdminTodayFragment.newInstance();
				addFragment(mAdminTodayFragment);
			}
			showFragment(mAdminTodayFragment);
		}else if (Option == TAB_ADMIN_RECORDS) {
			mFragmentTag = TAB_ADMIN_RECORDS;
			if (mAdminRecordsFragment == null) {
				mAdminRecordsFragment = DaohuAdminRecordsFragment.newInstance();
				addFragment(mAdminRecordsFragment);
			}
			showFragment(mAdminRecordsFragment);
		}
	}

	private void setlistener() {

		mRbTeacherChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTeacherCheckedFrag();
			}
		});
		
		mRbAdminChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAdminCheckedFrag();
			}
		});
		
		mRbTeacherRecords.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTeacherRecordsFrag();
			}
		});
		
		mRbAdminRecords.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAdminRecordsFrag();
			}
		});

		mRbTeacherToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTeacherTodayFrag();
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uses commit, which runs later; the showFragment transaction is committed afterwards, so it
	 * is queued behind this add.
	 */
	public void addFragment(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.rl_contain, fragment);
		transaction.commit();
	}

	public void removeFragment(Fragment fragment){
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.remove(fragment);
		transaction.commit();
	}

	public void showFragment(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (mTeacherCheckedFragment != null) {
			transaction.hide(mTeacherCheckedFragment);
		}

		if (mTeacherTodayFragment != null) {
			transaction.hide(mTeacherTodayFragment);
		}

		if (mAdminCheckedFragment != null) {
			transaction.hide(mAdminCheckedFragment);
		}

		if (mAdminTodayFragment != null) {
			transaction.hide(mAdminTodayFragment);
		}

		if (mAdminRecordsFragment != null) {
			transaction.hide(mAdminRecordsFragment);
		}

		// Also hides any fragment the manager holds that is not in the fields above, such as ones
		// the framework restores after the activity is recreated.
		for (Fragment added : manager.getFragments()) {
			if (added != fragment) {
				transaction.hide(added);
			}
		}

		transaction.show(fragment);
		// commitAllowingStateLoss lets the switch go through even after state has been saved, at
		// the cost of the switch possibly not being restored.
		transaction.commitAllowingStateLoss();
	}

	private void postLevelReq(){
		DaohuAdminToadyLevelReq req = new DaohuAdminToadyLevelReq();
		// The request body comes from the fragment's current level data as JSON.
		req.postJson = mAdminTodayFragment.getLevelBeanByJson();
		new DoNetWork(DaohuTeacherActivity.this, mHttpConfig, EmptyBean.class, req, 
				new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object object) {
				// On failure nothing is shown here. On success the fragment's levels are cleared
				// and its data is reloaded; exceptions from these steps are printed and not
				// rethrown.
				if (isSuccess) {
					try {
						ToastUtils.showShortMes(DaohuTeacherActivity.this, "提交成功！");
						mAdminTodayFragment.clearLevel();
						mAdminTodayFragment.initBaseData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).request();
	}
}
