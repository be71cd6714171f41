/*
 * Request for the endpoint that saves home-book content: the target class and book, an hour and
 * minute pair, and the text content, each marked with @BodyField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "http://www.school-app.example/homebook/saveHomeBookContent.action?")
public class SaveHomeBookReq extends BaseRequest {

    /*家园本图文添加
    参数
    classId
    bookId
    hour
    mins
    content*/
    @BodyField
    public String hour;
    @BodyField
    public String mins;
    @BodyField
    public String content;
    @BodyField
    public String classId;
    @BodyField
    public String bookId;
}
