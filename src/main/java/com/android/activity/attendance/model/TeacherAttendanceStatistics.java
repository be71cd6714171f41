package com.android.activity.attendance.model;

public class TeacherAttendanceStatistics {
	public static class RulesBean {}
}
