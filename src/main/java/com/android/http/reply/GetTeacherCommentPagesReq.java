/*
 * Carries eight @BodyField Strings for the getCommentPagesByTeacher path, covering filter codes,
 * teacher and subject ids, and paging.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//教师评语分页列表
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/commentService/getCommentPagesByTeacher")
public class GetTeacherCommentPagesReq extends BaseRequest {

    @BodyField
    public String level;// 3

    @BodyField
    public String common;//1

    /**
     * Paging values are Strings here, so unset ones stay null rather than 0.
     */
    @BodyField
    public String pageSize;

    /**
     * Null until the caller assigns it.
     */
    @BodyField
    public String teacherId;

    @BodyField
    public String subjectId;

    @BodyField
    public String type;//1

    @BodyField
    public String pageNo;//0

    @BodyField
    public String cflag;//1

}
