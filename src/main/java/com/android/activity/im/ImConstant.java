/*
 * Extends the EaseUI constant set with app-specific values: two account-state strings, four keys
 * for fixed contact-list entries, two broadcast action names, a message attribute key, and integer
 * group-type codes 1 to 5.
 */
package com.android.activity.im;

import com.hyphenate.easeui.EaseConstant;

public class ImConstant extends EaseConstant {
	/**
	 * 账号在别处登录
	 */
	public static final String ACCOUNT_CONFLICT = "conflict";
	/**
	 * 账号被移除
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";
	/**
	 * 新朋友
	 */
	public static final  String NEW_FRIENDS_USERNAME = "item_new_friends";
	/**
	 * 群聊
	 */
	public static final  String GROUP_USERNAME = "item_groups";
	/**
	 * 聊天室
	 */
	public static final  String CHAT_ROOM = "item_chatroom";
	/**
	 * 机器人
	 */
	public static final  String CHAT_ROBOT = "item_robots";
	/**
	 * 广播
	 */

	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	/**
	 * The group-type codes run from 1 to 5 in order; GROUP_TYPE_UNDEFINE takes 5, the code after
	 * the four named kinds.
	 */
	public static final int GROUP_TYPE_CLAEESE = 1;
	
	public static final int GROUP_TYPE_GRADE = 2;
	
	public static final int GROUP_TYPE_DEPARTMENT = 3;
	
	public static final int GROUP_TYPE_TEACHER = 4;

	public static final int GROUP_TYPE_UNDEFINE = 5;
}
