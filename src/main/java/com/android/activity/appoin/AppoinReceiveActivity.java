/*
 * Shows one AppoinChildFragment in rl_contain under a back-and-title header, with arguments that
 * mark it as the receive side. When request 10046 returns, the fragment is reloaded through
 * onHeaderRefresh(null), whatever the result code.
 */
package com.android.activity.appoin;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.android.activity.BaseActivity;
import com.android.activity.appoin.fragment.AppoinChildFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

public class AppoinReceiveActivity extends BaseActivity {
    private AppoinChildFragment fragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal_appoint_receive_activity);
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("待接受预约");
        // Arguments are set before the transaction is committed, so the fragment has them when it
        // is created.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new AppoinChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fgName", "待接受");
        bundle.putBoolean("isReceive",true);
        fragment.setArguments(bundle);
        ft.add(R.id.rl_contain, fragment);
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 10046:
                if (fragment!=null){
                    fragment.onHeaderRefresh(null);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
