/*
 * Records uncaught exceptions. init installs the singleton as the default handler and remembers
 * the previous one. On a crash it writes the stack trace, headed by the device model and Android
 * release, to a file named by the time in milliseconds under the app's files/crash directory, then
 * passes the exception on. sendPreviousReportsToServer later logs each saved file and deletes it.
 * init must run before either path, since both read mContext.
 */
package com.android.app;

import android.content.Context;
import android.os.Build;

import com.android.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

/**
 * 全局异常处理：未捕获的异常先写入崩溃日志文件，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final String CRASH_DIR = "crash";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // 只接管一次，重复初始化不会把自己当成原来的处理器
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveReport(ex);
        // With no previous handler the exception goes no further than the saved report.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveReport(Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        // The result of mkdirs is ignored; if the directory can't be made, the FileWriter throws
        // and the failure is only logged.
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"))) {
            writer.write(Build.MODEL + " Android " + Build.VERSION.RELEASE + "\n" + sw);
        } catch (IOException e) {
            LogUtil.error(TAG, "保存崩溃日志失败", e);
        }
    }

    /**
     * 处理以前保存的崩溃日志：工程里没有上报接口，写入日志后删除
     */
    public void sendPreviousReportsToServer() {
        File[] files = new File(mContext.getFilesDir(), CRASH_DIR).listFiles();
        // listFiles returns null when the crash directory doesn't exist, for example when no crash
        // has been saved yet.
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                LogUtil.error(TAG, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            } catch (IOException e) {
                LogUtil.error(TAG, "读取崩溃日志失败", e);
            }
            // The file is deleted even when reading it failed, so an unreadable report is dropped,
            // not retried.
            file.delete();
        }
    }
}
