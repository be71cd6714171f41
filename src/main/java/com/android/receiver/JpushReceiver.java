/*
 * Receives push broadcasts from the JPush SDK and turns message text into local notifications.
 * onReceive first announces any extra payload to in-app listeners through sendBroadcast. For
 * non-empty message text, pushNotify then builds a notification whose tap intent goes to
 * ClickPush, carrying the payload re-serialized under "data". pushNotify honours the
 * do-not-disturb setting. buildNotification applies the sound and vibrate settings and, from API
 * 26, a high-importance channel. Each notification is posted under a random id, so new messages
 * appear beside older ones rather than replacing them.
 */
package com.android.receiver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.Common;
import com.android.app.EbmApplication;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.JPushBean;
import com.velsavo.jujianglibs.util.JujiangUtils;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;

import org.xutils.common.util.LogUtils;

public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = JpushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.i("JpushReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: ");
        Gson gson = new Gson();
        // EXTRA_EXTRA carries the JSON payload, and EXTRA_MESSAGE below carries the text shown to
        // the user.
        String business = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (business != null) {
            // The -1 type fails the 2-to-5 range check in sendBroadcast, so no counter changes and
            // only the refresh broadcast goes out.
            sendBroadcast(context, -1);
        }
        try {
            // Gson returns null for a null string, so a message without a payload still produces a
            // notification, just without a "data" extra for ClickPush.
            JPushBean jPushBean = gson.fromJson(business, JPushBean.class);
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.e("onReceive: ", message);

            if (message != null && !message.equals("")) {
                // Type 0 is passed as the push kind and copied into the tap intent's extras.
                pushNotify(context, message, jPushBean, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushNotify(Context context, String message, JPushBean jPushBean, int type) {
        // The do-not-disturb setting defaults to off when it has never been stored.
        boolean isHarass = SharedPreUtil.getBooleanShared(Common.SETTINGS_HARAS,
                context, false);
        if (isHarass) {
            // do-not-disturb: only notify between 8:00 and 22:59
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            // For example, at 22:30 the hour is 22 and the message is shown, while at 23:05 (hour
            // 23) or 07:59 (hour 7) it is dropped without a notification.
            if (currentHour < 8 || currentHour > 22) {
                return;
            }
        }

        Intent clickPush = new Intent(context, ClickPush.class);
        // These two extras mirror the ones sendBroadcast puts on the in-app broadcast; ClickPush
        // itself reads only "data".
        clickPush.putExtra("com.velsavo.android.jpush", type);
        clickPush.putExtra(Common.MSG_FLAG, 0);
        if (jPushBean != null) {
            clickPush.putExtra("data", new Gson().toJson(jPushBean));
        }
        // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
        // overwrite extras of an earlier pending notification. From API 31 the mutability flag is
        // required.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                new Random().nextInt(), clickPush, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = buildNotification(context,
                R.drawable.icon_ebm_android_large_notify, context.getResources().getString(R.string.app_name),
                message, System.currentTimeMillis(), pendingIntent, nm);
        // A random id keeps each message as its own entry; reusing an id would replace the earlier
        // notification.
        nm.notify(JujiangUtils.getRandomInt(), notification);
    }

    @SuppressLint("NewApi")
    private Notification buildNotification(Context context, int icon,
                                           String tickerText, String contentText, long time,
                                           PendingIntent contentIntent, NotificationManager nm) {
        // Sound and vibrate both default to on when never stored, and each adds its default flag
        // bit. With both on, setting becomes DEFAULT_SOUND | DEFAULT_VIBRATE.
        boolean isSoundOpen = SharedPreUtil.getBooleanShared(
                Common.SETTINGS_SOUND, context, true);
        boolean isVibOpen = SharedPreUtil.getBooleanShared(
                Common.SETTINGS_VIBRATE, context, true);

        int setting = 0;
        if (isSoundOpen) {
            setting |= android.app.Notification.DEFAULT_SOUND;
        }
        if (isVibOpen) {
            setting |= android.app.Notification.DEFAULT_VIBRATE;
        }

        Notification n = null;
        // API 16 and below build with getNotification and mark the notification ongoing, so the
        // user cannot swipe it away. setAutoCancel still clears it when tapped.
        if (Build.VERSION.SDK_INT <= 16) {
            n = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(tickerText)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(icon)
                    .setDefaults(setting)
                    .setWhen(time)
                    .setOngoing(true)
                    .getNotification();
        } else if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification must name a channel. Creating a channel that already
            // exists does not reset the settings the user changed on it.
            String channelId = "order";
            String channelName = "消息";
            createNotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH, nm);
            n = new Notification.Builder(context, channelId)
                    .setAutoCancel(true)
                    .setContentTitle(tickerText)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(icon)
                    .setDefaults(setting)
                    .setWhen(time)
                    .build();
        } else {
            n = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(tickerText)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(icon)
                    .setDefaults(setting)
                    .setWhen(time)
                    .build();
        }

        return n;
    }

    /**
     * Only types 2 to 5 add one to the count under key 0 in the application's message map and call
     * Tools.addMsg with type minus one. For example, type 3 bumps the count and calls
     * Tools.addMsg(2, ...). If key 0 is absent, unboxing the null throws; the catch then returns,
     * skipping the broadcast as well.
     */
    private void sendBroadcast(Context context, int type) {
        // Relies on the application object being an EbmApplication; the cast fails otherwise.
        Map<Integer, Integer> map = ((EbmApplication) context.getApplicationContext())
                .getMsgMap();
        if (type < 6 && type > 1) {
            Integer inType = 0;
            if (null != map) {
                try {
                    int msg = map.get(inType) + 1;
                    map.put(inType, msg);
                    if (type == 1) {
                        Tools.addMsg(0, context);
                    } else if (type == 2) {
                        Tools.addMsg(1, context);

                    } else if (type == 3) {
                        Tools.addMsg(2, context);
                    } else if (type == 4) {
                        Tools.addMsg(3, context);
                    } else if (type == 5) {
                        Tools.addMsg(4, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        // The action string and extras must match whatever registered for "com.velsavo.android.jpush"
        // in the app.
        Intent intent = new Intent(Common.MSG_RECEIVE_FILTER);
        intent.putExtra("com.velsavo.android.jpush", type);
        intent.putExtra(Common.MSG_FLAG, 0);
        // Goes out for every type outside 2 to 5, and for types 2 to 5 once the counter update
        // succeeds.
        context.sendBroadcast(intent);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance, NotificationManager nm) {
        // Called on every API 26+ build; repeat calls with the same id reuse the one channel.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        nm.createNotificationChannel(channel);
    }

}
