/*
 * Holds application-wide state: onCreate sets debug and client flags, registers crash reporting
 * and initializes the IM helper, shared preferences, xUtils and SDK constants in that order. The
 * logged-in user lives in a static LoginInfo. setLoginInfo derives the package type, school and
 * calendar ids, a de-duplicated subject list and the leader class, then saves the user as JSON
 * under "logininfo_db". getLoginInfo restores the user from there on demand and sends them to
 * TabHostActivity with a login flag when that fails. Message maps, permissions and a per-user
 * xUtils database are cached in fields and rebuilt lazily, and the role checks read the restored
 * login info.
 */
package com.android.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.activity.home.ArcService;
import com.android.activity.home.TabHostActivity;
import com.android.activity.im.ImHelper;
import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;
import com.android.constant.PackType;
import com.android.model.UserInfo;
import com.android.model.login.AuthInfo;
import com.android.model.login.ClassListInfo;
import com.android.model.login.GradeMasterInfo;
import com.android.model.login.LoginInfo;
import com.hyphenate.easeui.login.RoleInfo;
import com.android.model.login.SubjectInfo;
import com.android.util.LogUtil;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.app.BaseApplication;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 自定义application, 全局参数配置.
 */
public class EbmApplication extends BaseApplication {
    /**
     * Copied into the LogUtil and Common debug flags in onCreate and returned by isDebug().
     */
    public static final boolean isDebug = false;
    /**
     * Passed to the SDK as Common.VER by initLib.
     */
    private final String requestVersion = "2.5.8000";
    /**
     * Prefix of the per-user database file name; user id 42 gives "im_contacts_42.db".
     */
    public static final String IM_CONTACTS_DB_PREFIX = "im_contacts_";
    public static String arcAppid = "YOUR_ARC_APP_ID";
    public static String arcKey = "YOUR_ARC_KEY";
    public static final boolean isShowGuidePage = false;
    public final String PREF_USERNAME = "username";
    /**
     * 当前用户nickname
     */
    public static String currentUserNick = "";
    /**
     * Replaced with an empty map whenever getLoginInfo restores the user from storage.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> msgMap = new HashMap<Integer, Integer>();
    private Map<String, Integer> msgDetail = new HashMap<String, Integer>();
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static EbmApplication instance;// 当前Application引用
    /**
     * Static, so every use of this.loginInfo in this class reads and writes the same shared value.
     */
    private static LoginInfo loginInfo;    // 当前登录用户信息
    private static ArrayList<AuthInfo> auth;
    public static Context applicationContext;
    public Uri mImage;
    /**
     * Opened lazily by getDbManager and dropped by setLoginInfo, so each user gets a separate
     * database file.
     */
    private DbManager dbManager;
    /**
     * 环信是否已登录，由首页按连接状态更新
     */
    public boolean isImLoggedIn;

    public static EbmApplication getInstance() {
        return instance;
    }

    public EbmApplication() {
    }

    public Uri getImage() {
        return this.mImage;
    }

    public void setImage(Uri mImage) {
        this.mImage = mImage;
    }

    /**
     * 程序退出
     */
    public void exit() {
        // System.exit(0) below runs only if killProcess returns without ending the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onCreate() {
        LogUtil.isDebug = isDebug;
        Common.ZHUGE_IO_ENABLE = true;
        Common.isDEBUG = isDebug;
        super.onCreate();
        // The context and instance are set before the initializers below, which take
        // applicationContext.
        applicationContext = this;
        instance = this;
        // 检查补丁更新
        checkPatchUpdate();
        // 异常处理
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        // 发送以前没发送的报告
        crashHandler.sendPreviousReportsToServer();
        ImHelper.getInstance().init(applicationContext);
        // Must come before initLib, which reads the stored IMEI through
        // SharedPreferencesUtil.getInstance().
        SharedPreferencesUtil.init(applicationContext);
        initXutils();
        initLib();
    }

    /**
     * 检查补丁更新：热更新补丁服务不在本工程内，这里不做任何事
     */
    private void checkPatchUpdate() {
    }

    private void initXutils() {
        x.Ext.init(this);
        x.Ext.setDebug(false);
    }

    /**
     * 获取DbManager
     *
     * @return
     */
    @Override
    public DbManager getDbManager() {
        // Built once; the user id is read from the field, not through getLoginInfo, so if no user
        // is loaded yet the file name carries no id.
        if (dbManager == null) {
            String userId = "";
            if (loginInfo != null) {
                userId = loginInfo.getUserId();
            }
            // Version 1 with an empty upgrade hook; each open turns on write-ahead logging.
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                    .setDbName(IM_CONTACTS_DB_PREFIX + userId + ".db")
                    .setDbVersion(1)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // 开启WAL
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
            try {
                dbManager = x.getDb(daoConfig);
            } catch (DbException e) {
                // On failure dbManager stays null, null is returned, and the next call tries to
                // open the database again.
                e.printStackTrace();
            }
        }

        return dbManager;
    }

