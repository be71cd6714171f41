/*
 * Edits a group's announcement and sends it to the server. initBaseView builds the header bar and
 * finds the text field. initBaseData wires the bar's send button: it rejects empty input and
 * otherwise calls updateInfo. When the request succeeds, the new text goes back to the caller
 * under the "announcement" extra with RESULT_OK and the screen closes. On failure the screen stays
 * open.
 */
package com.android.activity.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.http.request.UpdateGroupInfoReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.hyphenate.chat.EMClient;

@ContentViewInject(ContentViewId = R.layout.activity_edit_group_announcement)
public class EditGroupAnnouncementActivity extends com.android.activity.BaseActivity {

	private EduBar bar;
	private EditText etAnnouncement;

	@Override
	public void initBaseView() {
		bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		bar.setTitle("群公告");
		bar.mSend.setText("完成");
		etAnnouncement = (EditText) getView(R.id.et_update_group_announcement);
	}

	@Override
	public void initBaseData() {
		bar.mSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only zero-length text is rejected, because TextUtils.isEmpty checks length
				// alone, so an announcement of spaces is still submitted.
				if (TextUtils.isEmpty(etAnnouncement.getText().toString())) {
					ToastUtils.showShortMes(getApplicationContext(), "请输入群公告");
					return;
				}
				updateInfo();
			}
		});
	}

	private void updateInfo(){
		UpdateGroupInfoReq req = new UpdateGroupInfoReq();
		// The group id must come from the launching intent's "groupId" extra, and the operator is
		// the account signed in to EMClient.
		req.groupId = getIntent().getStringExtra("groupId");
		req.operAccount = EMClient.getInstance().getCurrentUser();
		req.notice = etAnnouncement.getText().toString();
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object Data) {
				if (success) {
					MobclickAgentUtils.onEvent("kUMEvent_IM_ConversationSetting_Group_GroupAnnouncementPublish");
					ToastUtils.showShortMes(getApplicationContext(), "设置成功");
					// Reusing the launching intent returns the caller's original extras plus the
					// new announcement.
					Intent intent = getIntent();
					intent.putExtra("announcement", etAnnouncement.getText().toString());
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		}).request(true,"正在修改群公告");
	}
}
