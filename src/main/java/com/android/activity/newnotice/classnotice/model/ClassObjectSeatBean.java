/*
 * A response wrapper on EmptyBean whose result field carries a list of ClassObjectSeat groups; the
 * field is public and also has accessors.
 */
package com.android.activity.newnotice.classnotice.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ClassObjectSeatBean extends EmptyBean {
	public ArrayList<ClassObjectSeat> result;

	public ArrayList<ClassObjectSeat> getResult() {
		return result;
	}

	public void setResult(ArrayList<ClassObjectSeat> result) {
		this.result = result;
	}
}
