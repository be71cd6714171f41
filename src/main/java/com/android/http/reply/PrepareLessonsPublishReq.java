/*
 * Publishes a learning guide through publishLearningGuid from content, calendar, school and user
 * ids; jsonData and attachmentJson are plain Strings too, so the caller builds their text before
 * sending.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//发布
@RequestConfig(url = "/ijinbu/app/guidService/publishLearningGuid",okClass = NULL.class)
public class PrepareLessonsPublishReq extends BaseRequest {

    @BodyField
    public String content;
    @BodyField
    public String calendarId;//课程表Id
    @BodyField
    public String jsonData;
    @BodyField
    public String schoolId;
    @BodyField
    public String userId;
    @BodyField
    public String attachmentJson;


}
