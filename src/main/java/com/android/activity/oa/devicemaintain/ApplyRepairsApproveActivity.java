/*
 * Shows a paged list of device repair requests for approval and filters it by status and date
 * range. Every load goes through loadDate, which builds the request from the shared fields
 * mSelectStatus, mStartTime, mEndTime and page; requestData appends the result to dataList, and
 * callers reset page to 1 first when they want the list replaced. Row buttons either open
 * ArrangeMaintainerActivity for a result (type 4), which onActivityResult applies locally, or open
 * a bottom popup that sends a comment (type 2) or a rejection (type 3) and then reloads from page
 * 1. initBaseView must run before initBaseData, because initBaseData sets listeners on the views
 * it finds.
 */
package com.android.activity.oa.devicemaintain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.android.activity.oa.devicemaintain.adapter.ApplyRepaireApproveAdapter;
import com.android.activity.oa.devicemaintain.bean.GetDeviceMaintainBean;
import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;
import com.android.http.reply.ApplyReparireApproveReq;
import com.android.http.reply.ApplyReparireCommentReq;
import com.android.http.reply.ApplyReparireRejectReq;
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

@ContentViewInject(ContentViewId = R.layout.activity_my_apply_repaire)
public class ApplyRepairsApproveActivity extends BaseActivity {
    /**
     * The two Chinese-style patterns are passed, each with its plain counterpart, to
     * DateUtil.changeDateFormat when a picked value is written into a label.
     */
    private static final String TIME_FORMAT_CHINA = "yyyy年MM月dd日";
    private static final String TIME_FORMAT_CHINA_HHMM = "HH时mm分";
    /**
     * checkTime parses the label text with this pattern, so the labels must hold text in
     * yyyy-MM-dd form for a range to pass.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT_HHMM = "HH:mm:ss";
    private ImageView addApply;
    private AbPullToRefreshView refreshView;
    private UnScrollListView listview;
    /**
     * This is the adapter's backing list. The row button callback and onActivityResult both index
     * into it by adapter position.
     */
    private List<DeviceMaintainModel> dataList = new ArrayList<>();
    private ApplyRepaireApproveAdapter adapter;
    private Activity mActivity;
    private View selectTypeView;
    private View selectTimeView;
    private RelativeLayout rlSelectStatus;
    private RelativeLayout rlSelectTime;
    private PopupWindow popSelectTypeWindow;
    private PopupWindow popSelectTimeWindow;
    private ListView lvType;
    /**
     * An empty value means no status filter. Otherwise it holds "1" to "6", and it is sent as
     * mtState.
     */
    private String mSelectStatus = "";
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * These stay empty, meaning no date bounds, until checkTime accepts a start and end pair.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Each map has the single key "name", which the SimpleAdapter in loadPopSelectType binds to
     * the row text.
     */
    private ArrayList<HashMap<String, String>> selectType = new ArrayList<HashMap<String, String>>();
    private GetDeviceMaintainBean bean;
    private int pageSize = PAGE_SIZE;
    /**
     * The next page to request, where 1 also means the old rows are cleared first. For example, a
     * header refresh sets it to 1, the successful load advances it to 2, and a footer load then
     * asks for page 2 and appends those rows.
     */
    private int page =1;
    /**
     * A new instance is created for each comment or reject action.
     */
    private BottomCommentPopupWindow popupWindow;


