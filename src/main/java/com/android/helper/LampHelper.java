/*
 * Drives a lamp gateway over HTTP and keeps its device list in the local database. getSessionID
 * gets a session id, then runs login (sendHeadersAndJSON) and getDevices in a chain on OkHttp's
 * callback thread, and starts LampService after login succeeds. Key presses go out either at once
 * on an AsyncTask (control → keyPress) or after a fixed delay with automatic retries (control2 →
 * MyAsync2 → keyPress2). init must run before any request, because every URL is built from gwk and
 * uuId. Gateway error texts are decoded and passed through the shared handler to show as toasts.
 */
package com.android.helper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.app.EbmApplication;
import com.android.bean.DeviceLightRelationInfo;
import com.android.bean.event.KeyPressEvent;
import com.android.bean.event.SaveDeviceEvent;
import com.android.bean.lamp.ExpectionEvent;
import com.android.bean.lamp.RequestBean;
import com.android.bean.lamp.RespondDevicesBean;
import com.android.bean.lamp.RespondErrorBean;
import com.android.bean.lamp.RespondKeypressBean;
import com.android.bean.lamp.RespondLoginBean;
import com.android.bean.lamp.RespondSessionBean;
import com.android.bean.lamp.UngroupedBean;
import com.android.service.LampService;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * A single shared instance, reached through getInstance, holds the gateway key, the user's uuid,
 * the Context used for toasts, and the retry counter that keyPress2 uses.
 */
public class LampHelper {
    private static final String TAG = "control";
    private String uuId;
    public String gwk;
    /**
     * The delay, in milliseconds, that control2 waits before sending. Every call waits the same
     * amount, so a batch posted at once fires together about 500 ms later and is not spaced out.
     */
    private long delayM = 500; //间隔时间
    /**
     * This is the key value controlAll sends for a whole panel. Some public constants here share
     * the values 1 and 3, so code that checks values alone can't tell them apart.
     */
    public static final int ALL = 4;
    public static final int BLACK_BOARD2 = 1;
    public static final int BLACK_BOARD = 3;
    public static final int CLASS_ROOM2 = 3;
    public static final int CLASS_ROOM = 1;
    /**
     * This is the number of retries, not of attempts. failTime goes 0→1→2→3 on the first three
     * failures, and the fourth failure gives up, so a request gets at most four attempts.
     */
    private static final int MAX_REQUEST = 3;
    private int failTime;
    private Context context;
    private static final int LIGHT_ON = 1;
    private static final int LIGHT_OFF = 0;
    /**
     * These timeouts, in seconds, apply only to the client that keyPress2 builds. The other
     * requests use OkHttp's default client.
     */
    private static final int TIME_OUT = 5;
    private static final String BASE_URL = "http://cloud.lamp-gateway.example:8000/gateway.cgi?";
    /**
     * The instance is created lazily on the first getInstance call, with no locking. The handler
     * field is created at the same moment, on the calling thread.
     */
    public static LampHelper instance;

    public static LampHelper getInstance() {
        if (instance == null) {
            instance = new LampHelper();
        }
        return instance;
    }

    /**
     * Call this before any request. uuId comes from the logged-in user's id, so getLoginInfo must
     * already be set.
     */
    public void init(Context context, String gwk) {
        this.gwk = gwk;
        this.gwk = gwk;
        this.uuId = StringUtil.getUUid(EbmApplication.getInstance().getLoginInfo().getUserId());
        this.context = context;
    }

    /**
     * The request is asynchronous. A network failure is dropped in onFailure, so the login chain
     * just stops and no message is shown.
     */
    public void getSessionID(final Context context) {
        OkHttpClient client = new OkHttpClient();

        //创建一个Request
        Request request = new Request.Builder()
                .url(BASE_URL + "ActionID=RequestSessionID&gwk=" + gwk + "&uuid=" + uuId)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""))
                .build();
        Log.d("request", request.body().toString() + "\n" + request.url() + "\n" + request.header("Cookie"));
//new call
        Call call = client.newCall(request);
