package com.android.activity.outsideschooperformance.bean;

/**
 * 一名学生的校外表现排名记录（调用方不读取其字段）
 */
public class StudentRank {
}
