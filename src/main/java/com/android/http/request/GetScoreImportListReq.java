/*
 * Holds the filters and paging for a request to the getTeaImportExamPage path, all as fields
 * tagged @BodyField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/getTeaImportExamPage", okClass = NULL.class)
public class GetScoreImportListReq extends BaseRequest {
    /**
     * operatorId and calenderId are Strings and stay null if never assigned, unlike the
     * zero-filled numeric fields.
     */
    @BodyField
    public String operatorId;
    @BodyField
    public String calenderId;
    @BodyField
    public int examType;//考试类型
    @BodyField
    public long schoolId;
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

}
