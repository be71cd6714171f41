/*
 * Shows the detail of one notice whose id comes from the "userMsgId" intent extra. onCreate binds
 * the views, wires the reply button and then requests the detail. On a successful response the
 * callback replaces detail and setData fills the header, content, pictures, reply button and
 * audio. The reply button opens AddMessageReplyActivity for the same id, and an OK result from
 * that screen hides the button.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.message.model.MsgNoticDetail;
import com.android.bean.newbean.MsgNoticDetailBean;
import com.android.http.reply.MessageNoticDetailReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.AbViewUtil;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.component.httpclient.DownloaderCallback;

public class NoticInfoActivity extends BaseActivity {
	/**
	 * Sent as userMsgId in the detail request and as the "messageid" extra to the reply screen; it
	 * is null when the intent carries no such extra.
	 */
	private String userMsgId;
	private TextView typeText, titleText, departText, nameText, timeText,
			contentText;
	private Button btnReply;
	private LinearLayout llMessagePicLayout;
	/**
	 * Holds an empty MsgNoticDetail until a detail request succeeds; setData is only reached from
	 * that success path, after this field has been replaced.
	 */
	private MsgNoticDetail detail;
	private ImageView typeIcon;
	private AudioViewLayout mAudioViewLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_noticinfo_activity);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle("通知详情");
		userMsgId = getIntent().getStringExtra("userMsgId");
		// Views must be bound before doRequest because the response callback's setData writes
		// straight into them.
		initView();
		setListener();
		doRequest();

	}

	private void initView() {
		typeText = (TextView) findViewById(R.id.tv_notic_info_type);
		typeIcon = (ImageView) findViewById(R.id.iv_notic_type);
		titleText = (TextView) findViewById(R.id.tv_notic_info_title);
		departText = (TextView) findViewById(R.id.tv_notic_info_depart);
		nameText = (TextView) findViewById(R.id.tv_notic_info_name);
		timeText = (TextView) findViewById(R.id.tv_notic_info_time);
		contentText = (TextView) findViewById(R.id.tv_notic_info_content);
		btnReply = (Button) findViewById(R.id.btn_notic_info_reply);
		llMessagePicLayout = (LinearLayout) findViewById(R.id.ll_message_info_pic);
		mAudioViewLayout = (AudioViewLayout) findViewById(R.id.notice_video);
		// The audio view here only plays the notice's sound, so deleting it is turned off.
		mAudioViewLayout.setDeleteEnable(false);
		detail = new MsgNoticDetail();
	}

	private void setListener() {
		btnReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(NoticInfoActivity.this,
						AddMessageReplyActivity.class);
				i.putExtra("messageid", userMsgId);
				// Request code 10000 is the one onActivityResult matches to tell that the reply
				// screen has finished.
				startActivityForResult(i, 10000);
			}
		});
	}

	private void doRequest() {
		MessageNoticDetailReq req = new MessageNoticDetailReq();
		req.userMsgId = this.userMsgId;
		SignGetter.setSign(req);
		new DoNetWork(NoticInfoActivity.this, mHttpConfig,
				MsgNoticDetailBean.class, req,new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean query, Object obj) {
				// On failure nothing is filled, so the screen keeps its layout defaults.
				if (query) {
					MsgNoticDetailBean bean = (MsgNoticDetailBean) obj;
					detail = bean.getResult();
					setData();
				}
			}
		}).request(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the reply screen's result is handled; any result other than RESULT_OK leaves the
		// button as it was.
		if (requestCode == 10000) {
			if (resultCode == RESULT_OK) {
				btnReply.setVisibility(View.GONE);
			}
		}
	};

	private void setData() {
		// 设置类型
		if (detail.getType().equals("1")) {
			typeIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.msg_notic_detail_normal));
			typeText.setText("普通通知");
		} else if (detail.getType().equals("2")) {
			typeIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.msg_notic_detail_import));
			typeText.setText("重要通知");
		} else if (detail.getType().equals("3")) {
			typeIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.msg_notic_detail_import));
			typeText.setText("紧急通知");
		} else {
			typeIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.msg_notic_detail_normal));
			typeText.setText("其他通知");
		}
		titleText.setText(detail.getTitle());
		// A null department hides its view, while any non-null value, even an empty one, is shown
		// with " · " appended as a separator.
		if (detail.getPublishDepart() == null) {
			departText.setVisibility(View.GONE);
		} else {
			departText.setVisibility(View.VISIBLE);
			departText.setText(detail.getPublishDepart() + " · ");
		}
		if (detail.getPublishUser() == null) {
			nameText.setVisibility(View.GONE);
		} else {
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(detail.getPublishUser() + " · ");
		}
		
		timeText.setText(detail.getPublishTime());
		if (detail.getContent() != null) {
			String content = detail.getContent();
			// The content can hold a literal backslash followed by n; each such pair becomes a
			// real line break, so "a\\nb" shows as "a" and "b" on two lines. Null content leaves
			// the text view unchanged.
			if (content.contains("\\n")) {
				content = content.replace("\\n", "\n");
			}
			contentText.setText(content);
		}
		// An empty icon list hides the picture row. Otherwise each URL is completed with
		// Tools.getCommpleteAddress and loaded by ImageLoader into a new ImageView that is full
		// width and 150dp tall, with 10dp margins on every side; FIT_XY stretches the image to
		// that box.
		if (detail.getIcons().size() == 0) {
			llMessagePicLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < detail.getIcons().size(); i++) {
				ImageView iv = new ImageView(getApplicationContext());
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int) AbViewUtil.dip2px(getApplicationContext(), 150));
				int gap = (int) AbViewUtil
						.dip2px(getApplicationContext(), 10);
				layout.setMargins(gap, gap, gap, gap);
				iv.setLayoutParams(layout);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						Tools.getCommpleteAddress(detail.getIcons().get(i)
								.getUrl()), iv);
				llMessagePicLayout.addView(iv);
			}
		}
		// The reply button is shown only when isReply equals 2, and hidden for any other value.
		if (detail.isReply == 2) {
			btnReply.setVisibility(View.VISIBLE);
		} else {
			btnReply.setVisibility(View.GONE);
		}

		// Only the first sound is used. CacheUtil resolves its URL to a path and hands it to the
		// callback. On success the path is added to the audio layout, and the layout is made
		// visible if the path is non-empty. On failure a toast is shown.
		if (detail.getSounds().size() > 0) {
			String mVoiceUrl = Tools.getCommpleteAddress(detail.getSounds()
					.get(0).getUrl());
			new CacheUtil().getPath(mHttpConfig, this, mVoiceUrl,
					new DownloaderCallback() {

						@Override
						public void isSuccess(boolean query, String obj) {
							if (query) {
								mAudioViewLayout.addAudioView(obj, false);
								String voicelive = obj;
								if (!TextUtils.isEmpty(voicelive)) {
									mAudioViewLayout
											.setVisibility(View.VISIBLE);
								}
							} else {
								Tools.showToast("加载音频失败...", NoticInfoActivity.this);
							}
						}
					});
		}
	}
}
