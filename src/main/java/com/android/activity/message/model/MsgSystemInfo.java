package com.android.activity.message.model;

/**
 * 系统消息列表
 */
public class MsgSystemInfo {
}
