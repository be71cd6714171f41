/*
 * Request for the teacherSetting updatePhoto path; its only body field is the userId string, with
 * NULL as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSetting/updatePhoto", okClass = NULL.class)
public class UploadUserImgReq extends BaseRequest {
    @BodyField
    public String userId;
}
