/*
 * Shows the signed-in user's collected school notices as a paged list with search,
 * pull-to-refresh, load-more and an edit mode for deleting several notices at once. noticeReq
 * fills receiveList page by page using pageNo, pageSize and keyword, and pageCount from the reply
 * decides whether load-more stays on. Tapping a row outside edit mode fetches that notice's
 * details and opens ScollectedInformationActivity, and marks the row read in place, lowering the
 * shared Common.MSG_NUM badge count. In edit mode the adapter keeps a map from row position to
 * selected flag, and deletion joins the selected receive ids into one request.
 */
package com.android.activity.newnotice.schoolnotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Common;
import com.android.activity.newnotice.classnotice.adapter.CollectedNoticeAdapter;
import com.android.activity.newnotice.classnotice.bean.GetCollectedNoticeBean;
import com.android.activity.newnotice.classnotice.bean.GetCollectedNoticeInfoBean;
import com.android.activity.newnotice.classnotice.model.GetColectNoticeInfo;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.DeletCollectedNoticeReq;
import com.android.http.reply.GetCollectedNoticeInfoReq;
import com.android.http.reply.GetCollectedNoticeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园通知-我收藏的通知
 */
public class ScollectedNoticeActivity extends ProvinceCityActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	// 刷新界面
	AbPullToRefreshView myAbPullToReView;
	private ImageButton back;
	// 搜索输入框
	private EditText etSearch;
	// 搜索出现之前
	private RelativeLayout rlSearhFirst;
	// 编辑标签出现时，选择和删除框出现
	private RelativeLayout rlEdit;
	// 选择标志
	private RadioButton rbChooseAll;
	/**
	 * Its colour follows the select-all state: blue when everything is chosen and gray otherwise.
	 */
	private TextView tvChoose;
	// 删除标签
	private TextView tvDelet;
	// 编辑标签
	private TextView tvEdit;
	// 未读通知个数标签
	private TextView tvNum;
	/**
	 * Holds the unread badge and is shown only while the unread count is above zero.
	 */
	private RelativeLayout rlNoreaNum;
	// 默认界面--返回前一个activity
	private ImageButton ibBack;
	// 完成标签
	private TextView tvCompele;
	// 选择框
	private RelativeLayout rlRadio;
	// 删除弹框父view
	private View parent;
	// 默认无数据的界面
	private TextView tvNodata;
	// 搜索框
	private RelativeLayout rlSearch;
	// 通知列表
	private ListView myListView;
	private CollectedNoticeAdapter myAdapter;
	// 取消编辑标签
	private TextView tvConcers;
	// 网络请求参数
	private int pageNo = 1;
	/**
	 * Rows asked for per page; pageNo starts at 1, and noticeReq moves it up after each successful
	 * reply.
	 */
	private int pageSize = 20;
	private String keyword;
	private String noreadNoticeNum;
	// 返回的总页数
	private int pageCount;
	// 通知列表
	private ArrayList<GetColectNoticeInfo> receiveList = new ArrayList<GetColectNoticeInfo>();
	// 处理删除
	Map<Integer, Boolean> delChoose = new HashMap<Integer, Boolean>();
	/**
	 * Comma-joined receive ids of the rows picked for deletion, for example "a,c" when rows 0 and
	 * 2 with ids a and c are selected.
	 */
	private String ids = "";
	// 点击一个item选中
	Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
	// 删除成功后清除
	private List<GetColectNoticeInfo> removeList = new ArrayList<GetColectNoticeInfo>();

	/**
	 * The order matters: views must be found before listeners are attached, and both must exist
	 * before the first page loads and its callback touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views pick it up.
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.collectednotice_activity);
		initView();
		onClick();
		noticeReq();
	}

	private void initView() {
		// 搜索框
		etSearch = (EditText) findViewById(R.id.et_notice_search);
		// 默认界面--返回前一个activity
		ibBack = (ImageButton) findViewById(R.id.collectednotice_back);
		// 完成标签
		tvCompele = (TextView) findViewById(R.id.tv_collectedcompele);
		// 编辑选择框
		rlEdit = (RelativeLayout) findViewById(R.id.rl_collectededit);
		// 编辑标签
		tvEdit = (TextView) findViewById(R.id.tv_collecteddeit);
		// 选择框
		rlRadio = (RelativeLayout) findViewById(R.id.rl_noticeradio);
		rbChooseAll = (RadioButton) findViewById(R.id.collectednotice_choose);
		tvChoose = (TextView) findViewById(R.id.tv_collectednotice_choose);
		// 搜索框
		rlSearch = (RelativeLayout) findViewById(R.id.rl_collectsearch);
		// 删除标签
		tvDelet = (TextView) findViewById(R.id.tv_collectdelet);
		// 删除父view
		parent = findViewById(R.id.collectparentid);
		rlSearhFirst = (RelativeLayout) findViewById(R.id.rl_seacherfirst);
		// 未读标签
		tvNum = (TextView) findViewById(R.id.tv_noreadnum);
		// 刷新view
		myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.collected_manage_view);
		// 没有数据时出现
		tvNodata = (TextView) findViewById(R.id.tv_collectednodata);
		// 有未读时出现
		rlNoreaNum = (RelativeLayout) findViewById(R.id.rl_noreadnum);
		// 通知列表
		myListView = (ListView) findViewById(R.id.lv_collectednotice_manage);
		// 取消编辑标签
		tvConcers = (TextView) findViewById(R.id.tv_collectconcers);

		// The activity handles both pull-down refresh (first page) and pull-up load (next page).
		myAbPullToReView.setOnHeaderRefreshListener(this);
		myAbPullToReView.setOnFooterLoadListener(this);

		myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		myAbPullToReView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		myAdapter = new CollectedNoticeAdapter(this);
		myListView.setAdapter(myAdapter);
	}

	private void onClick() {
		// 返回
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlSearhFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSearcher();
			}
		});
		// 通知点击事件
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The complete label is visible only in edit mode, so it tells whether a tap
				// toggles selection or opens the notice.
				if (tvCompele.isShown()) {
					// 选择框选中
					myAdapter.setPosition(position);
					oneChoose = myAdapter.getPosition();
					// 全部选中的变化
					Boolean flag = true;
					// Select-all becomes checked only when every position 0..size-1 in the
					// adapter's map is TRUE; with {0:true, 1:false, 2:true} it stays unchecked.
					for (int i = 0; i < oneChoose.size(); i++) {
						if (!Boolean.TRUE.equals(oneChoose.get(i))) {
							flag = false;
							break;
						}
					}
					rbChooseAll.setChecked(flag);
				} else {
					// 点击变已读
					String receiveId = receiveList.get(position).getReceiveId();
					String needRelply = receiveList.get(position).getNeedReply();
					infoNoticeReq(receiveId, needRelply);
					// 更改试图
					if (receiveList.get(position).getIsRead().equals("0")) {
						receiveList.get(position).setIsRead("1");
						Common.MSG_NUM--;
						if (Common.MSG_NUM > 0) {
							rlNoreaNum.setVisibility(View.VISIBLE);
							tvNum.setText(String.valueOf(Common.MSG_NUM));
						} else {
							rlNoreaNum.setVisibility(View.GONE);
						}
					}
					// 改变单个通知状态
					ImageView ivNoread = (ImageView) view.findViewById(R.id.iv_round_orange);
					// Hides the orange unread dot on the tapped row's view directly, without
					// rebuilding the list.
					ivNoread.setVisibility(View.GONE);
				}

			}
		});


		// 编辑标签点击
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enters edit mode: the back button and search bar are swapped for complete,
				// cancel and the select/delete bar, and every selection starts cleared.
				tvEdit.setVisibility(View.GONE);
				ibBack.setVisibility(View.GONE);
				tvCompele.setVisibility(View.VISIBLE);
				tvConcers.setVisibility(View.VISIBLE);
				rlEdit.setVisibility(View.VISIBLE);
				rlSearch.setVisibility(View.GONE);
				myAdapter.setChoose(true);
				myAdapter.setAllChoose(false);
				rbChooseAll.setChecked(false);
			}
		});
		// 完成标签点击
		tvCompele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvEdit.setVisibility(View.VISIBLE);
				ibBack.setVisibility(View.VISIBLE);
				tvCompele.setVisibility(View.GONE);
				tvConcers.setVisibility(View.GONE);
				rlEdit.setVisibility(View.GONE);
				rlSearch.setVisibility(View.VISIBLE);
				myAdapter.setChoose(false);
			}
		});

		// 取消编辑
		tvConcers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayChoose();
			}
		});

		// 全选框
		rlRadio.setOnClickListener(new View.OnClickListener() {
			// The whole row toggles select-all, so tapping its label also flips the radio button
			// and every adapter row.
			@Override
			public void onClick(View v) {
				// 全选点击选中
				if (rbChooseAll.isChecked()) {
					rbChooseAll.setChecked(false);
					tvChoose.setTextColor(getResources().getColor(R.color.normal_gray));
					myAdapter.setAllChoose(false);
				} else {
					rbChooseAll.setChecked(true);
					tvChoose.setTextColor(getResources().getColor(R.color.normal_blue));
					myAdapter.setAllChoose(true);
				}
			}
		});
		// 删除编辑内容
		tvDelet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBotton(ScollectedNoticeActivity.this, parent, "确定删除通知？此操作不可以逆");
				// The confirm listener is attached each time delete is tapped, after showBotton
				// runs.
				tvSuredelet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delChoose = myAdapter.getPosition();
						// Each confirm starts from an empty selection, so ids of a failed delete are
						// not sent again.
						ids = "";
						removeList.clear();
						// Walks the adapter's position map in index order, so the positions must
						// still match receiveList rows; removeList keeps the same row objects so a
						// successful delete can remove them by equality.
						for (int i = 0; i < delChoose.size(); i++) {
							if (delChoose.get(i)) {
								if (ids.equals("")) {
									ids = receiveList.get(i).getReceiveId();
								} else {
									ids = ids + "," + receiveList.get(i).getReceiveId();
								}
								removeList.add(receiveList.get(i));
							}
						}
						// With nothing selected, no request is sent; the popup is dismissed in
						// both cases.
						if (ids.equals("")) {
							Tools.showToast("请先选择删除对象!", ScollectedNoticeActivity.this);
						} else {
							deletNotice(ids);
						}
						popus.dismiss();
					}
				});
			}
		});
	}

	/**
	 * 退出编辑状态
	 */
	private void displayChoose() {
		// Same view changes as the complete label, used by cancel and before any reload.
		tvEdit.setVisibility(View.VISIBLE);
		ibBack.setVisibility(View.VISIBLE);
		tvCompele.setVisibility(View.GONE);
		tvConcers.setVisibility(View.GONE);
		rlEdit.setVisibility(View.GONE);
		rlSearch.setVisibility(View.VISIBLE);
		myAdapter.setChoose(false);
	}

	// 收藏通知列表请求
	private void noticeReq() {
		GetCollectedNoticeReq req = new GetCollectedNoticeReq();
		req.pageNo = pageNo;
		req.pageSize = pageSize;
		req.keyword = keyword;
		// The request is signed after every field is set, so the signature covers pageNo, pageSize
		// and keyword.
		SignGetter.setSign(req);
		new DoNetWork(this,mHttpConfig, GetCollectedNoticeBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object param) {
				if (success) {
					GetCollectedNoticeBean bean = (GetCollectedNoticeBean) param;
					// pageCount is taken on every successful reply, even when the page itself is
					// empty.
					pageCount = bean.getResult().getPageCount();
					if (bean.getResult().getData() != null && bean.getResult().getData().size() > 0) {
						// 判断第一页
						tvNodata.setVisibility(View.GONE);
						tvEdit.setVisibility(View.VISIBLE);
						// Page 1 replaces the list with the reply's own list, while later pages
						// are appended to the rows already loaded.
						if (pageNo == 1) {
							receiveList.clear();
							receiveList = bean.getResult().getData();
							myAdapter.setList(receiveList);
						} else {
							receiveList.addAll(bean.getResult().getData());
							myAdapter.setList(receiveList);
						}
						// 未读通知的个数
						if (bean.getResult().getTotal() != 0) {
							rlNoreaNum.setVisibility(View.VISIBLE);
							tvNum.setText(String.valueOf(bean.getResult().getTotal()));
							Common.MSG_NUM = bean.getResult().getTotal();
						}
					} else {
						// With an empty first page, the list is emptied and the empty view is shown.
						// An empty later page keeps the rows already loaded.
						if (pageNo == 1) {
							receiveList.clear();
							tvNodata.setVisibility(View.VISIBLE);
							myAdapter.setList(receiveList);
							tvEdit.setVisibility(View.GONE);
						}
					}
				} else {
					// On failure the empty view appears only if nothing has been loaded yet, so
					// rows already on screen stay.
					if (receiveList.size() == 0) {
						tvNodata.setVisibility(View.VISIBLE);
						tvEdit.setVisibility(View.GONE);
					}
					myAdapter.setList(receiveList);
				}
				// 判断最后一页
				if (pageNo >= pageCount) {
					myAbPullToReView.setLoadMoreEnable(false);
					myAbPullToReView.getFooterView().hide();
				} else {
					myAbPullToReView.setLoadMoreEnable(true);
				}
				// The page number advances after a successful response, so the next footer load
				// asks for the following page; a failed page is asked for again.
				if (success) pageNo++;
				// Both spinners are stopped whatever started the request.
				myAbPullToReView.onHeaderRefreshFinish();
				myAbPullToReView.onFooterLoadFinish();
			}
		}).request("数据加载中...");
	}

	// 删除通知
	private void deletNotice(String id) {
		DeletCollectedNoticeReq req = new DeletCollectedNoticeReq();
		// An empty id string is sent as null.
		req.ids = id.equals("") ? null : id;
		SignGetter.setSign(req);
		new DoNetWork(this,mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object param) {
				if (success) {
					ResultBean bean = (ResultBean) param;
					Tools.showToast(bean.getMsg(), ScollectedNoticeActivity.this);
					// Local rows are removed only after the server reports success; on failure the
					// list and the selection stay as they were.
					receiveList.removeAll(removeList);
					myAdapter.setList(receiveList);
					// 清除删除数据
					myAdapter.setAllChoose(false);
					ids = "";
					removeList.clear();
					delChoose.clear();
					// When the last row is deleted, clicking complete leaves edit mode, and the
					// edit bar is then hidden.
					if (receiveList.size() == 0) {
						tvCompele.performClick();
						rlEdit.setVisibility(View.GONE);
					}
				}
			}
		}).request("正在删除...");
	}

	// 通知信息
	private void infoNoticeReq(final String ids, final String needReply) {
		// The ids parameter here holds one receive id, sent as the request's id and passed on as
		// the receiveId extra.
		GetCollectedNoticeInfoReq req = new GetCollectedNoticeInfoReq();
		req.id = ids;
		SignGetter.setSign(req);
		new DoNetWork(this,mHttpConfig, GetCollectedNoticeInfoBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object param) {
				if (success) {
					GetCollectedNoticeInfoBean bean = (GetCollectedNoticeInfoBean) param;
					Intent intent = new Intent();
					intent.setClass(ScollectedNoticeActivity.this, ScollectedInformationActivity.class);
					intent.putExtra("needReply", needReply);
					intent.putExtra("receiveId", ids);
					intent.putExtra("obj", bean.getResult());
					startActivity(intent);
				}
			}
		}).request("数据请求中...");
	}

	/**
	 * Swaps the search placeholder for the input field, focuses it and toggles the soft keyboard.
	 */
	private void setSearcher() {
		etSearch.setVisibility(View.VISIBLE);
		rlSearhFirst.setVisibility(View.GONE);
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		etSearch.requestFocus();
		etSearch.findFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Unlike the Enter-key search, empty text is sent here as "" and not turned into null.
		keyword = etSearch.getText().toString();
		// Any open edit mode is closed before new rows arrive, since adding rows would leave
		// selection positions stale.
		if (tvConcers.getVisibility() == View.VISIBLE) {
			displayChoose();
		}
		// 加载下一页
		noticeReq();
		if (tvCompele.isShown()) {
			tvEdit.setVisibility(View.GONE);
		}
		rbChooseAll.setChecked(false);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		keyword = etSearch.getText().toString();
		if (tvConcers.getVisibility() == View.VISIBLE) {
			displayChoose();
		}
		// The refresh restarts from page 1, so noticeReq replaces the list instead of adding to
		// it.
		pageNo = 1;
		noticeReq();
		if (tvCompele.isShown()) {
			tvEdit.setVisibility(View.GONE);
		}
		rbChooseAll.setChecked(false);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Handles Enter presses anywhere in the activity as a search: it hides the keyboard and
		// returns true so the key goes no further; other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(ScollectedNoticeActivity.this.getCurrentFocus().getWindowToken(), 0);
			}
			// Text with emoji is cleared and no request is sent; otherwise an empty keyword
			// becomes null and the list reloads from page 1.
			if (StringUtil.containsEmoji(etSearch.getText().toString())) {
				etSearch.setText("");
				Tools.showToast("不支持表情字符", ScollectedNoticeActivity.this);
			} else {
				keyword = etSearch.getText().toString();
				keyword = keyword.equals("") ? null : keyword;
				pageNo = 1;
				noticeReq();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
