/*
 * Carries one of today's schedule entries in principal mode: its text plus planned start and end
 * times.
 */
package com.android.activity.principal.model;

/**
 * 园长模式 今日日程
 */
public class PrincipalCalendarInfo {
	private String content;
	/**
	 * Both times are kept as plain strings; nothing here parses them or checks that start comes
	 * before end.
	 */
	private String planStartTime;
	private String planEndTime;

	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getPlanStartTime() { return planStartTime; }
	public void setPlanStartTime(String planStartTime) { this.planStartTime = planStartTime; }
	public String getPlanEndTime() { return planEndTime; }
	public void setPlanEndTime(String planEndTime) { this.planEndTime = planEndTime; }
}
