package com.velsavo.jujianglibs.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * 权限检查、打电话、跳转到应用权限设置
 */
public class PermissionUtil {

    public static boolean checkPermission(Activity activity, String permission) {
        return activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 拨打电话
     *
     * @return 号码为空或无法拨打时为 false
     */
    public static boolean toPhone(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * 打开本应用的设置页，以便用户开启权限
     */
    public static void toPermissonSetting(Activity activity) {
        activity.startActivity(getSettingIntent(activity));
    }

    public static void toPermissionSetting(Activity activity, int requestCode) {
        activity.startActivityForResult(getSettingIntent(activity), requestCode);
    }

    private static Intent getSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }
}
