package com.android.activity.mine.bean;

/**
 * 消息设置初始化返回的一项：parentId 为 0 的是总开关，其余是各消息模块；isOpen "1" 开 "0" 关
 * (the same fields as ModuleBean)
 */
public class ModuleSet extends ModuleBean {
}
