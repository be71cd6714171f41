/*
 * Carries one schoolId for the getSchoolDepart path; okClass is listed before url, which changes
 * nothing because annotation elements are named.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 加载学校下部门列表
 */

@RequestConfig(
        okClass = NULL.class,
        url = "/ijinbu/app/schoolUnionService/getSchoolDepart"
)
public class GetSchoolDepartReq extends BaseRequest {

    /**
     * Null unless set by the caller; no check runs on it here.
     */
    @BodyField
    public String schoolId;
}
