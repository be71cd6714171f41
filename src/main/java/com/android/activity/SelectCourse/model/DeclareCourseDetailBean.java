/*
 * Response wrapper whose result field holds one DeclareCourseDetailInfoBean with a course's full
 * detail.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class DeclareCourseDetailBean extends EmptyBean implements Serializable{
  private DeclareCourseDetailInfoBean result;

public DeclareCourseDetailInfoBean getResult() {
	return result;
}

public void setResult(DeclareCourseDetailInfoBean result) {
	this.result = result;
}
  
}