    /**
     * 获取消息提醒map
     */
    public Map<Integer, Integer> getMsgMap() {
        // A null or empty map triggers getLoginInfo, which rebuilds the maps only when it restores
        // the user; a null map then yields a new empty map that is not stored.
        if (msgMap == null || msgMap.keySet().size() == 0) {
            getLoginInfo();
        }
        if (msgMap == null) {
            return new HashMap<Integer, Integer>();
        }
        return this.msgMap;
    }

    /**
     * 设置消息提醒
     */
    public void setMsgMap(Map<Integer, Integer> msgMap) {
        this.msgMap = msgMap;
    }

    /**
     * 消息提醒map的当前序号：教师端只有一组计数，固定为0（JpushReceiver也记在0下）
     */
    public int getCurrentChildIndex() {
        return 0;
    }

    /**
     * 获取消息提醒map
     */
    public Map<String, Integer> getMsgDetail() {
        // Uses the same restore as getMsgMap but has no empty-map fallback, so a map set to null
        // is returned as null.
        if (msgDetail == null || msgDetail.keySet().size() == 0) {
            getLoginInfo();
        }
        return this.msgDetail;
    }

    /**
     * 设置消息提醒
     */
    public void setMsgDetail(Map<String, Integer> msgDetail) {
        this.msgDetail = msgDetail;
    }

