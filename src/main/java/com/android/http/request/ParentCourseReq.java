/*
 * Request for the student course-table endpoint, with the URL set in @RequestConfig and classId
 * marked as a @BodyField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class,url = "http://www.school-app.example/course/getCourseTableForStudent.action?")
public class ParentCourseReq extends BaseRequest{
    @BodyField
    public String classId;
}
