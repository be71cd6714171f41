/*
 * Asks for a whole class album to be deleted, identified by the String id field, with NULL.class
 * as okClass.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除班级相册
 */
@RequestConfig(url = "/ijinbu/brand/deleteAlbumById", okClass = NULL.class)
public class DelClassAlbumReq extends BaseRequest {
    @BodyField
    public String id;
}
