/*
 * Sends a data String, classId, userName and userId to the uploadAlbumPhoto path.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/uploadAlbumPhoto", okClass = NULL.class)
public class UploadClassAlbumPhotoReq extends BaseRequest {
    /**
     * data is a single String, so the caller must pack any photo references into one text value.
     */
    @BodyField
    public String data;
    @BodyField
    public String classId;
    @BodyField
    public String userName;
    @BodyField
    public String userId;
}
