// Stand-in for the Hyphenate (Easemob) IM SDK's EMGroupManager. Groups come from the chat server,
// which is not here: a group is known only when the run's input (a test) saves it.
package com.hyphenate.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();

    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** The run's input: a group the user belongs to. */
    public void saveGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }
}
