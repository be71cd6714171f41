/*
 * Shows a paged, pull-to-refresh list of messages of one notice type, read from the launching
 * intent (default 3). It also lets the user open a message, delete one, or mark all as read.
 * getData fetches one page at a time into mList, which the adapter shares, so every server
 * callback edits mList in place and then notifies the adapter. A header refresh restarts at page
 * 1, and a footer load asks for the next page while pages remain. Tapping an item first marks it
 * read on the server, then opens an appointment screen for type 3, or fetches the meeting and
 * opens its detail for type 51.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.AppoinInformationActivity;
import com.android.activity.meeting.MeetingDetailActivity;
import com.android.activity.meeting.bean.MeetingNoticeResponseBean;
import com.android.activity.meeting.https.MeetingDetailReq;
import com.android.activity.message.adapter.MsgAppointmentAdapter;
import com.android.activity.message.enums.MessageKind;
import com.android.activity.message.model.MsgAppointBean;
import com.android.activity.message.model.MsgAppointData;
import com.android.activity.message.model.MsgAppointInfo;
import com.android.activity.message.model.SalaryId;
import com.android.http.reply.MessageAppointListReq;
import com.android.http.reply.MessageDeleteReq;
import com.android.http.reply.MessageReadAllReq;
import com.android.http.reply.MessageReadReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AppointmentMessageActivity extends BaseActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private AbPullToRefreshView mAbPullToRefreshView;
    private ListView mListView;
    /**
     * Shown instead of the list whenever mList holds no items after a load.
     */
    private TextView mEmptyView;
    private EduBar eb;
    private MsgAppointmentAdapter mAdapter;
    /**
     * Page wrapper from the last successful list response; its page count feeds totalPage.
     */
    private MsgAppointData mData;
    private ArrayList<MsgAppointInfo> mList = new ArrayList<MsgAppointInfo>();
    /**
     * 1-based; getData advances it after each loaded page, so it always points at the next page to
     * fetch.
     */
    private int currentPage = 1;
    /**
     * Page count reported by the server; it stays 0 until the first successful load, so a failed
     * first load turns load-more off.
     */
    private int totalPage;
    /**
     * Intent extra key that picks the notice type; mMessageType keeps 3 when the extra is absent.
     */
    public static final String PARAMS_MESSAGE_TYPE = "MessageType";
    // 预约信息
    private int mMessageType = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_appointment_activity);
        // The bar is built before initView, because initView writes the title and send-button text
        // into it.
        eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        // 修改title名称
        initView();
        setListener();

        getData();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Read before the adapter and title are set up, since both depend on the type.
        mMessageType = getIntent().getIntExtra(PARAMS_MESSAGE_TYPE,
                3);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_appointment_pullview);
        mListView = (ListView) findViewById(R.id.lv_message_appointment);
        mEmptyView = (TextView) findViewById(R.id.tv_appoin_empty);

        eb.mTitle.setText(MessageKind.getMessageName(mMessageType));
        eb.mSend.setText("一键已读");
        // The mark-all-read button starts hidden; getData shows it only once the list has items.
        eb.mSend.setVisibility(View.GONE);

        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));

        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        // The adapter is given mList itself, so later adds, removes and read flags on mList show
        // after notifyDataSetChanged.
        mAdapter = new MsgAppointmentAdapter(this, mMessageType);
        mAdapter.setList(mList);
        mListView.setAdapter(mAdapter);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                MsgAppointInfo item = (MsgAppointInfo) mAdapter
                        .getItem(position);
                readMsg(item);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {

                final MsgAppointInfo info = (MsgAppointInfo) mAdapter
                        .getItem(position);
                // Deletion only happens after the user confirms; cancel does nothing and leaves
                // the list as it is.
                new AlertDialog(AppointmentMessageActivity.this)
                        .builder()
                        .setMsg("是否删除该通知？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delAppointReq(info);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                // Returning true consumes the long press, so a normal item click does not also
                // fire.
                return true;
            }
        });

        eb.mSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readAll();
            }
        });

    }

    /**
     * 获取数据
     */
    private void getData() {
        // Asks for page currentPage of the current notice type; pageSize is not set here.
        MessageAppointListReq req = new MessageAppointListReq();
        req.noticeType = String.valueOf(mMessageType);
        req.pageNo = currentPage;
        DoNetWork loder = new DoNetWork(this, mHttpConfig, MsgAppointBean.class,
                req, new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isOk, Object rsp) {
                        if (isOk) {
                            MsgAppointBean bean = (MsgAppointBean) rsp;
                            mData = bean.getResult();
                            totalPage = mData.getPageCount();
                            // Page 1 replaces the list, so a header refresh does not duplicate
                            // items; later pages are appended.
                            if (currentPage == 1){
                                mList.clear();
                            }
                            mList.addAll(mData.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                        // Runs on failure too, so the empty view and button match whatever mList
                        // holds after this call.
                        if (mList.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            eb.mSend.setVisibility(View.GONE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                            eb.mSend.setVisibility(View.VISIBLE);
                        }
                        // Stops whichever spinner started this load: page 1 is a header refresh or
                        // the first load, higher pages are footer loads.
                        if (currentPage == 1) {
                            mAbPullToRefreshView.onHeaderRefreshFinish();
                        } else {
                            mAbPullToRefreshView.onFooterLoadFinish();
                        }

                        // Example with totalPage 3: after page 1 or 2, load-more stays on; after
                        // page 3, 3 >= 3 turns it off and hides the footer.
                        if (currentPage >= totalPage) {
                            mAbPullToRefreshView.setLoadMoreEnable(false);
                            mAbPullToRefreshView.getFooterView().hide();
                        } else {
                            mAbPullToRefreshView.setLoadMoreEnable(true);
                            mAbPullToRefreshView.getFooterView().show();
                        }
                        // Advances only after a page has loaded, so a failed page is asked for again.
                        if (isOk) {
                            currentPage++;
                        }
                    }
                });
        loder.request(true);
    }

    private void readMsg(final MsgAppointInfo appointInfo) {
        MessageReadReq req = new MessageReadReq();
        // The request is signed after all its fields are set, before it is handed to DoNetWork.
        req.userMsgId = appointInfo.getId();
        req.msgType = String.valueOf(mMessageType);
        SignGetter.setSign(req);
        DoNetWork loder = new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isOk, Object rsp) {
                if (isOk) {
                    // The item is marked read locally only after the server accepts, and before
                    // navigating away.
                    appointInfo.setIsRead("1");
                    mAdapter.notifyDataSetChanged();

                    Intent intent = new Intent();

                    // 预约信息
                    if (mMessageType == 3) {
                        if (appointInfo.getBusiness() != null) {
                            // The business id must be numeric text, because it is parsed with
                            // Integer.parseInt.
                            intent.putExtra("businessId", Integer.parseInt(appointInfo.getBusiness().getId()));
                            // isReceive is true only when the business type is exactly "1"; any
                            // other type, including null, gives false.
                            if ("1".equals(appointInfo.getBusiness().getType())) {
                                intent.putExtra("isReceive", true);
                            } else {
                                intent.putExtra("isReceive", false);
                            }
                            intent.putExtra("isMessage", true);
                            intent.setClass(getApplicationContext(),
                                    AppoinInformationActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else {
                            Tools.showToast("预约错误", getApplicationContext());
                        }
                    } else if (mMessageType == 51) {
                        // 会议通知的直接跳转
                        if (TextUtils.isEmpty(appointInfo.getSalaryId())) {
                            return ;
                        }
                        // For meeting notices, the salaryId field holds JSON whose id is the
                        // meeting id. An empty value returns early, and types other than 3 and 51
                        // are only marked read.
                        SalaryId id = new Gson().fromJson(appointInfo.getSalaryId(),SalaryId.class);
                        if (id != null) {
                            toMeetingDetail(id.getId());
                        }
                    }
                }
            }
                });
        loder.request(true);
    }

    /**
     * 跳转到会议详情
     */
    private void toMeetingDetail(String id) {

        // Fetches the full meeting first and passes the result to the detail screen under
        // "MeetingBean"; nothing opens if the fetch fails.
        MeetingDetailReq req = new MeetingDetailReq();
        req.meetingId = id;
        DoNetWork loder = new DoNetWork(
                this, mHttpConfig, MeetingNoticeResponseBean.class, req,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean isOk, Object rsp) {
                        if (isOk) {
                            MeetingNoticeResponseBean bean = (MeetingNoticeResponseBean) rsp;
                            Intent intent = new Intent();
                            intent.setClass(AppointmentMessageActivity.this,
                                    MeetingDetailActivity.class);
                            intent.putExtra("MeetingBean", bean.getResult());
                            startActivity(intent);
                        }
                    }
                });
        loder.request();
    }

    /**
     * 删除预约通知
     */
    private void delAppointReq(final MsgAppointInfo info) {
        // Deletion is signed and sent for this one message id and the current type.
        MessageDeleteReq req = new MessageDeleteReq();
        req.userMsgId = info.getId();
        req.msgType = String.valueOf(mMessageType);
        SignGetter.setSign(req);
        DoNetWork loder = new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isOk, Object rsp) {
                        if (isOk) {
                            EmptyBean bean = (EmptyBean) rsp;
                            Tools.showToast(bean.getMsg(),
                                    AppointmentMessageActivity.this);
                            // The item is removed from the shared list by equals, and the server's
                            // msg is shown as a toast.
                            mList.remove(info);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        loder.request(true);
    }

    /**
     * 更新全部数据状态为已读
     */
    private void readAll() {
        // Marks every message of this notice type as read on the server with one signed request.
        MessageReadAllReq req = new MessageReadAllReq();
        req.noticeType = String.valueOf(mMessageType);
        SignGetter.setSign(req);
        DoNetWork loder = new DoNetWork(this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isOk, Object rsp) {
                        if (isOk) {
                            // Only items already loaded are flagged locally; later pages come from
                            // the server with their read state.
                            for (int i = 0; i < mList.size(); i++) {
                                mList.get(i).setIsRead("1");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        loder.request(true);
    }
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example with totalPage 3: after page 3 loads, currentPage becomes 4, and 4 <= 3 fails,
        // so no further request is made.
        if(currentPage <= totalPage){
            getData();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes getData fetch page 1 and clear the old items when the response
        // succeeds.
        currentPage = 1;
        getData();
    }
}
