/*
 * Shows a paged list of repair records that can be filtered by status and by a date range chosen
 * in two popup windows. initBaseView binds the adapter to dataList, and initBaseData wires the
 * listeners, builds both popups' contents and then makes the first load. Every load goes through
 * loadDate, which copies the current filter fields and page into a request. The response callback
 * clears dataList when page is 1, appends the returned rows and advances page. Changing a filter
 * or pulling down resets page to 1, while pulling up keeps the page left by the last success, and
 * tapping a row opens the detail screen for that record's id.
 */
package com.android.activity.oa.devicemaintain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.activity.oa.devicemaintain.adapter.RepaireNoteAdapter;
import com.android.activity.oa.devicemaintain.bean.GetDeviceMaintainBean;
import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import com.android.http.reply.ApplyReparireNoteReq;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.velsavo.jujianglibs.req.BaseRequest;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DatePick.OnDateTimeSelect;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.widget.UnScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_my_apply_repaire)
public class RepaireNoteActivity extends BaseActivity {
    /**
     * Picked dates are stored in the text views in this form, parsed with it in checkTime and sent
     * with it as startDate/endDate, e.g. "2015-04-29".
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd";// 用于接口请求的时间格式
    /**
     * The form in which DatePick returns a date-only pick, e.g. "2015年04月29日", converted to
     * TIME_FORMAT before display.
     */
    private static final String TIME_FORMAT_CHINA = "yyyy年MM月dd日";// 选择结果的日期格式
    private static final String TIME_FORMAT_CHINA_HHMM = "HH时mm分";// 选择结果的时分格式
    private static final String TIME_FORMAT_HHMM = "HH:mm:ss";// 时分秒的时间格式

    /**
     * Kept so the anonymous listeners can pass the activity as a Context.
     */
    private Activity mActivity;

    private ListView lvType;// 状态列表
    private PopupWindow popSelectTypeWindow;// 筛选类型窗口
    private PopupWindow popSelectTimeWindow;// 筛选时间窗口
    private View selectTypeView;// 类型布局
    private View selectTimeView;// 时间布局
    private RelativeLayout rlSelectStatus;// 选择状态按钮
    private RelativeLayout rlSelectTime;// 选择时间按钮

    private TextView tvStartTime;// 开始时间
    private TextView tvEndTime;// 结束时间

    private AbPullToRefreshView refreshView;
    private UnScrollListView listview;
    private RepaireNoteAdapter adapter;
    private List<DeviceMaintainModel> dataList = new ArrayList<DeviceMaintainModel>();
    private String mSelectStatus = "";// 要筛选的类型，1待审批，2维修中，3已撤销，4待评价，5、已完成
    /**
     * mStartTime and mEndTime change only after checkTime accepts both texts, so a request never
     * carries half of a range; both stay empty until then.
     */
    private String mStartTime = "";
    private String mEndTime = "";

    /**
     * Rows for the status popup; each map holds one "name" key, bound to the item text view by
     * SimpleAdapter, in the order of the label array.
     */
    private ArrayList<HashMap<String, String>> selectType = new ArrayList<HashMap<String, String>>();// 选择类型列表数据

    /**
     * page is the next page to request; it advances only on a successful response, so a failed
     * pull-up retries the same page.
     */
    private int pageSize = PAGE_SIZE;
    private int page = 1;

