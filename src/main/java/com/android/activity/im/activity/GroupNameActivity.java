/*
 * Renames a group. The bar's done button rejects an empty name and otherwise sends the new name
 * with the group id from the intent's "groupId" extra. When the request succeeds, the name goes
 * back to the caller under "name" with RESULT_OK, is also saved in shared preferences as
 * "currentGroupName", and the screen closes.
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
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;

@ContentViewInject(ContentViewId = R.layout.activity_group_name)
public class GroupNameActivity extends com.android.activity.BaseActivity {

	private EduBar bar;
	private EditText etName;

	@Override
	public void initBaseView() {
		bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		bar.setTitle("群聊名称");
		bar.mSend.setText("完成");
		etName = (EditText) getView(R.id.et_update_group_name);
	}

	@Override
	public void initBaseData() {
		
		bar.mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only zero-length input is rejected, so a name made of spaces is sent unchanged.
				if (TextUtils.isEmpty(etName.getText().toString())) {
					ToastUtils.showShortMes(getApplicationContext(), "请输入群名称");
					return;
				}
				updateInfo();
			}
		});
	}

	private void updateInfo(){
		UpdateGroupInfoReq req = new UpdateGroupInfoReq();
		req.groupId = getIntent().getStringExtra("groupId");
		// The operator account is read from the shared preference "ImOwnerId", not from EMClient
		// as on the announcement screens.
		req.operAccount = SharedPreUtil.getStringShared("ImOwnerId", getApplicationContext());
		req.groupName = etName.getText().toString();
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean success, Object Data) {
				if (success) {
					ToastUtils.showShortMes(getApplicationContext(), "设置成功");
					Intent intent = getIntent();
					intent.putExtra("name", etName.getText().toString());
					// The name is persisted as well as returned, so it outlives this result
					// intent.
					SharedPreUtil.setStringShared("currentGroupName", etName.getText().toString(), getApplicationContext());
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		}).request(true);
	}
}
