/*
 * Shows the teacher's grade list in the same scrolling, pull-to-refresh layout used for classes.
 * `getGradeClassData` sends a `GetGradeReq` and refills the list shared with `GradeListAdapter`.
 * It runs from `initBaseData`, `onResume`, a pull-down and `updateMsgCount`. Tapping a grade row
 * opens the class list for that grade. The class-item callbacks open member, chat or culture
 * screens. For chat, the group id is looked up in the local database.
 */
package com.android.activity.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.activity.classlist.ClassCultureActivity;
import com.android.activity.classlist.ClassListActivity;
import com.android.activity.classlist.ClassMemberActivity;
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

/**
 * 老师的年级列表
 */
@ContentViewInject(ContentViewId = R.layout.class_list_activity)
public class GradeFragment extends BaseTabHostFragment implements AbPullToRefreshView.OnHeaderRefreshListener, ClassListAdapter.OnClassItemListener {
    /**
     * Shared with `GradeListAdapter` and changed only in place, so the adapter always reads the
     * current grades.
     */
    private final List<GradeClass> mList = new ArrayList<>();
    private EduBar mEduBar;
    private UnScrollListView mListView;
    private AbPullToRefreshView mPullToRefreshView;
    private GradeListAdapter mAdapter;

    @Override
    protected void initBaseView() {
        super.initBaseView();
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, getActivity(), getView(R.id.header_layout));
        mEduBar.setTitle("年级");
        mEduBar.setTitleColor(getResources().getColor(R.color.black));
        mEduBar.mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow_black));

        mEduBar.hideGrayLine();

        mListView = (UnScrollListView) getView(R.id.listview);
        mListView.setEmptyView(getView(R.id.empty_view));

        mAdapter = new GradeListAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);

        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setLoadMoreEnable(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        //不自动滑倒listview底部
        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scroll_view));
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        setListener();
        getGradeClassData(true);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any failure here, such as a null row or a cast error, is caught and printed,
                    // so the tap simply does nothing.
                    GradeClass info = (GradeClass) mListView.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), ClassListActivity.class);
                    intent.putExtra("grade_id", info.getGradeId());
                    // The grade name gets `级` appended; for example, a name of "2019" is passed as
                    // "2019级".
                    intent.putExtra("grade_name", info.getGradeName() + "级");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getGradeClassData(boolean bShowDlg) {
        GetGradeReq req = new GetGradeReq();

        DoNetWork work = new DoNetWork(getActivity(),mHttpConfig , GradeResult.class,req
                , new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {

                    // The cast happens before `clear`. If it fails, old rows stay. A null result
                    // or grade list throws after `clear` has run, leaving the list empty, unlike
                    // `ClassFragment`, which keeps old rows.
                    try {

                        GradeResult nResult = (GradeResult) obj;
                        mList.clear();
                        mList.addAll(nResult.getResult().getGradeList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The adapter is notified even when parsing threw, so the screen reflects
                    // whatever `mList` now holds.
                    mAdapter.notifyDataSetChanged();
                }
                // Runs on success and failure alike, so the pull header always stops refreshing.
                mPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        work.request(bShowDlg);

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullToRefreshView) {
        getGradeClassData(false);
    }

    @Override
    public void onMemberClick(ClassInfoModel model, boolean masterOrNot) {
        // Same launch as in `ClassFragment`, but no `class_id` preference is written.
        if (null != model && !TextUtils.isEmpty(model.getClassId())) {
            Intent intent = new Intent(getActivity(), ClassMemberActivity.class);
            intent.putExtra("contacts_type", 1);
            intent.putExtra("id", model.getClassId());
            intent.putExtra("title", model.getClassName());
            intent.putExtra("is_master", masterOrNot);
            startActivity(intent);
        }
    }

    @Override
    public void onChatClick(ClassInfoModel model, boolean masterOrNot) {
        if (null != model && !TextUtils.isEmpty(model.getClassId())) {
            try {
                // Finds the first stored IM group whose `groupId` equals this class id and whose
                // `contactsType` is `class`. The chat gets that row's group id. A failed lookup or
                // a missing row ends in the catch below.
                ImGroup imGroup = EbmApplication.getInstance().getDbManager().selector(ImGroup.class).where("groupId", "=", model.getClassId()).and("contactsType", "=", "class").findFirst();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", imGroup.getGroupId());
                intent.putExtra("chatType", 2);
                startActivity(intent);
            } catch (Exception e) {
                // The toast uses the application context rather than the activity.
                Tools.showToast("找不到群组", getContext().getApplicationContext());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCultureClick(ClassInfoModel model, boolean masterOrNot) {
        if (null != model && !TextUtils.isEmpty(model.getClassId())) {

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
            // Each resume reloads the grades with the dialog flag. Exceptions are printed, not
            // rethrown.
            getGradeClassData(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMsgCount() {
        // Ignored before `onActivityCreated` finishes. After that, a refresh goes through
        // `onResume`, which reloads the grades.
        if (isActivityCreated) {
            onResume();
        }
    }

    @Override
    public void fetchData() {

    }
}
