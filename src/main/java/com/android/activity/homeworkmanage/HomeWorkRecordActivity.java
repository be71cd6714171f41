/*
 * Shows the user's homework records as a paged list, fetched eight at a time from the server. Two
 * filter popups are built over views inflated once: a status list and a panel with a class grid
 * and a date range. Both write the shared fields status, classId, startTime and endTime, reset
 * pageNo to 1 and call getHomeWork. getHomeWork builds the request from those fields; page 1
 * replaces the list and later pages are appended. A pull-down, the adapter's update callback, a
 * broadcast whose flag is "refuse" and result code 1060 from the publish screen each reload from
 * page 1.
 */
package com.android.activity.homeworkmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.android.activity.BaseActivity;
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
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ZhuGeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * As header listener it reloads from page 1; as footer listener it asks for the page held in
 * pageNo, or stops when pageNo has passed pageCount.
 */
public class HomeWorkRecordActivity extends BaseActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    private HomeWorkAdapter homeWorkAdapter;
    //点击切换状态装布局文件的控件
    private View mStatusView;
    private ImageView mIvPublish;

    //网络请求返回列表信息
    private final ArrayList<EduHomeWorkInfo> eduHomeWork = new ArrayList<>();
    //筛选条件
    private ArrayList<HomeWorkStateInfo> listInfo = new ArrayList<>();
    /**
     * Index 0 is a made-up entry named 全部 with id "-1", followed by the login's classes; position
     * and classPositionCache index into this list.
     */
    private ArrayList<ClassListInfo> mClassInfoList = new ArrayList<>();

    //上下滑动刷新控件
    private AbPullToRefreshView myAbPullToReView;
    //列表数据
    private ListView homeWorkList;
    private RelativeLayout tvworkState, tvworkScreen;
    private TextView tv_state, tv_elections;
    private ListView mlist;
    //筛选图标
    private View statusView, electionView;
    //状态筛选列表适配器
    private HomeWorkListAdapter madapter;
    private HomeWorkStateInfo info;
    /**
     * Rows asked for per request; pageNo counts pages of this size.
     */
    private final int pageSize = 8;
    /**
     * Row chosen in the status popup, so the highlight is restored each time the popup opens.
     */
    private int positonScre = 0;

    //总页数
    private int pageCount;
    //当前页号
    private int pageNo = 1;
    //状态选择
    private String status;
    //切换班级选择班级列表id
    private long classId = -1;
    //筛选第一个条目默认按位置下位索引
    private int position = 0, classPositionCache;
    //筛选时间选择日历
    private String startTime, endTime;
    private ReceiveData receiveData;
    private View mScreenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setData must run before onClick, because onClick registers on homeWorkAdapter, which
        // setData creates; in the other order it would be null. The first load then shows the
        // loading indicator.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_record_activity);
        initView();
        setData();
        onClick();
        getHomeWork(true);
    }

    private void initView() {
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle(getResources().getString(R.string.homework_record_title));

        statusView = findViewById(R.id.view_state_xiala);
        electionView = findViewById(R.id.view_elections_xiala);

        myAbPullToReView = (AbPullToRefreshView) findViewById(R.id.homework_manage_view);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tvworkState = (RelativeLayout) findViewById(R.id.tv_homework_status);

        tv_elections = (TextView) findViewById(R.id.tv_elections);
        tvworkScreen = (RelativeLayout) findViewById(R.id.tv_election);

        myAbPullToReView.setOnHeaderRefreshListener(this);
        myAbPullToReView.setOnFooterLoadListener(this);

        myAbPullToReView.getHeaderView().setHeaderProgressBarDrawable(getResources()
                .getDrawable(R.drawable.progress_circular));
        myAbPullToReView.getFooterView().setFooterProgressBarDrawable(getResources()
                .getDrawable(R.drawable.progress_circular));

        // The 全部 entry goes first so that row 0 of the class grid means no class filter.
        ClassListInfo classInfo = new ClassListInfo();
        classInfo.setName("全部");
        classInfo.setId("-1");
        mClassInfoList.add(classInfo);
        mClassInfoList.addAll(app.getLoginInfo().getClasses());
        homeWorkList = (ListView) findViewById(R.id.lv_homework_histroy);
        TextView emptyView = (TextView) findViewById(R.id.homework_record_empty);
        homeWorkList.setEmptyView(emptyView);

        mIvPublish = (ImageView) findViewById(R.id.im_add);

        // The publish button is shown only when check.contrastAuth(502) returns true.
        if (check.contrastAuth(502)) {
            mIvPublish.setVisibility(View.VISIBLE);
        } else {
            mIvPublish.setVisibility(View.GONE);
        }

        // Both popup bodies are inflated once here; each opening wraps the same view in a new
        // PopupWindow, so text left in its widgets persists between openings.
        loadStatusDialogLayout();     //点击状态下拉 弹出布局
        loadScreenDialogLayout();     //点击筛选下拉  弹出布局
    }

    private void onClick() {
        homeWorkAdapter.setOnHomeWorkUpdateListener(new HomeWorkAdapter.onHomeWorkUpdateListener() {
            @Override
            public void onHomeWorkUpdate() {
                // Any change reported by the adapter reloads the whole list from the first page.
                pageNo = 1;
                getHomeWork(true);
            }
        });
        mIvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeUtil.recordUserEvent("布置作业2");
                goWork();
            }
        });


        tvworkState.setOnClickListener(new View.OnClickListener() {  //添加作业处的状态筛选
            @Override
            public void onClick(View v) {
                showPopuState();
            }
        });
        tvworkScreen.setOnClickListener(new View.OnClickListener() {       //添加作业处的班级筛选
            @Override
            public void onClick(View v) {
                showPopuScreen();
            }
        });
    }

    private void goWork() {
        Intent intent = new Intent();
        intent.setClass(HomeWorkRecordActivity.this, EvaluationWorkActivity.class);
        // onActivityResult reloads only when both the request code and the result code are 1060.
        startActivityForResult(intent, 1060);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(HomeWorkRecordActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * PermissionGen calls this for request code 100 on success, taking the same path as the
     * publish button.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        goWork();
    }

    /**
     * 点击状态下拉装布局文件
     */
    private void loadStatusDialogLayout() {
        LayoutInflater inflater = LayoutInflater.from(HomeWorkRecordActivity.this);
        mStatusView = inflater.inflate(R.layout.work_state_list, null);
    }

    /**
     * 状态按钮点击事件，弹出状态下拉框
     */
    private void showPopuState() {
        // The label and arrow are highlighted while the popup is open; the dismiss listener below
        // turns them back.
        tv_state.setTextColor(getResources().getColor(R.color.tab_blue));
        statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));

        mlist = (ListView) mStatusView.findViewById(R.id.work_state_list);
        // A new adapter over listInfo is made on each opening, so the highlight has to be set
        // again from positonScre.
        madapter = new HomeWorkListAdapter(this, -1);
        madapter.setList(listInfo);
        mlist.setAdapter(madapter);
        final PopupWindow popu = new PopupWindow(mStatusView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.showAsDropDown(tvworkState, Gravity.CENTER, 0);

        madapter.setPosition(positonScre);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positonScre = position;
                HomeWorkStateInfo info = madapter.getItem(position);
                if (info != null) {
                    // Row 全部 has No -1, which becomes a null status, meaning no status filter; any
                    // other row sends its No as text, e.g. 未发布 gives "0".
                    status = -1 != info.getNo() ? String.valueOf(info.getNo()) : null;
                    tv_state.setText(info.getName());
                } else {
                    status = null;
                    tv_state.setText("全部");
                }
                // A new filter makes the old paging invalid, so loading starts again from the
                // first page.
                pageNo = 1;
                getHomeWork(true);
                madapter.setPosition(position);
                popu.dismiss();
            }
        });

        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_state.setTextColor(getResources().getColor(R.color.black));
                statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_xialablack));
            }
        });
    }

    private void loadScreenDialogLayout() {
        LayoutInflater inflater = LayoutInflater.from(HomeWorkRecordActivity.this);
        mScreenView = inflater.inflate(R.layout.homework_record_publish_status, null);
    }

    /**
     * 筛选按钮点击事件，弹出筛选下拉框
     */
    private void showPopuScreen() {
        tv_elections.setTextColor(getResources().getColor(R.color.tab_blue));
        electionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_shanglablue));

        GridView grid = (GridView) mScreenView.findViewById(R.id.gv_classname);
        final GridviewClassNameAdapter mClassAdapter = new GridviewClassNameAdapter(this, -1);
        mClassAdapter.setList(mClassInfoList);
        grid.setAdapter(mClassAdapter);

        final TextView tvStartTime = (TextView) mScreenView.findViewById(R.id.tv_starttime);    //起始时间
        final TextView tvEndTime = (TextView) mScreenView.findViewById(R.id.tv_endtime);    //结束时间
        TextView relationBtn = (TextView) mScreenView.findViewById(R.id.relation_tv_btn);
        RelativeLayout startTimeLayout = (RelativeLayout) mScreenView.findViewById(R.id.search_start_time);
        RelativeLayout endTimeLayout = (RelativeLayout) mScreenView.findViewById(R.id.search_end_time);
        TextView resetBtn = (TextView) mScreenView.findViewById(R.id.reset_tv_btn);
        new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");

        // The grid's highlight starts at the confirmed class, not at any row chosen earlier and
        // left unconfirmed.
        mClassAdapter.setPosition(position);
        final PopupWindow popu = new PopupWindow(mScreenView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.showAsDropDown(tvworkState, Gravity.BOTTOM, 0);

        // The date widgets are reset to the confirmed values, which drops dates picked in an
        // earlier opening that was closed without confirming.
        tvStartTime.setText(this.startTime);
        tvEndTime.setText(this.endTime);
        classPositionCache = position;

        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick datePick = new DatePick(HomeWorkRecordActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String dateTime) {
                        // The picker's text in yyyy年MM月dd日 form is turned into yyyy-MM-dd, the
                        // form the request and the range check below use.
                        tvStartTime.setText(DateUtil.changeDateFormat(dateTime, "yyyy年MM月dd日", "yyyy-MM-dd"));
                    }
                });
                datePick.setTimeEnable(false);
                datePick.show(tvworkState);
                // The picker opens at the date already shown, or at the current time when the
                // field is empty.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    datePick.setDateTime(tvStartTime.getText().toString(), "yyyy-MM-dd");
                } else {
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
            }
        });

        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePick datePick = new DatePick(HomeWorkRecordActivity.this, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String dateTime) {
                        tvEndTime.setText(DateUtil.changeDateFormat(dateTime, "yyyy年MM月dd日", "yyyy-MM-dd"));
                    }
                });
                datePick.setTimeEnable(false);
                datePick.show(tvworkState);
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    datePick.setDateTime(tvEndTime.getText().toString(), "yyyy-MM-dd");
                } else {
                    datePick.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the pending choice and the highlight change; classId is not touched until
                // confirm.
                classPositionCache = position;
                mClassAdapter.setPosition(classPositionCache);
                mClassAdapter.notifyDataSetChanged();
            }
        });

        relationBtn.setOnClickListener(new View.OnClickListener() {       //点击提交
            @Override
            public void onClick(View v) {
                // An empty field becomes null, so the request carries no date bound.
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

                // Both dates or neither are needed: a start date with no end date shows
                // endtime_empty and returns, and the popup stays open.
                if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    Tools.showToast(R.string.starttime_empty, HomeWorkRecordActivity.this);
                    return;
                }
                if (TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(startTime)) {
                    Tools.showToast(R.string.endtime_empty, HomeWorkRecordActivity.this);
                    return;
                }
                // When Tools.reduceTime returns false for the two dates, the toast about the end
                // date coming before the start is shown and nothing is loaded.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)
                        && !Tools.reduceTime(startTime, endTime, "yyyy-MM-dd")) {
                    Tools.showToast(R.string.endtime_before_starttime, HomeWorkRecordActivity.this);
                    return;
                }
                // The pending class is confirmed here; the 全部 row's id "-1" parses to classId -1,
                // which getHomeWork sends as a null classId.
                position = classPositionCache;
                classId = Long.parseLong(mClassInfoList.get(position).getId());
                pageNo = 1;
                getHomeWork(true);
                popu.dismiss();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {    //重置条件到默认条件
            @Override
            public void onClick(View v) {
                // Reset clears only the panel's widgets and the pending class; the fields and the
                // list change only after confirm.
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

    private void setData() {
        homeWorkAdapter = new HomeWorkAdapter(this, eduHomeWork, false);
        homeWorkList.setAdapter(homeWorkAdapter);

        // The No values -1, 1, 0 and 2 are what showPopuState turns into the status text sent to
        // the server.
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
     * 设置数据请求
     *
     * @param isLoad true为显示加载中，反之隐藏
     */
    private void getHomeWork(boolean isLoad) {

        GetHomeWorksReq req = new GetHomeWorksReq();
        // -1 is the no-class value set through the 全部 row, and becomes a null classId in the
        // request.
        if (classId == -1) {
            req.classId = null;
        } else {
            req.classId = classId;
        }
        req.endDate = endTime;
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.startDate = startTime;
        req.status = status;
        // The sign text joins each field name with its value in a fixed order; string
        // concatenation writes a null field as the text "null".
        req.setSign("classId" + req.classId + "endDate" + req.endDate + "pageNo" + req.pageNo + "pageSize" + req.pageSize +
                "startDate" + req.startDate + "status" + req.status);
        DoNetWork work = new DoNetWork(HomeWorkRecordActivity.this, mHttpConfig,
                GetHomeWorksBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean flag, Object result) {
                // A reply without its result section is taken as a failed one.
                flag = flag && ((GetHomeWorksBean) result).getResult() != null;
                if (flag) {
                    GetHomeWorksBean bean = (GetHomeWorksBean) result;
                    // pageCount is refreshed from every successful reply, so the footer check
                    // below always uses the latest total.
                    pageCount = bean.getResult().getPageCount();
                    // Page 1 replaces the list, as after a refresh or a filter change; any later
                    // page is appended to the rows already shown.
                    if (pageNo == 1) {
                        eduHomeWork.clear();
                    }
                    if (bean.getResult().getData() != null) eduHomeWork.addAll(bean.getResult().getData());
                    homeWorkAdapter.setData(eduHomeWork);
                }
                // After a successful response, pageNo moves one step, up to pageCount + 1. It holds
                // the page the next footer load will request. For example, with pageCount 3, loading
                // page 1 leaves pageNo at 2, and loading page 3 leaves it at 4.
                if (flag && pageNo <= pageCount) {
                    pageNo++;
                }
                // Both spinners are closed after every reply, success or not, since it is not
                // tracked whether the header or the footer started the load.
                myAbPullToReView.onHeaderRefreshFinish();
                myAbPullToReView.onFooterLoadFinish();
            }
        });
        // The flag is the isLoad value; the pull handlers pass false because the pull view shows
        // its own progress.
        work.request(isLoad);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 初始化要注册的事件
        initReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiveData);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down keeps the current filters and only restarts paging.
        pageNo = 1;
        getHomeWork(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // When pageNo has gone past pageCount, no request is made. The footer is closed here,
        // because no callback will close it.
        if (pageNo > pageCount) {
            Tools.showToast("没有数据啦~", HomeWorkRecordActivity.this);
            myAbPullToReView.onFooterLoadFinish();
        } else {
            // Requests the page in pageNo; the callback then moves pageNo on by one.
            getHomeWork(false);
        }
    }

    @Override
    public void initReceiver() {
        // Registering only when no receiver exists yet prevents a second registration on each
        // later onResume.
        if (receiveData == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.emb.android.homeworkrefuse");
            receiveData = new ReceiveData();
            registerReceiver(receiveData, filter);
        }
    }

    public class ReceiveData extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("flag");
            // Only the flag value "refuse" reloads the list from page 1; other values are ignored.
            if (flag.equals("refuse")) {
                pageNo = 1;
                getHomeWork(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 1060, the request code used by goWork; any other result leaves the
        // list as it is.
        if (requestCode == 1060 && resultCode == 1060) {
            pageNo = 1;
            getHomeWork(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
