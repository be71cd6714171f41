// Stand-in for the Hyphenate (Easemob) IM SDK's EMGroupManager. Groups come from the chat server,
// which is not here: a group is known when the chat manager holds its group conversation (as the
// real SDK knows the groups the user is in), or when the run's input (a test) saves it.
package com.hyphenate.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();

    public EMGroup getGroup(String groupId) {
        EMConversation conversation = groupId == null ? null : EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation != null && conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            groups.putIfAbsent(groupId, new EMGroup(groupId, null));
        }
        return groupId == null ? null : groups.get(groupId);
    }

    /** The run's input: a group the user belongs to. */
    public void saveGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }
}
