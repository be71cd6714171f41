/*
 * Shows a paged, pull-to-refresh list of messages of notice type "7" and lets the user open one,
 * delete one or mark all of them read. getData fetches one page into mList, which the adapter
 * holds by reference, so every callback edits mList and then calls notifyDataSetChanged.
 * currentPage and totalPage (the server's page count) decide whether footer loading is enabled. A
 * header pull resets currentPage to 1 so the next result replaces the list instead of adding to
 * it. Tapping an item first marks it read on the server and only then opens its detail screen.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.message.adapter.MsgCourseAdjustAdapter;
import com.android.activity.message.model.MsgAppointBean;
import com.android.activity.message.model.MsgAppointData;
import com.android.activity.message.model.MsgAppointInfo;
import com.android.activity.oa.askforleave.AskForLeaveCourseAdjustDetailActivity;
import com.android.http.reply.MessageAppointListReq;
import com.android.http.reply.MessageDeleteReq;
import com.android.http.reply.MessageReadAllReq;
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

public class CourseAdjustMessageActivity  extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	
	
	private AbPullToRefreshView mAbPullToRefreshView;
	private ListView mListView;
	private TextView mEmptyView;
	
	private MsgAppointData mData;
	private MsgCourseAdjustAdapter mAdapter;
	
	/**
	 * Handed to the adapter once in initView, so rows are added, removed or changed here and the
	 * adapter sees them after notifyDataSetChanged.
	 */
	private ArrayList<MsgAppointInfo> mList = new ArrayList<MsgAppointInfo>();
	
	/**
	 * Always holds the number of the next page to request: getData sends it and the callback
	 * increments it once that page has loaded.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful response. It is 0 until one arrives, so onFooterLoad's
	 * check (1 <= 0) does nothing before the first load.
	 */
	private int totalPage;
	/**
	 * Sent with the list, read, delete and read-all requests, so all four act on the same kind of
	 * message.
	 */
	private final String mType="7";
	private EduBar eduBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_askforleave_activity);
		eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
		eduBar.setTitle("代课消息");
		initView();
		setListener();
		getData();
	}
	
	private void initView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_leave_pullview);
		mListView = (ListView) findViewById(R.id.lv_message_leave);
		mEmptyView = (TextView) findViewById(R.id.tv_leave_empty);
		
		eduBar.mSend.setText("一键已读");
		// Stays hidden until the list holds at least one item; getData's callback switches it.
		eduBar.mSend.setVisibility(View.GONE);
		
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		mAdapter = new MsgCourseAdjustAdapter(CourseAdjustMessageActivity.this);
		mAdapter.setList(mList);
		mListView.setAdapter(mAdapter);
	}
	
	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View convertView,
					int index, long arg3) {
				// The adapter returns objects from mList, so seeDetail later marks this same
				// object read in place.
				final MsgAppointInfo msgAppointInfo = (MsgAppointInfo) mAdapter.getItem(index);
				readMsg(msgAppointInfo);
			}
		});
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				final MsgAppointInfo msgAppointInfo = (MsgAppointInfo) mAdapter.getItem(index);
				new AlertDialog(CourseAdjustMessageActivity.this).builder()
				.setMsg("是否删除该通知？").setCancelable(false)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delAppointReq(msgAppointInfo);
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) { }
				}).show();
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
		
		eduBar.mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				readAll();
			}
		});
	}
	
	/**
	 * 消息－代课消息列表
	 */
	private void getData () {
		MessageAppointListReq mRequest = new MessageAppointListReq();
		mRequest.noticeType = mType;
		// On a refresh this is 1, which makes the callback clear the list before adding the page.
		mRequest.pageNo = currentPage;
		DoNetWork appointinfoAsynctask = new DoNetWork(CourseAdjustMessageActivity.this, mHttpConfig, MsgAppointBean.class, mRequest, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object object) {
				if (isSuccess) {
					MsgAppointBean mResponce = (MsgAppointBean) object;
					mData = mResponce.getResult();
					totalPage = mData.getPageCount();
					// Page 1 replaces the list and later pages append. For example, loading pages
					// 1 and 2 of 10 items each leaves 20 rows.
					if (currentPage == 1) {
						mList.clear();
					} 
					mList.addAll(mData.getData());
					mAdapter.notifyDataSetChanged();
				}
				// This runs after a failure too, so a failed first load with nothing listed shows
				// the empty view and hides the read-all button.
				if (mList.size() == 0) { 
					mEmptyView.setVisibility(View.VISIBLE);
					eduBar.mSend.setVisibility(View.GONE);
				} else {
					mEmptyView.setVisibility(View.GONE);
					eduBar.mSend.setVisibility(View.VISIBLE);
				}
				// Checked before the increment below, so currentPage still names the page just
				// requested and picks which spinner to stop.
				if (currentPage == 1) {
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} else {
					mAbPullToRefreshView.onFooterLoadFinish();
				}
				// For example, with pageCount 3, finishing page 3 gives 3 >= 3 and turns off
				// loading more, while page 2 leaves the footer on. A failure keeps the old
				// totalPage.
				if (currentPage >= totalPage) {
					mAbPullToRefreshView.setLoadMoreEnable(false);
					mAbPullToRefreshView.getFooterView().hide();
				} else {
					mAbPullToRefreshView.setLoadMoreEnable(true);
					mAbPullToRefreshView.getFooterView().show();
				}
				// Advances only after a page has loaded, so a failed page is asked for again.
				if (isSuccess) {
					currentPage++;
				}
			}
		});
		appointinfoAsynctask.request(true);
	}
	
	/**
	 * 读消息
	 */
	private void readMsg (final MsgAppointInfo appointInfo) {
		MessageReadReq mRequest = new MessageReadReq();
		mRequest.userMsgId = appointInfo.getId();
		mRequest.msgType = mType;
		SignGetter.setSign(mRequest);
		DoNetWork appointinfoAsynctask = new DoNetWork(CourseAdjustMessageActivity.this, mHttpConfig, EmptyBean.class, mRequest, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object object) {
				if (isSuccess) {
					// The detail opens only after the server accepts the read, so on failure the
					// row stays unread and nothing opens.
					seeDetail(appointInfo);
				}
			}
		});
		appointinfoAsynctask.request(true);
	}

	/**
	 * 消息---进入通知详情
	 * IsRead消息是否已读，1为已读，0未读
	 */
	private void seeDetail(MsgAppointInfo appointInfo) {
		// Marks the shared item read locally so its row updates without fetching the page again.
		appointInfo.setIsRead("1");
		mAdapter.notifyDataSetChanged();
		try {
			Intent intent = new Intent();
			// Only business type "substitute" opens a screen; other types are marked read and
			// nothing opens. If getBusiness() returns null the call throws, and the catch shows a
			// data-error toast.
			if ("substitute".equals(appointInfo.getBusiness().getType())) {
				intent.setClass(getApplicationContext(), AskForLeaveCourseAdjustDetailActivity.class);
				intent.putExtra("from_message", true);
				intent.putExtra("id", appointInfo.getBusiness().getId());
				// SINGLE_TOP reuses the detail activity if it is already at the top of the task
				// instead of stacking another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} 
		} catch (Exception e) {
			e.printStackTrace();
			Tools.showToast(R.string.data_error, getApplicationContext());
		}
	}
	
	/**
	 * 删除代课消息
	 */
	private void delAppointReq (final MsgAppointInfo appointInfo) {
		MessageDeleteReq mRequest = new MessageDeleteReq();
		mRequest.userMsgId = appointInfo.getId();
		mRequest.msgType = mType;
		SignGetter.setSign(mRequest);
		DoNetWork netWork = new DoNetWork(CourseAdjustMessageActivity.this, mHttpConfig, EmptyBean.class, mRequest, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object object) {
				if (isSuccess) {
					EmptyBean mResponce = (EmptyBean) object;
					Tools.showToast(mResponce.getMsg(), CourseAdjustMessageActivity.this);
					// Removes the pressed object from the shared list only; currentPage is not
					// changed and no page is fetched again.
					mList.remove(appointInfo);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		netWork.request(true);
	}
	
	/**
	 * 一键阅读所有消息
	 */
	private void readAll () {
		MessageReadAllReq mRequest = new MessageReadAllReq();
		mRequest.noticeType = mType;
		SignGetter.setSign(mRequest);
		DoNetWork netWork = new DoNetWork(CourseAdjustMessageActivity.this, mHttpConfig, EmptyBean.class, mRequest, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean isSuccess, Object object) {
				if (isSuccess) {
					// mList holds only the pages loaded so far; those rows are marked read locally
					// instead of reloading them.
					for (int i = 0; i<mList.size(); i++) {
						mList.get(i).setIsRead("1");
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		netWork.request(true);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// currentPage is the next page to fetch, so it may equal totalPage but not go past it.
		if (currentPage <= totalPage) {
			getData();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to 1 makes the callback clear the list and stop the header spinner instead of
		// the footer one.
		currentPage = 1;
		getData();
	}
}
