/*
 * A seat group with public fields: a maximum row count kept as a string, a belongTo value and its
 * list of ClassObjectSeatInfo entries.
 */
package com.android.activity.newnotice.classnotice.model;

import java.util.ArrayList;

public class ClassObjectSeat {
	public String maxRow;
	public String belongTo;
	public ArrayList<ClassObjectSeatInfo> list;
	public String getMaxRow() {
		return maxRow;
	}
	public void setMaxRow(String maxRow) {
		this.maxRow = maxRow;
	}
	public String getBelongTo() {
		return belongTo;
	}
	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}
	public ArrayList<ClassObjectSeatInfo> getList() {
		return list;
	}
	public void setList(ArrayList<ClassObjectSeatInfo> list) {
		this.list = list;
	}
	
	
}
