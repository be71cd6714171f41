/*
 * Shows one attendance record loaded from the server by the id, type and period extras. It draws
 * the record's location on a fixed map and fills in the signer, status, remarks, attached images
 * and approval history. initBaseView binds the views and reads the extras, and initBaseData sets
 * up the map and calls requestData. requestData's callback stores the reply in bean and passes its
 * result to setData. The agree, reject and change-status controls open EditTDialog instances whose
 * confirm sends a request and, on success, calls requestData again, so setData re-runs on the same
 * views. A successful approval sets needNotifyUpdate, so doFinish hands RESULT_OK back to the
 * caller.
 */
package com.android.activity.oa.attendance.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.android.activity.BaseActivity;
import com.android.activity.attendance.model.SignInBean;
import com.android.activity.oa.attendance.adapter.AttendanceDetailApproveStateAdapter;
import com.android.activity.oa.attendance.bean.ApproversInfoBean;
import com.android.activity.oa.attendance.bean.AttendanceDetailBean;
import com.android.activity.oa.attendance.bean.AttendanceDetailInfoBean;
import com.android.http.reply.AttendanceApproveReq;
import com.android.http.reply.AttendanceDetailReq;
import com.android.http.reply.ChangeStateReq;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EditTDialog;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.util.UrlTools;
import com.velsavo.jujianglibs.widget.gallery.JujiangGallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@ContentViewInject(ContentViewId = R.layout.activity_attendance_detail)
public class AttendanceDetailActivity extends BaseActivity
        implements View.OnClickListener {
    public static final int REQUEST_CODE = 1012;
    private TextureMapView mapview;
    private BaiduMap baiduMap;
    private ListView listview;
    private CircleImageView civIcon;
    private Button btReject;
    private Button btAgree;
    private EduBar mEduBar;
    private Activity mActivity;
    private JujiangGallery gallery;
    private LinearLayout llytSignState;
    private TextView tvSignState;
    private LinearLayout llyt_remark;
    private RelativeLayout rlytChangeState;
    private TextView tvSignAddress;
    private TextView tvChangeState;
    private TextView tvRemark;
    private TextView tvName;
    private TextView tvDepartments;
    private TextView tvSchool;
    private ImageView ivAttendanceState;
    private LinearLayout llytAttendance;
    private TextView tvSignTime;
    private int id;
    /**
     * 1 selects the sign-in branch in setData; any other value, including the default 0 when the
     * extra is missing, takes the field-work branch.
     */
    private int type;
    /**
     * Zero when the extra is absent: requestData then leaves period out of the detail request,
     * while changeState still sends it as the string "0".
     */
    private int period;
    /*
    发起人头像和姓名
     */
    private TextView tv_change_time;
    private TextView tv_change_remark;
    private TextView tv_change_name;
    private CircleImageView civ_change_icon;
    private TextView tv_change_item_state;
    private EditTDialog dialog;
    /**
     * Last successful detail reply, null until the first request succeeds. The map click handler
     * checks it for null, and attendance() reads the record's user id from it.
     */
    private AttendanceDetailBean bean;
    /**
     * Passed unchanged into the approval request, and null if the launching intent had no such
     * extra.
     */
    private String procInstId;
    /**
     * Set only after a successful approval, so that doFinish returns RESULT_OK with the launching
     * intent and the caller knows to reload.
     */
    private boolean needNotifyUpdate = false;
    /**
     * Keeps setData from stacking another marker on the map when it runs again after an approval
     * or status change.
     */
    private boolean markerAdded;

    @Override
    public void initBaseView() {
        mActivity = this;
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEduBar.setTitle("考勤详情");
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        type = intent.getIntExtra("type", 0);
        procInstId = intent.getStringExtra("procInstId");
        period = intent.getIntExtra("period", 0);
        mapview = (TextureMapView) getView(R.id.mapview);
        listview = (ListView) getView(R.id.listview);
        civIcon = (CircleImageView) getView(R.id.civ_icon);
        btReject = (Button) getView(R.id.bt_reject);
        btAgree = (Button) getView(R.id.bt_agree);
        llytSignState = (LinearLayout) getView(R.id.llyt_sign_state);
        civ_change_icon = (CircleImageView) getView(R.id.civ_change_icon);
        tv_change_item_state = (TextView) getView(R.id.tv_change_item_state);
        gallery = (JujiangGallery) getView(R.id.gallery);
        tvSignState = (TextView) getView(R.id.tv_sign_state);
        tv_change_time = (TextView) getView(R.id.tv_change_time);
        tvSignTime = (TextView) getView(R.id.tv_sign_time);
        tv_change_name = (TextView) getView(R.id.tv_change_name);
        rlytChangeState = (RelativeLayout) getView(R.id.rlyt_change_state);
        tvSignAddress = (TextView) getView(R.id.tv_sign_address);
        tv_change_remark = (TextView) getView(R.id.tv_change_remark);
        tvChangeState = (TextView) getView(R.id.tv_change_state);
        tvRemark = (TextView) getView(R.id.tv_remark);
        tvName = (TextView) getView(R.id.tv_name);
        llyt_remark = (LinearLayout) getView(R.id.llyt_remark);
        tvDepartments = (TextView) getView(R.id.tv_departments);
        ivAttendanceState = (ImageView) getView(R.id.iv_attendance_state);
        llytAttendance = (LinearLayout) getView(R.id.llyt_attendance);
        tvSchool = (TextView) getView(R.id.tv_school);

        // initBaseData configures this map object, so it must be fetched here before initBaseData
        // runs.
        baiduMap = mapview.getMap();

        btReject.setOnClickListener(this);
        btAgree.setOnClickListener(this);


        // The back arrow goes through doFinish, like the system back key, so the result flag is
        // honoured on both paths.
        mEduBar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
    }

    @Override
    public void initBaseData() {
        // Zoom is set once here; setData only recentres with newLatLng, so this level is kept on
        // every reload.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16f);//放大层级
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping before any data has loaded still opens MapActivity, just without
                // latitude and longitude extras.
                Intent intent = new Intent(mActivity, MapActivity.class);
                if (bean != null && bean.getResult() != null) {
                    intent.putExtra("latitude", bean.getResult().getLatitude());
                    intent.putExtra("longitude", bean.getResult().getLongitude());
                }
                startActivity(intent);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        //设置地图不可滑动
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        // 删除百度地图logo
        View child = mapview.getChildAt(1);
        // The child at index 1 is hidden only when it is an ImageView or ZoomControls; any other
        // view type at that index is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 不显示地图上比例尺
        mapview.showScaleControl(false);
        // 不显示地图上缩放控件（按钮控制栏）
        mapview.showZoomControls(false);

        // First load of the record; later reloads come from the approval and status-change
        // callbacks.
        requestData();
    }

    private void requestData() {

        AttendanceDetailReq req = new AttendanceDetailReq();
        req.id = id;
        // A period of 0 is treated as not given and is not sent.
        if (period != 0) {
            req.period = "" + period;
        }
        req.type = type;
        // A failed request leaves bean and the screen unchanged; only a success replaces bean and
        // redraws.
        new DoNetWork(mActivity, mHttpConfig, AttendanceDetailBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucceed, Object obj) {
                if (isSucceed) {
                    // Stored before setData so that a later approval can take the record's user id
                    // from it.
                    bean = (AttendanceDetailBean) obj;
                    setData(bean.getResult());
                }
            }
        }).request("加载中，请稍后");
    }

    /**
     * Called again after every approval or status change. The record's place does not change, so
     * its marker is added on the first call only; the gallery starts afresh in initGallery.
     */
    private void setData(final AttendanceDetailInfoBean bean) {
        // A reply without a result shows a network-error toast and keeps whatever the views showed
        // before.
        if (bean == null) {
            ToastUtils.showShortMes(mActivity, "网络连接错误，请重试");
            return;
        }
        // Coordinates of exactly (0, 0) count as no location, so for example a record with
        // latitude 0 and longitude 0 hides the map entirely.
        if (bean.getLatitude() == 0 && bean.getLongitude() == 0) {
            mapview.setVisibility(View.GONE);
        } else {
            mapview.setVisibility(View.VISIBLE);
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);//移动到签到位置
            baiduMap.animateMapStatus(mapStatusUpdate);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location);
            MarkerOptions overlayOptions = new MarkerOptions().position(latLng)
                    .icon(descriptor);
            if (!markerAdded) {
                baiduMap.addOverlay(overlayOptions);
                markerAdded = true;
            }
        }
        ImageLoaderUtil.displayHead(bean.getOperImg(), civIcon);

        tvName.setText(bean.getUserName());
        tvDepartments.setText(bean.getDeptName());


