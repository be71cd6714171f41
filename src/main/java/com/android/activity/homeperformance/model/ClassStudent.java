package com.android.activity.homeperformance.model;

/**
 * 班级的一名学生（/public/classStudents 的一项；调用方不读取其字段）
 */
public class ClassStudent {
}
