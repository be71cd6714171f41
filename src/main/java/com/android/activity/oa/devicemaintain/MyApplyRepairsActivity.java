/*
 * Shows a paged list of device repair requests in one of two modes, picked by the "type" intent
 * extra: "mine" for the user's own requests and "handle" for requests to process. loadDate builds
 * the request for the mode and requestData sends it, filling the shared dataList that both list
 * adapters wrap. The page number, status filter (mtState) and date range (mStartTime, mEndTime)
 * are fields shared by every loader, so each filter change, resume, pull-down refresh or
 * successful action sets page back to 1 before reloading. Row buttons open a bottom comment
 * window, and its confirm button posts a cancel, comment, reject or complete request through
 * commit, which reloads the list when the request succeeds.
 */
package com.android.activity.oa.devicemaintain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.adapter.ApplyRepaireManagerAdapter;
import com.android.activity.oa.devicemaintain.adapter.MyApplyRepaireAdapter;
import com.android.activity.oa.devicemaintain.bean.GetDeviceMaintainBean;
import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import com.android.http.reply.ApplyReparireCommentReq;
import com.android.http.reply.ApplyReparireManagerReq;
import com.android.http.reply.ApplyReparireRepealReq;
import com.android.http.reply.MyApplyReparireListReq;
import com.android.http.reply.ReparireRepealInCompleteReq;
import com.android.http.reply.ReparireRepealInRejectReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.android.widget.BottomCommentPopupWindow;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.req.BaseRequest;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen whose layout comes from the annotation's layout id; initBaseView wires the views,
 * initBaseData attaches listeners and builds both filter popups, and onResume triggers the loads.
 */
@ContentViewInject(ContentViewId = R.layout.activity_my_apply_repaire)
public class MyApplyRepairsActivity extends BaseActivity {
    //选择状态
    private RelativeLayout rlSelectStatus;
    private RelativeLayout rlSelectTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    //选择的状态
    private String mSelectStatus = "";
    /**
     * Range bounds stay empty until checkTime accepts both picked dates; they then hold yyyy-MM-dd
     * text and are sent as startDate and endDate.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Status value actually sent as mtState; it has no value until a status is tapped, and then it
     * copies mSelectStatus.
     */
    private String mtState;

    /**
     * One map per status label under key "name"; row positions in the status list index this list,
     * so its order decides which code a tap maps to.
     */
    private ArrayList<HashMap<String, String>> selectType = new ArrayList<>();
    private ListView lvType;
    /**
     * Both adapters are built on the same dataList, so clearing or appending to it affects
     * whichever one is attached.
     */
    private MyApplyRepaireAdapter adapter;
    private ApplyRepaireManagerAdapter managerAdapter;

    private PopupWindow popSelectTypeWindow;
    private PopupWindow popSelectTimeWindow;
    private UnScrollListView listview;
    private AbPullToRefreshView refreshView;
    private BottomCommentPopupWindow popupWindow;
    private Activity mActivity;
    private String mType;

    /**
     * Pattern used for the stored range dates and for parsing them in checkTime.
     */
    public final static String TIME_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT_CHINA = "yyyy年MM月dd日";
    private static final String TIME_FORMAT_CHINA_HHMM = "HH时mm分";
    private static final String TIME_FORMAT_HHMM = "HH:mm:ss";
    private GetDeviceMaintainBean bean;
    /**
     * page is the next page number to request: reset to 1 for a fresh load and incremented after
     * each successful response.
     */
    private int pageSize = PAGE_SIZE;
    private int page = 1;
    private List<DeviceMaintainModel> dataList = new ArrayList<>();
    private ImageView addApply;
    private View selectTypeView;
    private View selectTimeView;

