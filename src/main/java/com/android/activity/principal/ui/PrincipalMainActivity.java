/*
 * Hosts PrincipalMainFragment in the container view of the layout named by the ContentViewInject
 * annotation.
 */
package com.android.activity.principal.ui;

import com.android.activity.BaseActivity;
import com.android.activity.home.fragment.PrincipalMainFragment;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;

/**
 * 校长室：显示校长室tab（PrincipalMainFragment）的内容
 */
@ContentViewInject(ContentViewId = R.layout.activity_fragment_host)
public class PrincipalMainActivity extends BaseActivity{

    @Override
    public void initBaseView() {
        // After recreation the fragment manager restores the fragment, so adding only when the
        // container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PrincipalMainFragment()).commit();
        }
    }
}
