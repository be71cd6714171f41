/*
 * Lists the classroom's lights as relations (panel id, panel load, type), fetched for the gateway
 * kept in shared preferences, and lets the user switch all lights, single lights or a mode. On
 * start it asks LampHelper for a session and device list, which can arrive as a SaveDeviceEvent.
 * Once the relations load, it copies each device's status onto the matching relation and builds
 * the list. Every command shows a progress dialog that a 3000 ms CountDownTimer or the next
 * UpdateDeviceEvent dismisses; that event also reloads device statuses from the local database and
 * refreshes the rows.
 */
package com.android.activity.lamp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.app.EbmApplication;
import com.android.bean.DeviceLightRelationInfo;
import com.android.bean.DeviceLightRelationList;
import com.android.bean.event.SaveDeviceEvent;
import com.android.bean.event.UpdateDeviceEvent;
import com.android.bean.lamp.DeviceLightRelationBean;
import com.android.bean.lamp.ExpectionEvent;
import com.android.bean.lamp.UngroupedBean;
import com.android.helper.LampHelper;
import com.android.http.request.GetLightRelationReq;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.CustomDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;

@ContentViewInject(ContentViewId = R.layout.activity_new_light)
public class LightControlActivity3 extends BaseActivity{
    /**
     * Compared with getTypeId() of each relation when a mode picks which lights to command.
     */
    public static final int LIGHT_BLACKBOARD = 4;//板书灯
    public static final int LIGHT_CLASSROOM = 3;//教室灯
    private EduBar mEdubar;
    private RadioGroup lightRg;
    private CheckBox cbAllLight;
    private RecyclerView mRecyclerView;
    private RadioButton rbPPT,rbRead,rbBanshu;
    private BaseRecyclerAdapter<DeviceLightRelationInfo> mAdapter;
    /**
     * Replaced whole by each successful relations request; setStatus writes device statuses into
     * its entries, and the adapter is built over it.
     */
    private List<DeviceLightRelationInfo> mRelationInfoList = new ArrayList<>();
    private HashMap<String,String> mRelationInfoMap = new HashMap<>();
    private List<Integer> emptyLists = new ArrayList<>();
    /**
     * Set by a SaveDeviceEvent or, when still null once relations arrive, read from the database;
     * reloaded from the database on each UpdateDeviceEvent.
     */
    private List<UngroupedBean> deviceLists;
    /**
     * Only set by a SaveDeviceEvent; commands sent before that event arrives pass null.
     */
    private String sessionId;

