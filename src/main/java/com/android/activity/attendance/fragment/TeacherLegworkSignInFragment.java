/*
 * Builds a teacher's field-work sign-in page from a serialized "userInfo" argument. It shows a
 * photo, name, date and weekday, plus four tappable sign slots for morning and afternoon, in and
 * out. initBaseView binds the views and reads userInfo, initBaseData fills the header, prepares a
 * full-screen popup and creates the location client. That client is started in onStart and stopped
 * in onStop and onDestroy, and its listener keeps the latest coordinate in latLng. Any sign slot
 * opens the popup. Private helpers build CustomDialog variants for sign outcomes and
 * confirmations.
 */
package com.android.activity.attendance.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.attendance.TeacherAttendanceActivity;
import com.android.activity.attendance.model.AttendanceSignBean;
import com.android.activity.oa.attendance.ui.VerifyInformationActivity;
import com.android.util.Tools;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;

/**
 * The annotation names the layout that the base fragment inflates, so no onCreateView is written
 * here.
 */
@ContentViewInject(ContentViewId = R.layout.fragment_teacher_legwork_sign_in)
public class TeacherLegworkSignInFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvName, tvDate, tvWeek, tvSignTimes, tvAmTime, tvAmWorkTime, tvAmOutWorkTime,
            tvAmOutLegworkAddress, tvAmLegworkAddress, tvAmWorkStatus, tvAmOutWorkStatus,
            tvPmTime, tvPmWorkTime, tvPmWorkStatus, tvPmOutWorkTime, tvPmOutWorkStatus, tvPmLegworkAddress, tvPmOutLegworkAddress,
            tvAmWorkLocation, tvAmWorkRunTime, tvAmOutWorkLocation, tvAmOutWorkRunTime,
            tvPmWorkLocation, tvPmWorkRunTime, tvPmOutWorkLocation, tvPmOutWorkRunTime;
    private LinearLayout tvAmWorkLlyt, tvAmOutWorkLlyt, tvPmWorkLlyt, tvPmOutWorkLlyt,
            llytAmWork, llytAmOutWork, llytPmWork, llytPmOutWork, llytPm;
    private View view1, view2;
    private LinearLayout llyt_contant;
    private CircleImageView civIcon;
    private PopupWindow pw;
    /**
     * Created in initLocation and used without a null check in onStart, onStop and onDestroy, so
     * initLocation must run before onStart.
     */
    private LocationClient mLocationClient;
    /**
     * Replaced with each location fix while the client runs, so it holds the most recent position
     * and stays null until the first fix.
     */
    private LatLng latLng;
    private MyLocationListener mLocationListener;
    private TeacherAttendanceActivity mActivity;
    private AttendanceSignBean.AttendanceSignInfoBean userInfo;
    private static final int SIGN_SUCCEED = 10000;
    private static final int SIGN_NO_BIND = 10001;
    private static final int SIGN_FAST = 10002;
    private static final int SIGN_FAIL = 10003;
    private static final int SIGN_CHANGE_BIND = 10004;
    private static final int NO_SIGN_GROUP = 10007;
    private static final int NO_CALANDER_ID = 10008;

    @Override
    protected void initBaseView() {
        // The fragment must be hosted by TeacherAttendanceActivity, or this cast throws.
        mActivity = (TeacherAttendanceActivity) getActivity();
        // setData dereferences userInfo without a check, so the arguments must carry a "userInfo"
        // entry of this type.
        userInfo = (AttendanceSignBean.AttendanceSignInfoBean) getArguments().getSerializable("userInfo");
        civIcon = (CircleImageView) getView(R.id.civ_icon);
        tvName = (TextView) getView(R.id.tv_name);
        tvDate = (TextView) getView(R.id.tv_date);
        tvWeek = (TextView) getView(R.id.tv_week);
        tvSignTimes = (TextView) getView(R.id.tv_sign_times);
        tvAmTime = (TextView) getView(R.id.tv_am_time);
        view1 = getView(R.id.view_1);
        view2 = getView(R.id.view_2);
        tvAmWorkTime = (TextView) getView(R.id.tv_am_work_time);
        tvAmLegworkAddress = (TextView) getView(R.id.tv_am_legwork_address);
        tvAmOutLegworkAddress = (TextView) getView(R.id.tv_am_out_legwork_address);
        tvAmWorkStatus = (TextView) getView(R.id.tv_am_work_status);
        tvAmOutWorkStatus = (TextView) getView(R.id.tv_am_out_work_status);
        tvAmOutWorkTime = (TextView) getView(R.id.tv_am_out_work_time);
        tvPmTime = (TextView) getView(R.id.tv_pm_time);
        tvPmWorkTime = (TextView) getView(R.id.tv_pm_work_time);
        tvPmLegworkAddress = (TextView) getView(R.id.tv_pm_legwork_address);
        tvPmWorkStatus = (TextView) getView(R.id.tv_pm_work_status);
        tvPmOutWorkTime = (TextView) getView(R.id.tv_pm_out_work_time);
        tvPmOutWorkStatus = (TextView) getView(R.id.tv_pm_out_work_status);
        tvPmOutLegworkAddress = (TextView) getView(R.id.tv_pm_out_legwork_address);
        llytPm = (LinearLayout) getView(R.id.llyt_pm);

        tvAmWorkRunTime = (TextView) getView(R.id.tv_am_work_run_time);
        tvAmWorkLocation = (TextView) getView(R.id.tv_am_work_location);
        tvAmWorkLlyt = (LinearLayout) getView(R.id.tv_am_work_llyt);
        llytAmWork = (LinearLayout) getView(R.id.llyt_am_work);
        // Each of the four slot rows is wired to onClick, which treats them all alike.
        llytAmWork.setOnClickListener(this);
        tvAmOutWorkRunTime = (TextView) getView(R.id.tv_am_out_work_run_time);
        tvAmOutWorkLocation = (TextView) getView(R.id.tv_am_out_work_location);
        tvAmOutWorkLlyt = (LinearLayout) getView(R.id.llyt_am_out_work_llyt);
        llytAmOutWork = (LinearLayout) getView(R.id.llyt_am_out_work);
        llytAmOutWork.setOnClickListener(this);
        tvPmWorkRunTime = (TextView) getView(R.id.tv_pm_work_run_time);
        tvPmWorkLocation = (TextView) getView(R.id.tv_pm_work_location);
        tvPmWorkLlyt = (LinearLayout) getView(R.id.llyt_pm_work_llyt);
        llyt_contant = (LinearLayout) getView(R.id.llyt_contant);
        llytPmWork = (LinearLayout) getView(R.id.llyt_pm_work);
        llytPmWork.setOnClickListener(this);
        tvPmOutWorkRunTime = (TextView) getView(R.id.tv_pm_out_work_run_time);
        tvPmOutWorkLocation = (TextView) getView(R.id.tv_pm_out_work_location);
        tvPmOutWorkLlyt = (LinearLayout) getView(R.id.llyt_pm_out_work_llyt);
        llytPmOutWork = (LinearLayout) getView(R.id.llyt_pm_out_work);
        llytPmOutWork.setOnClickListener(this);
    }

    @Override
    protected void initBaseData() {
        // Needs userInfo and the bound views, so initBaseView has to have run first.
        setData();
        initSignInWindow();
        initLocation();
    }

    private void setData(){
        // The image path is resolved with Tools before being loaded into the round avatar.
        ImageLoaderUtil.displayHead(Tools.getCommpleteAddress(userInfo.getImgUrl()), civIcon);
        tvName.setText(userInfo.getUserName());
        // The date view is filled with the date as "year/month/day".
        tvDate.setText(userInfo.getYear() + "/" + userInfo.getMonth() + "/" + userInfo.getDay());
        tvWeek.setText(userInfo.getWeek());
    }

    private void initLocation() {
        mLocationClient = new LocationClient(mActivity);
        mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        // Asks for high-accuracy fixes in bd09ll coordinates, with a resolved address and GPS
        // enabled.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // A 2000 ms scan span makes the client deliver a fix about every two seconds while
        // started, not just once.
        option.setScanSpan(2000);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All four slots share one popup, so nothing in the code tells which slot was tapped.
            case R.id.llyt_am_work:
            case R.id.llyt_pm_work:
            case R.id.llyt_am_out_work:
            case R.id.llyt_pm_out_work:
                showPop();
                break;
        }
    }

    private void initSignInWindow() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pw_teacher_legwork_sign_in, null);
        // Passing -1 for width and height means MATCH_PARENT, so the popup covers the screen, and
        // the last argument makes it focusable.
        pw = new PopupWindow(view, -1, -1, true);
        pw.setOutsideTouchable(true);
        // Setting a background drawable lets an outside touch or the back key close the popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setFocusable(true);
    }

    private void showPop(){
        // The window is rebuilt if missing, so showPop works even if initBaseData has not created
        // it yet.
        if (pw == null) {
            initSignInWindow();
        }
        // llyt_contant only supplies the window token, and the popup itself is centred on the
        // screen.
        pw.showAtLocation(llyt_contant, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 开启定位
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 退出时销毁定位
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Boxed values are auto-unboxed into LatLng, and each call replaces the previous
            // position.
            Double la = location.getLatitude();
            Double lg = location.getLongitude();
            latLng = new LatLng(la, lg);
        }
    }

    /**
     * 未巡查dialog
     * */
    private void initNoSignDialog(String title,String message){
        // Both buttons only dismiss, so this dialog is informational.
        final CustomDialog dialog = new CustomDialog(mActivity, title, message);
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 巡查失败dialog
     * */
    private void initFildDialog(String title, String failString, String btnSureString){
        final CustomDialog dialog = new CustomDialog(mActivity, title, failString);
        // The cancel button is relabelled, but like the confirm button it only dismisses the
        // dialog.
        dialog.btn_custom_dialog_cancel.setText("重新签到");
        dialog.btn_custom_dialog_sure.setText(btnSureString);
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 单按钮提示dialog
     * */
    private void initCloseDialog(String title,String message,String btnSureString){
        final CustomDialog dialog = new CustomDialog(mActivity, title, message);
        // Hiding the cancel button and its divider leaves a single full-width confirm button.
        dialog.btn_custom_dialog_cancel.setVisibility(View.GONE);
        dialog.view_divide.setVisibility(View.GONE);
        dialog.btn_custom_dialog_sure.setText(btnSureString);
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 未绑定dialog
     * */
    private void initBindDialog(String title,String message){
        final CustomDialog dialog = new CustomDialog(mActivity, title, message);
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, VerifyInformationActivity.class);
                // Started through the host activity with request code 100, so the result goes to
                // the activity's onActivityResult and not this fragment's.
                mActivity.startActivityForResult(intent, 100);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 确认后切换到第二个标签页的dialog
     * */
    private void initDialog(){
        final CustomDialog dialog = new CustomDialog(mActivity, "提示", "不在考勤范围内，是否进行外勤签到？");
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host activity to its second tab, index 1, before closing the
                // dialog.
                mActivity.selectTab(1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
