// Stand-in for org.xutils.common.util.LogUtils, which the tree imports beside xUtils3 but which the
// served xUtils (org.xutils:xutils 3.8.5, whose logger is LogUtil) does not have: tagged logging.
package org.xutils.common.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
