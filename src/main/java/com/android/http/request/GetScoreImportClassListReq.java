/*
 * Holds the parameters for a paged request to the getTeaClaExamPage path. Callers fill the public
 * fields tagged @BodyField, and @RequestConfig supplies the path and NULL.class as okClass.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/getTeaClaExamPage", okClass = NULL.class)
public class GetScoreImportClassListReq extends BaseRequest {
    @BodyField
    public String operatorId;
    @BodyField
    public String calenderId;
    @BodyField
    public int examType;
    @BodyField
    public long schoolId;
    @BodyField
    public long courseId;//科目类型id
    /**
     * pageNo and pageSize are plain ints, so each stays 0 unless the caller assigns it.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    @BodyField
    public long classId;

    @BodyField
    public String teacherPost;//老师职位

}
