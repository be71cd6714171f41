/*
 * Deletes one comment through commentService deleteCommentById.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/commentService/deleteCommentById",okClass= NULL.class)
public class DeleteTeacherCommentPagesReq extends BaseRequest {

    /**
     * Id of the comment to delete, sent as a String.
     */
    @BodyField
    public String commenId;

}
