/*
 * Request for the teacher course-table endpoint; it declares no fields of its own.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class,url = "http://www.school-app.example/course/getCourseTableForTeacher.action?")
public class TeacherCourseReq extends BaseRequest {
}
