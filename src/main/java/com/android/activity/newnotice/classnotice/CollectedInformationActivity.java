/*
 * Shows one collected notice that arrives as a serialized object in the launching intent, and lets
 * the user send a single text reply to it. onCreate reads the receive id and that object, then
 * initView binds the views. When the object is present, initView sorts its resources into
 * attachment rows and audio clips before setData fills in the title, author line, importance badge
 * and HTML body. Audio URLs are joined into one comma-separated string, and each is then fetched
 * through CacheUtil and added to the audio layout. The reply button opens a popup whose text goes
 * to replyNotice, and success greys out and disables the button, as an existing reply already does
 * at load time.
 */
package com.android.activity.newnotice.classnotice;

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

public class CollectedInformationActivity extends BaseActivity {
	private WebView webNotice;
	private TextView  tvReply;
	private TextView tvInfoName,tvImportment;
	private MyEnclosure myEnclosure;
	private AudioViewLayout myAudio;
	private TextView tvTitle;
	private RelativeLayout rlEnclosure;
	private MyScrollView mScrollView;
	private View parent;
	private View viewImportment;
	/**
	 * This default is replaced in onCreate by the "obj" extra, which can be null, so initView
	 * checks it before any use.
	 */
	private GetCollectedNoticeResultInfo resultInfo=new GetCollectedNoticeResultInfo();
	CollectedEduInfoReplyInfo eduInfoReply = new CollectedEduInfoReplyInfo();
	ArrayList<CollectedNoticeResourcesInfo> resources = new ArrayList<CollectedNoticeResourcesInfo>();
	
