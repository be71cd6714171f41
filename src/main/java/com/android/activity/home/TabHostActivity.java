/*
 * Hosts the home screen: a tab bar and a ViewPager that share the tabs list, whose optional
 * entries depend on the user's permissions. onCreate reads the permissions into flags, finds the
 * views, and then builds the tabs, the pager adapter and the starting page, so those steps must
 * stay in that order. It then starts the ad cache service, signs in to IM and syncs contacts. A
 * receiver registered in onCreate and released in onDestroy handles IM logout and sign-in
 * conflicts. Leaving the app needs two back presses within three seconds.
 */
package com.android.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.activity.BaseActivity;
import com.android.activity.home.fragment.BaseTabHostFragment;
import com.android.activity.home.fragment.FaxianFragment;
import com.android.activity.home.fragment.HomeFragment;
import com.android.activity.home.fragment.NewMineFragment;
import com.android.activity.home.fragment.WorkStateFragment;
import com.android.activity.home.fragment.PrincipalMainFragment;
import com.android.activity.im.ImHelper;
import com.android.activity.im.bean.ContactGroupData;
import com.android.activity.im.bean.GroupBean;
import com.android.activity.im.service.SyncContactsService;
import com.android.activity.login.LoginActivity;
import com.android.app.EbmApplication;
import com.android.model.login.ClassCourse;
import com.android.model.login.ClassListInfo;
import com.android.model.login.LoginInfo;
import com.hyphenate.easeui.login.RoleInfo;
import com.android.app.CheckAuth;
import com.android.service.AdService;
import com.android.util.TeacherActivityManagerUtils;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.model.TabItem;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.ZhuGeUtil;
import com.velsavo.jujianglibs.widget.JujiangTabHost;
import com.hyphenate.EMCallBack;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

@ContentViewInject(ContentViewId = R.layout.tabhost_activity)
public class TabHostActivity extends BaseActivity implements JujiangTabHost.OnTabClickListener {
    public interface OnFragmentTouchListener {
        boolean fragmentTouch(KeyEvent event);
    }

    /**
     * BGSW, FX and XIAOZHANG are set by initAuth and decide which optional tabs initData adds.
     */
    private boolean FB = true, BJ = true, GZT = true, BGSW, FX, XIAOZHANG;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime;
    /**
     * Ordered tab list. Index i is both the tab-bar position and pager page i, so the tab host,
     * the adapter and the page listener must all read this same list. It is filled once, in
     * initData.
     */
    private final ArrayList<TabItem> tabs = new ArrayList<TabItem>();
    private JujiangTabHost mTabLayout;
    private ViewPager mViewPager;
    private CheckAuth check;// 验证权限的类
    private EbmApplication app;
    /**
     * Set by a fragment through setFragmentTouchListener. It is handed every key event before the
     * back-key handling runs.
     */
    private OnFragmentTouchListener onFragmentTouchListener;
    private List<GroupBean> groupList = new ArrayList<GroupBean>();
    private ContactGroupData mContactsData;

    //引擎是否已经被初始化
    public static boolean engineIsInit = false;
    private LoginConflictBroadCast mLoginConflictBroadCast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (EbmApplication) getApplication();
        check = new CheckAuth(app.getAuth());
        // initAuth must come before initData, which reads the flags. initView must also come
        // before initData, which uses mTabLayout and mViewPager.
        initAuth();
        initView();
        initData();

