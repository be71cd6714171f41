// Stand-in for the Hyphenate (Easemob) IM SDK's EMClient. There is no chat server here: login
// records the account and reports SERVER_NOT_REACHABLE, the client is never connected, and chats
// live in memory (EMChatManager) for one run.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        if (callback != null) {
            callback.onError(EMError.SERVER_NOT_REACHABLE, "no chat server");
        }
    }

    /**
     * Ignores unbindToken and succeeds at once; the SDK logs out asynchronously.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** True after a successful login until logout: never, without a chat server. */
    public boolean isLoggedInBefore() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
