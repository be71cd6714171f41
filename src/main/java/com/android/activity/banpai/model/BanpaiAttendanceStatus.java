package com.android.activity.banpai.model;

/**
 * Count of one status (1 normal, 2 late, 3 early, 4 not signed).
 */
public class BanpaiAttendanceStatus {
	private int status;
	/**
	 * The count arrives as text, not a number, so parse it before any arithmetic.
	 */
	private String total;

	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getTotal() { return total; }
	public void setTotal(String total) { this.total = total; }
}
