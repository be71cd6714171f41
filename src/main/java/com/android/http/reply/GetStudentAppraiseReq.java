/*
 * Carries a single appraiseId for the getAppraiseById path, with okClass set to NULL in
 * @RequestConfig; the id is a String and stays null until assigned.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/appraise/getAppraiseById",
        okClass = NULL.class
)
public class GetStudentAppraiseReq extends BaseRequest {

    /**
     *学生评价id
     */
    @BodyField
    public String appraiseId;


}
