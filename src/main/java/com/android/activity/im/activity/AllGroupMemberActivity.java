/*
 * Shows a group's member list and, depending on the intent extras, returns a picked member to the
 * caller, opens a member's detail screen, or builds or edits a custom group from checked members.
 * initBaseData reads the extras and fills mMembers from the intent JSON or from one of two network
 * requests. Every source ends in setView, which rebuilds the adapter, the title and the search
 * listeners. Edit mode is kept in the shared "isChecked" preference: the popup's add and remove
 * buttons set it and mFlag, check events from the bus fill mCheckMap, and the title button then
 * opens a dialog that creates or edits the group.
 */
package com.android.activity.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.activity.im.adapter.GroupMembersAdapter;
import com.android.activity.im.bean.ContactsCustomBean;
import com.android.activity.im.bean.ContactsEditCustomBean;
import com.android.activity.im.bean.GroupMemberListBean;
import com.android.activity.im.bean.MembersInfoBean;
import com.android.bean.event.CustomCheckEvent;
import com.android.http.reply.GetGroupMemberReg;
import com.android.http.request.EditCustomGroupReq;
import com.android.http.request.GetCustomMemberReq;
import com.android.http.request.SaveCustomGroupReq;
import com.android.util.CustomPopupWindow;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 
* 
*功能名称：群成员列表
*/
@ContentViewInject(ContentViewId = R.layout.activity_all_group_member)
public class AllGroupMemberActivity extends com.android.activity.BaseActivity implements AdapterView.OnItemClickListener,
		CustomPopupWindow.OnItemClickListener {
	private EduBar mEdubar;
	private ListView mListView;
	private LinearLayout mLlSearchTopView;
	private EditText mEtSearch;
	private RelativeLayout mRlSearch;
    /**
     * Intent extra keys read in initBaseData; MEMBERS carries a JSON array of members that
     * getIntentUser parses.
     */
    public static final String IS_CUSTOM_EDIT = "custom_edit";
	public static final String GROUP_ID = "group_id";
	/**传进来的数据*/
	public static final String MEMBERS = "members";
    public static final String IS_PICK_USER = "pick_user";
	private Activity mActivity;
	private GroupMembersAdapter mAdapter;
	/**
	 * One backing list filled by all three loaders: getIntentUser and getCustomUser replace its
	 * contents, while getGroupUser only appends to it.
	 */
	private final List<MembersInfoBean> mMembers = new ArrayList<>();
	private boolean isCustomEdit;
	private String mGroupId;
	private CustomPopupWindow mCustomPop;
	/**
	 * Maps an IM id to its checked state and is fed by useCustomCheck. setView recreates it and
	 * setOnItemClick clears it, so checks from an earlier list are not sent with a request.
	 */
	private HashMap<String , Boolean> mCheckMap;
	/**
	 * -1 means a new group is created and the dialog asks for a name; 1 means add and 2 means
	 * remove. Both are set from the popup and sent as operType.
	 */
	private int mFlag = -1;
	/**
	 * True when the logged-in user owns the group in pick mode; the list then has the "all
	 * members" header at position 0.
	 */
	private boolean isOwner;
	private boolean isPickUser;//是否是从选择群成员过来
	@Override
	public void initBaseView() {
		mActivity = this;
		mEdubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE_MASSAGE, mActivity);
		mEdubar.setTitle("群成员");
		mListView = getView(R.id.lv_teacher);
		mEtSearch = getView(R.id.et_list_search);
		mRlSearch = getView(R.id.rl_list_search);
		mLlSearchTopView = getView(R.id.ll_list_search_top);

		mListView.setEmptyView(getView(R.id.empty_view));
	}

	/**
	 * Inflates a contact row as a list header labelled "all members". Because it is a header,
	 * member rows shift down by one and position 0 is not a member.
	 */
	private void addHeadView() {
		View view = LayoutInflater.from(this).inflate(R.layout.ease_row_contact, mListView, false);
		ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(getString(R.string.all_members));
		avatar.setImageResource(R.drawable.icon_im_all_member);
		mListView.addHeaderView(view);
	}

	@Override
	public void initBaseData() {
		// Registered here and unregistered in onDestroy, so useCustomCheck gets check events only
		// while the screen exists.
		EventBus.getDefault().register(this);
	    isPickUser = getIntent().getBooleanExtra(IS_PICK_USER,false);
		isCustomEdit = getIntent().getBooleanExtra(IS_CUSTOM_EDIT,false);
		mGroupId = getIntent().getStringExtra(GROUP_ID);
		// In custom-edit mode the title bar button either opens the add/remove popup or confirms
		// through a dialog, chosen by the stored "isChecked" flag at click time.
		if(isCustomEdit){
			mEdubar.mMassage.setVisibility(View.VISIBLE);
			// The label follows the stored flag: true shows save, false shows edit.
			setMessageTitle(SharedPreUtil.getBooleanShared("isChecked",getApplicationContext()));
			mEdubar.mMassage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//判断是分组 还是 编辑 状态下
					boolean isCheck = SharedPreUtil.getBooleanShared("isChecked",getApplicationContext());
					//如果是true的话，弹出对话框
					if(isCheck){
						showDialog();
					}else{
					    //初始编辑状态　　弹出pop
						mCustomPop = new CustomPopupWindow(AllGroupMemberActivity.this);
						mCustomPop.setBackgroundAlpha(AllGroupMemberActivity.this, 0.7f);
						mCustomPop.setOnItemClickListener(AllGroupMemberActivity.this);
						mCustomPop.showAtLocation(mRlSearch, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			});
		}else{
			mEdubar.mMassage.setVisibility(View.GONE);
		}
		//如果是选择群成员的话
		if(isPickUser){
			if(TextUtils.isEmpty(mGroupId)){
				getCustomUser();
			}else{
				getGroupUser();
			}
			
		}else { //从其他界面进入
			getIntentUser();
		}
		
	}


	private void setMessageTitle(boolean isCheck) {
		if(isCheck){
			mEdubar.mMassage.setText("保存");
		}else{
			mEdubar.mMassage.setText("编辑");
		}	
	}

	
	
	//从传入的json中获取成员
	private void getIntentUser() {
		// If the extra is missing or parses to null, mMembers keeps its current contents, but
		// setView still runs, so the screen is always rebuilt.
		String json = getIntent().getStringExtra(MEMBERS);

		Gson gson = new Gson();
		java.lang.reflect.Type type = new TypeToken<List<MembersInfoBean>>() {
		}.getType();
		List<MembersInfoBean> allMembers = gson.fromJson(json,type);
		if(allMembers != null){
			mMembers.clear();
			mMembers.addAll(allMembers);
		}
		setView();
		
	}

	/**
	 * On success the returned members are appended without clearing the list. On failure or a
	 * malformed reply the list stays as it is. setView runs in every case, so the title count and
	 * adapter are refreshed.
	 */
	private void getGroupUser() {
		GetGroupMemberReg reg = new GetGroupMemberReg();
		reg.groupId = mGroupId;
		DoNetWork work = new DoNetWork(this,mHttpConfig,GroupMemberListBean.class,reg,new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean result,Object model) {
				List<MembersInfoBean> members = null;
				if(result){
					try {
						members = ((GroupMemberListBean)model).getResult().getMembers();
						if(members != null && !members.isEmpty()){
							mMembers.addAll(members);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				setView();
			}
		});
		work.setDialogEnable(true);
		work.request(true,"正在获取群成员");
	}

	
	
	

	/**
	 * Reads the reply without checking the result flag, so a failed reply that throws is only
	 * caught and printed. Unlike getGroupUser, it replaces the list on success and shows a toast
	 * when the list comes back empty. The popup's add button also calls it.
	 */
	private void getCustomUser() {
		GetCustomMemberReq req = new GetCustomMemberReq();
		req.groupId = mGroupId;
		DoNetWork work = new DoNetWork(this,mHttpConfig,GroupMemberListBean.class,req,new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean result,Object model) {
				try {
					List<MembersInfoBean> members = ((GroupMemberListBean)model).getResult().getMembers();
					if(members != null && !members.isEmpty()){
						mMembers.clear();
						mMembers.addAll(members);
					}else{
						Tools.showToast("无法获取群成员列表", getApplicationContext());
					}
				}catch (Exception e){
					e.printStackTrace();
				}

				setView();
			}
		});
		work.request(true);
		
	}
	
	/**
	 * Rebuilds everything from mMembers: a fresh check map, the optional owner header, the title
	 * with its member count, a new adapter and the search listeners.
	 */
	private void setView() {
		mCheckMap = new HashMap<>();
		
		if(isPickUser){//当前用户是群主时在列表头部加入“全体成员”
			// Marks the user as owner when a member flagged isOwner == 1 has an IM id equal to the
			// login's hx account; each such match adds a header.
			for (MembersInfoBean bean: mMembers){
				if(bean != null && bean.getIsOwner() == 1 && !TextUtils.isEmpty(bean.getImid())
						&& app.getLoginInfo() != null && bean.getImid().equals(app.getLoginInfo().getHxAccount())){
					isOwner = true;
					addHeadView();
				}
			}
		}
		
		
		mEdubar.setTitle("群成员" + "("+ mMembers.size() + ")");
		mAdapter = new GroupMembersAdapter(mActivity,mMembers);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// 搜索框输入内容变化时，对列表进行过滤
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mAdapter != null) {
					mAdapter.getFilter().filter(s);
					mAdapter.showKeyWordsColor(s);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 点击搜索，弹出键盘展示
		mRlSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSearcherBar();
			}
		});
	}

	/**
	 * Limits the system-group search analytics event to one per screen instance.
	 */
	private boolean isRecordEvent = false;
	// 显示搜索框并弹出键盘
	private void setSearcherBar() {
		if(!isPickUser && !isRecordEvent){//系统群成员列表的搜索行为只计数一次
			MobclickAgentUtils.onEvent("kUMEvent_IM_SearchCount_SystemGroupMember");
			isRecordEvent = true;
		}
		mEtSearch.setVisibility(View.VISIBLE);
		mLlSearchTopView.setVisibility(View.GONE);
		// 让输入框获取焦点
		mEtSearch.setFocusable(true);
		mEtSearch.setFocusableInTouchMode(true);
		mEtSearch.requestFocus();
		mEtSearch.findFocus();
		// 显示键盘
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}


	/**
	 * Delivered on the main thread, like the dialog handlers that read mCheckMap. A later event
	 * for the same IM id overwrites the earlier one, so unchecking a member records false.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void useCustomCheck(CustomCheckEvent event) {
	  if(event != null){
	  	mCheckMap.put(event.imId, event.isChecked);
	  }
	}
	

	/**
	 * mFlag picks the dialog: -1 asks for a group name in an input field, 1 confirms adding and
	 * any other value confirms removal. Confirm then calls creadCustomGroup or editCustomGroup.
	 */
	private void showDialog() {
		final AlertDialog dialog = new AlertDialog(this);
		dialog.builder();
		if(mFlag == -1){
			// 输入群名称
			dialog.setTitle("请输入群名称：");
			dialog.setEdt();
		}else{
			if(mFlag ==1){
				dialog.setTitle("确定添加已勾选的群成员？");
			}else{
				dialog.setTitle("确定删除已勾选的群成员？");
			}
		}

		dialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mFlag == -1){
					// An empty name only shows a toast: no request is sent and the dialog stays
					// open.
					if (TextUtils.isEmpty(dialog.getEdtMsg())) {
						ToastUtils.showLongMes(AllGroupMemberActivity.this, "群名称不能为空！");
					} else {
						creadCustomGroup(dialog.getEdtMsg());
					}
				}else{
					editCustomGroup();
				}
			}
		});
		dialog.show();
	}
	/**
	 * Sends the school id and a JSON body holding the name, the owner id and only the IM ids whose
	 * check value is true; for example, {a=true, b=false} gives memberIds [a]. On success it
	 * clears the edit flag, returns RESULT_OK and closes.
	 */
	private void creadCustomGroup(String groupName) {
		
		SaveCustomGroupReq req = new SaveCustomGroupReq();
		req.schoolId = app.getLoginInfo().getSchool().getId();
		
		ContactsCustomBean contactsBean = new ContactsCustomBean();
		contactsBean.setGroupName(groupName);
		contactsBean.setOwnerId(SharedPreUtil.getStringShared("ImOwnerId",getApplicationContext()));
		List<String> createIds = new ArrayList<>();
		for (String key : mCheckMap.keySet()) {
			//如果值为true，就放进集合中
			if(mCheckMap.get(key)){
				createIds.add(key);		
			}
		}
		contactsBean.setMemberIds(createIds);
		Gson gson = new Gson();
		String json = gson.toJson(contactsBean);
		req.groupJson = json;
		DoNetWork work = new DoNetWork(this,mHttpConfig,EmptyBean.class,req,new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean result, Object model) {
				if(result){
					setSPChecked(false);
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		work.request(true);
		
	}
	private void editCustomGroup(){
		EditCustomGroupReq req = new EditCustomGroupReq();
		req.groupId = mGroupId;
		req.operId = SharedPreUtil.getStringShared("ImOwnerId",getApplicationContext());
		// operType is mFlag as text: "1" for add, "2" for remove.
		req.operType = String.valueOf(mFlag);
		ContactsEditCustomBean contactsEditCustomBean = new ContactsEditCustomBean();
		List<String> createIds = new ArrayList<>();
		for (String key : mCheckMap.keySet()) {
			//如果值为true，就放进集合中
			if(mCheckMap.get(key)){
				createIds.add(key);		
			}
		}
		contactsEditCustomBean.setMemberIds(createIds);
		Gson gson = new Gson();
		String json = gson.toJson(contactsEditCustomBean);
		req.memberJson = json;
		DoNetWork work = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
			@Override
			public void onResult(boolean result,Object model) {
				if (result) {
					setSPChecked(false);
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		work.request(true);
	
	}
	//===================================== listView的条目点击事件===========================================

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//获取条目对应的对象
		MembersInfoBean contactsInfoBean = (MembersInfoBean) mListView.getItemAtPosition(position);
		// In pick mode the chosen name and IM id go back to the caller, and the screen finishes
		// even when the tapped row had no member.
		if(isPickUser){
			Intent intent = getIntent();
			if(isOwner){
				// With the owner header present, position 0 is the header and returns only the
				// all-members label, with no imid.
				if(position == 0){
					intent.putExtra("username",getString(R.string.all_members));
					setResult(RESULT_OK, intent);
				}else{
					if(contactsInfoBean != null){
						StringBuffer buffer = new StringBuffer();
						// User type "1" uses the user name; any other type is shown as the student
						// name followed by the relation.
						if("1".equals(contactsInfoBean.getUserType())){
							buffer.append(contactsInfoBean.getUserName());
						}else{
							buffer.append(contactsInfoBean.getStuName());
							buffer.append(contactsInfoBean.getRelation());
						}
						intent.putExtra("username",buffer.toString());
						intent.putExtra("imid",contactsInfoBean.getImid());
						setResult(RESULT_OK, intent);
					}else {
						Tools.showToast("该联系人不存在", getApplicationContext());
					}
				}
			}else{
				if(contactsInfoBean != null){
					StringBuffer buffer = new StringBuffer();
					if("1".equals(contactsInfoBean.getUserType())){
						buffer.append(contactsInfoBean.getUserName());
					}else{
						buffer.append(contactsInfoBean.getStuName());
						buffer.append(contactsInfoBean.getRelation());
					}
					intent.putExtra("imid",contactsInfoBean.getImid());
					intent.putExtra("username",buffer.toString());
					setResult(RESULT_OK, intent);
				}else{
					Tools.showToast("该联系人不存在", getApplicationContext());
				}
			}
			finish();
		}else{
			// Outside pick mode, a tap opens the contact detail screen with the member's ids and
			// this group id.
			if(contactsInfoBean != null) {
				// 跳转详情页面，传递数据
				Intent intent = new Intent(this, ContactsInfoActivity.class);
				intent.putExtra("userId", contactsInfoBean.getUserId());
				intent.putExtra("type", contactsInfoBean.getUserType());
				intent.putExtra("imid", contactsInfoBean.getImid());
				intent.putExtra("groupId", mGroupId);
				startActivity(intent);
			}else{
				Tools.showToast("该联系人不存在", getApplicationContext());
			}
		}
	}

	// ====================按键监听方法

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while editing leaves edit mode and reloads the list from the intent instead of
		// closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 处于编辑状态时退出编辑状态，否则关闭页面
			boolean isChecked = SharedPreUtil.getBooleanShared("isChecked",getApplicationContext());
			if(isChecked){
				setSPChecked(false);
				setMessageTitle(false);
				getIntentUser();
			}else{
				finish();
			}

		}
		return false;
	}

	/**
	 * Edit state lives in shared preferences under "isChecked", so initBaseData, the title button
	 * and the back key all read the same value.
	 */
	private void setSPChecked(Boolean isChecked) {
		SharedPreUtil.setBooleanShared("isChecked",isChecked,getApplicationContext());
	}

	//==============================二、重写父类下实现的方法

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Popup callback: cancel leaves edit mode, add loads the custom member list with mFlag 1, and
	 * remove reloads the intent list with mFlag 2. Afterwards the popup closes, the background
	 * alpha is restored, checks are cleared and the title follows the new state.
	 */
	@Override
	public void setOnItemClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_cancel:
			setSPChecked(false);
			getIntentUser();
			break;
		case R.id.id_btn_add:
			mFlag = 1;
		    setSPChecked(true);
            getCustomUser();
			break;
		case R.id.id_btn_remove:
			mFlag = 2;
		    setSPChecked(true);
            getIntentUser();
			break;
		}
		mCustomPop.dismiss();
		mCustomPop.setBackgroundAlpha(this, 1f);
		// getIntentUser has already replaced the map synchronously, so this clears the new one;
		// getCustomUser's setView creates yet another map when its reply arrives.
		mCheckMap.clear();
		setMessageTitle(SharedPreUtil.getBooleanShared("isChecked",getApplicationContext()));
	}
	
	
	
}
