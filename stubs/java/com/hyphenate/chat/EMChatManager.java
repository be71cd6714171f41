// Stand-in for the Hyphenate (Easemob) IM SDK's EMChatManager: conversations and messages kept in
// memory for one run. A sent message is stored in its conversation and then fails (no chat
// server); saveMessage stores a message as it is (a received one counts as unread).
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /**
     * The deleteMessages argument is ignored here: the conversation always goes, while the SDK
     * keeps its stored messages when the argument is false.
     */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    public void sendMessage(EMMessage message) {
        saveMessage(message);
        message.setStatus(EMMessage.Status.FAIL);
        if (message.callback != null) {
            // This stub calls the callback at once, on the caller's thread, while the SDK sends in
            // the background and reports from another thread.
            message.callback.onError(EMError.SERVER_NOT_REACHABLE, "no chat server");
        }
    }

    public void saveMessage(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
                : message.getChatType() == EMMessage.ChatType.ChatRoom ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        getConversation(message.conversationId(), type, true).add(message);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }
}
