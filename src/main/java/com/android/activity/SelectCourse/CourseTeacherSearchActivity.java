/*
 * Lets the user search locally stored contacts for a teacher by name or by simpleSpelling, pick
 * one result, and send the chosen name back by broadcast. Each text change queries the local
 * database for people with userType "1" and merges rows that share a userId by joining their group
 * names. It then refreshes the person list, and updateView shows or hides sections depending on
 * whether the box is empty and whether any person matched. Tapping a person stores its name in
 * teacherName. The confirm button broadcasts that name, finishes CourseTeacherActivity and closes
 * this screen.
 */
package com.android.activity.SelectCourse;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.SelectCourse.adapter.TeacherSearchAdapter;
import com.android.activity.im.activity.ChatActivity;
import com.android.activity.im.activity.ContactsListActivity;
import com.android.activity.im.adapter.NewGroupAdapter;
import com.android.util.TeacherActivityManagerUtils;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.hyphenate.easeui.domain.ImGroup;
import com.hyphenate.easeui.domain.ImPerson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

@ContentViewInject(ContentViewId = R.layout.im_contacts_search_activity)
public class CourseTeacherSearchActivity extends BaseActivity {
	private TextView mTvSearchCancel;
	private EditText mEtSearch;

	private ScrollView mScrollView;

	private TextView mTvGroupLabel;
	private TextView mTvPersonLabel;
	private UnScrollListView mLvGroup;
	private UnScrollListView mLvPerson;

	private TeacherSearchAdapter mPersonAdapter;
	private NewGroupAdapter mGroupAdapter;

	/**
	 * Backs mPersonAdapter and is emptied and refilled on every text change, so it must stay this
	 * same list instance.
	 */
	private final List<ImPerson> mContacts = new ArrayList<>();
	private final List<ImGroup> mGroups = new ArrayList<>();

	private TextView mTvDepartLabel;
	private TextView mTvClassesLabel;
	private UnScrollListView mLvDepart;
	private UnScrollListView mLvClasses;

	private NewGroupAdapter mDepartAdapter;
	private NewGroupAdapter mClassesAdapter;

	private final List<ImGroup> mDeparts = new ArrayList<>();
	private final List<ImGroup> mClasses = new ArrayList<>();
	/**
	 * Name of the last tapped person; it stays null until a person is tapped, and the broadcast
	 * then carries null.
	 */
	private String teacherName;

	@Override
	public void initBaseView() {
		super.initBaseView();
		mTvGroupLabel = (TextView) getView(R.id.tv_group_label);
		mTvPersonLabel = (TextView) getView(R.id.tv_person_label);

		mLvGroup = (UnScrollListView) getView(R.id.lv_contacts_group);
		mLvPerson = (UnScrollListView) getView(R.id.lv_person_classes);

		mEtSearch = (EditText) getView(R.id.et_search);
		mTvSearchCancel = (TextView) getView(R.id.tv_search_cancel);

		mScrollView = (ScrollView) getView(R.id.scrollview);

		//区组，部门，班级
		mTvDepartLabel = (TextView) getView(R.id.tv_group_depart);
		mTvClassesLabel = (TextView) getView(R.id.tv_group_classes);
		mLvDepart = (UnScrollListView) getView(R.id.lv_contacts_depart);
		mLvClasses = (UnScrollListView) getView(R.id.lv_contacts_classes);

		// Must run after mScrollView is looked up, since the method dereferences it.
		disableAutoScrollToBottom();
	}

