/*
 * Shows the user's leave messages as a paged, pull-to-refresh list and lets the user open, delete
 * or mark them read. Every request carries the fixed category value in mType. getData fills mList
 * page by page, and currentPage and totalPage decide whether the footer may load more. A tap first
 * marks the message read on the server; seeDetail then opens the screen chosen by the message's
 * business type, and course items go through requestCourseId instead. Deleting and read-all change
 * mList only after the server reports success, then redraw the adapter.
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
import com.android.activity.message.adapter.MsgAskForLeaveAdapter;
import com.android.activity.message.model.MsgAppointBean;
import com.android.activity.message.model.MsgAppointData;
import com.android.activity.message.model.MsgAppointInfo;
import com.android.activity.oa.askforleave.AskForLeaveCourseAdjustActivity;
import com.android.activity.oa.askforleave.AskForLeaveCourseAdjustDetailActivity;
import com.android.activity.oa.askforleave.AskForLeaveDetailActivity;
import com.android.activity.oa.askforleave.model.MsgCourseId;
import com.android.activity.oa.askforleave.student.AskForLeaveStudentDetailActivity;
import com.android.http.reply.LeaveCourseIdReq;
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
 * @ClassName: AskForLeaveMessageActivity
 * @Description: 请假消息
 */
public class AskForLeaveMessageActivity extends BaseActivity implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	private AbPullToRefreshView mAbPullToRefreshView;
	private MsgAskForLeaveAdapter mAdapter;
	/**
	 * Backing list handed to the adapter in initView; the callbacks below add, clear, remove or
	 * mark its entries and then call notifyDataSetChanged.
	 */
	private ArrayList<MsgAppointInfo> mList = new ArrayList<MsgAppointInfo>();
	private MsgAppointData mData;
	/**
	 * Next page to request, starting at 1; it reads 2 after the first page loads and goes back to
	 * 1 on a pull-down refresh.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful load; it stays 0 until one succeeds, so a failed first
	 * load compares 1 >= 0 and turns load-more off.
	 */
	private int totalPage;
	private ListView mListView;
	private EduBar eduBar;
	private TextView mEmptyView;
	/**
	 * Category value sent as noticeType in list and read-all requests and as msgType in read and
	 * delete requests.
	 */
	private final String mType = "2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_askforleave_activity);
		eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		eduBar.setTitle("请假消息");
		// Views and the adapter must exist before listeners are attached and before getData's
		// callback touches them.
		initView();
		setListener();
		getData();
	}

	private void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_leave_pullview);
		mListView = (ListView) findViewById(R.id.lv_message_leave);
		mEmptyView = (TextView) findViewById(R.id.tv_leave_empty);
		// The one-key-read button starts hidden; getData shows it only once the list has entries.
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
		// Pull-down calls onHeaderRefresh and pull-up calls onFooterLoad below.
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAdapter = new MsgAskForLeaveAdapter(this);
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
				// Opening waits for the server read call; if that fails nothing opens and the item
				// keeps its unread mark.
				readMsg(appointInfo);
			}
		});
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final MsgAppointInfo appointInfo = (MsgAppointInfo) mAdapter
						.getItem(position);
				// Not cancelable, so it closes through its buttons; only the positive button sends
				// a delete, and the negative handler is empty.
				new AlertDialog(AskForLeaveMessageActivity.this).builder()
						.setMsg("是否删除该通知？").setCancelable(false)
						.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								delAppointReq(appointInfo);
							}
						}).setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
				// Returning true consumes the long press, so onItemClick is not also delivered for
				// it.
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

	/**
	 * Loads page currentPage of leave messages (noticeType "2"); the callback advances
	 * currentPage once the page has loaded, so it names the next page to fetch. A refresh resets it to 1 before
	 * calling.
	 */
	private void getData() {
		MessageAppointListReq req = new MessageAppointListReq();
		req.noticeType = mType;
		req.pageNo = currentPage;
		new DoNetWork(this, mHttpConfig, MsgAppointBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean flag, Object obj) {
						if (flag) {
							MsgAppointBean bean = (MsgAppointBean) obj;
							mData = bean.getResult();
							totalPage = mData.getPageCount();
							// Page 1 replaces the list, so a refresh drops old entries; later
							// pages append.
							if (currentPage == 1) {
								mList.clear();
							}
							mList.addAll(mData.getData());
							mAdapter.notifyDataSetChanged();
						}
						// Runs on failure too, judging by whatever mList still holds, so a failed
						// refresh keeps the old entries on screen.
						if (mList.size() == 0) {
							mEmptyView.setVisibility(View.VISIBLE);
							eduBar.mSend.setVisibility(View.GONE);
						} else {
							mEmptyView.setVisibility(View.GONE);
							eduBar.mSend.setVisibility(View.VISIBLE);
						}
						// currentPage still holds the page just requested, so 1 means the header
						// refresh finished and any other value means a footer load finished.
						if (currentPage == 1) {
							mAbPullToRefreshView.onHeaderRefreshFinish();
						} else {
							mAbPullToRefreshView.onFooterLoadFinish();
						}
						// Example with totalPage 3: after page 2 loads, 2 >= 3 is false and
						// load-more stays on; after page 3 it is turned off and the footer hidden.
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
	 * Reports the message as read on the server, then opens its detail through seeDetail only on
	 * success.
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
		// Marked read locally before navigation is tried, so the mark stays even if the detail
		// screen cannot be opened.
		appointInfo.setIsRead("1");
		mAdapter.notifyDataSetChanged();
		// A null business object throws inside this block, which lands in the catch and shows the
		// data_error toast instead of crashing.
		try {
			String id = appointInfo.getBusiness().getId();
			Intent intent = new Intent();
			// Own leave and another teacher's leave both open AskForLeaveDetailActivity; only the
			// latter adds is_approve set to true.
			if ("vacationMySelf".equals(appointInfo.getBusiness().getType())) {
				intent.setClass(getApplicationContext(),AskForLeaveDetailActivity.class);
				intent.putExtra("leave_id", id);
			} else if ("vacationStudent".equals(appointInfo.getBusiness()
					.getType())) {
				intent.setClass(getApplicationContext(),
						AskForLeaveStudentDetailActivity.class);
				intent.putExtra("leave_id", id);
			} else if ("vacationOtherTeacher".equals(appointInfo.getBusiness()
					.getType())) {
				intent.setClass(getApplicationContext(),AskForLeaveDetailActivity.class);
				intent.putExtra("leave_id", id);
				intent.putExtra("is_approve", true);
			} else if ("vacationCourse".equals(appointInfo.getBusiness()
					.getType())) {
				// Course leave needs a second request to choose its screen, so this returns before
				// the generic startActivity below.
				this.requestCourseId(id);
				return;
			}
			// FLAG_ACTIVITY_SINGLE_TOP reuses the target activity if it is already on top of the
			// stack instead of adding a second copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Tools.showToast(R.string.data_error, getApplicationContext());
		}

	}

	/**
	 * Deletes on the server; only on success does it show the server's message and drop the item
	 * from mList.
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
									AskForLeaveMessageActivity.this);
							// ArrayList.remove(Object) drops the first element equal to the item
							// captured when the long press happened.
							mList.remove(appointInfo);
							mAdapter.notifyDataSetChanged();
						}
					}
				}).request(true);
	}

	/**
	 * Marks every message of this category read on the server, then flags each loaded entry read
	 * so the adapter redraws them.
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

	/**
	 * Asks the server for the course-adjustment id tied to this leave id and picks the screen to
	 * open from the answer.
	 */
	private void requestCourseId(final String leaveid) {
		LeaveCourseIdReq req = new LeaveCourseIdReq();
		req.vacationId = leaveid;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, MsgCourseId.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean flag, Object obj) {
						if (flag) {
							try {
								Intent intent = new Intent();
								MsgCourseId course = (MsgCourseId) obj;
								// A result id opens the existing adjustment's detail with that id;
								// a missing result opens AskForLeaveCourseAdjustActivity with only
								// the leave id.
								if(course!=null && course.getResult()!=null){
									intent.setClass(getApplicationContext(),AskForLeaveCourseAdjustDetailActivity.class);
									intent.putExtra("id", course.getResult());
									// The leave id goes as an int here, while seeDetail passes it
									// as a String; a non-numeric id throws NumberFormatException,
									// which is caught below and shows the data_error toast.
									intent.putExtra("leave_id", Integer.parseInt(leaveid));
								}else{
									intent.setClass(getApplicationContext(),AskForLeaveCourseAdjustActivity.class);
									intent.putExtra("leave_id", Integer.parseInt(leaveid));
								}
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
								Tools.showToast(R.string.data_error,
										getApplicationContext());
							}
						}
					}
				}).request(true);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// currentPage already names the next page, so with 3 pages this allows loads of pages 2
		// and 3 and stops once it reaches 4.
		if (currentPage <= totalPage) {
			getData();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to 1 makes getData clear mList and finish the header refresh rather than the
		// footer load.
		currentPage = 1;
		getData();
	}
}
