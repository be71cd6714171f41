package com.android.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.adapter.ReleaseRecepitAdapter;
import com.android.bean.GetViewOrNoViewbean;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.android.http.request.SendMassageNewReq;
import com.android.http.request.getViewOrNoViewReq;
import com.android.model.GetViewOrNoViewInfo;
import com.velsavo.jujianglibs.util.EduBar;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;

public class ReleaseReceiptActivity extends BaseActivity {

	private ListView myListView;
	public View footView;

	private ReleaseRecepitAdapter adapter;

	// 左侧标签-1 右侧标签-2
	private String status = "1";

	private TextView sendMsg;
	private TextView textViewdata;
	private TextView textView1;
	private TextView textView2;

	private ArrayList<GetViewOrNoViewInfo> mlist1;
	private ArrayList<GetViewOrNoViewInfo> mlist2;

	private ArrayList<GetViewOrNoViewInfo> mlist;

	public static final int msgZero = 1101;

	public View view;
	public AlertDialog dialog;

	// 通知单id
	public String recordId;

	private int lastCount;

	private String pageSize = "70";

	private int pageCount = 70;

	private String islook;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_receipt_information);
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, ReleaseReceiptActivity.this)
				.setTitle(getString(R.string.receipt_information));
		recordId = getIntent().getStringExtra("recordId");
		islook = getIntent().getStringExtra("islook");
		initView();
		selectPro();
		onclick();
	}

	private void initView() {
		sendMsg = (TextView) this
				.findViewById(R.id.header_send_to_massages);
		textViewdata = (TextView) findViewById(R.id.releasereceiptnotdata);
		textView1 = (TextView) findViewById(R.id.segLeft1);
		textView2 = (TextView) findViewById(R.id.segRight1);
		myListView = (ListView) findViewById(R.id.recepit_list);
		footView = getLayoutInflater().inflate(R.layout.listviewfoot, null);
		myListView.addFooterView(footView);
		myListView.setOnScrollListener(new ListViewScrollListener());
		

		// Any islook other than "1", including null, opens on the right tab with the send button
		// hidden.
		if("1".equals(islook)){
			// 加载左侧标签的第一页数据
			getDate("1", "1");
		}else{
			isLook();
		}

	}