    @Override
    public void initBaseView() {
        mActivity = this;
        EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        bar.setTitle("报修审批");

        selectTypeView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
        rlSelectStatus = (RelativeLayout) findViewById(R.id.rl_oa_devicemaintain_mydevice_select_type);
        rlSelectTime = (RelativeLayout) findViewById(R.id.rl_oa_devicemaintain_mydevice_select_time);

        addApply = getView(R.id.iv_oa_devicemaintain_mydevice_add);
        refreshView = getView(R.id.refresh_view);
        listview = getView(R.id.listview);
        adapter = new ApplyRepaireApproveAdapter(mActivity,dataList);
        listview.setAdapter(adapter);
        listview.setEmptyView(getView(R.id.tv_no_data));

        addApply.setVisibility(View.GONE);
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
                Intent intent = new Intent(mActivity,ApplyRepairsActivity.class);
                intent.putExtra("add",true);
                startActivity(intent);
            }
        });

        // A pull-down resets page to 1, so the response replaces the list instead of being
        // appended.
        refreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                page = 1;
                loadDate();
            }
        });
        // A pull-up leaves page as it is, so the request asks for the page after the last one
        // loaded and the rows are appended.
        refreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadDate();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check means only DeviceMaintainModel items open the detail
                // screen; taps on any other item are ignored.
                Object obj = listview.getItemAtPosition(position);
                if(obj instanceof DeviceMaintainModel){
                    DeviceMaintainModel model = (DeviceMaintainModel) obj;
                    Intent intent = new Intent(mActivity,ApplyReparieDetailActivity.class);
                    intent.putExtra("type","totalResponse");
                    intent.putExtra("id",model.getId());
                    startActivity(intent);
                }
            }
        });

        // Both popup content views are built once here; popType and popTime wrap them in a new
        // PopupWindow on each tap.
        loadPopSelectType();
        loadPopSelectTime();
    }



    /**
     * 加载数据
     */
    private void loadDate() {
        // Copies the current filter fields and page into the request. This method never resets
        // page itself.
        ApplyReparireApproveReq req = new ApplyReparireApproveReq();
        req.mtState = mSelectStatus;
        req.startDate = mStartTime;
        req.endDate = mEndTime;
        req.pageNo = page;
        req.pageSize = pageSize;
        requestData(req);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is also the first load, as onResume follows initBaseData.
        page =1;
        loadDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result, whatever its requestCode, sets the row at the returned position to
        // state "2" locally without a reload. A missing position extra falls back to row 0.
        if(resultCode == RESULT_OK){
            int position = data.getIntExtra("position",0);
            dataList.get(position).setMtState("2");
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求数据
     */
    private void requestData(BaseRequest req) {
        new DoNetWork<GetDeviceMaintainBean>(this, mHttpConfig, GetDeviceMaintainBean.class, req, new DoNetWork.MsgCallback<GetDeviceMaintainBean>() {
            @Override
            public void onResult(boolean pSuc, GetDeviceMaintainBean pR) {
                // If the call fails or the body is null, dataList and page stay unchanged, but the
                // refresh indicators below are still stopped.
                if (pSuc) {
                    if (pR != null) {
                        bean = pR;
                        // On page 1 the list is cleared before the new rows are added, so the
                        // result replaces the old list.
                        if(page==1){
                            dataList.clear();
                        }
                        // page is advanced only after a successful response, so a failed footer
                        // load retries the same page.
                        page++;
                        dataList.addAll(bean.getResult().getData());
                        adapter.setItems(dataList);
                        // The listener is set again after every successful load. The position it
                        // receives indexes dataList, which the adapter was just given.
                        adapter.setOnButtonClickListener(new ApplyRepaireApproveAdapter.OnButtonClickListener() {
                            @Override
                            public void OnButtonClickListener(final int position, final int type) {
                                final DeviceMaintainModel model = dataList.get(position);
                                // Type 4 opens the maintainer arrangement screen with request code
                                // 100 and passes the position, which comes back through
                                // onActivityResult. Every other type goes to the comment window.
                                if(type == 4){
                                    Intent intent = new Intent(mActivity,ArrangeMaintainerActivity.class);
                                    intent.putExtra("id",model.getId());
                                    intent.putExtra("position",position);
                                    startActivityForResult(intent,100);
                                }else{
                                    initCommentWindow(type, model);
                                }
                            }
                        });
                    }
                }
                // Both indicators are finished whichever gesture started the load, and also when
                // the call fails.
                refreshView.onHeaderRefreshFinish();
                refreshView.onFooterLoadFinish();
            }
        }).request("数据请求中...");
    }

    /**
     * 评论、拒绝
     */
    private void initCommentWindow(final int type, final DeviceMaintainModel model) {
        // Type 3 (reject) shows an optional-reason hint and type 2 (comment) a required-content
        // hint. Other types keep the empty hint.
        popupWindow = new BottomCommentPopupWindow(mActivity,"");
        if(type == 3){
            popupWindow.etContent.setHint("请输入拒绝的原因(选填)");
        }else if(type == 2){
            popupWindow.etContent.setHint("请输入评论的内容");
        }
        popupWindow.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment must be non-empty. If it is empty, a toast is shown and the method
                // returns before dismiss, so the popup stays open for input.
                if(type == 2){
                    if(popupWindow.etContent.getText().toString().isEmpty()){
                        ToastUtils.showShortMes(mActivity,"评论内容不能为空");
                        return;
                    }
                    ApplyReparireCommentReq req = new ApplyReparireCommentReq();
                    req.id = model.getId();
                    // The row's current mtState is sent along with its id.
                    req.mtState = model.getMtState();
                    req.content = popupWindow.etContent.getText().toString();

                    commit(req,type,model);
                }else if(type == 3){
                    ApplyReparireRejectReq require = new ApplyReparireRejectReq();
                    require.id = model.getId();
                    require.mtState = model.getMtState();
                    // The reject reason may be empty and is sent as typed.
                    require.reject = popupWindow.etContent.getText().toString();
                    commit(require,type,model);
                }
                // The popup closes as soon as the request is dispatched, without waiting for the
                // result. For types other than 2 and 3, confirm only closes it.
                popupWindow.dismiss();
            }
        });

        popupWindow.show(mActivity);
    }

    /**
     * 评论、拒绝
     */
    private void commit(BaseRequest req,final int type,final DeviceMaintainModel model) {
        // On success the whole list is reloaded from page 1, so the changed row shows the server's
        // state. On failure nothing is refreshed.
        new DoNetWork<EmptyBean>(mActivity, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback<EmptyBean>() {
            @Override
            public void onResult(boolean pSuc, EmptyBean pR) {
                if(pSuc){
                    page = 1;
                    loadDate();
                }
            }
        }).request("请稍后~");
    }

    /**
     * 加载类型
     */
    private void loadPopSelectType(){
        // The order of these labels is the order the status list shows, and the mapping further
        // down relies on the exact label text.
        String carTypeNames[] = new String[]{"全部", "待审批","维修中", "已撤销", "待评价", "已完成", "已拒绝"};
        for (int i = 0; i < carTypeNames.length; i++) {
            HashMap<String, String> carTypeBean = new HashMap<String, String>();
            carTypeBean.put("name", carTypeNames[i]);
            selectType.add(carTypeBean);
        }
        // Inflates the status list and binds it with a SimpleAdapter that maps the "name" key onto
        // the row's text view.
        selectTypeView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_selecttype_layou, null);
        lvType = (ListView) selectTypeView.findViewById(R.id.lv_oa_devicemaintain_mydevice_selecttype);
        SimpleAdapter adapter = new SimpleAdapter(
                getApplicationContext(),
                selectType,
                R.layout.oa_devicemaintain_mydevice_selecttype_item_layou,
                new String[]{"name"},
                new int[]{R.id.tv_oa_devicemaintain_mydevice_select_type_name});
        lvType.setAdapter(adapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Shows the check mark on the visible child whose index equals the tapped position
                // and hides it on every other visible child.
                int count = lvType.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view1 = lvType.getChildAt(i);
                    ImageView ivIsSelect = (ImageView) view1.findViewById(R.id.iv_oa_devicemaintain_mydevice_select_type_isselect);
                    if (i == position) {
                        ivIsSelect.setVisibility(View.VISIBLE);
                    } else {
                        ivIsSelect.setVisibility(View.GONE);
                    }
                }
                // "全部" clears the filter. The other six labels map to "1" through "6" in the order
                // they are listed.
                String mTypeName = selectType.get(position).get("name");
                if(mTypeName.equals("全部")){
                    mSelectStatus = "";
                }else if(mTypeName.equals("待审批")){
                    mSelectStatus = "1";
                }else if(mTypeName.equals("维修中")){
                    mSelectStatus = "2";
                }else if(mTypeName.equals("已撤销")){
                    mSelectStatus = "3";
                }else if(mTypeName.equals("待评价")){
                    mSelectStatus = "4";
                }else if(mTypeName.equals("已完成")){
                    mSelectStatus = "5";
                }else if(mTypeName.equals("已拒绝")){
                    mSelectStatus = "6";
                }
                // A status change reloads from page 1 and then closes the status popup.
                page = 1;
                loadDate();
                popSelectTypeWindow.dismiss();
            }
        });
    }

    /**
     * 加载日期
     */
    private void loadPopSelectTime(){
        // Both rows open the date-only picker (pType 1) and write into their own label, and either
        // pick triggers a check of the full range.
        selectTimeView = getLayoutInflater().inflate(R.layout.oa_devicemaintain_mydevice_selecttime_layou, null);
        RelativeLayout rlStartTime = (RelativeLayout) selectTimeView.findViewById(R.id.rl_starttime);
        RelativeLayout rlStopTime = (RelativeLayout) selectTimeView.findViewById(R.id.rl_stoptime);
        tvStartTime = (TextView) selectTimeView.findViewById(R.id.tv_starttime);
        tvEndTime = (TextView) selectTimeView.findViewById(R.id.tv_stoptime);
        rlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataTimePick(1,tvStartTime);
            }
        });
        rlStopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataTimePick(1,tvEndTime);
            }
        });

    }

    @SuppressLint("NewApi")
    private void popType() {
        // A new focusable popup is created on each tap over the shared selectTypeView. Because it
        // is outside-touchable and has a background drawable, a tap outside closes it.
        popSelectTypeWindow = new PopupWindow(selectTypeView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popSelectTypeWindow.setTouchable(true);
        // The interceptor returns false, so touches pass on to the popup content as usual.
        popSelectTypeWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popSelectTypeWindow.setOutsideTouchable(true);
        popSelectTypeWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popSelectTypeWindow.showAsDropDown(rlSelectTime, Gravity.CENTER,0);

    }

    @SuppressLint("NewApi")
    private void popTime() {
        // The popup is kept in a field so the date callback in showDataTimePick can dismiss it
        // once a valid range is applied.
        popSelectTimeWindow = new PopupWindow(selectTimeView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popSelectTimeWindow.setTouchable(true);
        popSelectTimeWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popSelectTimeWindow.setOutsideTouchable(true);
        popSelectTimeWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popSelectTimeWindow.showAsDropDown(rlSelectTime, Gravity.CENTER,0);
    }

    /**
     * 结束时间必须大于开始时间，且不能大于当前时间
     */
    @SuppressLint("SimpleDateFormat")
    private boolean checkTime(String startime, String endtime) {
        // Returns false with a toast if either label is empty or still shows the please_choose
        // prompt. Otherwise it returns false if the end date is before the start date or after
        // today, and both of those toasts can appear together.
        boolean result = true;
        // Right after the first pick, the other label usually still shows the prompt, so the
        // filter is applied only once both dates have been chosen.
        if (TextUtils.isEmpty(startime) || getString(R.string.please_choose_label).equals(startime)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_choose_label), Toast.LENGTH_SHORT).show();
            result = false;
        } else if (TextUtils.isEmpty(endtime) || getString(R.string.please_choose_label).equals(endtime)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_choose_label), Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            long begin, end;
            SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT);
            try {
                begin = DateUtil.transferStringDateToLong(TIME_FORMAT, startime);
                end = DateUtil.transferStringDateToLong(TIME_FORMAT, endtime);
                // Today is formatted to yyyy-MM-dd and parsed back, so it is compared at day
                // precision and an end date of today passes.
                long currDateTime = DateUtil.transferStringDateToLong(TIME_FORMAT, formatter.format(new Date()));
                // An end date equal to the start date is allowed, because only a strictly earlier
                // end fails.
                if (end < begin) {
                    result = false;
                    Tools.showToast("结束时间必须大于开始时间!", getApplicationContext());
                }
                if (end > currDateTime) {
                    result = false;
                    Tools.showToast("申请时间不能大于当前时间!", getApplicationContext());

                }
            } catch (Exception e) {
                // Returns whatever result holds when the exception happens. If parsing failed,
                // that is still true.
                return result;
            }
        }
        return result;
    }

    private void showDataTimePick(int pType, final TextView tv) {
        DatePick mdate;
        // pType 1 shows a date-only picker anchored at rlSelectTime.
        if (pType == 1) {
            mdate = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                @Override
                public void OnDateTimeSelect(String pDate) {
                    // The converted picked date goes into the label that was tapped, and then both
                    // labels are checked as a pair.
                    tv.setText(DateUtil.changeDateFormat(pDate, TIME_FORMAT_CHINA, TIME_FORMAT));
                    boolean result = checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    // Only when the range is valid are mStartTime and mEndTime updated, the popup
                    // dismissed and the list reloaded from page 1.
                    if (result) {
                        mStartTime = tvStartTime.getText().toString();
                        mEndTime = tvEndTime.getText().toString();
                        popSelectTimeWindow.dismiss();
                        page=1;
                        loadDate();
                    }
                }
            });
            // The time part is hidden, so only a date is picked.
            mdate.setTimeEnable(false);
            mdate.show(rlSelectTime);
        } else {
            mdate = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                @Override
                public void OnDateTimeSelect(String pDate) {
                    tv.setText(DateUtil.changeDateFormat(pDate, TIME_FORMAT_CHINA_HHMM, TIME_FORMAT_HHMM));
                    boolean result = checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    if (result) {
                        mStartTime = tvStartTime.getText().toString();
                        mEndTime = tvEndTime.getText().toString();
                        page=1;
                        loadDate();
                        popSelectTimeWindow.dismiss();
                    }
                }
            });
            // This branch hides the date and seconds, leaving only hours and minutes, and writes
            // the result with the HH:mm:ss pattern pair.
            mdate.setDateEnable(false);
            mdate.setSecondEnable(false);
            mdate.show(rlSelectTime);

        }
    }
}
