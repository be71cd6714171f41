/*
 * Mutable record of one received appointment. It holds three int ids, a numeric current status,
 * the owner's id, name, relation and photo, and text fields for time, place, content, creation
 * time and reason. Each field is read and written only through its getter and setter, with no
 * validation and no defaults beyond Java's.
 */
package com.android.activity.appoin.model;

/**
 * 我收到的一条预约（列表项与详情共用）
 */
public class AppoinReceiveInfo {

	/**
	 * The three int ids start at 0 when unset, so here a 0 cannot be told apart from a missing
	 * value.
	 */
	private int id;
	private int appointmentId;
	private int auId;
	/**
	 * setCurStatus does no checking, so a value outside the listed codes is stored unchanged.
	 */
	private int curStatus; // 1 待接受 2 预约中 3 预约成功 4 预约失败 5 已拒绝 6 已取消
	/**
	 * Unlike the int ids above, the owner's id is a String, and it stays null until set.
	 */
	private String ownerUserId;
	private String ownerUserName;
	private String relation;
	private String photo;
	/**
	 * Appointment and creation times are held as raw strings, and any formatting or ordering is
	 * left to callers.
	 */
	private String apppointTime;
	private String place;
	private String content;
	private String createTime;
	/**
	 * Null until set; setReason accepts any text, including an empty string.
	 */
	private String reason;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAppointmentId() {
		return appointmentId;
	}

	public void setAppointmentId(int appointmentId) {
		this.appointmentId = appointmentId;
	}

	public int getAuId() {
		return auId;
	}

	public void setAuId(int auId) {
		this.auId = auId;
	}

	public int getCurStatus() {
		return curStatus;
	}

	public void setCurStatus(int curStatus) {
		this.curStatus = curStatus;
	}

	public String getOwnerUserId() {
		return ownerUserId;
	}

	public void setOwnerUserId(String ownerUserId) {
		this.ownerUserId = ownerUserId;
	}

	public String getOwnerUserName() {
		return ownerUserName;
	}

	public void setOwnerUserName(String ownerUserName) {
		this.ownerUserName = ownerUserName;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getApppointTime() {
		return apppointTime;
	}

	public void setApppointTime(String apppointTime) {
		this.apppointTime = apppointTime;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
