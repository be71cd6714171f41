/*
 * Request for the teacherLogin switchTeaStatus path whose only body field is the teaId string,
 * with NULL as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherLogin/switchTeaStatus", okClass = NULL.class)
public class SwitchTeaStatusReq extends BaseRequest {
    @BodyField
    public String teaId;
}
