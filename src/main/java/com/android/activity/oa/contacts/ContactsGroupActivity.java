/*
 * Shows the first level of the contacts directory, either the classes the user may see or the
 * school's departments, and opens the member list for a tapped row. onCreate gets the mode from
 * the base class, installs the matching adapter, then fires one network request whose callback
 * fills that adapter. Tapping a row passes the mode plus the chosen group on to
 * ContactsListActivity, either as a JSON class record or as a department id and name. Headmasters
 * see every class returned; other users see only the class whose name came in the intent.
 */
package com.android.activity.oa.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.activity.attendance.model.SchoolDepartBean;
import com.android.activity.oa.contacts.adapter.ContactsGroupClassAdapter;
import com.android.activity.oa.contacts.adapter.ContactsGroupTeacherAdapter;
import com.android.activity.oa.contacts.bean.ClassContactsResult;
import com.android.activity.oa.contacts.model.ContactsClassInfo;
import com.android.http.reply.ContactsClassInfoReq;
import com.android.http.reply.GetSchoolDepartmentsReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ContactsGroupActivity.java
 * @Description: 通讯录分组列表
 * 
 */
public class ContactsGroupActivity extends ContactsBaseActivity {
	// The m lv contacts group(ListView).
	private ListView mLvContactsGroup;

	// The 班级名称,默认为空.
	private String mClassName = null;

	/**
	 * True only when the launching intent marks the user as headmaster in class mode; it makes
	 * requestClassContacts keep every class instead of filtering down to mClassName.
	 */
	private boolean isHeadmaster = false;

	// The m teacher adapter(ContactsGroupTeacherAdapter).
	private ContactsGroupTeacherAdapter mTeacherAdapter;

	// The m class adapter(ContactsGroupClassAdapter).
	private ContactsGroupClassAdapter mClassAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_contacts_group_activity);

		// initView runs first because it looks up mLvContactsGroup, which the adapter setup below
		// needs.
		initView();
		setLinstener();
		if (isClassContacts()) {
			isHeadmaster = getIntent().getBooleanExtra("is_headmaster", false);
			if(!isHeadmaster){
				// Only non-headmasters need a class name, since only they get the single-class
				// filter.
				mClassName = getIntent().getStringExtra("classname");
			}
			
			// The adapter is attached before the request starts so the callback can call setList
			// on it directly.
			mClassAdapter = new ContactsGroupClassAdapter(
					ContactsGroupActivity.this);
			mLvContactsGroup.setAdapter(mClassAdapter);
			requestClassContacts();
		} else {
			mTeacherAdapter = new ContactsGroupTeacherAdapter(
					ContactsGroupActivity.this);
			mLvContactsGroup.setAdapter(mTeacherAdapter);
			requestDepart();
		}
	}

	/**
	 * @Description: 初始化控件
	 */
	private void initView() {
		EduBar eb = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		if (isClassContacts()) {
			eb.setTitle(getString(R.string.oa_contacts_main_class_title));
		} else {
			eb.setTitle(getString(R.string.oa_contacts_main_teacher_title));
		}
		eb.hideGrayLine();

		mLvContactsGroup = (ListView) findViewById(R.id.lv_oa_contacts_group);
		TextView emptyView = (TextView) findViewById(R.id.tv_oa_contacts_empty);
		mLvContactsGroup.setEmptyView(emptyView);
	}

	/**
	 * @Description: 设置监听器
	 */
	private void setLinstener() {
		mLvContactsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Gson gson = new Gson();
				Intent intent = new Intent(ContactsGroupActivity.this,
						ContactsListActivity.class);
				// The current mode is passed on so ContactsListActivity takes the same class or
				// teacher branch.
				intent.putExtra(CONTACTS_TYPE, mContactsType);

				if (isClassContacts()) {
					if (mClassAdapter != null
							&& mClassAdapter.getItem(position) != null) {
						// The whole class record, student list included, is serialized with Gson;
						// ContactsListActivity parses it back as ContactsClassInfo from the
						// "contacts" extra.
						intent.putExtra("contacts",
								gson.toJson(mClassAdapter.getItem(position)));
						startActivity(intent);
					} else {
						Tools.showToast(R.string.oa_contacts_data_error,
								getApplicationContext());
					}
				} else {
					if (mTeacherAdapter != null
							&& mTeacherAdapter.getItem(position) != null) {
						// Only the department id and name are sent; the list screen fetches the
						// teachers itself and keeps those in this department.
						intent.putExtra("departid",
								mTeacherAdapter.getItem(position).getId());
						intent.putExtra(
								"departname",
								mTeacherAdapter.getItem(position).getFullName());
						startActivity(intent);
					} else {
						Tools.showToast(R.string.oa_contacts_data_error,
								getApplicationContext());
					}
				}
			}
		});
	}

	/**
	 * @Description: 请求班级通讯录
	 */
	private void requestClassContacts() {
        ContactsClassInfoReq req = new ContactsClassInfoReq();
        
		// The request is signed before DoNetWork sends it.
		SignGetter.setSign(req);
		DoNetWork doNetWork = new DoNetWork(ContactsGroupActivity.this,
				mHttpConfig, ClassContactsResult.class, req, new DoNetWork.MsgCallback() {

					@Override
					public void onResult(boolean isSuc, Object obj) {
						if (isSuc) {
							ClassContactsResult bean = (ClassContactsResult) obj;
							List<ContactsClassInfo> mList = null;
							if (bean != null) {
								// For example, if classes A, B and C are returned and mClassName
								// is B, a non-headmaster gets the one-item list [B]; the loop
								// stops at the first name match.
								if (isHeadmaster) {
									mList = bean.getResult();
								} else {
									mList = new ArrayList<ContactsClassInfo>();
									List<ContactsClassInfo> buffer = bean.getResult();
									if(buffer != null){
										for(ContactsClassInfo model : buffer){
											if(mClassName.equals(model.getClassName())){
												mList.add(model);
												break;
											}
										}
									}
								}
							}
							// A null reply body hands the adapter a null list; a failed request
							// leaves the adapter untouched.
							mClassAdapter.setList(mList);
						}

					}
				});
		doNetWork.request(getString(R.string.oa_contacts_loading));
	}

	/**
	 * @Description: 请求部门列表
	 */
	private void requestDepart() {
		// The school id comes from the logged-in user's login info held by app.
		String schoolId = app.getLoginInfo().getSchool().getId();
		GetSchoolDepartmentsReq req = new GetSchoolDepartmentsReq();
		req.schoolId = schoolId;
		// The reply is parsed straight into a List<SchoolDepartBean> through a TypeToken, with no
		// result wrapper as in the class request.
		new DoNetWork(ContactsGroupActivity.this, mHttpConfig, new TypeToken<List<SchoolDepartBean>>() {
		}.getType(), req, new DoNetWork.MsgCallback() {

			@Override
			public void onResult(boolean isSuc, Object obj) {
				if (isSuc) {
					List<SchoolDepartBean> departBeans = (List<SchoolDepartBean>) obj;
					mTeacherAdapter.setList(departBeans);
				}
			}
		}).requestResult(true, "部门加载中，请稍候");
	}
}
