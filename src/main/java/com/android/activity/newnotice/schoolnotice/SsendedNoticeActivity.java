/*
 * Lists the notices the user has sent, a page at a time, with pull-down refresh, pull-up
 * load-more, a keyword search box and a multi-select batch delete. noticeReq is the single loader.
 * It sends pageNo, pageSize, a fixed type of 2 and keyword, then either replaces myDataList (page
 * 1) or appends to it (later pages) and hands the list to the adapter. Refresh, Enter in the
 * search box and a RESULT_OK return from the detail screen all set pageNo to 1 before calling it;
 * load-more calls it with the pageNo left by the last success. Edit mode lasts while tvCompele is
 * shown: row taps then toggle selection in the adapter instead of opening the detail screen, and
 * delete turns the adapter's position map into a comma-joined id string.
 */
package com.android.activity.newnotice.schoolnotice;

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

/**
 * Uses mHttpConfig, showBotton, tvSuredelet and popus without declaring them, so they come from
 * the superclass.
 */
public class SsendedNoticeActivity extends ProvinceCityActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
AbPullToRefreshView.OnFooterLoadListener
{
	private View parent;
	/**
	 * Passed as the request code when opening the detail screen; onActivityResult reloads from
	 * page 1 only when this code returns with RESULT_OK.
	 */
	private static final int DEL_RESULTOK_CODE = 1121;//删除成功后回调
	AbPullToRefreshView myAbPullToReView;//是指可添加头部和尾部并实现监听，可下拉上拉加载更多
	private RadioButton rbChoose;
	private TextView tvEdit,tvConcers,tvCompele,tvChooseAll,tvDelet,tvNodata;
    private ImageButton back,ibBack;
    private RelativeLayout rlEdit,rlChooseAll,rlSearch,rlSearhFirst;
	private ListView myListView;
    private SddsNoticeAdapter myAdapter;
	/**
	 * The next page to fetch, not the last one shown; after page 1 loads successfully it holds 2.
	 */
	private int pageNo = 1;//当前页
	private int pageSize = 20;//每页展示数量
	/**
	 * Total pages from the last successful reply; it stays 0 until then, so 1 >= 0 turns load-more
	 * off after a failed first request.
	 */
	private int pageCount = 0;//共几页
	private EditText etSearch;
	private ArrayList<GetSendNoticeInfo> myDataList = new ArrayList<GetSendNoticeInfo>();
	/**
	 * Snapshot of the adapter's selection map, read by index 0 to size-1 so each key lines up with
	 * a row in myDataList.
	 */
	Map<Integer, Boolean> delChoose = new HashMap<Integer, Boolean>();
	/**
	 * Comma-joined ids of the selected rows, for example 11 and 13 give "11,13".
	 */
	String ids = "";
	Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();//排除单选
	/**
	 * Rows picked for deletion; they leave myDataList only in the delete callback after the server
	 * succeeds.
	 */
	private ArrayList<GetSendNoticeInfo> removeList = new ArrayList<GetSendNoticeInfo>();
	/**
	 * Sent with every request; the Enter handler sets it to null for an empty box, but refresh and
	 * load-more copy the raw text, which may be "".
	 */
	private String keyword;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set before setContentView so the layout is inflated with this theme.
		setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.saddsnotice_activity);
        initView();
        setData();
        onClick();
        noticeReq();//进入成功后请求数据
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
		etSearch = (EditText)this.findViewById(R.id.et_saddsnotice_search);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_sddssearch);
		tvDelet =(TextView) findViewById(R.id.sddsdelet);
		parent = findViewById(R.id.sddsparentid);
		// Looked up by the same id as ibBack, so the close listener and the edit-mode visibility
		// toggles act on one button.
		back = (ImageButton) findViewById(R.id.sddsnotice_back);
		rlSearhFirst = (RelativeLayout) findViewById(R.id.rl_seacherfirst);
		tvNodata = (TextView) this.findViewById(R.id.tv_sddsnodata);
		myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.sddsnotice_manage_view);
		tvConcers = (TextView) findViewById(R.id.tv_sendconcers);
		myAbPullToReView.setOnHeaderRefreshListener(this);
		myAbPullToReView.setOnFooterLoadListener(this);
        myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        myAbPullToReView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        myAdapter = new SddsNoticeAdapter(SsendedNoticeActivity.this);
		myListView.setAdapter(myAdapter);
	}

	private void onClick() {
		back.setOnClickListener(new View.OnClickListener() {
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
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// tvCompele is visible only between tapping edit and leaving edit mode, so this
				// checks for edit mode.
				if(tvCompele.isShown()){//完成
					myAdapter.setPosition(position);
					// The select-all radio is checked only if every key from 0 to size-1 is TRUE;
					// with 3 rows all selected it is checked, and one false or missing entry
					// unchecks it.
					oneChoose = myAdapter.getPosition();
					Boolean ch = true;
					for (int i = 0; i < oneChoose.size(); i++) {
						if(!Boolean.TRUE.equals(oneChoose.get(i))){
							ch = false;
							break;	
						}
					}
					rbChoose.setChecked(ch);
				}
				else{		
					Intent intent = new Intent();
					intent.setClass(SsendedNoticeActivity.this, SsendedInformationActivity.class);
					// The row's id and read count go to the detail screen, which can report a
					// deletion back through DEL_RESULTOK_CODE.
					intent.putExtra("sendId", myDataList.get(position).getId());
					intent.putExtra("isZero", myDataList.get(position).getReadNum());
					startActivityForResult(intent, DEL_RESULTOK_CODE);
				}
			}
		});
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enters edit mode: swaps edit/back/search for done/cancel/the edit bar, shows
				// checkboxes and clears every selection so each session starts empty.
				tvEdit.setVisibility(View.GONE);
				ibBack.setVisibility(View.GONE);
				tvCompele.setVisibility(View.VISIBLE);
				tvConcers.setVisibility(View.VISIBLE);
				rlEdit.setVisibility(View.VISIBLE);
				rlSearch.setVisibility(View.GONE);
				myAdapter.setChoose(true);
				myAdapter.setAllChoose(false);
				rbChoose.setChecked(false);//全选
			}
		});	
		tvCompele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves edit mode with the same steps as displayChoose; adapter selections are
				// not cleared here but are reset the next time edit mode starts.
				tvEdit.setVisibility(View.VISIBLE);
				ibBack.setVisibility(View.VISIBLE);
				tvCompele.setVisibility(View.GONE);
				tvConcers.setVisibility(View.GONE);
				rlEdit.setVisibility(View.GONE);
				rlSearch.setVisibility(View.VISIBLE);
				myAdapter.setChoose(false);
			}
		});
		tvConcers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayChoose();
			}
		});
		rlChooseAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The radio and the adapter's select-all are switched together so they never
				// disagree.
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
			public void onClick(View v) {
				showBotton(SsendedNoticeActivity.this,parent,"确定删除通知？此操作不可以逆");
				// A new confirm listener is set on every delete tap; it reads the selection when
				// confirm is pressed, not when the popup opens.
				tvSuredelet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delChoose = myAdapter.getPosition();
						// Each confirm starts from an empty selection, so ids of a failed delete are
						// not sent again.
						ids = "";
						removeList.clear();
						// Walks positions in order so ids and removeList follow list order; with
						// rows 0 and 2 selected, ids becomes the id of row 0, a comma, then the id
						// of row 2.
						for (int i = 0; i < delChoose.size(); i++) {
							if(delChoose.get(i)){//放入到removeList 
								if(ids.equals("")){
									ids = myDataList.get(i).getId();
								}
								else{
									ids = ids+","+myDataList.get(i).getId();
								}
								removeList.add(myDataList.get(i));
							}
						}
						// With nothing selected only a toast is shown and no request is sent.
						if(ids.equals("")){
							Tools.showToast("请先选择删除对象!", getApplicationContext());
						}
						else{
							deletNotice(ids);
						}							
						// The popup is dismissed on both branches.
						popus.dismiss();
					}
				});
			}
		});
	}
	//收起筛选
	private void displayChoose(){
		tvEdit.setVisibility(View.VISIBLE);
		ibBack.setVisibility(View.VISIBLE);
		tvCompele.setVisibility(View.GONE);
		tvConcers.setVisibility(View.GONE);
		rlEdit.setVisibility(View.GONE);
		rlSearch.setVisibility(View.VISIBLE);
		myAdapter.setChoose(false);
	}
	//请求数据
	private void noticeReq() {
		GetSendNoticeReq req = new GetSendNoticeReq();
		req.pageNo = pageNo;
		req.pageSize = pageSize;
		req.type = 2;
		req.keyword = keyword;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, GetSendNoticeBean.class, req,
				new DoNetWork.MsgCallback() {
					@Override
					public void onResult(boolean isSuccess, Object result) {
						if(isSuccess) {
							GetSendNoticeBean info = (GetSendNoticeBean) result;
							pageCount = info.getResult().getPageCount();
							if(info.getResult().getData() != null && info.getResult().getData().size() > 0){
								tvNodata.setVisibility(View.GONE);
								tvEdit.setVisibility(View.VISIBLE);
								// The old list is emptied, then the field is rebound to the
								// server's list, so the adapter is given the new object.
								if(pageNo == 1){
									myDataList.clear();
									myDataList = info.getResult().getData();
									myAdapter.setList(myDataList);
								} else {
									// Later pages append to the same list object and pass it to
									// the adapter again.
									myDataList.addAll(info.getResult().getData());
									myAdapter.setList(myDataList);
								}
							}else if(pageNo == 1){
								// The data may be null here. An empty list is kept instead, so a
								// later size() or addAll on it still works. An empty later page
								// keeps the rows already loaded.
								myDataList = info.getResult().getData() != null ? info.getResult().getData() : new ArrayList<GetSendNoticeInfo>();
						        tvNodata.setVisibility(View.VISIBLE);
								myAdapter.setList(myDataList);
								tvEdit.setVisibility(View.GONE);
							}
						}else{
							// A failed request keeps whatever rows are already loaded and shows
							// the empty message only if there are none.
							if(myDataList.size() == 0){
								tvNodata.setVisibility(View.VISIBLE);
								tvEdit.setVisibility(View.GONE);
							}
							myAdapter.setList(myDataList);
						}
				     // Runs after success and failure alike; on failure it compares against the
				     // previous pageCount.
				     if(pageNo >= pageCount){
				    	myAbPullToReView.setLoadMoreEnable(false);//取消掉加载更多	  
				    	myAbPullToReView.getFooterView().hide();
				     } else {
				    	myAbPullToReView.setLoadMoreEnable(true);
				     }
					 // pageNo advances only after a successful request, so a failed page is asked
					 // for again.
					 if(isSuccess) pageNo++;//当前页加一
			         // Both indicators are finished whichever gesture started the request, so
			         // neither stays spinning.
			         myAbPullToReView.onHeaderRefreshFinish();//刷新完成
			         myAbPullToReView.onFooterLoadFinish();//载入更多完成				 		 
					}
			}).request("数据请求中...");		
	}
	
	private void deletNotice(String id){//批量删除
		DeletSddsNoticeReq req = new DeletSddsNoticeReq();
		if(ids.equals("")){
			ids = null;
		}
		// The id string passed in is what the server receives.
		req.ids = id;
		SignGetter.setSign(req);
		new DoNetWork(this, mHttpConfig, ResultBean.class, req,new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object vo) {
				if(success){
					ResultBean info = (ResultBean) vo;
					Tools.showToast(info.getMsg(), SsendedNoticeActivity.this);
					// The local list is changed only after the server reports success.
					myDataList.removeAll(removeList);
					myAdapter.setList(myDataList);
					// Clears selection state so the next delete starts empty; if the request fails
					// none of this runs, and the next confirm rebuilds ids and removeList anyway.
					myAdapter.setAllChoose(false);
					ids = "";
					removeList.clear();
					delChoose.clear();
					// Hides the edit bar once the last row is removed.
					if(myDataList.size() == 0){
						rlEdit.setVisibility(View.GONE);
					}
				}
			}
		}).request("正在删除...");	
		
	}
	
	private void setData()
	{
		
	}
	
	/**
	 * Swaps the placeholder row for the real search box, focuses it and toggles the soft keyboard
	 * so typing can start at once.
	 */
	private void setSearcher() {
		etSearch.setVisibility(View.VISIBLE);
		rlSearhFirst.setVisibility(View.GONE);
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		etSearch.requestFocus();
		etSearch.findFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    //resultCode为回传的标记，这里只用了RESULT_OK，我们通过判断可以知道是通过哪里回传回来的
		//删除后回调
	    switch (resultCode) {
		case RESULT_OK:
			// Only a RESULT_OK from the detail screen reloads, restarting from page 1 so deleted
			// notices disappear; other results go straight to super.
			if(requestCode == DEL_RESULTOK_CODE){
				pageNo = 1;
				noticeReq();
			}
			break;
	    }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The current box text is used for the next page, so changing the text and pulling up
		// mixes keywords across pages.
		keyword = etSearch.getText().toString();
		// Leaves edit mode before new rows arrive, so selections indexed by position are not
		// applied to a changing list.
		if(tvConcers.getVisibility()==View.VISIBLE){
			displayChoose();
		}
		noticeReq();
		if(tvCompele.isShown()){
			tvEdit.setVisibility(View.GONE);
		}
		rbChoose.setChecked(false);//全选
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		keyword = etSearch.getText().toString();
		if(tvConcers.getVisibility()==View.VISIBLE){
			displayChoose();
		}
		// Reset before the request so the reply replaces the list instead of appending.
		pageNo = 1;
		noticeReq();
		if(tvCompele.isShown()){
			tvEdit.setVisibility(View.GONE);
		}
		rbChoose.setChecked(false);//全选
	}
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	int code = event.getKeyCode();
    	if(code == KeyEvent.KEYCODE_ENTER) {
    		// Only ACTION_DOWN of Enter is handled and consumed by returning true; the key-up and
    		// all other keys go to super.
    		if(event.getAction() == KeyEvent.ACTION_DOWN){
    			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	        if(inputMethodManager.isActive()) {
    	            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    	        }
                // Text with emoji is wiped and nothing is requested.
                if (StringUtil.containsEmoji(etSearch.getText().toString())) {
                    etSearch.setText("");
                    Tools.showToast("不支持表情字符",this);
                } else {
                    keyword = etSearch.getText().toString();
                    // An empty box becomes null so the request carries no keyword.
                    if(keyword.equals("")){
                		keyword = null;
                	}
    		        pageNo = 1;
    		        noticeReq();
                }
   		        return true;
    		}
    	}
    	return super.dispatchKeyEvent(event);
    }
    
}