    private LampHelper lampHelper = LampHelper.getInstance();
    /**
     * One flag per mode, set while that mode is the one checked. A repeated callback for the
     * checked mode only clears the flag and sends nothing.
     */
    private boolean isReadMode = false;
    private boolean isBanshuMode = false;
    private boolean isPPTMode = false;
    /**
     * A single flag for all rows, so the checkbox state a click sets alternates from one click to
     * the next across every row rather than following that row's own status.
     */
    private boolean isItemCheck = false;
    private Handler handler = new Handler();
    private static final int TOTAL_SECONDS = 3000;
    private static final int SECOND = 1000;
    private ProgressDialog dialog;
    /**
     * Runs 3000 ms with 1000 ms ticks, whatever the constant names say. onTick does nothing and
     * onFinish closes the progress dialog, so a command with no reply still frees the screen after
     * three seconds.
     */
    private CountDownTimer timer = new CountDownTimer(TOTAL_SECONDS, SECOND) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if(dialog != null) dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, because dortaDorLogin() in initData() can post a SaveDeviceEvent carrying
        // the session id and devices.
        EventBus.getDefault().register(this);
        // The header style with a message button provides mMassage, used here as a settings entry
        // shown only in debug builds.
        mEdubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
        mEdubar.setTitle("灯光");
        if (app.isDebug()) {
            mEdubar.mMassage.setText("设置");
            mEdubar.mMassage.setVisibility(View.VISIBLE);
        } else {
            mEdubar.mMassage.setVisibility(View.GONE);
        }
        mEdubar.mMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LightControlActivity3.this, PlaceLightSetupActivity.class);
                startActivityForResult(intent,REQUEST_SETUP);
            }
        });
        // 设置标题的颜色
        mEdubar.setTitleColor(Color.WHITE);
        // 设置导航栏的背景颜色
        mEdubar.setBackgroundColor(Color.parseColor("#049efe"));
        // 设置返回按钮的图片
        mEdubar.setBackButtonRes(R.drawable.back_arrow_white);
        // 隐藏沟壑线
        mEdubar.hideGrayLine();

        // Views are created before initData so the relation callback and the event handlers can
        // use cbAllLight, dialog and mRecyclerView.
        intView();
        initData();

    }

    private void initData(){
        // Starts the session request and the relations request back to back without waiting; if
        // the devices have not arrived when relations load, the relation callback falls back to
        // the database.
        dortaDorLogin();
        getLightRelationReq();
    }

    public void dortaDorLogin(){
        // Reads the same gateway key that the relations request sends.
        String gateWay = SharedPreUtil.getStringShared("gwk", getApplicationContext());
        lampHelper.init(this,gateWay);
        lampHelper.getSessionID(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDevices(SaveDeviceEvent event){
        // Both values are replaced, so a later event also changes the session used by later
        // commands; statuses already on screen are not recomputed here.
        if(event != null) {
            sessionId = event.sessionId;
            deviceLists = event.devices;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void intView(){
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在请求控制，请稍后...");
        cbAllLight = (CheckBox) getView(R.id.cb_all_light);

        lightRg = (RadioGroup) getView(R.id.light_rg);
        rbRead = (RadioButton) lightRg.findViewById(R.id.rb_read);
        rbBanshu = (RadioButton) lightRg.findViewById(R.id.rb_banshu);
        rbPPT = (RadioButton) lightRg.findViewById(R.id.rb_ppt);

        mRecyclerView = (RecyclerView) getView(R.id.light_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        lightRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The dialog and timer start before any flag check, so a repeated callback that
                // sends nothing, or the -1 callback from clearCheck, still shows the dialog until
                // the timer or an update event closes it.
                dialog.show();
                timer.start();
                // Only the mode being checked keeps its flag, so picking a mode again after another
                // one, or after a single light was switched, sends its commands again.
                isReadMode &= checkedId == R.id.rb_read;
                isBanshuMode &= checkedId == R.id.rb_banshu;
                isPPTMode &= checkedId == R.id.rb_ppt;
                // A checkedId of -1 from clearCheck matches no case, so it only clears the three
                // flags.
                switch (checkedId){
                    case R.id.rb_read:// 阅读模式
                        if(!isReadMode) {
                            isReadMode = true;
                            List<DeviceLightRelationInfo> reads4Lights = new ArrayList<>();
                            List<DeviceLightRelationInfo> reads3Lights = new ArrayList<>();
                            // Reads the statuses last copied by setStatus. E.g. relations
                            // classroom/off, classroom/on and blackboard/on put the first in
                            // reads4Lights and the third in reads3Lights, and the classroom light
                            // already on is left alone.
                            for (DeviceLightRelationInfo info : mRelationInfoList) {
                                //教室灯（未亮）
                                if (info.getTypeId() == LIGHT_CLASSROOM && info.getStatus() == 0)
                                    reads4Lights.add(info);

                                //板书灯（已亮）
                                if (info.getTypeId() == LIGHT_BLACKBOARD && info.getStatus() == 1)
                                    reads3Lights.add(info);
                            }
                            // Both lists go to control2All even when one is empty.
                            LampHelper.getInstance().control2All(reads4Lights,sessionId);
                            LampHelper.getInstance().control2All(reads3Lights,sessionId);
                        } else {
                            isReadMode = false;
                        }
                        break;
                    case R.id.rb_banshu:// 板书模式
                        if(!isBanshuMode) {
                            isBanshuMode = true;
                            List<DeviceLightRelationInfo> delete4Lights = new ArrayList<>();
                            List<DeviceLightRelationInfo> adds3Lights = new ArrayList<>();
                            for (DeviceLightRelationInfo info : mRelationInfoList) {
                                //教室灯（已亮）
                                if (info.getTypeId() == LIGHT_CLASSROOM && info.getStatus() == 1)
                                    delete4Lights.add(info);

                                //板书灯（未亮）
                                if (info.getTypeId() == LIGHT_BLACKBOARD && info.getStatus() == 0)
                                    adds3Lights.add(info);
                            }
                            LampHelper.getInstance().control2All(delete4Lights, sessionId);
                            LampHelper.getInstance().control2All(adds3Lights, sessionId);
                        } else {
                            isBanshuMode = false;
                        }
                        break;
                    case R.id.rb_ppt:// ppt模式
                        if(!isPPTMode) {
                            isPPTMode = true;
                            List<DeviceLightRelationInfo> pptLights = new ArrayList<>();
                            // The type is not checked, so every light currently on is collected.
                            for (DeviceLightRelationInfo info : mRelationInfoList) {
                                //已亮的灯
                                if (info.getStatus() == 1)
                                    pptLights.add(info);
                            }
                            LampHelper.getInstance().control2All(pptLights, sessionId);
                        } else {
                            isPPTMode = false;
                            // Returns instead of breaking; with nothing after the switch the
                            // effect is the same.
                            return;
                        }
                        break;
                }

            }
        });
        //全部灯
        cbAllLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked() is the
                // requested state; deviceLists is still null if neither the event nor the database
                // load has happened yet.
                lampHelper.controlAll(cbAllLight.isChecked(),deviceLists,sessionId);
                dialog.show();
                timer.start();
            }
        });
    }

    private void setAdapter(){
        // Builds a new adapter over the current mRelationInfoList each time relations load; later
        // refreshes go through setItems in updateStatus.
        mAdapter = new BaseRecyclerAdapter<DeviceLightRelationInfo>(this,mRelationInfoList,R.layout.placelightsetup_item) {
            @Override
            public void convert(final BaseRecycleHolder holder, final DeviceLightRelationInfo bean, final int position) {
                TextView textView = (TextView) holder.itemView.findViewById(R.id.light_setup_name);
                CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.light_setup_icon);
                final CheckBox boardMode = (CheckBox) holder.itemView.findViewById(R.id.light_setup_mode);
                textView.setText(bean.getTypeName());
                // Both checkboxes mirror status 1, and any other value shows them unchecked.
                if(bean.getStatus() == 1) {
                    checkBox.setChecked(true);
                    boardMode.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                    boardMode.setChecked(false);
                }
                // 单独修改开关
                boardMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isItemCheck) {
                            isItemCheck = true;
                            boardMode.setChecked(true);
                        } else {
                            isItemCheck = false;
                            boardMode.setChecked(false);
                        }
                        //当点击单个时，RadioGroup全部不选择
                        lightRg.clearCheck();
                        // Addresses the light by panel id and panel load, the same pair setStatus
                        // uses to match devices.
                        LampHelper.getInstance().control2(bean.getPanelId(),bean.getPanelLoad(),sessionId);
                        dialog.show();
                        timer.start();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    //请求灯光关系列表
    private void getLightRelationReq(){
        GetLightRelationReq req = new GetLightRelationReq();
        req.gateWay = SharedPreUtil.getStringShared("gwk",getApplicationContext());
        DoNetWork netWork = new DoNetWork(this,mHttpConfig,DeviceLightRelationBean.class,req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object o) {
                if(success) {
                    try {
                        DeviceLightRelationList lightRelationList = ((DeviceLightRelationBean) o).getResult();
                        // A missing light list becomes an empty list, which leads to the setup
                        // prompt branch.
                        mRelationInfoList = lightRelationList.getLightList() != null ? lightRelationList.getLightList() : new ArrayList<DeviceLightRelationInfo>();
                        if (mRelationInfoList != null && mRelationInfoList.size() > 0){
                            // Used only when no SaveDeviceEvent has set the devices yet; findAll
                            // can throw DbException, which the catch below handles.
                            if(deviceLists == null ) {
                                deviceLists = EbmApplication.getInstance().getDbManager().findAll(UngroupedBean.class);
                            }
                            setStatus(deviceLists);
                            // Builds a new adapter each time, so returning from setup with new
                            // relations rebuilds the rows.
                            setAdapter();
                        } else {
                            // Confirm opens the setup screen, whose RESULT_OK triggers another
                            // request; cancel closes this activity.
                            final CustomDialog dialog = new CustomDialog(LightControlActivity3.this,"暂未设置灯光类型","是否跳转到设置页面？");
                            dialog.btn_custom_dialog_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(LightControlActivity3.this, PlaceLightSetupActivity.class),REQUEST_SETUP);
                                }
                            });
                            dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or reading the database is only logged and the
                        // screen stays without rows; a request with success false does nothing at
                        // all.
                        e.printStackTrace();
                    }
                }
            }
        });
        netWork.request(false);
    }


    /**
     * Matches each relation to the device whose id equals its panel id and whose load equals its
     * panel load, then copies that device's status. With several matches the last one wins, and a
     * relation with no match keeps its old status. E.g. a relation with panel 7, load 2 takes the
     * status of device 7 load 2, not of device 7 load 1. The lists argument must not be null.
     */
    public void setStatus(List<UngroupedBean> lists) {
        //控制全部灯的状态
        cbAllLight.setChecked(lampHelper.isAllOn(lists));
        //设置每个点位的灯状态
        for(int i = 0;i < mRelationInfoList.size();i++){
            DeviceLightRelationInfo bean = mRelationInfoList.get(i);
            for(int j = 0;j < lists.size();j++){
                UngroupedBean bean1 = lists.get(j);
                if(bean1.getId() == bean.getPanelId() && bean1.getLoad() == bean.getPanelLoad()){
                    bean.setStatus(bean1.getStatus());
                    // Stores the same object back at its index; the status change was already made
                    // on it.
                    mRelationInfoList.set(i,bean);
                }
            }
        }
    }

    //点位改变状态的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chanageStatus(UpdateDeviceEvent event){
        if(event != null) {
            // Closes on any non-null update event without checking which light changed; the timer
            // keeps running and later calls dismiss on the closed dialog.
            dialog.dismiss();
            updateStatus();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void expectionDone(ExpectionEvent event){
        if(event != null){
            finish();
        }
    }
    public void updateStatus(){
        try {
            // If findAll throws, deviceLists keeps its previous value and the screen is redrawn
            // from that.
            deviceLists = EbmApplication.getInstance().getDbManager().findAll(UngroupedBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        setStatus(deviceLists);
        // mAdapter is null before the first successful relations load, when there are no rows to
        // refresh.
        if (mAdapter != null) mAdapter.setItems(mRelationInfoList);
    }

    public static final int REQUEST_SETUP = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of setup, keeps the current relations.
        if(requestCode == REQUEST_SETUP && resultCode == RESULT_OK) {
            getLightRelationReq();
        }
    }
}
