/*
 * Logs to logcat under one fixed tag, prefixing each message with a caller tag taken from a
 * class's simple name or a string. While isDebug is set, each call also appends a timestamped line
 * to log.txt under external storage. All public methods synchronise on the class, so file writes
 * do not interleave.
 */
package com.velsavo.jujianglibs.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    private final static String TAG = "com.ajb.teacher";

    /**
     * Gates file output; error(String, String) also skips logcat while this is false.
     */
    private static boolean isDebug;

    public static synchronized void log(Class<?> tag, String msg) {
        String tagStr = (tag != null ? tag.getSimpleName() : "");
        Log.i(TAG, tagStr + "  " + msg);
        writeToFile(tagStr, msg);
    }

    /**
     * Logcat gets the throwable's stack trace, but the file gets only its toString after a
     * newline.
     */
    public static synchronized void error(Class<?> tag, String msg, Throwable t) {
        String tagStr = (tag != null ? tag.getSimpleName() : "");
        Log.e(TAG, tagStr + "  " + msg, t);
        writeToFile(tagStr, msg + "\n" + t);
    }

    public static synchronized void error(Class<?> tag, String msg) {
        String tagStr = (tag != null ? tag.getSimpleName() : "");
        Log.e(TAG, tagStr + "  " + msg);
        writeToFile(tagStr, msg);
    }

    public static synchronized void log(String tag, String msg) {
        tag = (tag != null ? tag : "");
        Log.i(TAG, tag + "  " + msg);
        writeToFile(tag, msg);
    }

    public static synchronized void error(String tag, String msg, Throwable t) {
        tag = (tag != null ? tag : "");
        Log.e(TAG, tag + "  " + msg, t);
        writeToFile(tag, msg + "\n" + t);
    }

    public static synchronized void error(String tag, String msg) {
        if (isDebug) {
            tag = (tag != null ? tag : "");
            Log.e(TAG, tag + "  " + msg);
            writeToFile(tag, msg);
        }
    }

    public static synchronized void warning(String tag, String msg, Throwable t) {
        tag = (tag != null ? tag : "");
        Log.w(TAG, tag + "  " + msg, t);
        writeToFile(tag, msg + "\n" + t);
    }

    /**
     * Set after the first directory creation, so mkdirs runs once per process.
     */
    private static boolean fileJudge = false;

    private static void writeToFile(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + TAG;
            if (!fileJudge) {
                fileJudge = true;
                File logDir = new File(path);
                logDir.mkdirs();
            }
            path += "/log.txt";
            File log = new File(path);
            StringBuilder sb = new StringBuilder();
            Date date = new Date();
            // '#' is not a pattern letter, so each line begins with a literal "###", followed by
            // month-day, time and milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("###MM-dd HH:mm:ss SSS  ");
            sb.append(format.format(date));
            sb.append(tag);
            sb.append("###");
            // Messages containing a newline, such as those carrying a throwable, start on their
            // own line after the tag.
            if (msg.indexOf("\n") >= 0) {
                sb.append("\n");
            } else {
                sb.append("  ");
            }
            sb.append(msg);
            sb.append("\n");
            FileWriter writer;
            // start over once the log file exceeds 1 MB
            if (log.length() > 1024 * 1024) {
                writer = new FileWriter(path, false);
            } else {
                writer = new FileWriter(path, true);
            }
            writer.append(sb.toString());
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
