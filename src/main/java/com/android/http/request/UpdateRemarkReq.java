/*
 * Holds a message text, messageId, numId and the student and teacher user ids for the
 * addOrEditTeacherPostMessage path, all as Strings.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/addOrEditTeacherPostMessage", okClass = NULL.class)
public class UpdateRemarkReq extends BaseRequest {

    @BodyField
    public String context;
    @BodyField
    public String messageId;
    /**
     * numId is a String here, while GetScoreImportDetailReq and ScoreListForDurationReq type it as
     * long.
     */
    @BodyField
    public String numId;
    @BodyField
    public String stuUserId;
    @BodyField
    public String teaUserId;

}
