/*
 * Keeps the app's stored IM contacts in step with the server each time the service is started. It
 * reads the login, fetches departments, classes and chat groups, and gives every member an id, a
 * user type, group fields, pinyin initials and a contacts type. It then deletes stored groups and
 * members the server no longer lists, and sends a second request for user data to rebuild
 * nicknames of class and group members on a background task. Last, it saves all groups and
 * members, hands the data to ImHelper, tells the static listeners the result and stops itself. The
 * steps run strictly in the order requestContacts, removeExcessContacts, requestGroupAndUserData,
 * saveAndNotifyChange, each one started by the previous one's callback.
 */
package com.android.activity.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.activity.im.ImHelper;
import com.android.activity.im.bean.ContactGroupData;
import com.android.activity.im.bean.ContactGroupDataBean;
import com.android.activity.im.bean.GroupBean;
import com.android.activity.im.bean.UserAndGroupDataBean;
import com.android.activity.im.bean.UserBean;
import com.android.app.EbmApplication;
import com.android.http.reply.GetGroupAndUserLogoReq;
import com.android.http.request.GetImContactsReq;
import com.android.model.login.LoginInfo;
import com.android.pinyin.PinYinTools;
import com.android.util.LogUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.ImGroup;
import com.hyphenate.easeui.domain.ImPerson;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;

public class SyncContactsService extends Service {

    /**
     * Static, so registrations outlive any one service instance and every sync started by any
     * instance reports to the same listeners.
     */
    private static final List<OnSyncContactsListener> syncContactsListeners = new ArrayList<>();

    public interface OnSyncContactsListener {
        /**
         * Receives true only after the second (user data) request succeeded; false when the
         * contacts request fails or its parsing throws, or when the user data request fails,
         * though in that last case the contacts are still saved first.
         */
        void onSyncContactsComplete(boolean result);
    }

    /**
     * Calls listeners in registration order and skips null entries.
     */
    private void notifySyncContactsComplete(boolean result) {
        for (OnSyncContactsListener listener : syncContactsListeners) {
            if (listener != null) {
                listener.onSyncContactsComplete(result);
            }
        }
    }