/*
考勤地点
 */
        tvSignAddress.setText(bean.getAddress());


        if (type == 1) {//考勤签到，不是外勤记录
            tvSignState.setText(bean.getAttendanceStatusName());

            // The change link shows only for statuses other than 1, 5 and 6, with permission, and
            // with no prior change. For example, status 2 with permission and a null changeUserId
            // shows it, while status 5 never does. initDialog rebuilds the dialog on each
            // qualifying call.
            if (bean.getAttendanceStatus() != 1
                    && bean.getAttendanceStatus() != 6
                    && bean.getAttendanceStatus() != 5
                    && bean.isHasPermission()//有权限显示变更按钮
                    && bean.getChangeUserId() == null)//还没有变更过
            {//显示忽略异常按钮
                tvChangeState.setVisibility(View.VISIBLE);
                initDialog();
                tvChangeState.setOnClickListener(this);
            } else {
                tvChangeState.setVisibility(View.GONE);
            }

            // The sign-state row is hidden for statuses 4 and 5 and shown for every other status.
            if (bean.getAttendanceStatus() != 4
                    && bean.getAttendanceStatus() != 5
                    ) {
                llytSignState.setVisibility(View.VISIBLE);
            } else {
                llytSignState.setVisibility(View.GONE);
            }

            // The approval stamp is used only for field records, and the remark block's visibility
            // is recomputed from the remark text further down, so this GONE is then overridden.
            ivAttendanceState.setVisibility(View.GONE);
            llyt_remark.setVisibility(View.GONE);

            tvSignTime.setText(bean.getDate() + "  " + bean.getTime());
            // An empty change user id counts as unchanged here, just like null.
            if (bean.getChangeUserId() != null && !"".equals(bean.getChangeUserId())) {
                rlytChangeState.setVisibility(View.VISIBLE);
                // The list's visibility is decided again below from the approvers, so this GONE
                // holds only when there are none.
                listview.setVisibility(View.GONE);
                tv_change_name.setText(bean.getChangeUserName());
                // With no remark, the text view keeps whatever text it already held.
                if (bean.getChangeRemark() != null && !"".equals(bean.getChangeRemark())) {
                    tv_change_remark.setText("(" + bean.getChangeRemark() + ")");
                }
                tv_change_item_state.setText("变更为正常状态");

                ImageLoaderUtil.displayHead(bean.getChangeUserImg(), civ_change_icon);
                tv_change_time.setText(bean.getChangeDate());
            }
        } else {
            //不显示变更状态
            tvSignState.setText("外勤");
            // Any status other than 2 or 3 hides the stamp.
            if (bean.getStatus() == 2) {//审批通过
                ivAttendanceState.setVisibility(View.VISIBLE);
                ivAttendanceState.setImageResource(R.drawable.ic_approval_succeed);
            } else if (bean.getStatus() == 3) {//审批驳回
                ivAttendanceState.setVisibility(View.VISIBLE);
                ivAttendanceState.setImageResource(R.drawable.ic_approval_faild);
            } else {
                ivAttendanceState.setVisibility(View.GONE);
            }
            tvChangeState.setVisibility(View.GONE);
            // Field records show their add time instead of the date and time pair used for
            // sign-ins.
            tvSignTime.setText(bean.getAddTime());

        }

        // The school name comes from the login info, not from the record.
        tvSchool.setText(app.getLoginInfo().getSchool().getName());
