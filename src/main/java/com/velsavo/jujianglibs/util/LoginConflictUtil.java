/*
 * Opens LoginConflictActivity to report a login conflict, passing an optional message and whether
 * it may be dismissed as intent extras.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.content.Intent;

import com.velsavo.jujianglibs.activity.LoginConflictActivity;

public class LoginConflictUtil {

    private static LoginConflictUtil loginConflictUtil;

    public static LoginConflictUtil getInstance() {
        return loginConflictUtil == null ? new LoginConflictUtil() : loginConflictUtil;
    }

    /**
     * Passes no message and makes the screen non-cancelable.
     */
    public void showLoginConflictDialog(Context context) {
        showLoginConflictDialog(context, null, false);
    }

    public synchronized void showLoginConflictDialog(Context context, String message, boolean canCelable) {
        if (context != null) {
            Intent intent = new Intent(context, LoginConflictActivity.class);
            intent.putExtra("message", message);
            intent.putExtra("cancel_enable", canCelable);
            // Needed to start an activity from a context that is not an Activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
