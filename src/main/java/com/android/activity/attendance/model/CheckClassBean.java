/*
 * Mutable class row with an id, a name and a check flag. The flag is false until setCheck is
 * called, and only callers change it, never the class itself.
 */
package com.android.activity.attendance.model;

/**
 * A class row in the reminder picker.
 */
public class CheckClassBean {
	private String id;
	private String className;
	private boolean check;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public boolean isCheck() { return check; }
	public void setCheck(boolean check) { this.check = check; }
}
