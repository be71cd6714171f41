// Stand-in for the EaseUI library's EaseCustomChatRowProvider (Hyphenate IM UI kit): lets the app
// draw some messages with its own rows. Type 0 means "no custom row".
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
