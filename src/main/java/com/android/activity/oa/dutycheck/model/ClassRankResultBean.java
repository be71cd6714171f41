/*
 * Wraps one ClassRankResult in its result field, in the same wrapper shape as the other result
 * beans.
 */
package com.android.activity.oa.dutycheck.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 班级排行 数据结果
 */
public class ClassRankResultBean extends EmptyBean{
	private ClassRankResult result;
	public ClassRankResult getResult() {
		return result;
	}
	public void setResult(ClassRankResult result) {
		this.result = result;
	}
}
