/*
 * Drives a classroom control screen. It logs into the lamp gateway with cached settings, waits for
 * the device list to arrive on the event bus, and shows three switch rows; only the first, the
 * light row, acts. Toggling the light row sends an on/off command to the devices through
 * LampHelper and shows a progress dialog until as many update events have arrived as commands were
 * counted. Update events outside such a batch, and coming back to the screen, reload the devices
 * from the local database and rebuild the rows.
 */
package com.android.activity.lamp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.app.EbmApplication;
import com.android.bean.event.SaveDeviceEvent;
import com.android.bean.event.UpdateDeviceEvent;
import com.android.bean.lamp.ExpectionEvent;
import com.android.bean.lamp.TModel;
import com.android.bean.lamp.UngroupedBean;
import com.android.helper.LampHelper;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecycleHolder;
import com.velsavo.jujianglibs.util.recyclerView.BaseRecyclerAdapter;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;

/**
 * 教室控制
 */

public class PlaceDeviceControlActivity extends BaseActivity {

    private static final String TAG = "control";
    private EduBar mEdubar;
    private RecyclerView mainRecycleView;
    /**
     * Row models rebuilt by initData; index 0 is the light row, and both click handlers rely on
     * that index.
     */
    private java.util.ArrayList<TModel> mList =new java.util.ArrayList<>();
    private BaseRecyclerAdapter<TModel> adapter;
    /**
     * Set by SaveDeviceEvent and replaced by each database reload; LampHelper reads it for the
     * all-on check and for sending commands.
     */
    private ArrayList<UngroupedBean> deviceLists;
    private LampHelper lampHelper =LampHelper.getInstance();
    /**
     * Session from the gateway login, passed to every command and to the per-light screen.
     */
    private String sessionId;
    private ProgressDialog dialog;
    private Handler handler=new Handler();
    //所有灯控制数量
    private int controlCount=0;
    //校智能返回的回调数量
    private int notifyCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_placelight_control);
        // Registered before the gateway login starts, so any device event it posts reaches
        // getDevices.
        EventBus.getDefault().register(this);
        dortaDorLogin();
        initView();
    }

    /**
     * Hands the settings cached under key "gwk" to LampHelper, then asks for a session. The rows
     * appear only once a SaveDeviceEvent delivers the devices.
     */
    public  void dortaDorLogin(){
        String cacheInfo = SharedPreUtil.getStringShared("gwk",getApplicationContext());
        lampHelper.init(this,cacheInfo);
        lampHelper.getSessionID(this);
    }

    public  void initView(){
        mEdubar=new EduBar(EduBar.HEADER_STYLE_BACK_TITLE,this);
        mEdubar.setTitle("教室");
        mainRecycleView= (RecyclerView) findViewById(R.id.main_rv);
        mainRecycleView.setLayoutManager(new LinearLayoutManager(this));
        dialog=new ProgressDialog(this);
        dialog.setMessage("正在请求控制，请稍后...");
    }

    /**
     * Rebuilds the three rows and a new adapter on every call. The light row is checked when
     * LampHelper reports all devices on. The air-conditioning and multimedia rows are always
     * unchecked.
     */
    public  void initData(){
        if(mList.size()>0){
            mList.clear();
        }
        TModel model1 =new TModel();
        model1.setName("灯光");
        model1.setFlag(lampHelper.isAllOn(deviceLists));
        mList.add(model1);
        TModel model2 =new TModel();
        model2.setName("空调");
        model2.setFlag(false);
        mList.add(model2);
        TModel model3 =new TModel();
        model3.setName("多媒体");
        model3.setFlag(false);
        mList.add(model3);

        adapter=new BaseRecyclerAdapter<TModel>(this,mList,R.layout.placelightcontrol_item) {
            @Override
            public void convert(BaseRecycleHolder holder, final TModel item, final int position) {
                holder.setText(R.id.light_name,item.getName());
                final CheckBox ivIcon=(CheckBox)holder.itemView.findViewById(R.id.light_iv);
                final CheckBox ivCheck=(CheckBox) holder.itemView.findViewById(R.id.light_checkIv);
                // Icon and checkbox both mirror the model flag, so a recycled holder does not keep
                // another row's state.
                if(item.isFlag()){
                    ivIcon.setChecked(true);
                    ivCheck.setChecked(true);
                }else{
                    ivIcon.setChecked(false);
                    ivCheck.setChecked(false);
                }
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon follows the checkbox at once, even on rows that only show a
                        // toast.
                        ivIcon.setChecked(ivCheck.isChecked());
                        if(position!=0){
                            Toast.makeText(PlaceDeviceControlActivity.this,"该功能尚未开放，敬请期待",Toast.LENGTH_SHORT).show();
                        }else{
                            dialog.show();
                            //获取所有的控制总数
                            controlCount=lampHelper.controlAllCount(ivCheck.isChecked(),deviceLists);
                            lampHelper.controlAll(ivCheck.isChecked(), deviceLists, sessionId);
                        }
                    }
                });
                // Tapping the light row opens the per-light screen with the current session; any
                // other row only shows a toast.
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int p) {
                        if(p!=0){
                            Toast.makeText(PlaceDeviceControlActivity.this,"该功能尚未开放，敬请期待",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent =new Intent(PlaceDeviceControlActivity.this,LightControlActivity3.class);
                            intent.putExtra("sessionId",sessionId);
                            startActivity(intent);
                        }
                    }
                });

            }
        };
        mainRecycleView.setAdapter(adapter);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        updateStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDevices(SaveDeviceEvent e){
        if(e!=null){
            sessionId=e.sessionId;
            deviceLists=e.devices;
            initData();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void changeStatus(UpdateDeviceEvent event){
        if(event!=null){
            notifyCount++;
            if(controlCount==0){
                notifyCount=0;
                Log.d(TAG,"人为控制");
                updateStatus();
                return;
            }
            if(notifyCount==controlCount) {
                updateStatus();
                dialog.dismiss();
                notifyCount=0;
                controlCount=0;
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void expectionDone(ExpectionEvent e){
        if(e!=null){
            finish();
        }

    }

    /**
     * If the query throws, deviceLists keeps its last value and the rows are rebuilt from that.
     */
    public  void updateStatus(){
        try {
            deviceLists = (ArrayList<UngroupedBean>) EbmApplication.getInstance().getDbManager().findAll(UngroupedBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        initData();
    }

}
