/*
 * Holds the parameters for the paged getExamStuScorePage path: sort order, numId, class, course
 * and paging, all numeric.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/getExamStuScorePage", okClass = NULL.class)
public class ScoreListForDurationReq extends BaseRequest {
    /**
     * Left unset, orderType is 0, which its trailing note marks as no sorting.
     */
    @BodyField
    public int orderType;//类目 排序，1表示升序，2表示降序，0表示默认不排序
    @BodyField
    public long numId;
    @BodyField
    public long classId;
    @BodyField
    public long courseId;//科目类型id
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

}
