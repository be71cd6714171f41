/*
 * ContactsListActivity shows the member list of one class or one teacher department and opens a
 * member's detail page. onCreate reads contacts_type, where 1 means class and any other value
 * means teacher. It then builds the views, attaches listeners and requests members using the "id"
 * extra. The response becomes a list: each entry gets its name initials, the list is sorted by
 * pinyin, and it goes into a new adapter. The side bar, search box and item clicks all work
 * through that adapter. A click passes the entry flag, user id and type to ContactsInfoActivity in
 * the form that activity expects.
 */
package com.android.activity.im.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.im.adapter.ContactsListAdapter;
import com.android.activity.im.bean.ContactsInfo;
import com.android.activity.im.bean.ContactsInfoBean;
import com.android.activity.im.bean.ContactsInfoResult;
import com.android.http.request.GetImContactsClassesMemberReq;
import com.android.http.request.GetImContactsGroupMemberReq;
import com.android.org.pingyin.ContactsInfoPinyinComparator;
import com.android.pinyin.PinYinTools;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录列表
 */
public class ContactsListActivity extends BaseActivity {
	/** 通讯录类型 */
	private int mContactsType;

	/**
	 * mRlSearchTopView is the placeholder bar, which setSearcherBar hides once the search box is
	 * shown.
	 */
	private RelativeLayout mRlSearchTopView;
	private ListView mLvContacts;
	private TextView mTvTitle;
	private SideBar mSideBar;
	private EditText mEtSearch;
	private RelativeLayout mRlSearch;
	/**
	 * mAdapter is null until a successful response reaches setData. The side bar and search
	 * listeners check it first.
	 */
	private ContactsListAdapter mAdapter;
	/**是否已上报搜索统计事件*/
	private boolean isRecordEvent = false;
	/**
	 * The order matters: setListener uses views found in initView and would hit null fields if run
	 * first. initData writes into mTvTitle, which initView finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_contacts_list_activity);

		// A missing extra gives 0, which is treated as teacher contacts.
		mContactsType = getIntent().getIntExtra("contacts_type", 0);

		initView();

		setListener();
		
		initData();

	}

	private void initView() {
		EduBar bar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
		bar.setTitle(getString(R.string.home_contacts));
		bar.hideGrayLine();
		
		// initData later writes the "title" extra into this view.
		mTvTitle = (TextView) findViewById(R.id.header_title);
		mEtSearch = (EditText) findViewById(R.id.et_oa_contacts_list_search);
		mLvContacts = (ListView) findViewById(R.id.lv_oa_contacts_list);
		TextView tvEmpty = (TextView) findViewById(R.id.lv_oa_contacts_list_empty);
		// ListView shows tvEmpty while the adapter is null or empty, which covers the time before
		// data arrives and an empty member list.
		mLvContacts.setEmptyView(tvEmpty);

		TextView tvDialog = (TextView) findViewById(R.id.tv_oa_contacts_siderbar_dialog);
		mSideBar = (SideBar) findViewById(R.id.sidrbar_oa_contacts);
		mSideBar.setTextView(tvDialog);
		mRlSearch = (RelativeLayout) findViewById(R.id.rl_oa_contacts_list_search);
		mRlSearchTopView = (RelativeLayout) findViewById(R.id.rl_oa_contacts_list_search_top);

	}

	private void setListener() {
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String letter) {
				if (mAdapter != null) {
					// The section is looked up by the letter's first character; -1 means no
					// contact falls under it, so the list stays put.
					int position = mAdapter.getPositionForSection(letter.charAt(0));
					if (position != -1) {
						mLvContacts.setSelection(position);
					}
				} 
			}
		});

		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mAdapter != null) {
					// Each text change refilters the adapter and passes the same text on for
					// keyword highlighting.
					mAdapter.getFilter().filter(s);
					mAdapter.showKeyWordsColor(s);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
		mLvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ContactsInfo info = mAdapter.getItem(position);
				if (info != null) {
					Intent intent = new Intent(ContactsListActivity.this, ContactsInfoActivity.class);
					// A class list sends type "3" with the student id. A teacher list sends type
					// "1" with no student id, which matches ContactsInfoActivity's rule that stuId
					// is sent only for type "3".
					if (isClassContacts()) {
						intent.putExtra(ContactsInfoActivity.IS_FROM_CLASSES_CONTACTS, true);
					} else {
						intent.putExtra(ContactsInfoActivity.IS_FROM_TEACHER_CONTACTS, true);
					}
					intent.putExtra(ContactsInfoActivity.USER_ID, info.getUserId());
					if (isClassContacts()) {
						intent.putExtra(ContactsInfoActivity.TYPE, "3");
						intent.putExtra(ContactsInfoActivity.STUDENT_ID, info.getStudentId());
					} else {
						intent.putExtra(ContactsInfoActivity.TYPE, "1");
					}
					startActivity(intent);
				} else {
					Tools.showToast("未找到该用户信息", getApplicationContext());
				}
			}
		});

		//点击搜索框
		mRlSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSearcherBar();
			}
		});
	}

	/**
	 * 显示搜索栏
	 */
	private void setSearcherBar() {

		// The search event is logged at most once per activity instance. Type 0 logs the teacher
		// event name, and any other type logs the class name.
		if (!isRecordEvent) {
			MobclickAgentUtils.onEvent(mContactsType == 0 ? "kUMEvent_IM_SearchCount_CustomGroupMember_Teacher" :
					"kUMEvent_IM_SearchCount_CustomGroupMember_Class");
			isRecordEvent = true;
		}

		// The placeholder bar is swapped for the edit text, which takes focus before the soft
		// keyboard is toggled.
		mEtSearch.setVisibility(View.VISIBLE);
		mRlSearchTopView.setVisibility(View.GONE);
		mEtSearch.setFocusable(true);
		mEtSearch.setFocusableInTouchMode(true);
		mEtSearch.requestFocus();
		mEtSearch.findFocus();
		InputMethodManager inputManager =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// "id" holds a class id or a department id, depending on the contacts type.
		String id = getIntent().getStringExtra("id");
		String title  = getIntent().getStringExtra("title");
		mTvTitle.setText(title);
		if (isClassContacts()) {
			requestClassesContacts(id);
		} else {
			requestTeacherContacts(id);
		}
	}

