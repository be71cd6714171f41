// Stand-in for the JPush SDK's BasicPushNotificationBuilder: how pushed notifications would be
// shown (flags and defaults such as sound and vibration).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
