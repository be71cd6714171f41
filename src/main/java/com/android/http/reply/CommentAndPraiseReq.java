/*
 * Posts either a comment or a praise on a circle entry, with the kind chosen by type.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 圈子评论 .
 */
@RequestConfig(url = "/ijinbu/app/im/commentOrPraiseCircle", okClass = NULL.class)
public class CommentAndPraiseReq extends BaseRequest {
    /**
     * 0评论 1点赞
     */
    @BodyField
    public int type;
    /**
     * The acting user and the target circle are both sent as Strings.
     */
    @BodyField
    public String userId;


    @BodyField
    public String circleId;


    /**
     * Comment text for type 0; parentId names the entry being answered.
     */
    @BodyField
    public String content;


    @BodyField
    public String parentId;
}
