/*
 * Carries a student id and a day for the getStudentInoutTrail path, both as @BodyField Strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 查询签到轨迹
 */
@RequestConfig(
        url = "/ijinbu/app/attendance/getStudentInoutTrail",
        okClass = NULL.class
)
public class GetStudentSignNoteReq extends BaseRequest {

    @BodyField
    public String studentId;//学生id

    /**
     * Held as a String, so the day's format is left to the caller.
     */
    @BodyField
    public String addTime;//年月日 查询当前

}
