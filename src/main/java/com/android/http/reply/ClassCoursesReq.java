/*
 * Fetches a class timetable for one week: weekNo is an int, so leaving it unset leaves it 0, and
 * classId picks the class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/courseService/getClassCourse")
public class ClassCoursesReq extends BaseRequest {

    /**
     * 班级课程表
     * Para：weekNo(请求周数);
     * Para:classId(班级id)
     *
     */

    @BodyField
    public int weekNo;
    @BodyField
    public String classId;
}
