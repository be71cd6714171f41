/*
 * Pages through learning guides on learningGuidList: pageNo and pageSize pick the page, and the
 * date, content, school, class and course fields narrow the results.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/guidService/learningGuidList",okClass = NULL.class)
public class PrepareLessonsListReq extends BaseRequest {

    /**
     * Primitive ints default to 0, so an unset page number holds 0 rather than null.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    @BodyField
    public String begin;
    @BodyField
    public String end;
    @BodyField
    public String content;
    @BodyField
    public String schoolId;
    @BodyField
    public String className;
    @BodyField
    public String classId;
    @BodyField
    public String courseId;
}
