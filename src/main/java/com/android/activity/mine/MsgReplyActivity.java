/*
 * Shows one appointment message, parsed from the "json" intent extra into a MsgOrderBean, with its
 * reply thread below, and lets the user reply to it or delete it. getChat fetches the thread. The
 * first result is kept whole in mList; later fetches, started by the push broadcast that
 * MyReceiver listens for, keep only the newest entry in content. Each successful fetch sends a
 * what-0 message to mHandler, which calls setData to render bubbles through setChat and then
 * scrolls to the bottom after 200 ms. A successful reply appends the user's own bubble locally,
 * and a successful delete sends a delete broadcast and closes the screen.
 */
package com.android.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.bean.MsgReplyBean;
import com.android.http.request.DelMsgReq;
import com.android.http.request.MsgChatReq;
import com.android.http.request.MsgReplyReq;
import com.android.model.MsgOrderBean;
import com.android.model.MsgReplyContent;
import com.android.model.MsgReplyInfo;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsgReplyActivity extends BaseActivity implements View.OnClickListener{

	private EditText replyContent;
	private Button replyButton;
	private LinearLayout dialogParent;
	private TextView count;
	/**
	 * Whole thread from the first successful fetch; it is also the source of both avatar URLs.
	 */
	private MsgReplyInfo mList;
	private MsgOrderBean bean;
	private LinearLayout source;
	private MyReceiver receiver;
	private ScrollView scrollView;
	private final int BOTTOM = 10000;
	/**
	 * Newest entry from a refresh; once it is set, setData appends only this entry.
	 */
	private MsgReplyContent content;
	private Button delButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView also runs inside setView, so both runs look up the same views and parse the
		// extra again.
		setView();
		initView();
	}

public void setView(){
	setContentView(R.layout.msg_reply_activity);
	EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
	eb.setTitle(getString(R.string.yuyue));
	initView();
	// bean must be parsed before getChat, which sends its id.
	String json = getIntent().getStringExtra("json");
	Gson gson = new Gson();
	bean = gson.fromJson(json, MsgOrderBean.class);
	getChat();
	// The receiver registered here is removed in onDestroy; each push broadcast fetches the thread
	// again.
	receiver = new MyReceiver();
	IntentFilter filter = new IntentFilter("com.velsavo.android.jpush");
	registerReceiver(receiver,filter);
}

@Override
public void onDestroy() {
	super.onDestroy();
	unregisterReceiver(receiver);
}
	
public void initView(){
	Gson gson = new Gson();
	bean = gson.fromJson(getIntent().getStringExtra("json"), MsgOrderBean.class);
	TextView msg_create_time = (TextView) findViewById(R.id.msg_create_time);
	TextView msg_order_person = (TextView) findViewById(R.id.msg_order_person);
	TextView msg_order_time = (TextView) findViewById(R.id.msg_order_time);
	TextView msg_order_info = (TextView) findViewById(R.id.msg_order_info);
	TextView msg_order_status = (TextView) findViewById(R.id.msg_order_status);
	TextView msg_ordered_person = (TextView) findViewById(R.id.msg_ordered_person);
	delButton = (Button) findViewById(R.id.msg_order_del);
	delButton.setOnClickListener(this);
	dialogParent = (LinearLayout) findViewById(R.id.dialog_parent);
	// Header fields come straight from bean; a null field appears as the text null in these
	// concatenations.
	msg_ordered_person.setText("被预约人:"+bean.getToName()+"("+bean.getToDescent()+")");
	msg_ordered_person.setVisibility(View.VISIBLE);
	msg_create_time.setText(bean.getFromClass()+bean.getCreateDate());
    msg_order_person.setText("预约人:"+bean.getFromName()+"("+bean.getDescent()+")");
    msg_order_time.setText("预约时间:"+bean.getAppointmentDate());
    msg_order_info.setText("情况描述:"+bean.getText());
    msg_create_time.setTextColor(0xFF888888);
    msg_order_status.setVisibility(View.GONE);
    count = (TextView) findViewById(R.id.t_msg);
    findViewById(R.id.line).setVisibility(View.GONE);
    replyContent = (EditText) findViewById(R.id.reply_edit);
	replyButton = (Button) findViewById(R.id.reply);
	replyButton.setOnClickListener(this);
	source = (LinearLayout) findViewById(R.id.source);
	source.setBackgroundColor(0);
	scrollView = (ScrollView) findViewById(R.id.scro);
}

/**
 * Maps relation codes 1, 2 and 3 to the labels for father, mother and relative; any other code
 * gives an empty string.
 */
private String getDesent(int des){
	String s;
	switch (des) {
	case 1:
		s = "父亲";
		break;
    case 2:
    	s = "母亲";
		break;
    case 3:
    	s = "亲戚";
		break;
	default:
		s = "";
		break;
	}
	return s;
}

/**
 * Created while the activity is constructed, so setData runs on that thread even when a fetch
 * callback sends the message from another one.
 */
Handler mHandler = new Handler(){

	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			setData();
			mHandler.postDelayed(runnable, 200);
			break;

		default:
			break;
		}
	}
	
};

/**
 * Fetches the reply thread for bean's id and hands the result over through a what-0 message; a
 * failed fetch changes nothing.
 */
