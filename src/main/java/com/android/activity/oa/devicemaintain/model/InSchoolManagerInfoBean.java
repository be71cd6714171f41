/*
 * Holds one on-campus repair staff member's user id and name, extends BasePinyinBean, is
 * Serializable and has no setters.
 */
package com.android.activity.oa.devicemaintain.model;

import com.android.bean.BasePinyinBean;
import java.io.Serializable;

/**
 * 校内可安排的维修人员
 */
public class InSchoolManagerInfoBean extends BasePinyinBean implements Serializable {
	private String userId;
	private String teacherName;

	public String getUserId() {
		return userId;
	}

	public String getTeacherName() {
		return teacherName;
	}
}
