/*
 * Response wrapper for the filter options at the top of the declared-course screen: result holds a
 * list of type options and a list of plan options.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程管理---我的申报课程顶部筛选
 */
public class MyDeclareCourseSearchBean extends EmptyBean implements Serializable{
private MyDeclareCourseSearchInfoBean result;
 /**
  * This is a non-static inner class, so each instance is tied to an enclosing
  * MyDeclareCourseSearchBean and can't be created without one.
  */
 public  class MyDeclareCourseSearchInfoBean implements Serializable {
	private List<TypeParamInfoBean> typeParam;
	private List<PlanParamInfoBean> planParam;
	
public  MyDeclareCourseSearchInfoBean() {
	super();
}
public List<TypeParamInfoBean> getTypeParam() {
	return typeParam;
}
public void setTypeParam(List<TypeParamInfoBean> typeParam) {
	this.typeParam = typeParam;
}
public List<PlanParamInfoBean> getPlanParam() {
	return planParam;
}
public void setPlanParam(List<PlanParamInfoBean> planParam) {
	this.planParam = planParam;
}

}
public MyDeclareCourseSearchInfoBean getResult() {
	return result;
}
public void setResult(MyDeclareCourseSearchInfoBean result) {
	this.result = result;
}

}
