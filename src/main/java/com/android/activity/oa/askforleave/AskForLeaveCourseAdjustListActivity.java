/*
 * Lists course-adjustment records for leave requests, one page of 15 at a time, filtered by an
 * optional date range and a notice status, and lets the user send a notification for a record.
 * Every load goes through getCourseAdjustList. It builds the request from the shared fields
 * mStartTime, mEndTime, mStatusPrePosition and mCurrentPageNo, and on reply it replaces or extends
 * mLeaveInfo, the list the adapter shows. Pull-down resets to page 1 and pull-up advances one
 * page. The two popups write the filter fields and then call refreshDataByFilter. The
 * isHeaderRefresh and isFooterLoading flags keep these paths from overlapping, and each reply
 * clears them and stops the spinners of both refresh views.
 */
package com.android.activity.oa.askforleave;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.homeworkmanage.adapter.HomeWorkListAdapter;
import com.android.activity.oa.askforleave.adapter.AskForLeaveCourseAdjustListAdapter;
import com.android.activity.oa.askforleave.bean.CourseAdjustListResultBean;
import com.android.activity.oa.askforleave.model.CourseAdjustListData;
import com.android.activity.oa.askforleave.model.LeaveOperaResult;
import com.android.activity.oa.askforleave.model.MineLeaveInfo;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.http.reply.LeaveCourseAdjustListReq;
import com.android.http.reply.LeaveCourseAdjustNotifyReq;
import com.android.http.reply.LeaveTeacherLeaveOperaReq;
import com.android.model.HomeWorkStateInfo;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pull listener for both refresh views and as the adapter's row listener, so list
 * gestures and row buttons all land in the methods below.
 */
public class AskForLeaveCourseAdjustListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, AskForLeaveCourseAdjustListAdapter.OnCourseAdjustOperaListener{

    private RelativeLayout mRlLeaveTime;
    private RelativeLayout mRlApproStatus;

    private TextView mTvStatus;

    private ListView mLvAdjustList;

    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Set as the list's empty view, so it carries the same listeners as mAbPullToRefreshView and
     * pulling still works when there are no rows.
     */
    private AbPullToRefreshView mEmptyAbPullToRefreshView;

    private View mTimeSelectView;
    private View mLeaveStatusSelectView;

    private View mArrowLeaveTime;
    private View mArrowApproStatus;

    private ListView mStatusList;

    private HomeWorkListAdapter mStatusAdapter;

    private AskForLeaveCourseAdjustListAdapter mAdapter;

    private final int PAGE_SIZE = 15;
    private int mCurrentPageNo = 1; // 页码
    /**
     * Updated from each successful reply; onFooterLoad stops advancing once mCurrentPageNo reaches
     * it. Starting at 1 means no second page is requested before the first reply arrives.
     */
    private int mPageCount = 1; //总页码

    /**
     * Index of the chosen row in the status popup. 0 means no status filter; any other index n is
     * sent as status n - 1.
     */
    private int mStatusPrePosition = 0;

    /**
     * Filter bounds in AskForLeaveUtils.OUTPUT_TIMEFORMAT, written by the time popup's confirm or
     * reset buttons; null means that side of the range is open.
     */
    private String mStartTime = null;
    private String mEndTime = null;

    /**
     * Backing list handed to the adapter in initView. It is final and only changed in place, so
     * the adapter always holds this same instance.
     */
    private final List<CourseAdjustListData> mLeaveInfo = new ArrayList<CourseAdjustListData>();