    /**
     * The contains check (by equals) makes adding the same listener twice a no-op, so each
     * listener gets one callback per sync.
     */
    public static void addSyncContactsListener(OnSyncContactsListener listener) {
        if (syncContactsListeners.contains(listener)) {
            return;
        }
        syncContactsListeners.add(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public static void removeSyncContactsListener(OnSyncContactsListener listener) {
        if (syncContactsListeners.contains(listener)) {
            syncContactsListeners.remove(listener);
        }
    }

    /**
     * Shared by both network requests so that all HTTP logging from them goes through LogUtil.
     */
    private HttpConfig mHttpConfig = new HttpConfig()
            .buildLog(new HttpLog() {
                @Override
                public void log(String tag, String txt) {
                    LogUtil.log(tag, txt);
                }

                @Override
                public void error(String tag, String error) {
                    LogUtil.error(tag, error);
                }

                @Override
                public void error(String tag, String error, Throwable cause) {
                    LogUtil.error(tag, error, cause);
                }
            });

    public SyncContactsService() {
    }

    /**
     * Each start command begins a new sync, even if one from an earlier start is still waiting for
     * its replies.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestContacts();
        // The return value keeps the platform's default restart behaviour for started services.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through startService.
        return null;
    }

    /**
     * The lock covers only building and sending the request; the reply arrives later in the
     * callback. With no login the method returns without notifying listeners and without stopping
     * the service.
     */
    private synchronized void requestContacts() {
        GetImContactsReq request = new GetImContactsReq();
        if (EbmApplication.getInstance().getLoginInfo() == null) {
            return;
        }
        LoginInfo loginInfo = EbmApplication.getInstance().getLoginInfo();
        // Without a school the request's schoolId keeps its default value.
        if (loginInfo.getSchool() != null) {
            request.schoolId = loginInfo.getSchool().getId();
        }
        request.teacherId = loginInfo.getTeacherId();
        request.userId = loginInfo.getUserId();
        // The response is parsed into ContactGroupDataBean, and the callback prepares three lists
        // in place: departments, classes and chat groups.
        DoNetWork getContactsDoNetWork = new DoNetWork(this, mHttpConfig, ContactGroupDataBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean ok, Object object) {
                // A failed request or an empty body ends the sync with false and nothing is saved
                // or deleted.
                if (ok && object != null) {
                    try {
                        List<UserBean> users = new ArrayList<>();
                        List<GroupBean> groups = new ArrayList<>();
                        ContactGroupDataBean bean = (ContactGroupDataBean) object;
                        ContactGroupData refreshContactsData = bean.getResult();
                        // 部门成员的处理
                        List<ImGroup> deparents = refreshContactsData.getDeparts();
                        if (deparents != null) {
                            for (ImGroup group : deparents) {
                                group.setContactsType("depart");
                                if (group.getMembers() != null && !group.getMembers().isEmpty()) {
                                    for (ImPerson person : group.getMembers()) {
                                        if (person != null) {
                                            // Department members without an imid get a "t_" id
                                            // from their userId, for example userId 42 gives
                                            // "t_42"; otherwise the imid itself is the id.
                                            if (TextUtils.isEmpty(person.getImid())) {
                                                person.setId("t_" + person.getUserId());
                                            } else {
                                                person.setId(person.getImid());
                                            }
                                            // Department members with no user type are treated as
                                            // type "1", and their pinyin initials below come from
                                            // userName.
                                            if (TextUtils.isEmpty(person.getUserType())) {
                                                person.setUserType("1");
                                            }
                                            person.setNickName(person.getUserName());
                                            person.setGroupId(group.getGroupId());
                                            person.setGroupName(group.getGroupName());
                                            person.setSimpleSpelling(PinYinTools.getSimpleChar(person.getUserName()));
                                            person.setContactsType("depart");
                                            // The bean copies the imid unchanged, so a member
                                            // whose id fell back to the "t_" form still adds a
                                            // bean carrying that empty imid.
                                            UserBean userBean = new UserBean();
                                            userBean.setImid(person.getImid());
                                            users.add(userBean);
                                        }
                                    }
                                }
                                // Group initials are set after its members, from the group name
                                // only.
                                group.setSimpleSpelling(PinYinTools.getSimpleChar(group.getGroupName()));
                            }
                        }
                        // 班级的处理
                        List<ImGroup> classGroups = refreshContactsData.getClasses();
                        if (classGroups != null) {
                            for (ImGroup group : classGroups) {
                                group.setContactsType("class");
                                if (group.getMembers() != null && !group.getMembers().isEmpty()) {
                                    for (ImPerson person : group.getMembers()) {
                                        if (person != null) {
                                            // Class members without an imid get a "p_" prefix on
                                            // their userId, for example userId 42 gives "p_42",
                                            // keeping them apart from the "t_" ids of department
                                            // members.
                                            if (TextUtils.isEmpty(person.getImid())) {
                                                person.setId("p_" + person.getUserId());
                                            } else {
                                                person.setId(person.getImid());
                                            }
                                            if (TextUtils.isEmpty(person.getUserType())) {
                                                // An empty user type defaults to "2" here, unlike
                                                // "1" for departments.
                                                person.setUserType("2");
                                            }
                                            // stuName falls back to userName so the pinyin and the
                                            // later nickname fallback always have a name to use.
                                            if (TextUtils.isEmpty(person.getStuName())) {
                                                person.setStuName(person.getUserName());
                                            }
                                            person.setNickName(person.getUserName());
                                            person.setGroupId(group.getGroupId());
                                            person.setGroupName(group.getGroupName());
                                            // Because empty types were set to "2" above, only
                                            // members the server marked "1" take initials from
                                            // userName; for example a type "2" member with stuName
                                            // "Ann" gets initials of "Ann".
                                            person.setSimpleSpelling(PinYinTools.getSimpleChar("1".equals(person.getUserType()) ? person.getUserName() : person.getStuName()));
                                            person.setContactsType("class");
                                            UserBean userBean = new UserBean();
                                            userBean.setImid(person.getImid());
                                            users.add(userBean);
                                        }
                                    }
                                }
                                group.setSimpleSpelling(PinYinTools.getSimpleChar(group.getGroupName()));
                            }
                        }
                        // 群的成员的处理
                        List<ImGroup> newImGroupBeans = refreshContactsData.getGroupList();
                        if (newImGroupBeans != null) {
                            for (ImGroup imGroupBean : newImGroupBeans) {
                                imGroupBean.setContactsType("group");
                                if (imGroupBean.getMembers() != null && !imGroupBean.getMembers().isEmpty()) {
                                    for (ImPerson person : imGroupBean.getMembers()) {
                                        if (person != null) {
                                            // Group-list members get the id groupId+"@"+imid, so
                                            // the same person in two groups stays as two rows. The
                                            // stuName fallback comes before the pinyin, as for
                                            // class members. These members are not added to the
                                            // users list, and only their group ids go into groups.
                                            person.setId(imGroupBean.getGroupId() + "@" + person.getImid());
                                            person.setGroupId(imGroupBean.getGroupId());
                                            person.setGroupName(imGroupBean.getGroupName());
                                            if (TextUtils.isEmpty(person.getStuName())) {
                                                person.setStuName(person.getUserName());
                                            }
                                            // User type is not defaulted for group-list members,
                                            // so an empty type also takes the stuName branch.
                                            person.setSimpleSpelling(PinYinTools.getSimpleChar("1".equals(person.getUserType()) ? person.getUserName() : person.getStuName()));
                                            person.setNickName(person.getUserName());
                                            person.setContactsType("group");
                                        }
                                    }
                                }
                                imGroupBean.setSimpleSpelling(PinYinTools.getSimpleChar(imGroupBean.getGroupName()));

                                // One GroupBean with only the group id is added per chat group,
                                // even when the group has no members.
                                GroupBean groupBean = new GroupBean();
                                groupBean.setGroupId(imGroupBean.getGroupId());
                                groups.add(groupBean);
                            }
                        }
                        // Called inside the try, so an exception while sending the second request
                        // also lands in the catch below.
                        removeExcessContacts(refreshContactsData, users, groups);
                    } catch (Exception e) {
                        e.printStackTrace();

                        // A parse failure reports false and stops the service without touching
                        // stored data.
                        notifySyncContactsComplete(false);
                        stopSelf();
                    }
                } else {
                    notifySyncContactsComplete(false);
                    stopSelf();
                }
            }
        });
        // The request runs without a progress dialog.
        getContactsDoNetWork.setDialogEnable(false);
        getContactsDoNetWork.request(false);
    }

