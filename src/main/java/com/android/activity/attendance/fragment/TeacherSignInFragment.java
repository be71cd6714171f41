/*
 * Shows a teacher's daily sign-in screen and submits the sign-in. The fragment arguments supply a
 * serializable user record that seeds the date, name, sign-in count and a clock, which a Handler
 * then advances once a minute. A Baidu location client is started in onStart and stopped in onStop
 * and onDestroy, and it reports a position every 2 s. Each fix updates the shown address and, when
 * an attendance point is set, the distance still to cover. A tap on the attendance image checks
 * the network, the configured point and the fix, then either sends the request or offers field
 * sign-in, and the server's result code picks the dialog.
 */
package com.android.activity.attendance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.attendance.TeacherAttendanceActivity;
import com.android.activity.attendance.model.AttendanceSignBean;
import com.android.activity.attendance.model.SignInBean;
import com.android.activity.oa.attendance.ui.VerifyInformationActivity;
import com.android.http.reply.TeacherSignReg;
import com.android.util.NetUtil;
import com.android.util.Tools;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.CircleImageView;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.ImageLoaderUtil;
import com.velsavo.jujianglibs.util.ToastUtils;

public class TeacherSignInFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Result codes read from SignInBean in signIn's callback; each selects one branch there, and a
     * code not listed is ignored.
     */
    private static final int SIGN_SUCCEED = 10000;
    private static final int SIGN_NO_BIND = 10001;
    private static final int SIGN_FAST = 10002;
    private static final int SIGN_FAIL = 10003;
    private static final int SIGN_CHANGE_BIND = 10004;
    private static final int NO_SIGN_GROUP = 10007;
    private static final int NO_CALANDER_ID = 10008;

    private TeacherAttendanceActivity mActivity;
    private TextView tvAddress, tvTime, tvDate, tvSchoolName, tvWeek, tvDistance, tvAttendanceNum, tvName, tvNetError;
    private CircleImageView civIcon;
    private ImageView ivAttendance, ivAttendanceSucceed;
    private AttendanceSignBean.AttendanceSignInfoBean userInfo;
    private LatLng latLng;
    private LinearLayout llytAddress;
    /**
     * hour and minute mirror the clock text that the handler advances; times is the sign-in count
     * shown for today, raised by setSignTimes.
     */
    private int minute, hour, times = 0;
    private LocationClient mLocationClient;
    private MyLocationConfiguration.LocationMode mLocationMode;
    private MyLocationListener mLocationListener;

    /**
     * Written to tvAddress when a fix carries no address; onClick compares the label against this
     * exact text to refuse the out-of-range path.
     */
    private String mess = "获取不到您的位置，请检查定位权限是否开启~";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, null);
        // initView assigns mActivity, which initLocation passes to the LocationClient, so these
        // calls must stay in this order.
        initView(view);
        initListener();
        initLocation();
        return view;
    }
    /**
     * Message 200 hides the success badge. Any other message advances the clock one minute and
     * schedules the next tick, e.g. 09:59 becomes 10:00 and 23:59 becomes 00:00.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                ivAttendanceSucceed.setVisibility(View.GONE);
            } else {
                minute++;
                if (minute == 60) {
                    hour = (hour + 1) % 24;
                    minute = 0;
                }
                StringBuffer str = new StringBuffer();
                if (hour < 10) {
                    str.append(0);
                }
                str.append(hour);
                str.append(":");
                if (minute < 10) {
                    str.append(0);
                }
                str.append(minute);
                tvTime.setText(str.toString());
                // Each tick schedules the next one, so the clock keeps running until onDestroy
                // removes pending messages.
                startRunTime();
            }
        }
    };

    private void initView(View view) {
        // The cast requires the host to be TeacherAttendanceActivity; the dialogs later call its
        // selectTab and startActivityForResult.
        mActivity = (TeacherAttendanceActivity) getActivity();
        // The record is read under the key "userInfo"; if it is absent, setData receives null and
        // closes the host activity.
        userInfo = (AttendanceSignBean.AttendanceSignInfoBean) getArguments().getSerializable("userInfo");

        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        civIcon = (CircleImageView) view.findViewById(R.id.civ_icon);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvWeek = (TextView) view.findViewById(R.id.tv_week);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvAttendanceNum = (TextView) view.findViewById(R.id.tv_attendance_num);
        tvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        ivAttendance = (ImageView) view.findViewById(R.id.iv_attendance);
        ivAttendanceSucceed = (ImageView) view.findViewById(R.id.iv_attendance_succeed);
        llytAddress = (LinearLayout) view.findViewById(R.id.llyt_address);
        tvNetError = (TextView) view.findViewById(R.id.tv_net_error);
        setData(userInfo);
    }

    private void setData(AttendanceSignBean.AttendanceSignInfoBean userInfo) {
        // With no record the host activity is finished and the method returns before the clock is
        // started.
        if (null == userInfo) {
            Tools.showToast("未获取到您的考勤信息，请检查网络后重试。", getActivity());
            getActivity().finish();
            return;
        }
        tvDate.setText(userInfo.getYear() + "年" + userInfo.getMonth() + "月" + userInfo.getDay() + "日");
        // Pads hour and minute to two digits, e.g. hour 9 and minute 5 give 09:05.
        StringBuffer str = new StringBuffer();
        if (userInfo.getHour() < 10) {
            str.append(0);
        }
        str.append(userInfo.getHour());
        str.append(":");
        if (userInfo.getMinute() < 10) {
            str.append(0);
        }
        str.append(userInfo.getMinute());
        tvTime.setText(str.toString());
        tvWeek.setText(userInfo.getWeek());
        ImageLoaderUtil.displayHead(userInfo.getImgUrl(), civIcon);
        tvName.setText(userInfo.getUserName());
        // These seed the fields the handler increments, so the running clock starts from the
        // server's time, not the device's.
        hour = Integer.valueOf(userInfo.getHour());
        minute = Integer.valueOf(userInfo.getMinute());

        tvSchoolName.setText(userInfo.getSchoolName());
        if (userInfo.getTimes() == 0) {
            tvAttendanceNum.setText("您今日还未签到");
        } else {
            // Stored one below the server count because setSignTimes increments before it
            // displays, e.g. a server count of 3 is stored as 2 and shown as 3.
            times = userInfo.getTimes() - 1;
            setSignTimes();
        }

        startRunTime();
    }

    public void setSignTimes(){
        // Called both on load and after each successful sign-in, so every call raises the shown
        // count by one.
        times++;
        String text = String.format("今日已签到%d次", times);
        SpannableString spannableString = new SpannableString(text);
        // The coloured span runs from just after the marker character to the unit character, so it
        // covers exactly the digits, e.g. both digits when the count is 12.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_blue)), text.indexOf("到") + 1,
                text.indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAttendanceNum.setText(spannableString);
    }

    private void initListener() {
        ivAttendance.setOnClickListener(this);
    }

    private void initLocation() {
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 定位初始化
        mLocationClient = new LocationClient(mActivity);
        mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
        // Options take effect through setLocOption before start() in onStart; the 2000 ms scan
        // span makes the listener fire repeatedly rather than once.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms
        mLocationClient.setLocOption(option);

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
        // 停止定位
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending clock tick and any badge-hide message, so the handler does not touch
        // views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

    }

    /**
     * Runs on every fix and keeps latLng current; onClick and signIn both read that last stored
     * position.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            //如果后台返回的考勤位置经纬度全为0 ，则不显示距离打卡位置的距离
            if (0.0 != userInfo.getLatitude() || 0.0 != userInfo.getLongitude()) {
                // Distance beyond the radius is truncated and clamped at zero, e.g. 130.6 m from a
                // point with a 100 m radius shows 30, and 80 m shows 0.
                int distance = Math.max(0, (int) (DistanceUtil.getDistance(latLng, new LatLng(userInfo.getLatitude(), userInfo.getLongitude())) - userInfo.getRadius()));
                String text = String.format("还有%d米进入打卡区域", distance);
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), text.indexOf("有") + 1,
                        text.indexOf("进"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDistance.setText(spannableString);
            }
            //不管有没有考勤位置，都会显示定位位置
            tvAddress.setText(bdLocation.getAddress().address);
            // A missing or empty address is replaced with the permission hint so onClick can
            // detect it.
            if (bdLocation.getAddress().address == null || bdLocation.getAddress().address.isEmpty()) {
                tvAddress.setText(mess);
            }
        }
    }

    private void startRunTime() {
        handler.sendEmptyMessageDelayed(0, 60 * 1000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_attendance:
                //网络异常无法打卡
                if (!NetUtil.isHasNetAvailable(mActivity)) {
                    initFildDialog("签到异常", "网络或信号异常，请重新签到", "确定");
                    tvNetError.setVisibility(View.VISIBLE);
                    return;
                }
                //考勤位置
                if (userInfo.getLatitude() == 0.0&&userInfo.getLongitude() == 0.0) {
                    initCloseDialog("签到失败", "未设置考勤地址，请联系管理员进行设置", "我知道了");
                    return;
                }
                // A zero latitude or longitude is treated the same as having no fix at all.
                if (latLng == null || latLng.latitude == 0.0 || latLng.longitude == 0.0) {
                    ToastUtils.showShortMes(mActivity, "获取不到您的位置，请检查定位权限是否开启，或者网络是否正常后重试~");
                    return;
                }
                // Here the raw truncated distance is compared with the radius, e.g. 99.7 m becomes
                // 99 and signs in with a 100 m radius, while exactly 100 m does not.
                int distance = (int) DistanceUtil.getDistance(latLng, new LatLng(userInfo.getLatitude(), userInfo.getLongitude()));
                if (distance < userInfo.getRadius()) {
                    signIn();
                } else {
                    // When out of range, a placeholder or empty address means the fix is unusable,
                    // so field sign-in is not offered.
                    if (tvAddress == null || mess.equals(tvAddress.getText().toString())||tvAddress.getText().toString().isEmpty()) {
                        Toast.makeText(mActivity, "位置信息获取失败，请检查是否开启定位权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    initDialog();
                }
                break;
        }
    }

    private void signIn() {
        //签到状态
        tvNetError.setVisibility(View.GONE);
        tvDistance.setVisibility(View.GONE);
        llytAddress.setVisibility(View.GONE);

        // The request carries the shown address, the last fix from the listener and Common.IMEI as
        // the device identifier.
        TeacherSignReg req = new TeacherSignReg();
        if (tvAddress.getText().toString().isEmpty()) {
            Toast.makeText(mActivity, "位置信息获取失败，请检查是否开启定位权限", Toast.LENGTH_SHORT).show();
            return;
        }

        req.address = tvAddress.getText().toString();
        req.latitude = latLng.latitude;
        req.longitude = latLng.longitude;
        req.imei = Common.IMEI;
        new DoNetWork(mActivity, mHttpConfig, SignInBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuc, Object obj) {
                // When isSuc is false this callback does nothing further.
                if (isSuc) {
                    SignInBean signInBean = (SignInBean) obj;
                    switch (signInBean.getResult().getCode()) {
                        case SIGN_SUCCEED:
                            //签到成功
                            setSignTimes();
                            // The badge stays for one second, then message 200 makes the handler
                            // hide it without advancing the clock.
                            ivAttendanceSucceed.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessageDelayed(200, 1000);
                            break;
                        // Both bind codes open a dialog whose confirm button leads to
                        // VerifyInformationActivity.
                        case SIGN_NO_BIND:
                        case SIGN_CHANGE_BIND:
                            //未绑定其他设备
                            initBindDialog("提示", signInBean.getResult().getMsg());
                            break;
                        case SIGN_FAST:
                            //签到时间短
                            initCloseDialog("提示", signInBean.getResult().getMsg(), "我知道了");
                            break;
                        case SIGN_FAIL:
                            //签到失败
                            initFildDialog("签到异常", signInBean.getResult().getMsg(), "确定");
                            break;
                        case NO_SIGN_GROUP:
                            // Both buttons of this dialog only dismiss it.
                            initNoSignDialog("签到失败", signInBean.getResult().getMsg());
                            break;
                        case NO_CALANDER_ID:
                            initCloseDialog("签到失败", signInBean.getResult().getMsg(), "我知道了");
                            break;
                        default:
                            break;
                    }
                }
            }
        }).request("正在签到，请稍后~~");
    }

    private void initNoSignDialog(String title, String msg) {
        CustomDialog dialog = new CustomDialog(mActivity, title, msg);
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
     * The cancel button is relabelled to retry, and it goes through onClick again, so the network
     * and distance checks are repeated.
     */
    private void initFildDialog(String title, String msg, String sure) {
        CustomDialog dialog = new CustomDialog(mActivity, title, msg);
        dialog.btn_custom_dialog_cancel.setText("重新签到");
        dialog.btn_custom_dialog_sure.setText(sure);
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs before dismiss, so a dialog raised by the repeated checks can open
                // while this one is closing.
                TeacherSignInFragment.this.onClick(ivAttendance);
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
     * Single-button dialog: cancel and its divider are hidden, so only the confirm button,
     * labelled with sure, remains.
     */
    private void initCloseDialog(String title, String msg, String sure) {
        CustomDialog dialog = new CustomDialog(mActivity, title, msg);
        dialog.btn_custom_dialog_cancel.setVisibility(View.GONE);
        dialog.view_divide.setVisibility(View.GONE);
        dialog.btn_custom_dialog_sure.setText(sure);
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initBindDialog(String title, String msg) {
        CustomDialog dialog = new CustomDialog(mActivity, title, msg);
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
                // Started on the host activity, so the result for request code 100 is delivered to
                // TeacherAttendanceActivity, not to this fragment.
                mActivity.startActivityForResult(intent, 100);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offered when the fix is outside the radius. Confirming switches the host to tab 1, and both
     * buttons make the distance and address rows visible again.
     */
    private void initDialog() {
        CustomDialog dialog = new CustomDialog(mActivity, "提示", "不在考勤范围内，是否进行外勤签到？");
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDistance.setVisibility(View.VISIBLE);
                llytAddress.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.selectTab(1);
                tvDistance.setVisibility(View.VISIBLE);
                llytAddress.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
