package com.android.activity.principal.model;

/**
 * 园长模式 统计报表的一项（code: fbtz, bzzy, ktbx, jsqj, xsqj, sbbx）
 */
public class PrincipalStatistics {
	private String code;
	/**
	 * The count is text, keyed by one of the codes listed above.
	 */
	private String nums;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getNums() { return nums; }
	public void setNums(String nums) { this.nums = nums; }
}
