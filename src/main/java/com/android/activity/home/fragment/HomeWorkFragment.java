/*
 * Shows a paged list of homework records fetched from the server, filtered by publish status,
 * class and a date range chosen in two popups. initBaseView finds the views, builds the class
 * options and registers a refresh receiver. initBaseData then creates the list adapter and status
 * options, wires the click handlers and loads the first page. The fields pageNo, pageCount,
 * status, startTime, endTime and classId are shared state that getHomeWork turns into each
 * request. Filter changes, pull-to-refresh, resume, the broadcast and returning from the publish
 * screen all reset pageNo to 1 and reload. Footer loading appends the next page.
 */
package com.android.activity.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.EvaluationWorkActivity;
import com.android.activity.homeworkmanage.adapter.HomeWorkListAdapter;
import com.android.activity.homeworkmanage.model.EduHomeWorkInfo;
import com.android.adapter.GridviewClassNameAdapter;
import com.android.adapter.HomeWorkAdapter;
import com.android.bean.GetHomeWorksBean;
import com.android.http.reply.GetHomeWorksReq;
import com.android.model.HomeWorkStateInfo;
import com.android.model.login.ClassListInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @描述：作业记录
 */
@ContentViewInject(ContentViewId = R.layout.fragment_fabu_home_work)
public class HomeWorkFragment extends BaseTabHostFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
                                                                    AbPullToRefreshView.OnFooterLoadListener {

    // 控件
    private ListView homeWorkList; // 列表
    /**
     * Created in setData. The update listener from onClick and the reply callback in getHomeWork
     * both use it, so it must exist before either runs.
     */
    private HomeWorkAdapter homeWorkAdapter;
    /**
     * Rebuilt on every showPopuState call over the shared listInfo options.
     */
    private HomeWorkListAdapter madapter;
    private ListView mlist; // popu列表
    /**
     * After every reply, success or failure, both its header-refresh and footer-load finish
     * methods are called.
     */
    private AbPullToRefreshView myAbPullToReView;
    private RelativeLayout tvworkState; // 状态下拉
    private RelativeLayout tvworkScreen;// 筛选下拉
    private ImageView mIvPublish;// 发布作业
    private View statusView;// 状态箭头
    private TextView tv_state; // 状态显示
    private TextView tv_elections;
    private View electionView; // 筛选箭头
    private View mStatusView; // popu view
    private View mScreenView; // popu view
    /**
     * Registered once in initReceiver and unregistered in onDestroy.
     */
    private ReceiveData receiveData;
    // 实体对象
    private HomeWorkStateInfo info;

    // 集合

    private final ArrayList<HomeWorkStateInfo> listInfo = new ArrayList<HomeWorkStateInfo>();
    /**
     * Class filter options. Index 0 is the added "全部" entry with id "-1", and the login classes
     * follow. position and classPositionCache both index into this list.
     */
    private final ArrayList<ClassListInfo> mClassInfoList = new ArrayList<ClassListInfo>();
    /**
     * Rows accumulated across pages. Only a successful page-1 reply clears it; later pages are
     * appended.
     */
    private final ArrayList<EduHomeWorkInfo> eduHomeWork = new ArrayList<EduHomeWorkInfo>();

    // 变量

    private int pageNo = 1;
    /**
     * Page count from the last successful reply, 0 before any. onFooterLoad compares pageNo with
     * it, so a footer load before the first reply shows the no-more-data toast because 1 > 0.
     */
    private int pageCount;
    /**
     * Fixed page size sent with every request.
     */
    private final int pageSize = 8;
    /**
     * Null means no status filter. Otherwise it holds the decimal text of the chosen state number,
     * e.g. "2" for 已保存.
     */
    private String status; // 状态
    /**
     * Committed start date as yyyy-MM-dd, or null. It changes only when the search button is
     * pressed.
     */
    private String startTime; // 开始时间
    /**
     * Committed end date as yyyy-MM-dd, or null. It is set together with startTime and follows the
     * same rules.
     */
    private String endTime; // 结束时间
    /**
     * -1 selects every class and is sent as a null classId. Any other value is the parsed id of
     * the chosen class.
     */
    private long classId = -1; // 班级ID
    /**
     * Committed index of the selected class in mClassInfoList.
     */
    private int position = 0;
    /**
     * Selected row in the status popup. It is restored as the highlighted row each time the popup
     * opens.
     */
    private int positonScre = 0;
    /**
     * Pending class choice while the filter popup is open. It is copied into position only when a
     * search is accepted.
     */
    private int classPositionCache;

    /**
     * initView runs before initReceiver, and the views it finds are used by initBaseData
     * afterwards.
     */
    @Override
    protected void initBaseView() {
        super.initBaseView();
        initView();
        initReceiver();
    }

    /**
     * setData must come before onClick, because onClick registers a listener on homeWorkAdapter,
     * which setData creates. The first fetch runs after both.
     */
    @Override
    protected void initBaseData() {
        super.initBaseData();
        setData();
        onClick();
        getHomeWork(true);
    }

    private void initView() {
        statusView = getView(R.id.view_state_xiala);
        electionView = getView(R.id.view_elections_xiala);
        myAbPullToReView = (AbPullToRefreshView) getView(R.id.homework_manage_view);
        tv_state = (TextView) getView(R.id.tv_state);
        tvworkState = (RelativeLayout) getView(R.id.tv_homework_status);
        tv_elections = (TextView) getView(R.id.tv_elections);
        tvworkScreen = (RelativeLayout) getView(R.id.tv_election);

        myAbPullToReView.setOnHeaderRefreshListener(this);
        myAbPullToReView.setOnFooterLoadListener(this);
        myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        myAbPullToReView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));

        // The leading "全部" entry lets grid index 0 clear the class filter. Its id "-1" parses to
        // classId -1.
        ClassListInfo info2 = new ClassListInfo();
        info2.setName("全部");
        info2.setId("-1");
        mClassInfoList.add(info2);
        mClassInfoList.addAll(app.getLoginInfo().getClasses());

        homeWorkList = ((ListView) getView(R.id.lv_homework_histroy));
        TextView emptyView = (TextView) getView(R.id.homework_record_empty);
        homeWorkList.setEmptyView(emptyView);

        mIvPublish = (ImageView) getView(R.id.im_add);
        // 老师节点权限判断
        if (check.contrastAuth(502)) {
            mIvPublish.setVisibility(View.VISIBLE);
        } else {
            mIvPublish.setVisibility(View.GONE);
        }
        // Both popup content views are inflated once and reused on every show. Views found inside
        // them keep their state between shows.
        loadStatusDialogLayout();
        loadScreenDialogLayout();
    }

    private void onClick() {
        // 更新作业记录状态
        homeWorkAdapter.setOnHomeWorkUpdateListener(new HomeWorkAdapter.onHomeWorkUpdateListener() {
            @Override
            public void onHomeWorkUpdate() {
                // Resetting to page 1 makes the reply replace the list instead of appending to it.
                pageNo = 1;
                getHomeWork(true);
            }
        });

        mIvPublish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), EvaluationWorkActivity.class);
                // Request code 1060 is matched in onActivityResult to reload the list after
                // publishing.
                startActivityForResult(intent, 1060);
            }
        });

        tvworkState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopuState();
            }
        });

        tvworkScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopuScreen();
            }
        });

    }

    /**
     * 作业状态
     */

    private void loadStatusDialogLayout() {
        mStatusView = LayoutInflater.from(getActivity()).inflate(R.layout.work_state_list, null);
    }

    @SuppressWarnings("deprecation")
    private void showPopuState() {
        tv_state.setTextColor(getResources().getColor(R.color.tab_blue));
        statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
        mlist = (ListView) mStatusView.findViewById(R.id.work_state_list);
        // A new adapter is made on each show. setPosition below restores the highlight from
        // positonScre.
        madapter = new HomeWorkListAdapter(getActivity(), -1);
        madapter.setList(listInfo);
        mlist.setAdapter(madapter);
        final PopupWindow popu = new PopupWindow(mStatusView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        // The popup drops below the status header with a horizontal offset of 17.
        popu.showAsDropDown(tvworkState, 17, 0);
        madapter.setPosition(positonScre);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
                positonScre = itemPosition;
                HomeWorkStateInfo info = madapter.getItem(itemPosition);
                if (info != null) {
                    // The "全部" option has number -1 and maps to a null status. Choosing 未发布
                    // (number 0) gives status "0".
                    status = (-1 == info.getNo()) ? null : String.valueOf(info.getNo());
                    tv_state.setText(info.getName());
                } else {
                    status = null;
                    tv_state.setText("全部");
                }
                pageNo = 1;
                getHomeWork(true);
                madapter.setPosition(itemPosition);
                popu.dismiss();
            }
        });

        // Dismissing in any way restores the black text and down arrow that were swapped to blue
        // on open.
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tv_state.setTextColor(getResources().getColor(R.color.black));
                statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));

            }
        });

    }

    private void loadScreenDialogLayout() {
        mScreenView = LayoutInflater.from(getActivity()).inflate(R.layout.homework_record_publish_status, null);
    }

    @SuppressWarnings("deprecation")
    private void showPopuScreen() {
        tv_elections.setTextColor(getResources().getColor(R.color.tab_blue));
        electionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));
        GridView mClassGrid = (GridView) mScreenView.findViewById(R.id.gv_classname);
        final GridviewClassNameAdapter mClassAdapter = new GridviewClassNameAdapter(getActivity(), -1);
        mClassAdapter.setList(mClassInfoList);
        mClassGrid.setAdapter(mClassAdapter);

        final TextView tvStartTime = (TextView) mScreenView.findViewById(R.id.tv_starttime);
        final TextView tvEndTime = (TextView) mScreenView.findViewById(R.id.tv_endtime);
        TextView searchButton = (TextView) mScreenView.findViewById(R.id.relation_tv_btn);
        RelativeLayout mRstartTime1 = (RelativeLayout) mScreenView.findViewById(R.id.search_start_time);
        RelativeLayout mRendTime1 = (RelativeLayout) mScreenView.findViewById(R.id.search_end_time);
        TextView resetButton = (TextView) mScreenView.findViewById(R.id.reset_tv_btn);
        new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");
        mClassAdapter.setPosition(position);
        final PopupWindow popu = new PopupWindow(mScreenView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        // Anchored under the status header too, but with offset 80.
        popu.showAsDropDown(tvworkState, 80, 0);
        // The date fields are refilled from the committed dates. Edits not confirmed by search are
        // therefore dropped when the popup reopens.
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // The cache starts from the committed class, so closing the popup without searching leaves
        // position unchanged.
        classPositionCache = position;

        mRstartTime1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePick mDateTimePicker = new DatePick(getActivity(), new DatePick.OnDateTimeSelect() {

                    @Override
                    public void OnDateTimeSelect(String dateTime) {
                        // The picker returns "yyyy年MM月dd日". It is converted to yyyy-MM-dd, the
                        // pattern the fields, Tools.reduceTime and the request all use.
                        dateTime = DateUtil.changeDateFormat(dateTime, "yyyy年MM月dd日", "yyyy-MM-dd");
                        tvStartTime.setText(dateTime);
                    }
                });
                mDateTimePicker.setTimeEnable(false);
                mDateTimePicker.show(tvworkState);
                // The picker opens on the field's date if one is set. Otherwise it opens on the
                // current time formatted "yyyy-MM-dd HH:mm", passed with a null pattern.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    mDateTimePicker.setDateTime(tvStartTime.getText().toString(), "yyyy-MM-dd");
                } else {
                    mDateTimePicker.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()),
                            null);
                }
            }
        });
        mRendTime1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePick mDateTimePicker = new DatePick(getActivity(), new DatePick.OnDateTimeSelect() {

                    @Override
                    public void OnDateTimeSelect(String dateTime) {
                        // Same conversion as for the start date, written to the end field.
                        dateTime = DateUtil.changeDateFormat(dateTime, "yyyy年MM月dd日", "yyyy-MM-dd");
                        tvEndTime.setText(dateTime);
                    }
                });
                mDateTimePicker.setTimeEnable(false);
                mDateTimePicker.show(tvworkState);
                // Same opening-date choice as for the start picker, based on the end field.
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    mDateTimePicker.setDateTime(tvEndTime.getText().toString(), "yyyy-MM-dd");
                } else {
                    mDateTimePicker.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()),
                            null);
                }
            }
        });

        mClassGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
                // A grid tap only moves the pending choice and its highlight; no request is sent
                // until search.
                classPositionCache = itemPosition;
                mClassAdapter.setPosition(itemPosition);
                mClassAdapter.notifyDataSetChanged();

            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field becomes null, which later appears as a null date in the request.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    startTime = tvStartTime.getText().toString();
                } else {
                    startTime = null;
                }
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    endTime = tvEndTime.getText().toString();

                } else {
                    endTime = null;
                }

                // 时间做判断
                if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    Tools.showToast(R.string.starttime_empty, getActivity());
                } else if (TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(startTime)) {
                    Tools.showToast(R.string.endtime_empty, getActivity());
                } else {
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        // When reduceTime returns false, the end-before-start toast is shown and
                        // nothing is committed. Only a true result commits the class and reloads.
                        boolean reduceTime = Tools.reduceTime(startTime, endTime, "yyyy-MM-dd");
                        if (!reduceTime) {
                            Tools.showToast(R.string.endtime_before_starttime, getActivity());
                        } else {
                            position = classPositionCache;
                            // 传值至后台
                            classId = Long.parseLong(mClassInfoList.get(position).getId());
                            pageNo = 1;
                            getHomeWork(true);
                            popu.dismiss();
                        }
                    } else {
                        // With no dates set, the class choice is committed and the list reloads
                        // without a date check.
                        position = classPositionCache;
                        // 传值至后台
                        classId = Long.parseLong(mClassInfoList.get(position).getId());
                        pageNo = 1;
                        getHomeWork(true);
                        popu.dismiss();
                    }
                }

            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset clears only the popup's controls and the pending class. Committed filters
                // change on the next accepted search.
                tvStartTime.setText(null);
                tvEndTime.setText(null);
                classPositionCache = 0;
                mClassAdapter.setPosition(classPositionCache);
                mClassAdapter.notifyDataSetChanged();
            }

        });

        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tv_elections.setTextColor(getResources().getColor(R.color.black));
                electionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));

            }
        });

    }

    /**
     * The row order of listInfo defines the status popup: 全部 (-1), 已发布 (1), 未发布 (0), 已保存 (2).
     * positonScre indexes these rows.
     */
    private void setData() {
        homeWorkAdapter = new HomeWorkAdapter(getActivity(), eduHomeWork, false);
        homeWorkList.setAdapter(homeWorkAdapter);
        info = new HomeWorkStateInfo();
        info.setNo(-1);
        info.setName("全部");
        listInfo.add(info);
        info = new HomeWorkStateInfo();
        info.setNo(1);
        info.setName("已发布");
        listInfo.add(info);
        info = new HomeWorkStateInfo();
        info.setNo(0);
        info.setName("未发布");
        listInfo.add(info);
        info = new HomeWorkStateInfo();
        info.setNo(2);
        info.setName("已保存");
        listInfo.add(info);
    }

    /**
     * Builds a request from the current filter fields and page, then sends it. showDialog is
     * passed to DoNetWork.request.
     */
    private void getHomeWork(final boolean showDialog) {
        GetHomeWorksReq req = new GetHomeWorksReq();
        // The -1 "all classes" value is sent as a null classId.
        if (classId == -1) {
            req.classId = null;
        } else {
            req.classId = classId;
        }
        req.endDate = endTime;
        req.pageNo = pageNo;
        // Captured so the callback uses the page that was actually requested, even if pageNo is
        // reset before the reply arrives.
        final int requestedPage = pageNo;
        req.pageSize = pageSize;
        req.startDate = startTime;
        req.status = status;
        // Concatenates field names and values in a fixed order. Nulls become "null" under Java
        // string concatenation, so a first unfiltered load gives
        // "classIdnullendDatenullpageNo1pageSize8startDatenullstatusnull".
        req.setSign("classId" + req.classId + "endDate" + req.endDate + "pageNo" + req.pageNo + "pageSize"
                + req.pageSize + "startDate" + req.startDate + "status" + req.status);
        DoNetWork<GetHomeWorksBean> done = new DoNetWork<GetHomeWorksBean>(
                getActivity(), activity.mHttpConfig, GetHomeWorksBean.class, req, new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean state, Object object) {
                        if (state) {
                            GetHomeWorksBean bean = (GetHomeWorksBean) object;
                            pageCount = bean.getResult().getPageCount();
                            // A page-1 reply replaces the rows, and any later page is appended.
                            if (requestedPage == 1) {
                                eduHomeWork.clear();
                            }
                            eduHomeWork.addAll(bean.getResult().getData());
                            homeWorkAdapter.setData(eduHomeWork);
                        }
                        // After each successful reply pageNo points at the next page to fetch, so
                        // onFooterLoad can request it as is. Past the last page it is pageCount + 1,
                        // and both keep their last values when a request fails.
                        if (state) {
                            pageNo = requestedPage + 1;
                        }
                        // Both finish calls run whatever the outcome, so the spinner stops even
                        // after a failed request.
                        myAbPullToReView.onHeaderRefreshFinish();
                        myAbPullToReView.onFooterLoadFinish();
                    }
                });
        done.request(showDialog);
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        getActivity().unregisterReceiver(receiveData);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down always restarts from the first page, without the dialog.
        pageNo = 1;
        getHomeWork(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With pageCount 3, a successful page-3 reply sets pageNo to 4. The next footer load then
        // shows the toast and stops the spinner without sending a request.
        if (pageNo > pageCount) {
            Tools.showToast("没有数据啦~", getActivity());
            myAbPullToReView.onFooterLoadFinish();
        } else {
            getHomeWork(false);
        }
    }

    // 返回页面时刷新列表
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads from the first page with the current filters each time the fragment resumes.
            pageNo = 1;
            getHomeWork(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMsgCount() {
        // The same reload as onResume runs only once isActivityCreated is set.
        if (isActivityCreated) {
            onResume();
        }
    }

    public void initReceiver() {
        // The null check keeps this to one registration per fragment instance.
        if (receiveData == null) {
            IntentFilter intentFilter = new IntentFilter("com.emb.android.homeworkrefuse");
            receiveData = new ReceiveData();
            getActivity().registerReceiver(receiveData, intentFilter);
        }
    }

    public class ReceiveData extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the extra flag "refuse" triggers a reload; other broadcasts for this action are
            // ignored.
            if ("refuse".equals(intent.getStringExtra("flag"))) {
                pageNo = 1;
                getHomeWork(true);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only when both the request code and the result code are 1060, as set by
        // the publish button.
        if (requestCode == 1060 && resultCode == 1060) {
            pageNo = 1;
            getHomeWork(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
