/*
 * Carries one schedule id to the teacher guide detail endpoint named in RequestConfig; as a
 * BaseRequest subclass it adds only that one body field.
 */
package com.android.http;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：教学指导信息
 */

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherGuideDetail/DetailInfo")
public class GetDaohuGuideReq extends BaseRequest {
    @BodyField()
    public String scheduleId;
}
