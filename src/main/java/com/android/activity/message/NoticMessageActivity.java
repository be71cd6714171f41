/*
 * Shows a paged list of school notices with pull-to-refresh at the top and load-more at the
 * bottom. getData asks for page currentPage: page 1 replaces the list and later pages are
 * appended, and the callback ends the matching spinner and turns load-more on or off against
 * totalPage. A tap marks the notice read on the server and then opens NoticInfoActivity. A long
 * press asks for confirmation and then deletes the notice. mListInfo backs the adapter, and each
 * callback changes the list and then calls notifyDataSetChanged.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.activity.BaseActivity;
import com.android.activity.message.adapter.MsgNoticAdapter;
import com.android.activity.message.model.MsgNoticData;
import com.android.activity.message.model.MsgNoticInfo;
import com.android.bean.newbean.MsgNoticBean;
import com.android.http.reply.MessageDeleteReq;
import com.android.http.reply.MessageNoticReq;
import com.android.http.reply.MessageReadReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;

public class NoticMessageActivity extends BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * Given to the adapter through setList. Page loads, deletes and read flags all change this
	 * list, and each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<MsgNoticData> mListInfo = new ArrayList<MsgNoticData>();
	private ListView mListView;
	private MsgNoticAdapter adapter;
	private MsgNoticInfo schoolInfo;
	/**
	 * This is the next page to request and is 1-based; it is advanced after each page that
	 * loads.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful response; it is 0 until one arrives, and a failed first
	 * load leaves it at 0.
	 */
	private int totalPage;
	private AbPullToRefreshView mAbPullToRefreshView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_notic_activity);
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle("学校通知");
		// The adapter is created before initView so it already exists when getData's callback
		// notifies it.
		adapter = new MsgNoticAdapter(NoticMessageActivity.this);
		initView();
		setListener();
	}

	private void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_notic_pullview);
		mListView = (ListView) findViewById(R.id.lv_message_notic);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		getData();
		adapter.setList(mListInfo);
		mListView.setAdapter(adapter);
	}

	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's item is marked read before the detail screen opens.
				MsgNoticData data = (MsgNoticData) adapter.getItem(position);
				readMsgReq(data);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final MsgNoticData data = (MsgNoticData) adapter
						.getItem(position);
				AlertDialog dialog = new AlertDialog(NoticMessageActivity.this)
						.builder();
				// With cancelable set to false the dialog closes only through its buttons, and
				// only the positive button sends a delete.
				dialog.setMsg("是否删除该通知？").setCancelable(false)
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								delNoticReq(data);
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
				// Returning true consumes the long press, so the tap handler does not also fire
				// and open the notice.
				return true;
			}
		});
	}

	/**
	 * 获取通知列表
	 */
	private void getData() {
		MessageNoticReq req = new MessageNoticReq();
		req.pageNo = currentPage;
		// This request's sign is built inline from the page number, for example page 3 gives
		// "pageNo3", instead of through SignGetter as the other requests do.
		req.setSign("pageNo" + req.pageNo);
		new DoNetWork(this, mHttpConfig, MsgNoticBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean query, Object obj) {
						if (query) {
							MsgNoticBean bean = (MsgNoticBean) obj;
							schoolInfo = bean.getResult();
							totalPage = schoolInfo.getPageCount();
							// Page 1 clears the list first, so a refresh replaces the rows instead
							// of adding duplicates.
							if (currentPage == 1) {
								mListInfo.clear();
							}
							mListInfo.addAll(schoolInfo.getData());
							adapter.notifyDataSetChanged();
						}
						// currentPage has not been advanced yet here, so it still names the page
						// just requested: page 1 ends the header spinner and any later page ends
						// the footer.
						if (currentPage == 1) {
							mAbPullToRefreshView.onHeaderRefreshFinish();
						} else {// 加载
							mAbPullToRefreshView.onFooterLoadFinish();
						}
						// Example: with totalPage 3, loading page 1 gives 1 < 3, so load-more
						// stays on; loading page 3 gives 3 >= 3, so it is turned off and the
						// footer hidden.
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
				}).request();
	}

	/**
	 * Deletes one notice on the server with message type "1". On success it shows the server's
	 * message and removes this same item from the list.
	 */
	private void delNoticReq(final MsgNoticData data) {
		MessageDeleteReq req = new MessageDeleteReq();
		req.userMsgId = String.valueOf(data.getUserMsgId());
		req.msgType = "1";
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean query, Object obj) {
						if (query) {
							EmptyBean bean = (EmptyBean) obj;
							Tools.showToast(bean.getMsg(),
									NoticMessageActivity.this);
							mListInfo.remove(data);
							adapter.notifyDataSetChanged();
						}

					}
				}).request();
	}

	/**
	 * Marks one notice read on the server. Only after success is the local isRead set to 1, and
	 * then the detail screen opens with the id as a string extra.
	 */
	private void readMsgReq(final MsgNoticData data) {
		MessageReadReq req = new MessageReadReq();
		req.userMsgId = String.valueOf(data.getUserMsgId());
		req.msgType = "1";
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean query, Object obj) {
						if (query) {
							data.setIsRead(1);
							adapter.notifyDataSetChanged();
							Intent i = new Intent();
							i.setClass(NoticMessageActivity.this,
									NoticInfoActivity.class);
							i.putExtra("userMsgId",
									String.valueOf(data.getUserMsgId()));
							startActivity(i);
						}
					}
				}).request();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to page 1 makes the callback clear the list and end the header spinner.
		currentPage = 1;
		getData();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Load-more only fires while the next page number is still within the last known page
		// count.
		if (currentPage <= totalPage) {
			getData();
		}

	}
}
