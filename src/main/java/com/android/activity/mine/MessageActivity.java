/*
 * Five-tab message screen. TITLES, KEYS and TAB_IDS are parallel arrays indexed by tab position,
 * and showTab maps the same positions to fragment classes. All four must therefore keep the same
 * order and length. onCreate wires each tab to showTab, writes its unread count into the label,
 * and opens tab 0.
 */
package com.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.activity.BaseActivity;
import com.android.fragments.AppointFragment;
import com.android.fragments.ChangeClass;
import com.android.fragments.LeaveFragment;
import com.android.fragments.NoticeFragment;
import com.android.fragments.OtherFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 旧版消息界面：请假、预约、调课、通知、其他五个标签，各自显示未读数目（取自 app.getMsgDetail()）
 */
public class MessageActivity extends BaseActivity {
	private static final String[] TITLES = { "请假", "预约", "调课", "通知", "其他" };
	/** 各标签未读数目在 msgDetail 中的键（后接当前孩子序号） */
	private static final String[] KEYS = { "msgLeave", "msgApp", "msgClass", "msgNotice", "msgAtt" };
	private static final int[] TAB_IDS = { R.id.tv_msg_leave, R.id.tv_msg_appoint, R.id.tv_msg_class, R.id.tv_msg_notice, R.id.tv_msg_other };
	private TextView[] tabs = new TextView[TAB_IDS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("消息");
		for (int i = 0; i < TAB_IDS.length; i++) {
			final int index = i;
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
			// Must run after tabs[i] is found, since setCountMus writes into it.
			setCountMus(i);
		}
		showTab(0);
	}

	private void showTab(int index) {
		Fragment fragment;
		// Each switch creates a new fragment, so state is not kept between tab changes. Any index
		// above 3 shows OtherFragment.
		switch (index) {
		case 0:
			fragment = new LeaveFragment();
			break;
		case 1:
			fragment = new AppointFragment();
			break;
		case 2:
			fragment = new ChangeClass();
			break;
		case 3:
			fragment = new NoticeFragment();
			break;
		default:
			fragment = new OtherFragment();
			break;
		}
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_message_content, fragment).commit();
	}

	/**
	 * 刷新某个标签的未读数目
	 */
	public void setCountMus(int index) {
		// The key is the prefix plus the current child index. For example, msgLeave with child 1
		// gives msgLeave1. A missing map or key gives null.
		Integer num = app.getMsgDetail() == null ? null : app.getMsgDetail().get(KEYS[index] + app.getCurrentChildIndex());
		// A count that is zero, negative or missing shows the bare title. A count of 3 shows
		// 请假(3).
		tabs[index].setText(num == null || num <= 0 ? TITLES[index] : TITLES[index] + "(" + num + ")");
	}
}
