/*
 * Holds the parameters for the performanceRankList path, which it shares with
 * OutsidePerformanceRankReq. This class sends a date range, calendarId and studentUserId instead
 * of type and gradeId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/performanceRankList", okClass = NULL.class)
public class PerformanceRankReq extends BaseRequest {

    @BodyField
    public String classId;

    @BodyField
    public String startDay;

    @BodyField
    public String endDay;

    @BodyField
    public String calendarId;

    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

    /**
     * studentUserId is named differently from the studentId used by the other performance
     * requests.
     */
    @BodyField
    public String studentUserId;
}
