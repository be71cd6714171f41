/*
 * Shows one published notice passed in through the intent extra "result" and fills its title,
 * class, date, content and counts into the layout. onCreate must call getdata, initView, setdata
 * and onclick in that order. initView and setdata both read the notice, and setdata and the
 * listeners need the views looked up first. The notice's receipt value decides which views show,
 * and both receipt links open ReleaseReceiptActivity for the notice id.
 */
package com.android.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.model.PublishNoticeList;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.android.R;

/**
 * 家园互动发布通知列表 通知详情
 */
public class NoticeDetailsActivity extends BaseActivity {

	private TextView noright;
	private TextView noleft;
	private TextView noright1;
	private TextView noleft1;
	private TextView delails_mans1;
	/**
	 * Notice read once from the intent by getdata; initView, setdata and both click listeners read
	 * it afterwards.
	 */
	private PublishNoticeList result;
	private TextView detailstitle;  //详情标题
	private TextView delailsmans; //阅读人数
	private TextView detclassname; //收件班级名称
	private TextView detailsdate;   //时间
	private TextView detailscontent; //家园互动通知内容
	private String IDs = "";
	private TextView noreald;
	private TextView reald;
	private ResultBean resultbean;

	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_details_activity);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.notice_detail));
        
        getdata();
        initView();
        setdata();
        onclick();
	}
	
	/**
	 * Looks up every view; receipt 1 shows the two receipt links, and any other value, such as 0
	 * or 2, hides them.
	 */
	private void initView() {

		noreald = (TextView) findViewById(R.id.noreald);
		reald = (TextView) findViewById(R.id.reald);
		if(result.getReceipt() == 1)
		{
			noreald.setVisibility(View.VISIBLE);
			reald.setVisibility(View.VISIBLE);
		}else
		{
			noreald.setVisibility(View.GONE);
			reald.setVisibility(View.GONE);
		}
		delails_mans1 = (TextView) findViewById(R.id.delails_mans1);
		detailstitle = (TextView) findViewById(R.id.detailstitle);
		delailsmans = (TextView) findViewById(R.id.delails_mans);
		detclassname = (TextView) findViewById(R.id.detclassname);
		detailsdate = (TextView) findViewById(R.id.detailsdate);
		detailscontent = (TextView) findViewById(R.id.detailscontent);
		noleft1 = (TextView) findViewById(R.id.noleft1);
		noright1 = (TextView) findViewById(R.id.noright1);
		noleft = (TextView) findViewById(R.id.noleft);
		noright = (TextView) findViewById(R.id.noright);
		
	}
	private void onclick() {
		noreald.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The id is passed as a String built by concatenation, e.g. id 42 becomes "42";
				// islook "1" here versus "2" on reald is the only difference between the two
				// links.
				intent.putExtra("recordId", result.getId()+"");
				intent.putExtra("islook", "1");
				intent.setClass(NoticeDetailsActivity.this, ReleaseReceiptActivity.class);
				startActivity(intent);
			}
		});
		
		reald.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("recordId", result.getId()+"");
				intent.putExtra("islook", "2");
				intent.setClass(NoticeDetailsActivity.this, ReleaseReceiptActivity.class);
				startActivity(intent);
			}
		});
	}

	private void getdata() {
		result = (PublishNoticeList) getIntent().getSerializableExtra("result");
	}
	
	private void setdata() {
		detailstitle.setText(result.getTitle());
		// The counts are turned into strings because setText with a bare int would be read as a
		// string resource id.
		delailsmans.setText(result.getNoViewTotalNum()+"");
		detclassname.setText(result.getClassname());
		detailsdate.setText(result.getNoticedate());
		detailscontent.setText(result.getContent());
		// Only receipt 0 hides the six count views; any other value keeps them and shows the
		// viewed total, so a value such as 2 shows the counts while initView has hidden the links.
		if(result.getReceipt() == 0)
		{
			delails_mans1.setVisibility(View.GONE);
			noleft1.setVisibility(View.GONE);
			noright1.setVisibility(View.GONE);
			delailsmans.setVisibility(View.GONE);
			noleft.setVisibility(View.GONE);
			noright.setVisibility(View.GONE);
		}else
		{
			delails_mans1.setText(result.getViewTotalNum()+"");
		}
		
		
	}


}
