/*
 * Debug logging that writes each message to logcat under one fixed tag and also appends it to
 * log.txt on external storage. Every public method is synchronized on the class and does nothing
 * unless isDebug is true. Each one prefixes the message with a caller tag or class simple name,
 * with null becoming empty, and hands it to writeToFile.
 */
package com.android.util;

import android.os.Environment;
import android.util.Log;

import com.velsavo.jujianglibs.util.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LOG工具类
 * 
 */
public class LogUtil {
	private static final String TAG = "com.ajb.teacher";
	/**
	 * Public and mutable; setting it to false turns off both logcat and file output.
	 */
	public static boolean isDebug = true;

	public static synchronized void log(Class<?> cls, String o) {
		if (LogUtil.isDebug) {
			String clsName = cls != null ? cls.getSimpleName() : "";
			Log.i(TAG, clsName + "  " + o);
			writeToFile(clsName, o);
		}
	}

	public static synchronized void error(Class<?> cls, String o, Throwable e) {
		if (LogUtil.isDebug) {
			String clsName = cls != null ? cls.getSimpleName() : "";
			Log.e(TAG, clsName + "  " + o, e);
			writeToFile(clsName, o + "\n" + e);
		}
	}

	public static synchronized void error(Class<?> cls, String o) {
		if (LogUtil.isDebug) {
			String clsName = cls != null ? cls.getSimpleName() : "";
			Log.e(TAG, clsName + "  " + o);
			writeToFile(clsName, o);
		}
	}

	public static synchronized void log(String tag, String o) {
		if (LogUtil.isDebug) {
			tag = tag == null ? "" : tag;
			Log.i(TAG, tag + "  " + o);
			writeToFile(tag, o);
		}
	}

	public static synchronized void error(String tag, String o, Throwable e) {
		if (LogUtil.isDebug) {
			tag = tag == null ? "" : tag;
			Log.e(TAG, tag + "  " + o, e);
			writeToFile(tag, o + "\n" + e);
		}
	}

	public static synchronized void error(String tag, String o) {
		if (LogUtil.isDebug) {
			tag = tag == null ? "" : tag;
			Log.e(TAG, tag + "  " + o);
			writeToFile(tag, o);
		}
	}

	public static synchronized void warning(String tag, String o, Throwable e) {
		if (LogUtil.isDebug) {
			tag = tag == null ? "" : tag;
			Log.w(TAG, tag + "  " + o, e);
			writeToFile(tag, o + "\n" + e);
		}
	}

	/**
	 * Set on the first write, so directory creation is attempted only once per process.
	 */
	private static boolean fileJudge;

	private static void writeToFile(String tag, String msg) {
		if (!LogUtil.isDebug) {
			return;
		}
		try {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ TAG ;

			if (fileJudge == false) {
				fileJudge = true;
				FileUtils.mkdirIfNotExist(path);
			}

			File f = new File(path + "/log.txt");

			StringBuilder mBuilder = new StringBuilder();

            // Each entry reads ###, then the date, time and milliseconds, then the tag and ###,
            // then the message, which starts on a new line when it spans several lines.
            mBuilder.append(new SimpleDateFormat("###MM-dd HH:mm:ss SSS  ").format(new Date()));
            mBuilder.append(tag);
            mBuilder.append("###");

            
            if (msg.indexOf("\n") >= 0) {
                mBuilder.append("\n");
            }else{
                mBuilder.append("  ");
            }
            
			mBuilder.append(msg).append("\n");

			FileWriter fw = null;

			// Once the file exceeds 1 MiB, the writer opens without append, so the old contents
			// are replaced by this entry and logging starts over.
			if (f.length() > 1024 * 1024) {
				fw = new FileWriter(path + "/log.txt", false);
			} else {
				fw = new FileWriter(path + "/log.txt", true);
			}
			fw.append(mBuilder.toString());
			fw.flush();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
