package com.velsavo.jujianglibs.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.jujianglibs.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件工具：大小、图标、打开方式、路径
 */
public class FileUtils {

    public static void mkdirIfNotExist(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 文件字节数，不存在时为0
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * 字节数转为 B、KB、MB、GB
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }

    /**
     * 去掉 file:// 前缀
     */
    public static String removeLocalPathPrefix(String path) {
        if (path != null && path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }

    private static String getExt(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return (dot >= 0 ? name.substring(dot + 1) : name).toLowerCase(Locale.getDefault());
    }

    /**
     * 按扩展名（或文件名）取附件图标
     */
    public static Drawable getAttachDrawable(String ext, Context context) {
        String e = getExt(ext);
        int res;
        if (e.startsWith("doc")) {
            res = R.drawable.icon_noticeword;
        } else if (e.startsWith("xls")) {
            res = R.drawable.icon_noticeexc;
        } else if (e.startsWith("ppt")) {
            res = R.drawable.icon_noticeppt;
        } else if (e.equals("jpg") || e.equals("jpeg") || e.equals("png") || e.equals("gif") || e.equals("bmp")) {
            res = R.drawable.icon_noticepic;
        } else {
            res = R.drawable.icon_noticeinfo;
        }
        return ContextCompat.getDrawable(context, res);
    }

    /**
     * 用系统中能处理该类型的应用打开本地文件
     */
    public static void openFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(removeLocalPathPrefix(path));
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExt(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProviderM.setIntentDataAndType(context, intent, type == null ? "*/*" : type, file, false);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
