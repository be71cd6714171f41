/*
 * Shows a saved notice draft read-only and lets the user open it in the editor. onCreate reads the
 * "sendId" and "isSchool" extras, binds the views, wires the edit button and then requests the
 * notice. The reply callback stores the notice in resultInfo. When the notice has resources it
 * first fills the attachment rows and audio players through setRes, and then it fills the text
 * fields and HTML body through setData. The edit button hands resultInfo to ReleaseNoticeActivity
 * with request code RESULT_UPDATE; when the editor answers with that same code, this screen
 * reports RESULT_UPDATE to its own caller and closes.
 */
package com.android.activity.newnotice.classnotice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.ReleaseNoticeActivity;
import com.android.activity.newnotice.classnotice.bean.GetSddsNoticeInfoBean;
import com.android.activity.newnotice.classnotice.model.CollectedNoticeResourcesInfo;
import com.android.activity.newnotice.classnotice.model.GetSddsNoticeResInfo;
import com.android.activity.newnotice.classnotice.view.MyEnclosure;
import com.android.http.reply.GetSddsNoticeInfoReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.widget.AudioViewLayout;
import com.tools.component.httpclient.DownloaderCallback;

import java.util.ArrayList;

public class DraftInfomationActivity extends BaseActivity{
	private View parent;
	private TextView tvWithdraw;
	private WebView wbContent;
	private TextView tvTitle;
	private TextView tvType;
	private TextView tvTime;
	private TextView tvName;
	private TextView tvImportment;
	private AudioViewLayout myAudio;
	private RelativeLayout rlEnclosure;
	private MyEnclosure myEnclosure;
	private ScrollView mScrollView;
	
	/**
	 * Read from the "isSchool" extra (false when absent) and only forwarded unchanged to the
	 * editor.
	 */
	private boolean isSchool;
	/**
	 * Notice id from the "sendId" extra; noticeReq sends it as the request id.
	 */
	private String id;
	
