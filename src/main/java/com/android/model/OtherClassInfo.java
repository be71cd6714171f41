package com.android.model;

/**
 * 班级：classId 与 className（与 ClassInfo 同字段）
 */
public class OtherClassInfo extends ClassInfo {
}
