/*
 * Saves a notice on saveNotice: most fields are @BodyField strings for type, time, title,
 * receiver, schedule, reply and importance flags, content and subject, while images and sounds use
 * @FileField.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.FileField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/noticeService/saveNotice",okClass = NULL.class)
public class SaveNoticeReq extends BaseRequest {

    @BodyField
    public String type;
    @BodyField
    public String noticeTime; //通知时间
    @FileField
    public String images;
    @FileField
    public String sounds;
    @BodyField
    public String title;
    @BodyField
    public String receiver;
    @BodyField
    public String schedule;
    @BodyField
    public String needReply;
    @BodyField
    public String important;
    @BodyField
    public String content;

    @BodyField
    public String subject;

    /**
     * Overrides toString only to call the parent version, adding none of this class's fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
