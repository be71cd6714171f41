package com.android.enumbutton;

import java.io.Serializable;

/**
 * 下拉选项：显示名称和对应的值
 */
public class ValueNameDomain implements Serializable {
	private String name;
	/**
	 * value is kept apart from name; the list adapter shows only the name.
	 */
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
