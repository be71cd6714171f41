/*
 * Posts a reply to a message-center message: userMsgId picks the message and text holds the reply,
 * both sent as String body fields.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherMessageCenter/replySchoolMessage")
public class AddReplySchoolMessageReq extends BaseRequest {
    //回复学校信息中心消息  userMsgId 消息中心了id  text回复的内容
    @BodyField()
    public String userMsgId;
    @BodyField()
    public String text;

}
