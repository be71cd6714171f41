/*
 * Plain data holder for one sent appointment: its place, content, status, time strings, calendar
 * and subject ids, response counts, reason texts and the list of SendInfo recipients. Getters and
 * setters read and write the fields with no checks or conversions. Int fields read 0 until they
 * are set, and object fields read null.
 */
package com.android.activity.appoin.model;

import java.util.ArrayList;

public class AppoinSendInfo {

	private int id;
	private String place;
	private String content;
	private int status;
	/**
	 * Appointment and creation times are kept as strings, and nothing here checks their format.
	 */
	private String apppointTime;
	private String createTime;
	private String calendarId;
	private String subjectId;
	/**
	 * These four counts are set independently, and nothing here keeps acceptNum, failedNum and
	 * waitAccept summing to countNum.
	 */
	private int countNum; // 学员人数
	private int acceptNum; // 已处理人数
	private int failedNum; // 拒绝
	private int waitAccept; // 等待回应

	private String reasonContent;
	private String causeFailedByUser;
	
	private String ownerUserId;
	
	/**
	 * accept, expireAppointTime and fromType are ints that read 0 until they are set;
	 * expireAppointTime is an int, unlike the string time fields.
	 */
	private int accept;
	private int expireAppointTime;
	private int fromType;
	
	/**
	 * The setter stores the list reference as given and the getter returns that same reference, so
	 * changes to the returned list change this object.
	 */
	private ArrayList<SendInfo> appointmentUsers;
	
	public String getCauseFailedByUser() {
		return causeFailedByUser;
	}

	public void setCauseFailedByUser(String causeFailedByUser) {
		this.causeFailedByUser = causeFailedByUser;
	}

	public String getReasonContent() {
		return reasonContent;
	}

	public void setReasonContent(String reasonContent) {
		this.reasonContent = reasonContent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getApppointTime() {
		return apppointTime;
	}

	public void setApppointTime(String apppointTime) {
		this.apppointTime = apppointTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public int getCountNum() {
		return countNum;
	}

	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}

	public String getOwnerUserId() {
		return ownerUserId;
	}

	public void setOwnerUserId(String ownerUserId) {
		this.ownerUserId = ownerUserId;
	}

	public int getAccept() {
		return accept;
	}

	public void setAccept(int accept) {
		this.accept = accept;
	}

	public int getFromType() {
		return fromType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public int getExpireAppointTime() {
		return expireAppointTime;
	}

	public int getAcceptNum() {
		return acceptNum;
	}

	public void setAcceptNum(int acceptNum) {
		this.acceptNum = acceptNum;
	}

	public int getFailedNum() {
		return failedNum;
	}

	public void setFailedNum(int failedNum) {
		this.failedNum = failedNum;
	}

	public int getWaitAccept() {
		return waitAccept;
	}

	public void setWaitAccept(int waitAccept) {
		this.waitAccept = waitAccept;
	}

	/**
	 * This setter pairs with getExpireAppointTime, which sits further up among the other
	 * accessors.
	 */
	public void setExpireAppointTime(int expireAppointTime) {
		this.expireAppointTime = expireAppointTime;
	}

	public ArrayList<SendInfo> getAppointmentUsers() {
		return appointmentUsers;
	}

	public void setAppointmentUsers(ArrayList<SendInfo> appointmentUsers) {
		this.appointmentUsers = appointmentUsers;
	}
	
	
}
