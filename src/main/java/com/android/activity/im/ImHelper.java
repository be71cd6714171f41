/*
 * Process-wide singleton that ties the app's login to the Hyphenate chat client and feeds the chat
 * UI with names. init must run first: it stores the application context used by syncContacts and
 * the mute lookups, and it registers this object with IMSharePUtils. loginIM records the account,
 * rebuilds the current-user profile, and logs in unless that account is already logged in. A
 * successful logout clears the cached contacts and profile. Contacts are read from the local
 * database either into contactGroupData (updateContact) or into a flat name map (getUserList).
 * Each login outcome and a successful logout end in notifyMessageUpdate, which calls the single
 * registered listener.
 */
package com.android.activity.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.activity.im.bean.ContactGroupData;
import com.android.activity.im.domain.RobotUser;
import com.android.activity.im.service.SyncContactsService;
import com.android.app.EbmApplication;
import com.android.model.login.LoginInfo;
import com.android.util.LogUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.ImGroup;
import com.hyphenate.easeui.domain.ImPerson;
import com.hyphenate.easeui.utils.IMSharePUtils;
import com.hyphenate.easeui.utils.ImHelpInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

/**
 * 环信IM入口：登录、退出、通讯录（本地库与同步服务）、免打扰设置、消息更新通知
 */
public class ImHelper implements ImHelpInterface {
    private static final String TAG = "ImHelper";
    /**
     * Created lazily by getInstance and never reset.
     */
    private static ImHelper instance;

    /**
     * Set by init. Until then it is null: syncContacts does nothing, and ImModel passes null to
     * SharedPreUtil.
     */
    private Context appContext;
    /**
     * Cached contact groups. Replaced by updateContact or setContactGroupData and set to null on
     * successful logout, so readers must handle null.
     */
    private ContactGroupData contactGroupData;
    /**
     * Nothing in this class fills this map. getRobotList hands out this same map, not a copy.
     */
    private final Map<String, RobotUser> robotList = new HashMap<>();
    private final ImModel model = new ImModel();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    /**
     * One listener slot only: setting a new listener replaces the previous one.
     */
    private OnMessageUpdateListener messageUpdateListener;

    public interface OnMessageUpdateListener {
        void updateMessage();
    }

    private ImHelper() {
    }