    @Override
    public void initBaseView() {
        mActivity = this;
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle("报修记录");
        selectTypeView = getLayoutInflater().inflate(
                R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
        rlSelectStatus = (RelativeLayout) findViewById(R.id.rl_oa_devicemaintain_mydevice_select_type);
        rlSelectTime = (RelativeLayout) findViewById(R.id.rl_oa_devicemaintain_mydevice_select_time);

        refreshView = (AbPullToRefreshView) getView(R.id.refresh_view);
        listview = (UnScrollListView) getView(R.id.listview);

        adapter = new RepaireNoteAdapter(mActivity, dataList);
        listview.setAdapter(adapter);
        // The no-data label is shown while the adapter holds no rows, e.g. after a filter returns
        // nothing.
        listview.setEmptyView(getView(R.id.tv_no_data));

    }

    @Override
    public void initBaseData() {
        rlSelectStatus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popType();
            }
        });

        rlSelectTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popTime();
            }
        });
        // Resetting to page 1 makes the response callback clear the list instead of appending to
        // it.
        refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                page = 1;
                loadDate();
            }
        });
        // No reset here: page already points past the last page loaded, so the response is
        // appended.
        refreshView.setOnFooterLoadListener(new OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadDate();
            }
        });
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only DeviceMaintainModel rows open the detail screen, which receives "records"
                // as its type and the record id.
                Object item = listview.getItemAtPosition(position);
                if (item instanceof DeviceMaintainModel) {
                    DeviceMaintainModel model = (DeviceMaintainModel) item;
                    Intent intent = new Intent(mActivity,
                            ApplyReparieDetailActivity.class);
                    intent.putExtra("type", "records");
                    intent.putExtra("id", model.getId());
                    startActivity(intent);
                }
            }
        });
        // Both popup contents are built before any popup can be opened; loadPopSelectTime must run
        // before a date pick because it assigns tvStartTime and tvEndTime.
        loadPopSelectType();
        loadPopSelectTime();
        loadDate();

    }

    /**
     * Builds the list request from the current status, date range, page and page size; callers set
     * page first to choose between replacing and appending.
     */
    private void loadDate() {
        ApplyReparireNoteReq request = new ApplyReparireNoteReq();
        request.mtState = mSelectStatus;
        request.startDate = mStartTime;
        request.endDate = mEndTime;
        request.pageNo = page;
        request.pageSize = pageSize;
        requestData(request);
    }

    /**
     * 页面数据请求
     *
     * @param request
     * @return void
     */
    private void requestData(BaseRequest request) {
        // The callback receives a success flag and the parsed bean; it runs for both success and
        // failure.
        DoNetWork<GetDeviceMaintainBean> work = new DoNetWork<GetDeviceMaintainBean>(
                this, mHttpConfig, GetDeviceMaintainBean.class, request,
                new MsgCallback<GetDeviceMaintainBean>() {

                    @Override
                    public void onResult(boolean isSuccess,
                                         GetDeviceMaintainBean result) {
                        // On failure or a null bean, dataList and page stay unchanged, but the
                        // refresh indicators are still finished below.
                        if (isSuccess && result != null) {
                            // Example: with page 1 the list is cleared, the returned rows are
                            // added and page becomes 2; the next pull-up requests page 2 and its
                            // rows are appended.
                            if (page == 1) {
                                dataList.clear();
                            }
                            page++;
                            dataList.addAll(result.getResult().getData());
                            adapter.setItems(dataList);
                        }
                        // Both finish calls run on every response, so whichever of header or
                        // footer loading was active stops spinning.
                        refreshView.onHeaderRefreshFinish();
                        refreshView.onFooterLoadFinish();
                    }
                });
        // The text is the progress message shown while the request runs.
        work.request("数据请求中...");
    }

    private void loadPopSelectType() {
        // The label order fixes each row's position; the click handler turns the labels back into
        // status codes by name.
        String[] name = {"全部", "待审批", "维修中", "已撤销", "待评价", "已完成"};
        int len = name.length;
        for (int i = 0; i < len; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", name[i]);
            selectType.add(map);
        }
        selectTypeView = getLayoutInflater().inflate(
                R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
        lvType = (ListView) selectTypeView.findViewById(R.id.lv_oa_devicemaintain_mydevice_selecttype);
        SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
                selectType,
                R.layout.oa_devicemaintain_mydevice_selecttype_item_layou,
                new String[]{"name"},
                new int[]{R.id.tv_oa_devicemaintain_mydevice_select_type_name});
        lvType.setAdapter(adapter);
        lvType.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Shows the tick icon only on the visible child whose index equals the clicked
                // position and hides it on the others.
                for (int i = 0; i < lvType.getChildCount(); i++) {
                    ImageView image = (ImageView) lvType.getChildAt(i)
                            .findViewById(R.id.iv_oa_devicemaintain_mydevice_select_type_isselect);
                    if (i == position) {
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
                // Maps the clicked label to its status code: "全部" gives the empty string, e.g.
                // "维修中" gives "2".
                String name = selectType.get(position).get("name");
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
                }
                // A new status starts again from page 1, so the callback replaces the list.
                page = 1;
                loadDate();
                // This list lives inside the window that popType created, so the window has been
                // assigned by the time a row is clicked.
                popSelectTypeWindow.dismiss();

            }
        });
    }

    /**
     * Builds the date-range popup; both rows open the date-only picker, which writes into their
     * own text view and then validates the pair.
     */
    private void loadPopSelectTime() {
        selectTimeView = getLayoutInflater().inflate(
                R.layout.oa_devicemaintain_mydevice_selecttime_layou, null);
        RelativeLayout rlStartTime = (RelativeLayout) selectTimeView
                .findViewById(R.id.rl_starttime);
        RelativeLayout rlStopTime = (RelativeLayout) selectTimeView
                .findViewById(R.id.rl_stoptime);
        tvStartTime = (TextView) selectTimeView
                .findViewById(R.id.tv_starttime);
        tvEndTime = (TextView) selectTimeView.findViewById(R.id.tv_stoptime);
        rlStartTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 1 selects the date-only picker.
                showDataTimePick(1, tvStartTime);
            }
        });
        rlStopTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDataTimePick(1, tvEndTime);
            }
        });
    }

    /**
     * 选择类型
     *
     * @return void
     */
    private void popType() {
        // A new window is made on each opening around the same content view; the last argument
        // makes it focusable.
        popSelectTypeWindow = new PopupWindow(selectTypeView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popSelectTypeWindow.setTouchable(true);

        // Returning false lets every touch go on to the window's normal handling.
        popSelectTypeWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        popSelectTypeWindow.setOutsideTouchable(true);

        // 这个very必要，要不然点窗口外面无法取消窗口
        popSelectTypeWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below rlSelectTime, the same anchor the time popup uses.
        popSelectTypeWindow.showAsDropDown(rlSelectTime, Gravity.CENTER, 0);
    }

    /**
     * 选择时间
     *
     * @return void
     */
    private void popTime() {
        popSelectTimeWindow = new PopupWindow(selectTimeView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popSelectTimeWindow.setTouchable(true);

        popSelectTimeWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        popSelectTimeWindow.setOutsideTouchable(true);

        // 这个very必要，要不然点窗口外面无法取消窗口
        popSelectTimeWindow.setBackgroundDrawable(new BitmapDrawable());
        popSelectTimeWindow.showAsDropDown(rlSelectTime, Gravity.CENTER, 0);
    }

    /**
     * 检查验证时间
     */
    private boolean checkTime(String startTime, String endTime) {
        // Both texts must be non-empty and not the placeholder label; otherwise the placeholder is
        // toasted and false returned, so the first pick of a new range is always rejected and only
        // the second can complete it.
        if (!TextUtils.isEmpty(startTime)
                && !getString(R.string.please_choose_label).equals(startTime)) {
            if (!TextUtils.isEmpty(endTime)
                    && !getString(R.string.please_choose_label).equals(endTime)) {
                try {
                    // Both dates and today's date are parsed with the same pattern, so a range
                    // ending today compares equal rather than later.
                    long time1 = DateUtil.transferStringDateToLong(TIME_FORMAT,
                            startTime);
                    long time2 = DateUtil.transferStringDateToLong(TIME_FORMAT,
                            endTime);
                    SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
                    String strCurDate = format.format(new Date());
                    long time3 = DateUtil.transferStringDateToLong(TIME_FORMAT,
                            strCurDate);
                    boolean valid = true;
                    // Example: start 2015-04-10 and end 2015-04-05 fail here; a toast is shown and
                    // the check goes on to the future-date test.
                    if (time2 < time1) {
                        Tools.showToast("结束时间必须大于开始时间!",
                                getApplicationContext());
                        valid = false;
                    }
                    try {
                        // An end date after today returns false at once, whatever the result of
                        // the order check.
                        if (time2 > time3) {
                            Tools.showToast("申请时间不能大于当前时间!",
                                    getApplicationContext());
                            return false;
                        }
                    } catch (Exception e) {
                    }
                    return valid;
                } catch (Exception e) {
                    return true;
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.please_choose_label),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.please_choose_label),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * 时间选择
     *
     * @param type     1:仅日期 其他:仅时分
     * @param textView 时间选择完毕之后，将选择完毕的时间设置到该textview对象中的text上
     */
    private void showDataTimePick(int type, final TextView textView) {
        // Type 1 picks a date only; any other value picks hours and minutes.
        if (type == 1) {
            // 仅日期
            DatePick dp = new DatePick(mActivity,
                    new OnDateTimeSelect() {

                        @Override
                        public void OnDateTimeSelect(String resultTime) {
                            // 将时间 由2015年04月29日 转换成yyyy-MM-dd的格式，供网络请求使用
                            textView.setText(DateUtil.changeDateFormat(
                                    resultTime, TIME_FORMAT_CHINA,
                                    TIME_FORMAT));
                            // The pick is written first and then the pair is checked; only a valid
                            // pair updates the filter fields, closes the popup, resets to page 1
                            // and reloads.
                            if (checkTime(tvStartTime.getText()
                                    .toString(), tvEndTime.getText()
                                    .toString())) {
                                mStartTime = tvStartTime.getText().toString();
                                mEndTime = tvEndTime.getText().toString();
                                // The picker is reached only from the popup built by popTime, so
                                // the window is assigned here.
                                popSelectTimeWindow.dismiss();
                                page = 1;
                                loadDate();
                            }
                        }
                    });
            dp.setTimeEnable(false);// 设置选择的时间只包括日期，不要时间
            // The picker is anchored to the time filter button.
            dp.show(rlSelectTime);
        } else {
            // 仅仅时分
            DatePick dp = new DatePick(mActivity,
                    new DatePick.OnDateTimeSelect() {

                        @Override
                        public void OnDateTimeSelect(String resultTime) {
                            // Converts an "HH时mm分" result to HH:mm:ss; unlike the date branch, a
                            // valid pair only updates the fields and closes the popup, with no
                            // page reset or reload.
                            textView.setText(DateUtil.changeDateFormat(
                                    resultTime, TIME_FORMAT_CHINA_HHMM,
                                    TIME_FORMAT_HHMM));
                            if (checkTime(tvStartTime.getText()
                                    .toString(), tvEndTime.getText()
                                    .toString())) {
                                mStartTime = tvStartTime.getText().toString();
                                mEndTime = tvEndTime.getText().toString();
                                popSelectTimeWindow.dismiss();
                            }
                        }
                    });

            // 禁止选择日期
            dp.setDateEnable(false);
            // 禁止选择秒钟，选择结果的格式HH时mm分中没有秒钟
            dp.setSecondEnable(false);
            // Anchored to the time filter button, like the date picker.
            dp.show(rlSelectTime);

        }
    }

}
