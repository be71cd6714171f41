/*
 * Request for declareService/getApply whose single @BodyField is a primitive int id, so an unset
 * id reads as 0; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/getApply", okClass = NULL.class)
public class GetCourseApplyReq extends BaseRequest {
    @BodyField
    public int id;
}
