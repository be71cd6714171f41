/*
 * Request for the commentService updateComment path, sending level, content, type, subjectId and
 * commenId, each as a string.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/commentService/updateComment", okClass = NULL.class)
public class UpdateTeacherCommentPagesReq extends BaseRequest {

    /**
     * level and type are strings rather than numbers.
     */
    @BodyField
    public String level;
    @BodyField
    public String content;
    @BodyField
    public String type;
    @BodyField
    public String subjectId;
    @BodyField
    public String commenId;

}
