/*
 * Lists the user's memos page by page and lets them be added, opened, deleted one at a time by
 * swiping, or checked and deleted in a batch. doRequest loads page currentPage into memoList, the
 * list the adapter is given; pull-down resets to page 1 and pull-up asks for the next page. Both
 * kinds of deletion send the ids as a JSON array of MemoIdBean in a signed MemoDeleteReq, and rows
 * leave memoList only after the reply reports success. An edit mode, entered with mEdit and left
 * with mComplete, shows the bottom bar with select-all and delete, and leaving it clears every
 * check mark.
 */
package com.android.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.mine.adapter.MyMemoAdapter;
import com.android.activity.mine.bean.MemoIdBean;
import com.android.activity.mine.bean.MemoListBean;
import com.android.activity.mine.model.MemoList;
import com.android.activity.mine.model.MyMemoInfo;
import com.android.http.reply.GetMemoReq;
import com.android.http.reply.MemoDeleteReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.google.gson.Gson;
import com.view.swipemenulistview.SwipeMenu;
import com.view.swipemenulistview.SwipeMenuCreator;
import com.view.swipemenulistview.SwipeMenuItem;
import com.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Iterator;

public class MemoActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private SwipeMenuListView mListView;
    private LinearLayout mCheckRL;
    private RelativeLayout mCheckAll;
    private Button mDele;
    /**
     * Passed to the adapter through setList and only changed in place (clear, addAll, remove), so
     * the adapter and this activity keep working on the same list.
     */
    private ArrayList<MyMemoInfo> memoList = new ArrayList<MyMemoInfo>();
    private MyMemoAdapter adapter;
    private ImageView addMemo;
    private TextView mEdit;
    private TextView mComplete;
    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Next page to request: after a successful load it points one past the page just shown.
     */
    private int currentPage = 1;//当前页
    private int totalPage;// 总页数
    /**
     * Request code used when AddMemoActivity is started from the add button; onActivityResult
     * checks it before offering a reload.
     */
    private static final int ADDMEMO = 1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memo_activity);
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_EDIT_COMPLETE, this).setTitle(getString(R.string.min_memo));
        initView();
        setListener();
    }

    /**
     * 初始化控件
     *
     */
    private void initView() {
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.memo_pullview);
        // 设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mListView = (SwipeMenuListView) findViewById(R.id.lv_memolist);
        addMemo = (ImageView) findViewById(R.id.iv_memo_add);
        mEdit = (TextView) findViewById(R.id.header_back_to_edit);
        mComplete = (TextView) findViewById(R.id.header_back_to_complete);
        mCheckRL = (LinearLayout) findViewById(R.id.ll_dele_all);
        mCheckAll = (RelativeLayout) findViewById(R.id.rl_check_all);
        mDele = (Button) findViewById(R.id.tv_dele);
        adapter = new MyMemoAdapter(this);
        // The request is started before setList, but the adapter receives the same memoList
        // instance that the callback fills and then notifies.
        doRequest();//获取网络数据
        adapter.setList(memoList);
        mListView.setAdapter(adapter);
    }

    /**
     * 事件处理
     *
     */
    private void setListener() {
        addMemo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is the memo count mod 4, sent as text; with 6 memos it is "2".
                String flag = String.valueOf(memoList.size() % 4);
                Intent in = new Intent();
                in.putExtra("flag", flag);
                in.putExtra("isEdit", false);
                in.setClass(getApplicationContext(), AddMemoActivity.class);
                // Started for a result, so that a successful add can lead to a reload of page 1 in
                // onActivityResult.
                startActivityForResult(in, ADDMEMO);
            }
        });

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                MyMemoInfo mMemo = memoList.get(position);
                // delet adds a single menu item, so index 0 is its delete button.
                switch (index) {
                    case 0://点击删除
                        MemoDeleteReq req = new MemoDeleteReq();
                        ArrayList<MemoIdBean> ids = new ArrayList<MemoIdBean>();
                        MemoIdBean mMemoIdBean = new MemoIdBean();
                        mMemoIdBean.setId(mMemo.getId());
                        ids.add(mMemoIdBean);
                        // ids is sent as a JSON array holding one MemoIdBean, the same shape the
                        // batch delete builds.
                        req.ids = new Gson().toJson(ids);
                        SignGetter.setSign(req);
                        new DoNetWork(MemoActivity.this, mHttpConfig, MemoListBean.class, req,
                                new DoNetWork.MsgCallback() {
                                    @Override
                                    public void onResult(boolean result, Object object) {
                                        if (result) {
                                            // Calls remove(Object) with the memo captured at click
                                            // time rather than removing by position.
                                            memoList.remove(mMemo);
                                            if (memoList.size() > 0) {
                                                // Reinstalls the swipe menu creator while rows
                                                // remain; once none are left, the edit entry is
                                                // hidden.
                                                delet();
                                                mEdit.setVisibility(View.VISIBLE);
                                            } else {
                                                mEdit.setVisibility(View.GONE);
                                            }
                                            adapter.notifyDataSetChanged();//刷新adapter
                                        }
                                    }
                                }).request(true);
                        break;
                }
            }
        });

        //查看单条备忘录
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyMemoInfo mMemo = memoList.get(position);
                String flag = String.valueOf(memoList.size() % 4);
                String json = new Gson().toJson(mMemo);
                Intent in = new Intent();
                in.putExtra("flag", flag);
                in.putExtra("json", json);
                in.putExtra("isEdit", true);
                in.setClass(getApplicationContext(), AddMemoActivity.class);
                // Started without a result code, so returning from this screen does not reload the
                // list here.
                startActivity(in);
            }
        });

        /**
         * edit edit字体,且本页面显示下方处理区
         */
        mEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEdit.setVisibility(View.GONE);
                mComplete.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the add button's space in the layout while edit mode is on.
                addMemo.setVisibility(View.INVISIBLE);
                mCheckRL.setVisibility(View.VISIBLE);
                adapter.setVisible(true);
                adapter.notifyDataSetChanged();
            }
        });

        /**
         * complete这个字体，且隐藏下方的处理区
         */
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdit.setVisibility(View.VISIBLE);
                mComplete.setVisibility(View.GONE);
                addMemo.setVisibility(View.VISIBLE);
                mCheckRL.setVisibility(View.INVISIBLE);
                adapter.setVisible(false);

                // Clears every check, so re-entering edit mode starts with nothing selected.
                for (int i = 0; i < memoList.size(); i++) {
                    MyMemoInfo mMemo = memoList.get(i);
                    if (mMemo.isCheck()) {
                        mMemo.setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        /**
         * dele 删除图标事件
         */
        mDele.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<MemoIdBean> ids = new ArrayList<MemoIdBean>();
                for (int i = 0; i < memoList.size(); i++) {
                    MyMemoInfo mMemo = memoList.get(i);
                    if (mMemo.isCheck()) {
                        MemoIdBean mMemoIdBean = new MemoIdBean();
                        mMemoIdBean.setId(memoList.get(i).getId());
                        ids.add(mMemoIdBean);
                    }
                }

                // When nothing is checked, no request is sent.
                if (ids.size() == 0) return;
                String json = new Gson().toJson(ids).toString();
                MemoDeleteReq req = new MemoDeleteReq();
                req.ids = json;
                SignGetter.setSign(req);

                new DoNetWork(MemoActivity.this, mHttpConfig, MemoListBean.class, req,
                        new DoNetWork.MsgCallback() {
                            @Override
                            public void onResult(boolean result, Object object) {
                                if (result) {
                                    // Removes through the iterator, because removing from memoList
                                    // inside an indexed or for-each loop would skip items or throw
                                    // ConcurrentModificationException. The rows removed are those
                                    // still checked when the reply arrives.
                                    Iterator<MyMemoInfo> iterable = memoList.iterator();
                                    while (iterable.hasNext()) {
                                        MyMemoInfo mTemp = iterable.next();
                                        if (mTemp.isCheck()) {
                                            iterable.remove();
                                        }
                                    }
                                    if (memoList.size() > 0) {
                                        mEdit.setVisibility(View.VISIBLE);
                                    } else {
                                        mEdit.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();//刷新adapter
                                }
                            }
                        }).request(true);
            }
        });


        /**
         * 全选
         */
        mCheckAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Always sets every memo to checked; a second tap does not clear them.
                for (int i = 0; i < memoList.size(); i++) {
                    MyMemoInfo mMemo = memoList.get(i);
                    mMemo.setCheck(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 发送备忘录列表请求
     *
     */
    private void doRequest() {
        GetMemoReq req = new GetMemoReq();
        req.pageNo = currentPage;
        SignGetter.setSign(req);

        new DoNetWork(this, mHttpConfig, MemoListBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    MemoListBean memoListBean = (MemoListBean) object;
                    MemoList mLists = memoListBean.getResult();
                    totalPage = mLists.getPageCount();//获取总页数
                    // Page 1 replaces the list; later pages are appended after the rows already
                    // shown.
                    if (currentPage == 1) {
                        memoList.clear();
                    }
                    memoList.addAll(mLists.getData());//存入所有的备忘录的从第一页开始

                    if (memoList.size() > 0) {
                        // The swipe menu creator is installed again after every load that leaves
                        // the list non-empty.
                        delet();//初始化SwipeMenuCreator
                        mEdit.setVisibility(View.VISIBLE);
                    } else {
                        mEdit.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();//刷新adapter
                }

                // currentPage still holds the page just requested. Page 1 ends the initial load or
                // a pull-down, and any other page ends a pull-up.
                if (currentPage == 1) {
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    mAbPullToRefreshView.onFooterLoadFinish();
                }
                // Example: with totalPage 2, after page 1, 1 < 2 shows the footer; after page 2, 2
                // >= 2 hides it. On failure totalPage keeps its last value, which is 0 before any
                // success.
                if (currentPage >= totalPage) {
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    mAbPullToRefreshView.getFooterView().hide();
                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                    mAbPullToRefreshView.getFooterView().show();
                }
                // Advances only after a page has loaded, so a failed page is asked for again.
                if (result) {
                    currentPage++;
                }
            }
        }).request(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirmation is shown only on a successful return matched by ADDMEMO.
        if (Activity.RESULT_OK == resultCode && requestCode == ADDMEMO) {
            new AlertDialog(MemoActivity.this).builder().setMsg("添加成功").setCancelable(false)
                    .setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is reloaded from page 1 only when the dialog's button is
                            // pressed.
                            onHeaderRefresh(mAbPullToRefreshView);
                        }
                    }).show();
        }
    }

    /**
     * 创建SwipeMenuCreator，用于设置个item删除按鈕
     *
     */
    private void delet() {
        // Each row's menu gets one red delete item 90 dp wide, which index 0 in onMenuItemClick
        // refers to.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);
    }

    private int dp2px(int dp) {
        // Converts dp to pixels using the screen density: at density 2.0, dp2px(90) is 180, and
        // the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // After the last page loads, currentPage is totalPage + 1, so this guard stops further
        // requests. For example, with totalPage 3, page 3 leaves currentPage at 4, and 4 <= 3 is
        // false.
        if (currentPage <= totalPage) {
            doRequest();// 获取网络数据
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the callback replace the list and finish the header.
        currentPage = 1;
        doRequest();
    }
}
