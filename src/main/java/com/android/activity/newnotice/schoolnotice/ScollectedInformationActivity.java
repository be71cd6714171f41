/*
 * Shows one collected notice handed over through the launching intent: title, author and time, an
 * importance badge, HTML body, attachments and voice clips, plus a reply button. onCreate reads
 * the intent extras, then initView fills every view from resultInfo, with setRes sorting resources
 * into attachment rows and audio downloads. The reply popup sends the typed text through
 * replyNotice, keyed by the receiveId extra. A reply, whether already on the notice or just sent,
 * greys out and disables the reply button.
 */
package com.android.activity.newnotice.schoolnotice;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.model.CollectedEduInfoReplyInfo;
import com.android.activity.newnotice.classnotice.model.CollectedNoticeResourcesInfo;
import com.android.activity.newnotice.classnotice.model.GetCollectedNoticeResultInfo;
import com.android.activity.newnotice.classnotice.view.MyEnclosure;
import com.velsavo.jujianglibs.widget.MyScrollView;
import com.android.http.reply.ReplyNoticeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;

public class ScollectedInformationActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.collectedinformation_activity);
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle("通知详情");
		bar.showGrayLine();
		// Both extras must be read before initView, which builds every view from resultInfo;
		// onClick comes after initView because tvReply is only assigned there.
		id = getIntent().getStringExtra("receiveId");
		resultInfo = (GetCollectedNoticeResultInfo) getIntent()
				.getSerializableExtra("obj");
		initView();
		onClick();
	}

	private RelativeLayout rlEnclosure;
	private MyEnclosure myEnclosure;
	private MyScrollView mScrollView;
	private TextView tvReply, tvInfoName, tvImportment, tvTitle;
	private WebView webNotice;
	private View viewImportment, parent;
	/**
	 * Replaced by the intent's serializable extra in onCreate, so it can become null; initView
	 * checks for that before touching it.
	 */
	private GetCollectedNoticeResultInfo resultInfo = new GetCollectedNoticeResultInfo();

	private void initView() {
		tvReply = (TextView) findViewById(R.id.tv_noticereply);
		tvInfoName = (TextView) findViewById(R.id.tv_noticeinfoname);
		parent = findViewById(R.id.notive_heard);
		webNotice = (WebView) findViewById(R.id.web_noticeinfocontent);
		viewImportment = findViewById(R.id.view_importment);
		tvImportment = (TextView) findViewById(R.id.tv_ciimportment);
		tvTitle = (TextView) findViewById(R.id.tv_noticeinfotitle);
		rlEnclosure = (RelativeLayout) findViewById(R.id.rl_enclosureflag);
		myAudio = (AudioViewLayout) findViewById(R.id.newnotice_video);
		myAudio.setDeleteEnable(false);
		myEnclosure = (MyEnclosure) findViewById(R.id.view_myenclosure);
		myEnclosure.setHttp(mHttpConfig);
		myEnclosure.setParentView(parent);
		// The attachment view gets the user id only when a login is present; otherwise it keeps
		// whatever default it has.
		if (app.getLoginInfo() != null) {
			myEnclosure.setUserId(app.getLoginInfo().getUserId());
		}
		mScrollView = (MyScrollView) findViewById(R.id.sv_importment);
		// A notice that already carries a reply gets its reply button greyed and disabled here.
		// setData may still hide the button if no reply is needed.
		if (resultInfo != null) {
			if (resultInfo.getEduInfoReply() != null) {
				eduInfoReply = resultInfo.getEduInfoReply();
				tvReply.setBackgroundColor(getResources().getColor(
						R.color.normal_gray));
				tvReply.setEnabled(false);
			}

			// Attachments are only set up for a non-empty list, so a notice without resources
			// keeps the enclosure row in its layout default state.
			if (resultInfo.getResources() != null
					&& resultInfo.getResources().size() != 0) {
				resources = resultInfo.getResources();
				myEnclosure.setRes(resources);
				setRes();
			}
			setData();
		}

	}

	/**
	 * Defaults stay in place unless initView finds a reply or a non-empty resource list on the
	 * notice.
	 */
	CollectedEduInfoReplyInfo eduInfoReply = new CollectedEduInfoReplyInfo();
	ArrayList<CollectedNoticeResourcesInfo> resources = new ArrayList<CollectedNoticeResourcesInfo>();
	private AudioViewLayout myAudio;

	private void setData() {
		String str = resultInfo.getContent();
		// The viewport meta tag pins the page to device width with no scaling, and word-break lets
		// long unbroken text wrap instead of widening the page.
		String html = "<html>"
				+ "<head>"
				+ "<meta "
				+ "name=\"viewport\" "
				+ "content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" "
				+ "charset=\"utf-8\"" + ">" + "</head>"
				+ "<body><div style=\"word-break: break-all;\">" + str
				+ "</div></body>" + "</html>";
		// A null base URL means relative links in the content have no origin to resolve against.
		webNotice.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		// The page is loaded even for empty content, but the WebView is then collapsed so it takes
		// no space.
		if (TextUtils.isEmpty(str)) {
			webNotice.setVisibility(View.GONE);
		} else {
			webNotice.setVisibility(View.VISIBLE);
		}
		WebSettings settings = webNotice.getSettings();
		settings.setSupportZoom(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		// Returning true after loading the link in the same view keeps navigation inside this
		// WebView rather than handing it to another app.
		webNotice.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		String infoName=resultInfo.getCreateUserName()+"·"+resultInfo.getNoticeTime();
		tvTitle.setText(resultInfo.getTitle());
		tvInfoName.setText(infoName);
		// "1" maps to normal and "2" to important; any other value, including an unexpected one,
		// falls through to urgent.
		if (resultInfo.getImportant().equals("1")) {
			viewImportment.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_notice_nomal));
			tvImportment.setText("普通通知");
		} else if (resultInfo.getImportant().equals("2")) {
			tvImportment.setText("重要通知");
			viewImportment.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_notice_importment));
		} else {
			tvImportment.setText("紧急通知");
			viewImportment.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_notice_urgent));
		}
		// Only the exact value "0" hides the reply button; every other value shows it.
		if(resultInfo.getNeedReply().equals("0")){
			tvReply.setVisibility(View.GONE);
		}else{
			tvReply.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Audio resources are joined into one comma-separated string for loadSound, and all others
	 * become numbered attachment rows. For example, [audio a, image b, file c] gives sound "a", b
	 * as row 0 via setFirstInfo, and c as row 1 via addView. Image URLs are expanded with
	 * getCommpleteAddress, while other attachments pass their URL as stored.
	 */
	private void setRes() {
		int indexEnclosure = 0;
		String sound = "";
		for (int i = 0; i < resources.size(); i++) {
			if (Tools.isSound(resources.get(i).getType())) {
				if (sound.equals("")) {
					sound=resources.get(i).getUrl();
				} else {
					sound = sound+ ","+ resources.get(i).getUrl();
				}
			} else if (Tools.isImage(resources.get(i).getType())) {
				if (indexEnclosure == 0) {
					myEnclosure.setFirstInfo(resources.get(i).getOriginalName(),
							resources.get(i).getSize(), resources.get(i)
									.getType());
					myEnclosure.setPath(indexEnclosure,
							Tools.getCommpleteAddress(resources.get(i).getUrl()));
				} else {
					myEnclosure.addView(indexEnclosure, resources.get(i)
							.getOriginalName(), resources.get(i).getSize(),
							resources.get(i).getType());
					myEnclosure.setPath(indexEnclosure, Tools.getCommpleteAddress(resources.get(i).getUrl()));
				}
				indexEnclosure++;
			} else {
				if (indexEnclosure == 0) {
					myEnclosure.setFirstInfo(resources.get(i).getOriginalName(),
							resources.get(i).getSize(), resources.get(i)
									.getType());
					myEnclosure.setPath(indexEnclosure,
							resources.get(i).getUrl());
				} else {
					myEnclosure.addView(indexEnclosure, resources.get(i)
							.getOriginalName(), resources.get(i).getSize(),
							resources.get(i).getType());
					myEnclosure.setPath(indexEnclosure,
							resources.get(i).getUrl());
				}
				indexEnclosure++;
			}
		}
		// The enclosure area appears only when at least one non-audio resource produced a row.
		if (indexEnclosure != 0) {
			rlEnclosure.setVisibility(View.VISIBLE);
			myEnclosure.setVisibility(View.VISIBLE);
		}
		// Failures while starting audio loading are caught and printed so the rest of the screen
		// still displays.
		try {
			if (!TextUtils.isEmpty(sound)) {
				loadSound(sound, myAudio);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits the comma-joined URLs and asks CacheUtil for a local file for each, one request per
	 * clip. Clips are added to the audio layout as their callbacks arrive, so the display order
	 * follows completion rather than list order.
	 */
	private synchronized void loadSound(String soundUrl,final AudioViewLayout view) {
		if (soundUrl != null) {
			String[] sound = null;
			if (soundUrl.length() > 0) {
				if (soundUrl.substring(soundUrl.length() - 1, soundUrl.length())
						.equals(",")) {
					soundUrl= soundUrl.substring(0, soundUrl.length());
				}
				if (soundUrl != null) {
					sound = soundUrl.split(",");
				}
			}
			if (sound != null) {
				for (int i = 0; i < sound.length; i++) {
					String voiceUrl=Tools.getCommpleteAddress(sound[i]);
					new CacheUtil().getPath(this.mHttpConfig, this, voiceUrl, new DownloaderCallback() {

						@Override
						public void isSuccess(boolean isSuccess,String filePath) {
							if(isSuccess){
								view.addAudioView(filePath, false);
								// The audio layout is revealed on the first successful clip with a
								// non-empty path and stays hidden if every download fails.
								if(view.getVisibility()!=View.VISIBLE&&!TextUtils.isEmpty(filePath)){
									view.setVisibility(View.VISIBLE);
								}
							}else{
								Tools.showToast("加载音频失败...", ScollectedInformationActivity.this);
							}
						}
					});
				}
			}
		}
	}

	private void onClick() {
		this.tvReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showReplyDialog();
			}
		});
	}

	private void showReplyDialog() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.noticereply_dialog, null);
		final PopupWindow popu = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView tvCancel = (TextView) contentView
				.findViewById(R.id.tv_collect_popu_concer);
		TextView tvSure = (TextView) contentView
				.findViewById(R.id.tv_collect_popu_sure);
		final EditText etContent = (EditText) contentView
				.findViewById(R.id.et_noticecontent);
		// Focusable lets the EditText receive keyboard input; the background drawable is what lets
		// outside touches dismiss the popup.
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.showAsDropDown(parent, Gravity.CENTER, 0);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input only shows a hint and closes the popup without sending, so the user
				// must reopen it to try again.
				if (etContent.getText().toString().equals("")) {
					Tools.showToast("请输入内容后提交回复", ScollectedInformationActivity.this);
					popu.dismiss();
				} else {
					replyNotice(etContent.getText().toString());
					popu.dismiss();
				}

			}
		});
	}

	private String id;

	/**
	 * The signature is computed after receiveId and content are set, so any new request field must
	 * be filled before setSign.
	 */
	private void replyNotice(String content) {
		ReplyNoticeReq req = new ReplyNoticeReq();
		req.receiveId = id;
		req.content = content;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, ResultBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean res, Object obj) {
						// Only a successful response disables the button; on failure it stays
						// active so the user can reply again.
						if (res) {
							ResultBean bean = (ResultBean) obj;
							Tools.showToast(bean.getMsg(),
									getApplicationContext());
							tvReply.setBackgroundColor(getResources().getColor(
									R.color.normal_gray));
							tvReply.setEnabled(false);
						}
					}
				}).request();
	}

	@Override
	public void onPause() {
		// Stops playback when the screen leaves the foreground so audio does not keep playing
		// behind other screens.
		myAudio.stopPlay();
		super.onPause();
	}

}
