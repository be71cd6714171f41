/*
 * Shows a group's announcement with the publisher's name, date and avatar, and lets the group
 * manager edit and publish it. The ImGroupManager passed in the intent picks the mode. When its id
 * equals the signed-in account, isManager is set, the text can be edited, and both the back and
 * edit buttons lead to confirmation dialogs. Otherwise the edit button is hidden and touches on
 * the text are consumed. Publishing sends the text through updateInfo and returns it under
 * "announcement" with RESULT_OK.
 */
package com.android.activity.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.http.request.UpdateGroupInfoReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.ImGroupManager;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.MessageDialog;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.hyphenate.chat.EMClient;

@ContentViewInject(ContentViewId = R.layout.activity_group_announcement)
public class GroupAnnouncementActivity extends com.android.activity.BaseActivity {

	private EduBar bar;
	private EditText etAnnouncement;
	private ImageView ivHeader;
	private TextView tvName,tvDate;
	private ImGroupManager imGroupManager;
	private MessageDialog dialog;
	/**
	 * Holds the announcement text. Managers always see it, and others see it only when a notice
	 * exists.
	 */
	private ScrollView hasNoticeLayout;
	/**
	 * noNoticeLayout is the placeholder shown to non-managers when the notice is empty.
	 * linearNoManagerMsg is shown only to non-managers who are viewing an existing notice.
	 */
	private LinearLayout noNoticeLayout,linearNoManagerMsg;
	/**
	 * True only when the signed-in account matches the manager record's id. It gates the
	 * back-button confirmation and editing by touch.
	 */
	private boolean isManager = false;
	/**
	 * These dialog kinds are passed to showMsgDialog and choose its texts and what its right
	 * button does.
	 */
	private final static int TYPE_EXIT= 1;
	private final static int TYPE_PUBLISH= 2;

	@Override
	public void initBaseView() {
		bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		bar.setTitle(getString(R.string.group_announcement_label));
		bar.mSend.setText(getString(R.string.oa_calendar_detail_edit));
		hasNoticeLayout = (ScrollView) getView(R.id.linear_has_notice);
		noNoticeLayout = (LinearLayout) getView(R.id.linear_no_notice);
		etAnnouncement = (EditText) getView(R.id.et_update_group_announcement);
		ivHeader = (ImageView) getView(R.id.iv_edit_teacher_image);
		tvName = (TextView) getView(R.id.tv_edit_teacher_name);
		tvDate = (TextView) getView(R.id.tv_edit_date);
		linearNoManagerMsg = (LinearLayout) getView(R.id.linear_announcement_no_manager_msg);
		ivHeader.setFocusable(true);
		ivHeader.setFocusableInTouchMode(true);
	}

