/*
 * Holds a date range, studentId and paging for the shareList path. Only pageNo and pageSize are
 * ints.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/shareList", okClass = NULL.class)
public class ShareListOutsidePerfermanceReq extends BaseRequest {

    /**
     * startDate and endDate are Strings, so their format is whatever the caller supplies.
     */
    @BodyField
    public String startDate;

    @BodyField
    public String endDate;

    @BodyField
    public String studentId;

    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

}
