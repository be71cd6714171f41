/*
 * Holds a list of TeacherContactsInfo as result on an EmptyBean subclass; the list stays null
 * until setResult stores one.
 */
package com.android.activity.oa.contacts.bean;

import com.android.activity.oa.contacts.model.TeacherContactsInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class TeacherContactsResult extends EmptyBean {
	private List<TeacherContactsInfo> result;

	public List<TeacherContactsInfo> getResult() {
		return result;
	}

	public void setResult(List<TeacherContactsInfo> result) {
		this.result = result;
	}
	
	
}