private void getChat(){
	MsgChatReq req = new MsgChatReq();
	req.msgId = bean.getId();
	Class<MsgReplyBean> rspClazz = MsgReplyBean.class;
	com.velsavo.jujianglibs.req.BaseRequest reqData = req;
	DoNetWork.MsgCallback callback = new DoNetWork.MsgCallback(){

		@Override
		public void onResult(boolean isSuc, Object obj) {
			if(isSuc){
				MsgReplyBean mMsgReplyBean = (MsgReplyBean) obj;
				// first load keeps the whole chat, later refreshes only the newest message
				if(mList == null){
					mList = mMsgReplyBean.getResult();
				}else{
					// With five entries, the one at index 4, the newest, is taken.
					content = mMsgReplyBean.getResult().getContents().get(mMsgReplyBean.getResult().getContents().size()-1);
				}
				mHandler.obtainMessage(0).sendToTarget();
			}
			
		}};
	DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, rspClazz, reqData , callback);
	doNetWork.request();
}


/**
 * With no content yet, it rebuilds the whole thread: it removes all bubbles, shows the entry count
 * padded by four spaces, e.g. "    3", and adds one bubble per entry. After a refresh it appends
 * only content's bubble.
 */
private void setData(){
	if(content == null){
		dialogParent.removeAllViews();
		List<MsgReplyContent> content = mList.getContents();
		count.setText("    "+content.size());
		int len = content.size();
		for(int i=0;i<len;i++){
			String text = content.get(i).getText();
			String date = content.get(i).getReplyTime();
			int who = content.get(i).getWho();
			setChat(text, who);
		}
	}else{
		String text = content.getText();
		String date = content.getReplyTime();
		int who = content.getWho();
		setChat(text, who);
		// The count is parsed after trimming its padding and written back in the same padded form.
		int num = Integer.parseInt(count.getText().toString().trim()); 
		count.setText("    "+(num));
	}
}

/**
 * Any broadcast with the push action triggers a new fetch; once mList is set, only the newest
 * entry is appended.
 */
class MyReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		getChat();
		
	}}

@Override
public void onClick(View v) {
	// Any other click comes from the reply button, the only other view given this listener.
	if(v == delButton){
		deleFromServer(bean.getId());
	}else{
		final String content = replyContent.getText().toString();
		if(content.equals("")){
			Toast.makeText(MsgReplyActivity.this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// The field is cleared before sending; sendReply puts the text back if the request
			// fails.
			replyContent.setText("");
			sendReply(content);	
		}
	}
	
}

/**
 * Adds one chat bubble: who 1 uses the right-hand layout with the user's own avatar, any other
 * value the left-hand layout with the other side's avatar. Avatar paths that do not start with
 * "http" get the fixed host prefix, so "/a.png" becomes the host plus "/a.png"; avatars are drawn
 * as circles and cached in memory.
 */
private void setChat(String msg,int who){
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
	.displayer(new CircleBitmapDisplayer()).build();
	View view;
	if(who == 1){
		view = LayoutInflater.from(this).inflate(R.layout.chat_layout_right, null);
		TextView textView = (TextView) view.findViewById(R.id.chat_content);
		ImageView head = (ImageView) view.findViewById(R.id.head);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Without a loaded thread there is no own avatar URL, so the own bubble is not added.
		if(mList == null){
			return;
		}
		String icon = mList.getMineImg();
		textView.setText(msg);
		if(!icon.startsWith("http")){
			icon = "http://www.edu-portal.example"+icon;
		}
		ImageLoader.getInstance().displayImage(icon, head,options);
	}else{
		String icon = mList.getOtherSideImg();
		if(!icon.startsWith("http")){
			icon = "http://www.edu-portal.example"+icon;
		}
		view = LayoutInflater.from(this).inflate(R.layout.chat_layout_left, null);
		TextView textView = (TextView) view.findViewById(R.id.chat_content);
		ImageView head = (ImageView) view.findViewById(R.id.head);
		textView.setText(msg);
		ImageLoader.getInstance().displayImage(icon, head,options);
	}
	dialogParent.addView(view);
}

/**
 * On success, the own bubble is appended, the count rises by one, e.g. "    3" to "    4", and the
 * view scrolls down; on failure, the text is restored to the input field.
 */
private void sendReply(final String content){
	MsgReplyReq req = new MsgReplyReq();
	req.replyId = bean.getId();
	req.text = content;
	
	Class<EmptyBean> rspClazz = EmptyBean.class;
	com.velsavo.jujianglibs.req.BaseRequest reqData = req;
	DoNetWork.MsgCallback callback = new DoNetWork.MsgCallback(){

		@Override
		public void onResult(boolean isSuc, Object obj) {
			
			if(isSuc){
				setChat(content, 1);
				count.setText("    "+(Integer.parseInt(count.getText().toString().trim())+1));
				mHandler.postDelayed(runnable, 200);
			}else{
				replyContent.setText(content);
			}	
		}};
	DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, rspClazz, reqData , callback);
	doNetWork.request();
}

/**
 * Scrolls to the last bubble; it is posted with a 200 ms delay after bubbles are added.
 */
Runnable runnable = new Runnable() {
	
	@Override
	public void run() {
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
};

/**
 * Sends a delete for this single message id. On success it shows a toast, broadcasts the delete
 * action and finishes; on failure the screen stays as it is.
 */
public void deleFromServer(String msgId){
	//删除的条目
	DelMsgReq req = new DelMsgReq();
	req.ids = msgId;
	
	Class<EmptyBean> rspClazz = EmptyBean.class;
	com.velsavo.jujianglibs.req.BaseRequest reqData = req;
	DoNetWork.MsgCallback callback = new DoNetWork.MsgCallback(){

		@Override
		public void onResult(boolean isSuc, Object obj) {
			if(isSuc){
					Tools.showToast("删除成功", getApplicationContext());
					sendBroadcast(new Intent("com.velsavo.android.delebean"));
					finish();
			}
			
		}};
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, rspClazz, reqData , callback);
		doNetWork.request();
}
}
