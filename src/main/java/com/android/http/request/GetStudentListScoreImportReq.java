/*
 * Requests the getStudentListByClassId path with one parameter, classId, a long that stays 0 until
 * assigned.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/getStudentListByClassId", okClass = NULL.class)
public class GetStudentListScoreImportReq extends BaseRequest {

    @BodyField
    public long classId;
}
