// Stand-in for the EaseUI library's EaseConversationList (Hyphenate IM UI kit, in the app's
// swipe-menu form): one row per conversation (name, last message, unread count), swiped open to
// 置顶 (menu index 0) and 删除 (index 1).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends SwipeMenuListView {
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    protected String currentUser;

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public EaseConversationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    private void setUp() {
        setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                menu.addMenuItem(item(menu.getContext(), "置顶", 0xFFC7C7CC));
                menu.addMenuItem(item(menu.getContext(), "删除", 0xFFF93F25));
            }
        });
    }

    private SwipeMenuItem item(Context context, String title, int color) {
        SwipeMenuItem item = new SwipeMenuItem(context);
        item.setTitle(title);
        item.setBackground(new ColorDrawable(color));
        item.setWidth(EaseImageUtils.dip2px(context, 70));
        return item;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public void init(List<EMConversation> conversationList) {
        conversations.clear();
        conversations.addAll(conversationList);
        if (getAdapter() == null) {
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return position >= 0 && position < conversations.size() ? conversations.get(position) : null;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row here is one text; EaseUI's conversation row also shows an avatar and the
            // last message's time.
            EMConversation conversation = getItem(position);
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            EMMessage last = conversation.getLastMessage();
            StringBuilder text = new StringBuilder(EaseUserUtils.getUserInfo(conversation.conversationId()).getNick());
            if (conversation.getUnreadMsgCount() > 0) {
                text.append(" (").append(conversation.getUnreadMsgCount()).append(")");
            }
            if (last != null) {
                text.append("\n").append(EaseChatMessageList.digest(last));
            }
            row.setText(text);
            return row;
        }
    }
}