//请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A non-2xx response is ignored without any error message.
                if (response.isSuccessful()) {
                    final String jsonData = response.body().string();
                    Log.d("id", jsonData);
                    try {
                        Gson gson = new Gson();
                        RespondSessionBean respondSessionBean = gson.fromJson(jsonData, RespondSessionBean.class);
                        // The blocking calls that follow are allowed here because this code runs
                        // on OkHttp's callback thread, not on the caller's thread.
                        String sessionId = respondSessionBean.getData().getSessionId();
                        sendHeadersAndJSON(context, sessionId);
                    } catch (Exception e) {
                        // This catch gets any non-IO exception from parsing or from the rest of
                        // the chain, and tries to read the body as a gateway error.
                        sendErrorMsg(jsonData);
                    }

                }
            }
        });
    }

    /**
     * This method blocks on execute, so it must run off the main thread. It sends a fixed login as
     * JSON, with the password field holding the MD5 hex of a fixed string. The session id goes in
     * a SessionID cookie.
     */
    public void sendHeadersAndJSON(Context context, final String sessionId) {

        RequestBean login = new RequestBean();
        login.setUser("admin");
        login.setPassword(getMD5("admin"));

        Gson gson = new Gson();
        String loginJson = gson.toJson(login);

        OkHttpClient client = new OkHttpClient();

        //创建一个Request
        Request request = new Request.Builder()
                .url(BASE_URL + "ActionID=RequestCertificate&gwk=" + gwk + "&uuid=" + uuId)
                .header("Cookie", "SessionID=" + sessionId)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), loginJson))
                .build();
        Log.d("request", request.body().toString() + "\n" + request.url());

        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                final String jsonData = response.body().string();

                Gson gson1 = new Gson();
                RespondLoginBean respondLoginBean = gson1.fromJson(jsonData, RespondLoginBean.class);
                int success = respondLoginBean.getSuccess();
                // 获取设备
                if (success == 1) {
                    // getDevices is synchronous. The device table is therefore replaced and
                    // SaveDeviceEvent is posted before LampService starts.
                    getDevices(sessionId);
                    //开启服务
                    context.startService(new Intent(context, LampService.class));
                } else {
                    sendErrorMsg(jsonData);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * The gateway URL-encodes its response text, so the body is decoded before Gson reads it. All
     * stored UngroupedBean rows are deleted and then replaced with the fresh list, so the table
     * mirrors the gateway's ungrouped lamps.
     */
    public void getDevices(String sessionId) {
        OkHttpClient client = new OkHttpClient();
        String jsonData = "";
        //创建一个Request
        Request request = new Request.Builder()
                .url(BASE_URL + "ActionID=ReadSystemSettings&gwk=" + gwk + "&uuid=" + uuId)
                .header("Cookie", "SessionID=" + sessionId)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""))
                .build();
        Log.d("request", request.body().toString() + "\n" + request.url());

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                jsonData = response.body().string();
                jsonData = URLDecoder.decode(jsonData);
                Log.d("devices", jsonData);

                Gson gson = new Gson();
                RespondDevicesBean dataBean = gson.fromJson(jsonData, RespondDevicesBean.class);
                ArrayList<UngroupedBean> ungroupedLites = dataBean.getData().getUngroupedLites();

                EbmApplication.getInstance().getDbManager().delete(UngroupedBean.class);
                EbmApplication.getInstance().getDbManager().save(ungroupedLites);

                //通知设备已保存
                EventBus.getDefault().post(new SaveDeviceEvent(ungroupedLites, sessionId));
            }
        } catch (IOException e) {
            sendErrorMsg(jsonData);
        }

    }

    /**
     * This is a blocking request, used through MyAsync. Joining with an empty string turns the
     * ints into JSON strings, so key 3 becomes "3". KeyPressEvent carries the pressed key and the
     * gateway's success flag.
     */
    public void keyPress(int panelId, int key, String sessionId) {

        RequestBean requestBean = new RequestBean();
        String s = "";
        requestBean.setKey(key + s);
        requestBean.setId(panelId + s);
        Gson gson = new Gson();
        String loginJson = gson.toJson(requestBean);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(BASE_URL + "ActionID=KeyPress&gwk=" + gwk + "&uuid=" + uuId)
                .header("Cookie", "SessionID=" + sessionId)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), loginJson))
                .build();
        Log.d("keypress", request.body().toString());
        Response response = null;
        String jsonData = "";
        try {
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                jsonData = response.body().string();
                Log.d("keypress", jsonData);
                Gson gson1 = new Gson();
                RespondKeypressBean respondKeypressBean = gson1.fromJson(jsonData, RespondKeypressBean.class);
                //回调每个单独灯的状态
                EventBus.getDefault().post(new KeyPressEvent(key, respondKeypressBean.getSuccess()));

            }
        } catch (IOException e) {
            e.printStackTrace();
            sendErrorMsg(jsonData);
        }
    }

    /**
     * 直接后台，失败时自动重试3次
     *
     * @param panelId
     * @param key
     */
    public void keyPress2(int panelId, int key, String sessionId) {
        failTime = 0;
        RequestBean requestBean = new RequestBean();
        String s = "";
        requestBean.setKey(key + s);
        requestBean.setId(panelId + s);
        Gson gson = new Gson();
        String loginJson = gson.toJson(requestBean);

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(BASE_URL + "ActionID=KeyPress&gwk=" + gwk + "&uuid=" + uuId)
                .header("Cookie", "SessionID=" + sessionId)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), loginJson))
                .build();
        Log.d(TAG, "key =" + key + "--id=" + panelId);
        //new call
        Call call = client.newCall(request);
        // enqueue returns at once, so MyAsync2's background work ends before any response or
        // retry.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "请求异常 ： " + e.toString());
                if (failTime < MAX_REQUEST) {
                    failTime++;
                    Log.d(TAG, "异常次数 ： " + failTime);
                    // An OkHttp Call can run only once, so each retry makes a new Call from the
                    // same request. Passing this keeps the same callback, and with it the failure
                    // count.
                    client.newCall(call.request()).enqueue(this);
                } else {
                    e.printStackTrace();
                    // After the retries run out, the user is told to re-enter, and ExpectionEvent
                    // tells listeners the command was lost.
                    ToastUtils.showShortMes(context, "请求超时,请重新进入操作");
                    //通知请求异常
                    EventBus.getDefault().post(new ExpectionEvent());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A successful response is only logged here. Unlike keyPress, no event reports the
                // lamp state.
                if (response.isSuccessful()) {
                    try {
                        Log.d(TAG, response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * 元素全部开灯 true  否则 false
     *
     * @param list
     * @return
     */
    public boolean isAllOn(List<UngroupedBean> list) {
        // A lamp counts only when its status equals LIGHT_ON. An empty list gives n = 0 = size, so
        // it returns true.
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            int status = list.get(i).getStatus();
            if (status == LIGHT_ON) {
                n += 1;
            }
        }
        if (n == list.size()) { //全部开灯状态
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否存在不同的id
     *
     * @return
     */
    public boolean isMore(List<UngroupedBean> list) {
        // Each id is compared with the first element's id. An empty list never reads index 0 and
        // returns false; ids [5,5,7] give count 2 ≠ 3, so it returns true.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(0).getId() == list.get(i).getId()) {
                count += 1;
            }
        }
        if (count == list.size()) { //全部相同
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取筛选后不同的id
     *
     * @return
     */
    public List<Integer> getDiffIds(List<UngroupedBean> list) {
        // Keeps each id once, in the order first seen: [5,5,7,5] gives [5,7].
        List<Integer> ids = new ArrayList<>();
        List<Integer> diffIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getId());
        }
        for (int i : ids) {
            if (!diffIds.contains(i))
                diffIds.add(i);
        }
        return diffIds;
    }

    /**
     * For each distinct panel, the lamp states are reloaded from the database, not taken from the
     * list. ALL is sent only where the panel differs from the target. Example: allOn is true and
     * panel 5 holds statuses [1,0], so isAllOn is false and control2(5, 4) runs. With allOn false,
     * only a fully lit panel gets ALL, so [1,0] is left alone.
     */
    public void controlAll(boolean allOn, List<UngroupedBean> list, String sessionId) {
        for (int k = 0; k < getDiffIds(list).size(); k++) {
            int panelId = getDiffIds(list).get(k);
            List<UngroupedBean> all = null;
            try {
                all = EbmApplication.getInstance().getDbManager().selector(UngroupedBean.class).where(WhereBuilder.b("id", "=", panelId)).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }

            if (allOn) {
                if (!isAllOn(all)) {
                    LampHelper.getInstance().control2(panelId, ALL, sessionId);
                }
            } else {
                if (isAllOn(all)) {
                    LampHelper.getInstance().control2(panelId, ALL, sessionId);
                }
            }
        }

    }

    /**
     * 计算全选功能的需要控制灯的数量
     *
     * @return
     */
    public int controlAllCount(boolean allOn, List<UngroupedBean> list) {
        int sum = 0;
        for (int k = 0; k < getDiffIds(list).size(); k++) {
            int panelId = getDiffIds(list).get(k);
            List<UngroupedBean> all = null;
            try {
                all = EbmApplication.getInstance().getDbManager().selector(UngroupedBean.class).where(WhereBuilder.b("id", "=", panelId)).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }

            if (allOn) {
                if (!isAllOn(all)) {
                    sum += 1;
                }
            } else {
                if (isAllOn(all)) {
                    sum += 1;
                }
            }
        }
        Log.d(TAG, "controlAllCount:" + sum);
        return sum;
    }


    /**
     * 开始异步操作
     *
     * @param panelId
     * @param key
     * @param sessionId
     */
    public void control(int panelId, int key, String sessionId) {
        new MyAsync().execute(panelId, key, sessionId);
    }

    /**
     * The runnable is run on the handler's thread after delayM, and that thread then starts
     * MyAsync2.
     */
    public void control2(final int panelId, final int key, final String sessionId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new MyAsync2().execute(panelId, key, sessionId);
            }
        }, delayM);


    }

    public class MyAsync extends AsyncTask<Object, Integer, Void> {
        protected Void doInBackground(Object... params) {
            // The params order must be panelId, key, sessionId. The casts unbox the Integers that
            // execute autoboxed.
            int panelId = (int) params[0];
            int key = (int) params[1];
            String sessionId = (String) params[2];
            keyPress(panelId, key, sessionId);
            return null;
        }
    }


    /**
     * 直接后台，失败时自动重试3次
     */
    public class MyAsync2 extends AsyncTask<Object, Integer, Void> {
        /**
         * keyPress2 only enqueues the request, so this task finishes almost at once, and retries
         * go on in OkHttp's callbacks.
         */
        protected Void doInBackground(Object... params) {
            int panelId = (int) params[0];
            int key = (int) params[1];
            String sessionId = (String) params[2];
            keyPress2(panelId, key, sessionId);
            return null;
        }
    }

    /**
     * 批量控制关联的灯
     *
     * @param list
     * @param sessionId
     */
    public void control2All(List<DeviceLightRelationInfo> list, final String sessionId) {
        for (DeviceLightRelationInfo dev : list) {
            control2(dev.getPanelId(), dev.getPanelLoad(), sessionId);
        }
    }


    public void sendErrorMsg(String jsonData) {
        Gson gson = new Gson();
        RespondErrorBean respondErrorBean = gson.fromJson(jsonData, RespondErrorBean.class);
        // 空响应或非错误格式时没有可显示的信息
        if (respondErrorBean == null || respondErrorBean.getError() == null) {
            return;
        }
        // The gateway's error name is URL-encoded, like the device list, so it is decoded before
        // it is shown.
        String error = URLDecoder.decode(respondErrorBean.getError().getTxtIDName());
        // The message is handed to the handler so the toast is shown on the handler's thread
        // instead of the network thread.
        Message msg = handler.obtainMessage();
        msg.obj = error;
        handler.sendMessage(msg);
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that first creates
     * the instance. That thread must have a Looper, or Android's Handler constructor throws.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String error = (String) msg.obj;
            ToastUtils.showShortMes(context, error);
        }
    };


    /**
     * Returns lowercase hex of the MD5 digest of val's bytes in the platform's default charset,
     * always 32 characters. A null input gives an empty string. If MD5 is unavailable, the result
     * stays null.
     */
    public String getMD5(String val) {
        if (val == null) {
            return "";
        }
        String s = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            byte[] tmp = md.digest();          // MD5 的计算结果是一个 128 位的长整数，用字节表示就是 16 个字节
            char str[] = new char[16 * 2];   // 每个字节用 16 进制表示的话，使用两个字符，所以表示成 16 进制需要 32 个字符
            int k = 0;                                // 表示转换结果中对应的字符位置
            for (int i = 0; i < 16; i++) {          // 从第一个字节开始，对 MD5 的每一个字节转换成 16 进制字符的转换
                byte byte0 = tmp[i];                 // 取第 i 个字节
                // The byte is sign-extended to an int before the shift, and the & 0xf keeps only
                // the high nibble. Example: byte 0xA7 (-89) becomes 0xFFFFFFA7; shifted right by 4
                // and masked this gives 10, or 'a'. The next line gives 7, so the pair is "a7".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];    // 取字节中高 4 位的数字转换
                str[k++] = hexDigits[byte0 & 0xf];          // 取字节中低 4 位的数字转换
            }
            s = new String(str);                                 // 换后的结果转换为字符串

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }


}
