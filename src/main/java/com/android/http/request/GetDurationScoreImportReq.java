/*
 * Requests the current calendar for a school; schoolId is a primitive long here, so an unset value
 * goes out as 0.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/currentCalendar", okClass = NULL.class)
public class GetDurationScoreImportReq extends BaseRequest {
    @BodyField
    public long schoolId;
}
