/*
 * Holds the body fields for the setSchoolCollection call: names and ids of a teacher's school,
 * department and job, with NULL as okClass.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/schoolUnionService/setSchoolCollection", okClass = NULL.class)
public class SendSchoolCollectionReq extends BaseRequest {
    @BodyField
    public String teacherName;
    @BodyField
    public String jobName;
    /**
     * schoolId is a long while departmentId is an int; both hold 0 if never assigned.
     */
    @BodyField
    public long schoolId;
    @BodyField
    public String departmentName;
    @BodyField
    public int departmentId;
    @BodyField
    public String schoolName;
}