    /**
     * 获取登录用户信息
     */
    @SuppressLint("UseSparseArrays")
    public LoginInfo getLoginInfo() {
        // Restored from the "logininfo_db" JSON only while the field is null; the message maps are
        // reset to empty and the permission list is taken from the restored info.
        if (loginInfo == null) {
            try {
                Gson gson = new Gson();
                loginInfo = gson.fromJson(SharedPreUtil.getStringShared("logininfo_db", applicationContext), LoginInfo.class);
                msgMap = new HashMap<Integer, Integer>();
                msgDetail = new HashMap<String, Integer>();
                // 设置消息提醒数量
                Tools.setMsgNum(loginInfo.getMsg(), applicationContext);
                if (loginInfo != null) {
                    auth = loginInfo.getAuth();
                }

            } catch (Exception e) {
            }
            // If nothing could be restored, a toast is shown and TabHostActivity starts with
            // login=true. NEW_TASK is needed because the start comes from the application context,
            // and null is returned so the next call tries again.
            if (loginInfo == null) {
                Tools.showToast(R.string.auth_error, getApplicationContext());
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), TabHostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("login", true);
                startActivity(intent);
            }
        }
        return loginInfo;
    }

    /**
     * 旧版接口的用户信息（存于 userinfo_db）
     */
    public UserInfo getUserInfo() {
        // Parsed from storage on every call, with no caching.
        return new Gson().fromJson(SharedPreUtil.getStringShared(com.android.Common.USERINFODBKEY, applicationContext), UserInfo.class);
    }

    /**
     * 设置登录用户信息
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        // Clearing the database manager and contact group data makes the next reads use the new
        // user's data.
        dbManager = null;
        ImHelper.getInstance().setContactGroupData(null);
        Gson gson = new Gson();
        this.loginInfo = loginInfo;
        // A null argument only clears the cached database, the contact data and the static user;
        // nothing is saved.
        if (loginInfo != null) {
            // isAiSchool时设置PackType=1并启动ArcService
            if (loginInfo.isAiSchool()) {
                // AI-school logins set pack type 1 and start ArcService; all others set pack type
                // 0.
                PackType.packType = 1;
                Intent startArcService = new Intent(instance, ArcService.class);
                startService(startArcService);
            } else {
                PackType.packType = 0;
            }
            if (loginInfo.getSchool() != null) {
                com.android.Common.SCHOOL_ID = loginInfo.getSchool().getId();
            }

            if (loginInfo.getSchool() != null && loginInfo.getSchool().getSchoolCalendar() != null) {
                com.android.Common.CALENDAR_ID = loginInfo.getSchool().getSchoolCalendar().getId();
            }

            /***********************年级组长查询缺勤  begin***********************************/
            AskForLeaveUtils.userId = loginInfo.getUserId();
            AskForLeaveUtils.teacherId = loginInfo.getTeacherId();
            // Cleared first so a previous user's leader class does not survive when the new user
            // leads none.
            SharedPreUtil.setStringShared("leader_class_info_db", "", this);

            /**********************年级组长查询缺勤 end*************************************/
            // 汇总各班级中不重复的科目
            ArrayList<SubjectInfo> subjectInfos = new ArrayList<>();
            if (loginInfo.getClasses() != null) {
                for (int i = 0; i < loginInfo.getClasses().size(); i++) {
                    if (loginInfo.getClasses().get(i) != null && loginInfo.getClasses().get(i).getRole() != null && loginInfo.getClasses().get(i).getRole().getSubjects() != null) {
                        for (int j = 0; j < loginInfo.getClasses().get(i).getRole().getSubjects().size(); j++) {
                            if (subjectInfos.size() == 0) { //防止一开始就是空的
                                SubjectInfo subjectInfoQ = loginInfo.getClasses().get(i).getRole().getSubjects().get(j);
                                if (subjectInfoQ != null) {
                                    subjectInfos.add(subjectInfoQ);
                                }
                            } else { //确定集合里有内容了
                                for (int p = 0; p < subjectInfos.size(); p++) {
                                    if (subjectInfos.get(p) != null && subjectInfos.get(p).getId() != null && subjectInfos.get(p).getId()
                                            .equals(loginInfo.getClasses().get(i).getRole().getSubjects().get(j).getId())) {
                                        break;
                                    } else if (p == subjectInfos.size() - 1) {
                                        subjectInfos.add(loginInfo.getClasses().get(i).getRole().getSubjects().get(j));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The first collected subject becomes the current subject; with no subjects, both
            // fields stay as loaded.
            if (subjectInfos.size() > 0) {
                this.loginInfo.setUserSubjectInfos(subjectInfos);
                this.loginInfo.setUserCurrentSubjectInfo(subjectInfos.get(0));
            }
            /***********************存储班主任信息  begin***********************************/
            List<ClassListInfo> classListInfos = loginInfo.getClasses();
            if (classListInfos != null) {
                // Only the first class whose role has leader 1 is saved, which is the same test
                // isClassMaster uses.
                for (ClassListInfo classListInfo : classListInfos) {
                    if (classListInfo.getRole().getLeader() == 1) {
                        SharedPreUtil.setStringShared("leader_class_info_db", gson.toJson(classListInfo), this);
                        break;
                    }
                }
            }
            /**********************存储班主任信息 end*************************************/

            SharedPreUtil.setStringShared("logininfo_db", gson.toJson(loginInfo), this);

        }
    }

    /**
     * 获取当前权限信息
     */
    public ArrayList<AuthInfo> getAuth() {
        // Read from "auth_db" only while the field is null; getLoginInfo may already have filled
        // it from the login info.
        if (auth == null) {
            Gson gson = new Gson();
            auth = gson.fromJson(SharedPreUtil.getStringShared("auth_db", applicationContext), new TypeToken<ArrayList<AuthInfo>>() {
            }.getType());
        }
        return auth;
    }

    /**
     * 设置当前权限信息
     */
    public void setAuth(ArrayList<AuthInfo> auth) {
        this.auth = auth;
        // Kept both in memory and in "auth_db" so getAuth still works after a restart.
        SharedPreUtil.setStringShared("auth_db", new Gson().toJson(auth), applicationContext);
    }

    /**
     * 初始化sdk
     */
    private void initLib() {
        // Sets SDK client type 1 and the request version; the IMEI is replaced only when a
        // non-empty "imei" value is stored.
        Common.CLIENT_TYPE = 1;
        Common.VER = this.requestVersion;

        // 替换IMEI
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("imei"))) {
            Common.IMEI = SharedPreferencesUtil.getInstance().getString("imei");
        }
    }

    /**
     * 是否是校长或者副校长
     */
    public boolean isHeadmaster() {
        // getLoginInfo may open the login screen when no user can be restored, and a role matches
        // only if its name equals the localized headmaster string.
        if (getLoginInfo() == null) {
            return false;
        }
        String headmaster = getString(R.string.login_role_headmaster);
        ArrayList<RoleInfo> roles = getLoginInfo().getRoles();
        if (roles != null) {
            for (RoleInfo roleInfo : roles) {
                if (headmaster.equals(roleInfo.roleName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是管理员
     */
    public boolean isAdministrative() {
        // Uses the same exact-name test as isHeadmaster, against the administrative role string.
        if (getLoginInfo() == null) {
            return false;
        }
        String headmaster = getString(R.string.login_role_administrative);
        ArrayList<RoleInfo> roles = getLoginInfo().getRoles();
        if (roles != null) {
            for (RoleInfo roleInfo : roles) {
                if (headmaster.equals(roleInfo.roleName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是年级组长
     */
    public boolean isGradeMaster() {
        if (getLoginInfo() == null) {
            return false;
        }
        String headmaster = getString(R.string.login_role_gradeMaster);
        ArrayList<GradeMasterInfo> roles = getLoginInfo().getGradeMasters();
        if (roles != null) {
            for (GradeMasterInfo role : roles) {
                // Unlike the other role checks, a grade master matches when its name contains the
                // localized string.
                if (role.getName().contains(headmaster)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any class role has leader set to 1.
     */
    public boolean isClassMaster() {
        if (getLoginInfo() == null) {
            return false;
        }
        ArrayList<ClassListInfo> classListInfos = getLoginInfo().getClasses();
        if (classListInfos != null) {
            for (ClassListInfo info : classListInfos) {
                if (info.getRole().getLeader() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Context getContext() {
        return applicationContext;
    }

    public Boolean isDebug() {
        return isDebug;
    }

    public String getUserPhoneNumber() {
        // Reads the static field directly, so it returns null until login info is set or restored.
        return loginInfo != null ? loginInfo.getMobile() : null;
    }
}
