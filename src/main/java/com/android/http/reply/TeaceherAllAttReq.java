/*
 * Request for the workAttendanceService statisticsInfo path, passing begin, end, type, departId,
 * status, schoolId and calendarId, each as a string.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/workAttendanceService/statisticsInfo", okClass = NULL.class)
public class TeaceherAllAttReq extends BaseRequest {

    /**
     * begin and end are kept as text; this class does no parsing or range check on them.
     */
    @BodyField
    public String begin;
    @BodyField
    public String end;
    @BodyField
    public String type;
    @BodyField
    public String departId;
    @BodyField
    public String status;
    @BodyField
    public String schoolId;
    @BodyField
    public String calendarId;

}
