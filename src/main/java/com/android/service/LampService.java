/*
 * Keeps a gateway cloud message receiver running and mirrors the lamp load states it reports into
 * the local database. onCreate and each onStartCommand load the gateway key and UUID from shared
 * preferences into the receiver singleton. A single static listener decodes each message and hands
 * its load statuses to a DbAsync task on the service instance now running. updateDb writes each
 * status into the UngroupedBean row matching the device id and load name, then posts an
 * UpdateDeviceEvent. The static current field links the listener, which outlives any instance, to
 * that running service.
 */
package com.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;

import com.android.app.EbmApplication;
import com.android.bean.event.UpdateDeviceEvent;
import com.android.bean.lamp.ReceiverData;
import com.android.bean.lamp.UngroupedBean;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.google.gson.Gson;
import com.dortador.client.GatewayCloudMessageListener;
import com.dortador.client.QHGWCloudMessageReceiver;

import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LampService extends Service {
    private static final String TAG = "control";
    private String gwk, uuid;
    private Handler handler = new Handler();
    /**
     * Volatile so that reads from whatever thread runs the listener see the latest instance
     * assigned in startReceiver.
     */
    private static volatile LampService current;
    /**
     * Static so the listener is added to the singleton receiver once per process, even when the
     * service is destroyed and created again.
     */
    private static GatewayCloudMessageListener listener;
    @Override
    public void onCreate() {
        super.onCreate();
        // Key and UUID must already be stored before the service starts.
        gwk = SharedPreUtil.getStringShared("gwk",getApplicationContext());
        uuid = SharedPreUtil.getStringShared("uuid",getApplicationContext());
        startReceiver();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each classroom opened starts the service again: the receiver polls that room's gateway.
        QHGWCloudMessageReceiver.getInstance().setGatewayKey(SharedPreUtil.getStringShared("gwk",getApplicationContext()));
        QHGWCloudMessageReceiver.getInstance().setUUID(SharedPreUtil.getStringShared("uuid",getApplicationContext()));
        return super.onStartCommand(intent, flags, startId);
    }
    public void startReceiver() {
        QHGWCloudMessageReceiver receiver = QHGWCloudMessageReceiver.getInstance();
        receiver.setGatewayKey(gwk);//网关秘钥
        receiver.setUUID(uuid);//网关UUID
        current = this;
        // Registering only once keeps each gateway message from being applied several times.
        if (listener == null) {
            listener = newListener();
            receiver.addListener(listener);
        }
        receiver.start();
    }

    @Override
    public void onDestroy() {
        // Clears the reference only while it still points here, so an older instance's teardown
        // cannot unhook a newer one.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    private static GatewayCloudMessageListener newListener() {
        return new GatewayCloudMessageListener() {
            @Override
            protected void onBind() {

            }

            @Override
            protected void onData(String s) {
                // The single-argument decode uses the platform's default encoding.
                String data = URLDecoder.decode(s);
                System.out.println(TAG + data);
                ReceiverData receiverData = new Gson().fromJson(data, ReceiverData.class);
                ReceiverData.ContentBean contentBean = receiverData.getContent();
                List<Integer> loadStatusList = contentBean.getLoadStatus();
                // Reads the volatile field once so the null check and the use see the same
                // instance; messages that arrive while no service exists are dropped.
                LampService service = current;
                if (service != null) {
                    // DbAsync is an inner class, so it must be created through a service instance.
                    // Running it keeps the database writes off the main thread.
                    service.new DbAsync().execute(loadStatusList,contentBean);
                }
            }

        };
    }

    public void updateDb(List<Integer> loadStatusList, ReceiverData.ContentBean contentBean) {
        try {
            // Index i pairs the i-th status with the i-th load name, so the name list must be at
            // least as long as the status list. For example, statuses [1, 0] with names ["A", "B"]
            // set A's row to 1 and B's row to 0.
            for(int i = 0;i < loadStatusList.size();i++) {
                EbmApplication.getInstance().getDbManager().update(UngroupedBean.class,
                        WhereBuilder.b("id", "=", contentBean.getId()).
                                and("name","=",contentBean.getLoadName().get(i)),
                        new KeyValue("status", contentBean.getLoadStatus().get(i)));
            }
        // The event is posted only after every row is written; a DbException ends the loop and
        // skips the event.
        Log.d(TAG,"post");
        EventBus.getDefault().post(new UpdateDeviceEvent());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }



    public LampService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class DbAsync extends AsyncTask<Object,Integer,Void> {

        @Override
        protected Void doInBackground(Object... params) {
            // These unchecked casts depend on execute receiving the status list first and the
            // content bean second, as onData passes them.
            updateDb((List<Integer>) params[0], (ReceiverData.ContentBean) params[1]);
            return null;
        }
    }
}
