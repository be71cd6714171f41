/*
 * Shows a paged, name-searchable list of teachers' attendance records for one period and one
 * chosen status, and opens a detail screen for a tapped teacher. initBaseView reads the title and
 * department from the launching intent, turns the title into a period type (plus begin and end for
 * a custom range), and wires the list, search box and pull gestures. initBaseData then builds the
 * status popup and loads page 1. Every reload goes through getData, which builds a request from
 * the shared fields and whose reply replaces or extends the shared list, with a sequence number so
 * that only the latest reply is applied.
 */
package com.android.activity.principal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.principal.adapter.TeacherAttendanceListAdapter;
import com.android.bean.TeacherAttendanceListBean;
import com.android.bean.TeacherAttendanceListlInfoBean;
import com.android.http.reply.TeacherAttendanceListReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.widget.AutoHeightListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师考勤统计，详情展示
 */
@ContentViewInject(ContentViewId = R.layout.activity_teacher_attendance_list)
public class TeacherAttendanceListActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Shows the chosen status label and opens the status popup when tapped; its text is also the
     * prefix of the head-count line.
     */
    private TextView tvType;
    private AutoHeightListView listview;
    private TeacherAttendanceListAdapter adapter;
    private TextView tvNormal, tvLate, tvEarly, tvLeave, tvOutside, tvNosign,
            tvAbsenteeism;

    /**
     * Created in initPopupwindow during initBaseData, and re-created by showPop only if it is
     * still null.
     */
    private PopupWindow pw;
    private String title;
    /**
     * "1" to "4" are the fixed periods matched from the title; "5" is a custom range that also
     * sends beginTime and endTime.
     */
    private String type;// 年月日
    private String currentDepartmentsId;
    /**
     * Set only for type "5"; otherwise both stay null and are passed to the detail screen as null.
     */
    private String beginTime, endTime;
    private String status = "1";// 1正常，2迟到，3早退，4未打卡，5请假，6外勤，7旷课

    /**
     * One-based page number sent as the request's start; page 1 replies replace the list and later
     * pages append.
     */
    private int page = 1;
    /**
     * Raised by each getData call, so a reply is applied only while its captured number still
     * equals this field.
     */
    private int requestSeq = 0;// 最近一次请求的序号
    /**
     * Page 1 replies replace this reference with the reply's own list, so the adapter is handed
     * the current list through setItems after each reply.
     */
    private List<TeacherAttendanceListlInfoBean> list = new ArrayList<TeacherAttendanceListlInfoBean>();

    private TextView tvStatusNum;

    private EditText etPersonnelSearch;
    private String userName; // 搜索关键词

    private AbPullToRefreshView refreshView;
    private Activity mActivity;

    @Override
    public void initBaseView() {
        mActivity = this;
        title = getIntent().getStringExtra("title");
        currentDepartmentsId = getIntent().getStringExtra(
                "currentDepartmentsId");

        TextView tvBack = (TextView) getView(R.id.tv_back);
        TextView tbTitle = (TextView) getView(R.id.tv_title);
        tvType = (TextView) getView(R.id.tv_type);
        tvType.setText("正常");

        tvBack.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tbTitle.setText(title);
        refreshView = (AbPullToRefreshView) getView(R.id.pull_refresh);
        listview = (AutoHeightListView) getView(R.id.listview);

        // The title must be non-null, because a switch on a null String throws
        // NullPointerException; any title other than the four fixed labels is treated as a custom
        // range.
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
                // For a title "A至B", indexOf gives 1, so endTime is "B" and beginTime is "A"; a
                // title without 至 makes indexOf return -1, and substring(0, -1) below then throws.
                endTime = title.substring(title.indexOf("至") + 1,
                        title.length());
                beginTime = title.substring(0, title.indexOf("至"));
                break;
        }
        tvStatusNum = (TextView) getView(R.id.tv_status_num);
        etPersonnelSearch = (EditText) getView(R.id.et_personnel_search);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Object obj = listview.getItemAtPosition(position);
                if (obj instanceof TeacherAttendanceListlInfoBean) {
                    TeacherAttendanceListlInfoBean atb = (TeacherAttendanceListlInfoBean) obj;
                    // Daily detail needs only the user and status; the other periods also pass the
                    // name, the department and begin/end, which are null unless type is "5".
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
                // Every keystroke, including clearing the box, starts a new page 1 request; an
                // empty box leaves userName empty, which getData leaves out of the request.
                userName = s.toString();
                page = 1;
                getData(false);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Footer load advances the page before requesting; a failed request rolls page back.
        refreshView
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        page++;
                        getData(false);
                    }
                });

        refreshView
                .setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
                    @Override
                    public void onHeaderRefresh(AbPullToRefreshView view) {
                        // Pull-down restarts at page 1 and keeps the current status, period and
                        // search text.
                        page = 1;
                        getData(false);
                    }
                });

        adapter = new TeacherAttendanceListAdapter(mActivity, list);
        listview.setAdapter(adapter);

        // The no-data view is shown while the adapter has no items.
        listview.setEmptyView(getView(R.id.tv_no_data));
    }

    @Override
    public void initBaseData() {
        // The popup is built before the first load so that the status views already exist when
        // onClick passes them to seleceView.
        initPopupwindow();
        getData(true);
    }

    private void initPopupwindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.pw_attendancelist, null);
        pw = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        tvNormal = (TextView) contentView.findViewById(R.id.tv_normal);
        tvLate = (TextView) contentView.findViewById(R.id.tv_late);
        tvEarly = (TextView) contentView.findViewById(R.id.tv_early);
        tvLeave = (TextView) contentView.findViewById(R.id.tv_leave);
        tvOutside = (TextView) contentView.findViewById(R.id.tv_outside);
        tvNosign = (TextView) contentView.findViewById(R.id.tv_nosign);
        tvAbsenteeism = (TextView) contentView.findViewById(R.id.tv_absenteeism);

        tvNormal.setOnClickListener(this);
        tvLate.setOnClickListener(this);
        tvEarly.setOnClickListener(this);
        tvLeave.setOnClickListener(this);
        tvOutside.setOnClickListener(this);
        tvNosign.setOnClickListener(this);
        tvAbsenteeism.setOnClickListener(this);

        // Focusable lets the popup take input, and a background drawable together with outside
        // touch lets a touch outside the popup dismiss it.
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
    }

    private void showPop() {
        if (pw == null) {
            initPopupwindow();
        }
        // Anchored under the status label and shifted 20 pixels down.
        pw.showAsDropDown(tvType, 0, 20);
    }

    /**
     * 设置选中文字
     */
    private void seleceView(TextView tv) {
        // All seven options are cleared first so that only the tapped option stays selected.
        tvNormal.setSelected(false);
        tvLate.setSelected(false);
        tvEarly.setSelected(false);
        tvLeave.setSelected(false);
        tvNosign.setSelected(false);
        tvOutside.setSelected(false);
        tvAbsenteeism.setSelected(false);
        tv.setSelected(true);

        // The copied label is what getData's reply later puts in front of 总人数.
        tvType.setText(tv.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_type:// 选择考勤状态
                showPop();
                break;

            // Each status option resets page to 1 before loading, so the reply replaces the list
            // instead of appending; 未打卡 sends "4" and 请假 sends "5", matching the codes on the
            // status field.
            case R.id.tv_normal:// 正常
                seleceView(tvNormal);
                pw.dismiss();
                page = 1;
                status = "1";
                getData(true);
                break;

            case R.id.tv_late:// 迟到
                seleceView(tvLate);
                pw.dismiss();
                page = 1;
                status = "2";
                getData(true);
                break;

            case R.id.tv_early:// 早退
                seleceView(tvEarly);
                pw.dismiss();
                page = 1;
                status = "3";
                getData(true);
                break;

            case R.id.tv_leave:// 请假
                seleceView(tvLeave);
                pw.dismiss();
                page = 1;
                status = "5";
                getData(true);
                break;

            case R.id.tv_outside:// 外勤
                seleceView(tvOutside);
                pw.dismiss();
                page = 1;
                status = "6";
                getData(true);
                break;

            case R.id.tv_nosign:// 未打卡
                seleceView(tvNosign);
                pw.dismiss();
                page = 1;
                status = "4";
                getData(true);
                break;

            case R.id.tv_absenteeism:// 旷课
                seleceView(tvAbsenteeism);
                pw.dismiss();
                page = 1;
                status = "7";
                getData(true);
                break;

            default:
                break;
        }

    }

    /**
     * state is passed unchanged to DoNetWork.request: true for the first load and the status
     * picks, false for search, pull-down and footer load.
     */
    private void getData(boolean state) {
        TeacherAttendanceListReq tatReq = new TeacherAttendanceListReq();// 老师出勤记录

        tatReq.status = status;
        tatReq.type = type;

        // Begin and end are sent only for the custom range.
        if ("5".equals(type)) {
            tatReq.begin = beginTime;
            tatReq.end = endTime;
        }

        // Department and user name are set only when non-empty; otherwise those request fields are
        // left as the request object has them.
        if (currentDepartmentsId != null && !currentDepartmentsId.isEmpty()) {
            tatReq.departId = currentDepartmentsId;
        }

        if (userName != null && !userName.isEmpty()) {
            tatReq.userName = userName;
        }

        tatReq.start = page;
        tatReq.limit = PAGE_SIZE;
        // Two quick keystrokes give seq 1 and 2; if reply 1 arrives after request 2 was sent,
        // requestSeq is already 2 and reply 1 is dropped. reqPage keeps the page this request
        // asked for, so later page changes do not decide whether this reply replaces or appends.
        final int seq = ++requestSeq;
        final int reqPage = page;

        new DoNetWork(mActivity, mHttpConfig, TeacherAttendanceListBean.class,
                tatReq, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean result, Object bean) {
                // A reply that a newer request has overtaken changes neither the list nor the page.
                if (seq != requestSeq) {
                    return;
                }
                if (result) {
                    TeacherAttendanceListBean taBean = (TeacherAttendanceListBean) bean;

                    // Page 1 replaces the list with the reply's list (an empty one when its data is
                    // null); later pages append to it.
                    if (reqPage == 1) {
                        list = taBean.getResult().getData();
                        if (list == null) list = new ArrayList<TeacherAttendanceListlInfoBean>();
                    } else if (taBean.getResult().getData() != null) {
                        list.addAll(taBean.getResult().getData());
                    }

                    adapter.setItems(list);
                    // With 迟到 selected and a total of 5, the line reads 迟到总人数5.
                    tvStatusNum.setText(tvType.getText().toString() + "总人数"
                            + taBean.getResult().getTotal());
                } else if (page > 1) {
                    page--;
                }

                // Both indicators are finished on success and on failure, so whichever gesture
                // started the request stops its spinner; dropped replies return before reaching
                // this.
                refreshView.onHeaderRefreshFinish();
                refreshView.onFooterLoadFinish();
            }
        }).request(state);
    }
}
