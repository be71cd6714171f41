/*
 * Collects feedback text and attached images and sends them to the server, then opens a success
 * screen. onCreate sets the layout and title bar, and initView wires the image picker, the two
 * buttons and a length watcher on the text field. Submitting sends only after the picker reports
 * its uploads succeeded. applyData then posts the text and the picker's response info through
 * DoNetWork. Activity results are routed to the picker, and its temporary files are deleted when
 * the activity is destroyed.
 */
package com.android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.http.reply.FeedbackReq;
import com.android.util.Tools;
import com.android.view.MaxLengthWatcher;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;

/**
 * 意见反馈页面
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_input_content;//意见反馈内容
	private TextView tv_input_number;//意见反馈字数
	/**
	 * Upper limit on feedback text, used both for the counter's starting text and for the watcher.
	 */
	private final int MAX_LENGTH = 1000;

	private ImagePick imagePick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.feedback_activity);

		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
		bar.setTitle(getString(R.string.feedback));
		initView();
	}

	/**
	 * 初始化布局
	 */
	private void initView(){
		et_input_content = (EditText) findViewById(R.id.et_input_content);
		tv_input_number = (TextView) findViewById(R.id.tv_input_number);
		Button btn_submit = (Button)findViewById(R.id.btn_submit);
		imagePick = (ImagePick)findViewById(R.id.feedb_image_pick);
		imagePick.setModule(FileUploadUtil.FileUploadModule.FEEDBACK);
		imagePick.initImagePick(this);

		btn_submit.setOnClickListener(this);
		findViewById(R.id.btn_check_record).setOnClickListener(this);

		// The field starts empty, so the counter reads "0/1000"; the watcher is handed the field,
		// submit button and counter so it can react as text changes.
		tv_input_number.setText("0/"+MAX_LENGTH);
		MaxLengthWatcher watcher = new MaxLengthWatcher(MAX_LENGTH, et_input_content,
				btn_submit, tv_input_number);
		et_input_content.addTextChangedListener(watcher);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker sees the result before the base class, so images chosen for it reach it.
		imagePick.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Temporary files are removed before the base teardown runs.
		imagePick.delTmpFile();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Nothing is sent until the picker reports its uploads succeeded; otherwise only a
			// toast is shown.
			if(imagePick.isUpSuccess()){
				applyData();
			}else{
				Tools.showToast(R.string.file_unupload, this);
			}
			break;
		case R.id.btn_check_record:
			Intent intent = new Intent(this,IssueRecordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 申请意见反馈
	 */
	private void applyData(){
		// The picker's response info is passed through unchanged as the attachment field.
		String attcahId = imagePick.getResponeInfor();

		String contentStr = et_input_content.getText().toString();

		FeedbackReq feedback = new FeedbackReq();
		feedback.content = contentStr;
		feedback.attachsPath = attcahId;

		// Shows "正在提交..." while posting; on success it opens the success screen and finishes so
		// Back skips the form, otherwise it toasts the server message, and any exception in the
		// callback (such as a failed cast) is swallowed.
		new DoNetWork(FeedBackActivity.this, mHttpConfig, EmptyBean.class,feedback, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSuccess, Object result) {
				try {
					final EmptyBean emptyBean = (EmptyBean)result;
					if(isSuccess){

						Intent intent = new Intent();
						intent.setClass(FeedBackActivity.this, FeedSuccessActivity.class);
						startActivity(intent);
						finish();
					}else{
						Tools.showToast(emptyBean.getMsg(), getApplicationContext());
					}
				} catch (Exception e) {
				}

			}

		}).request("正在提交...");

	}


}
