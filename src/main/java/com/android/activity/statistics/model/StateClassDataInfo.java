/*
 * Holds one row of per-class statistics as plain fields, and nests further values in an OtherData
 * object. Every accessor just stores or returns its field, with no checks or conversion.
 */
package com.android.activity.statistics.model;

/**
 * 园所班级数据
 */
public class StateClassDataInfo {
	/**
	 * Kept as an unparsed String; it and the other String fields stay null until set.
	 */
	private String operId;
	private String name;//	呈现文字
	private String parentName;//父级别名称
	private String className;
	private int ln;//来园量
	private int ex;//离园量
	/**
	 * Like every int field here, this reads 0 when the setter was never called.
	 */
	private int kqcx;
	private int zyfk;//作业反馈
	private int sqqj;//申请请假
	private int jtbx;
	private int ktbxcx;//课堂表现
    private int yy;//预约
	/**
	 * Stored as given, not computed here from ln and ex, so it can disagree with their sum.
	 */
	private int lnCount;//来离园总量
	/**
	 * Null until setOther is called; callers must check before reading its values.
	 */
	private OtherData other;//其它数据
	private int cxcj;
	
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
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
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
	public int getKqcx() {
		return kqcx;
	}
	public void setKqcx(int kqcx) {
		this.kqcx = kqcx;
	}
	public int getZyfk() {
		return zyfk;
	}
	public void setZyfk(int zyfk) {
		this.zyfk = zyfk;
	}
	public int getSqqj() {
		return sqqj;
	}
	public void setSqqj(int sqqj) {
		this.sqqj = sqqj;
	}
	public int getJtbx() {
		return jtbx;
	}
	public void setJtbx(int jtbx) {
		this.jtbx = jtbx;
	}
	public int getKtbxcx() {
		return ktbxcx;
	}
	public void setKtbxcx(int ktbxcx) {
		this.ktbxcx = ktbxcx;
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
	public OtherData getOther() {
		return other;
	}
	public void setOther(OtherData other) {
		this.other = other;
	}
	public int getCxcj() {
		return cxcj;
	}
	public void setCxcj(int cxcj) {
		this.cxcj = cxcj;
	}


}
