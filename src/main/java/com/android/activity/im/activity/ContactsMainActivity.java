/*
 * Shows the contacts screen's group list. It fills mGroupList from the contact group data that
 * ImHelper holds, shows either the list or an empty view, and asks ImHelper to sync contacts. Sync
 * results come back through a listener that is registered with SyncContactsService in onCreate and
 * removed in onDestroy. The callback moves to the UI thread, rebuilds the list and closes the
 * pull-to-refresh header. Tapping a group opens ChatActivity, and the title-bar action opens
 * AllGroupMemberActivity. A RESULT_OK from either screen reloads the data and starts a new sync.
 */
package com.android.activity.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.im.ImHelper;
import com.android.activity.im.adapter.NewGroupAdapter;
import com.android.activity.im.bean.ContactGroupData;
import com.android.activity.im.service.SyncContactsService;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MessageDialog;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.hyphenate.easeui.domain.ImGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：通讯录
 */
@ContentViewInject(ContentViewId = R.layout.im_contacts_main_activity)
public class ContactsMainActivity extends BaseActivity {

    /**
     *  通讯录列表类型
     */
    public static final String CONTACTS_TYPE = "contacts_type";
    /**
     *  通讯录列表类型 教职工
     */
    public static final int TYPE_CONTACTS_TEACHER = 0;
    /**
     *  通讯录列表类型 班级
     */
    public static final int TYPE_CONTACTS_CLASS = 1;

    // 联系人列表
    public static final String CONTACTS_LIST = "contacts_list";
    /**
     * Both the add-group picker and the group chat are started with this request code, so
     * onActivityResult handles a RESULT_OK from either one in the same way.
     */
    public static final int REQUEST_CUSTOM_MEMBER = 1000;

    /** 通讯录下拉刷新 */
    private AbPullToRefreshView pullRefresh;

    /** 群组列表 */
    private final List<ImGroup> mGroupList = new ArrayList<>();
    /**
     * A non-scrolling list nested in mScrollView, so the whole page scrolls as one; updateView
     * also reads its visibility to decide whether mEmptyView shows.
     */
    private UnScrollListView mLvGroup;
    private TextView mTvGroupLabel;
    /**
     * Built over mGroupList, which updateView clears and refills in place before calling
     * notifyDataSetChanged; the list field is final, so the adapter keeps working on the same
     * list.
     */
    private NewGroupAdapter mGroupAdapter;

    /**
     * Visible whenever mLvGroup is GONE at the end of updateView.
     */
    private TextView mEmptyView;
    /** 搜索框 */
    private LinearLayout mLlSearch;
    /** 加载中 */
    private LinearLayout mLlLoading;

    /**
     * 滚动视图
     */
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加通讯录同步结果监听
        SyncContactsService.addSyncContactsListener(mSyncContactsListener);