    @Override
    public void initBaseView() {
        mActivity = this;
        // The "type" extra must be present, since equals is called on it here and in most handlers
        // below.
        mType = getIntent().getStringExtra("type");
        String title = mType.equals("handle") ? "报修处理" : "我的报修";
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(title);
        selectTypeView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
        rlSelectStatus = (RelativeLayout) this.findViewById(R.id.rl_oa_devicemaintain_mydevice_select_type);
        rlSelectTime = (RelativeLayout) this.findViewById(R.id.rl_oa_devicemaintain_mydevice_select_time);
        addApply = (ImageView) getView(R.id.iv_oa_devicemaintain_mydevice_add);
        refreshView = (AbPullToRefreshView) getView(R.id.refresh_view);
        listview = (UnScrollListView) getView(R.id.listview);
        adapter = new MyApplyRepaireAdapter(mActivity, dataList);
        managerAdapter = new ApplyRepaireManagerAdapter(mActivity, dataList);
        // Only "handle" gets the manager adapter; every other type gets the personal adapter and
        // the add button.
        if (mType.equals("handle")) {
            listview.setAdapter(managerAdapter);
        } else {
            listview.setAdapter(adapter);
            addApply.setVisibility(View.VISIBLE);
        }
        listview.setEmptyView(getView(R.id.tv_no_data));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the add or detail screen, and the first display, both land here, so the
        // list restarts at page 1 each time.
        page = 1;
        loadDate();
    }

