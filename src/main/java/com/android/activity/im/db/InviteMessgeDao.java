/*
 * Both members have empty bodies, so any context or sender id, null included, changes nothing.
 */
package com.android.activity.im.db;

import android.content.Context;

/**
 * 好友、群邀请消息。本应用的群和联系人都由服务器通讯录下发，不保存邀请消息，删除会话时无邀请记录可删。
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    /**
     * 删除某会话对应的邀请消息
     */
    public void deleteMessage(String from) {
    }
}
