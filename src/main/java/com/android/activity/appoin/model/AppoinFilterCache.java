/*
 * Holds appointment filter values: a start and end time, a student name, a theme and a class id.
 * Each setter turns null or empty input into "", but a getter returns null for any field that was
 * never set.
 */
package com.android.activity.appoin.model;

import android.text.TextUtils;

public class AppoinFilterCache {

	private String startTime;
	private String endTime;
	private String studenName;
	private String mMtheme;
	private String classId;


	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		// Null and "" both end up stored as "", so readers only need to test for emptiness after a
		// set.
		this.startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = TextUtils.isEmpty(endTime) ? "" : endTime;
	}


	public String getStudenName() {
		return studenName;
	}

	public void setStudenName(String studenName) {
		this.studenName = TextUtils.isEmpty(studenName) ? "" : studenName;
	}

	public String getmMtheme() {
		return mMtheme;
	}

	public void setmMtheme(String mMtheme) {
		this.mMtheme = TextUtils.isEmpty(mMtheme) ? "" : mMtheme;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = TextUtils.isEmpty(classId) ? "" : classId;
	}
}
