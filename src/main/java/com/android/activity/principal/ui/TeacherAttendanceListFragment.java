/*
 * Shows a paged, name-searchable list of teachers' attendance records for a status and period
 * fixed by the fragment arguments, and opens a detail screen for a tapped teacher. initBaseView
 * maps the status code to a label and the title to a period type, then wires the tap and search
 * handlers and the adapter. initBaseData loads page 1 and afterwards attaches the pull-down and
 * footer listeners. getData builds every request from the shared fields, and its reply replaces
 * the shared list on page 1 or appends to it.
 */
package com.android.activity.principal.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.principal.adapter.TeacherAttendanceListAdapter;
import com.android.bean.TeacherAttendanceListBean;
import com.android.bean.TeacherAttendanceListlInfoBean;
import com.android.http.reply.TeacherAttendanceListReq;
import com.android.org.pingyin.TeacherDetailPinyinComparator;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.AutoHeightListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师考勤统计通讯录展示
 */
@ContentViewInject(ContentViewId = R.layout.activity_teacher_attendance_list)
public class TeacherAttendanceListFragment extends BaseFragment {

    private AutoHeightListView listview;

    private TeacherAttendanceListAdapter mDetailsAdapter;
    private TextView tvStatusNum;
    /**
     * status is the code sent with each request; statu is its label, used in the head-count line.
     */
    private String status, statu;

    private Activity mActivity;

    private EditText etPersonnelSearch;

    private AbPullToRefreshView pullRefresh;

    private String title, type;// 年月日

    private String beginTime, endTime;

    private int page = 1;
    private List<TeacherAttendanceListlInfoBean> list = new ArrayList<TeacherAttendanceListlInfoBean>();
    private TeacherDetailPinyinComparator mTeacherComparator = new TeacherDetailPinyinComparator();

    private String userName; // 搜索关键词

    @Override
    protected void initBaseView() {
        mActivity = getActivity();
        Bundle bundle = getArguments();

        // The arguments must hold "status" and "title", since a switch on a null String throws;
        // any other code, for example "7", gets the label 正常 while the request still sends the
        // code itself.
        status = bundle.getString("status");
        switch (status) {
            case "1":
                statu = "正常";
                break;
            case "2":
                statu = "迟到";
                break;
            case "3":
                statu = "早退";
                break;
            case "4":
                statu = "未打卡";
                break;
            case "5":
                statu = "请假";
                break;
            case "6":
                statu = "外勤";
                break;
            default:
                statu = "正常";
                break;
        }

        title = bundle.getString("title");
        switch (title) {
            case "本日":
                type = "1";
                break;
            case "本周":
                type = "2";
                break;

            case "本月":
                type = "3";
                break;
            case "本学期":
                type = "4";
                break;
            default:
                // 自定义时间段，标题形如 "开始至结束"
                type = "5";
                // For a title "A至B", endTime becomes "B" and beginTime "A"; a title without 至
                // makes the substring call below throw.
                endTime = title.substring(title.indexOf("至") + 1,
                        title.length());
                beginTime = title.substring(0, title.indexOf("至"));
                break;
        }

        listview = (AutoHeightListView) getView(R.id.listview);
        tvStatusNum = (TextView) getView(R.id.tv_status_num);
        etPersonnelSearch = (EditText) getView(R.id.et_personnel_search);
        pullRefresh = (AbPullToRefreshView) getView(R.id.pull_refresh);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Object obj = listview.getItemAtPosition(position);
                if (obj instanceof TeacherAttendanceListlInfoBean) {
                    TeacherAttendanceListlInfoBean atb = (TeacherAttendanceListlInfoBean) obj;
                    // Daily detail gets only title, status and user; other periods also pass the
                    // name, the department and begin/end, which stay null unless type is "5".
                    if ("1".equals(type)) {// 本日考勤
                        Intent intent = new Intent(mActivity,
                                TodayAttendanceDetailActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("status", status);
                        intent.putExtra("userId", atb.getUserId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity,
                                OtherAttendanceDetailActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("status", status);
                        intent.putExtra("username", atb.getUserName());
                        intent.putExtra("userId", atb.getUserId());
                        intent.putExtra("deptId", atb.getDeptId());
                        intent.putExtra("begin", beginTime);
                        intent.putExtra("end", endTime);
                        startActivity(intent);
                    }
                }
            }
        });

        etPersonnelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every keystroke restarts at page 1 with the new text; an empty box leaves
                // userName empty, which getData does not send.
                userName = s.toString();
                page = 1;
                getData();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        mDetailsAdapter = new TeacherAttendanceListAdapter(getActivity(), list);
        listview.setAdapter(mDetailsAdapter);
    }

    @Override
    protected void initBaseData() {
        getData();

        // Attached after the first request; a footer load moves page forward before requesting,
        // and a failed request moves it back.
        pullRefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                page++;
                getData();
            }
        });

        pullRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                page = 1;
                getData();
            }
        });

    }

    /**
     * Each request asks for 10 rows starting at page and is always sent with request(true).
     */
    private void getData() {
        TeacherAttendanceListReq tatReq = new TeacherAttendanceListReq();// 老师出勤记录

        tatReq.status = status;
        tatReq.type = type;

        // Begin and end are sent only for the custom range type "5".
        if ("5".equals(type)) {
            tatReq.begin = beginTime;
            tatReq.end = endTime;
        }

        if (userName != null && !userName.isEmpty()) {
            tatReq.userName = userName;
        }

        tatReq.start = page;
        tatReq.limit = 10;

        new DoNetWork(mActivity, mHttpConfig,
                TeacherAttendanceListBean.class, tatReq, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object bean) {
                if (result) {
                    TeacherAttendanceListBean abb = (TeacherAttendanceListBean) bean;

                    // Page 1 replaces the list with the reply's list (an empty one when its data is
                    // null) and later pages append to it.
                    if (page == 1) {
                        list = abb.getResult().getData();
                        if (list == null) list = new ArrayList<TeacherAttendanceListlInfoBean>();
                    } else if (abb.getResult().getData() != null) {
                        list.addAll(abb.getResult().getData());
                    }

                    mDetailsAdapter.setItems(list);
                    // With statu 早退 and a total of 3, the line reads 早退总人数3.
                    tvStatusNum.setText(statu + "总人数"
                            + abb.getResult().getTotal());
                } else if (page > 1) {
                    page--;
                }

                // Both indicators are finished after success or failure, stopping whichever
                // gesture started the request.
                pullRefresh.onHeaderRefreshFinish();
                pullRefresh.onFooterLoadFinish();
            }
        }).request(true);
    }

    private void initTeacherData(List<TeacherAttendanceListlInfoBean> list2) {
        if (list2 == null) {
            new ArrayList<TeacherAttendanceListlInfoBean>();
        }
    }

}
