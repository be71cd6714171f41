/*
 * Describes one group record: an int id, a name and a code, string ids for a parent group and a
 * school, a wheelteaname/wheelteaid pair, and a head count. Each field is stored alone by its
 * setter.
 */
package com.android.activity.attendance.model;

public class SchoolDepartBean {
	/**
	 * id is an int while parentGroupid and schoolId are strings, so matching a parentGroupid
	 * against another bean's id needs a String-to-int conversion.
	 */
	private int id;
	private String fullName;
	private String code;
	private String parentGroupid;
	private String schoolId;
	private String wheelteaname;
	private String wheelteaid;
	/**
	 * Reads 0 when never set.
	 */
	private int peopleNumber;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getParentGroupid() {
		return parentGroupid;
	}

	public void setParentGroupid(String parentGroupid) {
		this.parentGroupid = parentGroupid;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getWheelteaname() {
		return wheelteaname;
	}

	public void setWheelteaname(String wheelteaname) {
		this.wheelteaname = wheelteaname;
	}

	public String getWheelteaid() {
		return wheelteaid;
	}

	public void setWheelteaid(String wheelteaid) {
		this.wheelteaid = wheelteaid;
	}

	public int getPeopleNumber() {
		return peopleNumber;
	}

	public void setPeopleNumber(int peopleNumber) {
		this.peopleNumber = peopleNumber;
	}

}
