/*
 * Shows a paged list of device repair orders in one of three modes chosen by the "type" extra,
 * with a status filter and a date-range filter. Every load runs in a fixed order: loadDate builds
 * one of two signed request kinds from the filter fields, getPersimmon first sends a permission
 * request and continues only when its records value is non-empty, and requestData fills dataList,
 * which DeviceMaintainAdapter renders. Both filter popups write to mSelectStatus or
 * mStartTime/mEndTime and then reload through the header-refresh path. Tapping a row hands the
 * model to DetailActivity through DataCatch, and onResume reloads once when a DataCatch flag is
 * set.
 */
package com.android.activity.oa.devicemaintain;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.bean.GetDeviceMaintainBean;
import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import com.android.http.reply.ApplyReparireApproveReq;
import com.android.http.reply.GetPrincipalDeviceListReq;
import com.android.http.reply.GetPrintcipalPermission;
import com.android.http.reply.PrincipalResult;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.req.BaseRequest;
import com.velsavo.jujianglibs.util.DataCatch;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.widget.AutoHeightListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 设备维修
 */
public class MyDeviceActivity extends BaseActivity {

    /**
     * The picker result is passed to DateUtil.changeDateFormat together with these patterns.
     * TIME_FORMAT is also the pattern checkTime parses the labels with, so the labels must keep
     * that form for the date comparisons to run.
     */
    private static final String TIME_FORMAT_CHINA = "yyyy年MM月dd日";
    private static final String TIME_FORMAT_CHINA_HHMM = "HH时mm分";
    public static final String TIME_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT_COMPLETE = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME_FORMAT_HHMM = "HH:mm:ss";
    /**
     * Inflated once in loadPopSelectTime and reused as the content of every window that popTime
     * creates.
     */
    private View selectTimeView;
    /**
     * popTime and popType create a new window on each call and store it here. The field therefore
     * holds the last window shown, which is the one the selection handlers dismiss.
     */
    private PopupWindow popSelectTimeWindow;
    private PopupWindow popSelectTypeWindow;

    private AbPullToRefreshView abPullToRefreshView;//下拉刷新
    private AutoHeightListView lvDeviceMaintain;
    private ImageView ivAdd;
    private BaseAdapter deviceAdapter;
    /**
     * Inflated once in loadPopSelectType and reused as the content of every window that popType
     * creates.
     */
    private View selectTypeView;
    private RelativeLayout rlSelectStatus;
    private RelativeLayout rlSelectTime;

    /**
     * Shared by the adapter, the row click handler and requestData. A header (TYPE_ONE) result
     * clears it, and a footer (TYPE_TWO) result appends to it.
     */
    private List<DeviceMaintainModel> dataList = new ArrayList<>();

    /**
     * Last page loaded successfully. A header result resets it to 1, and a successful footer load
     * adds one. Because it only advances on success, a failed footer load asks for the same page
     * number next time.
     */
    private int page = 1;
    /**
     * PAGE_SIZE comes from BaseActivity. It is sent as pageSize in both request kinds.
     */
    private int pageSize = PAGE_SIZE;
    private ListView lvType;
    /**
     * One map per status entry, keyed "name". loadPopSelectType fills it in the order that matches
     * the status codes "" and then 1 to 5.
     */
    private ArrayList<HashMap<String, String>> selectType = new ArrayList<>();

    // 状态:(如果不传值是全部，1:待审批; 2:维修中; 3:已撤销; 4:待评价; 5:已完成)
    private String mSelectStatus = "";
    /**
     * Sent as startDate and endDate, and empty means no bound. They are written only after
     * checkTime accepts both picked dates, copied from the label texts.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * initView overwrites this with the "type" extra. It picks the title, picks the request kind
     * for principals, and is forwarded to DetailActivity.
     */
    private String mType = "mine";
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Read from the "isPrincipal" extra in onCreate. This happens before initView, which tests it
     * together with mType.
     */
    private boolean isPrincipal = false;  // 是否是校长

