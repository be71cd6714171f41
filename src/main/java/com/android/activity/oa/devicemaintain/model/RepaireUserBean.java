package com.android.activity.oa.devicemaintain.model;

/**
 * 报修人（报修页只取其部门列表，不读报修人的字段）
 */
public class RepaireUserBean {
}
