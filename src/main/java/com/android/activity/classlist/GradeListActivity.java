/*
 * Shows the grade list in a pull-to-refresh scroll view and opens the class list for a tapped
 * grade. mList is the single list the adapter reads. getGradeClassData refills it in place and
 * notifies the adapter, with a progress dialog on the first load and silently on each pull-down.
 * The class callbacks open the member list, the class group chat or the class culture page for a
 * ClassInfoModel, and each one ignores a null model or an empty class id.
 */
package com.android.activity.classlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.activity.classlist.adapter.ClassListAdapter;
import com.android.activity.classlist.adapter.GradeListAdapter;
import com.android.activity.classlist.model.ClassInfoModel;
import com.android.activity.im.activity.ChatActivity;
import com.android.app.EbmApplication;
import com.android.http.reply.GetGradeReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.hyphenate.easeui.domain.ImGroup;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.grade_list_activity)
public class GradeListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, ClassListAdapter.OnClassItemListener {
    private EduBar mEduBar;
    private UnScrollListView mListView;
    private AbPullToRefreshView mPullToRefreshView;
    /**
     * Shared with mAdapter by reference. It is final and only cleared and refilled, never
     * replaced, so the adapter always sees the current data.
     */
    private final List<GradeClass> mList = new ArrayList<>();
    private GradeListAdapter mAdapter;

    @Override
    public void initBaseView() {
        super.initBaseView();
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle("年级");
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));
        mEduBar.hideGrayLine();


        mListView = (UnScrollListView) getView(R.id.listview);
        mListView.setEmptyView(getView(R.id.empty_view));
        mAdapter = new GradeListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        // Load-more is off, so the view only ever calls onHeaderRefresh.
        mPullToRefreshView.setLoadMoreEnable(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        ScrollView scrollView = (ScrollView) getView(R.id.scroll_view);
        Tools.disableAutoScrollToBottom(scrollView);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        setListener();
        getGradeClassData(true);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // A null item or a failed cast throws inside the try, so the tap simply does
                    // nothing.
                    GradeClass gradeClass = (GradeClass) mListView.getItemAtPosition(i);
                    Intent intent = new Intent(GradeListActivity.this, ClassListActivity.class);
                    intent.putExtra("grade_id", gradeClass.getGradeId());
                    // The grade name is sent with 级 appended: a grade name of 2016 arrives as
                    // 2016级.
                    intent.putExtra("grade_name", gradeClass.getGradeName() + "级");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getGradeClassData(boolean isShow) {
        GetGradeReq reqInfo = new GetGradeReq();
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, GradeResult.class, reqInfo, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    try {
                        GradeResult result = (GradeResult) object;
                        // The cast runs before clear, but result.getResult() and addAll run after
                        // it. If either throws on a null value, the list ends up empty and the
                        // empty view shows instead of stale rows.
                        mList.clear();
                        mList.addAll(result.getResult().getGradeList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Runs on success and failure alike, so the pull-down header always stops.
                mPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        // isShow is true only for the first load from initBaseData; onHeaderRefresh passes false.
        doNetWork.request(isShow);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        getGradeClassData(false);
    }

    @Override
    public void onMemberClick(ClassInfoModel classInfoModel, boolean isAdmin) {
        // The same guard appears in all three class callbacks: without a class id there is nothing
        // to open.
        if (classInfoModel == null || TextUtils.isEmpty(classInfoModel.getClassId()))
            return;
        Intent intent = new Intent(this, ClassMemberActivity.class);
        intent.putExtra("contacts_type", 1);
        intent.putExtra("id", classInfoModel.getClassId());
        intent.putExtra("title", classInfoModel.getClassName());
        intent.putExtra("is_master", isAdmin);
        startActivity(intent);
    }

    @Override
    public void onChatClick(ClassInfoModel classInfoModel, boolean isAdmin) {
        if (classInfoModel == null || TextUtils.isEmpty(classInfoModel.getClassId()))
            return;
        try {
            // Looks up the locally stored chat group whose groupId equals the class id and whose
            // contactsType is class. If no row matches and null comes back, the
            // NullPointerException on getGroupId lands in the catch, which shows a group-not-found
            // toast.
            ImGroup imGroup = EbmApplication.getInstance().getDbManager()
                    .selector(ImGroup.class).where("groupId", "=", classInfoModel.getClassId())
                    .and("contactsType", "=", "class")
                    .findFirst();
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", imGroup.getGroupId());
            intent.putExtra("chatType", 2);
            startActivity(intent);
        } catch (Exception e) {
            Tools.showToast("找不到群组", getApplicationContext());
            e.printStackTrace();
        }
    }

    @Override
    public void onCultureClick(ClassInfoModel classInfoModel, boolean isAdmin) {
        if (classInfoModel == null || TextUtils.isEmpty(classInfoModel.getClassId()))
            return;
        Intent intent = new Intent(this, ClassCultureActivity.class);
        intent.putExtra("class_name", classInfoModel.getClassName());
        intent.putExtra("class_id", classInfoModel.getClassId());
        intent.putExtra("is_master", isAdmin);
        startActivity(intent);
    }
}
