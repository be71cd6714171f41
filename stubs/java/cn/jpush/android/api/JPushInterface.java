// Stand-in for the JPush SDK's JPushInterface. There is no push server: it keeps what it is told
// (alias, tags, quiet hours, notification builders, stopped or not) and delivers nothing. Setting
// an alias or tags cannot reach the server, so a callback gets ERROR_TIMEOUT.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** The server did not answer in time. */
    public static final int ERROR_TIMEOUT = 6002;

    static boolean debugMode;
    static boolean stopped;
    static int latestNotificationNumber;
    static String alias;
    static Set<String> tags;
    static Set<Integer> pushDays;
    static int pushStartHour;
    static int pushEndHour;
    static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            // The callback runs at once on the caller's thread. The SDK calls it later, once the
            // server answers or the request times out.
            callback.gotResult(ERROR_TIMEOUT, newAlias, null);
        }
    }

    /** The sequence-numbered form; its result would come to a push message receiver (never, here). */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
        pushDays = weekDays;
        pushStartHour = startHour;
        pushEndHour = endHour;
    }
}
