/*
 * Wraps a list of ContactsClassInfo in a result field of an EmptyBean subclass; getResult returns
 * null until setResult is called.
 */
package com.android.activity.oa.contacts.bean;

import com.android.activity.oa.contacts.model.ContactsClassInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ClassContactsResult extends EmptyBean {
	private ArrayList<ContactsClassInfo> result;

	public ArrayList<ContactsClassInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<ContactsClassInfo> result) {
		this.result = result;
	}
	
	
}
