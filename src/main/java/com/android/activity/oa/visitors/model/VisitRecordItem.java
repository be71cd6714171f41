/*
 * Holds one visit record as fourteen plain string fields with matching getters and setters and no
 * checks, so any field stays null until it is set. VisitRecordListAdapter displays only visitdate,
 * visitName, visitPhone and visitTeacherName, without formatting them. The field set is identical
 * to VisitorsDetail's, but the two types are separate, so a change to one does not carry over to
 * the other.
 */
package com.android.activity.oa.visitors.model;

public class VisitRecordItem {
	private String eduSchoolCalendarId;
	private String year;
	/**
	 * Shown as-is in the visitor mobile column.
	 */
	private String visitPhone;
	/**
	 * Shown as-is in the time column; no date format is imposed.
	 */
	private String visitdate;
	private String visitSex;
	private String visitTeacherId;
	private String description;
	/**
	 * Shown in the column for the person visited.
	 */
	private String visitTeacherName;
	private String visitTeacherInfo;
	private String visitReason;
	/**
	 * Shown in the visitor name column.
	 */
	private String visitName;
	private String semester;
	private String id;
	private String status;

	public String getEduSchoolCalendarId() {
		return eduSchoolCalendarId;
	}
	public void setEduSchoolCalendarId(String eduSchoolCalendarId) {
		this.eduSchoolCalendarId = eduSchoolCalendarId;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getVisitPhone() {
		return visitPhone;
	}
	public void setVisitPhone(String visitPhone) {
		this.visitPhone = visitPhone;
	}
	public String getVisitdate() {
		return visitdate;
	}
	public void setVisitdate(String visitdate) {
		this.visitdate = visitdate;
	}
	public String getVisitSex() {
		return visitSex;
	}
	public void setVisitSex(String visitSex) {
		this.visitSex = visitSex;
	}
	public String getVisitTeacherId() {
		return visitTeacherId;
	}
	public void setVisitTeacherId(String visitTeacherId) {
		this.visitTeacherId = visitTeacherId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getVisitTeacherName() {
		return visitTeacherName;
	}
	public void setVisitTeacherName(String visitTeacherName) {
		this.visitTeacherName = visitTeacherName;
	}
	public String getVisitTeacherInfo() {
		return visitTeacherInfo;
	}
	public void setVisitTeacherInfo(String visitTeacherInfo) {
		this.visitTeacherInfo = visitTeacherInfo;
	}
	public String getVisitReason() {
		return visitReason;
	}
	public void setVisitReason(String visitReason) {
		this.visitReason = visitReason;
	}
	public String getVisitName() {
		return visitName;
	}
	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}
	public String getSemester() {
		return semester;
	}
	public void setSemester(String semester) {
		this.semester = semester;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
