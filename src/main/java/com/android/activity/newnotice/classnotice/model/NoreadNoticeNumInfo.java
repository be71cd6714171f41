/*
 * Holds one integer count, which stays 0 until it is set.
 */
package com.android.activity.newnotice.classnotice.model;

public class NoreadNoticeNumInfo {
	private int noredNum;

	public int getNoredNum() {
		return noredNum;
	}

	public void setNoredNum(int noredNum) {
		this.noredNum = noredNum;
	}
	
}