        startAdCacheService();
        ImHelper.getInstance().loginIM(this, false);
        //注册登录冲突广播
        mLoginConflictBroadCast = new LoginConflictBroadCast();
        // These action strings must match exactly the ones compared in
        // LoginConflictBroadCast.onReceive, or the broadcast is ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velsavo.jujianglibs.login_conflict.teacher");//单点登录
        intentFilter.addAction("com.velsavo.jujianglibs.teacher.im_logout");//退出im
        registerReceiver(mLoginConflictBroadCast, intentFilter);
        // Removed again in onDestroy, so the registration lasts exactly as long as this activity.
        SyncContactsService.addSyncContactsListener(mSyncContactsListener);
        //更新联系人
        ImHelper.getInstance().updateContact();
        ImHelper.getInstance().syncContacts();
        zhuGeIdentify();
    }

    /**
     * 汇总当前用户的姓名、学校、角色和任课科目
     */
    private void zhuGeIdentify(){
        // Builds a JSON profile only when the flag is on and login info exists. Role names are
        // comma-joined, skipping null or empty ones, so roles "A", "", null, "B" give "A,B".
        // Subjects are gathered across all classes and deduplicated. If an exception is thrown,
        // the keys not yet written are skipped.
        if (Common.ZHUGE_IO_ENABLE) {
            LoginInfo loginInfo = EbmApplication.getInstance().getLoginInfo();
            if (loginInfo != null){
                JSONObject json = new JSONObject();
                try {
                    json.put("name", loginInfo.getUserName());
                    json.put("教师姓名", loginInfo.getUserName());

                    // The school key is left out when the user has no school.
                    if(loginInfo.getSchool() != null) {
                        json.put("学校", loginInfo.getSchool().getName());
                    }
                    StringBuffer roleBuf = new StringBuffer();
                    if (loginInfo.getRoles() != null){
                        for(RoleInfo roleInfo : loginInfo.getRoles()){
                            if (roleInfo != null && !TextUtils.isEmpty(roleInfo.getRoleName())){
                                if (roleBuf.length() > 0){
                                    roleBuf.append(",");
                                }
                                roleBuf.append(roleInfo.getRoleName());
                            }
                        }
                    }
                    json.put("角色", roleBuf.toString());

                    StringBuffer courseBuf = new StringBuffer();
                    //重复过滤
                    Set<String> courseNames = new HashSet<>();
                    if (loginInfo.getClasses() != null){
                        for(ClassListInfo classListInfo : loginInfo.getClasses()){
                            if (classListInfo != null && classListInfo.getCourses() != null){
                                for(ClassCourse classCourse : classListInfo.getCourses()){
                                    // HashSet.add returns false for a name already seen. So
                                    // classes teaching Math, Chinese and Math again give
                                    // "Math,Chinese", with the first-seen order kept.
                                    if (classCourse != null && !TextUtils.isEmpty(classCourse.getSubjectName()) && courseNames.add(classCourse.getSubjectName())){
                                        if (courseBuf.length() > 0){
                                            courseBuf.append(",");
                                        }
                                        courseBuf.append(classCourse.getSubjectName());
                                    }
                                }
                            }
                        }
                    }
                    json.put("任课科目", courseBuf.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void initView() {
        mTabLayout = (JujiangTabHost) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    public void initData() {
        // Home is always first and Mine always last. The optional tabs go between them in this
        // fixed order, so the list holds 2 to 5 tabs.
        tabs.add(new TabItem(R.drawable.portal_button_home_selector, R.string.home, HomeFragment.class));
        if (BGSW) {
            tabs.add(new TabItem(R.drawable.portal_button_bgsw_selector, R.string.bangongshiwu, WorkStateFragment.class));
        }
        if (XIAOZHANG) {
            tabs.add(new TabItem(R.drawable.portal_button_principal_selector, R.string.principal, PrincipalMainFragment.class));// 校长室
        }
        if (FX) {
            tabs.add(new TabItem(R.drawable.portal_button_faxian_selector, R.string.found, FaxianFragment.class));
        }
        tabs.add(new TabItem(R.drawable.portal_button_mine_selector, R.string.mime, NewMineFragment.class));
        mTabLayout.initData(tabs, this);
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With at most 5 pages, every page is within 4 of any other, so every page the pager
        // creates is kept alive.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes by swiping rather than by a tab
                // click.
                mTabLayout.setCurrentTab(position);
                // position is always below tabs.size(), so the modulo leaves it unchanged.
                TabItem ti = tabs.get(position % tabs.size());
                ZhuGeUtil.recordUserEvent(getResources().getString(ti.lableResId));


                Fragment fragment = ti.getInstance();
                // Only tab fragments derived from BaseTabHostFragment refresh their message counts
                // when their page is shown.
                if (fragment != null && fragment instanceof BaseTabHostFragment) {
                    BaseTabHostFragment baseTabHostFragment = (BaseTabHostFragment) fragment;
                    baseTabHostFragment.updateMsgCount();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The starting page is the principal tab for a headmaster and Home otherwise. For example,
        // with BGSW and XIAOZHANG set, the tabs are Home, office work, principal, so tabIndex
        // becomes 2.
        int tabIndex = 0;
        if (XIAOZHANG){
            for(int i = 0; i < tabs.size(); i++){
                if (tabs.get(i).lableResId == R.string.principal){
                    tabIndex = i;
                    break;
                }
            }
        }
        // The tab bar and the pager are set separately so both show the same starting tab.
        mTabLayout.setCurrentTab(tabIndex);
        mViewPager.setCurrentItem(tabIndex);
        TabItem ti = tabs.get(tabIndex % tabs.size());
        // Records the starting tab's label as a user event, as onPageSelected does for later tab
        // changes.
        ZhuGeUtil.recordUserEvent(getResources().getString(ti.lableResId));
    }

    @Override
    public void onTabClick(TabItem item) {
        // indexOf finds the item only if it is one of the TabItem objects passed to
        // mTabLayout.initData. Its index is then used directly as the pager page.
        mViewPager.setCurrentItem(tabs.indexOf(item));
    }

    private void initAuth() {
        // 办公事务
        BGSW = check.contrastAuth(1900);
        // The principal tab depends on the headmaster flag held by the application, not on an auth
        // code.
        XIAOZHANG = ((EbmApplication) this.getApplication()).isHeadmaster();
        // 发现
        FX = check.contrastAuth(700);
    }

    public class FragAdapter extends FragmentPagerAdapter {

        public FragAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The tab's own fragment, built once from its class by reflection (a public no-argument
         * constructor is needed), so onPageSelected reaches the same instance.
         */
        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).getInstance();
        }

        @Override
        public int getCount() {
            // The pager has as many pages as the tab bar has tabs, keeping the two aligned by
            // index.
            return tabs.size();
        }

    }

    private void startAdCacheService() {
        Intent intent = new Intent(TabHostActivity.this, AdService.class);
        startService(intent);
    }
    /**
     * 广播接收器
     */

    public class LoginConflictBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // IM logout only logs the outcome; failure changes nothing on screen.
            if ("com.velsavo.jujianglibs.teacher.im_logout".equals(intent.getAction())) {
                Logger.d("收到退出IM广播");
                ImHelper.getInstance().logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Logger.d("退出IM成功");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.d("退出IM失败");
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            } else if ("com.velsavo.jujianglibs.login_conflict.teacher".equals(intent.getAction())) {
                // On a sign-in conflict, this activity is started again with "login" set. When
                // that intent reaches onNewIntent, the extra opens LoginActivity and this activity
                // finishes.
                Intent loginIntent = new Intent();
                loginIntent.setClass(TabHostActivity.this, TabHostActivity.class);
                loginIntent.putExtra("login", true);
                TabHostActivity.this.startActivity(loginIntent);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener's return value is ignored, so the event always goes on to the back-key
        // check and super.
        if (onFragmentTouchListener != null) {
            onFragmentTouchListener.fragmentTouch(event);
        }
        // Any action except UP counts, so a press is handled on its down event. Example: with
        // firstTime 0, a press at 10000 ms shows the hint; a second press at 11500 ms is only 1500
        // ms later, so the app exits.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() != KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 3000) {
                firstTime = secondTime;
                Tools.showToast("再按一次就退出", getApplicationContext());
                return true;
            } else {
                // Closes the activities tracked by the manager, finishes this one, then still
                // passes the event to super.
                TeacherActivityManagerUtils.getInstance().AppExit(this);
                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to false, so ordinary new intents leave the screen as it is.
        if (intent != null && intent.getBooleanExtra("login", false)) {
            Intent intent1 = new Intent();
            intent1.setClass(this, LoginActivity.class);
            this.startActivity(intent1);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver registration and the sync listener added in onCreate.
        if (mLoginConflictBroadCast != null) {
            unregisterReceiver(mLoginConflictBroadCast);
        }
        SyncContactsService.removeSyncContactsListener(mSyncContactsListener);
        super.onDestroy();
    }

    public void setFragmentTouchListener(OnFragmentTouchListener onFragmentTouchListener) {
        this.onFragmentTouchListener = onFragmentTouchListener;
    }

    /**
     * Does nothing when sync completes. It exists so there is an object to add in onCreate and
     * remove in onDestroy.
     */
    private SyncContactsService.OnSyncContactsListener mSyncContactsListener = new SyncContactsService.OnSyncContactsListener() {
        @Override
        public void onSyncContactsComplete(boolean isSuccess) {
        }
    };
}
