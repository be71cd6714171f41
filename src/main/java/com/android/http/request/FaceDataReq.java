/*
 * Registers face data by sending faceInfo, the class's one declared String field, to regisFace;
 * okClass is NULL.class.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 人脸信息录入
 */
@RequestConfig(url = "/ijinbu/app/commonService/regisFace", okClass = NULL.class)
public class FaceDataReq extends BaseRequest {

    @BodyField
    public String faceInfo; // 人脸信息


}
