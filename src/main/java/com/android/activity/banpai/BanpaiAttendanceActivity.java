/*
 * Shows one class's attendance records as a paged list, with a drop-down popup on the title for
 * switching class. initBaseView builds the views and the popup, and initBaseData picks the class
 * source. Headmasters get every class the server returns; other users get one class rebuilt from a
 * stored JSON record. Both paths set mCurrentClass and load page 1. currentPage, maxPage and mList
 * are shared by the pull-to-refresh callbacks, the class popup and the network callback: a header
 * refresh or a class switch restarts at page 1, and a footer load moves ahead while pages remain.
 * Tapping a row opens the detail screen with that row encoded as JSON.
 */
package com.android.activity.banpai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.ClassInfo;
import com.android.activity.attendance.model.GradeClass;
import com.android.activity.attendance.model.GradeResult;
import com.android.activity.banpai.adapter.BanpaiAttendanceListAdapter;
import com.android.activity.banpai.adapter.ChooseClassAdapter;
import com.android.activity.banpai.model.BanPaiClassInfo;
import com.android.activity.banpai.model.BanpaiAttendanceListBean;
import com.android.activity.banpai.model.BanpaiAttendanceListItem;
import com.android.http.reply.GetGradeReq;
import com.android.http.request.GetBanpaiAttendanceListReq;
import com.android.model.login.ClassListInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both listeners of the pull view, which initBaseView registers. A header pull reloads
 * page 1, and a footer pull asks for the next page.
 */
