/*
 * Holds the album fields for the addPhotoAlbu path, with every value, ids included, typed as
 * String.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/addPhotoAlbu", okClass = NULL.class)
public class SaveClassAlbumReq extends BaseRequest {

    /**
     * id is a String that stays null when the caller does not set it.
     */
    @BodyField
    public String id;
    @BodyField
    public String name;
    @BodyField
    public String className;
    @BodyField
    public String remark;
    @BodyField
    public String classId;
    @BodyField
    public String schoolId;
}
