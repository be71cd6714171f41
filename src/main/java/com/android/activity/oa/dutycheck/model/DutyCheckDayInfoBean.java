/*
 * Describes one day's duty arrangement: a leader and a supervisor, each a DutyCheckTeacher, a list
 * pairing places with teachers, and the weekday as a string. It holds data only, through plain
 * getters and setters. setPlaceWithTeachersList keeps the given list reference rather than copying
 * it.
 */
package com.android.activity.oa.dutycheck.model;

import java.util.List;

/**
 * 值日详情
 *
 */
public class DutyCheckDayInfoBean {

	private DutyCheckTeacher leader;// 领导
	private DutyCheckTeacher supervisor;// 管制
	private List<PlaceWithTeacher> placeWithTeachersList;// 地点 value:老师
	private String weekDay;// 星期
	
	public DutyCheckTeacher getLeader() {
		return leader;
	}
	public void setLeader(DutyCheckTeacher leader) {
		this.leader = leader;
	}
	public DutyCheckTeacher getSupervisor() {
		return supervisor;
	}
	public void setSupervisor(DutyCheckTeacher supervisor) {
		this.supervisor = supervisor;
	}
	public List<PlaceWithTeacher> getPlaceWithTeachersList() {
		return placeWithTeachersList;
	}
	public void setPlaceWithTeachersList(
			List<PlaceWithTeacher> placeWithTeachersList) {
		this.placeWithTeachersList = placeWithTeachersList;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	
}
