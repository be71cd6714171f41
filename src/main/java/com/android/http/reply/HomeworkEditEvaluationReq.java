/*
 * Carries an evaluation for the editAppriseSound path: an id, a remark, an attachment path, an
 * isAdd flag and an int teacherAppraise.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/homeworkService/editAppriseSound",
        okClass = NULL.class
)
public class HomeworkEditEvaluationReq extends BaseRequest {

    @BodyField
    public String id;

    @BodyField
    public String teacherRemark;

    @BodyField
    public String attachsPath;

    /**
     * Kept as a String, so its accepted values are not fixed here.
     */
    @BodyField
    public String isAdd;

    /**
     * Defaults to 0 when unset.
     */
    @BodyField
    public int teacherAppraise;


}
