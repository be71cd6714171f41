/*
 * Shows and saves the user's message-notification settings: three local switches for sound,
 * vibration and quiet hours, plus a master message switch and a grid of per-module toggles that
 * are kept on the server. On creation the local switches are restored from shared preferences,
 * then a network call loads the module list and fills the grid through setData. Changes to the
 * local switches are saved locally and rebuild the JPush notification builder at once. The master
 * switch, the select-all row and each grid item send a request and only update the UI once it
 * succeeds. Fields moduleList, setModule and state are shared across these callbacks.
 */
package com.android.activity.mine;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.activity.BaseActivity;
import com.android.activity.mine.adapter.MultiselectNewAdapter;
import com.android.activity.mine.bean.MessageSetResult;
import com.android.activity.mine.bean.ModuleBean;
import com.android.activity.mine.bean.ModuleSet;
import com.android.http.reply.MessageModuleSetReq;
import com.android.http.reply.MessageSetReq;
import com.android.http.reply.MsgModuleInitReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.DoNetWork.MsgCallback;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.widget.switchbutton.SwitchButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener,AdapterView.OnItemClickListener {
    private SwitchButton sound, vibrate, haras, message;
    private CheckBox choose_all;
    private LinearLayout ll_message_layout, ll_all;
    private GridView gridMessage;
    private MultiselectNewAdapter multiselectAdapter ;
    /**
     * Child modules shown in the grid; the adapter receives this same list, so edits made here
     * appear after configCheckMap and notifyDataSetChanged.
     */
    private List<ModuleBean> moduleList = new ArrayList<>();
    /**
     * Batch of modules serialised to JSON for the next module request; cleared before each request
     * is built.
     */
    private List<ModuleBean> setModule = new ArrayList<>();
    /**
     * Mirrors the master switch as "1" (on) or "0" (off); set by setData and flipped by
     * pushSetting.
     */
    private String state = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_setting_activity);
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.message_notification));
        initView();
    }

    private void initView() {
        choose_all = (CheckBox) findViewById(R.id.choose_all);
        ll_all = (LinearLayout)findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        gridMessage = (GridView)findViewById(R.id.grid_message);
        gridMessage.setOnItemClickListener(this);
        ll_message_layout = (LinearLayout)findViewById(R.id.ll_message_layout);

        sound = (SwitchButton) findViewById(R.id.voice_button);
        vibrate = (SwitchButton) findViewById(R.id.Vibrat_Button);
        haras = (SwitchButton) findViewById(R.id.harass_Button);
        message = (SwitchButton)findViewById(R.id.message_Button);
        sound.setOnCheckedChangeListener(this);
        vibrate.setOnCheckedChangeListener(this);
        haras.setOnCheckedChangeListener(this);
        message.setOnClickListener(this);

        // When nothing has been saved yet, sound and vibration default to on and quiet hours to
        // off.
        boolean sVolum = SharedPreUtil.getBooleanShared("settings_sound", this, true);
        boolean sVibrate = SharedPreUtil.getBooleanShared("settings_vibrate", this, true);
        boolean sHaras = SharedPreUtil.getBooleanShared("settings_haras", this, false);
        sound.setChecked(sVolum);
        vibrate.setChecked(sVibrate);
        haras.setChecked(sHaras);
        // Server data is loaded only after every view is bound, because setData writes to message,
        // ll_message_layout and gridMessage.
        initRequest();
    }

    private void initRequest(){
        MsgModuleInitReq req = new MsgModuleInitReq();
        new DoNetWork(this, mHttpConfig,MessageSetResult.class, req, new MsgCallback() {
            @Override
            public void onResult(boolean success, Object object) {
                // A failed request is ignored here and leaves the grid empty.
                if (success) {
                    try {
                        MessageSetResult response = (MessageSetResult)object;
                        if (response!=null) {
                            // Any exception from the cast or the nested getResult chain falls to
                            // the catch below, which shows a toast and closes the screen.
                            setData(response.getResult().getResult());
                        }
                    } catch (Exception e) {
                        Tools.showToast("获取设置信息失败",getApplicationContext());
                        e.printStackTrace();
                        finish();
                    }
                }
            }

        }).request("正在获取配置...");
    }

    /**
     * Splits the server list in one pass: an entry with parentId 0 drives the master switch and
     * the visibility of the module area, and every other entry is copied into a new ModuleBean.
     * For example, entries with parentIds 0, 5 and 5 give one master state and two grid items. If
     * several entries have parentId 0, the last one decides.
     */
    private void setData(ArrayList<ModuleSet> result) {
        moduleList.clear();
        for (int i=0; i<result.size(); i++){
            ModuleSet moduleSet = result.get(i);
            if (moduleSet.getParentId()==0){
                // Only the exact string "1" counts as open; any other value switches the master
                // off and hides the module list.
                if (moduleSet.getIsOpen().equals("1")){
                    message.setChecked(true);
                    state="1";
                    ll_message_layout.setVisibility(View.VISIBLE);
                } else {
                    message.setChecked(false);
                    state="0";
                    ll_message_layout.setVisibility(View.GONE);
                }
            } else {
                ModuleBean moduleBean = new ModuleBean();
                moduleBean.setCode(moduleSet.getCode());
                moduleBean.setIsOpen(moduleSet.getIsOpen());
                moduleBean.setName(moduleSet.getName());
                moduleBean.setUserId(moduleSet.getUserId());
                moduleBean.setParentId(moduleSet.getParentId());
                moduleBean.setCategory(moduleSet.getCategory());
                moduleList.add(moduleBean);
            }
        }
        // A new adapter is built on each load and given the select-all checkbox, so that checkbox
        // can reflect the grid's state.
        multiselectAdapter = new MultiselectNewAdapter(this, moduleList, choose_all);
        gridMessage.setAdapter(multiselectAdapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch saves the new value and then registers a notification builder under id 1
        // that reflects both switches. The four cases are: sound and vibration give SOUND|VIBRATE,
        // sound alone gives SOUND, vibration alone gives VIBRATE, and neither gives LIGHTS.
        switch (buttonView.getId()) {
            case R.id.voice_button:
                SharedPreUtil.setBooleanShared("settings_sound", isChecked, this);
                if (isChecked) {
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
                    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
                    // The other switch is read live, so the builder reflects the combined state
                    // and not only the switch that changed.
                    if (vibrate.isChecked()) {
                        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    } else {
                        builder.notificationDefaults = Notification.DEFAULT_SOUND;
                    }
                    // Registering with the same id 1 replaces the builder set by any earlier
                    // toggle.
                    JPushInterface.setPushNotificationBuilder(1, builder);
                } else {
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
                    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
                    if (vibrate.isChecked()) {
                        builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
                    } else {
                        builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
                    }
                    JPushInterface.setPushNotificationBuilder(1, builder);
                }
                break;
            case R.id.Vibrat_Button:
                SharedPreUtil.setBooleanShared("settings_vibrate", isChecked, this);
                if (isChecked) {
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
                    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
                    if (sound.isChecked()) {
                        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    } else {
                        builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
                    }
                    JPushInterface.setPushNotificationBuilder(1, builder);
                } else {
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
                    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
                    if (sound.isChecked()) {
                        builder.notificationDefaults = Notification.DEFAULT_SOUND;
                    } else {
                        builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
                    }
                    JPushInterface.setPushNotificationBuilder(1, builder);
                }
                break;
            case R.id.harass_Button:
                SharedPreUtil.setBooleanShared("settings_haras", isChecked, this);
                if (isChecked) {
                    // 07 is an octal literal equal to 7, so turning quiet hours on passes an hour
                    // window of 7 to 22, and turning them off passes 0 to 23. Null is given for
                    // the day set in both cases.
                    JPushInterface.setPushTime(this, null, 07, 22);
                } else {
                    JPushInterface.setPushTime(this, null, 00, 23);
                }
                break;
        }
    }

    /**
     * The request is sent with no fields set. On success the local state and the module area's
     * visibility are inverted, whatever the switch itself shows.
     */
    private void pushSetting(){
        MessageSetReq req = new MessageSetReq();
        new DoNetWork(this,mHttpConfig, EmptyBean.class,req, new MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success){
                    // Going from "1" to "0" hides the module grid; going the other way shows it
                    // again.
                    if("1".equals(state)){
                        state = "0";
                        ll_message_layout.setVisibility(View.GONE);
                    } else {
                        state = "1";
                        ll_message_layout.setVisibility(View.VISIBLE);
                    }
                }

            }
        }).request(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message_Button:
                pushSetting();
                break;
            case R.id.ll_all:
                chooseAll();
                break;
        }
    }

    /**
     * When select-all is currently checked, every module is set to "0". Otherwise only the modules
     * at "0" are raised to "1". In both cases the whole list goes into the batch. The beans are
     * changed in place before the request is sent, so moduleList already holds the new values when
     * the callback runs.
     */
    private void chooseAll() {
        setModule.clear();
        if (choose_all.isChecked()) {
            for (int i=0; i<moduleList.size(); i++){
                ModuleBean moduleBean = moduleList.get(i);
                moduleBean.setIsOpen("0");
                setModule.add(moduleBean);
            }
        } else {
            for (int i=0; i<moduleList.size(); i++){
                ModuleBean moduleBean = moduleList.get(i);
                if (moduleBean.getIsOpen().equals("0")){
                    moduleBean.setIsOpen("1");
                }
                setModule.add(moduleBean);
            }
        }
        MessageModuleSetReq request = new MessageModuleSetReq();
        // Gson serialises the ModuleBean objects themselves, so the request carries every field
        // each bean holds.
        request.modules = new Gson().toJson(setModule);
        new DoNetWork(this, mHttpConfig, EmptyBean.class, request, new MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    // The checkbox is flipped only after the server accepts the change, so that it
                    // matches the values just sent.
                    choose_all.setChecked(!choose_all.isChecked());
                    multiselectAdapter.configCheckMap();
                    multiselectAdapter.notifyDataSetChanged();
                }
            }
        }).request("正在设置...");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes moduleList directly, which relies on the adapter showing that list in
        // the same order.
        ModuleBean moduleBean = moduleList.get(position);
        // Toggles between "1" and "0": a bean at "1" becomes "0", and any other value becomes "1".
        if (moduleBean.getIsOpen().equals("1")){
            moduleBean.setIsOpen("0");
        } else {
            moduleBean.setIsOpen("1");
        }
        // Clearing first ensures the batch holds only the tapped module and nothing left over from
        // a select-all.
        setModule.clear();
        setModule.add(moduleBean);
        doRequest(position);
    }

    private void doRequest(int position) {
        MessageModuleSetReq request = new MessageModuleSetReq();
        request.modules = new Gson().toJson(setModule);
        new DoNetWork(this, mHttpConfig, EmptyBean.class, request, new MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    // On success the adapter rebuilds its check state from the beans already
                    // changed in onItemClick and then redraws the grid.
                    multiselectAdapter.configCheckMap();
                    multiselectAdapter.notifyDataSetChanged();
                }
            }
        }).request("正在设置...");
    }
}
