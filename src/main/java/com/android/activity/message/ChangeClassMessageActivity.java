/*
 * Shows course-selection messages as a paged, pull-to-refresh list of the fixed category in mType,
 * fetched 20 per page and tracked by currentPage and totalPage. A tap marks the message read on
 * the server and then opens it in WebViewActivity at an address built from the message id. A long
 * press deletes the item after confirmation. The header button marks all loaded entries read once
 * the server agrees.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.WebViewActivity;
import com.android.activity.message.adapter.MsgChangeCourseAdapter;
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
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ChangeClassMessageActivity
 * @Description: 选课消息
 */
public class ChangeClassMessageActivity extends BaseActivity implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	private AbPullToRefreshView mAbPullToRefreshView;
	private MsgChangeCourseAdapter mAdapter;
	private ArrayList<MsgAppointInfo> mList = new ArrayList<MsgAppointInfo>();
	private MsgAppointData mData;
	/**
	 * Next page to request; it becomes 2 after the first page loads and goes back to 1 on a
	 * pull-down refresh.
	 */
	private int currentPage = 1;
	/**
	 * Sent as pageSize with every list request.
	 */
	private int currentPageSize = 20;
	/**
	 * Page count from the last successful load; while it is 0, a failed first load turns load-more
	 * off because 1 >= 0.
	 */
	private int totalPage;
	private ListView mListView;
	private EduBar eduBar;
	private TextView mEmptyView;
	/**
	 * Category value used as noticeType for list and read-all requests and as msgType for read and
	 * delete requests.
	 */
	private final String mType = "9";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_appointment_activity);
		eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		eduBar.setTitle("选课消息");
		initView();
		setListener();
		getData();
	}

	private void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_appointment_pullview);
		mListView = (ListView) findViewById(R.id.lv_message_appointment);
		mEmptyView = (TextView) findViewById(R.id.tv_appoin_empty);
		eduBar.mSend.setText("一键已读");
		eduBar.mSend.setVisibility(View.GONE);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView()
				.setHeaderProgressBarDrawable(
						getResources().getDrawable(
								R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView()
				.setFooterProgressBarDrawable(
						getResources().getDrawable(
								R.drawable.progress_circular));
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAdapter = new MsgChangeCourseAdapter(this);
		mAdapter.setList(mList);
		mListView.setAdapter(mAdapter);
	}

	private void setListener() {
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MsgAppointInfo appointInfo = (MsgAppointInfo) mAdapter
						.getItem(position);
				readMsg(appointInfo);
			}
		});
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final MsgAppointInfo appointInfo = (MsgAppointInfo) mAdapter
						.getItem(position);
				// No cancel button is set here; the back key cancels the dialog.
				new AlertDialog(ChangeClassMessageActivity.this).builder()
						.setMsg("是否删除该通知？").setCancelable(true)
						.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								delAppointReq(appointInfo);
							}
						}).show();
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		eduBar.mSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				readAll();
			}
		});
	}

	private void getData() {
		MessageAppointListReq req = new MessageAppointListReq();
		req.noticeType = mType;
		req.pageNo = currentPage;
		req.pageSize = currentPageSize;
		new DoNetWork(this, mHttpConfig, MsgAppointBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean flag, Object obj) {
						if (flag) {
							MsgAppointBean bean = (MsgAppointBean) obj;
							mData = bean.getResult();
							totalPage = mData.getPageCount();
							// Page 1 replaces the list on a refresh; later pages append.
							if (currentPage == 1) {
								mList.clear();
							}
							mList.addAll(mData.getData());
							mAdapter.notifyDataSetChanged();
						}
						// Runs even after a failed request, so visibility follows whatever mList
						// still holds.
						if (mList.size() == 0) {
							mEmptyView.setVisibility(View.VISIBLE);
							eduBar.mSend.setVisibility(View.GONE);
						} else {
							mEmptyView.setVisibility(View.GONE);
							eduBar.mSend.setVisibility(View.VISIBLE);
						}
						// currentPage still holds the page just requested, so 1 finishes the
						// header refresh and other values finish a footer load.
						if (currentPage == 1) {
							mAbPullToRefreshView.onHeaderRefreshFinish();
						} else {
							mAbPullToRefreshView.onFooterLoadFinish();
						}
						// With totalPage 2, loading page 1 leaves load-more on because 1 >= 2 is
						// false; loading page 2 turns it off and hides the footer.
						if (currentPage >= totalPage) {
							mAbPullToRefreshView.setLoadMoreEnable(false);
							mAbPullToRefreshView.getFooterView().hide();
						} else {
							mAbPullToRefreshView.setLoadMoreEnable(true);
							mAbPullToRefreshView.getFooterView().show();
						}
						// Advances only after a page has loaded, so a failed page is asked for again.
						if (flag) {
							currentPage++;
						}
					}
				}).request(true);
	}

	/**
	 * Opens the detail only after the server accepts the read report.
	 */
	private void readMsg(final MsgAppointInfo appointInfo) {
		MessageReadReq req = new MessageReadReq();
		req.userMsgId = appointInfo.getId();
		req.msgType = mType;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean flag, Object obj) {
						if (flag) {
							seeDetail(appointInfo);
						}
					}
				}).request(true);
	}

	private void seeDetail(MsgAppointInfo appointInfo) {
		// The local read mark is set before the detail opens, so it stays even if opening fails.
		appointInfo.setIsRead("1");
		mAdapter.notifyDataSetChanged();
		try {
			// Detail pages are web pages addressed by the message id rather than by a business
			// type.
			String url = "ijinbu/systemMessage/webappDetails/"
					+ appointInfo.getId();
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "消息详情");
			intent.putExtra("url", Tools.getCommpleteAddress(url));
			// The extra share set to false is passed to WebViewActivity along with the title and
			// url.
			intent.putExtra("share", false);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Tools.showToast(R.string.data_error, getApplicationContext());
		}

	}

	/**
	 * On success, shows the server's message and removes the item from mList.
	 */
	private void delAppointReq(final MsgAppointInfo appointInfo) {
		MessageDeleteReq req = new MessageDeleteReq();
		req.userMsgId = appointInfo.getId();
		req.msgType = mType;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean flag, Object obj) {
						if (flag) {
							EmptyBean bean = (EmptyBean) obj;
							Tools.showToast(bean.getMsg(),
									ChangeClassMessageActivity.this);
							mList.remove(appointInfo);
							mAdapter.notifyDataSetChanged();
						}
					}
				}).request(true);
	}

	/**
	 * Once the server accepts, every loaded entry is flagged read and the adapter redraws.
	 */
	private void readAll() {
		MessageReadAllReq req = new MessageReadAllReq();
		req.noticeType = mType;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean flag, Object obj) {
						if (flag) {
							for (int i = 0; i < mList.size(); i++) {
								MsgAppointInfo appintInfo = mList.get(i);
								appintInfo.setIsRead("1");
							}
							mAdapter.notifyDataSetChanged();
						}
					}
				}).request(true);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Loads the next page only while currentPage is within totalPage; with 2 pages, it stops
		// once currentPage reaches 3.
		if (currentPage <= totalPage) {
			getData();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Starting again at 1 makes getData clear the list before adding the fresh first page.
		currentPage = 1;
		getData();
	}
}