/*
备注和附件
 */
        if (TextUtils.isEmpty(bean.getDecoderRemark())) {
            llyt_remark.setVisibility(View.GONE);
        } else {
            llyt_remark.setVisibility(View.VISIBLE);
        }
        tvRemark.setText(bean.getDecoderRemark());
        Gson mGson = new Gson();
        // Attachments arrive as a JSON string; Gson returns null for a null string, and then the
        // gallery is left untouched.
        List<FileInfo> list = mGson.fromJson(bean.getAttachs(), new TypeToken<List<FileInfo>>() {
        }.getType());

        if (list != null && list.size() > 0) {
            gallery.initGallery(mActivity);
            List<String> urls = new ArrayList<>();
            for (FileInfo f : list) {
                // Each stored URL is expanded to a full address before it reaches the gallery.
                urls.add(UrlTools.getCommpleteAddress(f.getUrl()));
            }
            gallery.addImages(urls);
        }
/*
判断是否需要展示审批
 */
        if (bean.getApprover() != null) {
            // The approve and reject bar is shown only when the logged-in user is the current
            // approver. If getApprover() returns null, the bar is hidden.
            if (app.getLoginInfo().getUserId().equals(bean.getApprover().getWheelTeaId())) {
                llytAttendance.setVisibility(View.VISIBLE);
            } else {
                llytAttendance.setVisibility(View.GONE);
            }
        } else {
            llytAttendance.setVisibility(View.GONE);
        }
        if (bean.getApprovers() != null && bean.getApprovers().size() > 0) {
            List<ApproversInfoBean> approvers = bean.getApprovers();
            //需要把签到人加入第一条
            ApproversInfoBean startApprovers = new ApproversInfoBean();
            startApprovers.setOperImg(bean.getOperImg());
            startApprovers.setUserName(bean.getUserName());
            ApproversInfoBean.HistoricWithCommentBean comment = new ApproversInfoBean.HistoricWithCommentBean();
            // The end time uses the same format the signer's time row shows: date plus time for
            // sign-ins, add time for field records.
            comment.setEndTime(type == 1 ? bean.getDate() + "  " + bean.getTime() : bean.getAddTime());
            comment.setMessage("");//没有审批意见
            startApprovers.setHistoricWithComment(comment);
            approvers.add(0, startApprovers);
            // An empty string is passed when there is no current approver.
            String userId = bean.getApprover() != null ? bean.getApprover().getWheelTeaId() : "";
            AttendanceDetailApproveStateAdapter adapter = new AttendanceDetailApproveStateAdapter(mActivity, approvers, bean.getStatus(), userId);
            listview.setAdapter(adapter);
            listview.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_state://更改状态，正常
                showDialog();
                break;
            case R.id.bt_reject://驳回
                // "3" is the reject status, and the third argument is the toast shown when the
                // reason is left empty; "2" agrees and allows an empty reason.
                initRejectDialog("3", "驳回考勤审批", "请先填写驳回理由");
                break;
            case R.id.bt_agree://通过
                initRejectDialog("2", "同意考勤审批", "");
                break;
        }
    }

    /**
     * Builds a new dialog on each click. Confirming a rejection with empty text only shows the
     * toast and keeps the dialog open; otherwise the request is sent and then the dialog closes.
     * Input is capped at 30 characters.
     */
    private void initRejectDialog(final String approveStatus, String title, final String content) {
        final EditTDialog agreeDialog = new EditTDialog(mActivity, title);
        agreeDialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeDialog.dismiss();
            }
        });
        agreeDialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approveStatus.equals("3") && agreeDialog.et_content.getText().toString().isEmpty()) {
                    ToastUtils.showShortMes(AttendanceDetailActivity.this.mActivity, content);
                    return;
                }
                attendance(approveStatus, agreeDialog.et_content.getText().toString());
                agreeDialog.dismiss();
            }
        });
        agreeDialog.setMaxLengh(30);
        agreeDialog.show();
    }

    /*
    对考勤进行审批
    2、同意
    3、驳回
     */
    private void attendance(String status, String reason) {
        AttendanceApproveReq req = new AttendanceApproveReq();
        req.procInstId = procInstId;
        req.status = status;
        // The user id comes from the loaded record, so this needs a prior successful requestData.
        req.userId = bean.getResult().getUserId();
        // The record id is sent as a decimal string, for example 57 becomes "57".
        req.recordId = id + "";
        req.reason = reason;
        new DoNetWork(mActivity, mHttpConfig, SignInBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucceed, Object obj) {
                if (isSucceed) {
                    // Set before the reload so that leaving this screen reports the change even if
                    // the reload fails.
                    needNotifyUpdate = true;
                    SignInBean bean = (SignInBean) obj;
                    ToastUtils.showShortMes(mActivity, bean.getResult().getMsg());
                    // Reloads so setData redraws the stamp, history and buttons from the server's
                    // new state.
                    requestData();
                }
            }
        }).request();
    }

    /*
    对某条考勤忽略考勤异常
     */
    private void initDialog() {
        // Only builds the dialog; it is shown later by showDialog. Unlike a rejection, an empty
        // remark is accepted here.
        dialog = new EditTDialog(mActivity, "变更为正常状态");
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(dialog.et_content.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.setMaxLengh(30);
    }

    /**
     * Marks the record as normal, using the remark as the reason. A failed call changes nothing.
     */
    private void changeState(String remark) {
        ChangeStateReq req = new ChangeStateReq();
        // The id and period go out as strings, so an absent period becomes "0".
        req.id = id + "";
        req.period = period + "";
        req.remark = remark;
        new DoNetWork(mActivity, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSucceed, Object obj) {
                if (!isSucceed) return;
                EmptyBean bean = (EmptyBean) obj;
                ToastUtils.showShortMes(mActivity, bean.getMsg());
                // Reloads the record so setData redraws from the new state; needNotifyUpdate is
                // not set on this path.
                requestData();
            }
        }).request(true);
    }

    private void showDialog() {
        // Does nothing when setData never built the dialog, which is exactly when the change link
        // is hidden.
        if (dialog != null) {
            dialog.show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The map view's pause, resume and destroy are forwarded so the map follows the activity's
        // lifecycle and frees its resources on destroy.
        mapview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // doFinish sets any result and calls finish before the default back handling runs on an
        // activity that is already finishing.
        doFinish();
        super.onBackPressed();
    }

    private void doFinish() {
        // Without a successful approval no result is set, so the caller receives the default
        // cancelled result.
        if (needNotifyUpdate) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