	/**
	 * 请求班级通讯录接口
	 */
	private void requestClassesContacts(String classId) {
		GetImContactsClassesMemberReq req = new GetImContactsClassesMemberReq();
		req.classId = classId;

		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, ContactsInfoResult.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object data) {
				// A failed request or null data leaves the list untouched. A response with no
				// members becomes an empty list, so an adapter is still set and the empty view
				// shows.
				if (success && data != null) {
					try {
						ContactsInfoResult infoResult = (ContactsInfoResult) data;

						ContactsInfoBean result = null;
						if (infoResult != null)
							result = infoResult.getResult();

						List<ContactsInfo> info = null;
						if (result != null)
							info = result.getMembers();

						if (info == null) {
							info = new ArrayList<>();
						}
						setData(info);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		doNetWork.request(true);
	}

	/**
	 * 请求老师通讯录接口
	 */
	private void requestTeacherContacts(String departId) {
		GetImContactsGroupMemberReq req = new GetImContactsGroupMemberReq();
		req.departId = departId;

		// This handles responses the same way as requestClassesContacts, but the request is keyed
		// by department id.
		DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, ContactsInfoResult.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean success, Object data) {
				if (success && data != null) {
					try {
						ContactsInfoResult infoResult = (ContactsInfoResult) data;

						ContactsInfoBean result = null;
						if (infoResult != null)
							result = infoResult.getResult();

						List<ContactsInfo> info = null;
						if (result != null)
							info = result.getMembers();

						if (info == null) {
							info = new ArrayList<>();
						}
						setData(info);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		doNetWork.request(true);
	}

	/**
	 * 设置数据
	 */
	private void setData(List<ContactsInfo> contactsList) {
		// Each name's initials are stored on its entry first. The list is then sorted in place and
		// given to a new adapter, which replaces any earlier one.
		for (int i = 0; i < contactsList.size(); i++) {
			ContactsInfo info = contactsList.get(i);
			String simplePYs = PinYinTools.getSimpleChar(info.getUserName());
			info.setSimpleSpelling(simplePYs);
		}
		Collections.sort(contactsList, new ContactsInfoPinyinComparator());
		mAdapter = new ContactsListAdapter(getApplicationContext(), contactsList);

		mLvContacts.setAdapter(mAdapter);
	}

	/**
	 * Only 1 counts as a class list; 0 and any other value take the teacher path in initData and
	 * the item click.
	 */
	protected boolean isClassContacts() {
		return mContactsType == 1;
	}
}
