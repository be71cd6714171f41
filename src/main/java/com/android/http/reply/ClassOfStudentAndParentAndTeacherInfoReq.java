/*
 * Sends a request to the getAllUserRelationByClassId path with a single body field.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   :班级人员信息
 */
@RequestConfig(url = "/ijinbu/app/public/getAllUserRelationByClassId", okClass = NULL.class)
public class ClassOfStudentAndParentAndTeacherInfoReq extends BaseRequest {

    /**
     * Class identifier for the request body, kept as a String.
     */
    @BodyField
    public String classId;
}
