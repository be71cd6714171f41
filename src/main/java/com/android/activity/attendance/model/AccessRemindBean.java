package com.android.activity.attendance.model;

public class AccessRemindBean {
	public static class ResultBean {}
}
