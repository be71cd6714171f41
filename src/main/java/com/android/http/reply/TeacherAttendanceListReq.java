/*
 * Request for the statusList path, filtering by status, department, begin and end, type, period
 * and userName, with start and limit as ints.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/workAttendanceService/statusList", okClass = NULL.class)
public class TeacherAttendanceListReq extends BaseRequest {
    @BodyField
    public String status;
    @BodyField
    public String departId;
    @BodyField
    public String begin;
    @BodyField
    public String end;
    @BodyField
    public String type;
    /**
     * limit and start are primitives, so both are 0 unless the caller sets them.
     */
    @BodyField
    public int limit;
    @BodyField
    public int start;
    @BodyField
    public String period;
    @BodyField
    public String userName;
}
