package com.android.activity.attendance.model;

public class AccessTimesInfoBean {
}
