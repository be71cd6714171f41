// Stand-in for the EaseUI library's EaseChatMessageList (Hyphenate IM UI kit): the list of one
// conversation's messages. Each row shows the sender (tap: avatar click) and the message (tap /
// long press: bubble click); the app's custom row provider may supply its own rows.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {
    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private EMConversation conversation;
    private EaseCustomChatRowProvider rowProvider;
    private MessageListItemClickListener clickListener;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private final MessageAdapter adapter = new MessageAdapter();

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EMConversation conversation, EaseCustomChatRowProvider rowProvider) {
        this.conversation = conversation;
        this.rowProvider = rowProvider;
        setAdapter(adapter);
        refresh();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.clickListener = listener;
    }

    /** Reloads the conversation's messages and shows the last one. */
    public void refresh() {
        messages.clear();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        setSelection(messages.size() - 1);
    }

    /** The text shown for a message in lists. */
    public static String digest(EMMessage message) {
        String text;
        switch (message.getType()) {
            case TXT:
                text = ((EMTextMessageBody) message.getBody()).getMessage();
                break;
            case LOCATION:
                text = "[位置]" + ((EMLocationMessageBody) message.getBody()).getAddress();
                break;
            case VIDEO:
                text = "[视频]";
                break;
            case FILE:
                text = "[文件]" + ((EMNormalFileMessageBody) message.getBody()).getFileName();
                break;
            default:
                text = "";
        }
        return message.status() == EMMessage.Status.FAIL ? text + " [发送失败]" : text;
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return rowProvider == null ? 0 : rowProvider.getCustomChatRowType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            if (rowProvider != null && rowProvider.getCustomChatRowType(message) > 0) {
                EaseChatRow row = rowProvider.getCustomChatRow(message, position, this);
                if (row != null) {
                    return row;
                }
            }
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            TextView sender = new TextView(context);
            sender.setText(message.getFrom() + "：");
            TextView bubble = new TextView(context);
            bubble.setText(digest(message));
            row.addView(sender);
            row.addView(bubble);
            if (clickListener != null) {
                sender.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserAvatarClick(message.getFrom());
                    }
                });
                sender.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        clickListener.onUserAvatarLongClick(message.getFrom());
                        return true;
                    }
                });
                bubble.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The boolean result is dropped in this stub; in EaseUI a false result
                        // lets the row handle the click itself.
                        clickListener.onBubbleClick(message);
                    }
                });
                bubble.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        clickListener.onBubbleLongClick(message);
                        return true;
                    }
                });
            }
            return row;
        }
    }
}
