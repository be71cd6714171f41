/*
 * Request for the getStudentsLike path, filtering by class, grade and school ids plus a stuName
 * string.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/attendance/getStudentsLike",okClass = NULL.class)
public class StudentFuzzySearchReq extends BaseRequest {
    @BodyField
    public String classId;
    @BodyField
    public String gradeId;
    @BodyField
    public String stuName;
    /**
     * Unlike the long schoolId in SendSchoolCollectionReq, this schoolId is a String.
     */
    @BodyField
    public String schoolId;
}