        // initData starts a sync, so the listener registered just above is already in place when
        // that sync's result comes back.
        initView();
        setListener();
        initData();
    }

    /**
     * Nothing is refreshed here; data reloads only in onCreate and after a RESULT_OK in
     * onActivityResult.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        EduBar mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, ContactsMainActivity.this);
        mEduBar.setTitle(getString(R.string.home_contacts_group));
        mEduBar.mMassage.setText("添加群组");
        mEduBar.mMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent custom_member = new Intent(ContactsMainActivity.this, AllGroupMemberActivity.class);
                custom_member.putExtra("pick_user", true);
                custom_member.putExtra("custom_edit", true);
                // The isChecked flag is written before startActivityForResult, so the value is
                // already stored when the next screen starts.
                SharedPreUtil.setBooleanShared(
                        "isChecked",
                        true,
                        ContactsMainActivity.this.getApplicationContext()); // 存储isChecked状态
                startActivityForResult(custom_member,REQUEST_CUSTOM_MEMBER);
            }
        });
        mLlLoading = getView(R.id.llyt_loading);
        pullRefresh = getView(R.id.pull_refresh);
        mTvGroupLabel = getView(R.id.tv_group_label);
        mLvGroup = getView(R.id.lv_contacts_group);
        mEmptyView = getView(R.id.empty_view);
        mLlSearch = getView(R.id.ll_list_search);

        mGroupAdapter = new NewGroupAdapter(this, mGroupList);
        mLvGroup.setAdapter(mGroupAdapter);

        // Only pull-down refresh is used. The header starts a full syncContacts, and it is closed
        // in the sync listener rather than here.
        pullRefresh.setLoadMoreEnable(false);
        pullRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                ImHelper.getInstance().syncContacts();
            }
        });

        mScrollView = (ScrollView) getView(R.id.scrollview);
        disableAutoScrollToBottom();

    }

    /**
     * 禁止ScrollView 自动滚动到底部
     * */
    private void disableAutoScrollToBottom() {

        // The ScrollView takes focus before its children, and every touch requests focus on it.
        // This stops a focusable child from scrolling the page down when it gains focus. Returning
        // false leaves the touch to normal scrolling.
        mScrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

    }

    private void setListener() {
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜群
                Intent intent = new Intent(ContactsMainActivity.this, ContactsSearchActivity.class);
                intent.putExtra("search_contact", false);
                intent.putExtra("search_group", true);
                startActivity(intent);
            }
        });

        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_SystemGroup");

                ImGroup item = mGroupList.get(position);
                if (null != item) {
                    // isInfoEdit is true only when the group has type 5 and owner 1. For example,
                    // type 5 with owner 0 stores false. The flag is written before the chat opens.
                    SharedPreUtil.setBooleanShared("isInfoEdit",
                            (item.getType() == 5 && item.getOwner() == 1) ? true : false,
                            ContactsMainActivity.this.getApplicationContext()); // 存储isInfoEdit状态

                    Intent intent = new Intent(ContactsMainActivity.this, ChatActivity.class);
                    intent.putExtra("userId", item.getGroupId());
                    // The group id is passed under the userId key together with chatType 2.
                    intent.putExtra("chatType", 2);
                    startActivityForResult(intent,REQUEST_CUSTOM_MEMBER);
                }

            }
        });

    }

    private void initData() {
        // Cached data is shown first. The loading panel is hidden early only when groups,
        // departments and classes are all non-null; otherwise it stays until the sync callback
        // hides it.
        updateView();
        ContactGroupData data = ImHelper.getInstance().getContactGroupData();
        if (null != data
                && null != data.getGroupList()
                && null != data.getDeparts()
                && null != data.getClasses()) {
            // 非首次同步显示界面即可
            mLlLoading.setVisibility(View.GONE);
        }
        // A sync runs every time, even when the cached data is complete; its result arrives in
        // mSyncContactsListener.
        ImHelper.getInstance().syncContacts();
    }

    /**
     * 更新通讯录
     *
     */
    private void updateView() {
        // updateContact runs before the group data is read. If the data is null, the list and the
        // visibilities are left as they were. Otherwise the list is cleared first, so a refresh
        // never duplicates entries, and a null or empty group list hides both the label and the
        // list.
        ImHelper.getInstance().updateContact();
        ContactGroupData data = ImHelper.getInstance().getContactGroupData();
        if (null != data) {
            // 群组
            mGroupList.clear();
            if (null != data.getGroupList() && data.getGroupList().size() > 0) {
                mGroupList.addAll(data.getGroupList());
                mTvGroupLabel.setVisibility(View.VISIBLE);
                mLvGroup.setVisibility(View.VISIBLE);
            } else {
                mTvGroupLabel.setVisibility(View.GONE);
                mLvGroup.setVisibility(View.GONE);
            }
        }

        if (mLvGroup.getVisibility() == View.GONE) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * 通讯录同步结果监听
     */
    private SyncContactsService.OnSyncContactsListener mSyncContactsListener = new SyncContactsService.OnSyncContactsListener() {

        @Override
        public void onSyncContactsComplete(final boolean isSuccess) {
            // Views are touched only inside runOnUiThread, so this callback can report from any
            // thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateView();
                    pullRefresh.onHeaderRefreshFinish();

                    // A failed sync shows the error dialog only when some part of the cached data
                    // is null. With complete cached data the failure is silent and the old list
                    // stays. commitAllowingStateLoss lets the dialog be added even after the
                    // activity's state has been saved.
                    if (!isSuccess) {
                        ContactGroupData data = ImHelper.getInstance().getContactGroupData();
                        if (null == data
                                || null == data.getGroupList()
                                || null == data.getDeparts()
                                || null == data.getClasses()) {
                            String message = "获取通讯录失败，请稍后重试";
                            MessageDialog md = new MessageDialog(null, message, null, "确定");
                            ContactsMainActivity.this.getFragmentManager().beginTransaction()
                                    .add(md, "sync_fail").commitAllowingStateLoss();
                        }
                    }
                    // The loading panel is hidden after every sync result, whether it succeeded or
                    // failed.
                    mLlLoading.setVisibility(View.GONE);
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or chat leaves the list unchanged; only RESULT_OK reruns initData,
        // which refreshes the view and starts another sync.
        if(REQUEST_CUSTOM_MEMBER == requestCode && RESULT_OK == resultCode){
            initData();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters the same listener object that onCreate added, so later sync results no
        // longer reach this destroyed screen.
        super.onDestroy();
        // 移除Listener
        SyncContactsService.removeSyncContactsListener(mSyncContactsListener);
    }

}