/**
 * 切换到右侧标签并隐藏发送消息按钮
 */
	private void isLook() {
		textView1.setFocusable(false);
		textView2.setFocusable(true);
		textView2.requestFocus();
		textView1
		.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.seg_left));
		textView2
		.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.background2));
		sendMsg.setVisibility(View.GONE);
		status = "2";
		getDate(status, "1");
	}

	private void onclick() {
		sendMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The send button needs at least one loaded recipient on the left tab; a null list
				// and an empty list get the same message.
				if (mlist1 == null) {
					Tools.showToast("没有收件人", ReleaseReceiptActivity.this);
				} else if(mlist1.size()==0){
					Tools.showToast("没有收件人", ReleaseReceiptActivity.this);
				}else {
					sendMsgs();
				}
			}
		});
	}

	/**
	 * 接口加载
	 * 
	 * @param viewStatus
	 * 
	 * @param pagNo
	 */
	private void getDate(String viewStatus, String pagNo) {
		getViewOrNoViewReq req = new getViewOrNoViewReq();
		req.recordId = recordId;
		req.viewStatus = viewStatus;
		req.pageNo = pagNo;
		req.pageSize = pageSize;
		new DoNetWork(this, mHttpConfig, GetViewOrNoViewbean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							GetViewOrNoViewbean bean = (GetViewOrNoViewbean) obj;
							// islook and status are compared with ==, so these tests match only
							// when the strings are the same instance, such as the literal "1" or
							// "2" assigned in this class.
							if (bean.getResult().size() == 0
									&& adapter != null
									&& adapter.isLoading()
									&& adapter.isOver() != true
									&& islook == "1") {
								endLoading();
							} else if (bean.getResult() != null
									&& bean.getResult().size() != 0) {
								if (mlist == null) {
									mlist = new ArrayList<GetViewOrNoViewInfo>();
								} else {
									mlist.clear();
								}
								mlist.addAll(bean.getResult());
								// For tab 1, lastCount is the size of the page just received,
								// which setDate checks against pageCount.
								if (status == "1") {
									lastCount = mlist.size();
									if (adapter != null) {
										adapter.notifyDataSetChanged();
										adapter.setPageNum(adapter.getPageNum() + 1);
										adapter.setLoading(false);
									} else {
										setDate();
									}
								} else {
									if (mlist2 == null) {
										mlist2 = new ArrayList<GetViewOrNoViewInfo>();
									}
									// For tab 2, lastCount is taken before saveDate appends the
									// new page, so on a first load it is 0 and setDate does not
									// mark the list over.
									lastCount = mlist2.size();
									setDate();
								}
								// saveDate replaces the adapter and resets the page number to 1,
								// undoing the increment made just above.
								saveDate();
							} else {
								// An empty or missing result for a first load removes the footer
								// and shows the no-data text. getResult() is dereferenced in the
								// first branch, so a null result never reaches here.
								myListView.removeFooterView(footView);
								textViewdata.setVisibility(View.VISIBLE);
								if (mlist2 == null) {
									mlist2 = new ArrayList<GetViewOrNoViewInfo>();
								}
								mlist2.addAll(bean.getResult());
								lastCount = mlist2.size();
								saveDate();
							}
						}
					}
				}).request("数据加载中");
	}

	/**
	 * 发送消息
	 */
	private void sendMsgs() {

		SendMassageNewReq req = new SendMassageNewReq();
		req.noticeId = recordId;
		new DoNetWork(this, mHttpConfig, ResultBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ResultBean resultbean = (ResultBean) obj;
							Tools.showToast(resultbean.getMsg(),
									ReleaseReceiptActivity.this);
						}
					}
				}).request(true);
	}

	/**
	 * 设置数据
	 */
	private void setDate() {
		if (adapter == null) {
			adapter = new ReleaseRecepitAdapter(this, mlist);
			adapter.setPageNum(1);
			myListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			adapter.setPageNum(adapter.getPageNum() + 1);
		}
		// A partial last page ends paging: with pageCount 70, lastCount 140 continues, lastCount
		// 75 gives 75 % 70 = 5 and marks the list over. The zero check keeps the modulo from
		// dividing by zero.
		if (pageCount == 0 || lastCount % pageCount > 0) {
			adapter.setOver(true);
			myListView.removeFooterView(footView);
			// Page numbers 1 and 2 load without a toast; the completion message shows only after
			// at least two pages have been appended.
			if (adapter.getPageNum() > 2) {
				Tools.showToast("加载完成", this);
			}
		}
		adapter.setLoading(false);
	}

	/**
	 * 上面按钮的点击事件
	 */
	private void selectPro() {
		this.textView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textView2.setFocusable(false);
				textView1.setFocusable(true);
				textView1.requestFocus();
				textView1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.background1));
				textView2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.seg_right));
				sendMsg.setVisibility(View.VISIBLE);
				status = "1";

				if (adapter == null) {
					getDate("1", "1");
					textViewdata.setVisibility(View.GONE);
				} else {
					adapter.setLoading(false);
					// adapter is non-null in this branch, so only a null mlist1 triggers a reload.
					if (mlist1 == null || adapter == null) {
						textViewdata.setVisibility(View.GONE);
						getDate(status, "1");
					} else {
						if (mlist1.size() == 0) {
							textViewdata.setVisibility(View.VISIBLE);
							adapter.setData(mlist1);
							adapter.setPageNum(1);
							myListView.setAdapter(adapter);
						} else {
							textViewdata.setVisibility(View.GONE);
							adapter.setData(mlist1);
							adapter.setPageNum(1);
							myListView.setAdapter(adapter);
						}
					}
				}
			}
		});
		this.textView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textView1.setFocusable(false);
				textView2.setFocusable(true);
				textView2.requestFocus();
				textView1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.seg_left));
				textView2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.background2));
				sendMsg.setVisibility(View.GONE);

				// Each tab keeps its own cached list; switching back reuses the cache instead of
				// asking the server again.
				if (mlist2 != null && adapter != null) {
					if (mlist2.size() == 0) {
						textViewdata.setVisibility(View.VISIBLE);
						adapter.setData(mlist2);
						adapter.setPageNum(1);
						myListView.setAdapter(adapter);
					} else {
						textViewdata.setVisibility(View.GONE);
						adapter.setData(mlist2);
						adapter.setPageNum(1);
						myListView.setAdapter(adapter);
					}
				} else {
					textViewdata.setVisibility(View.GONE);
					status = "2";
					getDate(status, "1");
				}
			}
		});
	}

	/**
	 * 加载失败
	 */
	public void loadFaliure() {
		Tools.showToast("加载失败", this);
		if (adapter != null) {
			adapter.setLoading(false);
			myListView.removeFooterView(footView);
		}
	}

	public void endLoading() {
		adapter.setOver(true);
		myListView.removeFooterView(footView);
		// No toast when nothing was loaded or only the first page exists.
		if (mlist.size() == 0 || adapter.getPageNum() <= 1) {
		} else {
			Tools.showToast("加载完成", this);
		}
	}

	class ListViewScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView scrollView, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			try {
				// The cast holds only while the footer is attached, because ListView then wraps
				// the adapter in a HeaderViewListAdapter; after removeFooterView the cast can fail
				// and the catch swallows it.
				HeaderViewListAdapter myadapter = (HeaderViewListAdapter) myListView
						.getAdapter();
				if (myadapter != null) {
					ReleaseRecepitAdapter adp = (ReleaseRecepitAdapter) myadapter
							.getWrappedAdapter();
					// Re-entrancy guard: while a page request is in flight, further scroll
					// callbacks must not queue duplicate requests for the same page.
					if (adp.isLoading() == true) {
						return;
					}
					// 滚动到底部时加载下一页
					if ((firstVisibleItem + visibleItemCount == totalItemCount)
							&& view.getCount() != 0) {
						if (adp.isOver() != true) {
							getDate(status, (adp.getPageNum() + 1) + "");
							// Set after getDate returns; the request is asynchronous, so the flag
							// is in place before the callback can clear it.
							adp.setLoading(true);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Copies the page in mlist into the list of the current tab and gives the ListView a fresh
	 * adapter over it. mlist is cleared afterwards, so it only ever holds the latest response.
	 */
	private void saveDate() {
		if (status.equals("1") && mlist!= null ) {
			mlist1 = new ArrayList<GetViewOrNoViewInfo>();
			mlist1.addAll(mlist);
			adapter = new ReleaseRecepitAdapter(this, mlist1);
			adapter.setPageNum(1);
			myListView.setAdapter(adapter);
			mlist.clear();
		} else if (status.equals("2") && mlist != null) {
			// mlist2 must already exist here; getDate creates it before every call that reaches
			// this branch.
			mlist2.addAll(mlist);
			adapter = new ReleaseRecepitAdapter(this, mlist2);
			adapter.setPageNum(1);
			myListView.setAdapter(adapter);
			mlist.clear();
			myListView.removeFooterView(footView);
		}
		}
}
