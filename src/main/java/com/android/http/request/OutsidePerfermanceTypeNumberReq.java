/*
 * Holds a student id, a date range and a shared value for the studentPerormenceSummary path, all
 * as String fields tagged @BodyField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/studentPerormenceSummary", okClass = NULL.class)
public class OutsidePerfermanceTypeNumberReq extends BaseRequest {

    @BodyField
    public String studentId;

    /**
     * shared is typed as String, not boolean, so nothing here limits which values a caller puts in
     * it.
     */
    @BodyField
    public String shared;

    @BodyField
    public String startDate;

    @BodyField
    public String endDate;


}