	/**
	 * Holds the "receiveId" extra. replyNotice sends it as the target of the reply.
	 */
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectedinformation_activity);
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle("通知详情");
		bar.showGrayLine();
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		id = getIntent().getStringExtra("receiveId");
		// If the extra is missing this becomes null, and initView then only binds the views
		// without filling any of them.
		resultInfo = (GetCollectedNoticeResultInfo) getIntent().getSerializableExtra("obj");
		initView();
		onClick();
	}
	/** 
	 * @Description: 初始化控件
	 */
	private void initView() {
		tvReply = (TextView) findViewById(R.id.tv_noticereply);
		tvInfoName = (TextView) findViewById(R.id.tv_noticeinfoname);
		parent = findViewById(R.id.notive_heard);
		webNotice=(WebView) findViewById(R.id.web_noticeinfocontent);
		viewImportment=findViewById(R.id.view_importment);
		tvImportment = (TextView) findViewById(R.id.tv_ciimportment);
		tvTitle = (TextView) findViewById(R.id.tv_noticeinfotitle);	// 标题
		rlEnclosure =(RelativeLayout)findViewById(R.id.rl_enclosureflag);
		myAudio = (AudioViewLayout) findViewById(R.id.newnotice_video);
		myAudio.setDeleteEnable(false);
		myEnclosure = (MyEnclosure) findViewById(R.id.view_myenclosure);
		myEnclosure.setHttp(mHttpConfig);
		myEnclosure.setParentView(parent);
		if (app.getLoginInfo() != null) {
			myEnclosure.setUserId(app.getLoginInfo().getUserId());
		}
		mScrollView =(MyScrollView) findViewById(R.id.sv_importment);
		
		if (resultInfo != null) {// 显示通知详情
			// A reply object that is not null means the notice was already answered, so the button
			// is greyed and disabled before onClick attaches its listener.
			if (resultInfo.getEduInfoReply() != null) {
				eduInfoReply = resultInfo.getEduInfoReply();
				tvReply.setBackgroundColor(getResources().getColor(R.color.normal_gray));
				tvReply.setEnabled(false);
			}
			
			// The enclosure view receives the whole list first, and setRes then builds one row per
			// non-audio item.
			if (resultInfo.getResources() != null
					&& resultInfo.getResources().size() != 0) {
				resources = resultInfo.getResources();
				myEnclosure.setRes(resources);
				setRes();
			}
			setData();
		}
	}
	private void setData() {
		String content = resultInfo.getContent();
		// Wrapping the body in a viewport meta tag and a break-all div makes long unbroken text
		// wrap to the WebView width. It is loaded with a null base URL.
		String data = "<html><head>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" charset=\"utf-8\">"
				+ "</head>" + "<body><div style=\"word-break: break-all;\">"
				+ content + "</div></body></html>";
		webNotice.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		// The page is still loaded when the content is empty, but the WebView is hidden.
		if(TextUtils.isEmpty(content)){
			webNotice.setVisibility(View.GONE);
		}else{
			webNotice.setVisibility(View.VISIBLE);
		}
		WebSettings webSettings = webNotice.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true);
		webNotice.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the link in this same WebView and returning true keeps taps inside the
				// screen instead of passing the URL to another app.
				view.loadUrl(url);
				return true;
			}
		});
		String userInfo = resultInfo.getCreateUserName() + "·"
				+ resultInfo.getNoticeTime();
		tvTitle.setText(resultInfo.getTitle());
		tvInfoName.setText(userInfo);
		// "1" gives the normal badge and "2" the important one. Every other value, including an
		// unexpected one, falls through to urgent.
		if(resultInfo.getImportant().equals("1")){
			viewImportment.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_notice_nomal));
			tvImportment.setText("普通通知");
		}else if(resultInfo.getImportant().equals("2")){
			tvImportment.setText("重要通知");
			viewImportment.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_notice_importment));
		}else{
			tvImportment.setText("紧急通知");
			viewImportment.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_notice_urgent));
		}
		// Only the exact value "0" hides the reply button. Any other value shows it.
		if (resultInfo.getNeedReply().equals("0")) {
			tvReply.setVisibility(View.GONE);
		}else {
			tvReply.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sound resources are collected into the comma-separated string pings. Every other resource
	 * becomes an attachment row numbered by typeCount. The first row reuses the existing view
	 * through setFirstInfo, and later rows are added through addView. Images get their URL
	 * completed by Tools.getCommpleteAddress, while other files keep the raw URL. Example: [doc,
	 * sound, image] gives row 0 = doc with its raw URL, row 1 = image with a completed URL, pings
	 * = the sound URL, and typeCount = 2.
	 */
	private void setRes() {
		String pings = "";
		int typeCount = 0;
		for (int i = 0; i < resources.size(); i++) {
			if (!Tools.isSound(resources.get(i).getType())) {
				if (!Tools.isImage(resources.get(i).getType())) {
					if (typeCount == 0) {
						myEnclosure.setFirstInfo(resources.get(i)
								.getOriginalName(), resources.get(i).getSize(),
								resources.get(i).getType());
						myEnclosure.setPath(typeCount,
								(resources.get(i).getUrl()));
					} else {
						myEnclosure.addView(typeCount, resources.get(i)
								.getOriginalName(), resources.get(i).getSize(),
								resources.get(i).getType());
						myEnclosure.setPath(typeCount,
								resources.get(i).getUrl());
					}
				}else {
					if (typeCount == 0) {
						myEnclosure.setFirstInfo(resources.get(i)
								.getOriginalName(), resources.get(i).getSize(),
								resources.get(i).getType());
						myEnclosure.setPath(typeCount,
								Tools.getCommpleteAddress(resources.get(i).getUrl()));
						
					} else {
						myEnclosure.addView(typeCount, resources.get(i)
								.getOriginalName(), resources.get(i).getSize(),
								resources.get(i).getType());
						myEnclosure.setPath(typeCount,
								Tools.getCommpleteAddress(resources.get(i).getUrl()));
					}
				}
				typeCount++;
			} else {
				if (pings.equals("")) {
					pings = resources.get(i).getUrl();
				} else {
					pings += "," + resources.get(i).getUrl();
				}
			}
		}
		// The attachment area stays in its layout state unless at least one non-sound resource
		// exists.
		if (typeCount != 0) {
			rlEnclosure.setVisibility(View.VISIBLE);
			myEnclosure.setVisibility(View.VISIBLE);
		}
		// Any exception from loadSound is caught and printed, so it cannot stop the rest of the
		// screen setup.
		try {
			if (!TextUtils.isEmpty(pings)) {
				loadSound(pings, myAudio);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载音频
	 */
	private synchronized void loadSound(String pings, final AudioViewLayout view) {
		if (pings == null) {
			return;
		}
		// For an empty string, split stays null and nothing is downloaded.
		String[] split = null;
		if (pings.length() > 0) {
			if (pings.substring(pings.length() - 1, pings.length()).equals(","))
				pings = pings.substring(0, pings.length());
			if (pings != null) {
				split = pings.split(",");
			}
		}
		if (split != null) {
			for (int i = 0; i < split.length; i++) {
				String commpleteAddress = Tools.getCommpleteAddress(split[i]);
				// Each clip gets its own CacheUtil call and callback. On success the position
				// string is added as a non-deletable audio view, and the layout becomes visible at
				// the first non-empty position. Each failed file shows its own toast.
				new CacheUtil().getPath(mHttpConfig, this, commpleteAddress,
						new DownloaderCallback() {
							@Override
							public void isSuccess(boolean isSuccess, String position) {
								if (isSuccess) {
									view.addAudioView(position, false);
									if(view.getVisibility() != View.VISIBLE){
										if(!TextUtils.isEmpty(position)){
											view.setVisibility(View.VISIBLE);
										}
									}
								}else {
									Tools.showToast("加载音频失败...", CollectedInformationActivity.this);
								}
							}
						});
			}
		}
	}
	/** 
	 * @Description: 监听事件
	 */
	private void onClick() {
		//回复
		tvReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showReplyDialog();
			}
		});
	}
	/** 
	 * @Description: 弹出回复
	 */
	private void showReplyDialog() {
		View view = LayoutInflater.from(CollectedInformationActivity.this).inflate(R.layout.noticereply_dialog, null);
		// The popup fills the screen. Being focusable lets its EditText take input, and the
		// background drawable together with outside-touchable lets touches outside the content
		// dismiss it.
		final PopupWindow popu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView concerView = (TextView) view.findViewById(R.id.tv_collect_popu_concer);
		TextView sureView = (TextView) view.findViewById(R.id.tv_collect_popu_sure);
		final EditText etContent = (EditText)view.findViewById(R.id.et_noticecontent);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.showAsDropDown(parent, Gravity.CENTER, 0);
		concerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
			}
		});
		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected. Text made only of spaces is still
				// sent. In both branches the popup is closed.
				if (etContent.getText().toString().equals("")) {
					Tools.showToast("请输入内容后提交回复", CollectedInformationActivity.this);
					popu.dismiss();
				}else {
					replyNotice(etContent.getText().toString());
					popu.dismiss();
				}
			}
		});
	}
	
	// 回复通知
	private void replyNotice(String content) {
		// The request carries the receive id, the text and client type "2", and is signed by
		// SignGetter before DoNetWork sends it.
		ReplyNoticeReq req = new ReplyNoticeReq();
		req.receiveId = id;
		req.content = content;
		req.clientType = "2";
		SignGetter.setSign(req);
		DoNetWork dn = new DoNetWork(CollectedInformationActivity.this,
				mHttpConfig, ResultBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean ok, Object result) {
						// A failed result is ignored here. Success shows the server message and
						// disables the button the same way initView does for an existing reply.
						if (ok) {
							Tools.showToast(((ResultBean) result).getMsg(),
									getApplicationContext());
							tvReply.setBackgroundColor(getResources().getColor(R.color.normal_gray));
							tvReply.setEnabled(false);
						}
					}
				});
		dn.request();
	}
	@Override
	public void onPause() {
		// Stops any audio that is playing when the screen leaves the foreground.
		myAudio.stopPlay();
		super.onPause();
	}
	
}
