/*
 * Lets the user type a reply to one message, whose id comes from the launching intent's
 * "messageid" extra. The header send button posts the text and that id through DoNetWork. On a
 * status of 1 it returns RESULT_OK and closes.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.http.reply.AddReplySchoolMessageReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

public class AddMessageReplyActivity extends BaseActivity{
	private TextView tvRight ;
	private EditText etContent ;
	/**
	 * Kept so that the launching intent itself can be handed back as the result data on success.
	 */
	private Intent getIntent ;
	private String messageid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_message_reply_layout);
		initView();
		initListener();
	}
	private void initView(){
		tvRight = (TextView)findViewById(R.id.header_send_to_massages);
		etContent = (EditText)findViewById(R.id.et_message_add_reply);
		EduBar eb=new  EduBar(9,this);
		eb.setTitle("通知回复");
		tvRight.setText("发送");
		getIntent = getIntent();
		messageid = getIntent.getStringExtra("messageid");
		// Without a message id there is nothing to reply to, so the screen finishes.
		if(TextUtils.isEmpty(messageid)){
			finish();
		}
		
	}
	private void initListener(){
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty only rejects empty text, so a reply made only of spaces is
				// still sent.
				if(TextUtils.isEmpty(etContent.getText())){
					Tools.showToast("请输入要回复的内容", AddMessageReplyActivity.this);
					return;
				}
				AddReplySchoolMessageReq req = new AddReplySchoolMessageReq();
				req.userMsgId = messageid ;
				req.text = etContent.getText().toString();
				DoNetWork loder = new DoNetWork(AddMessageReplyActivity.this, mHttpConfig,
						EmptyBean.class, req, new DoNetWork.MsgCallback() {
							@Override
							public void onResult(boolean isOk, Object rsp) {
								if(isOk){
									EmptyBean bean = (EmptyBean)rsp ;
									// Only status 1 counts as success. Any other status shows the
									// server's msg and leaves the screen open, so the user can
									// send again.
									if(bean.getStatus() == 1){
										Tools.showToast("回复成功!", AddMessageReplyActivity.this);
										setResult(RESULT_OK, getIntent);
										AddMessageReplyActivity.this.finish();
									}else{
										Tools.showToast(bean.getMsg(), AddMessageReplyActivity.this);
									}
								}
							}
						});
				loder.request(true);
			}
		});
	}
}
