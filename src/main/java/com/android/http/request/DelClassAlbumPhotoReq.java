/*
 * Deletes one album photo by its String id; the honour delete uses an int id instead.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除班级相册照片
 */
@RequestConfig(url = "/ijinbu/brand/deleteAlbumDetailById", okClass = NULL.class)
public class DelClassAlbumPhotoReq extends BaseRequest {
    @BodyField
    public String id;
}
