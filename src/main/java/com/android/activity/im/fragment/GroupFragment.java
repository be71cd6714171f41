/*
 * Lists the logged-in user's group chats in a RecyclerView wrapped in a pull-to-refresh view.
 * initBaseView binds the views and listeners, and initBaseData asks the server through DoNetWork
 * for the groups of the login user's id. On success, the adapter receives the new items. Pulling
 * down reruns initBaseData, pulling up only ends the footer animation, and tapping a row opens
 * ChatActivity for that group with chatType 2.
 */
package com.android.activity.im.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.android.activity.im.activity.ChatActivity;
import com.android.activity.im.adapter.GroupAdapter;
import com.android.activity.im.bean.GroupInfoBean;
import com.android.activity.im.bean.GroupListBean;
import com.android.app.EbmApplication;
import com.android.http.reply.GetGroupReg;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.MyRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表
 *
 */

@ContentViewInject(ContentViewId = R.layout.fragment_group)
public class GroupFragment extends BaseFragment {

    private Activity mActivity;
    private AbPullToRefreshView pullRefresh;
    private RecyclerView recycler;
    private GroupAdapter groupAdapter;
    /**
     * Starts empty and is replaced by the server's result list after each successful load.
     */
    private List<GroupInfoBean> list = new ArrayList<GroupInfoBean>();
    @Override
    protected void initBaseView() {
        mActivity = getActivity();

        pullRefresh = (AbPullToRefreshView) getView(R.id.pull_refresh);
        recycler = (RecyclerView) getView(R.id.recycler);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recycler.setLayoutManager(manager);

        // The adapter starts with the empty list, and setItems later hands it each loaded result.
        groupAdapter = new GroupAdapter(getActivity(), list);
        recycler.setAdapter(groupAdapter);

        groupAdapter.setOnItemClickListener(new MyRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int postion) {
                GroupInfoBean obj = groupAdapter.getItemForPosition(postion);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", obj.getGroupId());
                intent.putExtra("chatType", 2);
                startActivity(intent);
            }
        });

        pullRefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // There is no paging, so a footer pull finishes at once without loading more.
                pullRefresh.onFooterLoadFinish();
            }
        });

        pullRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                initBaseData();
            }
        });

    }

    @Override
    protected void initBaseData() {
        GetGroupReg reg = new GetGroupReg();
        // Needs login info in EbmApplication; the request is keyed only by this user id.
        reg.userId = ((EbmApplication) mActivity.getApplication()).getLoginInfo().userId;

        new DoNetWork(mActivity, mHttpConfig, GroupListBean.class, reg, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucess, Object data) {
                if (isSucess) {
                    GroupListBean list2 = (GroupListBean) data;
                    // The field now points at the result list from the response, the same list
                    // handed to the adapter.
                    list = list2.getResult();
                    groupAdapter.setItems(list);
                }
                // Both animations end on success and on failure, so a failed load never leaves the
                // spinner running.
                pullRefresh.onFooterLoadFinish();
                pullRefresh.onHeaderRefreshFinish();
            }
        }).request("正在加载数据...");
    }

}
