/*
 * Sends a paged, filtered query for sent appointments, using the same fields as the received-list
 * request.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   : app 发送的预约
 */
@RequestConfig(url = "/ijinbu/app/appointmentService/sendByPage", okClass = NULL.class)
public class GetAppoinSendListReq extends BaseRequest {
    /**
     * Both ints default to 0 when not assigned.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    @BodyField
    public String content;
    @BodyField
    public String endTime;
    /**
     * The window bounds are Strings, and this class does no format check on them.
     */
    @BodyField
    public String startTime;
    @BodyField
    public String classId;
    /**
     * Integer rather than int, so a null status stays distinct from any status code.
     */
    @BodyField
    public Integer status;  // 1.待批准  2. 否决 3.已批准
    @BodyField
    public String stuName;
}
