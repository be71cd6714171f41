/*
 * Request for getTeacherCourse, naming a teacher by teacherId and a week by the int weekNo.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/courseService/getTeacherCourse", okClass = NULL.class)
public class TeacherCoursesReq extends BaseRequest {
    @BodyField
    public String teacherId;
    /**
     * weekNo defaults to 0 when not assigned.
     */
    @BodyField
    public int weekNo;
}
