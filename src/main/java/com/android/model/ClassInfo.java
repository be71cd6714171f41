package com.android.model;

import com.velsavo.jujianglibs.bean.ClassObjInfo;

/**
 * 班级：classId 与 className（与 ClassObjInfo 同字段）
 */
public class ClassInfo extends ClassObjInfo {
}
