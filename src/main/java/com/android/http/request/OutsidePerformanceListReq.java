/*
 * Holds the parameters for the performanceList path, which SinglePerformanceReq also targets with
 * a different set of fields. This class adds gradeId and shared.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/performanceList", okClass = NULL.class)
public class OutsidePerformanceListReq extends BaseRequest {

    /**
     * The field names are startDay and endDay, not startDate and endDate as in
     * OutsidePerformanceDetailReq, so keep each class's own spelling when filling it.
     */
    @BodyField
    public String startDay;

    @BodyField
    public String endDay;

    @BodyField
    public String classId;
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    @BodyField
    public String shared;
    @BodyField
    public String gradeId;
}
