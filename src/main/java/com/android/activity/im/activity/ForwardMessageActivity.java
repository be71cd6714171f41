/*
 * Contact picker for forwarding one message. Tapping a contact opens a confirmation. On confirm,
 * it opens a chat with that contact, passing along the message id from the "forward_msg_id" extra,
 * and then closes the picker.
 */
package com.android.activity.im.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velsavo.android.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseAlertDialog;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {

	private EaseUser selectUser;
	private String forward_msg_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forward_msg_id = getIntent().getStringExtra("forward_msg_id");
	}

	@Override
	protected void onListItemClick(int position) {
		// The chosen user is kept in a field so the dialog callback, which runs after this method
		// returns, can read it.
		selectUser = contactAdapter.getItem(position);
		new EaseAlertDialog(this, null, getString(R.string.confirm_forward_to, selectUser.getNick()), null, new EaseAlertDialog.AlertDialogUser() {

			@Override
			public void onResult(boolean confirmed, Bundle bundle) {
				if (confirmed) {
					if (selectUser == null) {
						return;
					}
                    // 关闭已打开的聊天页面
                    try {
                        // Any exception here is ignored, for example when no chat instance is
                        // held, so forwarding still goes ahead.
                        ChatActivity.activityInstance.finish();
                    } catch (Exception e) {
                    }
					Intent intent = new Intent(ForwardMessageActivity.this, ChatActivity.class);
					intent.putExtra("userId", selectUser.getUsername());
					intent.putExtra("forward_msg_id", forward_msg_id);
					startActivity(intent);
					ForwardMessageActivity.this.finish();
				}
			}
		}, true).show();

	}

}
