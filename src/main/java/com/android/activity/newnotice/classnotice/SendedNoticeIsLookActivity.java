/*
 * Shows who has or has not viewed or replied to one sent notice. onCreate reads the extras and
 * sets the bar title, then listReq picks one of four request types from flag, fills in the notice
 * id, signs the request and sends it with a loading message. On success the reply is unpacked with
 * empty defaults and handed to a new ClassNoticeFragmentLoad, which replaces the content frame. On
 * failure nothing is placed in the frame.
 */
package com.android.activity.newnotice.classnotice;

import android.os.Bundle;

import com.android.activity.BaseActivity;
import com.android.activity.newnotice.classnotice.bean.GetSendNoticeIsReadBean;
import com.android.activity.newnotice.classnotice.fragment.ClassNoticeFragmentLoad;
import com.android.activity.newnotice.classnotice.model.GetSnIsReadList;
import com.android.http.reply.GetNoticeReadReq;
import com.android.http.reply.GetNoticeReplyReq;
import com.android.http.reply.GetNoticeUnReadReq;
import com.android.http.reply.GetNoticeUnReplyReq;
import com.android.http.request.BaseRequest;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;

/**
 * 已发通知的接收人名单：已查看(check)、未查看(uncheck)、已回复(reply)、未回复(unreply)。
 * extras：flag、sendId（通知 id）、name（标题）、isSummary（通知汇总进入时不能短信提醒）
 */
public class SendedNoticeIsLookActivity extends BaseActivity {
	/**
	 * Chooses the request type in listReq and is passed unchanged to the fragment.
	 */
	private String flag;
	private String sendId;
	private boolean isSummary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendednotice_islook_activity);
		flag = getIntent().getStringExtra("flag");
		sendId = getIntent().getStringExtra("sendId");
		isSummary = getIntent().getBooleanExtra("isSummary", false);
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CANCEL, this);
		bar.setTitle(getIntent().getStringExtra("name"));
		// Runs after flag, sendId and isSummary are read, because listReq and its callback use all
		// three.
		listReq();
	}

	private void listReq() {
		BaseRequest req;
		if ("check".equals(flag)) {
			GetNoticeReadReq r = new GetNoticeReadReq();
			r.id = sendId;
			req = r;
		} else if ("uncheck".equals(flag)) {
			GetNoticeUnReadReq r = new GetNoticeUnReadReq();
			r.id = sendId;
			req = r;
		} else if ("reply".equals(flag)) {
			GetNoticeReplyReq r = new GetNoticeReplyReq();
			r.id = sendId;
			req = r;
		} else {
			GetNoticeUnReplyReq r = new GetNoticeUnReplyReq();
			r.id = sendId;
			req = r;
		}
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, GetSendNoticeIsReadBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object obj) {
				if (success) {
					GetSendNoticeIsReadBean bean = (GetSendNoticeIsReadBean) obj;
					ArrayList<GetSnIsReadList> list = new ArrayList<GetSnIsReadList>();
					// These defaults mean the fragment always gets a non-null list and type. For
					// example, it gets an empty list and "" when result is null.
					String receiveUserType = "";
					if (bean.getResult() != null) {
						if (bean.getResult().getList() != null) {
							list = bean.getResult().getList();
						}
						if (bean.getResult().getInfo() != null && bean.getResult().getInfo().getReceiveUserType() != null) {
							receiveUserType = bean.getResult().getInfo().getReceiveUserType();
						}
					}
					ClassNoticeFragmentLoad fragment = new ClassNoticeFragmentLoad(sendId, flag, list, receiveUserType, isSummary);
					fragment.setmHttpConfig(mHttpConfig);
					// commitAllowingStateLoss lets the replace go ahead when the reply arrives
					// after the activity has saved its state, where commit would throw.
					getFragmentManager().beginTransaction().replace(R.id.fl_islook_content, fragment).commitAllowingStateLoss();
				}
			}
		}).request("数据加载中...");
	}
}
