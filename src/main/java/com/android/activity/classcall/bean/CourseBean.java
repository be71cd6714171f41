/*
 * Response bean that extends EmptyBean and holds a map from string keys to lists of CourseInfo in
 * its result field.
 */
package com.android.activity.classcall.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;
import java.util.Map;

public class CourseBean extends EmptyBean{

	private Map<String, List<CourseInfo>> result;

	public Map<String, List<CourseInfo>> getResult() {
		return result;
	}

	public void setResult(Map<String, List<CourseInfo>> result) {
		this.result = result;
	}
	
}
