package com.android.activity.appoin.model;

import com.android.org.pingyin.PinyinOrder;

/**
 * 我发起的预约中的一个被预约人及其回执
 */
public class SendInfo {

	/**
	 * A long, unlike the int ids in AppoinReceiveInfo; it reads 0 when unset.
	 */
	private long id;
	private String toUserId;
	private String toName;
	private String parentUserId;
	private String relation;
	private String photo;
	private String classId;
	private String className;
	/**
	 * setStatus stores any int, so codes outside the listed ones pass through unchecked.
	 */
	private int status; // 1 待接受 2 预约中 3 预约成功 4 预约失败 5 已拒绝 6 已取消
	private String reason;
	/**
	 * Held as a String even though the codes are digits, so compare it as text with "1" or "2",
	 * not as an int.
	 */
	private String causeFailedUser; // 1 我取消 2 对方取消
	private String simpleSpelling;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getParentUserId() {
		return parentUserId;
	}

	public void setParentUserId(String parentUserId) {
		this.parentUserId = parentUserId;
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

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCauseFailedUser() {
		return causeFailedUser;
	}

	public void setCauseFailedUser(String causeFailedUser) {
		this.causeFailedUser = causeFailedUser;
	}

	public String getSimpleSpelling() {
		return simpleSpelling;
	}

	public void setSimpleSpelling(String simpleSpelling) {
		this.simpleSpelling = simpleSpelling;
	}

	/**
	 * Same rule as AppoinStudent.getFirstLetter: the result comes from PinyinOrder.firstLetter
	 * applied to simpleSpelling and is computed on every call rather than stored.
	 */
	public String getFirstLetter() {
		return PinyinOrder.firstLetter(simpleSpelling);
	}
}