@ContentViewInject(ContentViewId = R.layout.activity_banpai_attendance)
public class BanpaiAttendanceActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private AbPullToRefreshView mPullToRefreshView;
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private ListView mListView;

    /**
     * The adapter is given this same list, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    private final List<BanpaiAttendanceListItem> mList = new ArrayList<BanpaiAttendanceListItem>();
    private BanpaiAttendanceListAdapter mAdapter;
    /**
     * Page size sent as the request limit; currentPage starts at 1, goes up by one per footer
     * load and back by one when that load fails.
     */
    private final int LIMIT_SIZE = 10;
    private int currentPage = 1;
    /**
     * Replaced by the page count of each successful response. It stays 0 until then, so a footer
     * pull before any data arrives only shows the "all loaded" toast.
     */
    private int maxPage;
    private ListView mLvClass;
    private ChooseClassAdapter mClassAdapter;
    private PopupWindow pw;
    /**
     * Shared with ChooseClassAdapter in the popup. The headmaster path refills it from the server,
     * and the other path adds its single class.
     */
    private final List<BanPaiClassInfo> mClassList = new ArrayList<BanPaiClassInfo>();
    /**
     * Always one of the entries in mClassList. It stays null until a class is known.
     */
    private BanPaiClassInfo mCurrentClass;

    @Override
    public void initBaseView() {
        super.initBaseView();
        mIbBack = (ImageButton) getView(R.id.header_back);
        mTvTitle = (TextView) getView(R.id.tv_title);
        mListView = (ListView) getView(R.id.listview);
        // The empty layout shows whenever the adapter holds no rows.
        mListView.setEmptyView(getView(R.id.empty_layout));
        mPullToRefreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);

        // Must run before any class-list response arrives, because getClassList's callback calls
        // notifyDataSetChanged on mClassAdapter, which is created here.
        initClassWindow();
        mAdapter = new BanpaiAttendanceListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        Tools.disableAutoScrollToBottom((ScrollView) getView(R.id.scrollview));
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        setLisener();
        // Headmasters choose among all classes from the server; other users are limited to the
        // class stored under "leader_class_info_db".
        if (app.isHeadmaster()) {
            getClassList();
        } else {//老师
            // Gson returns null for a missing stored value, and any parse exception is only
            // printed. In both cases mCurrentClass stays null and no list is requested.
            try {
                String claaInfo = SharedPreUtil.getStringShared("leader_class_info_db", getApplicationContext());
                ClassListInfo classListInfo = new Gson().fromJson(claaInfo, ClassListInfo.class);
                if (classListInfo != null) {
                    mCurrentClass = new BanPaiClassInfo();
                    // BanPaiClassInfo holds the grade id as a string, so the stored grade is
                    // converted with String.valueOf.
                    mCurrentClass.setGradeId(String.valueOf(classListInfo.getGrade()));
                    mCurrentClass.setClassId(classListInfo.getId());
                    mCurrentClass.setClassName(classListInfo.getName());
                    // With a single entry, the popup offers only this class.
                    mClassList.add(mCurrentClass);

                    mCurrentClass.setSelect(true);
                    mTvTitle.setText(mCurrentClass.getClassName());
                    getAttdanceList(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setLisener() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title stays selected while the popup is open; the popup's dismiss listener
                // clears it.
                mTvTitle.setSelected(true);
                showClassWindow();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row is read from the ListView and sent as JSON under "data", which
                    // BanpaiAttendanceDetailActivity parses back into the same type. A failure
                    // only shows a toast.
                    BanpaiAttendanceListItem item = (BanpaiAttendanceListItem) mListView.getItemAtPosition(position);
                    Intent intent = new Intent(BanpaiAttendanceActivity.this, BanpaiAttendanceDetailActivity.class);
                    intent.putExtra("data", new Gson().toJson(item));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showToast("数据异常", getApplicationContext());
                }
            }
        });
    }

    private void getAttdanceList(boolean showDialog) {
        GetBanpaiAttendanceListReq req = new GetBanpaiAttendanceListReq();
        // Records which page this request was for, so the callback can tell whether currentPage
        // has moved on by the time the reply arrives.
        final int requestPage = currentPage;
        // Without a current class the request goes out with none of these fields set.
        if (mCurrentClass != null) {
            req.userType = "3";
            req.gradeId = mCurrentClass.getGradeId();
            req.classId = mCurrentClass.getClassId();
            // start carries the page number rather than a row offset: page 3 sends start=3 with
            // limit=10.
            req.start = currentPage;
            req.limit = LIMIT_SIZE;
        }
        new DoNetWork(this, mHttpConfig, BanpaiAttendanceListBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj) {
                        if (isSuccess) {
                            try {
                                BanpaiAttendanceListBean bean = (BanpaiAttendanceListBean) obj;
                                if (bean.getResult() != null) {
                                    // The server's page count replaces the old limit on every
                                    // successful reply.
                                    maxPage = bean.getResult().getPageCount();
                                    // Page 1 replaces the rows already shown and later pages
                                    // append to them. The check reads currentPage at reply time.
                                    if (currentPage == 1) {
                                        mList.clear();
                                    }
                                    if (bean.getResult().getData() != null) {
                                        mList.addAll(bean.getResult().getData());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (currentPage == requestPage && requestPage > 1) {
                            // A failed later page is requested again by the next footer load.
                            currentPage = requestPage - 1;
                        }
                        // These run after both success and failure, so whichever indicator started
                        // the request, header or footer, is always stopped.
                        mAdapter.notifyDataSetChanged();
                        mPullToRefreshView.onHeaderRefreshFinish();
                        mPullToRefreshView.onFooterLoadFinish();
                    }
                }).request(showDialog, "获取考勤信息");
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        currentPage = 1;
        getAttdanceList(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: with maxPage 3, a pull at page 2 loads page 3, and a pull at page 3 only shows
        // the toast.
        if (currentPage < maxPage) {
            currentPage++;
            getAttdanceList(false);
        } else {
            Tools.showToast("已加载全部数据", getApplicationContext());
            // No request is sent on this branch, so the footer indicator has to be closed here.
            mPullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        GetGradeReq req = new GetGradeReq();
        new DoNetWork(this, mHttpConfig, GradeResult.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj) {
                        if (isSuccess) {
                            GradeResult result = (GradeResult) obj;
                            if (result.getResult() != null) {
                                if (result.getResult().getGradeList() != null) {
                                    // The list is cleared only when a grade list came back. A
                                    // failed reply keeps the previous entries.
                                    mClassList.clear();
                                    // Grades are flattened into one class list, and each class
                                    // takes its grade's id. Null grades, null class lists and null
                                    // classes are skipped.
                                    for (GradeClass gradeClass : result.getResult().getGradeList()) {
                                        if (gradeClass != null) {
                                            if (gradeClass.getClassList() != null) {
                                                for (ClassInfo classInfo : gradeClass.getClassList()) {
                                                    if (classInfo != null) {
                                                        BanPaiClassInfo mClassInfo = new BanPaiClassInfo();
                                                        mClassInfo.setGradeId(gradeClass.getGradeId());
                                                        mClassInfo.setClassId(classInfo.getClassId());
                                                        mClassInfo.setClassName(classInfo.getClassName());
                                                        mClassList.add(mClassInfo);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // This also runs after a failed reply. If entries remain, the first one
                        // becomes current and its list is fetched. An empty list leaves the title
                        // and the records untouched.
                        if (mClassList.size() > 0) {
                            mCurrentClass = mClassList.get(0);
                            if (mCurrentClass != null) {
                                mCurrentClass.setSelect(true);
                                mTvTitle.setText(mCurrentClass.getClassName());
                                getAttdanceList(true);
                            }
                        }
                        mClassAdapter.notifyDataSetChanged();
                    }
                }).request("获取班级列表");
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    private void initClassWindow() {
        // The popup, its list and its click handler are built only once. The settings below are
        // reapplied on every call.
        if (pw == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            @SuppressLint("RtlHardcoded") View contentView = mLayoutInflater.inflate(
                    R.layout.pw_class_list, null);
            // Created focusable, so the popup takes key and touch focus while it is shown.
            pw = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, true);
            mLvClass = (ListView) contentView.findViewById(R.id.lv_class);
            mClassAdapter = new ChooseClassAdapter(this, mClassList);
            mLvClass.setAdapter(mClassAdapter);
            mLvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        if (pw.isShowing()) {
                            pw.dismiss();
                        }
                        // Exactly the tapped entry is marked selected and the rest are cleared.
                        // Picking the class that is already current still reloads its list.
                        for (int i = 0; i < mClassList.size(); i++) {
                            BanPaiClassInfo classInfo = mClassList.get(i);
                            if (classInfo != null) {
                                if (i == position) {
                                    classInfo.setSelect(true);
                                    mTvTitle.setText(classInfo.getClassName());
                                    mCurrentClass = classInfo;
                                } else {
                                    classInfo.setSelect(false);
                                }
                            }
                        }
                        mClassAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 切换班级后从第一页重新加载
                    currentPage = 1;
                    getAttdanceList(true);
                }
            });
        }
        // A background is set together with outside touch, so a tap outside the popup dismisses
        // it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // Reverses the selected state that the title click sets.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvTitle.setSelected(false);
            }
        });

        // Applies the settings changed above to the popup.
        pw.update();
    }

    private void showClassWindow() {
        if (pw != null) {
            if (!pw.isShowing()) {
                // The popup drops down under the title. A tap while it is already showing does
                // nothing.
                pw.showAsDropDown(mTvTitle);
            }
        }
    }
}
