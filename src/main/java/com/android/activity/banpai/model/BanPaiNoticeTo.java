package com.android.activity.banpai.model;

/**
 * A grade or class a notice is sent to.
 */
public class BanPaiNoticeTo {
	/**
	 * Both names are Strings; a target carries no ids here.
	 */
	private String gradeName;
	private String className;

	public String getGradeName() { return gradeName; }
	public void setGradeName(String gradeName) { this.gradeName = gradeName; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
}
