/*
 * Plain holder that pairs a string of student ids with a status string through getters and
 * setters.
 */
package com.android.activity.classcall.bean;

public class UpCallBean {
	
	private String stuIds;
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStuIds() {
		return stuIds;
	}

	public void setStuIds(String stuIds) {
		this.stuIds = stuIds;
	}
	
}
