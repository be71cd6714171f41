package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 描述：员工考勤日期信息
 */
@RequestConfig(url = "/ijinbu/app/workAttendanceService/getAttendanceSignInfo",
        okClass = NULL.class)
public class GetAttendanceDataReg extends BaseRequest {

}
