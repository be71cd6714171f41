/*
 * Carries only paging values for the gotoTeaExamIndex path. Both are ints, so they stay 0 until
 * the caller sets them.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/gotoTeaExamIndex", okClass = NULL.class)
public class GetScoreImportHomePageReq extends BaseRequest {

    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
}
