/*
 * Shows a sorted, searchable list of SendInfo entries passed in as JSON; the title and swipe
 * behaviour come from the status and cancelEnable extras. initView builds the views and the cancel
 * dialog, initData parses and sorts the list into the adapter, and setListener wires the adapter
 * and the search field, so they must run in that order. A swipe calls onPersonDelete, which
 * remembers the item and opens a reason dialog. The reason is sent in a cancel request, and on
 * success the row is removed and isModify is set. Leaving by either back path returns RESULT_OK
 * only if something was cancelled.
 */
package com.android.activity.appoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.adapter.AppoinPersonListAdapter;
import com.android.activity.appoin.model.SendInfo;
import com.android.http.reply.AppointCancelItemReq;
import com.android.org.pingyin.AppoinSendInfoPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.android.util.Tools;
import com.android.widget.CustomSwipeListView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EditTextDialog;
import com.velsavo.jujianglibs.util.SignGetter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * @ClassName AppoinPersonListActivity
 * @Description 回执人列表
 */
public class AppoinPersonListActivity extends BaseActivity implements AppoinPersonListAdapter.OnPersonDeleteListener {
    public static final int RESULT_CODE = 1062;
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private TextView mTvDone;
    private RelativeLayout mRlSearch;
    private TextView mTvSearch;
    private EditText mEtSearch;
    private CustomSwipeListView mListView;
    private AppoinPersonListAdapter mAdapter;
    /**
     * Becomes true after the first successful cancel and is read by setResult when leaving.
     */
    private boolean isModify = false;
    private List<SendInfo> mSendInfos;
    private EditTextDialog mAppointCancelDialog;
    /**
     * Position and item are captured in onPersonDelete and used later by the dialog callback and
     * the network reply. A second swipe before the reply arrives replaces them.
     */
    private int mPosition;
    private SendInfo mDeleteItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoin_person_list_activity);
        initView();
        initData();
        setListener();
    }

    private void initData() {
        // status defaults to 3 when absent, which falls to the final branch. For example, status
        // 12 with cancelEnable false gives the pending title and no swiping, while status 13
        // disables swiping whatever cancelEnable says.
        int status = getIntent().getIntExtra("status", 3);
        boolean cancelEnable = getIntent().getBooleanExtra("cancelEnable", false);
        if(status == 13) {//13已取消、已拒绝
            mTvTitle.setText("已取消、已拒绝");
            mListView.setSwipeEnable(false);
        }else if(status == 12) {//12待接受
            mTvTitle.setText("待接受");
            if(cancelEnable) {
                mListView.setSwipeEnable(true);
            }else {
                mListView.setSwipeEnable(false);
            }
        }else {//已接受
            mTvTitle.setText("已接受");
            if(cancelEnable) {
                mListView.setSwipeEnable(true);
            }else {
                mListView.setSwipeEnable(false);
            }
        }

        String appoin_list = getIntent().getStringExtra("appoin_list");

        // Missing or malformed JSON ends in the catch with mAdapter still null. Later uses check
        // for that, and the list shows its empty view.
        try {
            //配置item数据
            Gson gson = new Gson();
            mSendInfos = gson.fromJson(appoin_list, new TypeToken<List<SendInfo>>() {
            }.getType());

            // Every entry gets its initial spelling from getToName before sorting, so each one has
            // it when compared.
            for (int i = 0; i < mSendInfos.size(); i++) {
                SendInfo mSendInfo = mSendInfos.get(i);
                String simpleChar = PinYinTools.getSimpleChar(mSendInfo.getToName());
                //设置首字母
                mSendInfo.setSimpleSpelling(simpleChar);
            }
            //排序
            Collections.sort(mSendInfos, new AppoinSendInfoPinyinComparator());

            mAdapter = new AppoinPersonListAdapter(getApplicationContext(), mSendInfos);
            mListView.setAdapter(mAdapter);
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initView() {
        View view = findViewById(R.id.appoin_item_head);
        mIbBack = (ImageButton) view.findViewById(R.id.ib_back);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvDone = (TextView) view.findViewById(R.id.tv_done);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_appoin_person_search);
        mTvSearch = (TextView) findViewById(R.id.tv_appoin_person_search);
        mEtSearch = (EditText) findViewById(R.id.et_appoin_person_search);
        mListView = (CustomSwipeListView) findViewById(R.id.appoin_item_listview);

        TextView emptyView = (TextView) findViewById(R.id.appoin_item_empty);
        mListView.setEmptyView(emptyView);

        mTvDone.setVisibility(View.GONE);
        //取消申请弹框
        mAppointCancelDialog = new EditTextDialog(this, "请输入取消原因", "提交");
        mAppointCancelDialog.setPrompt("请输入取消原因");
    }

    private void setListener() {
        // mAdapter is null when initData failed to parse, and then swipes have no delete listener.
        if (mAdapter != null) {
            mAdapter.setOnPersonDeleteListener(this);
        }
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke filters again with the full current text and highlights it in the
                // rows.
                if (null != mAdapter) {
                    mAdapter.getFilter().filter(s);
                    mAdapter.showKeyWordsColor(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The search bar starts as a label. A tap swaps in the EditText, focuses it and toggles
        // the soft keyboard.
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvSearch.setVisibility(View.GONE);
                mEtSearch.setVisibility(View.VISIBLE);
                mEtSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
                finish();
            }
        });

        mAppointCancelDialog.setButtonLisener(new EditTextDialog.OnEditTextDialogListener() {
            @Override
            public void onBookmarksInput(String input) {
                // Uses the item captured in onPersonDelete; its long id is narrowed to int before
                // being sent as a string.
                cancelAppoin((int) mDeleteItem.getId(), input);
            }
        });
    }

    @Override
    public void onPersonDelete(int position, SendInfo sendInfo) {
        mDeleteItem = sendInfo;
        mPosition = position;

        //弹框输入取消原因
        if (mDeleteItem != null) {
            mAppointCancelDialog.show(getFragmentManager(), "appoint_del");
        }
    }


    /**
     * The row at mPosition is removed only when the call succeeds and returns a body. A failure
     * leaves the list and isModify unchanged.
     */
    private void cancelAppoin(int id, String reason) {
        AppointCancelItemReq req = new AppointCancelItemReq();
        req.id = String.valueOf(id);
        req.reason = reason;
        req.cancelType = "1";
        SignGetter.setSign(req);

        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object o) {
                if (isSuccess) {
                    if (o != null) {
                        mAdapter.deleteItem(mPosition);
                        Tools.showToast("取消成功！", getApplicationContext());
                        isModify = true;
                    }
                }
            }
        });

        doNetWork.request(true);
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    /**
     * Without a cancel no result is set, so the caller gets Android's default RESULT_CANCELED.
     * After a cancel, the launching intent is returned with RESULT_OK.
     */
    private void setResult() {
        if (isModify) {
            setResult(RESULT_OK, getIntent());
        }
    }
}
