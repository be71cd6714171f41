package com.android.activity.oa.askforleave.model;

/**
 * 代课安排列表中一条请假下的课程项（列表只用其数量，不读其字段）
 */
public class CourseAdjustItem {
}