	/**
	 * Replaced by the server list only when that list has at least one item; otherwise it stays
	 * empty.
	 */
	private ArrayList<CollectedNoticeResourcesInfo> resources = new ArrayList<CollectedNoticeResourcesInfo>();
	/**
	 * Starts as an empty model, so the edit button has a value to pass before the reply arrives;
	 * the reply callback replaces it.
	 */
	private GetSddsNoticeResInfo resultInfo = new GetSddsNoticeResInfo();
	/**
	 * Serves both as the request code for the editor and as the result code the editor must
	 * return; onActivityResult checks both codes against it.
	 */
	public final static int RESULT_UPDATE = 0x1254;
	@Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setTheme(android.R.style.Theme_DeviceDefault_Light);
	  setContentView(R.layout.draftinformation_activity);
	  EduBar edu = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, DraftInfomationActivity.this);
		edu.setTitle("通知详情");
	  edu.showGrayLine();
		id = getIntent().getStringExtra("sendId");
		isSchool = getIntent().getBooleanExtra("isSchool", false);
		// Views must be bound before the listener is set and before the request goes out, because
		// the reply callback writes into them.
		initView();
		onClick();
		noticeReq();
  }
	
	private void initView(){
		parent = findViewById(R.id.drafparentid);
		tvWithdraw = (TextView) findViewById(R.id.tv_sddsnoticewithdraw);
		wbContent = (WebView) findViewById(R.id.web_sddsnoticeinfocontent);
		tvTitle = (TextView) findViewById(R.id.tv_sddstitle);
		tvType = (TextView) findViewById(R.id.tv_noticeinfotype);
		tvTime = (TextView) findViewById(R.id.tv_sendnoticetime);
		tvName = (TextView) findViewById(R.id.tv_sendman);
		tvImportment = (TextView) findViewById(R.id.tv_noticeinfograde);
		// The withdraw-labelled view from the layout serves as the edit button on this screen.
		tvWithdraw.setText("编辑");
		myAudio = (AudioViewLayout) findViewById(R.id.newnotice_video);
		myAudio.setDeleteEnable(false);
		rlEnclosure = (RelativeLayout) findViewById(R.id.rl_sddsenclosureflag);
		myEnclosure = (MyEnclosure) findViewById(R.id.view_sddsmyenclosure);
		myEnclosure.setHttp(mHttpConfig);
		myEnclosure.setParentView(parent);
		// Without a logged-in user, the attachment view gets no user id.
		if(app.getLoginInfo()!=null){
			myEnclosure.setUserId(app.getLoginInfo().getUserId());
		}
		mScrollView = (ScrollView) findViewById(R.id.sv_sendinformation);
	}
	
	private void onClick(){
    tvWithdraw.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
	    	Intent intent = new Intent();
				intent.setClass(getApplicationContext(),ReleaseNoticeActivity.class);
				// Sends whatever resultInfo holds at tap time, which is the empty initial model if
				// the reply has not yet arrived.
				intent.putExtra("draftInfo", resultInfo);
				intent.putExtra("isSchool", isSchool); 
				intent.putExtra("type", "edit");
				startActivityForResult(intent, RESULT_UPDATE);
	    }
    });
	}
	
	
	private void setData(){
		tvTitle.setText(resultInfo.getTitle());
		// A need-reply value of "1" or "0" maps to a label; any other value leaves the layout's
		// text unchanged.
		if(resultInfo.getNeedReply().equals("1")){
			tvType.setText("文本回复");
		}else if(resultInfo.getNeedReply().equals("0")){
			tvType.setText("无需回复");
		}
		// Only "1" (normal) and "2" (important) are matched; every other code, including
		// unexpected ones, falls through to the red urgent label.
		if(resultInfo.getImportant().equals("1")){
			tvImportment.setText("普通通知");
			tvImportment.setTextColor(getResources().getColor(R.color.normal_blue));
		}else if(resultInfo.getImportant().equals("2")){
			tvImportment.setText("重要通知");
			tvImportment.setTextColor(getResources().getColor(R.color.text_message_notic));
		}else{
			tvImportment.setText("紧急通知 ");
			tvImportment.setTextColor(getResources().getColor(R.color.red));
		}
		tvTime.setText(resultInfo.getNoticeTime());

		
		String content = resultInfo.getContent();
		// Wraps the body in a minimal page with a device-width viewport and break-all word
		// breaking, so long unbroken text wraps inside the column instead of widening the page.
		String htmldata = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" charset=\"utf-8\"></head><body><div style=\"word-break: break-all;\">" + content + "</div></body></html>"; 
		
		 // The page is loaded even when content is empty, and the view is then hidden.
		 wbContent.loadDataWithBaseURL(null, htmldata, "text/html", "utf-8", null);
		 if(TextUtils.isEmpty(content)){
				wbContent.setVisibility(View.GONE);
			}else{
				wbContent.setVisibility(View.VISIBLE);
			}
		WebSettings settings = wbContent.getSettings();
		settings.setSupportZoom(false); 
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		// Links tapped in the body are loaded inside this WebView instead of being handed to
		// another app.
		wbContent.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				view.loadUrl(url);
				return true;
			}
			
		});
		
		// Joins recipient names with commas. For example, names A, B and C give "A,B,C", and an
		// empty list leaves the label blank.
		String str ="";
		for(int i=0;i<resultInfo.getInfoObject().size();i++){
			if(str.equals("")){
				str = resultInfo.getInfoObject().get(i).getObjectName();
			}else{
				str = str+","+resultInfo.getInfoObject().get(i).getObjectName();
			}
		}
		tvName.setText(str);
		
		
	}
	
	/**
	 * Sorts resources into audio and attachments. Audio URLs are joined into one comma string for
	 * loadSound. Every other item becomes attachment row index; images get a completed address,
	 * other files keep their raw URL. Example: the list [audio, image, doc] gives audio "u0", the
	 * image as row 0 and the doc as row 1.
	 */
	private void setRes(){
		String audio = "";
		int index = 0;
		for(int i=0;i<resources.size();i++){
			if(Tools.isSound(resources.get(i).getType())){
				if(audio.equals("")){
					audio = resources.get(i).getUrl();	
				}else{
					audio = audio + ","+resources.get(i).getUrl();
				}
			}else{
				if(Tools.isImage(resources.get(i).getType())){
					// Row 0 is filled in place through setFirstInfo, and each later row is created
					// with addView.
					if(index == 0){
						myEnclosure.setFirstInfo(resources.get(i).getOriginalName(), resources.get(i).getSize(), resources.get(i).getType());
						myEnclosure.setPath(index, Tools.getCommpleteAddress(resources.get(i).getUrl()));
					}else{
						myEnclosure.addView(index, resources.get(i).getOriginalName(), resources.get(i).getSize(), resources.get(i).getType());
						myEnclosure.setPath(index, Tools.getCommpleteAddress(resources.get(i).getUrl()));
					}
				}else{
					if(index == 0){
						myEnclosure.setFirstInfo(resources.get(i).getOriginalName(), resources.get(i).getSize(), resources.get(i).getType());
						myEnclosure.setPath(index, resources.get(i).getUrl());
					}else{
						myEnclosure.addView(index, resources.get(i).getOriginalName(), resources.get(i).getSize(), resources.get(i).getType());
						myEnclosure.setPath(index, resources.get(i).getUrl());
					}
				}	
				index++;
			}
		}
		// The attachment area keeps its layout visibility unless at least one non-audio item was
		// placed.
		if(index!=0){
			rlEnclosure.setVisibility(View.VISIBLE);
			myEnclosure.setVisibility(View.VISIBLE);
		}
		// An exception while starting audio loads is printed and does not stop the rest of the
		// screen.
		try {
			if(!TextUtils.isEmpty(audio)){
				loadSound(audio, myAudio);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Splits the comma list and gives each URL its own CacheUtil lookup and callback. Each success
	 * appends a player to view and makes it visible; each failure shows a toast.
	 */
	private synchronized void loadSound(String str,final AudioViewLayout view) {
		String[] url = null;
		if (str != null) {
			if (str.length() > 0) {
				if(str.substring(str.length()-1, str.length()).equals(",")){
					str = str.substring(0, str.length());
				}
				if(str!=null){
					url = str.split(",");
				}
			}
		}
		if (url != null) {
				for (int i = 0; i < url.length; i++) {
				// Completes each stored URL into a full address before the cache lookup.
				String path = Tools.getCommpleteAddress(url[i]);
				CacheUtil mCache = new CacheUtil();
				mCache.getPath(mHttpConfig, this,path, new DownloaderCallback(){
					@Override
					public void isSuccess(boolean isSuccess, String path) {
						if(isSuccess){
							view.addAudioView(path, false);
							if(view.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(path))
								view.setVisibility(View.VISIBLE);
						}else{
							Tools.showToast("加载音频失败...", DraftInfomationActivity.this);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Builds and signs the detail request for id. On success it stores the reply, sets up
	 * resources first and then setData; on failure the callback does nothing.
	 */
	private void noticeReq(){
		GetSddsNoticeInfoReq reply = new GetSddsNoticeInfoReq();
		reply.id = id;
		SignGetter.setSign(reply);
    DoNetWork net = new DoNetWork(DraftInfomationActivity.this,mHttpConfig, GetSddsNoticeInfoBean.class, reply, new DoNetWork.MsgCallback() {
	    public void onResult(boolean isSuc, Object result) {
	    	 if(isSuc){
		    		GetSddsNoticeInfoBean bean = ((GetSddsNoticeInfoBean)result);
		    		resultInfo = bean.getResult();
		    		// A null or empty resource list skips attachment and audio setup entirely, and
		    		// resources keeps its previous value.
		    		if(bean.getResult().getResources()!=null&&bean.getResult().getResources().size()!=0){
		    			resources = bean.getResult().getResources();
		    			myEnclosure.setRes(resources);
		    			setRes();
		    		}
		    		setData();
		    	}
	    }
    });

    net.request("数据请求中...");
	}
	@Override
  public void onPause() {
  	// Stops audio playback when the screen leaves the foreground.
  	myAudio.stopPlay();
  	super.onPause();
  }
	  @Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		// Only a result that carries data and has RESULT_UPDATE as both codes closes this screen;
		// an editor result without data keeps it open.
		if(data!=null){
			if(requestCode == RESULT_UPDATE&&resultCode == RESULT_UPDATE){
				setResult(RESULT_UPDATE,new Intent(this,DraftActivity.class));
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
