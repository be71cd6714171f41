/*
 * Fetches attendance statistics with the same filters as the detail query except schoolId; limit
 * and start are ints, so an unset page sends 0 and 0.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班牌统计列表
 */
@RequestConfig(url = "/ijinbu/brand/statisticsAttendance", okClass = NULL.class)
public class GetBanpaiAttendanceListReq extends BaseRequest {
    @BodyField
    public String classId;
    @BodyField
    public String period;
    @BodyField
    public String status;
    @BodyField
    public int limit;
    @BodyField
    public int start;
    @BodyField
    public String gradeId;
    @BodyField
    public String userType;
}
