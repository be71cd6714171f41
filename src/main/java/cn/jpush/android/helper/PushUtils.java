/*
 * Static helpers for an Android client that delivers pushed messages. They build and send the
 * intents that hand received messages to the app's activities and receivers, and they check
 * through PackageManager that the needed components, actions and permissions are declared. They
 * also report network, storage and foreground state, prepare WebViews, and decide from stored
 * settings whether the current time falls in an allowed delivery window. The only shared state is
 * stringTable, filled once in the static initializer; every action, extra key, preference key and
 * log text is looked up in it by index. checkDaemonService verifies that the action and package
 * category used by buildPushIntent resolve to an activity, and dispatchBroadcast uses
 * queryReceiverNames to turn one broadcast into explicit copies, one per receiver.
 */
package cn.jpush.android.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jpush.android.PushSchedule;
import cn.jpush.android.action.ReportSender;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushUtils {
    /**
     * Filled by the static initializer at the end of the class before any method can run; callers
     * depend on fixed indexes, so reordering entries changes the meaning of every use.
     */
    private static final String[] stringTable;

    public static Intent buildPushIntent(Context context, PushMessage push, boolean daemonReceiver) {
        Intent intent = new Intent();
        intent.putExtra(stringTable[6], false);
        intent.putExtra(stringTable[5], push);
        intent.setAction(stringTable[7]);
        intent.addCategory(context.getPackageName());
        // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so an activity instance already at the top
        // of the task receives the intent instead of a new one being created.
        intent.addFlags(536870912);
        if (!isAppInForeground(context)) {
            // 32768 is FLAG_ACTIVITY_CLEAR_TASK. It is added only when the app's main process is
            // not at foreground importance, so a launch from the background starts a fresh task
            // instead of stacking onto an old one.
            intent.addFlags(32768);
        }
        resolveComponent(context, intent);
        return intent;
    }

    public static String buildDeviceInfo(Context context, String verName) {
        String version_name = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String androidId = StringHelper.getString(context, stringTable[64], stringTable[58]);
        String deviceName = Build.DEVICE;
        String channel = JCoreInterface.getChannel();
        if (TextUtils.isEmpty(channel)) {
            // An empty channel becomes a single space, so the JSON field is still present and
            // non-empty.
            channel = " ";
        }
        String networkInfo = getNetworkType(context);
        JSONObject json = new JSONObject();
        // A JSONException is swallowed, and the fields put so far are still serialized, so callers
        // may receive a partial object.
        try {
            json.put(stringTable[61], version_name);
            json.put(stringTable[63], model);
            json.put(stringTable[58], androidId);
            json.put(stringTable[60], deviceName);
            json.put(stringTable[59], channel);
            json.put(stringTable[62], networkInfo);
            json.put(stringTable[57], verName);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Keeps the class names of broadcast receivers that match the intent. With a non-empty
     * permission, a receiver is kept only if its package holds that permission; with an empty one,
     * every named receiver is kept. Any throwable stops the scan and returns the names gathered so
     * far, so an empty list means either no match or an early failure.
     */
    public static List<String> queryReceiverNames(Context context, Intent intent, String permission) {
        List<String> receiverNames = new ArrayList<>();
        try {
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            PackageManager manager = context.getPackageManager();
            for (ResolveInfo info : resolveInfos) {
                if (!(info.activityInfo == null)) {
                    String name = info.activityInfo.name;
                    if (!TextUtils.isEmpty(name)) {
                        boolean canReceive = true;
                        if (!(TextUtils.isEmpty(permission) || manager.checkPermission(permission, info.activityInfo.packageName) == 0)) {
                            canReceive = false;
                        }
                        if (canReceive) {
                            receiverNames.add(name);
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return receiverNames;
    }

    // Before Android 5.0 the intent is bound explicitly to the first matching activity
    private static void resolveComponent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo app : apps) {
                    if (!(app.activityInfo == null)) {
                        String name = app.activityInfo.name;
                        if (!TextUtils.isEmpty(name)) {
                            // The component pairs this app's package with the resolved class name;
                            // the first activity with a non-empty name wins, and later matches are
                            // ignored.
                            intent.setComponent(new ComponentName(context, name));
                            return;
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Sends a custom message to the app as a broadcast whose receivers must hold a permission
     * formatted from the message's package name, then reports status 1018 for the message id. The
     * report runs only if building and sending succeed; any throwable skips it and is logged.
     */
    public static void sendMessageBroadcast(Context context, PushMessage message) {
        try {
            Intent intent = new Intent(stringTable[29]);
            Logger2.verbose(stringTable[0], stringTable[42] + message.appKey + stringTable[45] + message.message + stringTable[36] + message.contentType + stringTable[33] + message.title + stringTable[35] + message.extras + stringTable[44] + message.messageId + stringTable[39] + message.notificationContent + stringTable[30] + message.packageName);
            intent.putExtra(stringTable[38], message.appKey);
            intent.putExtra(stringTable[40], message.message);
            intent.putExtra(stringTable[46], message.contentType);
            intent.putExtra(stringTable[43], message.title);
            intent.putExtra(stringTable[37], message.extras);
            intent.putExtra(stringTable[41], message.messageId);
            // Notification content is attached only when the message has some, so receivers must
            // treat that extra as optional.
            if (message.hasNotificationContent()) {
                intent.putExtra(stringTable[28], message.notificationContent);
            }
            // The target package is added as a category, so only receivers whose filters list that
            // package match.
            intent.addCategory(message.packageName);
            context.sendBroadcast(intent, String.format(Locale.ENGLISH, stringTable[31], new Object[]{message.packageName}));
            Logger2.info(stringTable[0], stringTable[32] + String.format(Locale.ENGLISH, stringTable[31], new Object[]{message.packageName}));
            ReportSender.report(message.messageId, 1018, null, context);
        } catch (Throwable th) {
            Logger2.error(stringTable[0], stringTable[34] + th.getMessage());
        }
    }

    public static void sendBundleBroadcast(Context context, String action, Bundle bundle) {
        // A null bundle is logged and nothing is sent.
        if (bundle == null) {
            Logger2.errorDetail(stringTable[0], stringTable[47]);
            return;
        }
        try {
            Intent intent = new Intent(action);
            // The caller's own bundle is changed: the app key is written into it before it is
            // copied into the intent.
            bundle.putString(stringTable[38], JCoreInterface.getAppKey());
            intent.putExtras(bundle);
            String packageName = context.getPackageName();
            intent.addCategory(packageName);
            // The required permission is formatted the same way as in sendMessageBroadcast, but
            // from this app's package name.
            context.sendBroadcast(intent, String.format(Locale.ENGLISH, stringTable[31], new Object[]{packageName}));
        } catch (Exception e) {
            Logger2.warnDetail(stringTable[0], stringTable[49] + e.getMessage() + stringTable[48] + action);
        }
    }

    /**
     * Prepares a WebView for page content. The wide viewport together with overview mode fits the
     * page to the screen, DOM storage and JavaScript are enabled, and pinch zoom works.
     */
    public static void configureWebSettings(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName(stringTable[14]);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists from API 11. Hiding the on-screen buttons keeps the pinch
        // zoom from setBuiltInZoomControls without showing the overlay.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        }
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network instead of the
        // cache.
        settings.setCacheMode(2);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }

    public static void removeJsInterfaces(final WebView webView) {
        // removeJavascriptInterface appeared in API 11, so on older devices these three interfaces
        // are left in place.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface(stringTable[17]);
            webView.removeJavascriptInterface(stringTable[16]);
            webView.removeJavascriptInterface(stringTable[18]);
        }
    }

    public static boolean isExternalStorageMounted() {
        // The result is true only when the state string equals the table entry exactly; any other
        // state is logged at debug level and gives false.
        boolean state = Environment.getExternalStorageState().equals(stringTable[51]);
        if (!state) {
            Logger2.debug(stringTable[0], stringTable[50]);
        }
        return state;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(stringTable[26])).getActiveNetworkInfo();
            // The result is true only when an active network exists and reports itself connected;
            // a missing network gives false, and a thrown exception is printed and also gives
            // false.
            if (!(networkInfo == null || !networkInfo.isConnected())) {
                isConnected = true;
            }
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks whether the manifest declares the service by resolving an explicit intent for the
     * class; an empty result or any throwable gives false.
     */
    private static boolean isServiceRegistered(Context context, Class<?> serviceClass) {
        try {
            return !context.getPackageManager().queryIntentServices(new Intent(context, serviceClass), 0).isEmpty();
        } catch (Throwable th) {
            Logger2.debugDetail(stringTable[0], stringTable[4] + th.getMessage());
            return false;
        }
    }

    public static boolean isReceiverRegistered(Context context, String action, boolean criticalCheck) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(action);
            // Adding this package as a category limits the match to receivers whose filters list
            // the package; lookup failures are logged and give false.
            intent.addCategory(context.getPackageName());
            return !packageManager.queryBroadcastReceivers(intent, 0).isEmpty();
        } catch (Throwable th) {
            Logger2.debugDetail(stringTable[0], stringTable[65] + th.getMessage());
            return false;
        }
    }

    /**
     * Starts the app's launcher activity. An empty package name or a missing launch intent is
     * logged, and the method returns without starting anything.
     */
    public static void launchApp(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getApplicationContext().getPackageName();
            if (pkgName.isEmpty()) {
                Logger2.warnDetail(stringTable[0], stringTable[2]);
                return;
            }
            Intent pushIntent = pm.getLaunchIntentForPackage(pkgName);
            if (pushIntent == null) {
                Logger2.warnDetail(stringTable[0], stringTable[1]);
                return;
            }
            // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: NEW_TASK lets a
            // non-activity context start the activity, and CLEAR_TASK drops the activities already
            // in that task.
            pushIntent.addFlags(268468224);
            context.startActivity(pushIntent);
        } catch (Throwable th) {
            Logger2.debugDetail(stringTable[0], stringTable[3] + th.getMessage());
        }
    }

    // Sends a copy of the intent explicitly to each matching receiver of this package
    public static void dispatchBroadcast(Context context, Intent intent, String permission) {
        String intentAction = intent.getAction();
        // Only two actions from the table are forwarded; any other action returns silently,
        // without sending or logging.
        if (stringTable[55].equals(intentAction) || stringTable[54].equals(intentAction)) {
            List<String> receiverNames = queryReceiverNames(context, intent, permission);
            if (receiverNames.isEmpty()) {
                Logger2.warnDetail(stringTable[0], stringTable[56] + intent.getAction());
                return;
            }
            for (String name : receiverNames) {
                try {
                    // Each receiver gets its own clone, so setting the component never alters the
                    // caller's intent or the copies already sent.
                    Intent copyIntent = (Intent) intent.clone();
                    copyIntent.setComponent(new ComponentName(context.getPackageName(), name));
                    // With no permission the copy is sent unrestricted; otherwise the receiver
                    // must also hold the permission.
                    if (TextUtils.isEmpty(permission)) {
                        context.sendBroadcast(copyIntent);
                    } else {
                        context.sendBroadcast(copyIntent, permission);
                    }
                } catch (Exception e) {
                    // A failure for one receiver is logged, and the loop continues with the next
                    // name.
                    Logger2.warnDetail(stringTable[0], stringTable[52] + e.getMessage() + stringTable[53] + intent.getAction());
                }
            }
        }
    }

    private static boolean isActivityRegistered(Context context, Class<?> activityClass) {
        try {
            // Same declaration test as isServiceRegistered, applied to activities: an explicit
            // intent for the class must resolve.
            return !context.getPackageManager().queryIntentActivities(new Intent(context, activityClass), 0).isEmpty();
        } catch (Throwable th) {
            Logger2.debugDetail(stringTable[0], stringTable[15] + th.getMessage());
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            if (context == null || TextUtils.isEmpty(permission)) {
                // A null context or an empty permission throws here, and the catch below turns it
                // into a printed stack trace and false, so callers never see the exception.
                throw new IllegalArgumentException(stringTable[66]);
            } else if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    private static boolean isServiceActionRegistered(Context context, String action, boolean isTargetService) {
        try {
            // An empty action returns false before any lookup is made.
            if (TextUtils.isEmpty(action)) {
                return false;
            }
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(action);
            intent.addCategory(context.getPackageName());
            return !packageManager.queryIntentServices(intent, 0).isEmpty();
        } catch (Throwable th) {
            Logger2.debugDetail(stringTable[0], stringTable[4] + th.getMessage());
            return false;
        }
    }

    // The schedule holds the allowed weekdays (0 = Sunday) and an hour range
    public static boolean isWithinPushWindow(Context context) {
        try {
            // A stored flag that defaults to true can switch delivery off; when it reads false,
            // the schedule is not consulted.
            if (!MultiSpHelper.getBoolean(context, stringTable[9], true)) {
                Logger2.infoDetail(stringTable[0], stringTable[13]);
                return false;
            }
            String everyday = PushSchedule.getPushTime(context);
            // No stored schedule means no restriction, so delivery is allowed.
            if (TextUtils.isEmpty(everyday)) {
                Logger2.info(stringTable[0], stringTable[12]);
                return true;
            }
            Logger2.info(stringTable[0], stringTable[11] + everyday);
            String[] ys = everyday.split("");
            String str_week = ys[0];
            String str_time = ys[1];
            char[] weeks = str_week.toCharArray();
            String[] time = str_time.split(stringTable[8]);
            Calendar cd = Calendar.getInstance();
            // Calendar field 7 is DAY_OF_WEEK, with Sunday = 1, and field 11 is HOUR_OF_DAY, in
            // the range 0–23.
            int today = cd.get(7);
            int now = cd.get(11);
            for (char cc : weeks) {
                // Each weekday digit is shifted by one to match Calendar's numbering: digit 1,
                // Monday, matches DAY_OF_WEEK 2.
                if (today == Integer.valueOf(String.valueOf(cc)).intValue() + 1) {
                    int startHour = Integer.valueOf(time[0]);
                    int endHour = Integer.valueOf(time[1]);
                    // Both hour bounds are inclusive: with 8 and 22, every time from 8:00 to 22:59
                    // passes.
                    if (now >= startHour && now <= endHour) {
                        return true;
                    }
                }
            }
            Logger2.infoDetail(stringTable[0], stringTable[10] + everyday);
            return false;
        } catch (Exception e) {
            // Any parse or index failure while reading the schedule gives true, so a malformed
            // schedule allows delivery instead of blocking it.
            return true;
        }
    }

    public static boolean isReceiverDeclared(Context context, String receiverClassName) {
        try {
            // getReceiverInfo throws when this package declares no receiver with that class name,
            // and the catch turns that into false; 128 is GET_META_DATA.
            context.getPackageManager().getReceiverInfo(new ComponentName(context.getPackageName(), receiverClassName), 128);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    // The stored range may wrap past midnight when the start hour is after the end hour
    public static boolean isWithinTimeRange(Context context) {
        String timeObjStr = MultiSpHelper.getString(context, stringTable[73], "");
        // With no stored range the method reports that the time is not in range.
        if (TextUtils.isEmpty(timeObjStr)) {
            return false;
        }
        try {
            JSONObject timeObj = new JSONObject(timeObjStr);
            // Absent fields default to -1, which fails the check below; an hour outside 0–23 or a
            // minute outside 0–59 also gives false.
            int startHour = timeObj.optInt(stringTable[80], -1);
            int startMinute = timeObj.optInt(stringTable[72], -1);
            int endHour = timeObj.optInt(stringTable[69], -1);
            int endMinute = timeObj.optInt(stringTable[70], -1);
            if (startHour >= 0 && startMinute >= 0 && endHour >= 0 && endMinute >= 0 && startMinute <= 59 && endMinute <= 59 && endHour <= 23 && startHour <= 23) {
                Calendar cd = Calendar.getInstance();
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE.
                int curHour = cd.get(11);
                int curMinute = cd.get(12);
                Logger2.verbose(stringTable[0], stringTable[74] + curHour + stringTable[75] + curMinute + stringTable[68] + startHour + stringTable[79] + startMinute + stringTable[77] + endHour + stringTable[76] + endMinute);
                boolean isValidTime = false;
                // Same-day range, for example 9:30–18:15: 12:00 passes through the middle-hour
                // test, 9:45 through the start-minute test, and 18:20 fails.
                if (startHour < endHour) {
                    if ((curHour > startHour && curHour < endHour) || ((curHour == startHour && curMinute >= startMinute) || (curHour == endHour && curMinute <= endMinute))) {
                        isValidTime = true;
                    } else {
                        isValidTime = false;
                    }
                } else if (startHour == endHour) {
                    // Range inside one hour, for example 10:10–10:50: only 10:10 through 10:50
                    // passes.
                    if (startMinute < endMinute) {
                        if (curHour == startHour && curMinute >= startMinute && curMinute <= endMinute) {
                            isValidTime = true;
                        } else {
                            isValidTime = false;
                        }
                    } else if (curHour != startHour || curMinute <= endMinute || curMinute >= startMinute) {
                        isValidTime = true;
                    } else {
                        isValidTime = false;
                    }
                } else if (startHour <= endHour) {
                    isValidTime = false;
                } else if ((curHour > startHour && curHour <= 23) || ((curHour >= 0 && curHour < endHour) || ((curHour == startHour && curMinute >= startMinute) || (curHour == endHour && curMinute <= endMinute)))) {
                    isValidTime = true;
                } else {
                    isValidTime = false;
                }
                if (!isValidTime) {
                    return isValidTime;
                }
                // Only a match is logged; a time outside the range returns without logging.
                Logger2.infoDetail(stringTable[0], stringTable[78] + startHour + "" + startMinute + stringTable[71] + endHour + "" + endMinute);
                return isValidTime;
            }
            return false;
        } catch (JSONException e) {
            // A stored string that is not valid JSON gives false.
            return false;
        }
    }

    private static boolean hasActivityForAction(Context context, String action) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(action);
            intent.addCategory(context.getPackageName());
            return !pm.queryIntentActivities(intent, 0).isEmpty();
        } catch (Throwable th) {
            Logger2.debugDetail(stringTable[0], stringTable[81] + th.getMessage());
            // Unlike the other lookups, a throwable here gives true, so a PackageManager failure
            // does not by itself make checkDaemonService fail.
            return true;
        }
    }

    public static boolean checkDaemonService(Context context) {
        Logger2.debugDetail(stringTable[0], stringTable[23]);
        // The service checks only set JCoreInterface's flag for launching stopped services; they
        // never make this method return false.
        boolean daemonDeclared = isServiceRegistered(context, DaemonService.class);
        if (!daemonDeclared) {
            Logger2.warnDetail(stringTable[0], stringTable[22] + DaemonService.class.getCanonicalName());
            JCoreInterface.setCanLaunchedStoppedService(false);
        } else if (isServiceActionRegistered(context, JCoreInterface.getDaemonAction(), true)) {
            JCoreInterface.setCanLaunchedStoppedService(true);
        } else {
            Logger2.warnDetail(stringTable[0], stringTable[21] + JCoreInterface.getDaemonAction());
            JCoreInterface.setCanLaunchedStoppedService(false);
        }
        boolean actDeclaration = isActivityRegistered(context, PushActivity.class);
        // A missing PushActivity returns false at once, before the pop-up and action checks run.
        if (!actDeclaration) {
            Logger2.errorDetail(stringTable[0], stringTable[20] + PushActivity.class.getCanonicalName());
            return false;
        }
        Class<?> popActivityClass = PopWinActivity.class;
        boolean popActHandler = isActivityRegistered(context, popActivityClass);
        // PopWinActivity is optional; its absence produces only warnings.
        if (!popActHandler) {
            Logger2.warnDetail(stringTable[0], stringTable[24] + popActivityClass.getCanonicalName());
            Logger2.warnDetail(stringTable[0], stringTable[19]);
        }
        // This uses the same action and package category that buildPushIntent uses, so true means
        // those intents can resolve to an activity.
        boolean actIntentResolution = hasActivityForAction(context, stringTable[7]);
        if (actIntentResolution) {
            return true;
        }
        Logger2.errorDetail(stringTable[0], stringTable[25]);
        return false;
    }

    private static String getNetworkType(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(stringTable[26])).getActiveNetworkInfo();
            // No active network, a null type name or any exception gives the fallback table entry;
            // a non-empty subtype is appended after the type name.
            if (networkInfo == null) {
                return stringTable[27];
            }
            String type = networkInfo.getTypeName();
            String subtype = networkInfo.getSubtypeName();
            if (type == null) {
                return stringTable[27];
            }
            if (TextUtils.isEmpty(subtype)) {
                return type;
            }
            return type + "" + subtype;
        } catch (Exception e) {
            e.printStackTrace();
            return stringTable[27];
        }
    }

    private static boolean isAppInForeground(Context context) {
        // The app counts as foreground only when a process named exactly like the package has
        // importance 100 (IMPORTANCE_FOREGROUND), so secondary processes with other names are
        // never counted; a null process list gives false.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService(stringTable[67])).getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == 100) {
                return true;
            }
        }
        return false;
    }

    static {
        // Obfuscated string table, decoded with a rotating five-value XOR key
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", ""
        };
        // Each character is XORed with a key that cycles by position through five values: position
        // 0 uses 31, and position 7 uses the key for 7 % 5 = 2, which is 32. Results are interned,
        // and stringTable is assigned only after every entry has been processed.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 33;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 103;
                        break;
                    default:
                        key = 6;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        stringTable = decoded;
    }
}
