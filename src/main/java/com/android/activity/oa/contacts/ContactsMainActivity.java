/*
 * Entry screen that lets the user open either the teacher contact groups or the class contact
 * groups. onCreate inflates the layout, finds the two rows, wires their clicks and then decides
 * whether the class row stays visible; this order matters because the listeners and the visibility
 * check use the row fields set in initView. A user who is not a headmaster sees the class row only
 * if a led class name can be read from shared preferences. Each row click starts
 * ContactsGroupActivity with the contact type, and class clicks also pass either the headmaster
 * flag or the led class name.
 */
package com.android.activity.oa.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.model.login.ClassListInfo;
import com.android.util.SharedPreUtil;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;
import com.google.gson.Gson;

/**
 * OA-通讯录 入口
 */
public class ContactsMainActivity extends ContactsBaseActivity {

	private LinearLayout mLlContactsTeacher;
	private LinearLayout mLlContactsClass;

	/**
	 * Stays null unless a stored class record is read and parsed; goContactsGroup passes it on for
	 * class clicks.
	 */
	private String mLeaderClassName = null;
	private boolean isHeadmaster = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_contacts_main_activity);
		initView();
		setLinstener();
		
		checkHasClassContacts();
	}
	

	private void checkHasClassContacts() {
		// Headmasters skip the stored-class lookup, so the class row always stays visible for
		// them.
		isHeadmaster = app.isHeadmaster();
		
		if (isHeadmaster == false) {
			// Gson returns null for a null string, so a missing, unparsable or nameless record
			// ends in an exception or a null name, and either way mLeaderClassName stays null.
			try {
				// 获取当前老师管理某班级名称
				String json = SharedPreUtil.getStringShared("leader_class_info_db", this);
				ClassListInfo mLeaderClass = new Gson().fromJson(json, ClassListInfo.class);
				mLeaderClassName = mLeaderClass.getName();
			} catch (Exception e) {
			}
			
			// Hiding the row means class clicks from a non-headmaster always carry a non-null
			// class name.
			if (mLeaderClassName == null) {
				mLlContactsClass.setVisibility(View.GONE);
			}
		}		
		
	}
	
	private void initView() {
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		eb.setTitle(getString(R.string.home_contacts));
		eb.hideGrayLine();

		mLlContactsTeacher = (LinearLayout) findViewById(R.id.ll_oa_contacts_main_teacher);
		mLlContactsClass =  (LinearLayout) findViewById(R.id.ll_oa_contacts_main_class);
	}

	private void setLinstener() {
		findViewById(R.id.header_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		
		mLlContactsTeacher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				goContactsGroup(TYPE_CONTACTS_TEACHER);
			}
		});
		
		mLlContactsClass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				goContactsGroup(TYPE_CONTACTS_CLASS);
			}
		});
	}
	
	// contactsType: 0 = teachers, 1 = class
	private void goContactsGroup(int contactsType) {
		Intent intent = new Intent(this, ContactsGroupActivity.class);
		intent.putExtra(CONTACTS_TYPE, contactsType);
		// Teacher clicks carry only the type; class clicks add exactly one of the two extras,
		// depending on the role.
		if (contactsType == TYPE_CONTACTS_CLASS) {
			if (isHeadmaster) {
				intent.putExtra("is_headmaster", isHeadmaster);
			} else {
				intent.putExtra("classname", mLeaderClassName);
			}
		}
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Finishes explicitly before the default back handling.
		finish();
		super.onBackPressed();
	}

}
