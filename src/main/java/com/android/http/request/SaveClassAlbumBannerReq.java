/*
 * Sends a single String, data, to the updateBannerStatusOld path. It stays null unless the caller
 * sets it.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/updateBannerStatusOld", okClass = NULL.class)
public class SaveClassAlbumBannerReq extends BaseRequest {

    @BodyField
    public String data;
}
