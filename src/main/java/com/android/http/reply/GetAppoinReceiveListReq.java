/*
 * Sends a paged, filtered query for received appointments; its fields match GetAppoinSendListReq,
 * and only the path differs.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   : app 接收到的预约
 */
@RequestConfig(url = "/ijinbu/app/appointmentService/receiveByPage", okClass = NULL.class)
public class GetAppoinReceiveListReq extends BaseRequest {
    /**
     * Both paging ints default to 0 if never set.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    /**
     * Search text, with a time window given as Strings on the next fields.
     */
    @BodyField
    public String content;
    @BodyField
    public String endTime;
    @BodyField
    public String startTime;
    @BodyField
    public String classId;
    /**
     * Boxed, so the status filter can be left null.
     */
    @BodyField
    public Integer status;  // 1.待批准  2. 否决 3.已批准
    @BodyField
    public String stuName;
}
