/*
 * Holds one class entry of the drop-down: its grade and class ids, its display name and a local
 * selection flag.
 */
package com.android.activity.banpai.model;

/**
 * A class offered in the class-board attendance drop-down.
 */
public class BanPaiClassInfo {
	private String gradeId;
	private String classId;
	private String className;
	/**
	 * select is local UI state that starts false; setSelect changes only this object, so clearing
	 * the other entries is left to the caller.
	 */
	private boolean select;

	public String getGradeId() { return gradeId; }
	public void setGradeId(String gradeId) { this.gradeId = gradeId; }
	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
}
