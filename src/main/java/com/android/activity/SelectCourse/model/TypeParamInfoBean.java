/*
 * Course-type filter option with an int id and a name; the search screen sends back only the name
 * as typeName.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

/**
 * 查询条件：课程类型
 */
public class TypeParamInfoBean implements Serializable {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
