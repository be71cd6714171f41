/*
 * Requests one class's subjects from exam getClassSubject; it extends the jujianglibs BaseRequest.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 描述： 班级科目
 */

@RequestConfig(url = "/ijinbu/app/exam/getClassSubject", okClass = NULL.class)
public class GetClassSubjectReq extends BaseRequest {
    /**
     * Class identifier, the only body value.
     */
    @BodyField
    public String classId;
}
