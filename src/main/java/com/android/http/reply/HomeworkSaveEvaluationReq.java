/*
 * Carries the same five evaluation fields as HomeworkEditEvaluationReq, but for the
 * saveAppriseSound path in @RequestConfig.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/homeworkService/saveAppriseSound",
        okClass = NULL.class
)
public class HomeworkSaveEvaluationReq extends BaseRequest {

    @BodyField
    public String id;

    @BodyField
    public String teacherRemark;

    @BodyField
    public String attachsPath;

    /**
     * String flag; its values are not fixed here.
     */
    @BodyField
    public String isAdd;

    /**
     * Int, so it is 0 unless the caller sets it.
     */
    @BodyField
    public int teacherAppraise;
}
