/*
 * Carries one per-class row: a class name, two counts and a status, all kept as strings, so
 * callers parse the counts before doing any arithmetic.
 */
package com.android.activity.attendance.model;

import java.io.Serializable;

/**
 * Every field is a String, so Java object serialization can write a whole row.
 */
public class AllRecord implements Serializable {
	private String className;
	private String sumNumber;
	private String todayNumber;
	private String status;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSumNumber() {
		return sumNumber;
	}

	public void setSumNumber(String sumNumber) {
		this.sumNumber = sumNumber;
	}

	public String getTodayNumber() {
		return todayNumber;
	}

	public void setTodayNumber(String todayNumber) {
		this.todayNumber = todayNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
