/*
 * Sends an album id and a cover URL String to the setConver path. The field name converUrl matches
 * that path's spelling.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/setConver", okClass = NULL.class)
public class SetClassAlbumCoverReq extends BaseRequest {

    @BodyField
    public String albumId;
    @BodyField
    public String converUrl;
}