    public static final int TYPE_ONE = 1;//下拉刷新
    public static final int TYPE_TWO = 2;//上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_devicemaintain_mydevice_activity);
        // Has to run before initView, because initView branches on this flag.
        this.isPrincipal = getIntent().getBooleanExtra("isPrincipal",false);
        initView();
        initLinstener();
        // Only the popup content views are built here. The PopupWindow objects are created on each
        // tap in popType and popTime.
        loadPopSelectType();
        loadPopSelectTime();
        // Starts the first load through the same header-refresh path that later filter changes
        // use.
        abPullToRefreshView.headerRefreshing();
    }

    private void initView() {

        mType = getIntent().getStringExtra("type");
        // "handle" gives the approval title, "records" gives the record title, and any other value
        // gives the own-repairs title.
        String title = mType.equals("handle") ? "报修审批" : (mType.equals("records") ? "报修记录" : "我的报修");
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle(title);

        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        lvDeviceMaintain = (AutoHeightListView) findViewById(R.id.lv_oa_devicemaintain_mydevice_list);
        ivAdd = (ImageView) findViewById(R.id.iv_oa_devicemaintain_mydevice_add);
        rlSelectStatus = (RelativeLayout) findViewById(R.id.rl_oa_devicemaintain_mydevice_select_type);
        rlSelectTime = (RelativeLayout) findViewById(R.id.rl_oa_devicemaintain_mydevice_select_time);

        deviceAdapter = new DeviceMaintainAdapter();
        lvDeviceMaintain.setAdapter(deviceAdapter);
        lvDeviceMaintain.setEmptyView(findViewById(R.id.empty_view));
        Tools.disableAutoScrollToBottom((ScrollView) findViewById(R.id.scrollview));

        ivAdd.setVisibility(View.GONE);

        // In approval mode a principal gets the ll_homework_parent container hidden. The status is
        // also fixed to "1", which is pending approval per the mSelectStatus legend, so the first
        // load shows only pending orders.
        if (isPrincipal && mType.equals("handle")) {
            findViewById(R.id.ll_homework_parent).setVisibility(View.GONE);
            mSelectStatus = "1";
            eduBar.hideGrayLine();
        }
    }

    /**
     * type tells requestData whether to replace or append the list, and page is the page number to
     * request. The kind of request depends only on isPrincipal and mType.
     */
    private void loadDate(final int type, int page) {
        BaseRequest request = null;
        // Only a principal in records mode gets GetPrincipalDeviceListReq. Every other
        // combination, including principal approval mode, uses ApplyReparireApproveReq.
        if (isPrincipal && mType.equals("records")) {
            GetPrincipalDeviceListReq getPrincipalDeviceListReq = new GetPrincipalDeviceListReq();
            getPrincipalDeviceListReq.userId = app.getLoginInfo().userId;
            getPrincipalDeviceListReq.mtState = mSelectStatus;
            getPrincipalDeviceListReq.startDate = mStartTime;
            getPrincipalDeviceListReq.endDate = mEndTime;
            // In this request kind the page fields are strings, while ApplyReparireApproveReq
            // takes ints. Only this kind also carries userId and type.
            getPrincipalDeviceListReq.pageNo = String.valueOf(page);
            getPrincipalDeviceListReq.pageSize = String.valueOf(pageSize);
            getPrincipalDeviceListReq.type = mType;
            // The sign is set after all fields are filled, the same as in the other branch.
            SignGetter.setSign(getPrincipalDeviceListReq);
            request = getPrincipalDeviceListReq;
        } else {
            ApplyReparireApproveReq applyReparireReq = new ApplyReparireApproveReq();
            applyReparireReq.mtState = mSelectStatus;
            applyReparireReq.startDate = mStartTime;
            applyReparireReq.endDate = mEndTime;
            applyReparireReq.pageSize = pageSize;
            applyReparireReq.pageNo = page;
            SignGetter.setSign(applyReparireReq);
            request = applyReparireReq;
        }
        // No list request is sent directly; every load goes through the permission request first.
        getPersimmon(type,request);
    }

    /**
     * Sends GetPrintcipalPermission and parses the reply as PrincipalResult. On success it
     * forwards the already built list request to requestData. If the reply fails or records is
     * empty, nothing is loaded and the list keeps its current rows.
     */
    private void getPersimmon(final int type,final BaseRequest request){
        new DoNetWork(this, mHttpConfig, PrincipalResult.class, new GetPrintcipalPermission(), new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    PrincipalResult principalResult = (PrincipalResult) obj;
                    String records = principalResult.getResult().getRecords();
                    if (TextUtils.isEmpty(records))
                        return;
                    requestData(type,request);
                }
            }
        }).request(" ");
    }

    /**
     * On a successful, non-null reply the list is replaced (TYPE_ONE) or extended (TYPE_TWO) and
     * the adapter is notified. Failures leave dataList and page untouched.
     */
    private void requestData(final int type, BaseRequest request) {
        new DoNetWork(MyDeviceActivity.this, mHttpConfig, GetDeviceMaintainBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    if (null == obj)
                        return;
                    GetDeviceMaintainBean getDeviceMaintainBean = (GetDeviceMaintainBean) obj;

                    // The list is cleared only when the reply arrives, not when the request
                    // starts, so the old rows stay visible while a header refresh is in progress.
                    if (type == TYPE_ONE) {
                        dataList.clear();
                    }

                    dataList.addAll(getDeviceMaintainBean.getResult().getData());
                    deviceAdapter.notifyDataSetChanged();
                    // Example: page is 2 and a footer load asks for page 3. On success page
                    // becomes 3, so the next footer load asks for 4. A header result always sets
                    // page back to 1.
                    page = type == TYPE_ONE ? 1 : page + 1;
                }
            }
        }).request("数据请求中...");
    }

    /**
     * Wires the pull-to-refresh callbacks, the add button, both filter rows and the row tap.
     */
    private void initLinstener() {
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                Log.d("device", "header");
                // Header refresh always asks for page 1 in replace mode.
                loadDate(TYPE_ONE, 1);
                // This finish call runs right after the asynchronous request is started, not in
                // its callback.
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                Log.d("device", "footer");
                // Asks for the page after the last one loaded. page itself only changes when
                // requestData gets a successful reply.
                loadDate(TYPE_TWO, page + 1);
                abPullToRefreshView.onFooterLoadFinish();
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyDeviceActivity.this, ApplyActivity.class);
                // The "add" extra set to true opens ApplyActivity for a new order.
                intent.putExtra("add", true);
                startActivity(intent);
            }
        });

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

        lvDeviceMaintain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyDeviceActivity.this, DetailActivity.class);
                intent.putExtra("type", mType);
                // The tapped model is handed over through DataCatch under "DetailDeviceMaintain".
                // Only mType travels in the intent.
                DataCatch.addCatch("DetailDeviceMaintain", dataList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Fills selectType with the six status names and binds them to the popup list with a
     * SimpleAdapter. The list's click handler turns a name into a status code and reloads.
     */
    private void loadPopSelectType() {
        String[] type = new String[]{"全部", "待审批", "维修中", "已撤销", "待评价", "已完成"};
        for (int i = 0; i < type.length; i++) {
            HashMap<String, String> item = new HashMap<>();
            item.put("name", type[i]);
            selectType.add(item);
        }
        LayoutInflater layoutInflater = this.getLayoutInflater();
        selectTypeView = layoutInflater.inflate(R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
        lvType = (ListView) selectTypeView.findViewById(R.id.lv_oa_devicemaintain_mydevice_selecttype);

        SimpleAdapter simpleAdapter = new SimpleAdapter(getApplicationContext(), selectType,
                R.layout.oa_devicemaintain_mydevice_selecttype_item_layou, new String[]{"name"},
                new int[]{R.id.tv_oa_devicemaintain_mydevice_select_type_name});

        lvType.setAdapter(simpleAdapter);

        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int childCount = lvType.getChildCount();

                // Shows the check mark only on the child whose index equals position. It loops
                // over the visible child views of lvType only.
                for (int i = 0; i < childCount; i++) {
                    View childAt = lvType.getChildAt(i);
                    ImageView isSelectImg = (ImageView) childAt.findViewById(R.id.iv_oa_devicemaintain_mydevice_select_type_isselect);
                    if (i == position) {
                        isSelectImg.setVisibility(View.VISIBLE);
                    } else {
                        isSelectImg.setVisibility(View.GONE);
                    }
                }

                // The status code comes from comparing the displayed name. "全部" clears the filter,
                // and the other five map to "1" to "5" in list order. A name outside this chain
                // leaves mSelectStatus unchanged.
                String fieldName = selectType.get(position).get("name");
                if (fieldName.equals("全部")) {
                    mSelectStatus = "";
                } else if (fieldName.equals("待审批")) {
                    mSelectStatus = "1";
                } else if (fieldName.equals("维修中")) {
                    mSelectStatus = "2";
                } else if (fieldName.equals("已撤销")) {
                    mSelectStatus = "3";
                } else if (fieldName.equals("待评价")) {
                    mSelectStatus = "4";
                } else if (fieldName.equals("已完成")) {
                    mSelectStatus = "5";
                }


                // popSelectTypeWindow is always set here, because this list can only be tapped
                // while popType has shown it.
                popSelectTypeWindow.dismiss();
                // Reloads from page 1 with the new status.
                abPullToRefreshView.headerRefreshing();
            }
        });
    }

    /**
     * Builds the date-range popup content. Tapping either row opens a picker that writes into the
     * matching label.
     */
    private void loadPopSelectTime() {
        LayoutInflater layoutInflater = getLayoutInflater();
        selectTimeView = layoutInflater.inflate(R.layout.oa_devicemaintain_mydevice_selecttime_layou, null);
        RelativeLayout rlStartTime = (RelativeLayout) selectTimeView.findViewById(R.id.rl_starttime);
        RelativeLayout rlStopTime = (RelativeLayout) selectTimeView.findViewById(R.id.rl_stoptime);
        tvStartTime = (TextView) selectTimeView.findViewById(R.id.tv_starttime);
        tvEndTime = (TextView) selectTimeView.findViewById(R.id.tv_stoptime);


        rlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows pass TYPE_ONE, so showDataTimePick opens its date-only picker for each
                // of them.
                showDataTimePick(TYPE_ONE, tvStartTime);
            }
        });

        rlStopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataTimePick(TYPE_ONE, tvEndTime);
            }
        });
    }

    /**
     * Creates a new focusable, full-width window around the shared selectTypeView each time the
     * status row is tapped.
     */
    private void popType() {
        popSelectTypeWindow = new PopupWindow(selectTypeView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popSelectTypeWindow.setTouchable(true);

        // Returning false lets every touch go on to normal window handling.
        popSelectTypeWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // With outside touches enabled and a background drawable set, a PopupWindow closes when
        // the user taps outside it.
        popSelectTypeWindow.setOutsideTouchable(true);
        popSelectTypeWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window drops down from rlSelectTime, which is the same anchor popTime uses.
        popSelectTypeWindow.showAsDropDown(rlSelectTime, Gravity.CENTER, 0);
    }

    /**
     * Same window setup as popType, but around the shared selectTimeView.
     */
    private void popTime() {
        popSelectTimeWindow = new PopupWindow(selectTimeView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popSelectTimeWindow.setTouchable(true);

        popSelectTimeWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popSelectTimeWindow.setOutsideTouchable(true);
        popSelectTimeWindow.setBackgroundDrawable(new BitmapDrawable());
        popSelectTimeWindow.showAsDropDown(rlSelectTime, Gravity.CENTER, 0);
    }

    /**
     * If another screen has set the "DeviceMaintainDetailUpdate" flag in DataCatch, the list
     * reloads when this screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataCatch.checkKey("DeviceMaintainDetailUpdate")) {
            // The flag is removed before the refresh, so a single update causes a single reload.
            DataCatch.removeCatch("DeviceMaintainDetailUpdate");
            abPullToRefreshView.headerRefreshing();
            abPullToRefreshView.onHeaderRefreshFinish();
        }
    }

    /**
     * Returns false and shows a toast when a label is empty or still shows the please-choose text.
     * It also returns false when the end date is before the start date or after today. If parsing
     * throws, the dates are accepted.
     */
    @SuppressWarnings("deprecation")
    private boolean checkTime(String strStart, String strEnd) {
        boolean isOk = true;
        // The start label is checked first. If both labels are unset, one prompt appears, for the
        // start.
        if (TextUtils.isEmpty(strStart) || getString(R.string.please_choose_label).equals(strStart)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_choose_label), Toast.LENGTH_SHORT).show();
            isOk = false;
        } else if (TextUtils.isEmpty(strEnd) || getString(R.string.please_choose_label).equals(strEnd)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_choose_label), Toast.LENGTH_SHORT).show();
            isOk = false;
        } else {
            try {
                long start = DateUtil.transferStringDateToLong(TIME_FORMAT, strStart);
                long end = DateUtil.transferStringDateToLong(TIME_FORMAT, strEnd);
                SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
                // Formatting now with TIME_FORMAT and parsing it back gives today at midnight. An
                // end date of today equals current and passes, while tomorrow is greater and
                // fails.
                long current = DateUtil.transferStringDateToLong(TIME_FORMAT, sdf.format(new Date()));
                // These two checks are independent, so one pair of dates can trigger both toasts.
                if (end < start) {
                    Tools.showToast("结束时间必须大于开始时间!", getApplicationContext());
                    isOk = false;
                }
                if (end > current) {
                    try {
                        Tools.showToast("申请时间不能大于当前时间!", getApplicationContext());
                        isOk = false;
                    } catch (Exception E) {

                    }
                }
            } catch (Exception e) {
                // A parse failure skips the range checks and accepts the dates.
                return true;
            }
        }
        return isOk;
    }

    /**
     * Renders dataList rows: poster avatar, time, description, order number, type, poster name, a
     * status icon and the first repair image.
     */
    private class DeviceMaintainAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder = null;
            // A new row is inflated, and its child views looked up, whenever the recycled view is
            // null or has no tag.
            if (null == convertView || null == convertView.getTag()) {
                holder = new Holder();
                convertView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_list_item, null);
                holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_min_head);
                holder.ivType = (ImageView) convertView.findViewById(R.id.iv_oa_devicemaintain_mydevice_type);
                holder.tvAddTime = (TextView) convertView.findViewById(R.id.tv_oa_devicemaintain_mydevice_addtime);
                holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_oa_devicemaintain_mydevice_desc);
                holder.tvNo = (TextView) convertView.findViewById(R.id.tv_oa_devicemaintain_mydevice_no);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_oa_devicemaintain_mydevice_title);
                holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_oa_devicemaintain_mydevice_username);
                holder.ivInfo = (ImageView) convertView.findViewById(R.id.iv_oa_devicemaintain_mydevice_info);
            } else {
                holder = (Holder) convertView.getTag();
            }
            DeviceMaintainModel deviceMaintainModel = dataList.get(position);
            if (null != deviceMaintainModel) {
                ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(deviceMaintainModel.getUserIcon()), holder.ivHead);
                holder.tvAddTime.setText(deviceMaintainModel.getRepairTime());
                holder.tvDesc.setText(deviceMaintainModel.getRepairDesc());
                holder.tvNo.setText("报修单号：" + deviceMaintainModel.getRepairOrder());
                holder.tvTitle.setText(deviceMaintainModel.getMtType());
                holder.tvUsername.setText(deviceMaintainModel.getRepairMan());
                // The status string is parsed through StringUtil.parseInt. The icon numbers do not
                // follow the codes: 3 shows type_5, 4 shows type_3 and 5 shows type_4. A code
                // outside 1 to 5 leaves the icon as it was.
                int state = StringUtil.parseInt(deviceMaintainModel.getMtState());
                switch (state) {
                    case 1:
                        holder.ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_1);
                        break;
                    case 2:
                        holder.ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_2);
                        break;
                    case 3:
                        holder.ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_5);
                        break;
                    case 4:
                        holder.ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_3);
                        break;
                    case 5:
                        holder.ivType.setImageResource(R.drawable.icon_oa_devicemaintain_type_4);
                        break;
                }

                // repairImg is a comma-separated list, and only its first entry is loaded into
                // ivInfo. An empty first entry returns the row without loading an image.
                if (!TextUtils.isEmpty(deviceMaintainModel.getRepairImg())) {
                    String[] split = deviceMaintainModel.getRepairImg().split(",");
                    if (null == split || split.length <= 0)
                        return convertView;
                    if (TextUtils.isEmpty(split[0]))
                        return convertView;
                    ImageLoader.getInstance().displayImage(Tools.getCommpleteAddress(split[0]), holder.ivInfo);
                }
            }
            return convertView;
        }

        /**
         * Holds the row's child views, looked up once when the row is inflated.
         */
        class Holder {
            ImageView ivHead;
            ImageView ivType;
            TextView tvAddTime;
            TextView tvDesc;
            TextView tvNo;
            TextView tvTitle;
            TextView tvUsername;
            ImageView ivInfo;
        }
    }

    /**
     * 说明：时间控件
     *
     * @param type 1 选择日期，其他值选择时间
     */
    private void showDataTimePick(int type, final TextView view) {
        // TYPE_ONE opens a date-only picker, and any other value opens an hour-and-minute picker.
        // After every pick, both labels are checked together. The popup closes and the list
        // reloads only when checkTime accepts them. Until then, the please-choose toast appears
        // and the popup stays open.
        if (type == TYPE_ONE) {
            DatePick datePick = new DatePick(MyDeviceActivity.this, new DatePick.OnDateTimeSelect() {
                @Override
                public void OnDateTimeSelect(String time) {
                    // The picked value is rewritten with changeDateFormat, and the label is set
                    // before checkTime reads it. The check therefore sees the new value alongside
                    // the other label's current text.
                    view.setText(DateUtil.changeDateFormat(time, TIME_FORMAT_CHINA, TIME_FORMAT));
                    if (checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString())) {
                        mStartTime = tvStartTime.getText().toString();
                        mEndTime = tvEndTime.getText().toString();
                        popSelectTimeWindow.dismiss();
                        abPullToRefreshView.headerRefreshing();
                    }

                }
            });
            // Turns off the time part, so this picker returns only a date.
            datePick.setTimeEnable(false);
            datePick.show(rlSelectTime);
        } else {
            // The time-only variant. It converts with the hour-minute patterns and runs the same
            // check-then-reload sequence.
            DatePick datePick = new DatePick(MyDeviceActivity.this, new DatePick.OnDateTimeSelect() {
                @Override
                public void OnDateTimeSelect(String time) {
                    view.setText(DateUtil.changeDateFormat(time, TIME_FORMAT_CHINA_HHMM, TIME_FORMAT_HHMM));
                    if (checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString())) {
                        mStartTime = tvStartTime.getText().toString();
                        mEndTime = tvEndTime.getText().toString();
                        popSelectTimeWindow.dismiss();
                        abPullToRefreshView.headerRefreshing();
                    }
                }
            });
            // Turns off the date and seconds parts, leaving hours and minutes.
            datePick.setDateEnable(false);
            datePick.setSecondEnable(false);
            datePick.show(rlSelectTime);
        }
    }
}
