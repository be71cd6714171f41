/*
 * Holds one teacher's statistics row as plain fields, including a hasClass flag and a nested
 * OtherData object. Every accessor just stores or returns its field, with no checks or conversion.
 */
package com.android.activity.statistics.model;

/**
 * 园所老师数据
 */
public class StateDataInfo {
	/**
	 * Kept as an unparsed String; it and the other String fields stay null until set.
	 */
	private String operId;
	private String name;//	呈现文字
	private String deptName;//老师所属系别
	/**
	 * Every int count here reads 0 when its setter was never called.
	 */
	private int ln;//来园量
	private int ex;//离园量
	private int fbtz;//发布通知
	private int bzzy;//布置作业
	private int bk;//播课
	private int ktbx;//课堂表现
	private int ktdm;//课堂点名
	private int yy;//预约
	/**
	 * Stored as given, not derived here from ln and ex, so it can differ from their sum.
	 */
	private int lnCount;//来离园总量
	/**
	 * Defaults to false when the setter is never called.
	 */
	private boolean hasClass;//是否有班级
	/**
	 * Null until setOther is called; callers must check before reading its values.
	 */
	private OtherData other;//其它数据
	public String getOperId() {
		return operId;
	}
	public void setOperId(String operId) {
		this.operId = operId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public int getLn() {
		return ln;
	}
	public void setLn(int ln) {
		this.ln = ln;
	}
	public int getEx() {
		return ex;
	}
	public void setEx(int ex) {
		this.ex = ex;
	}
	public int getFbtz() {
		return fbtz;
	}
	public void setFbtz(int fbtz) {
		this.fbtz = fbtz;
	}
	public int getBzzy() {
		return bzzy;
	}
	public void setBzzy(int bzzy) {
		this.bzzy = bzzy;
	}
	public int getBk() {
		return bk;
	}
	public void setBk(int bk) {
		this.bk = bk;
	}
	
	public int getKtbx() {
		return ktbx;
	}
	public void setKtbx(int ktbx) {
		this.ktbx = ktbx;
	}
	public int getKtdm() {
		return ktdm;
	}
	public void setKtdm(int ktdm) {
		this.ktdm = ktdm;
	}
	public int getYy() {
		return yy;
	}
	public void setYy(int yy) {
		this.yy = yy;
	}
	public int getLnCount() {
		return lnCount;
	}
	public void setLnCount(int lnCount) {
		this.lnCount = lnCount;
	}
	public boolean isHasClass() {
		return hasClass;
	}
	public void setHasClass(boolean hasClass) {
		this.hasClass = hasClass;
	}
	public OtherData getOther() {
		return other;
	}
	public void setOther(OtherData other) {
		this.other = other;
	}

}
