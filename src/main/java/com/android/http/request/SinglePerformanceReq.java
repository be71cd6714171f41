/*
 * Holds a date range, class, calendar, student and paging for the performanceList path, the same
 * path OutsidePerformanceListReq uses with gradeId and shared instead.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/performanceList", okClass = NULL.class)
public class SinglePerformanceReq extends BaseRequest {

    @BodyField
    public String startDay;

    @BodyField
    public String endDay;

    @BodyField
    public String classId;

    @BodyField
    public String calendarId;

    /**
     * studentId narrows the list to one student, a field OutsidePerformanceListReq lacks.
     */
    @BodyField
    public String studentId;

    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

}
