/*
 * Shows a paged, searchable list of class notice drafts loaded from the server, with an edit mode
 * for picking several drafts and deleting them at once. Header refresh, footer load, a returning
 * detail screen and the Enter key all lead to getData, which reads the shared currentPage and
 * keyword fields, replaces or extends mDraftList, and turns footer loading on or off by comparing
 * currentPage with totalPage. Edit mode is a set of visibility changes plus the adapter's choose
 * flag, and selection is read back from the adapter as a position-to-Boolean map. Deletion joins
 * the chosen drafts' ids with commas, sends one request, and drops those rows locally only after
 * it succeeds.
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

import com.android.activity.newnotice.classnotice.adapter.DraftNoticeAdapter;
import com.android.activity.newnotice.classnotice.model.DraftBean;
import com.android.activity.newnotice.classnotice.model.DraftListData;
import com.android.activity.relation.ProvinceCityActivity;
import com.android.http.reply.ClassNoticeDraftListReq;
import com.android.http.reply.DelDraftReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级通知草稿页
 *
 */
public class DraftActivity extends ProvinceCityActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private AbPullToRefreshView mAbPullToRefreshView;

    private RelativeLayout rlEdit, rlChooseAll, rlSearch, rlSearhFirst;
    private TextView mConcer, mEdit, mComplete, mDelete, tvNodata;
    private ImageButton ibBack;
    private EditText etSearch;
    private ListView myListView;
    private DraftNoticeAdapter myAdapter;
    /**
     * The one backing list for the adapter. Pages are appended in order, so index i here is
     * adapter position i, which the selection maps rely on.
     */
    private ArrayList<DraftListData> mDraftList= new ArrayList<>();
    /**
     * currentPage is the next page to request and starts at 1; totalPage is the page count from
     * the last successful response and stays 0 until one arrives.
     */
    private int currentPage = 1, totalPage;
    /**
     * keyword is sent as the search term; ids holds the comma-joined ids of the drafts picked for
     * deletion.
     */
    private String keyword = "", ids = "";
    private RadioButton rbChooseAll;
    private View parent;
    /**
     * Filled from the adapter's selection map when a delete is confirmed; keys are list positions.
     */
    Map<Integer, Boolean> delChoose = new HashMap<Integer, Boolean>();
    int pageSize = 20;
    /**
     * The same adapter map, read on each tap in edit mode to decide whether the select-all button
     * should be checked.
     */
    Map<Integer, Boolean> oneChoose = new HashMap<Integer, Boolean>();
    /**
     * Keeps the exact draft objects sent for deletion so the success callback removes only those
     * from mDraftList.
     */
    private List<DraftListData> removeList = new ArrayList<>();//保存删除的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout uses this theme.
        this.setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.draftnotice_activity);
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CANCEL,
                this);
        eduBar.setTitle(getResources().getString(R.string.cnotice_draft));
        eduBar.showGrayLine();
        // Built before initView because initView calls getData, whose response handler updates
        // myAdapter.
        myAdapter = new DraftNoticeAdapter(this,
                mDraftList);
        initView();
        setOnclick();

    }

    private void initView() {
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.class_notice_draft_pullview);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mConcer = (TextView) findViewById(R.id.header_homework_cancel);
        ibBack = (ImageButton) findViewById(R.id.header_back);
        mEdit = (TextView) findViewById(R.id.header_back_to_edit);
        mComplete = (TextView) findViewById(R.id.homework_com);

        rlEdit = (RelativeLayout) findViewById(R.id.rl_draftedit);
        mDelete = (TextView) findViewById(R.id.tv_delete);
        rlChooseAll = (RelativeLayout) findViewById(R.id.rl_noticeradio);
        etSearch = (EditText) findViewById(R.id.et_draft_search);
        myListView = (ListView) findViewById(R.id.lv_draftnotice_list);

        rlSearch = (RelativeLayout) findViewById(R.id.rl_drasearch);
        rlSearhFirst = (RelativeLayout) findViewById(R.id.rl_seacherfirst);
        rbChooseAll = (RadioButton) findViewById(R.id.draftnotice_choose);
        parent = findViewById(R.id.draftparentId);
        tvNodata = (TextView) findViewById(R.id.tv_draftnodata);
        getData();
        myListView.setAdapter(myAdapter);
    }

    private void setOnclick() {
        // Enters edit mode: Edit and Back hide, Complete and Cancel show, the delete bar replaces
        // the search bar, and any earlier selection and ids are cleared.
        mEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mEdit.setVisibility(View.GONE);
                mComplete.setVisibility(View.VISIBLE);
                mConcer.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.GONE);
                rlEdit.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                myAdapter.setChoose(true);
                myAdapter.setAllChoose(false);
                rbChooseAll.setChecked(false);
                ids = "";
            }
        });
        // Leaves edit mode and also unchecks select-all, which displayChoose does not. delDra
        // triggers this listener through performClick.
        mComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mEdit.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                mComplete.setVisibility(View.GONE);
                mConcer.setVisibility(View.GONE);
                rlEdit.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                myAdapter.setChoose(false);
                rbChooseAll.setChecked(false);
            }
        });
        mConcer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                displayChoose();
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
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // In edit mode a tap is passed to the adapter, then select-all is checked only if
                // keys 0 to size-1 all map to TRUE; a missing key counts as unchecked. Example:
                // {0:true, 1:false} leaves it unchecked.
                if (myAdapter.ischoose) {
                    myAdapter.setPosition(position);
                    oneChoose = myAdapter.getPosition();
                    Boolean isCheck = true;
                    for (int i = 0; i < oneChoose.size(); i++) {
                        if (!Boolean.TRUE.equals(oneChoose.get(i))) {
                            isCheck = false;
                            break;
                        }
                    }
                    rbChooseAll.setChecked(isCheck);
                } else {
                    // Outside edit mode, opens the draft's detail screen with request code 4692,
                    // which onActivityResult matches to reload page 1.
                    Intent intent = new Intent();
                    intent.setClass(DraftActivity.this, DraftInfomationActivity.class);
                    intent.putExtra("isSchool", false);
                    intent.putExtra("sendId", mDraftList.get(position).getId());
                    startActivityForResult(intent, 4692);
                }

            }
        });

        // Keeps the radio button and the adapter's all-selected state flipped together.
        rlChooseAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (rbChooseAll.isChecked()) {
                    rbChooseAll.setChecked(false);
                    myAdapter.setAllChoose(false);
                } else {
                    rbChooseAll.setChecked(true);
                    myAdapter.setAllChoose(true);
                }
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showBotton opens the inherited confirm popup; the real delete runs only from its
                // confirm button, whose listener is set again on every Delete tap.
                showBotton(DraftActivity.this, parent, "确定删除通知？此操作不可以逆");
                tvSuredelet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleared first so ids and rows from an earlier attempt are not sent
                        // again.
                        ids = "";
                        removeList.clear();
                        delChoose = myAdapter.getPosition();
                        for (int i = 0; i < delChoose.size(); i++) {
                            // Positions past the end of the current list are skipped. Example:
                            // selections {0:true, 1:false, 2:true} over drafts with ids a, b, c
                            // give ids "a,c" and removeList [a, c].
                            if (delChoose.get(i) && i < mDraftList.size()) {
                                if (ids.equals("")) {
                                    ids = mDraftList.get(i).getId();

                                } else {
                                    ids = ids + "," + mDraftList.get(i).getId();
                                }
                                removeList.add(mDraftList.get(i));
                            }
                        }

                        // With nothing chosen, a toast is shown and no request is sent; the popup
                        // closes in both cases.
                        if (ids.equals("")) {
                            Tools.showToast("请先选择删除对象", getApplicationContext());
                        } else {
                            delDra(ids);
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
        // Same screen changes as the Complete button, but the select-all radio is left as it is;
        // callers that need it cleared set it themselves.
        mEdit.setVisibility(View.VISIBLE);
        ibBack.setVisibility(View.VISIBLE);
        mComplete.setVisibility(View.GONE);
        mConcer.setVisibility(View.GONE);
        rlEdit.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
        myAdapter.setChoose(false);
    }

    /**
     * 搜索点击事件
     */
    private void setSearcher() {
        // Swaps the search placeholder for the text field, gives it focus and forces the soft
        // keyboard open.
        etSearch.setVisibility(View.VISIBLE);
        rlSearhFirst.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.findFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }


    /**
     * 请求草稿箱数据
     */
    private void getData() {

        // Sends the page number, keyword, a page size of 20 and type 1. SignGetter.setSign runs
        // after every field is set, so any new field must be set before it.
        ClassNoticeDraftListReq req = new ClassNoticeDraftListReq();
        req.pageNo = currentPage;
        req.keyword = keyword;
        req.pageSize = pageSize;
        req.type = 1;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, DraftBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    DraftBean msg = (DraftBean) result;

                    // Taken from every successful response, so a refresh with a narrower keyword
                    // can shrink it.
                    totalPage = msg.getResult().getPageCount();
                    if (msg.getResult().getData() != null && msg.getResult().getData().size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        // Page 1 replaces the list; later pages are appended.
                        if (currentPage == 1) {
                            mDraftList.clear();
                        }
                        mDraftList.addAll(msg.getResult().getData());
                        myAdapter.setList(mDraftList);
                        myAdapter.notifyDataSetChanged();
                        mEdit.setVisibility(View.VISIBLE);

                    } else {
                        // An empty page 1 empties the list; the no-data text and hidden Edit
                        // button only appear when no drafts remain at all.
                        if (currentPage == 1) {
                            mDraftList.clear();
                        }
                        if (mDraftList.size() == 0) {
                            tvNodata.setVisibility(View.VISIBLE);
                            mEdit.setVisibility(View.GONE);
                        }
                        myAdapter.setList(mDraftList);
                        myAdapter.notifyDataSetChanged();

                    }


                } else {

                    // On failure the drafts already shown are kept.
                    if (mDraftList.size() == 0) {
                        tvNodata.setVisibility(View.VISIBLE);
                        mEdit.setVisibility(View.GONE);
                    }
                    myAdapter.setList(mDraftList);
                }

                // Ends whichever pull animation started this load: page 1 is treated as a header
                // refresh, later pages as a footer load.
                if (currentPage == 1) {
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    mAbPullToRefreshView.onFooterLoadFinish();
                }
                // currentPage here is still the page just loaded. Example: with totalPage 3,
                // loading page 2 keeps the footer, loading page 3 hides it and stops further
                // loads.
                if (currentPage >= totalPage) {
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    mAbPullToRefreshView.getFooterView().hide();
                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                    mAbPullToRefreshView.getFooterView().show();
                }

                // Advances after a successful response, so the next footer load asks for the
                // following page; a failed page is asked for again. Header refresh, search and a
                // returning detail screen reset it to 1 first.
                if (success) {
                    currentPage++;
                }
            }
        }).request("数据加载中");
    }

    //删除草稿箱通知
    private void delDra(String ids) {
        DelDraftReq req = new DelDraftReq();
        // An empty string is sent as null; the only caller passes a non-empty list.
        req.ids = ids.equals("") ? null : ids;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    ResultBean msg = (ResultBean) result;

                    Tools.showToast(msg.getMsg(), DraftActivity.this);
                    // Runs only after the server confirms, so a failed delete leaves the list and
                    // selection as they were.
                    mDraftList.removeAll(removeList);
                    DraftActivity.this.ids = "";
                    removeList.clear();
                    delChoose.clear();
                    myAdapter.setList(mDraftList);
                    myAdapter.setAllChoose(false);
                    myAdapter.notifyDataSetChanged();

                    //如果没有草稿则由完成状态变为编辑状态
                    if(mDraftList.size() == 0){

                        // Clicking Complete in code leaves edit mode and unchecks select-all.
                        mComplete.performClick();
                    }

                }
            }
        }).request("正在删除...");
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Reads the current search text but keeps currentPage, so the next page for that text is
        // requested; an empty field is sent as "" here, while the Enter key sends null.
        keyword = etSearch.getText().toString();
        // A load while in edit mode first leaves edit mode, so selections cannot point at rows
        // that shift when the page arrives.
        if (mConcer.getVisibility() == View.VISIBLE) {
            displayChoose();
        }
        getData();
        if (mComplete.isShown())
            mEdit.setVisibility(View.GONE);
        rbChooseAll.setChecked(false);

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        keyword = etSearch.getText().toString();
        if (mConcer.getVisibility() == View.VISIBLE) {
            displayChoose();
        }
        // Reset before the request so page 1 replaces the list.
        currentPage = 1;
        getData();
        if (mComplete.isShown())
            mEdit.setVisibility(View.GONE);
        rbChooseAll.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Reloads only when the detail screen returns result code 4692 with an Intent; other
            // results leave the list as it is.
            if (requestCode == 4692
                    && resultCode == 4692) {
                currentPage = 1;
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter pressed anywhere in the window runs the search, after the soft keyboard is hidden.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // Text with emoji is cleared with a toast and no request is made.
            if (StringUtil.containsEmoji(etSearch.getText().toString())) {
                etSearch.setText("");
                Tools.showToast("不支持表情字符", this);
            } else {
                keyword = etSearch.getText().toString();
                // An empty search box is sent as null instead of "", and the list restarts at page
                // 1.
                if (keyword.equals("")) {
                    keyword = null;
                }
                currentPage = 1;
                getData();

            }
            // Consumes the Enter press so it is not handled again further down.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
