/*
 * Response wrapper whose result field holds the list of CourseCatoryInfoBean entries, alongside
 * whatever EmptyBean carries.
 */
package com.android.activity.SelectCourse.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;
import java.util.List;

public class CourseTerritoryListBean extends EmptyBean implements Serializable{
  private List<CourseCatoryInfoBean> result;

public List<CourseCatoryInfoBean> getResult() {
	return result;
}

public void setResult(List<CourseCatoryInfoBean> result) {
	this.result = result;
}

}
