package com.pridevik;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志输出：d、e、v 按格式输出，json 格式化后输出；logLevel 为 NONE 时不输出
 */
public final class Logger {
    private static final String TAG = "PRETTYLOGGER";
    private static final int JSON_INDENT = 4;
    /**
     * Any level other than FULL silences d, e and v alike, including the output of json.
     */
    private static LogLevel logLevel = LogLevel.FULL;

    private Logger() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void d(String message, Object... args) {
        if (logLevel == LogLevel.FULL) {
            Log.d(TAG, format(message, args));
        }
    }

    public static void e(String message, Object... args) {
        if (logLevel == LogLevel.FULL) {
            Log.e(TAG, format(message, args));
        }
    }

    public static void v(String message, Object... args) {
        if (logLevel == LogLevel.FULL) {
            Log.v(TAG, format(message, args));
        }
    }

    public static void json(String json) {
        // Whitespace-only input counts as empty too.
        if (json == null || json.trim().length() == 0) {
            d("Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            // Only a leading { or [ after trimming is parsed. Anything else, or a parse failure,
            // logs the raw text through e.
            if (json.startsWith("{")) {
                d(new JSONObject(json).toString(JSON_INDENT));
            } else if (json.startsWith("[")) {
                d(new JSONArray(json).toString(JSON_INDENT));
            } else {
                e("Invalid Json: " + json);
            }
        } catch (Exception e) {
            e("Invalid Json: " + json);
        }
    }

    private static String format(String message, Object... args) {
        // Without args the message is logged as it is, so a literal % (as in JSON text) needs no
        // escaping. With args it must be a valid format string.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
