/*
 * Shows the user's sent class notices as a paged pull-to-refresh list with keyword search, an edit
 * mode for picking rows, and batch deletion. onCreate finds the views, wires the listeners, then
 * calls noticeReq. noticeReq fetches a page using pageNo, pageSize and keyword, and either
 * replaces or extends myDataList before passing it to the adapter. Header refresh, the Enter key
 * and a RESULT_OK return from the detail screen reset pageNo to 1, while footer load reuses the
 * pageNo advanced by the last successful reply. In edit mode a row tap toggles the adapter's
 * selection map, and deletion turns that map into a comma-joined id string, dropping the rows
 * locally only after the server accepts.
 */
package com.android.activity.newnotice.classnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.adapter.SddsNoticeAdapter;
import com.android.activity.newnotice.classnotice.bean.GetSendNoticeBean;
import com.android.activity.newnotice.classnotice.model.GetSendNoticeInfo;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.DeletSddsNoticeReq;
import com.android.http.reply.GetSendNoticeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//班级公告管理页面
public class SendedNoticeActivity extends ProvinceCityActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private ImageButton back;
	private TextView tvEdit, tvCompele, tvChooseAll, tvDelet, tvNodata,
			tvConcers;
	private RadioButton rbChoose;
	View parent;
	
	// 刷新加载布局
	AbPullToRefreshView myAbPullToReView;
	private String keyword;
	private ListView myListView;
	private SddsNoticeAdapter myAdapter;
	/**
	 * pageNo is the next page to request, starting at 1; pageCount comes from the latest
	 * successful reply and decides whether footer loading stays enabled.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	private int pageCount = 0;
	private RelativeLayout rlEdit, rlChooseAll, rlSearch, rlSearhFirst;
	private EditText etSearch;

	/**
	 * Row i of this list matches key i in the adapter's selection map, so deletion and select-all
	 * both rely on the two staying in the same order.
	 */
	private ArrayList<GetSendNoticeInfo> myDataList = new ArrayList<GetSendNoticeInfo>();
	/**
	 * Filled from the adapter at delete time, with the row index as key and whether that row is
	 * picked as value.
	 */
	Map<Integer, Boolean> delChoose = new HashMap<Integer, Boolean>();
	String ids = "";
	Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
	private ImageButton ibBack;
	/**
	 * Request code for the detail screen; only a RESULT_OK return with this code reloads the list
	 * from page 1.
	 */
	private final static int DEL_RESULTOK_CODE = 1121;
	/**
	 * Holds the rows picked for deletion so they can be taken out of myDataList once the server
	 * confirms.
	 */
	private ArrayList<GetSendNoticeInfo> removeList = new ArrayList<GetSendNoticeInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.saddsnotice_activity);
		initView(); // 实例化view
		setData(); // 设置数据
		onClick(); // 设置事件
		noticeReq();

	}

	private void initView() {
		tvEdit = (TextView) findViewById(R.id.tv_sddsdeit);
		ibBack = (ImageButton) findViewById(R.id.sddsnotice_back);
		tvCompele = (TextView) findViewById(R.id.tv_sddscompele);
		rlEdit = (RelativeLayout) findViewById(R.id.rl_sddsedit);
		rlChooseAll = (RelativeLayout) findViewById(R.id.rl_sddsnoticeradio);
		rbChoose = (RadioButton) findViewById(R.id.sddsnotice_choose);
		tvChooseAll = (TextView) findViewById(R.id.tv_sddsnoticechoose);
		myListView = (ListView) findViewById(R.id.lv_saddsnotice_manage);
		etSearch = (EditText) findViewById(R.id.et_saddsnotice_search);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_sddssearch);
		tvDelet = (TextView) findViewById(R.id.sddsdelet);
		parent = findViewById(R.id.sddsparentid);
		back = (ImageButton) findViewById(R.id.sddsnotice_back);
		rlSearhFirst = (RelativeLayout) findViewById(R.id.rl_seacherfirst);
		tvNodata = (TextView) findViewById(R.id.tv_sddsnodata);
		myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.sddsnotice_manage_view);
		tvConcers = (TextView) findViewById(R.id.tv_sendconcers);

		myAbPullToReView.setOnHeaderRefreshListener(this);
		myAbPullToReView.setOnFooterLoadListener(this);
		myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		myAbPullToReView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		myAdapter = new SddsNoticeAdapter(SendedNoticeActivity.this);
		myListView.setAdapter(myAdapter);
	}

	private void setData() {

	}

	@SuppressWarnings("deprecation")
	private void onClick() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SendedNoticeActivity.this.finish();
			}
		});

		rlSearhFirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setSearcher();
			}
		});

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// tvCompele is visible only in edit mode, so a tap there toggles selection instead
				// of opening the detail screen.
				if (tvCompele.isShown()) {
					myAdapter.setPosition(position);
					oneChoose = myAdapter.getPosition();
					Boolean oneBool = true;

					// Keys are walked as 0..size-1, and a missing key counts as unchosen. For
					// example, {0:true, 1:false} leaves the select-all radio unchecked, and only
					// an all-true map checks it.
					for (int i = 0; i < oneChoose.size(); i++) {
						if (!Boolean.TRUE.equals(oneChoose.get(i))) {
							oneBool = false;
							break;
						}
					}
					rbChoose.setChecked(oneBool);
				} else {
					Intent intent = new Intent();
					intent.setClass(SendedNoticeActivity.this,
							SendedInformationActivity.class);
					// The detail screen gets the row's id and read count, and is started for a
					// result so a RESULT_OK reply can trigger a reload.
					intent.putExtra("sendId", myDataList.get(position).getId());
					intent.putExtra("isZero", myDataList.get(position)
							.getReadNum());
					startActivityForResult(intent, DEL_RESULTOK_CODE);
				}
			}
		});

		// Entering edit mode swaps Edit and back for Done and tvConcers, shows the selection bar,
		// hides search, and clears every selection and the id string.
		tvEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tvEdit.setVisibility(View.GONE);
				ibBack.setVisibility(View.GONE);
				tvCompele.setVisibility(View.VISIBLE);
				tvConcers.setVisibility(View.VISIBLE);
				rlEdit.setVisibility(View.VISIBLE);
				rlSearch.setVisibility(View.GONE);
				myAdapter.setChoose(true);
				myAdapter.setAllChoose(false);
				rbChoose.setChecked(false);
				ids = "";
			}
		});
		// Leaving edit mode does the same view changes as displayChoose.
		tvCompele.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tvEdit.setVisibility(View.VISIBLE);
				ibBack.setVisibility(View.VISIBLE);
				tvCompele.setVisibility(View.GONE);
				rlEdit.setVisibility(View.GONE);
				tvConcers.setVisibility(View.GONE);
				rlSearch.setVisibility(View.VISIBLE);
				myAdapter.setChoose(false);
			}
		});
		tvConcers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				displayChoose();
			}
		});

		rlChooseAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The radio's current state decides the toggle, so the radio and the adapter's
				// select-all flag always move together.
				if (rbChoose.isChecked()) {
					rbChoose.setChecked(false);
					myAdapter.setAllChoose(false);
				} else {
					rbChoose.setChecked(true);
					myAdapter.setAllChoose(true);
				}
			}
		});

		tvDelet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The confirm listener is attached each time the popup opens, so it reads the
				// selection as it stands when the user confirms.
				showBotton(SendedNoticeActivity.this, parent, "确定删除通知？此操作不可以逆");
				tvSuredelet.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						delChoose = myAdapter.getPosition();
						ids = "";
						removeList.clear();

						// Builds ids in list order. For example, if rows 0 and 2 are picked with
						// ids 11 and 13, ids becomes "11,13" and removeList holds those two rows.
						for (int i = 0; i < delChoose.size(); i++) {
							if (delChoose.get(i)) {
								if (ids.equals("")) {
									ids = myDataList.get(i).getId();
								} else {
									ids += "," + myDataList.get(i).getId();
								}
								removeList.add(myDataList.get(i));
							}
						}
						// With nothing picked, only a toast is shown and no request is sent; the
						// popup closes in both cases.
						if (ids.equals("")) {
							Tools.showToast("请先选择删除对象!", getApplicationContext());
						} else {
							deletNotice(ids);
						}
						popus.dismiss();
					}
				});
			}
		});
	}

	private void displayChoose() {
		tvEdit.setVisibility(View.VISIBLE);
		ibBack.setVisibility(View.VISIBLE);
		tvCompele.setVisibility(View.GONE);
		rlEdit.setVisibility(View.GONE);
		tvConcers.setVisibility(View.GONE);
		rlSearch.setVisibility(View.VISIBLE);
		myAdapter.setChoose(false);
	}

	private void noticeReq() {
		GetSendNoticeReq req = new GetSendNoticeReq();
		req.pageNo = pageNo;
		req.pageSize = pageSize;
		req.type = 1;
		req.keyword = keyword;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, GetSendNoticeBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean result, Object obj) {
						if (result) {
							GetSendNoticeBean bean = (GetSendNoticeBean) obj;
							// pageCount is updated only on success, so after a failure the
							// previous value still gates footer loading.
							pageCount = bean.getResult().getPageCount();
							if (bean.getResult().getData() != null
									&& bean.getResult().getData().size() > 0) {
								tvNodata.setVisibility(View.GONE);
								tvEdit.setVisibility(View.VISIBLE);
								// Page 1 replaces the list reference with the reply's own list,
								// while later pages append to the current one.
								if (pageNo == 1) {
									myDataList.clear();
									myDataList = bean.getResult().getData();
									myAdapter.setList(myDataList);
								} else {
									myDataList
											.addAll(bean.getResult().getData());
									myAdapter.setList(myDataList);
								}
							} else if (pageNo == 1) {
								// An empty first page also replaces the list, with an empty one when
								// the data is null, and shows the no-data text. An empty later page
								// keeps the rows already loaded.
								myDataList = bean.getResult().getData() != null ? bean.getResult().getData() : new ArrayList<GetSendNoticeInfo>();
								tvNodata.setVisibility(View.VISIBLE);
								myAdapter.setList(myDataList);
								tvEdit.setVisibility(View.GONE);
							}
						} else {
							// On failure the rows already loaded stay, and the no-data text
							// appears only if nothing was loaded before.
							if (myDataList.size() == 0) {
								tvNodata.setVisibility(View.VISIBLE);
								tvEdit.setVisibility(View.GONE);
							}

							myAdapter.setList(myDataList);

						}
						// This compares the page just requested before it is incremented. For
						// example, with pageCount 3, a reply for page 3 disables load-more, while
						// a reply for page 2 keeps it on.
						if (pageNo >= pageCount) {
							myAbPullToReView.setLoadMoreEnable(false);
							myAbPullToReView.getFooterView().hide();
						} else {
							myAbPullToReView.setLoadMoreEnable(true);
							myAbPullToReView.getFooterView().show();
						}
						// pageNo moves forward only after a successful reply, so a failed page is
						// asked for again.
						if (result) pageNo++;

						// Both finish calls run whichever gesture started the request, so neither
						// spinner is left running.
						myAbPullToReView.onHeaderRefreshFinish();
						myAbPullToReView.onFooterLoadFinish();
					}

				}).request("数据请求中...");
	}

	private void deletNotice(String ids) {
		DeletSddsNoticeReq req = new DeletSddsNoticeReq();
		if (this.ids.equals("")) {
			this.ids = null;
		}
		req.ids = ids;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, ResultBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean result, Object obj) {
						if (result) {
							ResultBean r = (ResultBean) obj;
							Tools.showToast(r.getMsg(), SendedNoticeActivity.this);
							// Removes the confirmed rows and resets every selection. The selection
							// bar is hidden once the list is empty.
							myDataList.removeAll(removeList);
							myAdapter.setList(myDataList);
							myAdapter.setAllChoose(false);
							SendedNoticeActivity.this.ids = "";
							removeList.clear();
							delChoose.clear();
							if (myDataList.size() == 0) {
								rlEdit.setVisibility(View.GONE);
							}
						}
					}
				}).request("正在删除...");
	}

	/**
	 * Swaps the search placeholder for the edit box, focuses it, and toggles the soft keyboard so
	 * the user can type at once.
	 */
	private void setSearcher() {
		etSearch.setVisibility(View.VISIBLE);
		rlSearhFirst.setVisibility(View.GONE);
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		etSearch.requestFocus();
		etSearch.findFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case DEL_RESULTOK_CODE:
					pageNo = 1;
					noticeReq();
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		// Unlike the Enter path, an empty box is sent here as an empty string, not null.
		keyword = etSearch.getText().toString();
		if (tvConcers.getVisibility() == View.VISIBLE) {
			displayChoose();
		}
		noticeReq();
		// Edit and back stay hidden if the view is still in edit mode after the request starts,
		// and the select-all radio is reset because the rows may change.
		if (tvCompele.isShown()) {
			tvEdit.setVisibility(View.GONE);
			ibBack.setVisibility(View.GONE);
		}
		rbChoose.setChecked(false);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		keyword = etSearch.getText().toString();
		if (tvConcers.getVisibility() == View.VISIBLE) {
			displayChoose();
		}
		// Pull-down always restarts from page 1, so the reply replaces the list.
		pageNo = 1;
		noticeReq();
		if (tvCompele.isShown()) {
			tvEdit.setVisibility(View.GONE);
			ibBack.setVisibility(View.GONE);
		}
		rbChoose.setChecked(false);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keycode = event.getKeyCode();
		int action = event.getAction();
		// On Enter key down, the keyboard is hidden, and text containing emoji is cleared with a
		// toast. Any other text becomes the keyword (empty becomes null) and reloads from page 1.
		// Returning true consumes the Enter key.
		if (keycode == KeyEvent.KEYCODE_ENTER && action == KeyEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
			
			if (StringUtil.containsEmoji(etSearch.getText().toString())) {
				etSearch.setText("");
				Tools.showToast("不支持表情字符",
						SendedNoticeActivity.this);
			} else {
				keyword = etSearch.getText().toString();
				if (keyword.equals("")) {
					keyword = null;
				}
				pageNo = 1;
				noticeReq();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
