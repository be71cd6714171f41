/*
 * Extends the EaseUI conversation list with a network-error banner, swipe-menu pin and delete
 * actions, and navigation to chats or contacts. initView adds the error row to errorItemContainer
 * so onConnectionDisconnected can set its text later. setUpView loads the conversations and checks
 * each one for a peer or group missing from the cached user map in IMSharePUtils. If any are
 * missing, it asks ImHelper to sync contacts once. Item taps open ChatActivity with a chatType
 * chosen by the kind of conversation, and the menu actions edit the shared SetTopConversations id
 * set and then call refresh to redraw.
 */
package com.android.activity.im.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.activity.im.ImHelper;
import com.android.activity.im.ImMainActivity;
import com.android.activity.im.activity.ChatActivity;
import com.android.activity.im.activity.ContactsMainActivity;
import com.android.activity.im.bean.GroupBean;
import com.android.activity.im.bean.UserBean;
import com.android.activity.im.db.InviteMessgeDao;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MobclickAgentUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.SetTopConversations;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.IMSharePUtils;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends EaseConversationListFragment{
	/**
	 * Created in initView, which has to run before onConnectionDisconnected sets its text.
	 */
	private TextView errorText;
	/**
	 * These two fields act only as scratch holders that the scan in setUpView overwrites on each
	 * hit.
	 */
	private GroupBean groupBean;
	private UserBean userBean;
	@Override
	protected void initView() {
		super.initView();
		View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
		errorItemContainer.addView(errorView);
		errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
	}

	@Override
	protected void setUpView() {
		super.setUpView();
		// A fresh list receives the loaded conversations, and the same list feeds both the list
		// view and the missing-contact scan.
		List<EMConversation> conversationList = new ArrayList<EMConversation>();

		conversationList.addAll(loadConversationList());
		conversationListView.setCurrentUser(ImHelper.getInstance().getCurrentUsernName());
		conversationListView.init(conversationList);
		conversationListView.setOnMenuItemClickListener(new myOnMenuItemClickListener());
		tvToChat.setOnClickListener(MYChatOnClick);

		//判断是否有没注册的用户和群
		Map<String, EaseUser> userData = IMSharePUtils.getUserData();
		// These lists serve only to tell whether anything is missing; their contents are not
		// passed to the sync.
		List<GroupBean> groupInfo = new ArrayList<>();
		List<UserBean> userInfo = new ArrayList<>();
		if (conversationList.size() != 0) {
			for (int i = 0; i < conversationList.size(); i++) {
				if(conversationList.get(i).isGroup()){
					// Groups are looked up in the same user map by conversation id, so a group
					// with no cached entry counts as missing.
					if(userData.get(conversationList.get(i).getUserName())== null){
						groupBean = new GroupBean();
						groupBean.setGroupId(conversationList.get(i).getUserName());
						groupInfo.add(groupBean);
						//定位消息得到一个用户信息
						EMMessage message = conversationList.get(i).getLastMessage();
						// For a missing group, a received location message as the last message
						// also marks its sender as missing.
						if(message != null){
							if(message.getType() == EMMessage.Type.LOCATION){
								if (message.direct() == EMMessage.Direct.RECEIVE) {
									userBean = new UserBean();
									userBean.setImid(message.getFrom());
									userInfo.add(userBean);
								}
							}
						}
					}
				}else{
					//从服务器获取此用户信息
					if(userData.get(conversationList.get(i).getUserName())==null){
						userBean = new UserBean();
						userBean.setImid(conversationList.get(i).getUserName());
						userInfo.add(userBean);
					}
				}
			}
		}
		// One full contact sync covers any number of missing entries; when nothing is missing, no
		// sync is started.
		if(!userInfo.isEmpty()||!groupInfo.isEmpty()) {
			ImHelper.getInstance().syncContacts();
		}

		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = conversationListView.getItem(position);
				String conversationId = conversation.getUserName();
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// Chat rooms get chatType 3 and other groups get 2, while single chats send no
				// chatType, so ChatActivity uses its own default.
				if (conversation.isGroup()) {
					if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
						// it's chat room
						intent.putExtra("chatType", 3);
					} else {
						intent.putExtra("chatType", 2);
					}

				}
				intent.putExtra("userId", conversationId);
				startActivity(intent);
			}
		});
	}


	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();
		// With a network present the server itself is unreachable; otherwise the device has no
		// network, and each case gets its own message.
		if (NetUtils.hasNetwork(getActivity())){
			errorText.setText(R.string.can_not_connect_chat_server_connection);
		} else {
			errorText.setText(R.string.the_current_network);

		}
	}

	//会话item菜单点击事件
	private class myOnMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener{

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			// Swipe-menu button 0 toggles pinning and button 1 deletes the conversation.
			switch (index) {
				case 1: // 删除
					// 删除此会话
					EMConversation tobeDeleteCons = conversationListView.getItem(position);
	   				if (tobeDeleteCons == null) {
	   					return false;			
	   				}
					// The group's pending @-me marker is removed so it does not outlive the
					// deleted conversation.
					if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
						EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.getUserName());
					}
	   				try {
						// Each level is null-checked before the pinned id is removed, so deleting
						// never fails on a missing pin set.
						if (SetTopConversations.getInstance()!= null &&  SetTopConversations.getInstance().getIds()!= null && SetTopConversations.getInstance().getIds().contains(tobeDeleteCons.conversationId())) {
							SetTopConversations.getInstance().removeId(tobeDeleteCons.conversationId());
						}

						EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), false);
						// The stored invite messages under the same id are deleted too; any
						// exception in these steps is only printed and the list still refreshes.
						InviteMessgeDao idao = new InviteMessgeDao(getActivity());
						idao.deleteMessage(tobeDeleteCons.getUserName());
					}
					catch (Exception e) {
						e.printStackTrace();
					}
	   			    // refresh runs before the unread badge is updated, and that update casts the
	   			    // host to ImMainActivity, so this fragment expects to live in that activity.
	   			    refresh();
					// 更新消息未读数
					((ImMainActivity) getActivity()).updateUnreadLabel();		
					break;
				case 0:
					//设置顶部消息
					EMConversation conversation = conversationListView.getItem(position);
					if (conversation == null) {
						return false;
					}
					if (SetTopConversations.getInstance() != null) {
						// Tapping pin on an already pinned conversation unpins it.
						if (!SetTopConversations.getInstance().getIds().contains(conversation.conversationId())) {
							SetTopConversations.getInstance().addId(conversation.conversationId());
						} else {
							SetTopConversations.getInstance().removeId(conversation.conversationId());
						}

					}
					refresh();
					// The analytics event name depends on whether the pinned conversation is a
					// group.
					MobclickAgentUtils.onEvent(conversation.isGroup() ? "kUMEvent_IM_ConversationSetting_Group_SetTop"
							: "kUMEvent_IM_ConversationSetting_Sinle_SetTop");
					break;
				default:
					break;
			}
			return false;
		}
	}

	/**
	 * Handler for tvToChat, which opens the contacts screen to start a new chat.
	 */
	View.OnClickListener MYChatOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(),ContactsMainActivity.class);
			startActivity(intent);
		}
	};



}
