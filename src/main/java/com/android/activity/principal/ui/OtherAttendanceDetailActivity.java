/*
 * Shows one teacher's attendance records of a given status over a period named by the launching
 * Intent's title, as a paged list under a summary header. initBaseView turns the title into a
 * period type code, or into begin and end dates for a custom range, and wires pull-down and
 * pull-up to getData. getData sends the status, period and page, then fills the header from the
 * result and either replaces or extends the list. For two status values the header's info line
 * becomes a link to the matching leave or outing list for the same dates.
 */
package com.android.activity.principal.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.principal.adapter.OtherAttendanceDetailAdapter;
import com.android.bean.TeacherAttendanceDetailBean;
import com.android.http.reply.TeacherSingleAttendanceDetailReq;
import com.android.widget.SlideExpandableListView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_other_attendance_detail)
public class OtherAttendanceDetailActivity extends BaseActivity {
    /**
     * Period label from the Intent: one of four fixed labels, or a custom range written as
     * begin至end.
     */
    private String title;
    /**
     * Only forwarded to LeaveListActivity; 0 if the extra is missing.
     */
    private int deptId;

    private String userId;
    private String username;
    /**
     * Sent as the record status filter, and also decides which list, if any, the header info line
     * opens.
     */
    private String status;

    private AbPullToRefreshView pull_refresh;
    private Activity mActivity;
    private OtherAttendanceDetailAdapter adapter;
    /**
     * One-based page number sent as req.start; 1 replaces the list and higher values append to it.
     */
    private int page = 1;
    /**
     * Raw list, reassigned to the server's data on page 1 and extended in place afterwards; after
     * each change it is passed to the adapter again through setItems.
     */
    private List list;
    /**
     * Period code: 1 to 4 for the fixed labels, 5 for a custom range that also needs beginTime and
     * endTime.
     */
    private String type;
    private TextView tvDate, tvInfo, tvType;
    private String beginTime, endTime;
    private ImageView iv_next;

    @Override
    public void initBaseView() {
        mActivity = this;
        list = new ArrayList();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        userId = intent.getStringExtra("userId");
        username = intent.getStringExtra("username");
        deptId = intent.getIntExtra("deptId", 0);
        status = intent.getStringExtra("status");
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, mActivity);
        bar.setTitle(username);

        // The title extra must be present, since switching on a null String throws a
        // NullPointerException.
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
                type = "5";
                // Splits on the first 至: a title "A至B" gives beginTime "A" and endTime "B", so a
                // custom title must contain 至.
                endTime = title.substring(title.indexOf("至") + 1, title.length());
                beginTime = title.substring(0, title.indexOf("至"));
        }

        pull_refresh = (AbPullToRefreshView) getView(R.id.pull_refresh);
        SlideExpandableListView listview = (SlideExpandableListView) getView(R.id.seListview);
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_other_attendance_detail, null);
        tvDate = (TextView) headerView.findViewById(R.id.tv_date);
        tvInfo = (TextView) headerView.findViewById(R.id.tv_info);
        tvType = (TextView) headerView.findViewById(R.id.tv_type);
        iv_next = (ImageView) headerView.findViewById(R.id.iv_next);
        listview.addHeaderView(headerView);
        adapter = new OtherAttendanceDetailAdapter(mActivity, list);
        listview.setAdapter(adapter);

        tvType.setText(title);
        pull_refresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Advances before the request; the callback steps back if the load fails.
                page++;
                getData(false);
            }
        });
        pull_refresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Restarts at page 1 so the response replaces the list.
                page = 1;
                getData(false);
            }
        });

    }

    @Override
    public void initBaseData() {

        getData(true);
    }

    private void getData(boolean isLoading) {
        TeacherSingleAttendanceDetailReq req = new TeacherSingleAttendanceDetailReq();
        req.status = status;
        req.type = type;

        req.userId = userId;
        // The page number itself goes into start, not a row offset: page 3 sends start 3.
        req.start = page;
        req.limit = PAGE_SIZE;


        // Dates are sent only for a custom range; fixed periods rely on the type code alone.
        if ("5".equals(type)) {
            req.begin = beginTime;
            req.end = endTime;
        }

        new DoNetWork(mActivity, mHttpConfig, TeacherAttendanceDetailBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean isSuccess, Object response) {
                // Only isSuccess is checked before the cast; a null result leaves the list and
                // header unchanged, while the indicators still stop.
                if (isSuccess) {
                    TeacherAttendanceDetailBean bean = (TeacherAttendanceDetailBean) response;
                    final TeacherAttendanceDetailBean.TeacherAttendanceInfoBean result = bean.getResult();
                    if (result != null) {

                        // The dates shown come from the response, so a fixed period displays the
                        // server's actual range as begin~end.
                        tvDate.setText(result.getBegin() + "~" + result.getEnd());

                        tvInfo.setText(result.getInfo());
                        if ("5".equals(status)) {//请假记录

                            iv_next.setVisibility(View.VISIBLE);
                            // Each response sets a new listener in place of the old one, so the
                            // link always uses the most recently returned dates.
                            tvInfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // LeaveListActivity reads username, beginTime, endTime and
                                    // deptId, so all four are passed here.
                                    Intent intent = new Intent(mActivity, LeaveListActivity.class);
                                    intent.putExtra("username", username);
                                    intent.putExtra("beginTime", result.getBegin());
                                    intent.putExtra("endTime", result.getEnd());
                                    intent.putExtra("deptId", deptId);
                                    startActivity(intent);
                                }
                            });
                        } else if ("6".equals(status)) {//外出记录
                            iv_next.setVisibility(View.VISIBLE);
                            tvInfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The outing list is looked up by userId rather than by name
                                    // and department.
                                    Intent intent = new Intent(mActivity, OutsideListActivity.class);
                                    intent.putExtra("beginTime", result.getBegin());
                                    intent.putExtra("endTime", result.getEnd());
                                    intent.putExtra("userId", userId);
                                    startActivity(intent);
                                }
                            });

                        }
                        tvType.setText(title);
                        // Page 1 takes the returned list itself, or a new empty one if none came
                        // back; a later page appends to it, and a page with no data changes
                        // nothing.
                        if (page == 1) {
                            list = result.getData();
                            if (list == null) list = new ArrayList();
                        } else if (result.getData() != null) {

                            list.addAll(result.getData());
                        }
                        // setItems receives the same list object each time, so the adapter
                        // reflects both replacing and appending.
                        adapter.setItems(list);

                    }
                } else if (page > 1) {
                    // A failed later page steps back: page 4 failing leaves page at 3, so the next
                    // pull-up asks for 4 again.
                    page--;
                }
                // Both indicators stop on every outcome, since this callback serves pull-down and
                // pull-up alike.
                pull_refresh.onHeaderRefreshFinish();
                pull_refresh.onFooterLoadFinish();
            }
        }).request(isLoading);

    }

}
