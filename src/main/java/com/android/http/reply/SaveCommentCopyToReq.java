/*
 * Sends the ids string to saveCommentToMyComment, so one String field holds every id the call
 * covers.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/*保存评论至我的评论*/
@RequestConfig(url = "/ijinbu/app/commentService/saveCommentToMyComment" , okClass = NULL.class)
public class SaveCommentCopyToReq extends BaseRequest {
    @BodyField
    public String ids;
}
