/*
 * Shows meetings in a pull-to-refresh, paged list with two tabs, JOIN and SEND. Each tab has its
 * own request object that holds a page number, its own cache in mMeetingMap and its own more-pages
 * flag in mLoadMoreMap. mMeetingList is the one list the adapter draws, and it is refilled from
 * the cache of the tab mMeetingType selects. initBaseData must build this state before wiring the
 * views and running the first refresh. A network reply writes the cache of the tab it was
 * requested for, and changes the shown list only if that tab is still selected, so switching tabs
 * mid-request keeps the two lists apart.
 */
package com.android.activity.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.activity.BaseActivity;
import com.android.activity.meeting.adapter.MeetingListAdapter;
import com.android.activity.meeting.bean.MeetingAddReponseBean;
import com.android.activity.meeting.bean.MeetingBean;
import com.android.activity.meeting.bean.MeetingResponseBean;
import com.android.activity.meeting.enums.MeetingType;
import com.android.activity.meeting.https.MeetingDeleteJoinReq;
import com.android.activity.meeting.https.MeetingDeleteSendReq;
import com.android.activity.meeting.https.MeetingJoinListReq;
import com.android.activity.meeting.https.MeetingSendListReq;
import com.android.app.EbmApplication;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议
 */
@ContentViewInject(ContentViewId = R.layout.activity_meeting)
public class MeetingActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    @BindView(R.id.ib_header_backs)
    ImageButton mImageBtnBack;
    @BindView(R.id.tab_left)
    TextView mTvJoinTab;
    @BindView(R.id.tab_right)
    TextView mTvSendTab;
    @BindView(R.id.rv_meeting)
    AbPullToRefreshView mRvMeeting;
    @BindView(R.id.lv_meeting)
    ListView mLvMeeting;
    @BindView(R.id.tv_empty)
    TextView mEmptyView;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    /**
     * Paged list requests, one per tab. pageNo holds the last page asked for; onRefresh resets it
     * to 0 and onFooterLoad advances it.
     */
    private MeetingJoinListReq mMeetingJoinListReq;
    private MeetingSendListReq mMeetingSendListReq;
    /**
     * Tab whose list is on screen. It starts as JOIN, which is the tab initView marks selected for
     * headmasters.
     */
    private MeetingType mMeetingType = MeetingType.JOIN;
    private MeetingListAdapter mMeetingListAdapter;
    /**
     * Rows currently shown. The item click handler reads rows from it by position, so it must
     * match what the adapter displays.
     */
    private List<MeetingBean> mMeetingList;
    /**
     * Per-tab cache of every row loaded so far. Switching back to a tab with a non-empty cache
     * copies from here instead of reloading.
     */
    private Map<MeetingType, List<MeetingBean>> mMeetingMap = new HashMap<>();
    /**
     * Per-tab flag for whether a further page may exist. It becomes true only after a page returns
     * at least PAGE_SIZE rows.
     */
    private Map<MeetingType, Boolean> mLoadMoreMap = new HashMap<>();
    private EbmApplication mApplication;

    /**
     * Builds the launch intent and copies the optional bundle's extras onto it; a null bundle
     * gives a plain intent.
     */
    public static Intent getIntents(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, MeetingActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void initBaseView() {
        super.initBaseView();
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Order matters: initData creates the lists, requests and adapter that initView binds.
        // onRefresh needs both the requests and the pull view's listeners in place.
        initData();
        initView();
        onRefresh(mMeetingType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        mMeetingList = new ArrayList<>();
        // Both tabs get an empty cache up front, so mMeetingMap.get never returns null in the tab
        // handlers and callbacks.
        mMeetingMap.put(MeetingType.JOIN, new ArrayList<MeetingBean>());
        mMeetingMap.put(MeetingType.SEND, new ArrayList<MeetingBean>());
        // Paging stays off until a first page shows that more data may exist.
        mLoadMoreMap.put(MeetingType.JOIN, false);
        mLoadMoreMap.put(MeetingType.SEND, false);
        mApplication = (EbmApplication) getApplication();
        mMeetingSendListReq = new MeetingSendListReq();
        // Page numbers start at 0; onFooterLoad asks for pageNo + 1.
        mMeetingSendListReq.pageNo = 0;
        mMeetingSendListReq.pageSize = PAGE_SIZE;
        mMeetingJoinListReq = new MeetingJoinListReq();
        mMeetingJoinListReq.pageNo = 0;
        mMeetingJoinListReq.pageSize = PAGE_SIZE;
        // The adapter starts in JOIN mode. Its delete callback goes to Delete, which picks the
        // delete request by the tab selected at that moment.
        mMeetingListAdapter = new MeetingListAdapter(this, mMeetingType, mMeetingList);
        mMeetingListAdapter.setCallback(bean -> Delete(bean));
    }

    private void initView() {
        mTvJoinTab.setText(MeetingType.JOIN.getName());
        mTvSendTab.setText(MeetingType.SEND.getName());
        mLvMeeting.setEmptyView(mEmptyView);
        mLvMeeting.setAdapter(mMeetingListAdapter);
        mLvMeeting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mMeetingList directly. The bean goes to the detail screen
                // under the MeetingBean key, which MeetingDetailActivity reads back.
                MeetingBean bean = mMeetingList.get(i);
                Intent intent = new Intent();
                intent.setClass(MeetingActivity.this, MeetingDetailActivity.class);
                intent.putExtra("MeetingBean", bean);
                startActivity(intent);
            }
        });
        // Applies the starting tab's initial false flag, so the footer is off before any data
        // arrives.
        mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
        mRvMeeting.setOnHeaderRefreshListener(this);
        mRvMeeting.setOnFooterLoadListener(this);
        // Headmasters see both tabs and the add button. Everyone else sees only the first tab,
        // styled as a plain label, so mMeetingType stays JOIN for them.
        if (mApplication.isHeadmaster()) {
            mTvJoinTab.setSelected(true);
            mTvSendTab.setSelected(false);
            mTvAdd.setVisibility(View.VISIBLE);
        } else {
            mTvJoinTab.setBackgroundColor(0);
            mTvJoinTab.setTextColor(getResources().getColor(R.color.tab_blue));
            mTvSendTab.setVisibility(View.GONE);
            mTvAdd.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ib_header_backs, R.id.tab_left, R.id.tab_right, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_header_backs:
                finish();
                break;
            case R.id.tab_left:
                mTvJoinTab.setSelected(true);
                mTvSendTab.setSelected(false);
                mMeetingType = MeetingType.JOIN;
                mMeetingListAdapter.setMeetingType(mMeetingType);
                // A non-empty cache is shown at once with its saved more-pages flag; an empty one
                // clears the screen and fetches page 0. For example, after 15 JOIN rows are
                // loaded, switching away and back restores all 15 without a request.
                List<MeetingBean> lstBeans = mMeetingMap.get(mMeetingType);
                if (lstBeans.isEmpty()) {
                    mMeetingList.clear();
                    mMeetingListAdapter.notifyDataSetChanged();
                    mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                    onRefresh(mMeetingType);
                } else {
                    mMeetingList.clear();
                    mMeetingList.addAll(lstBeans);
                    mMeetingListAdapter.notifyDataSetChanged();
                    mRvMeeting.setVisibility(View.VISIBLE);
                    mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                }
                break;
            case R.id.tab_right:
                mTvJoinTab.setSelected(false);
                mTvSendTab.setSelected(true);
                mMeetingType = MeetingType.SEND;
                mMeetingListAdapter.setMeetingType(mMeetingType);
                // Same handling as the left tab, applied to the SEND cache and flag.
                List<MeetingBean> lstBeans2 = mMeetingMap.get(mMeetingType);
                if (lstBeans2.isEmpty()) {
                    mMeetingList.clear();
                    mMeetingListAdapter.notifyDataSetChanged();
                    mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                    onRefresh(mMeetingType);
                } else {
                    mMeetingList.clear();
                    mMeetingList.addAll(lstBeans2);
                    mMeetingListAdapter.notifyDataSetChanged();
                    mRvMeeting.setVisibility(View.VISIBLE);
                    mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                }
                break;
            case R.id.tv_add:
                Intent intent = new Intent();
                intent.setClass(MeetingActivity.this, MeetingEditActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 刷新
     */
    private void onRefresh(MeetingType meetingType) {
        // Resetting pageNo to 0 makes the reused request fetch the first page, and the next footer
        // load then asks for page 1.
        if (meetingType == MeetingType.JOIN) {
            mMeetingJoinListReq.pageNo = 0;
        } else {
            mMeetingSendListReq.pageNo = 0;
        }
        DoNetWork.MsgCallback callback = (flag, msg) -> {
            List<MeetingBean> oldBeans = mMeetingMap.get(meetingType);
            // The tab's cache is dropped before the reply is read. A failed refresh therefore
            // leaves it empty, and the next switch to that tab fetches again.
            oldBeans.clear();
            // The shown list changes only if this reply is for the selected tab; a late reply for
            // the other tab fills only that tab's cache.
            boolean shown = meetingType == mMeetingType;
            if (shown) {
                mMeetingList.clear();
                // The pull view stays hidden until rows arrive, and remains hidden when the reply
                // is empty or fails.
                mRvMeeting.setVisibility(View.GONE);
            }
            if (flag) {
                MeetingResponseBean response = (MeetingResponseBean) msg;
                if (response.getResult().getData() != null && !response.getResult().getData().isEmpty()) {
                    if (shown) {
                        mMeetingList.addAll(response.getResult().getData());
                        mRvMeeting.setVisibility(View.VISIBLE);
                    }
                    oldBeans.addAll(response.getResult().getData());
                    // A short page means there are no further rows. With PAGE_SIZE rows the footer
                    // stays enabled; with fewer it is turned off. The enable call reads the
                    // selected tab's flag, so a reply for a hidden tab does not change the visible
                    // footer.
                    if (response.getResult().getData().size() < PAGE_SIZE) {
                        mLoadMoreMap.put(meetingType, false);
                        mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                    } else {
                        mLoadMoreMap.put(meetingType, true);
                        mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                    }
                } else {
                    mLoadMoreMap.put(meetingType, false);
                    mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                }
            } else {
                mLoadMoreMap.put(meetingType, false);
                mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
            }
            // Ends the header spinner in every outcome, then redraws with whatever mMeetingList
            // now holds.
            mRvMeeting.onHeaderRefreshFinish();
            mMeetingListAdapter.notifyDataSetChanged();
        };
        // The same request object is sent each time, so the pageNo set above decides which page
        // comes back.
        new DoNetWork(this, mHttpConfig, MeetingResponseBean.class, meetingType == MeetingType.JOIN ? mMeetingJoinListReq : mMeetingSendListReq, callback).request();
    }

    /**
     * 加载更多
     */
    private void onLoadMore(MeetingType meetingType, int pageNo) {
        if (meetingType == MeetingType.JOIN) {
            mMeetingJoinListReq.pageNo = pageNo;
        } else {
            mMeetingSendListReq.pageNo = pageNo;
        }
        DoNetWork.MsgCallback callback = new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean flag, Object msg) {
                // Unlike refresh, existing rows are kept. New rows are appended to the cache and,
                // if this tab is still shown, to the on-screen list.
                List<MeetingBean> oldBeans = mMeetingMap.get(meetingType);
                if (flag) {
                    MeetingResponseBean response = (MeetingResponseBean) msg;
                    if (response.getResult().getData() != null && !response.getResult().getData().isEmpty()) {
                        if (meetingType == mMeetingType) {
                            mMeetingList.addAll(response.getResult().getData());
                        }
                        oldBeans.addAll(response.getResult().getData());
                        if (response.getResult().getData().size() < PAGE_SIZE) {
                            mLoadMoreMap.put(meetingType, false);
                            mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                        } else {
                            mLoadMoreMap.put(meetingType, true);
                            mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                        }
                    } else {
                        mLoadMoreMap.put(meetingType, false);
                        mRvMeeting.setLoadMoreEnable(mLoadMoreMap.get(mMeetingType));
                    }
                } else {
                    // On failure pageNo steps back, so the next footer pull asks for the same page
                    // again. For example, a failed request for page 2 leaves pageNo at 1, and
                    // onFooterLoad asks for 2 again. The more-pages flag is left unchanged.
                    if (meetingType == MeetingType.JOIN) {
                        mMeetingJoinListReq.pageNo = pageNo - 1;
                    } else {
                        mMeetingSendListReq.pageNo = pageNo - 1;
                    }
                }
                mRvMeeting.onFooterLoadFinish();
                mMeetingListAdapter.notifyDataSetChanged();
            }
        };
        new DoNetWork(this, mHttpConfig, MeetingResponseBean.class, meetingType == MeetingType.JOIN ? mMeetingJoinListReq : mMeetingSendListReq, callback).request();
    }

    private void Delete(MeetingBean bean) {
        // The delete request kind follows the tab selected when delete is tapped. The reply
        // removes the bean from that tab's cache, and from the shown list only if the same tab is
        // still selected.
        if (mMeetingType == MeetingType.SEND) {
            MeetingDeleteSendReq meetingDeleteSendReq = new MeetingDeleteSendReq();
            meetingDeleteSendReq.meetingId = bean.getMeetingId();
            new DoNetWork(this, mHttpConfig, MeetingAddReponseBean.class, meetingDeleteSendReq, new DoNetWork.MsgCallback() {
                @Override
                public void onResult(boolean flag, Object msg) {
                    if (flag) {
                        mMeetingMap.get(MeetingType.SEND).remove(bean);
                        if (mMeetingType == MeetingType.SEND) {
                            mMeetingList.remove(bean);
                        }
                    }
                    // Redraws even when the delete failed, in which case the row stays in place.
                    mMeetingListAdapter.notifyDataSetChanged();
                }
            }).request();
        } else {
            MeetingDeleteJoinReq meetingDeleteJoinReq = new MeetingDeleteJoinReq();
            meetingDeleteJoinReq.meetingId = bean.getMeetingId();
            new DoNetWork(this, mHttpConfig, MeetingAddReponseBean.class, meetingDeleteJoinReq, (flag, msg) -> {
                if (flag) {
                    mMeetingMap.get(MeetingType.JOIN).remove(bean);
                    if (mMeetingType == MeetingType.JOIN) {
                        mMeetingList.remove(bean);
                    }
                }
                mMeetingListAdapter.notifyDataSetChanged();
            }).request();
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Next page is one past the last page asked for in the selected tab. For example, after a
        // refresh (pageNo 0) this requests page 1.
        int pageNo = 0;
        if (mMeetingType == MeetingType.JOIN) {
            pageNo = mMeetingJoinListReq.pageNo + 1;
        } else {
            pageNo = mMeetingSendListReq.pageNo + 1;
        }
        onLoadMore(mMeetingType, pageNo);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Pulling down always restarts the selected tab from page 0.
        onRefresh(mMeetingType);
    }
}
