/*
 * Serializable student record that extends BasePinyinBean, with a name, student number, sex code,
 * birthday, image and parents. Serializing it also serializes every ParentInfo in parentInfo, so
 * that class must stay Serializable.
 */
package com.android.activity.classmanage.model;

import com.android.bean.BasePinyinBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A student with parents.
 */
public class StudentInfo extends BasePinyinBean implements Serializable {
	private String stuName;
	private String stuNo;
	private String sex; //1 男
	private String birthday;
	private String operImg;
	private ArrayList<ParentInfo> parentInfo;

	public String getStuName() {
		return stuName;
	}

	public String getStuNo() {
		return stuNo;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getOperImg() {
		return operImg;
	}

	public ArrayList<ParentInfo> getParentInfo() {
		return parentInfo;
	}
}
