/*
 * Shows one guard-duty notice in three tabs: duties, patrol items and the schedule table. onCreate
 * wires the three radio buttons and requests data for the scheduleId extra. Only a successful
 * reply with a result reaches initFragments, which builds the three fragments, puts them into one
 * container and shows the first. After that a tab click shows one fragment and hides the other
 * two; before data arrives, a click only moves the radio checks.
 */
package com.android.activity.daohu;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.android.activity.BaseActivity;
import com.android.bean.DaohuGuideBean;
import com.android.bean.DaohuGuideInfoBean;
import com.android.http.GetDaohuGuideReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;

/**
 * 导护通知详情（消息类型 50）：导护职责、巡视项、排班表三个页签
 */
public class DaohuAcitivity extends BaseActivity implements View.OnClickListener {

	private RadioButton mRbDuty;
	private RadioButton mRbTour;
	private RadioButton mRbSchedule;
	private Fragment[] mFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daohu_guide);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("导护详情");
		mRbDuty = (RadioButton) findViewById(R.id.rb_daohu_duty);
		mRbTour = (RadioButton) findViewById(R.id.rb_daohu_tour);
		mRbSchedule = (RadioButton) findViewById(R.id.rb_daohu_schedule);
		mRbDuty.setOnClickListener(this);
		mRbTour.setOnClickListener(this);
		mRbSchedule.setOnClickListener(this);
		getData(getIntent().getStringExtra("scheduleId"));
	}

	private void getData(String scheduleId) {
		GetDaohuGuideReq req = new GetDaohuGuideReq();
		req.scheduleId = scheduleId;
		new DoNetWork(this, mHttpConfig, DaohuGuideBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object rsp) {
				// A failed call, a null reply or a missing result leaves mFragments null and the
				// container empty, with no message to the user.
				if (success && rsp != null && ((DaohuGuideBean) rsp).getResult() != null) {
					initFragments(((DaohuGuideBean) rsp).getResult());
				}
			}
		}).request(true);
	}

	private void initFragments(DaohuGuideInfoBean info) {
		// Copying into a fresh ArrayList turns a null guide list into an empty one for the duty
		// tab.
		ArrayList<DaohuGuideInfoBean.GuideItemsBean> items = new ArrayList<>();
		if (info.getGuideItems() != null) {
			items.addAll(info.getGuideItems());
		}
		// Array order fixes the tab indexes used by showTab and onClick: 0 is duty, 1 is patrol, 2
		// is schedule.
		mFragments = new Fragment[]{DaohuDutyFragment.newInstance(items),
				DaohuTourFragment.newInstance(info.getPatrolItem()),
				DaohuScheduleFragment.newInstance(info.getScheduleJson())};
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Fragments already in the container, such as ones the FragmentManager restored after
		// recreation, are removed first. This keeps the new three from piling on top of them.
		for (Fragment old : getSupportFragmentManager().getFragments()) {
			if (old != null && old.getId() == R.id.fl_daohu_contain) {
				ft.remove(old);
			}
		}
		for (Fragment fragment : mFragments) {
			ft.add(R.id.fl_daohu_contain, fragment);
		}
		// commitAllowingStateLoss lets the change go through even when the reply arrives after the
		// activity has saved its state, at the cost of that change not being saved.
		ft.commitAllowingStateLoss();
		showTab(0);
	}

	private void showTab(int index) {
		mRbDuty.setChecked(index == 0);
		mRbTour.setChecked(index == 1);
		mRbSchedule.setChecked(index == 2);
		if (mFragments == null) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Example: index 1 shows the patrol fragment and hides 0 and 2. All three stay added, so
		// each keeps its views while hidden.
		for (int i = 0; i < mFragments.length; i++) {
			if (i == index) {
				ft.show(mFragments[i]);
			} else {
				ft.hide(mFragments[i]);
			}
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rb_daohu_duty:
				showTab(0);
				break;
			case R.id.rb_daohu_tour:
				showTab(1);
				break;
			case R.id.rb_daohu_schedule:
				showTab(2);
				break;
		}
	}
}
