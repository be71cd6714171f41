/*
 * Lets an installer tie each panel load on a gateway to a light type and then submit the mapping.
 * On start it fetches the classroom gateways and the light types and logs into the gateway. The
 * gateway list opens a picker whose first confirm selects currentDeviceWay, and the login delivers
 * the devices, each row starting with no type (-1). Each device update event reloads the devices
 * from the database and, while any device is on, reopens the picker with the type names; the
 * chosen type goes to the last device that is on. Submitting sends every row that has a type as
 * JSON and closes the screen on success.
 */
package com.android.activity.lamp;

import android.app.ProgressDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.app.EbmApplication;
import com.android.bean.DeviceLightTypeInfo;
import com.android.bean.DeviceLightTypeLIst;
import com.android.bean.DeviceWayWithClassInfo;
import com.android.bean.event.SaveDeviceEvent;
import com.android.bean.event.UpdateDeviceEvent;
import com.android.bean.lamp.DeviceLightTypeBean;
import com.android.bean.lamp.DeviceWayWithClassBean;
import com.android.bean.lamp.SetupModel;
import com.android.bean.lamp.UngroupedBean;
import com.android.helper.LampHelper;
import com.android.http.reply.ApplyLightRelationReq;
import com.android.http.request.GetLightTypeReq;
import com.android.http.request.GetWayWithClassReq;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.PopupWindowUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.view.SimpleWheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;

/**
 * 教室灯光设置页面
 */

@ContentViewInject(ContentViewId = R.layout.ac_placelight_setup)
public class PlaceLightSetupActivity extends BaseActivity {

    private EduBar mEduBar;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<UngroupedBean> mAdapter;
    /**
     * Gateways in the order shown in the first picker; the picked index reads the gateway id from
     * here.
     */
    private List<DeviceWayWithClassInfo> mWayClassList = new ArrayList<>();
    private String currentDeviceWay;    //网关id
    /**
     * Server types in the same order as the first entries of mLightNameList, so a picker index
     * maps straight to a type.
     */
    private List<DeviceLightTypeInfo> mLightTypeList = new ArrayList<>();
    private List<UngroupedBean> deviceLists;
    /**
     * Picker labels: the server's type names, followed by "未设置".
     */
    private List<String> mLightNameList = new ArrayList<>();
    /**
     * Maps a type id to its name, with -1 mapped to "未设置"; used to label the rows.
     */
    private HashMap<Integer, String> mLightNameMap = new HashMap<>();
    /**
     * Maps a row position to its chosen type id. A value of -1 means no type, and such rows are
     * left out of the submission.
     */
    private HashMap<Integer, Integer> mLightTypeIdMap = new HashMap<>();
    /**
     * Tells showPopup how to read the picker. The first confirm on the gateway list selects a
     * gateway from mWayClassList; every confirm on mLightNameList selects a light type.
     */
    private Boolean isFirst = true; //标记popup展示方式，首次选择网关后为false
    private LampHelper lampHelper = LampHelper.getInstance();
    private String sessionId;
    private ProgressDialog mDialog;

    /**
     * 灯为开启状态时弹出popup，选择灯光类型
     * 点击提交，网关id，灯类型，灯面板组合发送给公共服务请求接口，界面关闭
     */