    /**
     * Set when a pull gesture starts a load and cleared in every reply callback; while either is
     * true, filter reloads are refused with a toast.
     */
    private boolean isHeaderRefresh = false;
    private boolean isFooterLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_ask_for_leave_course_adjust_list_activity);

        initView();

        initLinstener();

        // The first load shows the blocking progress, while pull loads pass false and rely on the
        // pull view's own spinner.
        getCourseAdjustList(true);
    }

    private void initView(){
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle(getResources().getString(R.string.oa_ask_for_leave_course));
        bar.showGrayLine();

        mRlLeaveTime = (RelativeLayout) findViewById(R.id.rl_leave_time);
        mRlApproStatus = (RelativeLayout) findViewById(R.id.rl_approve_status);
        mArrowLeaveTime = findViewById(R.id.view_leave_time_arrow);
        mArrowApproStatus = findViewById(R.id.view_approve_status_arrow);

        mTvStatus = (TextView) findViewById(R.id.tv_approve_status);

        mLvAdjustList = (ListView) findViewById(R.id.lv_ask_for_leave_adjust_list);

        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.adjust_leave_refreshview);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        mEmptyAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.adjust_leave_empty_pullview);
        mEmptyAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mEmptyAbPullToRefreshView.setOnFooterLoadListener(this);
        mEmptyAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mEmptyAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        // The empty pull view takes the list's place whenever mLeaveInfo has no rows.
        mLvAdjustList.setEmptyView(mEmptyAbPullToRefreshView);

        mAdapter = new AskForLeaveCourseAdjustListAdapter(this, mLeaveInfo);
        mAdapter.setOnCourseAdjustOperaListener(this);
        mLvAdjustList.setAdapter(mAdapter);

        // Popup layouts are inflated once here and reused on each show; their child views and
        // listeners are bound again every time a popup opens.
        loadTimeDialogLayout();

        loadStatusDialogLayout();
    }

    private void initLinstener(){
        mRlLeaveTime.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                showLeaveTimeDialog();
            }

        });

        mRlApproStatus.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                showStatusDialog();
            }

        });
    }

    /**
     * Requests page mCurrentPageNo with the current filters. Callers set mCurrentPageNo first:
     * page 1 replaces mLeaveInfo, and a higher page appends to it. showProgress is passed straight
     * to the request.
     */
    private void getCourseAdjustList(boolean showProgress){
        LeaveCourseAdjustListReq req = new LeaveCourseAdjustListReq();

        req.startDate = mStartTime;
        req.endDate = mEndTime;

        // Maps the popup index to the status value sent; for example index 2 sends "1".
        if(mStatusPrePosition == 0){//全部
            req.noticeStatus = AskForLeaveUtils.COURSE_ADJUST_NOTIFY_STATUS_ALL;
        }else{
            req.noticeStatus = String.valueOf(mStatusPrePosition - 1);
        }

        req.pageNo = mCurrentPageNo;
        req.pageSize = PAGE_SIZE;

        new DoNetWork(this, mHttpConfig, CourseAdjustListResultBean.class, req, new DoNetWork.MsgCallback(){

            @Override
            public void onResult(boolean result, Object msg) {
                if(result & msg != null){
                    List<CourseAdjustListData> data = null;

                    // An exception while reading the reply leaves data null, and it is then
                    // treated as an empty page. mPageCount keeps its old value if the exception
                    // came before it was read.
                    try{
                        CourseAdjustListResultBean bean = (CourseAdjustListResultBean) msg;

                        data = bean.getResult().getData();
                        mPageCount = bean.getResult().getPageCount();
                    }catch(Exception ex){
                    }
                    if(data == null){
                        data = new ArrayList<CourseAdjustListData>();
                    }

                    // Page 1 replaces the list so a refresh or filter change never mixes old rows
                    // with new ones; later pages append.
                    if(mCurrentPageNo > 1){
                        mLeaveInfo.addAll(data);
                    }else{
                        mLeaveInfo.clear();
                        mLeaveInfo.addAll(data);
                    }

                    mAdapter.notifyDataSetChanged();


                }else if(isFooterLoading && mCurrentPageNo > 1){
                    // Rolls back the increment made in onFooterLoad, so the next pull-up asks for
                    // the same page again instead of skipping it.
                    mCurrentPageNo--;
                }

                // Runs after success and failure alike, so the flags and the spinners of both
                // views never stay stuck after a reply.
                isHeaderRefresh = false;
                isFooterLoading = false;
                mAbPullToRefreshView.onHeaderRefreshFinish();
                mAbPullToRefreshView.onFooterLoadFinish();
                mEmptyAbPullToRefreshView.onHeaderRefreshFinish();
                mEmptyAbPullToRefreshView.onFooterLoadFinish();

            }

        }).request(showProgress);
    }

    /**
     * Entry point for filter changes and reloads after an action. It refuses while a pull load is
     * running, so that load and a page-1 reload do not both change mCurrentPageNo and the list.
     */
    private void refreshDataByFilter(){
        if(isHeaderRefresh || isFooterLoading){
            Tools.showToast(R.string.oa_ask_for_leave_isloading_prompt, getApplicationContext());
            return;
        }

        mCurrentPageNo =  1;
        getCourseAdjustList(true);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if(isFooterLoading)
            return;

        // Example: with mPageCount 3 and mCurrentPageNo 3, the test 4 <= 3 fails. The end-of-data
        // toast shows, and the footer spinners are stopped here because no reply will stop them.
        if(mCurrentPageNo + 1 <= mPageCount){
            mCurrentPageNo++;
            isFooterLoading = true;

            getCourseAdjustList(false);
        }else{
            Tools.showToast(R.string.attdance_access_data_end, getApplicationContext());

            mAbPullToRefreshView.onFooterLoadFinish();
            mEmptyAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A second pull while one is running is ignored; the flag is cleared in the reply
        // callback.
        if(isHeaderRefresh)
            return;

        // Resetting to page 1 before the load makes the reply clear and replace the list.
        mCurrentPageNo =  1;
        isHeaderRefresh = true;

        getCourseAdjustList(false);
    }

    private void loadTimeDialogLayout(){
        mTimeSelectView = LayoutInflater.from(this).inflate(R.layout.oa_leave_time_popu,  null);
    }

    /**
     * Opens the date-range popup filled with the confirmed filter values. Dates picked here change
     * only the popup's text views; mStartTime and mEndTime change only on confirm or reset.
     */
    private void showLeaveTimeDialog(){
        // The arrow switches to its open icon; the dismiss listener below switches it back.
        mArrowLeaveTime.setBackgroundDrawable(this.getResources().getDrawable( R.drawable.icon_shanglablue));

        final TextView tvStartTime = (TextView) mTimeSelectView.findViewById(R.id.tv_appoin_starttime);
        final TextView tvEndTime = (TextView) mTimeSelectView.findViewById(R.id.tv_appoin_endtime);
        Button btnReset = (Button) mTimeSelectView.findViewById(R.id.btn_leave_time_pick_reset);
        Button btnSure = (Button) mTimeSelectView.findViewById(R.id.btn_leave_time_pick_sure);
        // A new PopupWindow is built on every show around the same inflated view.
        final PopupWindow popu = new PopupWindow(mTimeSelectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        // A background drawable set alongside outside-touchable lets a touch outside the popup
        // dismiss it.
        popu.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];

        mRlLeaveTime.getLocationOnScreen(location);

        tvStartTime.setText(mStartTime);
        tvEndTime.setText(mEndTime);

        popu.showAsDropDown(mRlLeaveTime, 0, location[0] - popu.getWidth());

        tvStartTime.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The picker returns its value in DATEPICK_TIMEFORMAT, which is converted to
                // OUTPUT_TIMEFORMAT, the format the filter fields and the range check use.
                DatePick time = new DatePick(AskForLeaveCourseAdjustListActivity.this, new DatePick.OnDateTimeSelect() {

                    @Override
                    public void OnDateTimeSelect(String dateTime) {

                        tvStartTime.setText(DateUtil.changeDateFormat(dateTime, AskForLeaveUtils.DATEPICK_TIMEFORMAT, AskForLeaveUtils.OUTPUT_TIMEFORMAT));
                    }
                });
                // Time selection is turned off so only a date is picked.
                time.setTimeEnable(false);
                time.show(mRlLeaveTime);

                // Opens the picker at the current text, or at the current moment when the field is
                // blank; in that case a yyyy-MM-dd HH:mm string is passed with a null format.
                if(!TextUtils.isEmpty(tvStartTime.getText().toString())){
                    time.setDateTime(tvStartTime.getText().toString(), AskForLeaveUtils.OUTPUT_TIMEFORMAT);
                }else{
                    time.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
            }

        });

        tvEndTime.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                DatePick time = new DatePick(AskForLeaveCourseAdjustListActivity.this, new DatePick.OnDateTimeSelect() {

                    @Override
                    public void OnDateTimeSelect(String dateTime) {

                        tvEndTime.setText(DateUtil.changeDateFormat(dateTime, AskForLeaveUtils.DATEPICK_TIMEFORMAT, AskForLeaveUtils.OUTPUT_TIMEFORMAT));
                    }
                });
                time.setTimeEnable(false);
                time.show(mRlLeaveTime);

                if(!TextUtils.isEmpty(tvEndTime.getText().toString())){
                    time.setDateTime(tvEndTime.getText().toString(), AskForLeaveUtils.OUTPUT_TIMEFORMAT);
                }else{
                    time.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()), null);
                }
            }

        });

        // Reset clears both the popup text and the confirmed filters at once. It neither reloads
        // nor closes the popup, so the list changes only after confirm.
        btnReset.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                tvStartTime.setText("");
                tvEndTime.setText("");

                mStartTime = null;
                mEndTime = null;
            }

        });

        btnSure.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Blank text becomes null, so the fields hold null rather than an empty string,
                // matching their open-range state.
                if(!TextUtils.isEmpty(tvStartTime.getText().toString())){
                    mStartTime = tvStartTime.getText().toString();
                }else{
                    mStartTime = null;
                }

                if(!TextUtils.isEmpty(tvEndTime.getText().toString())){
                    mEndTime = tvEndTime.getText().toString();
                }else{
                    mEndTime = null;
                }

                // Only a one-sided range is rejected; with both sides blank the filter is cleared
                // and the list reloads unbounded. These checks run after the fields are assigned,
                // so a rejected range stays in mStartTime and mEndTime until the next confirm or
                // reset.
                if(TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)){
                    Tools.showToast(R.string.starttime_empty, getApplicationContext());
                    return;
                }

                if(TextUtils.isEmpty(mEndTime) && !TextUtils.isEmpty(mStartTime)){
                    Tools.showToast(R.string.endtime_empty, getApplicationContext());
                    return;
                }

                if(!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)){
                    // An end date before the start date is rejected before any request is sent;
                    // a start and end on the same day pass.
                    if(Tools.reduceTime(mEndTime, mStartTime, AskForLeaveUtils.OUTPUT_TIMEFORMAT)){
                        Tools.showToast(R.string.endtime_before_starttime, getApplicationContext());

                        return;
                    }
                }

                // If a pull load is running, refreshDataByFilter only shows a toast, and the popup
                // still closes below.
                refreshDataByFilter();

                popu.dismiss();
            }

        });

        popu.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                mArrowLeaveTime.setBackgroundDrawable(getResources().getDrawable( R.drawable.icon_xialablack));
            }

        });
    }

    private void loadStatusDialogLayout(){
        mLeaveStatusSelectView = LayoutInflater.from(this).inflate(R.layout.work_state_list,  null);
    }

    /**
     * Rebuilds the status choices from COURSE_ADJUST_NOTIFY_STATUS on every show, so row i in the
     * popup is the index later stored in mStatusPrePosition.
     */
    private void showStatusDialog(){
        ArrayList<HomeWorkStateInfo> workStateList = new ArrayList<HomeWorkStateInfo>();

        for(int i = 0; i< AskForLeaveUtils.COURSE_ADJUST_NOTIFY_STATUS.length; i++){
            HomeWorkStateInfo info = new HomeWorkStateInfo();
            info.setName(AskForLeaveUtils.COURSE_ADJUST_NOTIFY_STATUS[i]);
            workStateList.add(info);
        }

        mArrowApproStatus.setBackgroundDrawable(this.getResources().getDrawable( R.drawable.icon_shanglablue));

        mStatusList = (ListView) mLeaveStatusSelectView.findViewById(R.id.work_state_list);
        mStatusAdapter = new HomeWorkListAdapter(this, -1);
        mStatusAdapter.setList(workStateList);
        mStatusList.setAdapter(mStatusAdapter);

        final PopupWindow popu = new PopupWindow(mLeaveStatusSelectView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        popu.setBackgroundDrawable(new BitmapDrawable());

        popu.showAsDropDown(mRlApproStatus, Gravity.CENTER, 0);

        // Highlights the choice currently applied.
        mStatusAdapter.setPosition(mStatusPrePosition);
        mStatusList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int item, long id) {

                // Stored before the reload so getCourseAdjustList maps it to the status value it
                // sends.
                mStatusPrePosition = item;

                HomeWorkStateInfo info = mStatusAdapter.getItem(item);

                if(info != null){
                    mTvStatus.setText(info.getName());
                }else{
                    // Falls back to the label at index 0.
                    mTvStatus.setText(AskForLeaveUtils.COURSE_ADJUST_NOTIFY_STATUS[0]);
                }
                mStatusAdapter.setPosition(item);

                // The reload starts from page 1 with the new status and the current date range.
                refreshDataByFilter();

                popu.dismiss();
            }

        });

        popu.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                mArrowApproStatus.setBackgroundDrawable(getResources().getDrawable( R.drawable.icon_xialablack));
            }

        });
    }

    /**
     * Sends an operation on a leave record with the given status and reason; a null record sends
     * nothing. A reply with status 1 reloads page 1, and the server's message is shown for any
     * reply that has a result.
     */
    private void doLeaveOpera(final String vacationStatus, MineLeaveInfo leaveInfo, String reason){
        if(leaveInfo == null)
            return;

        LeaveTeacherLeaveOperaReq req = new LeaveTeacherLeaveOperaReq();
        req.id = leaveInfo.getId();
        req.procInstId = leaveInfo.getProcInstId();
        req.vacationStatus = vacationStatus;
        req.reason = reason;

        new DoNetWork(this, mHttpConfig, LeaveOperaResult.class, req, new DoNetWork.MsgCallback(){

            @Override
            public void onResult(boolean result, Object msg) {
                if(result && msg != null){
                    LeaveOperaResult opera = (LeaveOperaResult) msg;

                    if(opera != null && opera.getResult() != null){
                        if(1 == opera.getResult().getStatus()){
                            refreshDataByFilter();
                        }

                        Tools.showToast(opera.getResult().getMsg(), getApplicationContext());
                    }
                }
            }

        }).request("正在执行，请稍后");
    }

    /**
     * Sends a notification for one record id. A reply with status 1 reloads page 1, and the
     * server's message is shown whenever a result is present. A failed or empty reply shows a
     * generic failure toast.
     */
    private void doNotify(int id){
        LeaveCourseAdjustNotifyReq req = new LeaveCourseAdjustNotifyReq();
        req.id = id;

        new DoNetWork(this, mHttpConfig, LeaveOperaResult.class, req, new DoNetWork.MsgCallback(){

            @Override
            public void onResult(boolean result, Object msg) {
                if(result && msg != null){
                    LeaveOperaResult opera = (LeaveOperaResult) msg;

                    if(opera != null && opera.getResult() != null){

                        if(1 == opera.getResult().getStatus()){
                            refreshDataByFilter();
                        }

                        Tools.showToast(opera.getResult().getMsg(), getApplicationContext());
                    }
                }else{
                    Tools.showToast(R.string.request_fail, getApplicationContext());
                }
            }

        }).request("正在发送通知，请稍后");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries data, for one of the two listed request codes, reloads
        // page 1 with the current filters.
        if(resultCode == Activity.RESULT_OK && data != null){
            if(requestCode == 148
                    || requestCode == 369){//数据有可能需要更新
                refreshDataByFilter();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSendNotify(CourseAdjustListData data) {
        // A null row is sent as id -1 instead of being skipped.
        doNotify(data != null ? data.getId() : -1);
    }

}
