/*
 * Hosts two AppoinMainFragment instances in one container, one for the left tab (send) and one for
 * the right tab (receive), told apart by an isReceive argument. Tab taps go through setSendFrag or
 * setReceiveFrag to switchFragment. switchFragment creates the fragment on first use, then
 * showFragment hides both and shows the chosen one, and mFragmentTag records the choice. The
 * search button and the send dialog start other screens for a result, and onActivityResult uses
 * mFragmentTag to pick which filter cache to fill and which fragment's current child runs
 * doSearch. onCreate must find restored fragments before initView, because initView already
 * switches to the send tab.
 */
package com.android.activity.appoin;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.fragment.AppoinMainFragment;
import com.android.activity.appoin.model.AppoinFilterCache;
import com.android.activity.appoin.utils.AppoinUtils;
import com.android.widget.SendAppointDialog;
import com.velsavo.android.R;
import com.umeng.socialize.UMShareAPI;

public class AppoinManageActivity extends BaseActivity {
    private static final int SEND = 1;
    private static final int RECEIVE = 2;
    private AppoinMainFragment mAppoinSend;
    private AppoinMainFragment mAppoinReceive;
    /**
     * Which tab is showing. Only switchFragment changes it, and only after the matching fragment
     * exists, so onActivityResult can dereference that fragment without a null check.
     */
    private int mFragmentTag = SEND;

