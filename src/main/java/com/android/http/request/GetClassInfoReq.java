/*
 * Loads class information by sending classId and teaId to getClassInfo.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获得班级信息
 */
@RequestConfig(url = "/ijinbu/brand/getClassInfo", okClass = NULL.class)
public class GetClassInfoReq extends BaseRequest {

    // classId	String	班级id
    // teaId	String	老师id
    @BodyField
    public String classId;
    /**
     * Like classId, a String that goes as null when unset.
     */
    @BodyField
    public String teaId;
}
