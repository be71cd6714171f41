package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Uses start and limit for paging instead of pageNo; begin and end are fields the doc comment does
 * not list.
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/workAttendanceService/attendanceRecord")
public class AttendanceNoteReq extends BaseRequest {
    /**
     * @desc：考勤异常通知
     * departId	机构id
     * schoolId	学校ID
     * calendarId	日历ID
     * userName	姓名
     * period	考勤时间
     * status	异常状态  0正常、1签到异常、2签退异常、3旷工  4 迟到 5 早退  6缺卡 等为字典表民policies  key值为  PolicyType
     * start	分页开始
     * limit	长度
     */

    @BodyField()
    public String departId;
    @BodyField()
    public String schoolId;
    @BodyField()
    public String calendarId;
    @BodyField()
    public String userName;
    @BodyField()
    public String period;
    @BodyField()
    public String status;
    @BodyField()
    public String begin;
    @BodyField()
    public String end;
    /**
     * Start offset and page length; both default to 0 when unset.
     */
    @BodyField()
    public int start;
    @BodyField()
    public int limit;


}
