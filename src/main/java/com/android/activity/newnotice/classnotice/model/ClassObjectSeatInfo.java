/*
 * Plain Serializable holder for one notice target person, with string id, name, coordinate and
 * belongTo fields and a get/set pair for each. Being Serializable lets it go into an Intent or
 * Bundle as an extra.
 */
package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 通知对象中的一个人（学生座位、教师）
 */
public class ClassObjectSeatInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String coordinate;
	private String belongTo;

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

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}
}
