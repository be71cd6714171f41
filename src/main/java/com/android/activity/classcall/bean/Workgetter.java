/*
 * Data holder for a grade's name and id, together with a list of WorkInfo entries and two
 * integers, maxRow and isAll, reached only through plain getters and setters.
 */
package com.android.activity.classcall.bean;

import java.util.List;

public class Workgetter {
	private String gradeName;
	private String gradeId;
	/**
	 * Null until it is set, and the getter returns the stored list itself.
	 */
	private List<WorkInfo> outWorkList;
	private int maxRow;
	private int isAll;
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getGradeId() {
		return gradeId;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public List<WorkInfo> getOutWorkList() {
		return outWorkList;
	}
	public void setOutWorkList(List<WorkInfo> outWorkList) {
		this.outWorkList = outWorkList;
	}
	public int getMaxRow() {
		return maxRow;
	}
	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}
	public int getIsAll() {
		return isAll;
	}
	public void setIsAll(int isAll) {
		this.isAll = isAll;
	}
	
	

}
