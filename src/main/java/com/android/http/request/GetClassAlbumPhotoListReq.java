/*
 * Pages through the photos of one album: albumId picks the album, and the int fields limit and
 * start size and place the page, each 0 when unset.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获得班级相册照片
 */
@RequestConfig(url = "/ijinbu/brand/getAlbumDetails", okClass = NULL.class)
public class GetClassAlbumPhotoListReq extends BaseRequest {

    @BodyField
    public int limit;

    @BodyField
    public int start;


    @BodyField
    public String albumId;

}
