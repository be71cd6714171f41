/*
 * Queries attendance detail records page by page: limit and start are ints that default to 0, and
 * the other fields are String filters. Unlike the list request, it also sends schoolId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班牌统计查询
 */
@RequestConfig(url = "/ijinbu/brand/queryAttendanceDetail", okClass = NULL.class)
public class GetBanpaiAttendanceDetailReq extends BaseRequest {
    @BodyField
    public String classId;
    @BodyField
    public String period;
    @BodyField
    public String status;
    /**
     * With limit 10 and start 0, the first page is requested; leaving both unset sends 0 and 0.
     */
    @BodyField
    public int limit;
    @BodyField
    public int start;
    @BodyField
    public String schoolId;
    @BodyField
    public String gradeId;
    @BodyField
    public String userType;
}
