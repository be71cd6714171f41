package com.android.bean;

/**
 * Class: 看护设备状态
 */

public class DeviceLightStatusInfo {
}
