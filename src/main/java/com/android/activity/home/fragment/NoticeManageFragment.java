/*
 * Shows a paged, searchable list of notices fetched with GetSendNoticeReq (type 1) inside a tab
 * host, with select-all support through SddsNoticeAdapter. Pull-down refresh, each resume, the
 * Enter key in the search box and an OK return from the detail screen all set pageNo to 1 and call
 * noticeReq. Pull-up calls noticeReq with the current pageNo so the next page is appended. pageNo
 * and keyword are shared fields that noticeReq reads, so callers set them before calling it. The
 * tab host forwards key events to this fragment through a listener registered in onAttach.
 */
package com.android.activity.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.home.TabHostActivity;
import com.android.activity.newnotice.classnotice.SendedInformationActivity;
import com.android.activity.newnotice.classnotice.adapter.SddsNoticeAdapter;
import com.android.activity.newnotice.classnotice.bean.GetSendNoticeBean;
import com.android.activity.newnotice.classnotice.model.GetSendNoticeInfo;
import com.android.http.reply.DeletSddsNoticeReq;
import com.android.http.reply.GetSendNoticeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentViewInject(ContentViewId = R.layout.fragment_fabu_notice_manage)
public class NoticeManageFragment extends BaseTabHostFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private RelativeLayout rlEdit;
	private RelativeLayout rlChooseAll;
	private RadioButton rbChoose;
	private TextView tvChooseAll;
	private ListView myListView;
	private EditText etSearch;
	private RelativeLayout rlSearch;
	private View parent;
	private RelativeLayout rlSearhFirst;//第一次出现的menu_search
	private TextView tvDelet;

	private TextView tvNodata;//无数据提示
	AbPullToRefreshView myAbPullToReView;
	/**
	 * Next page to request, starting at 1; noticeReq advances it only after a successful reply.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Total pages from the last successful reply; stays 0 until one arrives.
	 */
	private int pageCount = 0;
	/**
	 * Null when the Enter key path finds an empty box, but refresh and footer load store the raw
	 * text, which can be "".
	 */
	private String keyword;//搜索关键字
	/**
	 * Request code for the detail screen; a RESULT_OK return with this code reloads page 1.
	 */
	private static final int DEL_RESULTOK_CODE = 1121;
	private SddsNoticeAdapter myAdapter;
	/**
	 * Rows last handed to the adapter; a first page replaces this reference with the reply's own
	 * list instead of copying into it.
	 */
	private ArrayList<GetSendNoticeInfo> myDataList = new ArrayList<GetSendNoticeInfo>();
	Map<Integer, Boolean> delChoose = new HashMap<Integer, Boolean>();
	String ids = "";
	Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
	/**
	 * Rows dropped from myDataList once a delete request succeeds; cleared afterwards.
	 */
	private ArrayList<GetSendNoticeInfo> removeList = new ArrayList<GetSendNoticeInfo>();

	/**
	 * initView must run before onClick, because onClick attaches listeners to the views that
	 * initView binds.
	 */
	@Override
	protected void initBaseView() {
		super.initBaseView();
		initView();
		setData();
		onClick();

	}

	@Override
	protected void initBaseData() {
		super.initBaseData();
	}

	private void setData() {

	}

	private void initView() {
		rlEdit = (RelativeLayout) getView(R.id.rl_sddsedit);
		rlChooseAll = (RelativeLayout) getView(R.id.rl_sddsnoticeradio);
		rbChoose = (RadioButton) getView(R.id.sddsnotice_choose);
		tvChooseAll = (TextView) getView(R.id.tv_sddsnoticechoose);
		myListView = (ListView) getView(R.id.lv_saddsnotice_manage);
		etSearch = (EditText) getView(R.id.et_saddsnotice_search);
		rlSearch = (RelativeLayout) getView(R.id.rl_sddssearch);
		tvDelet = (TextView) getView(R.id.sddsdelet);
		parent = getView(R.id.sddsparentid);
		rlSearhFirst = (RelativeLayout) getView(R.id.rl_seacherfirst);
		tvNodata = (TextView) getView(R.id.tv_sddsnodata);
		myAbPullToReView = (AbPullToRefreshView) getView(R.id.sddsnotice_manage_view);
		myAbPullToReView.setOnHeaderRefreshListener(this);
		myAbPullToReView.setOnFooterLoadListener(this);// for footer
		myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		myAbPullToReView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// The adapter gets its rows later, through setList in the request callbacks.
		myAdapter = new SddsNoticeAdapter(getActivity());
		myListView.setAdapter(myAdapter);
	}


	private void onClick() {
		rlSearhFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSearcher();
			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p,
									long arg3) {
				Intent i = new Intent();
				i.setClass(getActivity(), SendedInformationActivity.class);
				// p indexes myDataList directly, which works because that is the same list last
				// passed to the adapter.
				i.putExtra("sendId", myDataList.get(p).getId());
				i.putExtra("isZero",myDataList.get(p).getReadNum());
				startActivityForResult(i, DEL_RESULTOK_CODE);
			}
		});
		// Tapping the row flips the radio button and pushes the same state to the adapter, so both
		// stay in step.
		rlChooseAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbChoose.isChecked() == true) {
					rbChoose.setChecked(false);
					myAdapter.setAllChoose(false);
				} else {
					rbChoose.setChecked(true);
					myAdapter.setAllChoose(true);
				}
			}
		});
	}



	/**
	 * Leaves selection mode: hides the edit bar, shows the search bar and tells the adapter to
	 * stop showing choices.
	 */
	private void displayChoose() {
		rlEdit.setVisibility(View.GONE);
		rlSearch.setVisibility(View.VISIBLE);
		myAdapter.setChoose(false);
	}

	/**
	 * Sends one signed page request built from pageNo, pageSize, keyword and a fixed type of 1,
	 * then merges the reply into myDataList and updates the footer and loading indicators.
	 */
	private void noticeReq() {
			GetSendNoticeReq req = new GetSendNoticeReq();
			req.pageNo = pageNo;
			req.pageSize = pageSize;
			req.type = 1;
			req.keyword = keyword;
			SignGetter.setSign(req);
			new DoNetWork(getActivity(), mHttpConfig, GetSendNoticeBean.class, req,
					new DoNetWork.MsgCallback() {

						@Override
						public void onResult(boolean result, Object object) {
							if (result) {
								GetSendNoticeBean bean = (GetSendNoticeBean) object;
								// Updated on every successful reply, even an empty one, so the
								// footer check below uses the latest total.
								pageCount = bean.getResult().getPageCount();
								if (bean.getResult().getData() != null
										&& bean.getResult().getData()
										.size() > 0) {
									tvNodata.setVisibility(View.GONE);
									if (pageNo == 1) {
										myDataList.clear();
										// The old list is cleared first, then replaced by the
										// reply's list.
										myDataList = bean.getResult().getData();
										myAdapter.setList(myDataList);
									} else {
										myDataList.addAll(bean.getResult().getData());
										myAdapter.setList(myDataList);
									}
								} else {
									// An empty or null first page replaces the whole list; an
									// empty later page keeps the rows already shown.
									if (pageNo == 1) {
										myDataList = bean.getResult().getData();
									}
									// The reply's data can be null on a first page, so an empty
									// list stands in to keep later size checks and appends
									// working.
									if (myDataList == null) {
										myDataList = new ArrayList<GetSendNoticeInfo>();
									}
									if (myDataList.size() == 0) {
										tvNodata.setVisibility(View.VISIBLE);
									}
									myAdapter.setList(myDataList);
								}
							} else {
								// A failed request keeps whatever rows are already shown; the
								// no-data tip appears only if there are none.
								if (myDataList.size() == 0) {
									tvNodata.setVisibility(View.VISIBLE);
								}
								myAdapter.setList(myDataList);
							}
							// Runs after every reply; pageNo only moves on when the page loaded.
							// Once pageNo reaches pageCount, footer loading is switched off, and
							// it is switched back on while more pages remain.
							if (pageNo >= pageCount) {
								// With pageCount 3, loading page 1 leaves the footer on and pageNo
								// becomes 2; loading page 3 turns it off here before pageNo
								// becomes 4.
								myAbPullToReView.setLoadMoreEnable(false);
								myAbPullToReView.getFooterView().hide();
							} else {
								myAbPullToReView.setLoadMoreEnable(true);
							}
							if (result) {
								pageNo += 1;
							}
							// Both finish calls run, so the spinner stops whichever gesture
							// started the request.
							myAbPullToReView.onHeaderRefreshFinish();
							myAbPullToReView.onFooterLoadFinish();
						}
					}).request("数据请求中...");

	}

	/**
	 * On success, shows the server's message, drops removeList from myDataList, clears all
	 * selections and hides the edit bar if no rows remain; on failure, no state changes.
	 */
	private void deletNotice(String ids) {
		DeletSddsNoticeReq req = new DeletSddsNoticeReq();
		if (this.ids.equals("")) {
			this.ids = null;
		}
		// The request carries the parameter ids; the field of the same name is only reset.
		req.ids = ids;
		SignGetter.setSign(req);
		new DoNetWork(getActivity(), mHttpConfig, ResultBean.class, req,
				new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean result, Object object) {
						if (result) {
							ResultBean bean = (ResultBean) object;
							Tools.showToast(bean.getMsg(), getActivity());
							myDataList.removeAll(removeList);//移除所有
							myAdapter.setList(myDataList);//重新设置数据
							boolean otherChoose = false;
							myAdapter.setAllChoose(otherChoose);
							NoticeManageFragment.this.ids = "";
							removeList.clear();//清除移除
							delChoose.clear();
							if (myDataList.size() == 0) {
								rlEdit.setVisibility(View.GONE);
							}
						}

					}
				}).request("正在删除...");
	}

	/**
	 * Swaps the search placeholder for the edit box, focuses it and toggles the soft keyboard.
	 */
	private void setSearcher() {
		etSearch.setVisibility(View.VISIBLE);
		rlSearhFirst.setVisibility(View.GONE);
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		etSearch.requestFocus();
		etSearch.findFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard, so it hides the keyboard again if it is already
		// showing.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == DEL_RESULTOK_CODE) {
				pageNo = 1;
				noticeReq();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void fetchData() {

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// pageNo is not reset here, so the next page is fetched using whatever text is in the box
		// now.
		keyword = etSearch.getText().toString();
		noticeReq();
		rbChoose.setChecked(false);

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		keyword = etSearch.getText().toString();
		// Setting pageNo to 1 makes noticeReq replace the list rather than append to it.
		pageNo = 1;
		noticeReq();
		rbChoose.setChecked(false);
	}

	@Override
	public void onAttach(Activity activity) {
		TabHostActivity.OnFragmentTouchListener listener = new TabHostActivity.OnFragmentTouchListener() {
			@Override
			public boolean fragmentTouch(KeyEvent event) {
				// The event is handled only as a side effect; returning false leaves it for the
				// tab host to process as well.
				dispatchKeyEvent(event);
				return false;
			}
		};
		//为TabHostActivity设置按键监听
		((TabHostActivity) getActivity()).setFragmentTouchListener(listener);
		super.onAttach(activity);
	}
	/**
	 * Reacts only to Enter key-down: it hides the keyboard, then either clears an emoji-containing
	 * search with a toast and no request, or reloads page 1 with the typed keyword (null when
	 * empty).
	 */
	public void dispatchKeyEvent(KeyEvent msg) {
		if ((msg.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				&& (msg.getAction() == KeyEvent.ACTION_DOWN)) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}
			if (StringUtil.containsEmoji(etSearch.getText().toString()) == true) {
				etSearch.setText("");
				Tools.showToast("不支持表情字符", getActivity());
			} else {
				keyword = etSearch.getText().toString();
				if (keyword.equals("")) {
					keyword = null;
				}
				pageNo = 1;
				noticeReq();
			}
		}
	}

	/**
	 * Starts the given activity without waiting for a result.
	 */
	private void jump(Class<?> c) {
		Intent i = new Intent(getActivity(), c);
		startActivity(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Each resume reloads from page 1, and any exception is only logged.
			pageNo = 1;
			noticeReq();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateMsgCount() {
		// Calls made before the activity is created are ignored, so the reload never runs before
		// the views are bound.
		if (isActivityCreated) {
			onResume();
		}
	}
}
