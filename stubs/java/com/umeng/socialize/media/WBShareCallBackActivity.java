// Stand-in for the Umeng share SDK's WBShareCallBackActivity: where Weibo returns after a share.
// No share reaches Weibo here, so it has nothing to handle and closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