    @Override
    public void initBaseView() {
        super.initBaseView();
        mEduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, this);
        mEduBar.setTitle("设置");
        mEduBar.mMassage.setText("提交");
        // Submitting goes through a warning dialog; only its confirm button sends the request.
        mEduBar.mMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog(PlaceLightSetupActivity.this).builder().setMsg("请严格按施工要求设置，如有问题请及时联系巨匠科技！").setNegativeButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveLightRelationReq();
                            }
                    }).show();
            }
        });
        mRecyclerView = (RecyclerView) getView(R.id.main_rv_setup);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Both requests run in parallel. The gateway popup can appear before the type names have
        // arrived. The gateway login brings the devices (SaveDeviceEvent).
        getGatewayClassReq();
        getLightTypeReq();
        dortaDorLogin();
    }

    public void dortaDorLogin() {
        String cacheInfo = SharedPreUtil.getStringShared("gwk", getApplicationContext());
        lampHelper.init(this, cacheInfo);
        lampHelper.getSessionID(this);
    }

    private void initData() {
        // Binds rows from deviceLists by position, so mLightTypeIdMap must already hold every
        // position (setTypeIdMap) when the adapter is set.
        mAdapter = new BaseRecyclerAdapter<UngroupedBean>(this, deviceLists, R.layout.placelightsetup_item) {
            @Override
            public void convert(BaseRecycleHolder holder, final UngroupedBean item, final int position) {
                TextView tvName = (TextView) holder.itemView.findViewById(R.id.light_setup_name);
                final CheckBox tvIc = (CheckBox) holder.itemView.findViewById(R.id.light_setup_icon);
                CheckBox tvType = (CheckBox) holder.itemView.findViewById(R.id.light_setup_mode);
                tvType.setVisibility(View.GONE);
                // The row label is the name of the type chosen for this position, not the device's
                // own name; a new row reads "未设置" once the type list has arrived.
                int typeId = mLightTypeIdMap.get(position);
                tvName.setText(mLightNameMap.get(typeId));
                // Status 1 counts as on throughout this screen; the icon follows it.
                if (item.getStatus() == 1) {
                    tvIc.setChecked(true);
                } else {
                    tvIc.setChecked(false);
                }
            }
        };

        mRecyclerView.setAdapter(mAdapter);
    }

    private void controlLight(int typeId, final int position) {
        LampHelper.getInstance().control2(typeId, position, sessionId);
    }

    /**
     * Builds one SetupModel per row whose type is not -1, each carrying the selected gateway, the
     * panel id, the panel load and the type id. With three rows mapped to [5, -1, 7], two entries
     * go out, for rows 0 and 2. The list is sent as a JSON string in lightJson. On success the
     * screen returns RESULT_OK and closes; otherwise it stays open.
     */
    private void saveLightRelationReq() {
        ApplyLightRelationReq request = new ApplyLightRelationReq();
        ArrayList<SetupModel> result = new ArrayList<>();
        for (int i = 0; i < deviceLists.size(); i++) {
            if (mLightTypeIdMap.get(i) != -1) {
                SetupModel json = new SetupModel();
                json.setGateWay(currentDeviceWay);
                json.setPanelId(deviceLists.get(i).getId());
                json.setPanelLoad(deviceLists.get(i).getLoad());
                json.setTypeId(mLightTypeIdMap.get(i));
                result.add(json);
            }
        }
        request.lightJson = new Gson().toJson(result);
        new DoNetWork(this, mHttpConfig, EmptyBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean b, Object obj) {
                if (b) {
                    ToastUtils.showLongMes(PlaceLightSetupActivity.this, "提交成功！");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }).request(true);
    }

    private void getGatewayClassReq() {
        GetWayWithClassReq req = new GetWayWithClassReq();
        new DoNetWork(this, mHttpConfig, DeviceWayWithClassBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean b, Object obj) {
                if (b) {
                    DeviceWayWithClassBean classBean = (DeviceWayWithClassBean) obj;
                    // The list is replaced so that picker indexes line up with these entries; the
                    // popup opens only when at least one gateway came back.
                    mWayClassList = classBean.getResult();
                    if (mWayClassList != null && mWayClassList.size() != 0) {
                        List<String> list = new ArrayList<>();
                        for (DeviceWayWithClassInfo info : mWayClassList) {
                            list.add(info.getClassName());
                        }
                        showPopup(list);
                    }
                }
            }
        }).request(false);
    }

    private void getLightTypeReq() {
        GetLightTypeReq req = new GetLightTypeReq();
        new DoNetWork(this, mHttpConfig, DeviceLightTypeBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean b, Object obj) {
                if (b) {
                    DeviceLightTypeBean typeBean = (DeviceLightTypeBean) obj;
                    DeviceLightTypeLIst result = typeBean.getResult();
                    mLightTypeList = result.getTypeList();
                    // Names and the name map are filled in server order, then "未设置" is added last
                    // with id -1, so it sits just past the last server index in the picker.
                    if (mLightTypeList != null && mLightTypeList.size() != 0) {
                        for (DeviceLightTypeInfo info : mLightTypeList) {
                            mLightNameList.add(info.getTypeName());
                            mLightNameMap.put(info.getTypeId(), info.getTypeName());
                        }
                        mLightNameList.add("未设置");
                        mLightNameMap.put(-1, "未设置");
                    }

                }
            }
        }).request(false);
    }

    private void showPopup(final List<String> list) {
        new PopupWindowUtil(this, R.layout.popup_picker_class) {
            @Override
            public void init(View contentView, final PopupWindow popupWindow) {
                TextView ok = (TextView) contentView.findViewById(R.id.view_light_class_confirm);
                TextView cancel = (TextView) contentView.findViewById(R.id.view_light_class_cancel);
                final SimpleWheelView picker = (SimpleWheelView) contentView.findViewById(R.id.view_light_class_picker);
                picker.setItems(list);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        // The gateway picker and the type picker share this handler. The first
                        // confirm on any list other than mLightNameList picks the gateway; after
                        // that, every confirm is read as a type choice.
                        if (isFirst && list != mLightNameList) {
                            isFirst = false;
                            currentDeviceWay = mWayClassList.get(picker.getSeletedIndex()).getDeviceGateway();
                        } else {
                            // The trailing "未设置" entry is recognised by its text and maps to -1.
                            // Any other index is read from mLightTypeList: types A(5) and B(7)
                            // give the labels A, B, 未设置, and picking index 1 stores 7.
                            if (picker.getSeletedItem().contains("设置")) {
                                setTypeId(-1);
                            } else {
                                setTypeId(mLightTypeList.get(picker.getSeletedIndex()).getTypeId());
                            }
                            // Rebinds so the changed row shows its new type name.
                            mAdapter.setItems(deviceLists);
                        }

                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public void setLocation(PopupWindow popupWindow) {
                // Shown at the bottom of the window that holds the title view, full width and as
                // tall as its content.
                popupWindow.showAtLocation(mEduBar.mTitle, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public int setHeight(View view) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int setWidth(View view) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }.createPopupWindow(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chanageStatus(UpdateDeviceEvent event) {
        if (mAdapter == null) return;
        updateStatus();
        mAdapter.setItems(deviceLists);
        boolean flag = false;
        for (int i = 0; i < deviceLists.size(); i++) {
            if (deviceLists.get(i).getStatus() == 1) {
                flag = true;
            }
        }
        if (flag) {
            showPopup(mLightNameList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDevices(SaveDeviceEvent e) {
        if (e != null) {
            sessionId = e.sessionId;
            deviceLists = e.devices;
            setTypeIdMap();
            initData();
        }
    }

    /**
     * Only replaces deviceLists, and on a database error the previous list stays; callers rebind
     * on their own.
     */
    public void updateStatus() {
        try {
            deviceLists = EbmApplication.getInstance().getDbManager().findAll(UngroupedBean.class);
        } catch (DbException ex) {
            ex.printStackTrace();
        }
    }


    public void setTypeIdMap() {
        for (int i = 0; i < deviceLists.size(); i++) {
            mLightTypeIdMap.put(i, -1);
        }
    }

    /**
     * Gives the type to the last device with status 1: with statuses [1, 0, 1], position 2 gets
     * it. If no device is on, nothing changes.
     */
    public void setTypeId(int id) {
        int position = -1;
        for (int j = 0; j < deviceLists.size(); j++) {
            if (deviceLists.get(j).getStatus() == 1) {
                position = j;
            }
        }
        if (position != -1) {
            mLightTypeIdMap.put(position, id);
        }
    }

}
