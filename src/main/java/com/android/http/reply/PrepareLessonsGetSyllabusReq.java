/*
 * Requests course data from getCourseData starting at begin, for a teacher, course and calendar,
 * stepping in the chosen direction.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/guidService/getCourseData",okClass = NULL.class)
public class PrepareLessonsGetSyllabusReq extends BaseRequest {
    public static final String PREV = "prev";//上一个
    public static final String NEXT = "next";//下一个

    @BodyField
    public String begin;
    /**
     * Set this from PREV or NEXT so the text matches exactly what those constants hold.
     */
    @BodyField
    public String direction;//prev上一个  next 下一个
    @BodyField
    public String teacherId;
    @BodyField
    public String courseId;//课程Id
    @BodyField
    public String calendarId;

}
