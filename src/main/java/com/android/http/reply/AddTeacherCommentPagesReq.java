/*
 * Saves a comment through the saveComment endpoint; type selects the kind of target, and level,
 * content and subjectId go along as String body fields.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/commentService/saveComment")
public class AddTeacherCommentPagesReq extends BaseRequest {
    /**
     * ijinbu/app/commentService/saveComment
     * type:老师 0、课程 1
     */

    @BodyField()
    public String type;
    @BodyField()
    public String level;
    @BodyField()
    public String content;
    @BodyField()
    public String subjectId;
    /**
     * cflag and type are Strings holding numeric codes, so the caller must pass "0" or "1" as
     * text, not numbers.
     */
    @BodyField()
    public String cflag;//是否匿名 0 否1是
    @BodyField()
    public String teacherId;//评论老师id

}
