/*
 * Records an off-site ("legwork") attendance sign-in: it collects a start and end time, a remark,
 * image attachments and the device's current location, then sends them to the server and reacts to
 * the result code. onCreateView wires the views, seeds a minute-by-minute attendance clock from
 * the "userInfo" argument and sets up the Baidu location client, which onStart and onStop then
 * start and stop. Location fixes fill latLng and the address label, which onClick and signIn both
 * check before anything is sent. Each server result code is mapped to a toast or a dialog, and
 * some dialogs loop back into onClick or switch the host activity's tab.
 */
package com.android.activity.attendance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.attendance.TeacherAttendanceActivity;
import com.android.activity.attendance.model.AttendanceSignBean;
import com.android.activity.attendance.model.SignInBean;
import com.android.activity.oa.attendance.ui.VerifyInformationActivity;
import com.android.http.reply.LegworkReg;
import com.velsavo.jujianglibs.util.DateUtil;
import com.android.util.NetUtil;
import com.android.util.Tools;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.fragments.BaseFragment;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.DatePick;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.FileUploadUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.imagesoundpick.ImagePick;
import com.google.gson.Gson;

/**
 * 外勤
 */

public class LegworkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Result codes compared with info.getResult().getCode() in signIn; any code not listed here
     * falls to the default branch and shows the retry dialog.
     */
    private static final int SIGN_SUCCEED = 10000;       //签到成功
    private static final int SIGN_NO_BIND = 10001;       //未绑定手机号 或车牌号
    private static final int SIGN_FAST = 10002;          //已签退
    private static final int SIGN_FAIL = 10003;          //签到失败
    private static final int SIGN_CHANGE_BIND = 10004;   //修改绑定信息
    private static final int SIGN_NOT_SIGN = 10005;      //未签到
    private static final int SIGN_NOT_SIGN_2 = 10006;      //上次未签退
    private static final int SIGN_NOT_SIGN_3 = 10007;      //当前无可用考勤
    private static final int NO_CALANDER_ID = 10008; // 服务器无 年历信息

    /**
     * Created in initLocation during onCreateView, which always runs before onStart, so the
     * lifecycle methods can call it without a null check.
     */
    private LocationClient mLocationClient;
    private MyLocationListener mLocationListener;
    /**
     * Null until the first location fix arrives, and overwritten by every later fix; both onClick
     * and signIn treat null as "no position yet".
     */
    private LatLng latLng;
    private MyLocationConfiguration.LocationMode mLocationMode;

    private TextView tvSignAddress;//签到地址
    private Button btCommit;//提交
    private TeacherAttendanceActivity mActivity;
    private ImagePick imagepick;
    private EditText etRemarkContent;

    private TextView tvStartTime;//开始时间
    private TextView tvEndTime;//离开时间
    private TextView tvAttendanceTime;//考勤时间
    private RelativeLayout rlyt_time;
    /**
     * minute and hour hold the running clock: initData seeds them from signInfo and the handler
     * advances them, for example 9:59 becomes 10:00.
     */
    private int minute;//分钟
    private int hour;//小时


    /**
     * Read from the "userInfo" argument; its hour and minute seed the clock, and its latitude and
     * longitude pair of 0,0 means no attendance address is configured.
     */
    private AttendanceSignBean.AttendanceSignInfoBean signInfo;//签到离开信息

    /**
     * Each message it receives adds one minute and shows the time as HH:mm with leading zeros, so
     * hour 9 and minute 5 become "09:05".
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            minute++;
            // The hour wraps at 24, so "23:59" is followed by "00:00".
            if(minute==60){
                hour = (hour + 1) % 24;
                minute=0;
            }
            if(hour<10&&minute<10){
                tvAttendanceTime.setText("0"+hour+":0"+minute);
            }else if(hour<10&&minute>9){
                tvAttendanceTime.setText("0"+hour+":"+minute);
            }else if(hour>9&&minute<10){
                tvAttendanceTime.setText(hour+":0"+minute);
            }else {
                tvAttendanceTime.setText(hour+":"+minute);
            }
            // Re-arms itself, so the clock runs as long as the handler's queue holds the message;
            // onDestroy removes it when the fragment goes away.
            startRunTime();
        }
    };

    /**
     * Posts message 0 after 60000 ms, so the first tick comes one minute after initData and each
     * later tick follows the one before it.
     */
    private void startRunTime(){
        handler.sendEmptyMessageDelayed(0,60000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData reads signInfo and tvAttendanceTime, and
        // initLocation builds the client from mActivity, all of which initView sets.
        View view = inflater.inflate(R.layout.fragment_legwork, null);
        initView(view);
        initData();
        initListener();
        initLocation();
        return view;
    }

    private void initView(View view) {
        mActivity = (TeacherAttendanceActivity) getActivity();
        // Requires the fragment to have been given arguments, since getArguments() returns null
        // otherwise; a missing "userInfo" entry leaves signInfo null, and initData then skips the
        // clock.
        signInfo = (AttendanceSignBean.AttendanceSignInfoBean) getArguments().getSerializable("userInfo");
        imagepick = (ImagePick) view.findViewById(R.id.imagepick);
        // ImagePick is bound to the teacher-attendance upload module and to the host activity
        // before any picking; its results come back through this fragment's onActivityResult.
        imagepick.setModule(FileUploadUtil.FileUploadModule.TEACHER_ATTENDANCE);
        imagepick.initImagePick(mActivity);
        btCommit = (Button) view.findViewById(R.id.bt_commit);
        rlyt_time = (RelativeLayout) view.findViewById(R.id.rlyt_time);
        etRemarkContent = (EditText) view.findViewById(R.id.et_remark_content);
        tvSignAddress = (TextView) view.findViewById(R.id.tv_sign_address);
        tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        tvAttendanceTime = (TextView) view.findViewById(R.id.tv_attendance_time);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

    }

    private void initData() {
        // Uses the same zero-padding as the handler, then copies the hour and minute into the
        // fields so the clock carries on from the server's time instead of from the device clock.
        if(signInfo!=null){
            if(signInfo.getHour()<10&&signInfo.getMinute()<10){
                tvAttendanceTime.setText("0"+signInfo.getHour()+":0"+signInfo.getMinute());
            }else if(signInfo.getHour()>9&&signInfo.getMinute()<10){
                tvAttendanceTime.setText(signInfo.getHour()+":0"+signInfo.getMinute());
            }else if(signInfo.getHour()<10&&signInfo.getMinute()>9){
                tvAttendanceTime.setText("0"+signInfo.getHour()+":"+signInfo.getMinute());
            }else {
                tvAttendanceTime.setText(signInfo.getHour()+":"+signInfo.getMinute());
            }
            hour=signInfo.getHour();
            minute=signInfo.getMinute();
            startRunTime();
        }
    }

    //开启百度定位功能
    private void initLocation() {
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mLocationClient = new LocationClient(mActivity);
        mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        // With high accuracy, GPS on and a 2000 ms scan span, the client reports a fix about every
        // two seconds while it runs; bd09ll gives Baidu latitude and longitude, and the address
        // option is what fills tvSignAddress.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(2000);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isStarted guards against starting twice when the fragment becomes visible again.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping in onStop means no fixes, and so no latLng updates, arrive while the fragment
        // is not visible.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing every pending message stops the clock from re-arming and from writing to
        // tvAttendanceTime once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The coordinates are kept even when the address is missing, so latLng can be set
            // while the label shows the failure text.
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            tvSignAddress.setText(location.getAddress().address);
            if (location.getAddress().address == null || location.getAddress().address.isEmpty()){
                tvSignAddress.setText("定位失败，请查看是否开启定位权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        // Every result is forwarded to the image picker, whatever the request code.
        imagepick.onActivityResult(requestcode,resultcode,data);
    }

    private void initListener() {
        btCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_commit:
                // The checks run in order and the first failure wins: network, empty start, empty
                // end, start and end order, a configured attendance address, and finally a usable
                // location fix.
                if (!NetUtil.isHasNetAvailable(mActivity)){
                    initFildDialog("签到异常", "网络或信号异常，请重新签到", "重新签到");
                } else {
                    if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                        Tools.showToast(R.string.starttime_empty, mActivity);
                    } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                        Tools.showToast(R.string.endtime_empty, mActivity);
                    }else if(!TextUtils.isEmpty(tvStartTime.getText().toString())
                            &&!TextUtils.isEmpty(tvEndTime.getText().toString())
                            &&!Tools.reduceTime(tvStartTime.getText().toString(),tvEndTime.getText().toString(),"yyyy-MM-dd HH:mm")){
                        Tools.showToast(R.string.endtime_before_starttime, mActivity);
                    }else if(signInfo.getLatitude()==0&&signInfo.getLongitude()==0){
                        initCloseDialog("签到失败","未设置考勤地址，请联系管理员进行设置","我知道了");
                    } else if (latLng == null || (latLng.latitude == 0 && latLng.longitude == 0)) {
                        ToastUtils.showShortMes(mActivity, "获取不到您的位置，请检查定位权限是否开启，或者网络是否正常后重试~");
                    } else {
                        signIn();
                    }
                }
                break;
            case R.id.tv_start_time:
                DatePick pickerStartTime = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String dateTime) {
                        // The picker returns text in "yyyy年MM月dd日HH时mm分" form, which is converted
                        // to "yyyy-MM-dd HH:mm" so that reduceTime and the request read one
                        // format.
                        tvStartTime.setText(DateUtil.changeDateFormat(dateTime,"yyyy年MM月dd日HH时mm分","yyyy-MM-dd HH:mm"));
                    }
                });
                pickerStartTime.setTimeEnable(true);
                pickerStartTime.setSecondEnable(false);
                // The picker is shown before its initial value is set; an existing value is
                // reparsed with "yyyy-MM-dd HH:mm", otherwise it starts from now.
                pickerStartTime.show(rlyt_time);
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    pickerStartTime.setDateTime(tvStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                } else {
                    pickerStartTime.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()),null);
                }
                break;
            case R.id.tv_end_time:
                DatePick pickerEndTime = new DatePick(mActivity, new DatePick.OnDateTimeSelect() {
                    @Override
                    public void OnDateTimeSelect(String dateTime) {
                        // Same conversion as the start picker, so the two labels always share a
                        // format.
                        tvEndTime.setText(DateUtil.changeDateFormat(dateTime,"yyyy年MM月dd日HH时mm分","yyyy-MM-dd HH:mm"));
                    }
                });
                pickerEndTime.setTimeEnable(true);
                pickerEndTime.setSecondEnable(false);
                pickerEndTime.show(rlyt_time);
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    pickerEndTime.setDateTime(tvEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
                } else {
                    pickerEndTime.setDateTime(DateUtil.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()),null);
                }
                break;
        }
    }

    /**
     * 外勤签到
     */
    private void signIn() {
        // 若有附件未上传，提示上传完毕再签到
        if(!imagepick.isUpSuccess()){
            // Blocks the sign-in while any attachment has not finished uploading, so the request
            // never goes out with a partial attachment list.
            Tools.showToast("有附件未上传，请先完成上传", mActivity);
            return;
        }
        // Repeats the location check because signIn is reached only through onClick, and an empty
        // label or a null latLng still means no usable fix.
        if ((tvSignAddress.getText().toString() == null) || ("".equals(tvSignAddress.getText().toString())) || (latLng == null)) {
            Tools.showToast("请检查您的定位权限是否开启后重试~", mActivity);
            return;
        }
        LegworkReg reg = new LegworkReg();
        reg.address = tvSignAddress.getText().toString();
        // attachs is set only when there is at least one file; with none it stays unset, not an
        // empty JSON array.
        if(imagepick.getFileInfos() !=null && imagepick.getFileInfos().size() > 0) {
            reg.attachs = new Gson().toJson(imagepick.getFileInfos());
        }
        reg.imei = Common.IMEI;
        reg.latitude = latLng.latitude;
        reg.longitude = latLng.longitude;
        // The "请选择" placeholder counts as no selection; only when neither label shows it are both
        // times sent together.
        if(tvEndTime != null && !"请选择".equals(tvEndTime.getText().toString()) && tvStartTime != null && !"请选择".equals(tvStartTime.getText().toString())){
            reg.endTime = tvEndTime.getText().toString();
            reg.startTime = tvStartTime.getText().toString();
        }
        reg.remark = etRemarkContent.getText().toString();
        new DoNetWork(mActivity, mHttpConfig, SignInBean.class, reg, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean ok, Object data) {
                // Only a successful response is handled here; when ok is false nothing in this
                // callback runs.
                if(ok){
                    SignInBean info = (SignInBean) data;
                    switch (info.getResult().getCode()) {
                        case SIGN_SUCCEED:
                            // On success the form is cleared and the host activity switches to tab
                            // 0.
                            ZhuGeUtil.recordUserEvent("提交外勤");
                            ToastUtils.showShortMes(mActivity, info.getMsg());
                            etRemarkContent.setText("");
                            tvSignAddress.setText("");
                            imagepick.removeAllImage();
                            mActivity.selectTab(0);
                            break;
                        // SIGN_NO_BIND and SIGN_CHANGE_BIND share the bind dialog, which leads to
                        // the verification screen.
                        case SIGN_NO_BIND:
                            initBindDialog("提示", info.getResult().getMsg());
                            break;
                        case SIGN_FAST:
                            initFirstDialog("提示",info.getResult().getMsg(), "我知道了");
                            break;
                        case SIGN_CHANGE_BIND:
                            initBindDialog("提示",info.getResult().getMsg());
                            break;
                        case SIGN_FAIL:
                            initCloseDialog("签到失败", info.getResult().getMsg(),"我知道了");
                            break;
                        // SIGN_NOT_SIGN and SIGN_NOT_SIGN_2 both show the server message in a
                        // dismiss-only dialog.
                        case SIGN_NOT_SIGN:
                            initCloseDialog("提示", info.getResult().getMsg(),"我知道了");
                            break;
                        case SIGN_NOT_SIGN_2:
                            initCloseDialog("提示", info.getResult().getMsg(),"我知道了");
                            break;
                        case SIGN_NOT_SIGN_3:
                            initNoSignDialog("提示", info.getResult().getMsg());
                            break;
                        case NO_CALANDER_ID:
                            initCloseDialog("签到失败", info.getResult().getMsg(),"我知道了");
                            break;
                        default:
                            initFildDialog("签到异常","网络或信号异常，请重新签到","重新签到");
                            break;
                    }
                }
            }
        }).request("正在签到，请稍后~~");
    }

    /**
     * 第三个弹出框
     */
    private void initNoSignDialog(String title, String massage) {
        // Both buttons only dismiss; the server message is the whole point of this dialog.
        final CustomDialog dialog = new CustomDialog(mActivity, title, massage);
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
     * 第四个弹出框
     */
    private void initFildDialog(String title, String massage, String sure) {
        final CustomDialog dialog = new CustomDialog(mActivity, title, massage);
        // The confirm button is relabelled with the given text and becomes a retry, while cancel
        // only closes the dialog.
        dialog.btn_custom_dialog_sure.setText(sure);
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries through onClick, so the time and location checks run again.
                LegworkFragment.this.onClick(btCommit);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 第二个弹出框
     */
    private void initFirstDialog(String title, String massage, String sureBtn) {
        final CustomDialog dialog = new CustomDialog(mActivity, title, massage);
        // Hiding cancel leaves one button, which closes the dialog and returns the activity to tab
        // 0.
        dialog.btn_custom_dialog_cancel.setVisibility(View.GONE);
        dialog.btn_custom_dialog_sure.setText(sureBtn);
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.selectTab(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 关闭的弹出框
     */
    private void initCloseDialog(String title, String massage, String sureBtn) {
        final CustomDialog dialog = new CustomDialog(mActivity, title, massage);
        // Hiding cancel leaves one button, and it only closes the dialog, so the user stays on
        // this form.
        dialog.btn_custom_dialog_cancel.setVisibility(View.GONE);
        dialog.btn_custom_dialog_sure.setText(sureBtn);
        dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 修改绑定信息弹窗
     */
    private void initBindDialog(String title, String massage) {
        final CustomDialog dialog = new CustomDialog(mActivity, title, massage);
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
                // The request goes through the activity with code 100, so its result reaches the
                // activity and not this fragment's onActivityResult.
                mActivity.startActivityForResult(intent,100);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