	@Override
	public void initBaseData() {
		// Without this extra, every view keeps its layout defaults and only the listeners are
		// attached.
		imGroupManager = (ImGroupManager) getIntent().getSerializableExtra("imGroupManager");
		
		if (imGroupManager != null) {
			if (TextUtils.isEmpty(imGroupManager.getNotice())) {
				// The placeholder is written into the editable field itself and centred, not shown
				// in a separate view.
				etAnnouncement.setText("暂无群公告");
				etAnnouncement.setGravity(Gravity.CENTER);
			}else {
				etAnnouncement.setText(imGroupManager.getNotice());
			}
			tvName.setText(imGroupManager.getName());
			tvDate.setText(imGroupManager.getPublishDate());
			ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(imGroupManager.getHeaderImage()), ivHeader);
			// The null check on the id keeps equals from being called on null.
			if ((imGroupManager.getId() != null) && (imGroupManager.getId().equals(EMClient.getInstance().getCurrentUser()))) {
				isManager = true;
				hasNoticeLayout.setVisibility(View.VISIBLE);
				noNoticeLayout.setVisibility(View.GONE);
				linearNoManagerMsg.setVisibility(View.GONE);
			}else {
				isManager = false;
				// Non-managers lose the edit button, and the touch listener below also blocks them
				// from focusing the text.
				bar.mSend.setVisibility(View.GONE);
				if (TextUtils.isEmpty(imGroupManager.getNotice())) {
					hasNoticeLayout.setVisibility(View.GONE);
					noNoticeLayout.setVisibility(View.VISIBLE);
				}
				else {
					hasNoticeLayout.setVisibility(View.VISIBLE);
					noNoticeLayout.setVisibility(View.GONE);
					linearNoManagerMsg.setVisibility(View.VISIBLE);
				}
			}
		}
		// Listeners are attached whether or not the intent supplied a manager record.
		setListener();
	}

	private void setListener(){
		
		bar.mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For a manager, back always opens the exit confirmation, even when nothing was
				// edited. Others leave at once.
				if (isManager) {
					showMsgDialog(TYPE_EXIT);
				}
				else {
					finish();
				}
			}
		});
		bar.mSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button's label doubles as the mode flag. The edit label means view mode, so
				// a press starts editing and swaps the label. Any other label means editing, so a
				// press validates the text and asks to publish.
				if (bar.mSend.getText().toString().equals(getString(R.string.oa_calendar_detail_edit))) {
					etAnnouncement.requestFocus();
					showKeyboard(GroupAnnouncementActivity.this, etAnnouncement);
					// Putting the cursor at the end lets the user append right away, for example
					// at position 12 for a 12-character notice.
					etAnnouncement.setSelection(etAnnouncement.getText().toString().length());
					bar.mSend.setText(getString(R.string.back_complete));
				}else {
					if (TextUtils.isEmpty(etAnnouncement.getText().toString())) {
						ToastUtils.showShortMes(getApplicationContext(), getString(R.string.please_input_group_announce_label));
						return;
					}
					showMsgDialog(TYPE_PUBLISH);
				}
			}
		});
		etAnnouncement.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A manager enters edit mode just by touching the text, and returning false lets
				// the EditText handle the touch as usual. Returning true for others consumes the
				// touch.
				if (isManager) {
					etAnnouncement.requestFocus();
					etAnnouncement.setSelection(etAnnouncement.getText().toString().length());
					bar.mSend.setText(getString(R.string.back_complete));
					return false;
				}
				
				return true;
			}
		});
	}

	private void showMsgDialog(final int type){
		// These stay empty for any type other than the two constants.
		String content = "";
		String left_text = "";
		String right_text = "";
		if (type == TYPE_PUBLISH) {
			content = getString(R.string.im_edit_group_announcement_publish_msg);
			left_text = getString(R.string.cancel);
			right_text = getString(R.string.publish_label);
		}
		else if (type == TYPE_EXIT) {
			content = getString(R.string.sure_exit_edit);
			left_text = getString(R.string.goahead_edit_label);
			right_text = getString(R.string.exit_label);
		}
		// The dialog is kept in a field so updateInfo can dismiss it once publishing succeeds.
		dialog = new MessageDialog(getString(R.string.warming_label), content , left_text, right_text);
		dialog.setButtonLisener(new MessageDialog.OnMessageDialogListener() {
			
			@Override
			public void onRightClick() {
				// For publish the dialog is not dismissed here. It stays showing until the request
				// succeeds.
				if (type == TYPE_PUBLISH) {
					updateInfo();
				}
				else if (type == TYPE_EXIT) {
					dialog.dismiss();
					finish();
				}
				
			}
			
			@Override
			public void onLeftClick() {
				dialog.dismiss();
			}
		});
		dialog.show(getFragmentManager(), "save");
	}
	
	private void updateInfo(){
		UpdateGroupInfoReq req = new UpdateGroupInfoReq();
		// The group id comes from the ImGroupManager, not from a "groupId" extra as on the other
		// group screens.
		req.groupId = imGroupManager.getGroupId();
		req.operAccount = EMClient.getInstance().getCurrentUser();
		req.notice = etAnnouncement.getText().toString();
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object Data) {
				if (success) {
					ToastUtils.showShortMes(getApplicationContext(), "设置成功");
					Intent intent = getIntent();
					intent.putExtra("announcement", etAnnouncement.getText().toString());
					setResult(RESULT_OK,intent);
					// Closes the publish confirmation that showMsgDialog left open.
					dialog.dismiss();
					finish();
				}
			}
		}).request();
	}
}
