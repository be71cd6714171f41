/*
 * Shows a class's honor entries in pages of three, with pull-down refresh, pull-up load-more, an
 * add button, a detail screen on tap and delete on long press. requestData is the single fetch
 * path. Every trigger (first load, either pull gesture, a finished delete, or a RESULT_OK return
 * from the add or detail screens) sets currentPage first and then calls it. Its callback either
 * replaces or extends mList. currentPage and maxPage are the state shared between the pull
 * handlers and that callback.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.android.activity.BaseActivity;
import com.android.activity.classlist.adapter.ClassHonorAdapter;
import com.android.activity.classlist.model.ClassHonor;
import com.android.activity.classlist.model.ClassHonorResult;
import com.android.http.request.DelClassHonorReq;
import com.android.http.request.GetClassHonorListReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级荣誉
 */

@ContentViewInject(ContentViewId = R.layout.activity_class_honor)
public class ClassHonorActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private EduBar mEduBar;
    private ImageView mImgAdd;

    private CustomDialog mDialog;

    private UnScrollListView mListView;
    private ClassHonorAdapter mAdapter;
    /**
     * The adapter holds this same list, so the list is changed in place and then notified rather
     * than replaced.
     */
    private final List<ClassHonor.HonorDataBean> mList = new ArrayList<>();

    private String mClassId;
    private boolean isMaster;
    /**
     * Both request codes lead to the same full reload in onActivityResult.
     */
    private static final int REQUEST_ADD_HONOR = 110;
    private static final int REQUEST_HONOR_INFO = 113;

    private AbPullToRefreshView mPullToRefreshView;
    public static final String CLASS_ID = "class_id";
    /**
     * Comes from the server's page count. It stays 0 until the first successful load, so a footer
     * pull before then only shows the "all loaded" toast.
     */
    private int maxPage;
    private final int LIMIT_SIZE = 3;
    /**
     * 1-based page index, sent as the request's start value.
     */
    private int currentPage = 1;

    @Override
    public void initBaseView() {
        super.initBaseView();
        mClassId = getIntent().getStringExtra(CLASS_ID);
        // The class id is also stored in shared preferences under the same key.
        SharedPreUtil.setStringShared(CLASS_ID, mClassId, this);
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle(getResources().getString(R.string.class_honor));
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.hideGrayLine();
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        mListView = (UnScrollListView) getView(R.id.listview);
        mListView.setEmptyView(getView(R.id.empty_layout));
        mAdapter = new ClassHonorAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);
        mImgAdd = (ImageView) getView(R.id.img_class_honor_add);
        // The add button appears only when the stored "honorAble" value is exactly 1. Any other
        // value hides it.
        mImgAdd.setVisibility(SharedPreferencesUtil.getInstance().getInt("honorAble") == 1 ? View.VISIBLE : View.GONE);
        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scrollview));

    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        requestData(true);
        setLisener();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to page 1 makes the callback clear the list, so a refresh replaces the data
        // instead of appending it.
        currentPage = 1;
        requestData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With maxPage 4: pages 1 to 3 advance to the next page, while page 4 shows the toast and
        // stops the footer spinner without a request.
        if (currentPage < maxPage) {
            currentPage++;
            requestData(false);
        } else {
            Tools.showToast("已加载全部数据", getApplicationContext());
            mPullToRefreshView.onFooterLoadFinish();
        }
    }

    private void requestData(boolean showDialog) {
        GetClassHonorListReq mReq = new GetClassHonorListReq();
        mReq.classId = mClassId;
        mReq.teaId = app.getLoginInfo().getTeacherId();
        mReq.limit = LIMIT_SIZE;
        // start holds the page number, not an item offset.
        mReq.start = currentPage;
        new DoNetWork(this, mHttpConfig, ClassHonorResult.class, mReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object response) {
                if (success) {
                    try {
                        ClassHonor mData = ((ClassHonorResult) response).getResult();
                        maxPage = mData.getPageCount();
                        // The list is cleared only for page 1. Later pages append, so page 2 adds
                        // its three items after the first three.
                        if (currentPage == 1) mList.clear();
                        if (mData.getData() != null) mList.addAll(mData.getData());
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentPage > 1) {
                    currentPage--;
                }
                // Both finish calls run after every response, whichever gesture started it, so
                // neither spinner is left running.
                mPullToRefreshView.onHeaderRefreshFinish();
                mPullToRefreshView.onFooterLoadFinish();
            }
        }).request(showDialog);
    }

    private void setLisener() {
        mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassHonorActivity.this, ClassHonorModelActivity.class);
                startActivityForResult(intent, REQUEST_ADD_HONOR);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    ZhuGeUtil.recordUserEvent("查看班级荣誉");
                    // The tapped entry is passed to the detail screen as JSON under "result".
                    ClassHonor.HonorDataBean data = (ClassHonor.HonorDataBean) mListView.getItemAtPosition(position);
                    Intent intent = new Intent(ClassHonorActivity.this, ClassHonorInfoActivity.class);
                    intent.putExtra("result", new Gson().toJson(data));
                    startActivityForResult(intent, REQUEST_HONOR_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showToast("查看详情失败", getApplicationContext());
                }

            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                showDialogMessage(position);
                // Returning true consumes the long press, so the item click does not also open the
                // detail screen.
                return true;
            }
        });
    }

    private void showDialogMessage(final int position) {
        // The dialog and its cancel handler are built once and reused for later long presses.
        if (mDialog == null) {
            mDialog = new CustomDialog(this, "", "您确认要删除此荣誉证书吗？\n此操作不可逆！");
            mDialog.dialog_title.setVisibility(View.GONE);
            mDialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
        // rebind each time so the confirm button deletes the item that was long-pressed
        mDialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDel(position);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void doDel(int postion) {
        DelClassHonorReq mReq = new DelClassHonorReq();
        // The entry is looked up by position when the delete runs.
        ClassHonor.HonorDataBean data = (ClassHonor.HonorDataBean) mListView.getItemAtPosition(postion);
        mReq.id = data.getId();
        new DoNetWork(ClassHonorActivity.this, mHttpConfig, EmptyBean.class, mReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object response) {
                if (success) {
                    // Only a successful delete reloads from page 1, without the blocking dialog. A
                    // failed delete leaves the list unchanged.
                    currentPage = 1;
                    requestData(false);
                }
            }
        }).request("正在删除...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only when the child screen returned RESULT_OK with a non-null intent.
        // Backing out does not trigger a request.
        if (data != null && resultCode == RESULT_OK && (requestCode == REQUEST_ADD_HONOR || requestCode == REQUEST_HONOR_INFO)) {
            currentPage = 1;
            requestData(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
