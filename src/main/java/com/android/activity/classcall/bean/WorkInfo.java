package com.android.activity.classcall.bean;

/**
 * A student seat of the roll call (x row, y column, status from the server, wrok the local mark).
 */
public class WorkInfo {
	private String userId;
	private String userName;
	/**
	 * The seat's place in the grid: x is the row and y the column, per the class note.
	 */
	private int x;
	private int y;
	private int status;
	/**
	 * A separate local mark, so setting it leaves the server's status as it was.
	 */
	private int wrok;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public int getX() { return x; }
	public void setX(int x) { this.x = x; }
	public int getY() { return y; }
	public void setY(int y) { this.y = y; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getWrok() { return wrok; }
	public void setWrok(int wrok) { this.wrok = wrok; }
}
