/*
 * Shows the contacts screen as two group lists, departments under the teacher label and classes
 * under the class label, both filled from ImHelper's cached ContactGroupData. onCreate registers a
 * sync listener with SyncContactsService before building the views. initData then draws from the
 * cache and starts a sync, and each sync completion redraws on the UI thread and hides the loading
 * view. Pull-to-refresh starts another sync, and tapping a group opens ContactsListActivity with
 * the group id, title and a type code. The listener is removed again in onDestroy.
 */
package com.android.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.im.activity.ContactsListActivity;
import com.android.activity.im.activity.ContactsSearchActivity;
import com.android.activity.im.adapter.ContactsGroupAdapter;
import com.android.activity.im.bean.ContactGroupData;
import com.android.activity.im.service.SyncContactsService;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.pullview.AbPullToRefreshView;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MessageDialog;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.widget.UnScrollListView;
import com.hyphenate.easeui.domain.ImGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表
 */
@ContentViewInject(ContentViewId = R.layout.im_contacts_list_activity)
public class ImConstantListActivity extends BaseActivity {

	public static final String CONTACTS_LIST = "contacts_list";

	/**
	 * Extra key under which ContactsListActivity receives TYPE_CONTACTS_TEACHER or
	 * TYPE_CONTACTS_CLASS from the two item click handlers.
	 */
	public static final String CONTACTS_TYPE = "contacts_type";
	/**
	 * 教师
	 */
	public static final int TYPE_CONTACTS_TEACHER = 0;
	/**
	 * 班级
	 */
	public static final int TYPE_CONTACTS_CLASS = 1;
	// 部门List
	private final List<ImGroup> mDepartsList = new ArrayList<ImGroup>();
	// 班级List
	private final List<ImGroup> mClassesList = new ArrayList<ImGroup>();
	// 教师adapter
	private ContactsGroupAdapter mTeacherAdapter;
	// 班级adapter
	private ContactsGroupAdapter mClassesAdapter;

	private LinearLayout mLlSearch;

