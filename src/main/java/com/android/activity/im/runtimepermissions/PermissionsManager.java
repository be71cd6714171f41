/*
 * Process-wide cache of runtime permission results. notifyPermissionsChange records the grant
 * state of each permission and hasPermission reads it back. Both are synchronized on a singleton
 * that is created on first use.
 */
package com.android.activity.im.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录运行时权限的授权结果（由 ChatActivity.onRequestPermissionsResult 通知）
 */
public class PermissionsManager {
    private static PermissionsManager instance;
    private final Map<String, Boolean> mGranted = new HashMap<String, Boolean>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Pairs the two arrays by index and stops at the shorter one. A later result for the same
        // permission overwrites the earlier one.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            mGranted.put(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public synchronized boolean hasPermission(String permission) {
        // A permission with no recorded result gives false, because get returns null.
        return Boolean.TRUE.equals(mGranted.get(permission));
    }
}
