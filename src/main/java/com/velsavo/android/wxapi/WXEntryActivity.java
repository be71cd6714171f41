/*
 * Activity that extends a social-sharing library callback activity and adds nothing.
 */
package com.velsavo.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
