package com.android.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.activity.BaseActivity;
import com.android.activity.im.fragment.ContactFragment;
import com.android.activity.im.fragment.ConversationListFragment;
import com.android.activity.im.fragment.GroupFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.Map;

/**
 * 沟通：会话、群组、联系人三个页签
 */
public class ImMainActivity extends BaseActivity implements View.OnClickListener {

	private final Fragment[] mFragments = new Fragment[3];
	private TextView[] mTabs;
	private TextView mTvUnread;
	private int mCurrentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_main_activity);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.home_contact));
		mTabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_conversation),
				(TextView) findViewById(R.id.tv_tab_group), (TextView) findViewById(R.id.tv_tab_contact)};
		mTvUnread = (TextView) findViewById(R.id.tv_unread_msg_number);
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		mFragments[0] = new ConversationListFragment();
		mFragments[1] = new GroupFragment();
		mFragments[2] = new ContactFragment();
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabs.length; i++) {
			if (mTabs[i] == v) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		if (index == mCurrentIndex) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mCurrentIndex >= 0) {
			transaction.hide(mFragments[mCurrentIndex]);
			mTabs[mCurrentIndex].setSelected(false);
		}
		if (!mFragments[index].isAdded()) {
			transaction.add(R.id.fl_im_content, mFragments[index]);
		}
		transaction.show(mFragments[index]).commit();
		mTabs[index].setSelected(true);
		mCurrentIndex = index;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUnreadLabel();
	}

	/**
	 * 会话页签上的未读消息数
	 */
	public void updateUnreadLabel() {
		int count = 0;
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
		if (conversations != null) {
			for (EMConversation conversation : conversations.values()) {
				count += conversation.getUnreadMsgCount();
			}
		}
		if (count > 0) {
			mTvUnread.setText(String.valueOf(count));
			mTvUnread.setVisibility(View.VISIBLE);
		} else {
			mTvUnread.setVisibility(View.INVISIBLE);
		}
		ImHelper.getInstance().notifyMessageUpdate();
	}
}