    public TextView mTabLeft;
    public TextView mTabRight;
    private ImageButton back;
    private ImageButton mImgBtnSearch;
    public View mMainView;
    private ImageView mImgSend;
    private SendAppointDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoin_main_activity);
        // Called here and again in onDestroy, so the filter cache reset brackets the lifetime of
        // this screen.
        AppoinUtils.clearFilterCache();
        // Must run before initView. initView switches to the send tab, and if the fragment manager
        // has already restored fragments after a configuration change or process restore, the null
        // check in switchFragment would otherwise add a second copy to the container.
        findRestoredFragments();
        initView();
        setlistener();
    }

    /**
     * Reconnects the fields to fragments the fragment manager restored, using the isReceive
     * argument set in switchFragment. Fragments without arguments are skipped, and a missing flag
     * reads as false, so such a fragment counts as the send one.
     */
    private void findRestoredFragments() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof AppoinMainFragment && f.getArguments() != null) {
                if (f.getArguments().getBoolean("isReceive")) {
                    mAppoinReceive = (AppoinMainFragment) f;
                } else {
                    mAppoinSend = (AppoinMainFragment) f;
                }
            }
        }
    }

    /**
     * Updates the tab selection state and the visible fragment together; setReceiveFrag mirrors
     * this for the right tab.
     */
    private void setSendFrag() {
        mTabLeft.setSelected(true);
        mTabRight.setSelected(false);
        switchFragment(SEND);
    }
    private void setReceiveFrag() {
        mTabLeft.setSelected(false);
        mTabRight.setSelected(true);
        switchFragment(RECEIVE);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        back = (ImageButton) findViewById(R.id.course_header_backs);
        mImgBtnSearch = (ImageButton) findViewById(R.id.imbtn_atten_search);

        mMainView = findViewById(R.id.course_parentid);
        mTabLeft = (TextView) findViewById(R.id.tab_left);
        mTabRight = (TextView) findViewById(R.id.tab_right);
        mImgSend=(ImageView)findViewById(R.id.iv_appoin_send);
        setSendFrag();
    }

    /**
     * Creates each fragment lazily, so the receive fragment is not built until the right tab is
     * first tapped. Any tag other than RECEIVE is treated as SEND.
     */
    private void switchFragment(int tag) {
        if (tag == RECEIVE){
            if(mAppoinReceive == null) {
                mAppoinReceive = new AppoinMainFragment();
                addFragment(mAppoinReceive);
                // This flag is what findRestoredFragments reads back after a restore.
                Bundle bundle=new Bundle();
                bundle.putBoolean("isReceive",true);
                mAppoinReceive.setArguments(bundle);
            }
            showFragment(mAppoinReceive);
            mFragmentTag = RECEIVE;
        }else {
            if(mAppoinSend == null) {
                mAppoinSend = new AppoinMainFragment();
                addFragment(mAppoinSend);
                Bundle bundle=new Bundle();
                bundle.putBoolean("isReceive",false);
                mAppoinSend.setArguments(bundle);
            }
            showFragment(mAppoinSend);
            mFragmentTag = SEND;
        }
    }

    /**
     * 设置监听
     */
    private void setlistener() {
        mTabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSendFrag();

            }
        });
        mTabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReceiveFrag();

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImgBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AppoinManageActivity.this, AppointSearchActivity.class);
                // Tells the search screen which tab it serves; for example, true while the right
                // tab is showing.
                i.putExtra("isReceive",mFragmentTag == RECEIVE);
                startActivityForResult(i,10001);// 获得数据后执行search
            }
        });

        mImgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. Both choices start a screen with request
                // 10011 and then close the dialog, and the result of that screen makes
                // onActivityResult reload the visible list.
                dialog = new SendAppointDialog(AppoinManageActivity.this);
                dialog.llytOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), CreateAppointActivity.class);
                        startActivityForResult(intent,10011);
                        dialog.dismissDialog();
                    }
                });
                dialog.llytStudentParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), SendAppoinActivity.class);
                        intent.putExtra("id","");
                        startActivityForResult(intent,10011);
                        dialog.dismissDialog();
                    }
                });
                dialog.showDialog();
            }
        });

    }

    /**
     * Adds to appoin_main_contain without changing visibility. switchFragment always follows this
     * with showFragment, which decides what is shown.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.appoin_main_contain, fragment);
        ft.commit();
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Hides whichever of the two fragments exist, then shows the target in the same transaction,
     * so only the target stays visible. commitAllowingStateLoss lets this run even after state has
     * been saved, but then the change is not kept in that saved state.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mAppoinSend != null) {
            ft.hide(mAppoinSend);
        }
        if (mAppoinReceive != null) {
            ft.hide(mAppoinReceive);
        }

        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 comes from the search screen started by the search button, and 10011 comes from
        // the screens opened through the send dialog. 10046 is handled the same way as 10011.
        switch (requestCode) {
            case 10001:
                // A search closed without returning data changes no filter and runs no search.
                if(data == null){
                    return;
                }
                String startTime=data.getStringExtra("startTime");
                String endTime=data.getStringExtra("endTime");
                String studentName=data.getStringExtra("studentName");
                String theme=data.getStringExtra("theme");
                String classId=data.getStringExtra("classId");
                // Filters go to the cache of the tab that was visible when the search started. For
                // example, with the right tab showing they land in the receive cache, and the
                // receive fragment's current child searches again.
                switch (mFragmentTag){
                    case SEND:
                        AppoinFilterCache sendAppoinFilterCache = AppoinUtils.getSendFilterCache();
                        sendAppoinFilterCache.setStartTime(startTime);
                        sendAppoinFilterCache.setEndTime(endTime);
                        sendAppoinFilterCache.setmMtheme(theme);
                        sendAppoinFilterCache.setStudenName(studentName);
                        sendAppoinFilterCache.setClassId(classId);
                        mAppoinSend.getCurrentFragment().doSearch();
                        break;
                    case RECEIVE:
                        AppoinFilterCache reverAppoinFilterCache = AppoinUtils.getRecvFilterCache();
                        reverAppoinFilterCache.setStartTime(startTime);
                        reverAppoinFilterCache.setEndTime(endTime);
                        reverAppoinFilterCache.setmMtheme(theme);
                        reverAppoinFilterCache.setStudenName(studentName);
                        reverAppoinFilterCache.setClassId(classId);
                        mAppoinReceive.getCurrentFragment().doSearch();
                        break;
                }
                break;
            case 10046:
            case 10011:
                // Any result, including a cancelled one, reloads the current child list of the
                // visible tab, because resultCode is not checked.
                switch (mFragmentTag){
                    case SEND:
                        mAppoinSend.getCurrentFragment().doSearch();
                        break;
                    case RECEIVE:
                        mAppoinReceive.getCurrentFragment().doSearch();
                        break;
                }
                break;
        }
        // Passed on to the base class and to UMShareAPI for every request code, after the local
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppoinUtils.clearFilterCache();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
