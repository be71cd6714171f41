/*
 * Pairs a list of GetSnIsReadList rows, the row type the recipient fragment shows, with one
 * GetSnIsReadInfo summary. Both stay null until set.
 */
package com.android.activity.newnotice.classnotice.model;

import java.util.ArrayList;

public class GetSnIsReadResultInfo {

	private ArrayList<GetSnIsReadList> list;
	
	private GetSnIsReadInfo info;

	public ArrayList<GetSnIsReadList> getList() {
		return list;
	}

	public void setList(ArrayList<GetSnIsReadList> list) {
		this.list = list;
	}

	public GetSnIsReadInfo getInfo() {
		return info;
	}

	public void setInfo(GetSnIsReadInfo info) {
		this.info = info;
	}
	
	
	
	
}
