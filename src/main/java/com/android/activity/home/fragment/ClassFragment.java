/*
 * Shows a list of classes fetched from the server inside a scroll view with a pull-down header.
 * `getClassList` sends a `NewClassInfoReq` through `DoNetWork` and refills the list that the
 * adapter reads. It runs from `initBaseData`, `onResume`, a pull-down and `updateMsgCount`. The
 * adapter reports taps on an item's member, chat or culture entry. Each tap opens the matching
 * screen with the selected class's details as extras.
 */
package com.android.activity.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.android.activity.classlist.ClassCultureActivity;
import com.android.activity.classlist.ClassMemberActivity;
import com.android.activity.classlist.adapter.ClassListAdapter;
import com.android.activity.classlist.model.ClassInfoModel;
import com.android.activity.classlist.model.ClassInfoModelBean;
import com.android.activity.im.activity.ChatActivity;
import com.android.http.reply.NewClassInfoReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师的班级文件
 */
@ContentViewInject(ContentViewId = R.layout.class_list_activity)
public class ClassFragment extends BaseTabHostFragment implements AbPullToRefreshView.OnHeaderRefreshListener, ClassListAdapter.OnClassItemListener {
    /**
     * The same instance is handed to `ClassListAdapter`. It is only ever cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing current rows.
     */
    private final List<ClassInfoModel> mList = new ArrayList<>();
    private EduBar mEduBar;
    private UnScrollListView mListView;
    private AbPullToRefreshView mPullToRefreshView;
    private ClassListAdapter mAdapter;

    @Override
    protected void initBaseView() {
        super.initBaseView();

        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, getActivity(), getView(R.id.header_layout));
        mEduBar.setTitle("班级");
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.hideGrayLine();
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));

        mListView = (UnScrollListView) getView(R.id.listview);
        // The empty view stays visible while the adapter has no rows, for example before the first
        // response or when the server returns none.
        mListView.setEmptyView(getView(R.id.empty_view));

        mAdapter = new ClassListAdapter(getContext(), mList);
        mAdapter.setOnClassItemListener(this);

        mListView.setAdapter(mAdapter);


        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        // Only header refresh is enabled, because each request reloads the whole list.
        mPullToRefreshView.setLoadMoreEnable(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        //不自动滑倒listview底部
        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scroll_view));
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();

        getClassList(true);
    }

    /**
     * `bShowDlg` goes straight to `DoNetWork.request`. Initial and resume loads pass true;
     * pull-down passes false.
     */
    private void getClassList(boolean bShowDlg) {
        NewClassInfoReq req = new NewClassInfoReq();
        DoNetWork work = new DoNetWork(getActivity(),mHttpConfig , ClassInfoModelBean.class,req
                , new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    ClassInfoModelBean bean = (ClassInfoModelBean) obj;
                    // A successful response with a null result keeps the previous rows. The
                    // adapter is still notified.
                    if(null != bean.getResult()) {
                        mList.clear();
                        mList.addAll(bean.getResult());

                    }
                    mAdapter.notifyDataSetChanged();
                }

                // This sits outside the success branch, so the pull header is finished even when
                // the request fails.
                mPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        work.request(bShowDlg);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullToRefreshView) {
        getClassList(false);
    }

    @Override
    public void onMemberClick(ClassInfoModel model, boolean masterOrNot) {
        if (null != model && !TextUtils.isEmpty(model.getClassId())) {
            // Stores the selected class id under `class_id`, overwriting any earlier selection,
            // before opening the member screen.
            SharedPreferencesUtil.getInstance().putString("class_id", model.getClassId());

            Intent intent = new Intent(getActivity(), ClassMemberActivity.class);
            // Extras are `contacts_type` 1, the class id as `id`, the class name as `title`, and
            // the master flag supplied by the adapter.
            intent.putExtra("contacts_type", 1);
            intent.putExtra("id", model.getClassId());
            intent.putExtra("title", model.getClassName());
            intent.putExtra("is_master", masterOrNot);
            startActivity(intent);
        }
    }

    @Override
    public void onChatClick(ClassInfoModel model, boolean masterOrNot) {
        // Chat is keyed by the model's group id, not its class id. A model without a group id
        // ignores the tap.
        if (null != model && !TextUtils.isEmpty(model.getGroupId())) {
            // Any exception while building or starting the chat screen is turned into a toast
            // instead of a crash.
            try {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", model.getGroupId());
                intent.putExtra("chatType", 2);
                startActivity(intent);
            } catch (Exception e) {
                Tools.showToast("找不到群组", getActivity());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCultureClick(ClassInfoModel model, boolean masterOrNot) {
        if (null != model && !TextUtils.isEmpty(model.getClassId())) {
            // The culture screen gets the same `class_id` preference write as the member screen,
            // plus name, id and master flag extras.
            SharedPreferencesUtil.getInstance().putString("class_id", model.getClassId());

            Intent intent = new Intent(getActivity(), ClassCultureActivity.class);
            intent.putExtra("class_name", model.getClassName());
            intent.putExtra("class_id", model.getClassId());
            intent.putExtra("is_master", masterOrNot);
            startActivity(intent);
        }
    }

    private void jump(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Every resume reloads the list with the dialog flag set. The `try` keeps a failure
            // here from escaping the lifecycle callback.
            getClassList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMsgCount() {
        // Skipped until `onActivityCreated` has completed. After that, a refresh reuses
        // `onResume`, which reloads the list.
        if (isActivityCreated) {
            onResume();
        }
    }

    @Override
    public void fetchData() {

    }
}
