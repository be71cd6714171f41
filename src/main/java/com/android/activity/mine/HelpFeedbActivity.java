/*
 * Shows a paged list of common problems with pull-to-refresh, load-more and keyword search, plus
 * entries to call support, send feedback and view the issue record. getProbemsList is the single
 * loader: it reads the shared title and currentPage, sends a GetProblemsListReq, and in its
 * callback clears or appends to dataList, which the adapter reads directly. Refresh, Enter in the
 * search box and clearing the search all reset currentPage to 1 before loading, while footer load
 * calls it unchanged to fetch the next page. The callback ends whichever spinner started the load
 * and turns load-more on or off by comparing currentPage with totalPage.
 */
package com.android.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.bean.FeedbackClassResult;
import com.android.activity.appoin.model.EduFeedback;
import com.android.adapter.CommonProblemAdapter;
import com.android.http.reply.GetProblemsListReq;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈页面
 *
 */
public class HelpFeedbActivity extends BaseActivity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	private RelativeLayout mRlSearch;//搜索框
	private LinearLayout mRlSearchTopView;//帮助与反馈搜索
	private EditText mEtSearch;//搜索
	private AbPullToRefreshView myAbPullToReView;
	private TextView tv_call_customer;//客服电话
	private TextView tv_feedback;//意见反馈
	private TextView tv_question_record;//问题记录
	private CommonProblemAdapter problemAdapter;
	private ListView lv_question;
	/**
	 * Pages are 1-based; the value names the next page to request and goes up by one after each
	 * page that loads.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the most recent successful response; stays 0 until one arrives.
	 */
	private int totalPage;
	private TextView question_record_empty;
	/**
	 * Keyword sent as the request title; empty means no filter.
	 */
	private String title = "";
	/**
	 * Same list object the adapter was built with, so it is changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private List<EduFeedback> dataList = new ArrayList<EduFeedback>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_feedback_activity);

		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
		bar.setTitle(getString(R.string.help_feedb));
		initView();
		// The first load shows a progress message.
		getProbemsList(true);
	}

	/**
	 * 申请常见问题---是否显示加载框
	 */
	private void getProbemsList(boolean isProgress){
		GetProblemsListReq reqInfo = new GetProblemsListReq();
		// Fixed type and objectType values go with every page request, along with the keyword and
		// paging.
		reqInfo.type = "1";
		reqInfo.title = this.title;
		reqInfo.pageNo = currentPage;
		reqInfo.pageSize = PAGE_SIZE;
		reqInfo.objectType = "0";
		DoNetWork doNetWork = new DoNetWork(HelpFeedbActivity.this, mHttpConfig, FeedbackClassResult.class,
				reqInfo,new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuccess, Object result) {
						if(isSuccess){
							FeedbackClassResult feedClResult = (FeedbackClassResult)result;
							totalPage = feedClResult.getResult().getPageCount();
							// Page 1 is a fresh load, so old rows are dropped; e.g. after a
							// refresh the list is cleared, while a footer load of page 2 appends.
							if(currentPage == 1){
								dataList.clear();
							}
							// A later page that comes back empty keeps the rows already listed and
							// shows the empty label only when there are none.
							if(feedClResult.getResult().getData() != null
									&& feedClResult.getResult().getData().size()>0){
								question_record_empty.setVisibility(View.GONE);
								dataList.addAll(feedClResult.getResult().getData());
							}else{
								question_record_empty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
							}
							problemAdapter.notifyDataSetChanged();
						}else{
							// On failure the empty label is shown even if earlier rows are still
							// listed.
							question_record_empty.setVisibility(View.VISIBLE);
						}
						// currentPage still holds the page just requested because it is
						// incremented only at the end, so page 1 ends the header spinner and any
						// other page ends the footer spinner.
						if(currentPage == 1){
							myAbPullToReView.onHeaderRefreshFinish();
						}else{
							myAbPullToReView.onFooterLoadFinish();
						}


						// With totalPage 3, loading page 3 gives 3 >= 3 and load-more is turned
						// off, while page 2 keeps it on; a failure before any success leaves
						// totalPage 0, so load-more is off.
						if(currentPage>=totalPage){
							myAbPullToReView.setLoadMoreEnable(false);
							myAbPullToReView.getFooterView().hide();
						}else{
							myAbPullToReView.setLoadMoreEnable(true);
							myAbPullToReView.getFooterView().show();
						}
						// Advances only after a page has loaded, so a failed page is asked for again.
						if (isSuccess) {
							currentPage ++;
						}
					}
				});
		// Loads from onCreate and search show a message, while pull gestures pass false because
		// the pull view already shows its own spinner.
		if(isProgress){
			doNetWork.request("正在加载...");
		}else{
			doNetWork.request(false);
		}
	}

	/**
	 * 初始化布局
	 */
	private void initView(){
		// The adapter wraps dataList before the list view is given it in initData.
		problemAdapter = new CommonProblemAdapter(this, dataList);
		mRlSearch = (RelativeLayout)findViewById(R.id.rl_help_list_search);
		mEtSearch = (EditText)findViewById(R.id.et_help_list_search);
		myAbPullToReView = (AbPullToRefreshView)findViewById(R.id.question_manage_view);
		mRlSearchTopView = (LinearLayout)findViewById(R.id.rl_help_list_search_top);
		tv_call_customer = (TextView) findViewById(R.id.tv_call_customer);//联系客服
		tv_feedback = (TextView) findViewById(R.id.tv_feedback);//意见反馈
		tv_question_record = (TextView) findViewById(R.id.tv_question_record);//问题记录
		lv_question = (ListView) findViewById(R.id.lv_question);
		question_record_empty =  (TextView)findViewById(R.id.question_record_empty);
		// The header and footer spinners use the same circular drawable.
		myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		myAbPullToReView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		initData();
	}

	private void  initData(){
		lv_question.setDividerHeight(0);
		lv_question.setAdapter(problemAdapter);
		myAbPullToReView.setOnHeaderRefreshListener(this);
		myAbPullToReView.setOnFooterLoadListener(this);
		//搜索
		mRlSearch.setOnClickListener(this);

		//客服电话
		tv_call_customer.setOnClickListener(this);
		//意见反馈
		tv_feedback.setOnClickListener(this);

		//问题记录
		tv_question_record.setOnClickListener(this);
		//回车搜索
		mEtSearch.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// 判断是否为回车键抬起
				if (keyCode == android.view.KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP)
				{
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					// A new keyword restarts paging at page 1 so the results replace the list.
					title = mEtSearch.getText().toString();
					currentPage = 1;
					getProbemsList(true);
				}
				return false;
			}
		});
		mEtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 清空搜索内容时重新加载全部
				if(s.length()==0){
					title = mEtSearch.getText().toString();
					currentPage = 1;
					getProbemsList(true);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_help_list_search:
			setSearchbar();
			break;
		case R.id.tv_call_customer://联系客服
			showCallDialog();
			break;
		case R.id.tv_feedback://意见反馈
			Jump(FeedBackActivity.class);
			break;
		case R.id.tv_question_record://问题记录
			Jump(IssueRecordActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Starts the given activity with no extras.
	 */
	private void Jump(Class<?> clazz){
		Intent intent = new Intent();
		intent.setClass(this,clazz);
		startActivity(intent);
	}

	/**
	 * dialog弹框
	 */
	private void showCallDialog(){
		// The positive button passes the shown number to PermissionUtil.toPhone; the negative
		// button's handler is empty.
		new AlertDialog(this).builder()
		.setTitle("联系我们").setMsg("4000000000")
		.setPositiveButton("呼叫", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PermissionUtil.toPhone(mBaseActivity,"4000000000");
			}
		}).setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	/**
	 * 搜索框
	 */
	private void setSearchbar(){
		// The search field takes the place of the top bar, gets focus, and the soft keyboard is
		// forced open.
		mEtSearch.setVisibility(View.VISIBLE);
		mRlSearchTopView.setVisibility(View.GONE);
		//设置搜索框输入焦点
		mEtSearch.setFocusable(true);
		mEtSearch.setFocusableInTouchMode(true);
		mEtSearch.requestFocus();
		mEtSearch.findFocus();
		//弹出键盘
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// No reset here: currentPage already names the next page after the last successful load.
		getProbemsList(false);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Refresh restarts at page 1 so the callback clears the list.
		currentPage = 1;
		getProbemsList(false);
	}
}
