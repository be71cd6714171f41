/*
 * Shows a screen whose layout comes from the ContentViewInject annotation, and leaves both
 * BaseActivity setup hooks empty.
 */
package com.android.activity.appoin;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;

/**
 * 分享的预约详情页面
 */
@ContentViewInject(ContentViewId = R.layout.activity_appoin_share)
public class AppointInfoShareActivity extends BaseActivity {
    @Override
    public void initBaseData() {

    }

    @Override
    public void initBaseView() {

    }
}
