/*
 * Holds one attendance record keyed by school, grade and class ids plus its creation time, with
 * its per-status counts kept as a list of status entries.
 */
package com.android.activity.banpai.model;

import java.util.List;

/**
 * One class-board attendance record (period 1 to 4) with its counts per status.
 */
public class BanpaiAttendanceListItem {
	private String schoolId;
	private String gradeId;
	private String classId;
	private String createTime;
	/**
	 * period reads as 0 when absent, which is outside the 1 to 4 range, so do not use it unchecked
	 * as an index.
	 */
	private int period;
	/**
	 * Nothing here orders the entries or makes each status appear once, so look entries up by
	 * status rather than by position.
	 */
	private List<BanpaiAttendanceStatus> statusCount;

	public String getSchoolId() { return schoolId; }
	public void setSchoolId(String schoolId) { this.schoolId = schoolId; }
	public String getGradeId() { return gradeId; }
	public void setGradeId(String gradeId) { this.gradeId = gradeId; }
	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public int getPeriod() { return period; }
	public void setPeriod(int period) { this.period = period; }
	public List<BanpaiAttendanceStatus> getStatusCount() { return statusCount; }
	public void setStatusCount(List<BanpaiAttendanceStatus> statusCount) { this.statusCount = statusCount; }
}
