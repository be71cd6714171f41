package com.android.activity.oa.attendance.bean;

public class AttendanceDetailInfoBean {
}
