/*
 * Holds paging, class, type and grade for the performanceRankList path, the same path
 * PerformanceRankReq uses with different fields.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/performanceRankList", okClass = NULL.class)
public class OutsidePerformanceRankReq extends BaseRequest {
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    @BodyField
    public String classId;
    /**
     * type is a String, so any code value the caller puts here is not checked in this class.
     */
    @BodyField
    public String type;

    @BodyField
    public String gradeId;
}
