/*
 * Mutable result holding a total, an attendance time string and two lists, one of AttStatusInfo
 * entries and one of AttendanceDetails rows, each read and written through one-line accessors.
 */
package com.android.activity.attendance.model;

import java.util.List;

/**
 * Result of attendance/getStuCharAndList: counts per status and the students of one status.
 */
public class StudentAttendanceInfo {
	/**
	 * Reads 0 until set, and nothing ties it to the sizes of the lists below.
	 */
	private int totalNum;
	private String attendanceTime;
	private List<AttStatusInfo> attendanceList;
	/**
	 * Both lists are kept by reference and are null, not empty, until set, so check for null
	 * before iterating.
	 */
	private List<AttendanceDetails> countEduOutworkList;

	public int getTotalNum() { return totalNum; }
	public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
	public String getAttendanceTime() { return attendanceTime; }
	public void setAttendanceTime(String attendanceTime) { this.attendanceTime = attendanceTime; }
	public List<AttStatusInfo> getAttendanceList() { return attendanceList; }
	public void setAttendanceList(List<AttStatusInfo> attendanceList) { this.attendanceList = attendanceList; }
	public List<AttendanceDetails> getCountEduOutworkList() { return countEduOutworkList; }
	public void setCountEduOutworkList(List<AttendanceDetails> countEduOutworkList) { this.countEduOutworkList = countEduOutworkList; }
}
