/*
 * Response wrapper whose result field holds the list of StudentApplyDetailInfoBean entries for
 * student applications.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class StudentApplyDetailListBean extends EmptyBean implements Serializable{
  private List<StudentApplyDetailInfoBean> result;

public List<StudentApplyDetailInfoBean> getResult() {
	return result;
}

public void setResult(List<StudentApplyDetailInfoBean> result) {
	this.result = result;
}
  
}
