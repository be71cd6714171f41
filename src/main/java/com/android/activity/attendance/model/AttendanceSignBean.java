package com.android.activity.attendance.model;

public class AttendanceSignBean {
	public static class AttendanceSignInfoBean {}
}
