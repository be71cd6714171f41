/*
 * Shows the classes of one grade in a non-scrolling list inside a ScrollView with pull-to-refresh.
 * The grade id and name arrive as extras, and the name titles the bar, falling back to a fixed
 * label when it is empty. getClassList fetches the whole list at start and again on each header
 * pull. It refills the shared mList in place so the adapter, which was built over that same list,
 * shows the new rows. Adapter row callbacks open the member list, the group chat or the class
 * culture screen for the tapped class.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.android.activity.BaseActivity;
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

@ContentViewInject(ContentViewId = R.layout.class_list_activity)
public class ClassListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,ClassListAdapter.OnClassItemListener {
    public static final String GRADE_ID = "grade_id";
    public static final String GRADE_NAME = "grade_name";
    private EduBar mEduBar;
    private UnScrollListView mListView;
    private AbPullToRefreshView mPullToRefreshView;
    /**
     * Final and shared with the adapter, so updates must clear and refill this instance rather
     * than assign a new list.
     */
    private final List<ClassInfoModel> mList = new ArrayList<ClassInfoModel>();
    private ClassListAdapter mAdapter;
    private String mGradeId;
    private String mGradeName;

    @Override
    public void initBaseView() {
        super.initBaseView();
        mGradeId = getIntent().getStringExtra(GRADE_ID);
        mGradeName = getIntent().getStringExtra(GRADE_NAME);
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle(TextUtils.isEmpty(mGradeName) ? "班级" : mGradeName);
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.hideGrayLine();
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        mListView = (UnScrollListView) getView(R.id.listview);
        mListView.setEmptyView(getView(R.id.empty_view));

        mAdapter = new ClassListAdapter(this, mList);
        mAdapter.setOnClassItemListener(this);
        mListView.setAdapter(mAdapter);

        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        // Only header refresh is used; there is no paging, and each fetch replaces the whole list.
        mPullToRefreshView.setLoadMoreEnable(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scroll_view));
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        getClassList(true);
    }

    /**
     * isFirst is passed straight to DoNetWork.request: initBaseData passes true, and a pull
     * refresh passes false.
     */
    private void getClassList(boolean isFirst) {
        NewClassInfoReq req = new NewClassInfoReq();
        req.gradeId = mGradeId;

        new DoNetWork(this, mHttpConfig, ClassInfoModelBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    final ClassInfoModelBean bean = (ClassInfoModelBean) result;
                    // A success with a null result leaves the old rows in place, though the
                    // adapter is still notified.
                    if (bean.getResult() != null) {
                        mList.clear();
                        mList.addAll(bean.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Runs on both success and failure, so the refresh header is always told the fetch
                // ended.
                mPullToRefreshView.onHeaderRefreshFinish();
            }
        }).request(isFirst);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        getClassList(false);
    }

    @Override
    public void onMemberClick(ClassInfoModel model, boolean isMaster) {
        if (model != null && !TextUtils.isEmpty(model.getClassId())) {
            // The class id is written to preferences before the member screen opens, and the value
            // stays there after this activity ends.
            SharedPreferencesUtil.getInstance().putString("class_id", model.getClassId());
            Intent intent = new Intent(this, ClassMemberActivity.class);
            // contacts_type 1 makes ClassMemberActivity treat the list as class contacts, so it
            // requests members by this class id.
            intent.putExtra("contacts_type", 1);
            intent.putExtra("id", model.getClassId());
            intent.putExtra("title", model.getClassName());
            intent.putExtra("is_master", isMaster);
            startActivity(intent);
        }
    }

    @Override
    public void onChatClick(ClassInfoModel model, boolean isMaster) {
        // A class without a group id is ignored, and the tap does nothing.
        if (model != null && !TextUtils.isEmpty(model.getGroupId())) {
            //跳转到IM聊天界面
            try {
                // Any exception while building or starting the chat intent is caught below and
                // shown as a group-not-found toast.
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("userId", model.getGroupId());
                chatIntent.putExtra("chatType", 2);
                startActivity(chatIntent);
            } catch (Exception e) {
                Tools.showToast("找不到群组", getApplicationContext());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCultureClick(ClassInfoModel model, boolean isMaster) {
        // Same id check as onMemberClick; the class id goes into preferences and into the class_id
        // extra.
        if (model != null && !TextUtils.isEmpty(model.getClassId())) {
            SharedPreferencesUtil.getInstance().putString("class_id", model.getClassId());
            Intent intent = new Intent(this, ClassCultureActivity.class);
            intent.putExtra("class_name", model.getClassName());
            intent.putExtra("class_id", model.getClassId());
            intent.putExtra("is_master", isMaster);
            startActivity(intent);
        }
    }
}