	private TextView mTvTeacherLabel;
	private TextView mTvClassesLabel;
	private UnScrollListView mLvTeacher;
	private UnScrollListView mLvClasses;
	private TextView mEmptyView;
	private ScrollView mScrollView;
	private LinearLayout mLlLoading;
	private AbPullToRefreshView pullRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first so that the completion of the sync that initData starts reaches this
		// screen; onDestroy removes it again.
		SyncContactsService.addSyncContactsListener(mSyncContactsListener);
		// initView must run before setListener and initData, because both use the views and
		// adapters that it creates.
		initView();
		setListener();
		initData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.home_contacts));
		mLlLoading = (LinearLayout) getView(R.id.llyt_loading);
		pullRefresh = (AbPullToRefreshView) getView(R.id.pull_refresh);
		
		mTvTeacherLabel = (TextView) getView(R.id.tv_teacher_label);
		mTvClassesLabel = (TextView) getView(R.id.tv_classes_label);

		mLvTeacher = (UnScrollListView) getView(R.id.lv_contacts_teacher);
		mLvClasses = (UnScrollListView) getView(R.id.lv_contacts_classes);

		mEmptyView = (TextView) getView(R.id.empty_view);
		mLlSearch = (LinearLayout) getView(R.id.ll_list_search);

		// The adapters wrap the two final lists, so updateView refills those same list objects and
		// notifies the adapters instead of creating new ones.
		mTeacherAdapter = new ContactsGroupAdapter(this, mDepartsList);
		mClassesAdapter = new ContactsGroupAdapter(this, mClassesList);
		mLvTeacher.setAdapter(mTeacherAdapter);
		mLvClasses.setAdapter(mClassesAdapter);
		
		// Only pull-down refresh is used; its handler starts a contact sync, and the sync callback
		// ends the refresh animation with onHeaderRefreshFinish.
		pullRefresh.setLoadMoreEnable(false);
		pullRefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				ImHelper.getInstance().syncContacts();
			}
		});

		mScrollView = (ScrollView) getView(R.id.scrollview);
		// 页面一进入时，将焦点设置为ScrollView的焦点
		disableAutoScrollToBottom();
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {

		/**
		 * 搜索点击事件
		 */
		mLlSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ImConstantListActivity.this,
						ContactsSearchActivity.class);
				// The two booleans tell ContactsSearchActivity to search contacts and not groups.
				i.putExtra("search_contact", true);
				i.putExtra("search_group", false);
				startActivity(i);
			}
		});

		/**
		 * 教师组点击事件
		 */
		mLvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_CustomGroup_Teacher");
				Intent intent = new Intent(ImConstantListActivity.this,
						ContactsListActivity.class);
				intent.putExtra(CONTACTS_TYPE, TYPE_CONTACTS_TEACHER);
				// A null item gets a data-error toast instead of opening the contact list.
				ImGroup ebmGroup = mTeacherAdapter.getItem(position);
				if (null != ebmGroup) {
					intent.putExtra("id", ebmGroup.getGroupId());
					intent.putExtra("title", ebmGroup.getGroupName());
					startActivity(intent);
				} else {
					Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
				}
			}

		});

		/**
		 * 班级点击事件
		 */
		mLvClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgentUtils.onEvent("kUMEvent_IM_Addressbook_Chose_CustomGroup_Class");
				Intent intent = new Intent(ImConstantListActivity.this,
						ContactsListActivity.class);
				intent.putExtra(CONTACTS_TYPE, TYPE_CONTACTS_CLASS);
				// Both the adapter and the item are null-checked here, and either failure shows
				// the same data-error toast.
				if (null != mClassesAdapter) {
					ImGroup classes = mClassesAdapter.getItem(position);
					if (null != classes) {
						intent.putExtra("id", classes.getGroupId());
						intent.putExtra("title", classes.getGroupName());
						startActivity(intent);
					} else {
						Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
					}
				} else {
					Tools.showToast(R.string.oa_contacts_data_error, getApplicationContext());
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Draws whatever contact data is already cached, so the screen has content before the sync
		// started below finishes.
		updateView();
		ContactGroupData data = ImHelper.getInstance().getContactGroupData();
		// The loading view is hidden early only when the cache has all three parts: the group
		// list, the departments and the classes. Otherwise it stays until the sync callback hides
		// it.
		if (data != null && data.getGroupList() != null
				&& data.getDeparts() != null && data.getClasses() != null) {
			mLlLoading.setVisibility(View.GONE);
		}
		ImHelper.getInstance().syncContacts();
		// Resets the isInfoEdit shared preference to false each time this screen is created.
		SharedPreUtil.setBooleanShared("isInfoEdit", false, getApplicationContext());
	}
	
	/**
	 * Called by SyncContactsService when a sync ends; the work is posted with runOnUiThread
	 * because it changes views.
	 */
	private SyncContactsService.OnSyncContactsListener mSyncContactsListener = new SyncContactsService.OnSyncContactsListener() {
		
		@Override
		public void onSyncContactsComplete(final boolean isSuccess) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					updateView();
					pullRefresh.onHeaderRefreshFinish();
					// A failed sync shows a dialog only when there is no complete cached data to
					// fall back on. For example, cached departs and classes with a null group list
					// still trigger the dialog, while a full cache keeps the failure silent.
					if (!isSuccess) {
						ContactGroupData data = ImHelper.getInstance().getContactGroupData();
						if (data == null || data.getGroupList() == null
								|| data.getDeparts() == null
								|| data.getClasses() == null) {
							
							MessageDialog messageDialog = new MessageDialog(null,
									"获取通讯录失败，请稍后重试", null, "确定");
							// commitAllowingStateLoss lets the dialog be added even after the
							// activity's state has been saved, where a plain commit would throw.
							getFragmentManager().beginTransaction()
									.add(messageDialog, "sync_fail").commitAllowingStateLoss();
						}
					}
					// Hidden on every completion, whether the sync succeeded or failed.
					mLlLoading.setVisibility(View.GONE);
				}
			});
		}
	};
	
	
	

	/**
	 * 更新通讯录界面
	 */
	private void updateView() {
		// Asks ImHelper to refresh its contact data before reading it. The lists are cleared and
		// refilled only when the data is non-null, so a null result leaves the earlier rows and
		// visibility as they were.
		ImHelper.getInstance().updateContact();
		ContactGroupData data = ImHelper.getInstance().getContactGroupData();
		if (data != null) {
			mClassesList.clear();
			mDepartsList.clear();

			// 教师列表
			if (data.getDeparts() != null && data.getDeparts().size() > 0) {
				mTvTeacherLabel.setVisibility(View.VISIBLE);
				mLvTeacher.setVisibility(View.VISIBLE);
				mDepartsList.addAll(data.getDeparts());
			} else {
				mTvTeacherLabel.setVisibility(View.GONE);
				mLvTeacher.setVisibility(View.GONE);
			}

			// 班级列表
			if (data.getClasses() != null && data.getClasses().size() > 0) {
				mTvClassesLabel.setVisibility(View.VISIBLE);
				mLvClasses.setVisibility(View.VISIBLE);
				mClassesList.addAll(data.getClasses());
			} else {
				mTvClassesLabel.setVisibility(View.GONE);
				mLvClasses.setVisibility(View.GONE);
			}
		}

		// The empty view is driven by the two lists' visibility, so it appears only when both
		// sections are hidden; with null data it keeps whatever the previous call set.
		if (mLvTeacher.getVisibility() == View.GONE
				&& mLvClasses.getVisibility() == View.GONE) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}

		// Both adapters are notified on every call, because their backing lists may have been
		// cleared and refilled above.
		mTeacherAdapter.notifyDataSetChanged();
		mClassesAdapter.notifyDataSetChanged();
	}

	/**
	 * 让ScrollView获取焦点，避免页面自动滚动到底部
	 */
	private void disableAutoScrollToBottom() {
		// FOCUS_BEFORE_DESCENDANTS together with focusability lets the ScrollView take focus
		// itself, so a focusable child does not pull the view down on first layout.
		mScrollView
				.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mScrollView.setFocusable(true);
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch moves focus back to the ScrollView, and returning false leaves the
				// event to normal scrolling and clicks.
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the listener added in onCreate, so later sync completions no longer call
		// into this destroyed activity.
		SyncContactsService.removeSyncContactsListener(mSyncContactsListener);
	}

}
