/*
 * Shows the user's salary messages as a paged list with pull-to-refresh and load-more, and lets
 * the user open a message, delete it, or mark all as read. initView wires the listeners and then
 * starts a header refresh, which calls loadData for page 1. A footer load asks for the page after
 * indexPage. Each request's callback changes the shared modelList and then tells the adapter to
 * redraw. Opening a message waits for the server to accept the read, then caches the model and
 * starts the detail screen.
 */
package com.android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.message.adapter.SalaryMessageAdapter;
import com.android.activity.message.model.UserSalaryListBean;
import com.android.activity.message.model.UserSalaryModel;
import com.android.http.reply.GetUserSalaryMessageListReq;
import com.android.http.reply.MessageDeleteReq;
import com.android.http.reply.MessageReadAllReq;
import com.android.http.reply.MessageReadReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DataCatch;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.android.activity.message
 * @ClassName: UserSalaryMessageActivity
 * @Description: 工资消息
 */
public class UserSalaryMessageActivity extends BaseActivity {
    /**
     * Last page that returned data; a footer load asks for this plus one, so after pages 1 and 2
     * have loaded, the next request is page 3.
     */
    private int indexPage = 1;
    private AbPullToRefreshView abPullToRefreshView;
    private EduBar eb;
    private ListView lvSalary;
    private SalaryMessageAdapter simpleAdapter;
    /**
     * Number of messages asked for per request.
     */
    private int pageSize = 8;
    /**
     * Backing data shared by all callbacks: loadData clears and fills it, delete removes from it,
     * and read-all flags every entry; the adapter gets it through setList.
     */
    private List<UserSalaryModel> modelList = new ArrayList<>();
    /**
     * Sent as msgType in the read and delete requests and as noticeType in read-all.
     */
    private final String mType = "6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_usersalary_activity);
        initView();
    }

    private void initView() {
        eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_SEND, this);
        eb.setTitle("工资消息");
        eb.mSend.setText("一键已读");
        // Hidden until a successful load leaves the adapter with at least one item.
        eb.mSend.setVisibility(View.GONE);
        eb.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readAll();
            }
        });
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.message_usersalary_pullview);
        lvSalary = (ListView) findViewById(R.id.lv_message_usersalary);
        simpleAdapter = new SalaryMessageAdapter(UserSalaryMessageActivity.this);
        lvSalary
                .setAdapter(simpleAdapter);
        TextView tvEmpty = (TextView) findViewById(R.id.tv_usersalary_empty);
        lvSalary.setEmptyView(tvEmpty);

        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // A refresh always asks for page 1 with action 1, so the old list is replaced
                // instead of appended to.
                loadData(1, 1);
            }
        });

        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadData(indexPage + 1, 2);
            }
        });

        lvSalary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is only opened from readMsg's success callback; if the read request
                // fails, nothing opens.
                readMsg(modelList.get(position));
            }
        });
        lvSalary.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final UserSalaryModel info = (UserSalaryModel) simpleAdapter.getItem(position);
                // The dialog can't be dismissed by back or an outside tap; only the positive
                // button sends the delete, and the negative button does nothing.
                new AlertDialog(UserSalaryMessageActivity.this).builder().setMsg("是否删除该通知？").setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delMessageReq(info);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                // Returning true consumes the long press, so the item-click handler does not also
                // open the message.
                return true;
            }
        });

        // Triggers the header listener, so the first page loads through the same path as a manual
        // refresh.
        abPullToRefreshView.headerRefreshing();
    }

    private void readMsg(final UserSalaryModel salaryModel) {
        MessageReadReq req = new MessageReadReq();
        req.userMsgId = salaryModel.getId();
        req.msgType = mType;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    // The detail screen takes the model from this cache key and removes it, so it
                    // must be stored before startActivity; it gets the read state from before this tap.
                    DataCatch.addCatch("UserSalaryDetail",salaryModel);
                    Intent intent=new Intent(UserSalaryMessageActivity.this,UserSalaryMessageDetailActivity.class);
                    intent.putExtra("isRead", salaryModel.getIsRead());
                    // The row is flagged read locally so the list shows it as read without
                    // reloading. This happens after isRead has been put in the intent.
                    salaryModel.setIsRead("1");
                    simpleAdapter.notifyDataSetChanged();
                    startActivity(intent);
                }
            }
        }).request(true);
    }

    private void delMessageReq(final UserSalaryModel salaryModel) {
        MessageDeleteReq req = new MessageDeleteReq();
        req.userMsgId = salaryModel.getId();
        req.msgType = mType;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object object) {

                if (result) {
                    // The server's message text from the reply is shown to the user as a toast.
                    EmptyBean response = (EmptyBean) object;
                    Tools.showToast(response.getMsg(), UserSalaryMessageActivity.this);

                    //删除单条通知
                    modelList.remove(salaryModel);
                    // The removal only happens after the server confirms the delete; on failure
                    // the row stays.
                    simpleAdapter.notifyDataSetChanged();
                }
            }
        }).request(true);
    }

    private void readAll() {
        MessageReadAllReq req = new MessageReadAllReq();
        req.noticeType = mType;
        SignGetter.setSign(req);
        new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    //一键已读成功 则设置所有状态为已读
                    for (int i = 0; i < modelList.size(); i++) {
                        modelList.get(i).setIsRead("1");
                    }
                    // Only local flags are changed; the list is not reloaded from the server after
                    // read-all.
                    simpleAdapter.setList(modelList);
                    simpleAdapter.notifyDataSetChanged();
                }
            }
        }).request(true);
    }

    /**
     * 获取工资消息列表
     *
     * @param pageNo 页数
     * @param action 1 下拉刷新 2 上拉加载更多
     */
    private void loadData(final int pageNo, final int action) {
        GetUserSalaryMessageListReq req = new GetUserSalaryMessageListReq();
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        new DoNetWork(this, mHttpConfig, UserSalaryListBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object object) {
                if (result) {
                    // The list is cleared only once a refresh succeeds, so a failed refresh keeps
                    // the rows already shown.
                    if (action == 1) {
                        modelList.clear();
                    }
                    UserSalaryListBean response = (UserSalaryListBean) object;
                    // A null result or null data leaves indexPage as it was and adds nothing; a
                    // refresh's cleared list is still shown, and the read-all button follows it.
                    if (response != null && response.getResult() != null && response.getResult().getData() != null) {
                        // 记录已加载的页码，供加载更多使用
                        indexPage = pageNo;
                        modelList.addAll(response.getResult().getData());
                    }
                    simpleAdapter.setList(modelList);
                    simpleAdapter.notifyDataSetChanged();
                    // The read-all button is shown only while the list has at least one row.
                    if (simpleAdapter.getCount() > 0) {
                        eb.mSend.setVisibility(View.VISIBLE);
                    } else {
                        eb.mSend.setVisibility(View.GONE);
                    }
                }

                //刷新结束
                if (action == 1) {
                    // The refresh or load indicator is closed whether or not the request
                    // succeeded, so a failure does not leave it spinning.
                    abPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    abPullToRefreshView.onFooterLoadFinish();
                }
            }
        }).request(false);
    }
}
