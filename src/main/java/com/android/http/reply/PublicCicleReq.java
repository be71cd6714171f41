/*
 * Sends text content, target classIds and the images, vedios and thumbnail values to the
 * publishCircle path; every field is a String and starts as null.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//发布圈子动态
@RequestConfig(url = "/ijinbu/app/im/publishCircle", okClass = NULL.class)
public class PublicCicleReq extends BaseRequest {
    @BodyField
    public String content;
    @BodyField
    public String classIds;
    @BodyField
    public String images;
    @BodyField
    public String vedios;
    @BodyField
    public String thumbnail;
}