    /**
     * synchronized, so two threads calling at the same time cannot both create an instance.
     */
    public synchronized static ImHelper getInstance() {
        if (instance == null) {
            instance = new ImHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context instead of an Activity stops this long-lived singleton
        // from holding a screen alive.
        appContext = context.getApplicationContext();
        // 聊天界面、会话列表从这里取联系人昵称
        IMSharePUtils.init(this);
    }

    /**
     * 用登录信息中的环信账号登录IM；已登录且非强制时只刷新本地信息
     */
    public void loginIM(Context context, boolean force) {
        final LoginInfo loginInfo = EbmApplication.getInstance().getLoginInfo();
        // With no login info or an empty account, nothing happens at all, not even a listener
        // call.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getHxAccount())) {
            return;
        }
        // 当前用户的环信账号：群操作（建群、改群、退群、改备注）的操作人
        SharedPreUtil.setStringShared("ImOwnerId", loginInfo.getHxAccount(), appContext);
        // The profile is rebuilt before the login check, so getUserList shows the current user's
        // entry even when no new login happens.
        userProfileManager.asyncGetCurrentUserInfo(loginInfo);
        // The network login is skipped only when force is false, a session exists, and it belongs
        // to the same account. For example, with force false and a session for account A, a call
        // for account B still logs in as B.
        if (!force && isLoggedIn() && loginInfo.getHxAccount().equals(getCurrentUsernName())) {
            notifyMessageUpdate();
            return;
        }
        // The callbacks run when the client finishes. A failure is only logged, and the listener
        // is called either way so the screen can refresh its login state.
        EMClient.getInstance().login(loginInfo.getHxAccount(), loginInfo.getHxPassWord(), new EMCallBack() {
            @Override
            public void onSuccess() {
                notifyMessageUpdate();
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.error(TAG, "IM登录失败：" + code + " " + error);
                notifyMessageUpdate();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Local caches are cleared only after the client confirms logout. On error they
                // stay as they were and no listener is called.
                contactGroupData = null;
                userProfileManager.currentUser = null;
                notifyMessageUpdate();
                // callback may be null; each forwarded event checks it first.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    public boolean isLoggedIn() {
        // Whether the client still holds a previous login. loginIM uses this to decide whether to
        // skip logging in.
        return EMClient.getInstance().isLoggedInBefore();
    }

    public String getCurrentUsernName() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * 启动通讯录同步服务，完成后由 SyncContactsService 回写 contactGroupData 并通知监听者
     */
    public void syncContacts() {
        // Without init there is no context, and the sync request is silently dropped.
        if (appContext != null) {
            appContext.startService(new Intent(appContext, SyncContactsService.class));
        }
    }

    /**
     * 从本地库重新读取部门、班级和群（含成员）；库里没有数据时保留原有数据
     */
    public void updateContact() {
        DbManager dbManager = EbmApplication.getInstance().getDbManager();
        // With no database, contactGroupData is left unchanged.
        if (dbManager == null) {
            return;
        }
        try {
            List<ImGroup> groups = dbManager.selector(ImGroup.class).findAll();
            // A null or empty result keeps the existing contactGroupData instead of clearing it.
            if (groups == null || groups.isEmpty()) {
                return;
            }
            List<ImGroup> classes = new ArrayList<>();
            List<ImGroup> departs = new ArrayList<>();
            List<ImGroup> groupList = new ArrayList<>();
            for (ImGroup group : groups) {
                // getMembers(dbManager) is called for each group before sorting, and its return
                // value is not kept here. PickContactNoCheckboxActivity later reads getMembers()
                // without a database.
                group.getMembers(dbManager);
                // Groups whose contactsType is none of class, depart or group are dropped. The
                // constant-first equals also handles a null type.
                if ("class".equals(group.getContactsType())) {
                    classes.add(group);
                } else if ("depart".equals(group.getContactsType())) {
                    departs.add(group);
                } else if ("group".equals(group.getContactsType())) {
                    groupList.add(group);
                }
            }
            // A new object is built and swapped in only at the end, so an exception midway leaves
            // the previous data untouched.
            ContactGroupData data = new ContactGroupData();
            data.setClasses(classes);
            data.setDeparts(departs);
            data.setGroupList(groupList);
            contactGroupData = data;
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
        }
    }

    public ContactGroupData getContactGroupData() {
        return contactGroupData;
    }

    public void setContactGroupData(ContactGroupData contactGroupData) {
        this.contactGroupData = contactGroupData;
    }

    /**
     * 会话中的用户和群：key 为 imid（群成员为 groupId@imid）或群id
     */
    @Override
    public Map<String, EaseUser> getUserList() {
        Map<String, EaseUser> users = new HashMap<>();
        DbManager dbManager = EbmApplication.getInstance().getDbManager();
        try {
            // With no database both lists are null, and the map ends up holding only the current
            // user, if one is set.
            List<ImGroup> groups = dbManager == null ? null : dbManager.selector(ImGroup.class).findAll();
            if (groups != null) {
                for (ImGroup group : groups) {
                    // Groups go in first and persons second. When a person id equals a group id,
                    // the person's nick wins.
                    users.put(group.getGroupId(), newUser(group.getGroupId(), group.getGroupName()));
                }
            }
            List<ImPerson> persons = dbManager == null ? null : dbManager.selector(ImPerson.class).findAll();
            if (persons != null) {
                for (ImPerson person : persons) {
                    users.put(person.getId(), newUser(person.getId(), person.getNickName()));
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
        }
        // The current user goes in last and overrides any database entry with the same id. It is
        // outside the try, so it is still added after a database error.
        if (userProfileManager.currentUser != null) {
            users.put(userProfileManager.currentUser.getUsername(), userProfileManager.currentUser);
        }
        return users;
    }

    private static EaseUser newUser(String username, String nick) {
        EaseUser user = new EaseUser(username);
        user.setNick(nick);
        return user;
    }

    /**
     * Returns the live map, so any change made by one caller is seen by every other caller.
     */
    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }

    public ImModel getModel() {
        return model;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * Passing null removes the listener, and notifyMessageUpdate then does nothing.
     */
    public void setMessageUpdateListener(OnMessageUpdateListener listener) {
        this.messageUpdateListener = listener;
    }

    /**
     * 通知首页刷新未读数和登录状态
     */
    public void notifyMessageUpdate() {
        if (messageUpdateListener != null) {
            messageUpdateListener.updateMessage();
        }
    }

    /**
     * 免打扰设置：单聊和群聊都存在以当前环信账号命名的配置里
     */
    public class ImModel {
        /**
         * Returns exactly what getDisabledIds returns: both read one stored list, so muted group
         * ids and user ids share one store.
         */
        public List<String> getDisabledGroups() {
            return SharedPreUtil.getDisable(appContext, getCurrentUsernName());
        }

        public List<String> getDisabledIds() {
            return SharedPreUtil.getDisable(appContext, getCurrentUsernName());
        }
    }

    /**
     * 当前登录用户的昵称和头像
     */
    public class UserProfileManager {
        /**
         * Set by asyncGetCurrentUserInfo and set to null by a successful logout. getUserList adds
         * it when present.
         */
        private EaseUser currentUser;

        /**
         * Runs on the calling thread and builds the user from the login info alone: the account
         * becomes the username and the user name becomes the nick. An empty account leaves the
         * previous value in place.
         */
        public void asyncGetCurrentUserInfo(LoginInfo loginInfo) {
            if (loginInfo == null || TextUtils.isEmpty(loginInfo.getHxAccount())) {
                return;
            }
            currentUser = newUser(loginInfo.getHxAccount(), loginInfo.getUserName());
        }
    }
}
