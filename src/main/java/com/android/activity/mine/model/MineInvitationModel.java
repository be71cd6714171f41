/*
 * One sent invitation: id, invitee name, duty, phone, invite time and status, all as strings.
 */
package com.android.activity.mine.model;

/**
 * 我的一条邀请：status "0" 失败、"1" 成功、"2" 邀请中
 */
public class MineInvitationModel {
	private String id;
	private String name;
	private String duty;
	private String phone;
	private String inviteTime;
	/**
	 * Status is a string code: "0" failed, "1" succeeded, "2" pending. Compare it with equals, not
	 * ==.
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInviteTime() {
		return inviteTime;
	}

	public void setInviteTime(String inviteTime) {
		this.inviteTime = inviteTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
