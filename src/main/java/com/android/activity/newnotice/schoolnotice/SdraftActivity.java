/*
 * Shows a paged, searchable list of school notice drafts and lets the user open a draft or delete
 * several at once. getData fetches one page into mDraftList, which the adapter displays;
 * currentPage is the shared cursor, set to 1 by header refresh, keyword search and a draft result,
 * and advanced after each successful load. An edit mode, entered with mEdit and left with
 * mComplete or mConcer, turns row taps into selection. Confirmed deletes send the selected ids
 * through delDra, and the list drops those rows only once the server reports success.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.newnotice.classnotice.DraftInfomationActivity;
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
 * 校园通知草稿箱
 */


public class SdraftActivity extends ProvinceCityActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private TextView mConcer;
    private TextView mEdit;
    private TextView mComplete;
    private TextView mDelete;
    private RelativeLayout rlEdit;
    private RelativeLayout rlChooseAll;
    private RadioButton rbChooseAll;
    private ListView myListView;
    private AbPullToRefreshView mAbPullToRefreshView;
    private DraftNoticeAdapter myAdapter;
    private ImageButton ibBack;
    private RelativeLayout rlSearch;
    private RelativeLayout rlSearhFirst;
    private EditText etSearch;
    /**
     * Backing list shared with the adapter; pages are appended to it, and it is cleared only when
     * a first page arrives.
     */
    private ArrayList<DraftListData> mDraftList = new ArrayList<>();
    private int currentPage = 1;
    private String keyword = "";
    /**
     * Comma-separated draft ids built from the current selection on each delete confirm.
     */
    private String ids = "";
    /**
     * Page count from the last successful response; it decides whether footer loading stays
     * enabled.
     */
    private int totalPage;
    private View parent;
    /**
     * Row index to selected flag, as returned by the adapter when a delete is confirmed.
     */
    Map<Integer, Boolean> delChoose = new HashMap<>();
    int pageSize = 20;
    /**
     * Row index to selected flag, read after each row tap in edit mode to sync the select-all
     * button.
     */
    Map<Integer, Boolean> oneChoose = new HashMap<>();
    private TextView tvNodata;
    /**
     * The exact row objects being deleted, kept so that a successful delete can remove them from
     * mDraftList by identity.
     */
    private List<DraftListData> removeList = new ArrayList<DraftListData>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        this.setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.draftnotice_activity);
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_CANCEL, this);
        eduBar.setTitle(getResources().getString(R.string.cnotice_draft));
        eduBar.showGrayLine();
        // The adapter must exist before initView, because initView attaches it and the first
        // getData callback updates it.
        myAdapter = new DraftNoticeAdapter(this, mDraftList);
        initView();//初始化view
        setOnclick();//设置监听事件
    }

    private void initView() {
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.class_notice_draft_pullview);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mConcer = (TextView) findViewById(R.id.header_homework_cancel);//编辑状态下取消按钮
        ibBack = (ImageButton) findViewById(R.id.header_back);
        mEdit = (TextView) findViewById(R.id.header_back_to_edit);
        mComplete = (TextView) findViewById(R.id.header_back_to_complete);
        rlEdit = (RelativeLayout) findViewById(R.id.rl_draftedit);
        mDelete = (TextView) findViewById(R.id.tv_delete);
        rlChooseAll = (RelativeLayout) findViewById(R.id.rl_noticeradio);
        etSearch = (EditText) findViewById(R.id.et_draft_search);
        myListView = (ListView) findViewById(R.id.lv_draftnotice_list);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_drasearch);//搜索框父布局
        rlSearhFirst = (RelativeLayout) findViewById(R.id.rl_seacherfirst);
        rbChooseAll = (RadioButton) findViewById(R.id.draftnotice_choose);
        parent= findViewById(R.id.draftparentId);
        tvNodata= (TextView) findViewById(R.id.tv_draftnodata);
        // Starts the first page request; the response arrives later through the callback.
        getData();
        myListView.setAdapter(myAdapter);
    }

    private void setOnclick() {
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enters edit mode: back and search are hidden, complete, cancel and the delete
                // bar are shown, and any earlier selection is cleared.
                mEdit.setVisibility(View.GONE);
                mComplete.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.GONE);
                rlEdit.setVisibility(View.VISIBLE);
                mConcer.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                myAdapter.setChoose(true);
                myAdapter.setAllChoose(false);
                rbChooseAll.setChecked(false);

            }
        });
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves edit mode with the same view changes as displayChoose.
                mEdit.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                mComplete.setVisibility(View.GONE);
                mConcer.setVisibility(View.GONE);
                rlEdit.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                myAdapter.setChoose(false);
            }
        });
        mConcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayChoose();
            }
        });
        rlSearhFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSearcher();
            }
        });
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In edit mode a tap toggles selection. The select-all button is checked only when
                // every index from 0 to size-1 maps to TRUE. For example, {0: true, 1: false}
                // leaves it unchecked, while an empty map leaves choose true.
                if (myAdapter.ischoose) {
                    myAdapter.setPosition(position);
                    oneChoose = myAdapter.getPosition();
                    Boolean choose = true;
                    for (int i = 0; i < oneChoose.size(); i++) {
                        if (!Boolean.TRUE.equals(oneChoose.get(i))) {
                            choose = false;
                            break;
                        }
                    }
                    rbChooseAll.setChecked(choose);
                } else {
                    // Outside edit mode a tap opens the draft detail for a school notice; a
                    // matching result reloads the list in onActivityResult.
                    Intent intent = new Intent();
                    intent.setClass(SdraftActivity.this,
                            DraftInfomationActivity.class);
                    intent.putExtra("isSchool", true);
                    intent.putExtra("sendId", mDraftList.get(position).getId());
                    startActivityForResult(intent, 0X1254);
                }
            }
        });
        rlChooseAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Select-all toggles the radio button itself and applies the same state to every
                // row in the adapter.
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
            public void onClick(View v) {
                // A new confirm listener is set on tvSuredelet every time delete is tapped, after
                // showBotton has been called.
                showBotton(SdraftActivity.this, parent, "确定删除通知？此操作不可以逆");
                tvSuredelet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delChoose = myAdapter.getPosition();
                        // Each confirm starts from an empty selection, so ids of a failed delete
                        // are not sent again.
                        ids = "";
                        removeList.clear();
                        // Ids are joined in index order, and indices beyond the current list are
                        // skipped. For example, rows 0 and 2 with ids "11" and "13" give "11,13".
                        for (int i = 0; i < delChoose.size(); i++) {
                            if (delChoose.get(i) && i < mDraftList.size()) {
                                if (ids.equals("")) {
                                    ids = mDraftList.get(i).getId();
                                } else {
                                    ids = ids + "," + mDraftList.get(i).getId();
                                }
                                removeList.add(mDraftList.get(i));
                            }
                        }
                        // With nothing selected no request is sent and only a toast is shown; the
                        // popup is dismissed either way.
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
        // Restores the normal header and search bar and turns selection off in the adapter.
        mEdit.setVisibility(View.VISIBLE);
        ibBack.setVisibility(View.VISIBLE);
        mComplete.setVisibility(View.GONE);
        mConcer.setVisibility(View.GONE);
        rlEdit.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
        myAdapter.setChoose(false);
    }

    /**
     * 设置获取焦点
     */
    private void setSearcher() {
        // Swaps the search placeholder for the real input, gives it focus and toggles the soft
        // keyboard.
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
     * 请求数据
     */
    private void getData() {
        // Request for one page of drafts filtered by keyword; type 2 is the value sent for this
        // screen.
        ClassNoticeDraftListReq classNoticeDraftListReq = new ClassNoticeDraftListReq();
        classNoticeDraftListReq.pageNo = currentPage;
        classNoticeDraftListReq.keyword = keyword;
        classNoticeDraftListReq.pageSize = pageSize;
        classNoticeDraftListReq.type = 2;
        // The sign is set after every request field has been assigned.
        SignGetter.setSign(classNoticeDraftListReq);
        DoNetWork doNetWork = new DoNetWork(SdraftActivity.this, mHttpConfig,
                DraftBean.class, classNoticeDraftListReq,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean flag, Object obj) {
                        if (flag) {
                            DraftBean draftBean = (DraftBean) obj;
                            // Example: pageCount 3 with currentPage 3 disables load-more and hides
                            // the footer below, then currentPage becomes 4.
                            totalPage = draftBean.getResult().getPageCount();
                            if (draftBean.getResult().getData() != null && draftBean.getResult().getData().size() > 0) {
                                tvNodata.setVisibility(View.GONE);
                                mEdit.setVisibility(View.VISIBLE);
                                // A non-empty first page replaces the list, and later pages are
                                // appended to it.
                                if (currentPage == 1) {
                                    mDraftList.clear();
                                }
                                mDraftList.addAll(draftBean.getResult().getData());
                                myAdapter.setList(mDraftList);
                                myAdapter.notifyDataSetChanged();
                            } else {
                                // An empty result clears the list only for a first-page request;
                                // rows from earlier pages are kept.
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
                            // On a failed request the rows already shown are kept; the no-data
                            // text appears only when nothing is loaded.
                            if (mDraftList.size() == 0) {
                                tvNodata.setVisibility(View.VISIBLE);
                                mEdit.setVisibility(View.GONE);
                            }
                            myAdapter.setList(mDraftList);
                        }

                        // The spinner to stop is chosen from the page just requested: the header
                        // for page 1, otherwise the footer.
                        if (currentPage == 1) {
                            mAbPullToRefreshView.onHeaderRefreshFinish();
                        } else {
                            mAbPullToRefreshView.onFooterLoadFinish();
                        }
                        if (currentPage >= totalPage) {
                            mAbPullToRefreshView.setLoadMoreEnable(false);
                            mAbPullToRefreshView.getFooterView().hide();
                        } else {
                            mAbPullToRefreshView.setLoadMoreEnable(true);
                            mAbPullToRefreshView.getFooterView().show();
                        }
                        // The page counter advances after a successful response, so the next
                        // footer load asks for the following page; header refresh, search and
                        // returning from a draft reset it to 1 before calling getData.
                        if (flag) currentPage++;
                    }
                });
        doNetWork.request("数据加载中");
    }


    private void delDra(String ids) {
        DelDraftReq delDraftReq = new DelDraftReq();
        // An empty id string is sent as null.
        delDraftReq.ids = ids.equals("") ? null : ids;
        SignGetter.setSign(delDraftReq);
        DoNetWork doNetWork = new DoNetWork(SdraftActivity.this, mHttpConfig,
                ResultBean.class, delDraftReq,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean flag, Object obj) {
                        // Only success changes local state. On failure the rows, removeList and
                        // the adapter selection stay as they were.
                        if (flag) {
                            ResultBean delete = (ResultBean) obj;
                            Tools.showToast(delete.getMsg(), SdraftActivity.this);
                            // Deleted rows are removed locally instead of refetching, so paging
                            // state and currentPage are left unchanged.
                            mDraftList.removeAll(removeList);
                            SdraftActivity.this.ids = "";
                            removeList.clear();
                            delChoose.clear();
                            myAdapter.setList(mDraftList);
                            myAdapter.setAllChoose(false);
                            myAdapter.notifyDataSetChanged();
                            // When the last row is gone, edit mode is left through the complete
                            // button's own listener.
                            if (mDraftList.size() == 0)
                                mComplete.performClick();
                        }
                    }
                });
        doNetWork.request("正在删除...");
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // The keyword is read from the input as typed, so an empty box sends "" here, while an
        // Enter search sends null.
        keyword = etSearch.getText().toString();
        // Any open edit mode is closed before loading, so a selection never covers rows that are
        // still being appended.
        if (mConcer.getVisibility() == View.VISIBLE) {
            displayChoose();
        }
        // currentPage is not reset here; it already points to the next page after the last
        // successful load.
        getData();
        // getData only starts an asynchronous request, so these view changes run before the
        // response arrives.
        if (mComplete.isShown()) {
            mEdit.setVisibility(View.GONE);
        }
        rbChooseAll.setChecked(false);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        keyword = etSearch.getText().toString();
        if (mConcer.getVisibility() == View.VISIBLE) {
            displayChoose();
        }
        // Refresh always restarts from page 1, so the callback replaces the list instead of
        // appending.
        currentPage = 1;
        getData();
        if (mComplete.isShown()) {
            mEdit.setVisibility(View.GONE);
        }
        rbChooseAll.setChecked(false);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads from page 1 only when the detail screen returns 0X1254 as its result
        // code with non-null data.
        if (data != null && requestCode == 0X1254 && resultCode == 0X1254) {
            currentPage = 1;
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only Enter key-down is handled; it runs the search and returns true, so the event is not
        // passed on to the views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                // The keyboard is hidden using the window token of the focused view.
                im.hideSoftInputFromWindow(SdraftActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
            // Input containing emoji is cleared and no request is sent.
            if (StringUtil.containsEmoji(etSearch.getText().toString())) {
                etSearch.setText("");
                Tools.showToast("不支持表情字符", this);
            } else {
                keyword = etSearch.getText().toString();
                // An empty search box is sent as a null keyword.
                if (keyword.equals("")) {
                    keyword = null;
                }
                currentPage = 1;
                getData();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
