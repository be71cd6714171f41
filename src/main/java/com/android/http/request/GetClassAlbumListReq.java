/*
 * Lists a class's photo albums; classId is the one declared body field and stays null unless set.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班级相册列表
 */
@RequestConfig(url = "/ijinbu/brand/getPhotoAlbumList", okClass = NULL.class)
public class GetClassAlbumListReq extends BaseRequest {

    @BodyField
    public String classId;

}
