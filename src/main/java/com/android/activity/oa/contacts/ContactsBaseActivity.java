/*
 * Shared base for the contacts screens: on creation it reads the requested contacts mode from the
 * launching intent, defaulting to the teacher directory, and subclasses branch on
 * isClassContacts() to pick the class or teacher flow.
 */
package com.android.activity.oa.contacts;

import android.os.Bundle;

import com.android.activity.relation.ProvinceCityActivity;

/**
 * @ClassName: ContactsBaseActivity.java
 * @Description: 基类
 * 
 */
public class ContactsBaseActivity extends ProvinceCityActivity {
	// The Constant CONTACTS_TYPE(String).
	protected static final String CONTACTS_TYPE = "contacts_type";

	// The {@value} : 查看老师通讯录
	protected static final int TYPE_CONTACTS_TEACHER = 0;

	// The {@value} : 查看班级通讯录
	protected static final int TYPE_CONTACTS_CLASS = 1;

	/**
	 * Set in onCreate from the CONTACTS_TYPE extra, so subclasses can rely on it only after
	 * calling super.onCreate.
	 */
	protected int mContactsType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContactsType = getIntent().getIntExtra(CONTACTS_TYPE,
				TYPE_CONTACTS_TEACHER);
	}

	protected boolean isClassContacts() {
		return mContactsType == TYPE_CONTACTS_CLASS;
	}
}
