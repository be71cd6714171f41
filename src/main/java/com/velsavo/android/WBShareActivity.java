/*
 * Activity that extends a social-sharing library callback activity and adds nothing.
 */
package com.velsavo.android;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
