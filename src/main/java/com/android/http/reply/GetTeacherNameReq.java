package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 系统班主任详情
 */


@RequestConfig(
        url = "/ijinbu/app/infomanage/getClassTeacherDetail",
        okClass = NULL.class
)
public class GetTeacherNameReq extends BaseRequest {

    /**
     * 班级id
     */
    @BodyField
    public String classId;
}