    /**
     * Matches each stored group against the fresh list of its contacts type using ImGroup.equals.
     * A stored group with no match is deleted together with all its stored members; for a matched
     * group, stored members not contained in the new member list (by ImPerson.equals) are deleted.
     * The second request is sent afterwards in every case, even when the database is missing or a
     * delete throws.
     */
    private void removeExcessContacts(final ContactGroupData contactGroupData, final List<UserBean> allUsers, final List<GroupBean> allGroups) {
        DbManager dbManager = EbmApplication.getInstance().getDbManager();
        if (contactGroupData != null && dbManager != null) {
            List<ImGroup> refreshClasses = contactGroupData.getClasses();
            List<ImGroup> refreshDeparts = contactGroupData.getDeparts();
            List<ImGroup> refreshGroups = contactGroupData.getGroupList();
            try {
                List<ImGroup> delGroups = new ArrayList<>();
                List<ImPerson> delUsers = new ArrayList<>();
                // With no stored groups nothing is deleted.
                List<ImGroup> oldGroups = dbManager.selector(ImGroup.class).findAll();
                if (oldGroups != null) {
                    Iterator<ImGroup> iterator = oldGroups.iterator();
                    while (iterator.hasNext()) {
                        ImGroup oldGroup = iterator.next();
                        if (oldGroup == null) {
                            continue;
                        }
                        List<ImGroup> newGroups = null;
                        if ("group".equals(oldGroup.getContactsType())) {
                            newGroups = refreshGroups;
                        } else if ("class".equals(oldGroup.getContactsType())) {
                            newGroups = refreshClasses;
                        } else if ("depart".equals(oldGroup.getContactsType())) {
                            newGroups = refreshDeparts;
                        } else {
                            // Stored groups of any other contacts type, including none, are never
                            // deleted here.
                            continue;
                        }
                        // If the server sent no list at all for this type, every stored group of
                        // that type is deleted, with its stored members (below).
                        if (newGroups == null) {
                            delGroups.add(oldGroup);
                            iterator.remove();
                            continue;
                        }
                        boolean needDel = true;
                        for (ImGroup newGroup : newGroups) {
                            if (newGroup != null) {
                                if (newGroup.equals(oldGroup)) {
                                    needDel = false;
                                    // Here getMembers(dbManager) loads the stored members, while
                                    // newGroup.getMembers() is the list just received from the
                                    // server.
                                    List<ImPerson> oldMembers = oldGroup.getMembers(dbManager);
                                    if (oldMembers != null) {
                                        // A matched group whose new member list is null loses all
                                        // its stored members; an empty new list has the same
                                        // effect through contains.
                                        if (newGroup.getMembers() == null) {
                                            delUsers.addAll(oldMembers);
                                        } else {
                                            for (ImPerson member : oldMembers) {
                                                if (member != null) {
                                                    if (!newGroup.getMembers().contains(member)) {
                                                        delUsers.add(member);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (needDel) {
                            delGroups.add(oldGroup);
                            // Removing from the iterator changes only the in-memory list; rows are
                            // deleted in one batch after the loop.
                            iterator.remove();
                        }
                    }
                    // Members of deleted groups are read before any row is deleted, then groups
                    // and members are deleted in that order.
                    for (ImGroup delGroup : delGroups) {
                        List<ImPerson> delMembers = delGroup.getMembers(dbManager);
                        if (delMembers != null) {
                            delUsers.addAll(delMembers);
                        }
                    }
                    dbManager.delete(delGroups);
                    dbManager.delete(delUsers);
                }
            } catch (Exception e) {
                // A failed delete is only printed; the sync goes on and the later save runs as
                // normal.
                e.printStackTrace();
            }
        }
        requestGroupAndUserData(contactGroupData, allUsers, allGroups);
    }

    /**
     * Sends the collected group ids and member imids, each list serialized by Gson into a JSON
     * array string, to get user names and their linked students.
     */
    private synchronized void requestGroupAndUserData(final ContactGroupData refreshContactsData, List<UserBean> users, List<GroupBean> groups) {
        GetGroupAndUserLogoReq request = new GetGroupAndUserLogoReq();
        request.groups = new Gson().toJson(groups);
        request.users = new Gson().toJson(users);

        DoNetWork getGroupAndUserDoNetWork = new DoNetWork(this, mHttpConfig, UserAndGroupDataBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean ok, final Object object) {
                // On success the nickname rebuild runs off the main thread and the save follows in
                // onPostExecute; on failure the contacts are still saved, keeping the userName
                // nicknames set earlier, and listeners get false.
                if (ok) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            try {
                                UserAndGroupDataBean bean = (UserAndGroupDataBean) object;
                                // If the result or its fields are missing, the exception is caught
                                // below and the save still runs with result true.
                                List<UserAndGroupDataBean.UserGroupBean.UserLogosBean> userLogos = bean.getResult().getUserLogos();
                                if (userLogos != null && !userLogos.isEmpty()) {
                                    // Only class and chat-group members get rebuilt nicknames;
                                    // department members keep the userName set in the first pass.
                                    List<ImGroup> refreshClasses = refreshContactsData.getClasses();
                                    // 班级的处理
                                    if (refreshClasses != null && !refreshClasses.isEmpty()) {
                                        for (ImGroup group : refreshClasses) {
                                            StringBuffer simpleSpellingBuffer = new StringBuffer();
                                            if (group.getMembers() != null && !group.getMembers().isEmpty()) {
                                                for (ImPerson person : group.getMembers()) {
                                                    if (person != null) {
                                                        person.setNickName(getNickName(userLogos, person));
                                                    }
                                                }
                                            }
                                            group.setSimpleSpelling(PinYinTools.getSimpleChar(group.getGroupName()));
                                        }
                                    }
                                    List<ImGroup> newImGroupBeans = refreshContactsData.getGroupList();
                                    if (newImGroupBeans != null && !newImGroupBeans.isEmpty()) {
                                        for (ImGroup imGroupBean : newImGroupBeans) {
                                            StringBuffer simpleSpellingBuffer = new StringBuffer();
                                            if (imGroupBean.getMembers() != null && !imGroupBean.getMembers().isEmpty()) {
                                                for (ImPerson person : imGroupBean.getMembers()) {
                                                    if (person != null) {
                                                        person.setNickName(getNickName(userLogos, person));
                                                    }
                                                }
                                            }
                                            imGroupBean.setSimpleSpelling(PinYinTools.getSimpleChar(imGroupBean.getGroupName()));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);

                            // Runs on the main thread once the background work is done, whatever
                            // happened inside it.
                            saveAndNotifyChange(refreshContactsData, true);
                        }
                    }.execute();
                } else {
                    saveAndNotifyChange(refreshContactsData, false);
                }
            }
        });
        getGroupAndUserDoNetWork.setDialogEnable(false);
        getGroupAndUserDoNetWork.request(false);
    }

    /**
     * Saves groups first, in the order chat groups, departments, classes, then every member of
     * those groups, using the ids set in the first pass. A database error is only printed; the
     * data is still handed to ImHelper, listeners are told the given result and the service stops.
     */
    private void saveAndNotifyChange(ContactGroupData contactGroupData, boolean resultOk) {
        if (contactGroupData != null) {
            DbManager manager = EbmApplication.getInstance().getDbManager();
            if (manager != null) {
                try {
                    List<ImGroup> preserve = new ArrayList<>();
                    if (contactGroupData.getGroupList() != null) {
                        preserve.addAll(contactGroupData.getGroupList());
                    }
                    if (contactGroupData.getDeparts() != null) {
                        preserve.addAll(contactGroupData.getDeparts());
                    }
                    if (contactGroupData.getClasses() != null) {
                        preserve.addAll(contactGroupData.getClasses());
                    }
                    manager.saveOrUpdate(preserve);
                    List<ImPerson> peoples = new ArrayList<>();
                    for (ImGroup group : preserve) {
                        if (group != null && group.getMembers() != null) {
                            peoples.addAll(group.getMembers());
                        }
                    }
                    manager.saveOrUpdate(peoples);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // ImHelper gets the in-memory data even if saving failed.
        ImHelper.getInstance().setContactGroupData(contactGroupData);
        notifySyncContactsComplete(resultOk);
        stopSelf();
    }

    /**
     * Builds a display name from the first user data entry whose imid equals the person's
     * non-empty imid. With no detail list it returns that entry's username; otherwise username
     * plus student names and relation, for example username "Li", students "Ann" and "Bo",
     * relation "mother" gives "Li(Ann、Bo的mother)". With no match it falls back to the same name
     * the pinyin used, and any exception gives null.
     */
    private String getNickName(List<UserAndGroupDataBean.UserGroupBean.UserLogosBean> userLogos, ImPerson person) {
        try {
            for (UserAndGroupDataBean.UserGroupBean.UserLogosBean logosBean : userLogos) {
                if (logosBean != null && !TextUtils.isEmpty(person.getImid()) && person.getImid().equals(logosBean.getImid())) {
                    if (logosBean.getDetail() == null) {
                        return logosBean.getUsername();
                    }
                    StringBuffer nickName = new StringBuffer();
                    if (!TextUtils.isEmpty(logosBean.getUsername())) {
                        nickName.append(logosBean.getUsername());
                        if (logosBean.getDetail() != null) {
                            StringBuffer name = new StringBuffer();
                            for (int k = 0; k < logosBean.getDetail().size(); k++) {
                                UserAndGroupDataBean.UserGroupBean.UserLogosBean.DetailBean detailBean = logosBean.getDetail().get(k);
                                if (detailBean != null) {
                                    // The separator goes before every name except the one at index
                                    // 0.
                                    if (k > 0) {
                                        name.append("、");
                                    }
                                    name.append(detailBean.getStuName());
                                }
                            }
                            // If no student names were added the result is the bare username,
                            // without parentheses.
                            if (name.length() > 0) {
                                nickName.append("(").append(name.toString());
                                if (!TextUtils.isEmpty(logosBean.getRelation())) {
                                    nickName.append("的").append(logosBean.getRelation());
                                }
                                nickName.append(")");
                            }
                        }
                        return nickName.toString();
                    }
                    // no user name on this entry: keep looking at the next one
                }
            }
            // Mirrors the pinyin rule: type "1" uses userName, every other type uses stuName.
            return "1".equals(person.getUserType()) ? person.getUserName() : person.getStuName();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the same full sync as a start command, on this instance.
     */
    public void updateGroupAndUserData() {
        requestContacts();
    }
}
