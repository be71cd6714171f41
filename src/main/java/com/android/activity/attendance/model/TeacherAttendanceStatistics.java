/*
 * Carries one staff-attendance statistics response as plain lists and scalars, with no logic of
 * its own. Each status has two name lists, the unsuffixed one and its Pm twin, which a one-day
 * view reads in pairs. The xaxis and yaxis lists serve the period view. Nothing ties the lists'
 * lengths together, and any list that is not set stays null, so readers must check it before
 * iterating.
 */
package com.android.activity.attendance.model;

import java.util.List;

/**
 * Staff attendance statistics: names per status (am and pm) for one day, or x/y values for a period.
 */
public class TeacherAttendanceStatistics {
	/**
	 * rules keeps each time window in the order received, with start and end left as unparsed
	 * strings.
	 */
	private List<RulesBean> rules;
	/**
	 * times reads as 0 when absent.
	 */
	private int times;
	private String statInfo;
	private String date;
	private String week;
	/**
	 * Each unsuffixed list pairs with the Pm list of the same status below it; they are set
	 * independently, so one can be null while the other holds names.
	 */
	private List<String> normal;
	private List<String> normalPm;
	private List<String> late;
	private List<String> latePm;
	private List<String> early;
	private List<String> earlyPm;
	private List<String> leave;
	private List<String> leavePm;
	private List<String> outside;
	private List<String> outsidePm;
	private List<String> unsign;
	private List<String> unsignPm;
	private List<String> absenteeism;
	private List<String> absenteeismPm;
	/**
	 * Element i of xaxis labels element i of yaxis, but nothing keeps their sizes equal, so bound
	 * a loop by the shorter list.
	 */
	private List<String> xaxis;
	/**
	 * yaxis holds Integer objects, so an entry can be null, and unboxing it to int would then
	 * throw a NullPointerException.
	 */
	private List<Integer> yaxis;

	public List<RulesBean> getRules() { return rules; }
	public void setRules(List<RulesBean> rules) { this.rules = rules; }
	public int getTimes() { return times; }
	public void setTimes(int times) { this.times = times; }
	public String getStatInfo() { return statInfo; }
	public void setStatInfo(String statInfo) { this.statInfo = statInfo; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getWeek() { return week; }
	public void setWeek(String week) { this.week = week; }
	public List<String> getNormal() { return normal; }
	public void setNormal(List<String> normal) { this.normal = normal; }
	public List<String> getNormalPm() { return normalPm; }
	public void setNormalPm(List<String> normalPm) { this.normalPm = normalPm; }
	public List<String> getLate() { return late; }
	public void setLate(List<String> late) { this.late = late; }
	public List<String> getLatePm() { return latePm; }
	public void setLatePm(List<String> latePm) { this.latePm = latePm; }
	public List<String> getEarly() { return early; }
	public void setEarly(List<String> early) { this.early = early; }
	public List<String> getEarlyPm() { return earlyPm; }
	public void setEarlyPm(List<String> earlyPm) { this.earlyPm = earlyPm; }
	public List<String> getLeave() { return leave; }
	public void setLeave(List<String> leave) { this.leave = leave; }
	public List<String> getLeavePm() { return leavePm; }
	public void setLeavePm(List<String> leavePm) { this.leavePm = leavePm; }
	public List<String> getOutside() { return outside; }
	public void setOutside(List<String> outside) { this.outside = outside; }
	public List<String> getOutsidePm() { return outsidePm; }
	public void setOutsidePm(List<String> outsidePm) { this.outsidePm = outsidePm; }
	public List<String> getUnsign() { return unsign; }
	public void setUnsign(List<String> unsign) { this.unsign = unsign; }
	public List<String> getUnsignPm() { return unsignPm; }
	public void setUnsignPm(List<String> unsignPm) { this.unsignPm = unsignPm; }
	public List<String> getAbsenteeism() { return absenteeism; }
	public void setAbsenteeism(List<String> absenteeism) { this.absenteeism = absenteeism; }
	public List<String> getAbsenteeismPm() { return absenteeismPm; }
	public void setAbsenteeismPm(List<String> absenteeismPm) { this.absenteeismPm = absenteeismPm; }
	public List<String> getXaxis() { return xaxis; }
	public void setXaxis(List<String> xaxis) { this.xaxis = xaxis; }
	public List<Integer> getYaxis() { return yaxis; }
	public void setYaxis(List<Integer> yaxis) { this.yaxis = yaxis; }

	/**
	 * Static nested, so it can be created without an outer instance; nothing checks that startTime
	 * comes before endTime.
	 */
	public static class RulesBean {
		private String startTime;
		private String endTime;

		public String getStartTime() { return startTime; }
		public void setStartTime(String startTime) { this.startTime = startTime; }
		public String getEndTime() { return endTime; }
		public void setEndTime(String endTime) { this.endTime = endTime; }
	}
}
