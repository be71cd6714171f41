/*
 * Holds the parameters for a request to the getStuScoreDetail path, using the fields tagged
 * @BodyField below. It declares no methods beyond what BaseRequest gives.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/getStuScoreDetail", okClass = NULL.class)
public class GetScoreImportDetailReq extends BaseRequest {

    /**
     * The long ids are primitives, so Java zero-fills any that the caller leaves unset.
     */
    @BodyField
    public long numId;
    @BodyField
    public long classId;
    @BodyField
    public long schoolId;

    @BodyField
    public String stuUserId;
    @BodyField
    public int inType;//类目 录入1
    @BodyField
    public long stuScoreId;
    @BodyField
    public int examType;//1表示月考，2 表示 期中考试，3 表示期末考试

}
