/*
 * Shows the user's collected notices in a pull-to-refresh list with paging and keyword search.
 * Tapping a row opens its details. In an edit mode the user can select several rows and delete
 * them. onCreate finds the views, wires the listeners and asks for the first page. noticeReq is
 * the one loader used by the first load, header refresh, footer load and Enter in the search box;
 * pageNo and keyword decide whether a response replaces receiveList or is appended to it.
 * Selection is kept by the adapter as a position-to-Boolean map, which delete turns into a
 * comma-joined id string plus a removeList that is dropped from receiveList only after the server
 * reports success.
 */
package com.android.activity.newnotice.classnotice;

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
 * 收集的公告界面
 */
public class CollectedNoticeActivity extends ProvinceCityActivity implements
AbPullToRefreshView.OnHeaderRefreshListener ,
AbPullToRefreshView.OnFooterLoadListener{
    /**
     * 顶部布局
     */
    private EditText etSearch;
    private ImageButton ibBack,back;
    private TextView tvCompele,tvEdit;
    private RadioButton rbChooseAll;
    private TextView tvChoose,tvDelet,tvConcers;
    /**
     * rlEdit is the bottom bar shown only in edit mode; rlSearch is hidden while it shows.
     * rlNoreaNum holds the unread-count badge written to tvNum.
     */
    private RelativeLayout rlEdit,rlSearch,rlRadio,rlSearhFirst,rlNoreaNum;

    /**
     * 中间ListView
     */
    AbPullToRefreshView myAbPullToReView;
    
    private TextView tvNodata,tvNum;
    private ListView myListView;
  
    private CollectedNoticeAdapter myAdapter;
    
    /**
     * Next page to request: it starts at 1, header refresh and Enter-search set it back to 1, and
     * it goes up after each successful response.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Page count from the last successful response; the noticeReq callback compares pageNo with it
     * to turn load-more on or off.
     */
    private int pageCount;
    /**
     * Search text sent with each request. Enter turns empty text into null, but refresh and footer
     * load pass the raw text, which can be an empty string.
     */
    private String keyword;
    private String noreadNoticeNum;
    /**
     * Rows shown by the adapter; click and delete code index this list with adapter positions, so
     * the two must stay in the same order.
     */
    private ArrayList<GetColectNoticeInfo> receiveList = new ArrayList<GetColectNoticeInfo>();
    /**
     * Snapshot of the adapter's selection map, taken when deletion is confirmed.
     */
    Map<Integer, Boolean> delChoose = new HashMap<Integer, Boolean>();
    /**
     * Comma-joined receive ids of the selected rows, for example "r0,r2".
     */
    private String ids = "";
    Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
    /**
     * Rows matching ids; they are removed from receiveList only after the delete request succeeds.
     */
    private List<GetColectNoticeInfo> removeList= new ArrayList<GetColectNoticeInfo>();
	private View parent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must find the views before onClick attaches listeners to them,
        // and noticeReq runs last to load page 1 into the adapter.
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with the light device
        // theme.
        setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.collectednotice_activity);
        initView();
        onClick();
        noticeReq();
    }

    /**
     * 初始化VIEW
     */
    private void initView() {
        etSearch = (EditText) findViewById(R.id.et_notice_search);
        
        ibBack = (ImageButton) findViewById(R.id.collectednotice_back);
        tvCompele = (TextView) findViewById(R.id.tv_collectedcompele);
        rlEdit = (RelativeLayout) findViewById(R.id.rl_collectededit);
        tvEdit = (TextView) findViewById(R.id.tv_collecteddeit);
        rlRadio = (RelativeLayout)findViewById(R.id.rl_noticeradio);
        rbChooseAll = (RadioButton) findViewById(R.id.collectednotice_choose);
        tvChoose = (TextView)findViewById(R.id.tv_collectednotice_choose);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_collectsearch);
        tvDelet = (TextView) findViewById(R.id.tv_collectdelet);
        parent = findViewById(R.id.collectparentid);
        
        rlSearhFirst = (RelativeLayout) findViewById(R.id.rl_seacherfirst);
        tvNum = (TextView)findViewById(R.id.tv_noreadnum);      
        myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.collected_manage_view);
        tvNodata = (TextView) findViewById(R.id.tv_collectednodata);
        rlNoreaNum = (RelativeLayout)findViewById(R.id.rl_noreadnum);
        myListView = (ListView) findViewById(R.id.lv_collectednotice_manage);
        tvConcers = (TextView)findViewById(R.id.tv_collectconcers);
        //设置下拉上拉监听
        myAbPullToReView.setOnHeaderRefreshListener(this);
        myAbPullToReView.setOnFooterLoadListener(this);
        //设置刷新进度图   
        myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        //设置加载中进度图   
        myAbPullToReView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        // The adapter starts empty; the noticeReq and deletNotice callbacks fill it through
        // setList.
        myAdapter = new CollectedNoticeAdapter(CollectedNoticeActivity.this);
        myListView.setAdapter(myAdapter);
    }

    /**
     * 各种点击监听器
     */
    private void onClick() {
    
    	//返回按钮
		  ibBack.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                CollectedNoticeActivity.this.finish();
	            }
	        });
		  //打开搜索框
		  rlSearhFirst.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setSearcher();
            }
        });
        //查看详情
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                    final int position, long id) {
                // A visible tvCompele means edit mode, where a tap changes the selection instead
                // of opening the notice.
                if (tvCompele.isShown()) {                    
                    // The tapped position is handed to the adapter, and the adapter's selection
                    // map is then read back into oneChoose.
                    myAdapter.setPosition(position);
                  
                    oneChoose = myAdapter.getPosition();

                    // flag stays true only if every key from 0 to size-1 maps to TRUE. For
                    // example, {0:true, 1:false} gives false and leaves select-all unchecked. An
                    // empty map leaves it true.
                    Boolean flag = true;
                    for (int i = 0; i < oneChoose.size(); i++) {
                        if (!Boolean.TRUE.equals(oneChoose.get(i))) {
                            flag = false;
                            break;
                        }
                    }
                    rbChooseAll.setChecked(flag);
                }else{
                    // receiveId identifies the notice for the detail request; needReply is passed
                    // on unchanged to the detail screen.
                    String aa = receiveList.get(position).getReceiveId();
                    String needReply = receiveList.get(position).getNeedReply();
                    // The detail request is asynchronous, so the read marking below runs at once,
                    // whatever the request's outcome.
                    infoNoticeReq(aa,needReply);
                    // "0" marks an unread row. It is set to "1" so a later tap does not decrement
                    // the counter again.
                    if(receiveList.get(position).getIsRead().equals("0"))
                    {
                        receiveList.get(position).setIsRead("1");
                        // Common.MSG_NUM is a shared static unread counter. For example, 1 becomes
                        // 0 and the badge is hidden; 3 becomes 2 and the badge shows 2.
                        Common.MSG_NUM--;               
                        if(Common.MSG_NUM>0){
                            rlNoreaNum.setVisibility(View.VISIBLE);
                            tvNum.setText(String.valueOf(Common.MSG_NUM));    
                        }else{
                            rlNoreaNum.setVisibility(View.GONE);
                        }

                    }
                    // The unread dot is hidden on the tapped row's view directly, without
                    // reloading the list.
                    ImageView iv = (ImageView)view.findViewById(R.id.iv_round_orange);
                    iv.setVisibility(View.GONE);
                }
            }
        });
        
        //点击编辑
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode swaps Edit and back for Done and Cancel, shows the edit bar,
                // hides search, and puts the adapter into selection mode with nothing selected.
                tvEdit.setVisibility(View.GONE);
                ibBack.setVisibility(View.GONE);
                tvCompele.setVisibility(View.VISIBLE);
                tvConcers.setVisibility(View.VISIBLE);
                rlEdit.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                myAdapter.setChoose(true);
                myAdapter.setAllChoose(false);
                rbChooseAll.setChecked(false);
                ids ="";

            }
        });
        //点击完成
        tvCompele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done leaves edit mode and restores the header and search. The adapter's
                // selections are cleared only on the next Edit tap.
                tvEdit.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                tvCompele.setVisibility(View.GONE);
                tvConcers.setVisibility(View.GONE);
                rlEdit.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                myAdapter.setChoose(false);
            }
        });
        //点击取消
        tvConcers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel performs the same steps as Done.
                tvEdit.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                tvCompele.setVisibility(View.GONE);
                tvConcers.setVisibility(View.GONE);
                rlEdit.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                myAdapter.setChoose(false);
            }
        });

        //全选
        rlRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all flips on the radio's current state: checked becomes unchecked with a
                // gray label and everything cleared; unchecked becomes checked with a blue label
                // and every row selected.
                if (rbChooseAll.isChecked() == true) {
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
        //删除TextView
        tvDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {            
                // Each tap shows the confirmation popup and sets a new listener on tvSuredelet,
                // replacing the listener from the previous tap.
                showBotton(CollectedNoticeActivity.this,parent,"确定删除通知？此操作不可以逆");
               
                tvSuredelet.setOnClickListener(new View.OnClickListener() {        
                    @Override
                    public void onClick(View v) {
                        //数据源
                        delChoose = myAdapter.getPosition();
                        ids = "";
                        removeList.clear();
                        // Map keys 0 to size-1 are used as indexes into receiveList. For example,
                        // {0:true, 1:false, 2:true} with ids r0, r1 and r2 gives ids "r0,r2" and a
                        // removeList holding rows 0 and 2.
                        for (int i = 0; i < delChoose.size(); i++) {
                            if (delChoose.get(i) == true) {

                                if (ids.equals("")) {
                                    ids = receiveList.get(i).getReceiveId();
                                } else {
                                    ids = ids + "," + receiveList.get(i).getReceiveId();
                                }
                                removeList.add(receiveList.get(i));
                            }

                        }
                    
                        // Empty ids means nothing was selected, so a toast is shown and no request
                        // is sent. The popup is dismissed either way.
                        if (ids.equals("")) {
                            Tools.showToast("请先选择删除对象!", CollectedNoticeActivity.this);
                        } else {
                            deletNotice(ids);

                        }
                        popus.dismiss();
                          
                    }
                });
            }
        });
    }

    //获取收集信息的接口
    private void noticeReq() {
        // The request carries the current pageNo, pageSize and keyword. All fields are set before
        // SignGetter.setSign is called on it.
        final GetCollectedNoticeReq req = new GetCollectedNoticeReq();
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.keyword=keyword;
        SignGetter.setSign(req);
        // DoNetWork sends the request, showing the given loading text, and calls onResult with a
        // success flag and the response parsed as GetCollectedNoticeBean.
        new DoNetWork(CollectedNoticeActivity.this, mHttpConfig,
                GetCollectedNoticeBean.class, req, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            GetCollectedNoticeBean bean = (GetCollectedNoticeBean)result;
                            // pageCount is read before the data check, so an empty page still
                            // updates the paging limit.
                            pageCount = bean.getResult().getPageCount();
                            //判断数据是否为空
                            if(bean.getResult().getData() == null || bean.getResult().getData().size() <= 0){
                                // When nothing is loaded, the empty-state text is shown and
                                // editing is hidden, since there is nothing to select.
                                if(pageNo == 1){
                                    receiveList.clear();
                                }
                                if(receiveList.size() == 0){
                                    tvNodata.setVisibility(View.VISIBLE);
                                    tvEdit.setVisibility(View.GONE);
                                }
                                myAdapter.setList(receiveList);
                            }else{
                                tvNodata.setVisibility(View.GONE);
                                tvEdit.setVisibility(View.VISIBLE);
                                if(pageNo == 1 ){
                                    receiveList.clear();
                                    // Page 1 replaces receiveList with the response's own list;
                                    // later pages are appended to it.
                                    receiveList = bean.getResult().getData();  
                                    myAdapter.setList(receiveList);
                                } else {
                                    receiveList.addAll(bean.getResult().getData());
                                    myAdapter.setList(receiveList);
                                }
                                // A nonzero total shows the badge and overwrites the shared
                                // counter. A total of zero leaves both as they were.
                                if(bean.getResult().getTotal() != 0){
                                    rlNoreaNum.setVisibility(View.VISIBLE);
                                    tvNum.setText(String.valueOf(bean.getResult().getTotal()));  
                                    Common.MSG_NUM =bean.getResult().getTotal();
                                }                                                              
                            }
                         
                        }else{
                            // On failure the current rows stay and pageNo is not advanced, so the
                            // same page is requested next time.
                            if(receiveList.size() == 0){
                                tvNodata.setVisibility(View.VISIBLE);
                                tvEdit.setVisibility(View.GONE);
                            }                                                     
                            myAdapter.setList(receiveList);
                        }
                        
                        // pageNo goes up after a successful response, so the next footer load asks
                        // for the following page. Once pageNo reaches pageCount,
                        // load-more is turned off and the footer hidden. For example, with
                        // pageCount 3, the response for page 3 disables further loading.
                        if (pageNo >= pageCount) {
                            myAbPullToReView.setLoadMoreEnable(false);
                            myAbPullToReView.getFooterView().hide();
                        } else {
                            myAbPullToReView.setLoadMoreEnable(true);
                            myAbPullToReView.getFooterView().show();
                        }
                        if (success) pageNo++;
                        // Both finish calls run, so whichever gesture started the load stops its
                        // progress indicator.
                        myAbPullToReView.onHeaderRefreshFinish();
                        myAbPullToReView.onFooterLoadFinish();                         
                    }
                }).request("数据加载中...");
    }
    
    /**
     * 删除通知接口
     */
    private void deletNotice(String myids) {
        final DeletCollectedNoticeReq req = new DeletCollectedNoticeReq();
        // An empty id string is sent as null. The confirm handler only calls this with a non-empty
        // string.
        req.ids = myids.equals("") ? null: myids;
        SignGetter.setSign(req);
        new DoNetWork(CollectedNoticeActivity.this, mHttpConfig, ResultBean.class,
                req, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            ResultBean bean = (ResultBean)result;
                            Tools.showToast(bean.getMsg(), CollectedNoticeActivity.this);  
                            
                            // removeAll matches rows with GetColectNoticeInfo.equals, and it runs
                            // only after the server reports success. On failure the rows and the
                            // selection stay.
                            receiveList.removeAll(removeList);
                            myAdapter.setList(receiveList);
                            // Selection state is reset so the next delete starts from nothing
                            // selected.
                            myAdapter.setAllChoose(false);
                            ids ="";
                            removeList.clear();
                            delChoose.clear();
                            // Once the list is empty, performClick runs Done's handler to leave
                            // edit mode, and the edit bar is hidden again after it.
                            if(receiveList.size() == 0){
                                tvCompele.performClick();
                                rlEdit.setVisibility(View.GONE);
                        }
                       }
                    }
                }).request("正在删除...");
    }
    
    /**
     * 查看收集信息
     */
    private void infoNoticeReq(final String nos,final String needReply) {
        // The server id is the row's receiveId. On success the detail screen opens with needReply,
        // receiveId and the parsed result object as extras.
        final GetCollectedNoticeInfoReq req = new GetCollectedNoticeInfoReq();
        req.id = nos;
        SignGetter.setSign(req);
        new DoNetWork(CollectedNoticeActivity.this, mHttpConfig,
                GetCollectedNoticeInfoBean.class, req, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            GetCollectedNoticeInfoBean bean = (GetCollectedNoticeInfoBean)result;
                            Intent intent = new Intent();
                            intent.setClass(CollectedNoticeActivity.this, CollectedInformationActivity.class);
                            intent.putExtra("needReply", needReply);
                            intent.putExtra("receiveId", nos);
                            intent.putExtra("obj", bean.getResult());
                            CollectedNoticeActivity.this.startActivity(intent);                                                                               
         
                        }
                    }
                }).request("数据请求中...");
    }
    
    /**
     * 搜索
     */
    private void setSearcher(){
        // The placeholder is swapped for the search field, which takes focus, and the soft
        // keyboard is toggled so the user can type at once.
        etSearch.setVisibility(View.VISIBLE);
        rlSearhFirst.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.findFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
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
        // pageNo is not reset here, so the request asks for the next page with the current search
        // text.
        keyword = etSearch.getText().toString();
        noticeReq();
        // While in edit mode, Edit and back are hidden again.
        if( tvCompele.isShown()){
            tvEdit.setVisibility(View.GONE);
            ibBack.setVisibility(View.GONE);
        }
        // The select-all radio is unchecked on each footer load, and on each header refresh as
        // well.
        rbChooseAll.setChecked(false);
        
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        keyword = etSearch.getText().toString();
        // Setting pageNo back to 1 makes the response replace the list rather than extend it.
        pageNo = 1;
        noticeReq();
        if( tvCompele.isShown()){
            tvEdit.setVisibility(View.GONE);
            ibBack.setVisibility(View.GONE);
        }
        rbChooseAll.setChecked(false);  
    }
    
    //键盘监听
    @Override
    public boolean dispatchKeyEvent(KeyEvent dispatchKeyEvent) {
        // Enter pressed anywhere in the activity runs the search. Only the key-down event is
        // handled here; key-up goes to default dispatch.
        if( (dispatchKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (dispatchKeyEvent.getAction() == KeyEvent.ACTION_DOWN)){   
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
            if (imm.isActive())   
            {   
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);   
    
            }
            // Text containing emoji is cleared with a toast and no request is sent.
            if(StringUtil.containsEmoji(etSearch.getText().toString())){
                  etSearch.setText("");
                  Tools.showToast("不支持表情字符", this);  
            }else{
                keyword = etSearch.getText().toString();
                // Empty text becomes null, so the request carries no keyword. For example, ""
                // becomes null and "abc" stays "abc".
                if (keyword.equals("")){
                    keyword = null; 
                }
                pageNo = 1;
                noticeReq();
            }
            
            // Returning true consumes the Enter key-down, so the default handling does not see it.
            return true;
          }
        else{
         // All other key events get the default dispatch.
         return super.dispatchKeyEvent(dispatchKeyEvent);
        }
    }

  
}
