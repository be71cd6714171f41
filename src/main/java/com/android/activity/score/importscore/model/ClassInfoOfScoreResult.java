/*
 * Wraps a list of ClassInfoOfScore entries as the result field, which the accessors read and
 * replace.
 */
package com.android.activity.score.importscore.model;

import java.util.List;

/**
 * 显示班级信息的实体类
 * 
 */
public class ClassInfoOfScoreResult {
	private List<ClassInfoOfScore> result;

	public List<ClassInfoOfScore> getResult() {
		return result;
	}

	public void setResult(List<ClassInfoOfScore> result) {
		this.result = result;
	}
}
