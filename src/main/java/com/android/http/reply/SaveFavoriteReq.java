/*
 * Sends a resource to info/saveFavorite, pairing resourceId with the userId the caller provides.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/info/saveFavorite",okClass = NULL.class)
public class SaveFavoriteReq extends BaseRequest {
    @BodyField
    public String resourceId;
    @BodyField
    public String userId;
}
