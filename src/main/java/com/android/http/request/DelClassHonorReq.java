/*
 * Deletes a class honour by id; the id is a primitive int, so an unset request sends 0 rather than
 * null.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除班级荣誉
 */
@RequestConfig(url = "/ijinbu/brand/deleteClassHonour", okClass = NULL.class)
public class DelClassHonorReq extends BaseRequest {
    @BodyField
    public int id;
}