    @Override
    public void initBaseData() {
        rlSelectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popType();
            }
        });
        rlSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTime();
            }
        });
        addApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mActivity, ApplyRepairsActivity.class);
                in.putExtra("add", true);
                // Opens the apply screen in add mode; the list is refreshed by onResume when this
                // screen comes back.
                startActivityForResult(in, 200);
            }
        });
        refreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                page = 1;
                loadDate();
            }
        });
        refreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // No reset here: page already points past the last loaded page, so this fetches
                // the next one.
                loadDate();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is checked with instanceof because the list may return something other
                // than a DeviceMaintainModel for a position.
                Object obj = listview.getItemAtPosition(position);
                if (obj instanceof DeviceMaintainModel) {
                    DeviceMaintainModel model = (DeviceMaintainModel) obj;
                    Intent in = new Intent(mActivity, ApplyReparieDetailActivity.class);
                    in.putExtra("type", mType);
                    in.putExtra("id", model.getId());
                    startActivity(in);
                }
            }
        });
        loadPopSelectType();
        loadPopSelectTime();
    }

    private void loadDate() {
        // Only "mine" uses the personal list request; any other type uses the manager request.
        // Both carry the same paging and filter fields.
        if (mType.equals("mine")) {
            MyApplyReparireListReq req = new MyApplyReparireListReq();
            req.pageNo = page;
            req.pageSize = pageSize;
            req.startDate = mStartTime;
            req.endDate = mEndTime;
            req.mtState = mtState;
            requestData(req);
        } else {
            ApplyReparireManagerReq req = new ApplyReparireManagerReq();
            req.pageNo = page;
            req.pageSize = pageSize;
            req.startDate = mStartTime;
            req.endDate = mEndTime;
            req.mtState = mtState;
            requestData(req);
        }
    }

    /**
     * On success with a result, page 1 clears dataList before appending, and page is advanced.
     * Example: page 1 loads and leaves page at 2, a footer pull loads page 2 and leaves it at 3.
     * On failure the list and page stay unchanged. Both refresh indicators are stopped in either
     * case.
     */
    private void requestData(BaseRequest req) {
        new DoNetWork(this, mHttpConfig, GetDeviceMaintainBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success && result != null) {
                    bean = (GetDeviceMaintainBean) result;
                    if (page == 1) {
                        dataList.clear();
                    }
                    page++;
                    dataList.addAll(bean.getResult().getData());
                    if (mType.equals("mine")) {
                        adapter.setItems(dataList);
                        // The row-button listener is attached again after every response; position
                        // indexes dataList, which is the list the adapter shows.
                        adapter.setOnButtonClickListener(new MyApplyRepaireAdapter.OnButtonClickListener() {
                            @Override
                            public void OnButtonClickListener(int position, int type) {
                                DeviceMaintainModel model = dataList.get(position);
                                initCommentWindow(type, model);
                            }
                        });
                    } else {
                        managerAdapter.setItems(dataList);
                        managerAdapter.setOnButtonClickListener(new ApplyRepaireManagerAdapter.OnButtonClickListener() {
                            @Override
                            public void OnButtonClickListener(int position, int type) {
                                DeviceMaintainModel model = dataList.get(position);
                                initCommentWindow(type, model);
                            }
                        });
                    }
                }
                refreshView.onHeaderRefreshFinish();
                refreshView.onFooterLoadFinish();
            }
        }).request("数据请求中...");
    }

    /**
     * Button type 1 means cancel in "mine" mode and reject in handle mode; any other type means
     * comment or complete. Only the hint text differs until confirm is pressed.
     */
    private void initCommentWindow(final int type, final DeviceMaintainModel model) {
        popupWindow = new BottomCommentPopupWindow(mActivity, "");
        if (type == 1) {
            if (mType.equals("mine")) {
                popupWindow.etContent.setHint("请输入撤销的原因(选填)");
            } else {
                popupWindow.etContent.setHint("请输入拒绝的原因（必填）");
            }
        } else {
            if (mType.equals("mine")) {
                popupWindow.etContent.setHint("请输入评论的内容");
            } else {
                popupWindow.etContent.setHint("请填写解决情况（如更换配件请注明）（选填）");
            }
        }
        // A comment ("mine") and a reject reason (handle) must be non-empty, and an empty one
        // returns before dismiss, so the window stays open. A cancel reason or completion note may
        // be empty.
        popupWindow.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType.equals("mine")) {
                    if (type == 1) {
                        ApplyReparireRepealReq req_cancel = new ApplyReparireRepealReq();
                        req_cancel.id = model.getId();
                        req_cancel.reason = popupWindow.etContent.getText().toString();
                        commit(req_cancel, type, model);
                    } else {
                        if (popupWindow.etContent.getText().toString().isEmpty()) {
                            ToastUtils.showShortMes(mActivity, "评论内容不能空~");
                            return;
                        }
                        ApplyReparireCommentReq req_comment = new ApplyReparireCommentReq();
                        req_comment.id = model.getId();
                        // The comment request also sends the item's current state from the model.
                        req_comment.mtState = model.getMtState();
                        req_comment.content = popupWindow.etContent.getText().toString();
                        commit(req_comment, type, model);
                    }
                } else {
                    if (type == 1) {
                        if (popupWindow.etContent.getText().toString().isEmpty()) {
                            ToastUtils.showShortMes(mActivity, "拒绝内容不能空~");
                            return;
                        }
                        ReparireRepealInRejectReq req_reject = new ReparireRepealInRejectReq();
                        req_reject.id = model.getId();
                        // A rejection sends the fixed state "6", the same code the status filter
                        // uses for its last label.
                        req_reject.mtState = "6";
                        req_reject.reject = popupWindow.etContent.getText().toString();
                        commit(req_reject, type, model);
                    } else {
                        ReparireRepealInCompleteReq req_complete = new ReparireRepealInCompleteReq();
                        req_complete.id = model.getId();
                        req_complete.comment = popupWindow.etContent.getText().toString();
                        commit(req_complete, type, model);
                    }
                }
                // The window closes as soon as the request is started, not when its result
                // arrives.
                popupWindow.dismiss();
            }
        });
        popupWindow.show(mActivity);
    }


    /**
     * Sends an action request that expects an empty reply. On success the list restarts at page 1
     * and the server's message is shown. On failure nothing happens here.
     */
    private void commit(BaseRequest req, int type, DeviceMaintainModel model) {
        new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    page = 1;
                    loadDate();
                    EmptyBean bean = (EmptyBean) result;
                    ToastUtils.showShortMes(mActivity, bean.getMsg());
                }
            }
        }).request("请稍后~");
    }

    @SuppressWarnings("all")
    private void loadPopSelectType() {
        // Index 0 is the "all" entry. The next six labels map in order to codes "1" to "6" in the
        // click handler.
        String[] names = {"全部", "待审批", "维修中", "已撤销", "待评价", "已完成", "已拒绝"};
        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> mapType = new HashMap<>();
            mapType.put("name", names[i]);
            selectType.add(mapType);
        }
        // popType displays this inflated view, so the list built here is the one the user sees.
        selectTypeView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
        lvType = (ListView) selectTypeView.findViewById(R.id.lv_oa_devicemaintain_mydevice_selecttype);
        SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), selectType,
                R.layout.oa_devicemaintain_mydevice_selecttype_item_layou, new String[]{"name"},
                new int[]{R.id.tv_oa_devicemaintain_mydevice_select_type_name});
        lvType.setAdapter(adapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the check icon on the tapped row and hides it on the other rows that
                // currently exist as child views.
                for (int i = 0; i < lvType.getChildCount(); i++) {
                    ImageView view1 = (ImageView) lvType.getChildAt(i).findViewById(R.id.iv_oa_devicemaintain_mydevice_select_type_isselect);
                    if (i == position) {
                        view1.setVisibility(View.VISIBLE);
                    } else {
                        view1.setVisibility(View.GONE);
                    }
                }
                HashMap<String, String> map = selectType.get(position);
                String name = map.get("name");//类型名称
                // Each label is compared and mapped to its code. For example, the fourth label
                // gives "3".
                if (name.equals("全部")) {
                    mSelectStatus = "";
                } else if (name.equals("待审批")) {
                    mSelectStatus = "1";
                } else if (name.equals("维修中")) {
                    mSelectStatus = "2";
                } else if (name.equals("已撤销")) {
                    mSelectStatus = "3";
                } else if (name.equals("待评价")) {
                    mSelectStatus = "4";
                } else if (name.equals("已完成")) {
                    mSelectStatus = "5";
                } else if (name.equals("已拒绝")) {
                    mSelectStatus = "6";
                }
                // Copying into mtState and resetting page makes the reload fetch the first page of
                // the new status.
                mtState = mSelectStatus;
                page = 1;
                loadDate();
                popSelectTypeWindow.dismiss();
            }
        });
    }

    /**
     * Builds the date range popup. Both the start row and the end row open the date-only picker
     * (flag 1) and write into their own text view.
     */
    private void loadPopSelectTime() {
        selectTimeView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_selecttime_layou, null);
        RelativeLayout rlStartTime = (RelativeLayout) selectTimeView.findViewById(R.id.rl_starttime);
        RelativeLayout rlEndTime = (RelativeLayout) selectTimeView.findViewById(R.id.rl_stoptime);
        tvStartTime = (TextView) selectTimeView.findViewById(R.id.tv_starttime);
        tvEndTime = (TextView) selectTimeView.findViewById(R.id.tv_stoptime);
        rlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataTimePick(1, tvStartTime);
            }
        });
        rlEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataTimePick(1, tvEndTime);
            }
        });
    }

    @SuppressWarnings("all")
    private void popType() {
        popSelectTypeWindow = new PopupWindow(selectTypeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popSelectTypeWindow.setTouchable(true);
        popSelectTypeWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popSelectTypeWindow.setOutsideTouchable(true);
        // 此处需要使用setBackgroundDrawable()方法,否则setOutsideTouchable()方法不起作用
        popSelectTypeWindow.setBackgroundDrawable(new BitmapDrawable());
        popSelectTypeWindow.showAsDropDown(rlSelectTime, 17, 0);
    }

    private void popTime() {
        // Built the same way as the status popup but shows the date range view. A new PopupWindow
        // is created on every open.
        popSelectTimeWindow = new PopupWindow(selectTimeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popSelectTimeWindow.setTouchable(true);
        popSelectTimeWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popSelectTimeWindow.setOutsideTouchable(true);
        // 此处需要使用setBackgroundDrawable()方法,否则setOutsideTouchable()方法不起作用
        popSelectTimeWindow.setBackgroundDrawable(new BitmapDrawable());
        popSelectTimeWindow.showAsDropDown(rlSelectTime, 17, 0);
    }

    /**
     * 判断时间
     */
    private boolean checkTime(String startTime, String endTime) {
        boolean flag = true;
        if (TextUtils.isEmpty(startTime) || getString(R.string.please_choose_label).equals(startTime)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_choose_label), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(endTime) || getString(R.string.please_choose_label).equals(endTime)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_choose_label), Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            long start = DateUtil.transferStringDateToLong(TIME_FORMAT, startTime);//起始时间
            long end = DateUtil.transferStringDateToLong(TIME_FORMAT, endTime);//结束时间

            String currDate = new SimpleDateFormat(TIME_FORMAT).format(new Date());
            long currentTime = DateUtil.transferStringDateToLong(TIME_FORMAT, currDate);
            // An end before the start only clears the flag and does not return, so the next check
            // can still show its own toast as well.
            if (end < start) {
                Tools.showToast("结束时间必须大于开始时间!", getApplicationContext());
                flag = false;
            }
            // An end date after today returns false even when the order is fine. For example,
            // ending tomorrow is rejected.
            if (end > currentTime) {
                Tools.showToast("申请时间不能大于当前时间!", getApplicationContext());
                return false;

            }
        } catch (Exception e) {
            // If parsing throws, the dates are accepted and the range is applied.
            flag = true;
        }
        return flag;
    }

    /**
     * @param flag 1为日期选择，其他为时间选择
     */
    private void showDataTimePick(int flag, final TextView target_textview) {
        if (flag == 1) {
            DatePick datePick = new DatePick(mActivity,
                    new DatePick.OnDateTimeSelect() {
                        @Override
                        public void OnDateTimeSelect(String date) {
                            // The picker returns the date in the Chinese-style pattern, which is
                            // converted to yyyy-MM-dd before it is shown and later sent.
                            target_textview.setText(DateUtil.changeDateFormat(date, TIME_FORMAT_CHINA, TIME_FORMAT));
                            boolean flag = checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                            if (flag) {
                                mStartTime = tvStartTime.getText().toString();
                                mEndTime = tvEndTime.getText().toString();
                                // The range is stored and the list reloaded from page 1 only after
                                // checkTime passes; on failure the popup stays open for another
                                // pick.
                                popSelectTimeWindow.dismiss();
                                page = 1;
                                loadDate();
                            }
                        }
                    });
            // Hides the time columns so only the date is picked.
            datePick.setTimeEnable(false);
            datePick.show(rlSelectTime);
        } else {
            DatePick datePick = new DatePick(mActivity,
                    new DatePick.OnDateTimeSelect() {
                        @Override
                        public void OnDateTimeSelect(String date) {
                            // The time branch converts the Chinese hour-minute pattern to
                            // HH:mm:ss. This text is then run through the same yyyy-MM-dd check in
                            // checkTime.
                            target_textview.setText(DateUtil.changeDateFormat(date, TIME_FORMAT_CHINA_HHMM, TIME_FORMAT_HHMM));
                            boolean flag = checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                            if (flag) {
                                mStartTime = tvStartTime.getText().toString();
                                mEndTime = tvEndTime.getText().toString();
                                page = 1;
                                loadDate();
                                popSelectTimeWindow.dismiss();
                            }
                        }
                    });
            // Hides the date and seconds columns, leaving hours and minutes.
            datePick.setDateEnable(false);
            datePick.setSecondEnable(false);
            datePick.show(rlSelectTime);
        }

    }
}
