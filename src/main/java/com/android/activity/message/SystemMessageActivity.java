/*
 * Shows a paged list of system messages, all of type "5", using the same page 1 replace and later
 * append scheme with pull-to-refresh. After every list response the header's send button, labelled
 * as read-all, and an empty-state text are shown or hidden by the adapter's row count. A tap marks
 * one message read on the server and opens SystemInfoActivity. The read-all button marks every
 * message of this type read on the server and then every loaded row locally.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.message.adapter.MsgSystemAdapter;
import com.android.activity.message.model.MsgAppointBean;
import com.android.activity.message.model.MsgAppointData;
import com.android.activity.message.model.MsgAppointInfo;
import com.android.http.reply.MessageAppointListReq;
import com.android.http.reply.MessageDeleteReq;
import com.android.http.reply.MessageReadAllReq;
import com.android.http.reply.MessageReadReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;

public class SystemMessageActivity extends BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private MsgSystemAdapter adapter;
	private ListView mListView;
	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * The next page to request, starting at 1. It is reset by refresh and advanced only after a
	 * page has loaded.
	 */
	private int currentPage = 1;
	private int totalPage;
	private ArrayList<MsgAppointInfo> mListInfo = new ArrayList<MsgAppointInfo>();
	/**
	 * The message type sent as msgType or noticeType in every request this screen makes.
	 */
	private final String mType = "5";
	private MsgAppointData systemInfo;
	private EduBar eb;
	private TextView mEmptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_system_activity);
		// The send header style supplies eb.mSend, which this screen uses as the read-all button.
		eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		eb.setTitle("系统消息");
		initView();
		setListener();
	}

	private void initView() {
		eb.mSend.setText("一键已读");
		// Hidden until a list response leaves at least one row in the adapter.
		eb.mSend.setVisibility(View.GONE);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_system_pullview);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mListView = (ListView) findViewById(R.id.lv_message_system);
		mListView.setDividerHeight(0);
		adapter = new MsgSystemAdapter(SystemMessageActivity.this);
		// The list is attached before the first request so the response callback can notify the
		// adapter.
		adapter.setList(mListInfo);
		mListView.setAdapter(adapter);
		mEmptyView = (TextView) findViewById(R.id.tv_system_empty);
		doRequest();
	}

	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mListInfo is indexed directly by the tapped row's position.
				MsgAppointInfo item = mListInfo.get(position);
				readMsg(item);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return false;
			}
		});
		eb.mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readAll();
			}
		});
	}

	private void readMsg(final MsgAppointInfo msgSystemData) {
		MessageReadReq req = new MessageReadReq();
		// The message id is passed as given, with no conversion to a string, unlike the notice
		// list.
		req.userMsgId = msgSystemData.getId();
		req.msgType = mType;
		SignGetter.setSign(req);
		new DoNetWork(SystemMessageActivity.this, mHttpConfig,
				EmptyBean.class, req, new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean query, Object obj) {
						if (query) {
							msgSystemData.setIsRead("1");
							adapter.notifyDataSetChanged();
							Intent i = new Intent();
							i.setClass(getApplicationContext(),
									SystemInfoActivity.class);
							// The message id is sent under the key "url", so SystemInfoActivity
							// must read that key.
							i.putExtra("url", msgSystemData.getId());
							startActivity(i);
						}
					}
				}).request(true);
	}

	private void readAll() {
		MessageReadAllReq req = new MessageReadAllReq();
		req.noticeType = mType;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean query, Object obj) {
				if (query) {
					// Only rows already loaded are flagged locally; later pages come with whatever
					// read state the server returns.
					for (int i = 0; i < mListInfo.size(); i++) {
						mListInfo.get(i).setIsRead("1");
					}
					adapter.notifyDataSetChanged();
				}
			}
		}).request(true);
	}

	/**
	 * 获取系统消息列表
	 */
	private void doRequest() {
		MessageAppointListReq req = new MessageAppointListReq();
		req.noticeType = mType;
		req.noticeType = "5";
		req.pageNo = currentPage;
		new DoNetWork(this, mHttpConfig, MsgAppointBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean query, Object obj) {
						if (query) {
							MsgAppointBean bean = (MsgAppointBean) obj;
							systemInfo = bean.getResult();
							totalPage = systemInfo.getPageCount();
							if (currentPage == 1) {
								mListInfo.clear();
							}
							mListInfo.addAll(systemInfo.getData());
							adapter.notifyDataSetChanged();
						}
						// This check runs on failure too. Example: a failed first load leaves 0
						// rows, so the empty text shows and read-all stays hidden.
						if (adapter.getCount() > 0) {
							eb.mSend.setVisibility(View.VISIBLE);
							mEmptyView.setVisibility(View.GONE);
						} else {
							eb.mSend.setVisibility(View.GONE);
							mEmptyView.setVisibility(View.VISIBLE);
						}
						// currentPage still names the page just requested here, so page 1 ends the
						// header spinner and any later page ends the footer.
						if (currentPage == 1) {
							mAbPullToRefreshView.onHeaderRefreshFinish();
						} else {// 加载
							mAbPullToRefreshView.onFooterLoadFinish();
						}
						// Example: with totalPage 2, loading page 2 gives 2 >= 2, so load-more
						// turns off and the footer is hidden.
						if (currentPage >= totalPage) {
							// 没有更多数据
							mAbPullToRefreshView.setLoadMoreEnable(false);
							mAbPullToRefreshView.getFooterView().hide();
						} else {
							// 还有更多数据
							mAbPullToRefreshView.setLoadMoreEnable(true);
							mAbPullToRefreshView.getFooterView().show();
						}
						// Advances only after a page has loaded, so a failed page is asked for again.
						if (query) {
							currentPage++;
						}
					}
				}).request(true);
	}

	/**
	 * Deletes one system message on the server. On success it shows the server's message and
	 * removes that item from the list.
	 */
	private void delSystemReq(final MsgAppointInfo systemData) {
		MessageDeleteReq req = new MessageDeleteReq();
		req.userMsgId = systemData.getId();
		req.msgType = mType;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean query, Object obj) {
						if (query) {
							EmptyBean bean = (EmptyBean) obj;
							Tools.showToast(bean.getMsg(),
									SystemMessageActivity.this);
							mListInfo.remove(systemData);
							adapter.notifyDataSetChanged();
						}
					}
				}).request(true);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Load-more requests another page only while currentPage has not passed the last known
		// page count.
		if (currentPage <= totalPage) {
			doRequest();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Going back to page 1 makes the callback clear the list and end the header spinner.
		currentPage = 1;
		doRequest();
	}

}
