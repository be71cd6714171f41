/*
 * Request for im/getGroupAndUserLogos sending users and groups as one String each; okClass is
 * NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/getGroupAndUserLogos", okClass = NULL.class)
public class GetGroupAndUserLogoReq extends BaseRequest {
    /**
     * Both are single Strings, not collections, and either stays null if left unset.
     */
    @BodyField
    public String users;
    @BodyField
    public String groups;
}
