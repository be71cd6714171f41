/*
 * Carries a homework id with school, student and teacher ids for the shareHomework path, extending
 * the BaseRequest from com.velsavo.jujianglibs.req.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 作业分享
 */
@RequestConfig(
        url = "/ijinbu/app/homeworkService/shareHomework",
        okClass = NULL.class
)
public class HomeWorkShareReq extends BaseRequest {

    /**
     * Null unless set; nothing here ties it to the other ids.
     */
    @BodyField
    public String id; //作业id

    @BodyField
    public String schoolId; //学校id

    @BodyField
    public String userId; //学生id

    @BodyField
    public String teacherId; //老师id


}
