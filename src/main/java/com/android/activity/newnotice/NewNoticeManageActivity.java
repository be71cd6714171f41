package com.android.activity.newnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.bean.NoreadNoticeNumBean;
import com.android.activity.newnotice.schoolnotice.ScollectedNoticeActivity;
import com.android.activity.newnotice.schoolnotice.SdraftActivity;
import com.android.activity.newnotice.schoolnotice.SsendedNoticeActivity;
import com.android.http.reply.GetNoreadNoticeNumReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

/**
 * 学校通知管理页面
 */
public class NewNoticeManageActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView, so it applies to the views that call inflates.
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.schoolnotice_acctivity);
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle("学校通知");
		bar.showGrayLine();
		initView();
		setData();
		onClick();
		noticeReq();
	}

	private RelativeLayout rlCollected, rlSendNotice, rlDraft;
	private ImageView ivReleaseNotice;
	private TextView tvNoreadNum;
	/**
	 * This is the unread count from the server. It stays 0 until noticeReq succeeds and is handed
	 * to the collected-notice screen as noreadNum.
	 */
	private int noreadNoticeNum;
	private void initView() {
		rlCollected = (RelativeLayout) findViewById(R.id.rl_collected);
		rlSendNotice = (RelativeLayout) findViewById(R.id.rl_sended);
		rlDraft = (RelativeLayout) findViewById(R.id.rl_draft);
		ivReleaseNotice = (ImageView) findViewById(R.id.iv_cnotice_add);
		tvNoreadNum = (TextView) findViewById(R.id.tv_collectednum);
	}

	private void setData() {

	}

	private void onClick() {
		this.rlCollected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewNoticeManageActivity.this,
						ScollectedNoticeActivity.class);
				intent.putExtra("noreadNum", noreadNoticeNum);
				startActivity(intent);
			}
		});
		this.rlSendNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewNoticeManageActivity.this,
						SsendedNoticeActivity.class);
				startActivity(intent);
			}
		});
		this.rlDraft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewNoticeManageActivity.this,
						SdraftActivity.class);
				startActivity(intent);
			}
		});
		this.ivReleaseNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewNoticeManageActivity.this,
						ReleaseNoticeActivity.class);
				intent.putExtra("isSchool", true);
				startActivity(intent);
			}
		});
	}

	
	private void noticeReq() {
		GetNoreadNoticeNumReq req = new GetNoreadNoticeNumReq();
		// The request is signed before DoNetWork sends it.
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, NoreadNoticeNumBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean res, Object obj) {
						if (res) {
							NoreadNoticeNumBean bean = (NoreadNoticeNumBean) obj;
							noreadNoticeNum = bean.getResult().getNoredNum();
							// A count of zero leaves the badge as the layout has it; it is not
							// hidden here.
							if (noreadNoticeNum != 0) {
								tvNoreadNum.setText(noreadNoticeNum + "");
							}
						}
					}
				}).request();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return from another screen the badge follows Common.MSG_NUM rather than
		// noreadNoticeNum, and it is hidden when that is 0.
		if(Common.MSG_NUM!=0){
			tvNoreadNum.setText(Common.MSG_NUM+"");
		}else{
			tvNoreadNum.setVisibility(View.GONE);
		}
	}
}
