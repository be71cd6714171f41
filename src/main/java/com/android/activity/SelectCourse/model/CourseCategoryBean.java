/*
 * Reply wrapper whose result is a plain list of course type names as strings, with no ids.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;
import java.io.Serializable;
import java.util.List;

/**
 * 某教学计划下的课程类型列表的返回
 */
public class CourseCategoryBean extends EmptyBean implements Serializable {
	private List<String> result;

	public List<String> getResult() {
		return result;
	}

	public void setResult(List<String> result) {
		this.result = result;
	}
}