	/**
	 * FOCUS_BEFORE_DESCENDANTS plus a focusable ScrollView lets the scroll view take focus ahead
	 * of its children, and each touch requests focus back to it.
	 */
	private void disableAutoScrollToBottom() {
		mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mScrollView.setFocusable(true);
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				// Returning false leaves the touch unconsumed, so normal scrolling and child
				// clicks still happen.
				return false;
			}
		});
	}

	@Override
	public void initBaseData() {
		super.initBaseData();
		// The adapters receive the same list objects that the search clears and refills, so those
		// lists are never reassigned.
		mGroupAdapter = new NewGroupAdapter(this, mGroups);
		mDepartAdapter = new NewGroupAdapter(this, mDeparts);
		mClassesAdapter = new NewGroupAdapter(this, mClasses);
		mPersonAdapter = new TeacherSearchAdapter(this, mContacts);

		mGroupAdapter.setIsSearch(true);
		mDepartAdapter.setIsSearch(true);
		mClassesAdapter.setIsSearch(true);

		mLvGroup.setAdapter(mGroupAdapter);
		mLvPerson.setAdapter(mPersonAdapter);
		mLvClasses.setAdapter(mClassesAdapter);
		mLvDepart.setAdapter(mDepartAdapter);
		// With the search box still empty this hides every label and list.
		updateView();
		setListener();
	}

	public void setListener() {
		// The cancel view is reused as the confirm button.
		mTvSearchCancel.setText("确定");
		mTvSearchCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Receivers must listen for the action "TEACHER" and read the name from the
				// "teacher" extra.
				Intent intent = new Intent("TEACHER");
				intent.putExtra("teacher", teacherName);
				sendBroadcast(intent);
				// Closes CourseTeacherActivity as well, so the user does not land back on it.
				TeacherActivityManagerUtils.getInstance().finishActivity(CourseTeacherActivity.class);
				finish();
			}
		});

		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String key = mEtSearch.getText().toString();

				DbManager dbManager = app.getDbManager();
				//搜索数据
				mContacts.clear();
				mGroups.clear();
				mDeparts.clear();
				mClasses.clear();
				try {
					// Matches userType = 1 AND (simpleSpelling LIKE %key% OR userName LIKE %key%);
					// key "li" matches any name containing "li". The key is concatenated as is, so
					// % or _ in it act as wildcards.
					List<ImPerson> listAll = dbManager.selector(ImPerson.class).where("userType", "=", "1").and(WhereBuilder.b("simpleSpelling", "LIKE", "%" + key + "%").or("userName", "LIKE", "%" + key + "%")).findAll();
					if (listAll != null) {

						mContacts.addAll(listAll);
					}
					//去重数据
					List<ImPerson> distinctPersonList = new ArrayList<ImPerson>();
					ImPerson isObjectRepeat = null;
					for (ImPerson objectOne : mContacts) {
						if (objectOne != null && objectOne.getUserId() != null) {
							isObjectRepeat = null;
							for (ImPerson objectTwo : distinctPersonList) {
								if (objectTwo != null) {
									if (objectOne.getUserId().equals(objectTwo.getUserId())) {
										isObjectRepeat = objectTwo;
										break;
									}
								}
							}
							if (isObjectRepeat != null) {
								//对去重的数据进行部门的叠加
								if (objectOne.getGroupName() != null && isObjectRepeat.getGroupName() != null) {
									StringBuffer groupName = new StringBuffer();
									groupName.append(objectOne.getGroupName())
											.append("、")
											.append(isObjectRepeat.getGroupName());
									isObjectRepeat.setGroupName(groupName.toString());
								}
							} else {
								distinctPersonList.add(objectOne);
							}
						}
					}

					// If no row survives deduplication, mContacts keeps the raw query rows.
					if (distinctPersonList.size() > 0) {
						mContacts.clear();
						mContacts.addAll(distinctPersonList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				//高亮关键字
				mPersonAdapter.showKeyWordsColor(key);
				updateView();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mLvDepart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Opens the contact list for a department with contacts_type 0 and the group's id
				// and title; a null item shows an error toast instead.
				MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_CustomGroup_Teacher");
				Intent intent = new Intent(CourseTeacherSearchActivity.this, ContactsListActivity.class);
				intent.putExtra("contacts_type", 0);
				ImGroup item = mDepartAdapter.getItem(position);
				if (item != null) {
					intent.putExtra("id", item.getGroupId());
					intent.putExtra("title", item.getGroupName());
					startActivity(intent);
				} else {
					Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
				}
			}
		});

		mLvClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_CustomGroup_Class");

				Intent intent = new Intent(CourseTeacherSearchActivity.this, ContactsListActivity.class);

				// contacts_type 1 marks a class list; both a null adapter and a null item show the
				// same error toast.
				intent.putExtra("contacts_type", 1);
				if (mClassesAdapter != null) {
					ImGroup item = mClassesAdapter.getItem(position);
					if (item != null) {
						intent.putExtra("id", item.getGroupId());
						intent.putExtra("title", item.getGroupName());
						startActivity(intent);
					} else {
						Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
					}
				} else {
					Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
				}
			}
		});

		mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImGroup item = mGroupAdapter.getItem(position);
				if (item != null) {
					Intent intent = new Intent(CourseTeacherSearchActivity.this, ChatActivity.class);
					// The group id is passed as userId with chatType 2; the analytics event below
					// fires even when the item is null.
					intent.putExtra("userId", item.getGroupId());
					intent.putExtra("chatType", 2);
					startActivity(intent);
				}

				MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_SystemGroup");
			}
		});

		mLvPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The instanceof check skips any row that is not an ImPerson, so teacherName and
				// the highlighted row change only for real people.
				Object obj = mLvPerson.getItemAtPosition(position);
				if (obj instanceof ImPerson) {
					ImPerson person = (ImPerson) obj;
					mPersonAdapter.setSelect(position);
					teacherName = person.getUserName();
				}

				MobclickAgentUtils.onEvent("kUMEvent_IM_Entrance_PersonInformation");
			}
		});
	}

	private void updateView() {
		// An empty box hides all eight views. Otherwise only the person section is toggled, and
		// the group, department and class views keep their earlier visibility.
		if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
			mTvGroupLabel.setVisibility(View.GONE);
			mLvGroup.setVisibility(View.GONE);
			mTvPersonLabel.setVisibility(View.GONE);
			mLvPerson.setVisibility(View.GONE);
			mTvDepartLabel.setVisibility(View.GONE);
			mLvDepart.setVisibility(View.GONE);
			mTvClassesLabel.setVisibility(View.GONE);
			mLvClasses.setVisibility(View.GONE);
		} else {
			boolean isNoResult = mPersonAdapter.getCount() == 0;
			if (isNoResult) {
				mTvPersonLabel.setVisibility(View.GONE);
				mLvPerson.setVisibility(View.GONE);
			} else {
				mTvPersonLabel.setVisibility(View.VISIBLE);
				mLvPerson.setVisibility(View.VISIBLE);
			}
		}
	}
}
