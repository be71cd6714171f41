// Stand-in for the Umeng share SDK's WXCallbackActivity: where WeChat returns after a share. No
// share reaches WeChat here, so it has nothing to handle and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
